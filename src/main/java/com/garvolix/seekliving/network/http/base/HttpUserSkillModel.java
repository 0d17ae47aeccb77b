/*
 * Wraps the single title of one skill entry, read through getTitle.
 */
package com.garvolix.seekliving.network.http.base;

import java.io.Serializable;

/**
 * A skill certificate of a user as the 1.x server sends it.
 */
public class HttpUserSkillModel implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
