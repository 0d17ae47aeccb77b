/*
 * Wraps a user-statistics reply for display and, while being constructed, saves the favorites and
 * follow counts into UserConfig as strings; for example, a followCount of 12 is stored as "12".
 */
package com.garvolix.seekliving.network.http.user.getUserStatistics;

import android.content.Context;

import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;

public class GetUserStatisticsBinding implements IModelBinding<UserStatistics, GetUserStatisticsResult> {

    private UserStatistics userStatistics;

    public GetUserStatisticsBinding(Context context, GetUserStatisticsResult m) {
        // With a null reply nothing is saved, and getDisplayData returns null.
        if (m != null) {
            userStatistics = m.getResult();
            UserConfig.getInstance(context).setFavoritesCount(String.valueOf(userStatistics.getFavoritesCount()));
            UserConfig.getInstance(context).setFollowCount(String.valueOf(userStatistics.getFollowCount()));
        }
    }

    @Override
    public UserStatistics getDisplayData() {
        return userStatistics;
    }
}
