/*
 * Exposes the flashlight permission name as a constant for code that requests or checks it.
 */
package com.zalrivik.clipsurvey;

public final class Manifest {
  public static final class permission {
    /**
     * For accessing flashlight device.
     */
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
  }
}
