/*
 * Wraps the single title of one work entry, read through getTitle.
 */
package com.garvolix.seekliving.network.http.base;

import java.io.Serializable;

/**
 * A work experience of a user as the 1.x server sends it.
 */
public class HttpUserTaskModel implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }
}
