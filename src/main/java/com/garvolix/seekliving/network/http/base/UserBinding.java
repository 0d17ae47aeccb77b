/*
 * Copies a server HttpUserResult into the local UserModel that getDisplayData returns. The
 * constructor always creates a fresh UserModel, then for a non-null result copies fields one by
 * one, turning update time, age and distance into strings and reducing each task, tag and skill
 * entry to its title. With a null result the returned UserModel is the freshly constructed one
 * with nothing set.
 */
package com.garvolix.seekliving.network.http.base;

import android.content.Context;

import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;

import java.util.ArrayList;
import java.util.List;

public class UserBinding implements IModelBinding<UserModel, HttpUserResult> {
    private UserModel userModel;

    public UserBinding(Context context, HttpUserResult result) {
        userModel = new UserModel();
        if (result != null) {
            HttpUserModel data = result.getResult();
            // These three values pass through String.valueOf before reaching the setters; an int
            // age of 25, for example, becomes "25".
            userModel.setUpdateOn(String.valueOf(data.getUpdateOn()));
            userModel.setUserAge(String.valueOf(data.getUserAge()));
            userModel.setUserBgImgUrl(data.getUserBgImgUrl());
            userModel.setUserDescription(data.getUserDescription());
            userModel.setUserDistance(String.valueOf(data.getUserDistance()));
            userModel.setUserGender(data.getUserGender());
            userModel.setUserHomeTown(data.getUserHomeTown());
            userModel.setUserID(data.getUserID());
            userModel.setUserIdentity(data.getUserIdentity());
            userModel.setUserImgUrl(data.getUserImgUrl());
            userModel.setUserLikeCount(data.getUserLikeCount());
            userModel.setUserLocation(data.getUserLocation());
            userModel.setUserName(data.getUserName());
            userModel.setUserPhone(data.getUserPhone());
            userModel.setImUserName(data.getImUserName());
            userModel.setPrenticeCount(data.getPrenticeCount());
            userModel.setFollowCount(data.getFollowCount());
            userModel.setFavoritesCount(data.getFavoritesCount());
            userModel.setFollow(data.isFollow());

            userModel.setSalary(data.getSalary());
            // Each list is mapped entry by entry to its title, keeping the order. A null list
            // skips the setter, so UserModel keeps whatever it held at construction, while an
            // empty list sets an empty list. For example, two tasks titled A and B give the list
            // [A, B].
            List<HttpUserTaskModel> userTaskModels = data.getUserTasks();
            if (userTaskModels != null) {
                List<String> userTasks = new ArrayList<String>();
                for (HttpUserTaskModel model : userTaskModels) {
                    userTasks.add(model.getTitle());
                }
                userModel.setUserTasks(userTasks);
            }
            List<HttpUserTagModel> tagModels = data.getUserTags();
            if (tagModels != null) {
                List<String> userTags = new ArrayList<String>();
                for (HttpUserTagModel model : tagModels) {
                    userTags.add(model.getTitle());
                }
                userModel.setUserTags(userTags);
            }
            List<HttpUserSkillModel> skillModels = data.getUserSkills();
            if (skillModels != null) {
                List<String> userSkills = new ArrayList<String>();
                for (HttpUserSkillModel model : skillModels) {
                    userSkills.add(model.getTitle());
                }
                userModel.setUserSkills(userSkills);
            }
        }
    }

    @Override
    public UserModel getDisplayData() {
        return userModel;
    }
}
