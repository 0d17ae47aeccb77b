/*
 * Holds permission names as string constants for use in code.
 */
package com.garvolix.seekliving;

public final class Manifest {
    public static final class permission {
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
        public static final String RECEIVE_MSG="com.garvolix.seekliving.permission.RECEIVE_MSG";
    }
}
