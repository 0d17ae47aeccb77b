/*
 * Stores a position tag reply in the local database instead of handing data to the UI. The
 * constructor replaces the tag table's rows and the saved tag version with the reply's data.
 * getDisplayData only returns fixed text.
 */
package com.garvolix.seekliving.network.http.position.tagList;

import android.content.Context;

import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.position.PositionTagModel;
import com.garvolix.seekliving.db.position.PositionTagTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;

import java.util.ArrayList;

public class TagListBinding implements IModelBinding<String, TagListResult> {

    public TagListBinding(Context context, TagListResult resultData) {
        PositionTagTable positionTagTable = new PositionTagTable(context);
        if (resultData != null) {
            // A reply without data (the version is current) leaves the table and the stored
            // version as they are.
            TagListResult.TagListResultData result = resultData.getResult();
            if (result != null) {
                // Clearing first means that, after insertAll, the table holds the reply's list and
                // none of the older rows.
                positionTagTable.deleteAll();
                // 保存版本号信息
                PreferenceConfig.getInstance(context).setPositionTagVersion(result.getVersion());
                ArrayList<PositionTagModel> positionTagModelList = result.getList();
                // 保存列表信息
                positionTagTable.insertAll(positionTagModelList);
            }
        }
    }

    @Override
    public String getDisplayData() {
        // Fixed text, the same for every reply; the real outcome is what the constructor wrote to
        // the table and preferences.
        return "成功";
    }

}
