/*
 * Nested class holds a permission name constant, same value as siblings.
 */
package com.millennialmedia;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.beldevo.tenten.permission.C2D_MESSAGE";
    }
}
