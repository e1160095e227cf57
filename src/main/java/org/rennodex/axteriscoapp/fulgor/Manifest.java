/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package org.rennodex.axteriscoapp.fulgor;

public final class Manifest {
    public final static class permission {
        public static final String C2D_MESSAGE="org.rennodex.axteriscoapp.fulgor.permission.C2D_MESSAGE";
    }
}
