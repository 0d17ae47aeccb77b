/*
 * Merges a batch of team notices from the server into the local notice table. For each notice it
 * looks up the stored row by notice id, so a read flag already saved on the device survives a
 * refresh, then either updates or inserts that row.
 */
package com.garvolix.seekliving.network.http.team.notify;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;

import java.util.ArrayList;
import java.util.List;

public class TeamNotifyBinding implements IModelBinding<List<TeamNotifyModel>, TeamNotifyResult> {

    private List<TeamNotifyModel> notifyContentModels;

    public TeamNotifyBinding(Context context, TeamNotifyResult result) {

        // A null result leaves notifyContentModels null, so getDisplayData returns null in that
        // case; a null content list gives an empty list instead.
        if (result != null) {

            notifyContentModels = new ArrayList<TeamNotifyModel>();
            List<TeamNotifyModel> temlist = result.getResult().getContent();
            if (temlist != null) {

                ITable<TeamNotifyModel> iTeamNotify = TableFactory.getInstance()
                        .getTeamNotifyTable(context);
                TeamNotifyModel notifyModel = null;

                for (int i = 0; i < temlist.size(); i++) {
                    notifyModel = temlist.get(i);

                    TeamNotifyModel queryModel = iTeamNotify.queryById(notifyModel
                            .getNoticeID());

                    // For an existing row, its read flag is copied onto the fresh server copy
                    // before the update, or the update would overwrite it. A new row is flagged
                    // "0" and inserted.
                    if (queryModel != null) {
                        notifyModel.setIsRead(queryModel.getIsRead());
                        iTeamNotify.update(notifyModel);
                    } else {
                        notifyModel.setIsRead("0");
                        iTeamNotify.insert(notifyModel);
                    }

                }
                notifyContentModels.addAll(temlist);
            }
        }
    }

    @Override
    public List<TeamNotifyModel> getDisplayData() {
        return notifyContentModels;
    }
}
