/*
 * Pairs a success flag with a CollectResult, whose only content is a token string.
 */
package com.garvolix.seekliving.network.xinyan;

public class CollectBean {
    private boolean success;
    private CollectResult result;
    public boolean isSuccess() { return success; }
    public CollectResult getResult() { return result; }
}
