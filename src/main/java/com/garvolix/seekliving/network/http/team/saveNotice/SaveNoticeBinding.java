/*
 * Exposes the single notice returned by a save as its display data.
 */
package com.garvolix.seekliving.network.http.team.saveNotice;

import android.content.Context;

import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;

public class SaveNoticeBinding implements IModelBinding<TeamNotifyModel, SaveNoticeResult> {

    private TeamNotifyModel notifyModel;

    public SaveNoticeBinding(Context context, SaveNoticeResult result) {

        // A null result, or a reply without a notice, leaves getDisplayData returning null.
        if (result != null) {
            notifyModel = result.getResult();
        }
    }

    @Override
    public TeamNotifyModel getDisplayData() {
        return notifyModel;
    }

}
