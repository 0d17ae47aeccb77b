/*
 * Holds the single token string of a collect reply, read through getToken.
 */
package com.garvolix.seekliving.network.xinyan;

public class CollectResult {
    private String token;
    public String getToken() { return token; }
}
