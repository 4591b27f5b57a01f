/*
 * Nested constant exposes a permission name string for this package's code.
 */
package com.beldevo.tenten;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.beldevo.tenten.permission.C2D_MESSAGE";
    }
}
