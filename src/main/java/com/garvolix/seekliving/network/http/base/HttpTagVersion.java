/*
 * Wraps one read-only version String. Being text, it compares by equals, and ordered as Strings
 * "10" sorts before "9".
 */
package com.garvolix.seekliving.network.http.base;

import java.io.Serializable;

/** The server's current version of the position tag list. */
public class HttpTagVersion implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }
}
