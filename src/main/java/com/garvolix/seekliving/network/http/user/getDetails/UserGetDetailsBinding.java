/*
 * Turns a parsed user-details reply into the app's UserModel for display. All mapping happens once
 * in the constructor, and getDisplayData only returns the model it built. The constructor copies
 * each field of the reply's HttpUserModel and turns the numeric age, distance and update time into
 * text. It also reduces the task, tag and skill lists to plain lists of their titles.
 */
package com.garvolix.seekliving.network.http.user.getDetails;

import android.content.Context;

import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.HttpUserResult;
import com.garvolix.seekliving.network.http.base.HttpUserSkillModel;
import com.garvolix.seekliving.network.http.base.HttpUserTagModel;
import com.garvolix.seekliving.network.http.base.HttpUserTaskModel;

import java.util.ArrayList;
import java.util.List;

public class UserGetDetailsBinding implements IModelBinding<UserModel, HttpUserResult> {

    /**
     * Stays null when the constructor is given a null reply, so getDisplayData then returns null
     * and callers must handle that.
     */
    private UserModel userModel;

    public UserGetDetailsBinding(Context context, HttpUserResult httpResult) {
        // Only the reply itself is checked for null; the HttpUserModel taken from getResult is
        // used without a check of its own.
        if (null != httpResult) {
            HttpUserModel httpUserModel = httpResult.getResult();
            userModel = new UserModel();
            userModel.setKey(httpUserModel.getKey());
            userModel.setUserID(httpUserModel.getUserID());
            userModel.setUserName(httpUserModel.getUserName());
            userModel.setUserBgImgUrl(httpUserModel.getUserBgImgUrl());
            userModel.setUserImgUrl(httpUserModel.getUserImgUrl());
            userModel.setUserDescription(httpUserModel.getUserDescription());
            userModel.setUserGender(httpUserModel.getUserGender());
            userModel.setUserHomeTown(httpUserModel.getUserHomeTown());
            userModel.setUserIdentity(httpUserModel.getUserIdentity());
            userModel.setUserLikeCount(httpUserModel.getUserLikeCount());
            // Age is stored as text, so an age of 25 becomes "25"; distance and update time below
            // are converted the same way with String.valueOf.
            userModel.setUserAge(String.valueOf(httpUserModel.getUserAge()));
            userModel.setUserLocation(httpUserModel.getUserLocation());
            userModel.setUserDistance(String.valueOf(httpUserModel.getUserDistance()));
            userModel.setUpdateOn(String.valueOf(httpUserModel.getUpdateOn()));
            userModel.setUserAge(String.valueOf(httpUserModel.getUserAge()));
            userModel.setUserBgImgUrl(httpUserModel.getUserBgImgUrl());
            userModel.setUserDescription(httpUserModel.getUserDescription());
            userModel.setUserDistance(String.valueOf(httpUserModel.getUserDistance()));
            userModel.setUserGender(httpUserModel.getUserGender());
            userModel.setUserHomeTown(httpUserModel.getUserHomeTown());
            userModel.setUserID(httpUserModel.getUserID());
            userModel.setUserIdentity(httpUserModel.getUserIdentity());
            userModel.setUserImgUrl(httpUserModel.getUserImgUrl());
            userModel.setUserLikeCount(httpUserModel.getUserLikeCount());
            userModel.setUserLocation(httpUserModel.getUserLocation());
            userModel.setUserName(httpUserModel.getUserName());
            userModel.setUserPhone(httpUserModel.getUserPhone());
            userModel.setImUserName(httpUserModel.getImUserName());
            userModel.setSalary(httpUserModel.getSalary());
            userModel.setPrenticeCount(httpUserModel.getPrenticeCount());
            userModel.setFollowCount(httpUserModel.getFollowCount());
            userModel.setFavoritesCount(httpUserModel.getFavoritesCount());
            userModel.setFollow(httpUserModel.isFollow());

            // Each of the three lists below is reduced to its items' titles in their original
            // order. A null list leaves that model field unset, while an empty list sets an empty
            // list.
            List<HttpUserTaskModel> tempTasks = httpUserModel.getUserTasks();
            if (null != tempTasks) {
                List<String> userTasks = new ArrayList<String>();

                for (HttpUserTaskModel httpUserTaskModel : tempTasks) {
                    userTasks.add(httpUserTaskModel.getTitle());
                }
                userModel.setUserTasks(userTasks);
            }

            List<HttpUserTagModel> tempTags = httpUserModel.getUserTags();
            if (null != tempTags) {
                List<String> userTags = new ArrayList<String>();

                for (HttpUserTagModel httpUserTaskModel : tempTags) {
                    userTags.add(httpUserTaskModel.getTitle());
                }
                userModel.setUserTags(userTags);
            }

            List<HttpUserSkillModel> tempSkills = httpUserModel.getUserSkills();
            if (null != tempSkills) {
                List<String> userSkills = new ArrayList<String>();

                for (HttpUserSkillModel httpUserTaskModel : tempSkills) {
                    userSkills.add(httpUserTaskModel.getTitle());
                }
                userModel.setUserSkills(userSkills);
            }
            userModel.setUserActivityCount(httpUserModel.getUserActivityCount());
            // Teams is handed over as the reply's own value and is not reduced to titles like the
            // three lists above.
            userModel.setTeams(httpUserModel.getTeams());
            userModel.setUserSchool(httpUserModel.getUserSchool());
            userModel.setUserEducation(httpUserModel.getUserEducation());
            userModel.setIsPhonePrivacy(httpUserModel.getIsPhonePrivacy());
            userModel.setMutualFriendCount(httpUserModel.getMutualFriendCount());
        }
    }

    @Override
    public UserModel getDisplayData() {
        return userModel;
    }

}
