/*
 * Holds the PositionModel carried by a position detail response, alongside what
 * BaseHttpHeaderResult provides, including the isOk() that PositionDetailComplete checks.
 */
package com.garvolix.seekliving.network.http.position.detail;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.PositionModel;

public class PositionDetailResult extends BaseHttpHeaderResult {

    private PositionModel result;


    public PositionModel getResult() {
        return result;
    }

    public void setResult(PositionModel result) {
        this.result = result;
    }
}
