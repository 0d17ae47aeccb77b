package com.garvolix.seekliving.utils;

/**
 * Values shared between 1.x screens.
 */
public class CommonUtil {

    /**
     * Back-stack id of the friend picker started from the team screens, so the contact screen can
     * close everything down to it once a friend was invited.
     */
    public static int fragmentID;
}
