/*
 * Turns a login response into locally stored user state. The constructor copies each profile field
 * of the HttpUserResult's model into the UserConfig singleton and then sets the login flag in
 * PreferenceConfig. All the work happens at construction, and getDisplayData has nothing to show.
 */
package com.garvolix.seekliving.network.http.user.login;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.HttpUserResult;
import com.garvolix.seekliving.network.http.base.HttpUserSkillModel;
import com.garvolix.seekliving.network.http.base.HttpUserTagModel;
import com.garvolix.seekliving.network.http.base.HttpUserTaskModel;

import java.util.ArrayList;
import java.util.List;

public class LoginBinding implements IModelBinding<String, HttpUserResult> {
    private static final String TAG = LoginBinding.class.getSimpleName();

    /**
     * A null result leaves UserConfig and the login flag untouched. A non-null result is expected
     * to carry a model from getResult().
     */
    public LoginBinding(Context context, HttpUserResult httpUserResult) {
        if (httpUserResult != null) {
            HttpUserModel httpUserModel = httpUserResult.getResult();
            UserConfig userConfig = UserConfig.getInstance(context);
            // The key is overwritten only when the response carries a non-empty one, so a key
            // stored earlier survives a response without one.
            if (!TextUtils.isEmpty(httpUserModel.getKey())) {
                userConfig.setKey(httpUserModel.getKey());
            }
            // String.valueOf stores numeric fields as text. For example, an age of 25 is saved as
            // "25".
            userConfig.setUpdateOn(String.valueOf(httpUserModel.getUpdateOn()));
            userConfig.setUserAge(String.valueOf(httpUserModel.getUserAge()));
            userConfig.setUserBgImgUrl(httpUserModel.getUserBgImgUrl());
            userConfig.setUserDescription(httpUserModel.getUserDescription());
            userConfig.setUserDistance(String.valueOf(httpUserModel
                    .getUserDistance()));
            userConfig.setUserGender(httpUserModel.getUserGender());
            userConfig.setUserHomeTown(httpUserModel.getUserHomeTown());
            userConfig.setUserID(httpUserModel.getUserID());
            userConfig.setUserIdentity(httpUserModel.getUserIdentity());
            userConfig.setUserImgUrl(httpUserModel.getUserImgUrl());
            userConfig.setUserLikeCount(httpUserModel.getUserLikeCount());
            userConfig.setUserLocation(httpUserModel.getUserLocation());
            userConfig.setUserName(httpUserModel.getUserName());
            userConfig.setUserPhone(httpUserModel.getUserPhone());
            // The birthday setting is filled from the model's birth-year field.
            userConfig.setUserBirthday(httpUserModel.getUserBirthYear());
            userConfig.setSalary(httpUserModel.getSalary());
            userConfig.setPassword(httpUserModel.getPassword());

            // Each list is reduced to its items' titles. A null list leaves the stored list as it
            // was, while an empty list replaces it with an empty list. The same rule applies to
            // tags and skills below.
            List<HttpUserTaskModel> userTaskModels = httpUserModel.getUserTasks();
            if (userTaskModels != null) {
                List<String> userTasks = new ArrayList<String>();
                for (HttpUserTaskModel httpUserTaskModel : userTaskModels) {
                    userTasks.add(httpUserTaskModel.getTitle());
                }
                userConfig.setUserTasks(userTasks);
            }

            List<HttpUserTagModel> tagModels = httpUserModel.getUserTags();
            if (tagModels != null) {
                List<String> userTags = new ArrayList<String>();
                for (HttpUserTagModel httpUserTagModel : tagModels) {
                    userTags.add(httpUserTagModel.getTitle());
                }
                userConfig.setUserTags(userTags);
            }

            List<HttpUserSkillModel> skillModels = httpUserModel.getUserSkills();
            if (skillModels != null) {
                List<String> userSkills = new ArrayList<String>();
                for (HttpUserSkillModel httpUserSkillModel : skillModels) {
                    userSkills.add(httpUserSkillModel.getTitle());
                }
                userConfig.setUserSkills(userSkills);
            }


            userConfig.setUserSchool(httpUserModel.getUserSchool());
            userConfig.setUserEducation(httpUserModel.getUserEducation());
            userConfig.setIsPhonePrivacy(String.valueOf(httpUserModel.getIsPhonePrivacy()));
            userConfig.setChatPassword(httpUserModel.getChatPassword());
            userConfig.setImUserName(httpUserModel.getImUserName());
            userConfig.setFollowCount(String.valueOf(httpUserModel.getFollowCount()));
            userConfig.setFavoritesCount(String.valueOf(httpUserModel.getFavoritesCount()));
            // The flag is set here as well as in LoginComplete, so the stored state counts as
            // logged in whichever caller builds this binding.
            PreferenceConfig.getInstance(context).setLogin(true);
            // Only whether a key arrived is logged, never the key itself.
            Log.i(TAG, "key --- " + (TextUtils.isEmpty(httpUserResult.getResult().getKey()) ? "empty" : "received"));
        }
    }

    /**
     * Always returns an empty string, because callers get the result through the stored settings.
     */
    @Override
    public String getDisplayData() {
        return "";
    }
}
