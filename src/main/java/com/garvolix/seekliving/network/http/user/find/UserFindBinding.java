/*
 * Converts a user search response into a list of UserModel objects for display. The constructor
 * does all the work. For each HttpUserModel in the response content, it copies the profile fields,
 * turns the numeric fields into strings, and reduces the task, tag and skill lists to their
 * titles. getDisplayData then returns the finished list.
 */
package com.garvolix.seekliving.network.http.user.find;

import android.content.Context;

import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.network.http.base.HttpUserSkillModel;
import com.garvolix.seekliving.network.http.base.HttpUserTagModel;
import com.garvolix.seekliving.network.http.base.HttpUserTaskModel;

import java.util.ArrayList;
import java.util.List;

public class UserFindBinding implements IModelBinding<List<UserModel>,UserFindResult> {

    /**
     * Starts empty, so getDisplayData returns an empty list rather than null when the constructor
     * receives no response data.
     */
    private List<UserModel> result = new ArrayList<>();

    public UserFindBinding(Context context, UserFindResult resultData){
        // Only a null response is checked here; an empty content list simply produces an empty
        // result.
        if (resultData != null) {
            for (HttpUserModel m : resultData.getResult().getContent()) {
                UserModel userModel = new UserModel();
                userModel.setKey(m.getKey());

                userModel.setUserID(m.getUserID());
                userModel.setUserName(m.getUserName());
                userModel.setUserBgImgUrl(m.getUserBgImgUrl());
                userModel.setUserImgUrl(m.getUserImgUrl());
                userModel.setUserDescription(m.getUserDescription());
                userModel.setUserGender(m.getUserGender());
                userModel.setUserHomeTown(m.getUserHomeTown());
                userModel.setUserIdentity(m.getUserIdentity());
                userModel.setUserLikeCount(m.getUserLikeCount());
                // Age, distance and update time are stored as strings, so String.valueOf turns an
                // age of 25 into "25".
                userModel.setUserAge(String.valueOf(m.getUserAge()));
                userModel.setUserLocation(m.getUserLocation());
                userModel.setUserDistance(String.valueOf(m.getUserDistance()));
                userModel.setUpdateOn(String.valueOf(m.getUpdateOn()));

                userModel.setUserAge(String.valueOf(m.getUserAge()));
                userModel.setUserBgImgUrl(m.getUserBgImgUrl());
                userModel.setUserDescription(m.getUserDescription());
                userModel.setUserDistance(String.valueOf(m.getUserDistance()));
                userModel.setUserGender(m.getUserGender());
                userModel.setUserHomeTown(m.getUserHomeTown());
                userModel.setUserID(m.getUserID());
                userModel.setUserIdentity(m.getUserIdentity());
                userModel.setUserImgUrl(m.getUserImgUrl());
                userModel.setUserLikeCount(m.getUserLikeCount());
                userModel.setUserLocation(m.getUserLocation());
                userModel.setUserName(m.getUserName());
                // The phone, IM user name, the prentice, follow and favorites counts, the follow
                // flag and the salary are copied only in this block.
                userModel.setUserPhone(m.getUserPhone());
                userModel.setImUserName(m.getImUserName());
                userModel.setPrenticeCount(m.getPrenticeCount());
                userModel.setFollowCount(m.getFollowCount());
                userModel.setFavoritesCount(m.getFavoritesCount());
                userModel.setFollow(m.isFollow());
                userModel.setSalary(m.getSalary());

                // Only each task's title is kept. A null task list means the setter is never
                // called, while an empty one sets an empty list.
                List<HttpUserTaskModel> userTaskModels = m.getUserTasks();
                if(userTaskModels!= null){
                    List<String> userTasks = new ArrayList<>();
                    for(HttpUserTaskModel t:userTaskModels){
                        userTasks.add(t.getTitle());
                    }
                    userModel.setUserTasks(userTasks);
                }

                // Tags follow the same rule: titles only, and no setter call when the list is
                // null.
                List<HttpUserTagModel> tagModels = m.getUserTags();
                if(tagModels!= null){
                    List<String> userTags = new ArrayList<>();
                    for(HttpUserTagModel t:tagModels){
                        userTags.add(t.getTitle());
                    }
                    userModel.setUserTags(userTags);
                }

                // Skills work the same way, and the titles keep the order they have in the
                // response.
                List<HttpUserSkillModel> skillModels = m.getUserSkills();
                if(skillModels!= null){
                    List<String> userSkills = new ArrayList<>();
                    for(HttpUserSkillModel t:skillModels){
                        userSkills.add(t.getTitle());
                    }
                    userModel.setUserSkills(userSkills);
                }

                // Models are appended in response order, so the display list keeps the server's
                // ordering.
                result.add(userModel);
            }
        }
    }

    @Override
    public List<UserModel> getDisplayData() {
        return result;
    }
}
