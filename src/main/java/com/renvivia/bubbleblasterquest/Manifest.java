/*
 * Exposes the package's C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.renvivia.bubbleblasterquest;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.renvivia.bubbleblasterquest.permission.C2D_MESSAGE";
  }
}
