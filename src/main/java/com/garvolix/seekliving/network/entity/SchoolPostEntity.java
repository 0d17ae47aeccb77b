/*
 * Holds one post name that callers may both read and overwrite; Serializable, so it can be passed
 * whole.
 */
package com.garvolix.seekliving.network.entity;

import java.io.Serializable;

public class SchoolPostEntity implements Serializable {
    private String postName;
    public String getPostName() { return postName; }
    public void setPostName(String postName) { this.postName = postName; }
}
