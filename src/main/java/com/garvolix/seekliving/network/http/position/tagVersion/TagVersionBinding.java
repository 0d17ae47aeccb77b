/*
 * Wraps a tag-version result so the UI can read only its version string through getDisplayData.
 */
package com.garvolix.seekliving.network.http.position.tagVersion;

import android.content.Context;

import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpTagVersion;

public class TagVersionBinding implements IModelBinding<String, TagVersionResult> {

    private String version;

    public TagVersionBinding(Context context, TagVersionResult tagResult) {
        // A null result leaves version null, so getDisplayData returns null. A non-null result
        // must carry a non-null HttpTagVersion, or reading its version throws.
        if (null != tagResult) {
            HttpTagVersion result = tagResult.getResult();
            version = result.getVersion();
        }
    }

    @Override
    public String getDisplayData() {
        return version;
    }
    
}
