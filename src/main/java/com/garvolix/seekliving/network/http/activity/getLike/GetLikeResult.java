/*
 * Holds the parsed like-list response, with header fields from BaseHttpHeaderResult and the list
 * of liking users in result, which stays null until set.
 */
package com.garvolix.seekliving.network.http.activity.getLike;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpUserModel;

import java.util.ArrayList;

public class GetLikeResult extends BaseHttpHeaderResult {

    private ArrayList<HttpUserModel> result;

    public ArrayList<HttpUserModel> getResult() {
        return result;
    }

    public void setResult(ArrayList<HttpUserModel> result) {
        this.result = result;
    }
}
