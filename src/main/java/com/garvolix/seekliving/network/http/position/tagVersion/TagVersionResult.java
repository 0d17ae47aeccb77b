/*
 * Holds the decoded tag-version reply: the header fields from BaseHttpHeaderResult plus the
 * HttpTagVersion payload in result, which TagVersionBinding reads.
 */
package com.garvolix.seekliving.network.http.position.tagVersion;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.HttpTagVersion;

public class TagVersionResult extends BaseHttpHeaderResult {
    private HttpTagVersion result;

    public HttpTagVersion getResult() {
        return result;
    }

    public void setResult(HttpTagVersion result) {
        this.result = result;
    }
    
}
