/*
 * Holds this package's cloud-to-device messaging permission name as a constant.
 */
package com.altarel.natdownton;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.altarel.natdownton.permission.C2D_MESSAGE";
    }
}
