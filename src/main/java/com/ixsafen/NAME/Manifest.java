/*
 * Holds one permission name constant, matching the other packages' Manifest values.
 */
package com.ixsafen.NAME;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.beldevo.tenten.permission.C2D_MESSAGE";
    }
}
