/*
 * Nested constant holds a permission name string, identical across every Manifest class here.
 */
package com.amazon.device.ads;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.beldevo.tenten.permission.C2D_MESSAGE";
    }
}
