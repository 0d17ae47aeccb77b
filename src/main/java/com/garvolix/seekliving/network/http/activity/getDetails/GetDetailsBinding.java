/*
 * Flattens one activity-detail response into rows tagged with DynamicAdapter view types. The first
 * row is a Dynamic row holding the activity itself, its like users converted to UserModels and its
 * tags converted to TagInfoModels. One Comment_detail row per comment follows it. getDisplayData
 * returns the list built once in the constructor.
 */
package com.garvolix.seekliving.network.http.activity.getDetails;

import android.content.Context;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo;
import com.garvolix.seekliving.db.jobshow.ActivityModel;
import com.garvolix.seekliving.db.jobshow.ActivityUserModel;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.db.jobshow.TagModel;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.List;

public class GetDetailsBinding implements IModelBinding<List<DynamicModel>, GetDetailsResult> {

    private List<DynamicModel> dynamicModels = new ArrayList<>();

    public GetDetailsBinding(Context context, GetDetailsResult result) {
        // A null result yields an empty list. A null activity or like-user list throws
        // NullPointerException; a null comment or tag list adds no rows.
        if (result != null) {
            ActivityModel httpActivityModel = result.getResult();
            List<CommentModel> comments = httpActivityModel.getActComments();
            DynamicModel model = new DynamicModel(DynamicAdapter.ViewType.Dynamic);
            DynamicModel dynamicModel = new DynamicModel(DynamicAdapter.ViewType.Dynamic);
            dynamicModel.setActID(httpActivityModel.getActID());
            dynamicModel.setActUserImageUrl(httpActivityModel.getActUserImageUrl());
            dynamicModel.setActDescription(httpActivityModel.getActDescription());
            dynamicModel.setActImageUrl(httpActivityModel.getActImageUrl());
            dynamicModel.setActType(httpActivityModel.getActType());
            dynamicModel.setCreateBy(httpActivityModel.getCreateBy());
            dynamicModel.setCreator(httpActivityModel.getCreator());
            // Stores the value returned by TimesUtils.getDataBefore for the creation time, not the
            // raw field.
            dynamicModel.setCreateOn(TimesUtils.getDataBefore(httpActivityModel.getCreateOn()));
            dynamicModel.setLike(httpActivityModel.getLike());
            dynamicModel.setPrivacy(httpActivityModel.getPrivacy());
            dynamicModel.setPriceInfo(httpActivityModel.getPriceInfo());
            dynamicModel.setActLikeCount(httpActivityModel.getActLikeCount());
            // Read once and stored on the main row and on every comment row, so all rows carry the
            // server's count rather than the size of the comment list.
            int actCommentCount = httpActivityModel.getActCommentCount();
            dynamicModel.setActCommentCount(actCommentCount);
            dynamicModel.setTopicID(httpActivityModel.getTopicID());
            dynamicModel.setTopicName(httpActivityModel.getTopicName());
            List<UserModel> likeUserModels = new ArrayList<>();
            // Copies only the ID, name and image URL of each like user, in server order.
            for (ActivityUserModel tagInfoModel : httpActivityModel.getActLikeUser()) {
                UserModel userModel = new UserModel();
                userModel.setUserID(tagInfoModel.getUserID());
                userModel.setUserName(tagInfoModel.getUserName());
                userModel.setUserImgUrl(tagInfoModel.getUserImgUrl());
                likeUserModels.add(userModel);
            }
            List<TagInfoModel> tagInfoModels = new ArrayList<>();
            List<TagModel> actTags = httpActivityModel.getActTags();
            for (TagModel httpTagModel : actTags != null ? actTags : new ArrayList<TagModel>()) {
                TagInfo.Direction direction = TagInfo.Direction.Left;
                // Direction 1 maps to Right; every other value, including 0 and any unexpected
                // code, stays Left.
                if (httpTagModel.getDirection() == 1) {
                    direction = TagInfo.Direction.Right;
                }
                // Passes Y first and X second, so this order must keep matching TagInfoModel's
                // constructor or the coordinates are exchanged.
                TagInfoModel infoModel = new TagInfoModel(httpTagModel.getY(), httpTagModel.getX(), httpTagModel.getTitle(), direction);
                tagInfoModels.add(infoModel);
            }
            dynamicModel.setActLikeUser(likeUserModels);
            dynamicModel.setActTags(tagInfoModels);
            // The main row is added before its comment list is set, but the list holds the same
            // object, so the later setter still shows in the added row.
            dynamicModels.add(dynamicModel);
            // The main row keeps the raw comment list, which may be null, alongside the separate
            // comment rows built below.
            dynamicModel.setCommentList(comments);
            // Comments become rows in server order right after the main row; for example, two
            // comments give a three-row list.
            for (CommentModel commentModel : comments != null ? comments : new ArrayList<CommentModel>()) {
                DynamicModel dynamicCommentModel = new DynamicModel(DynamicAdapter.ViewType.Comment_detail);

                dynamicCommentModel.setActID(httpActivityModel.getActID());
                dynamicCommentModel.setActUserImageUrl(httpActivityModel.getActUserImageUrl());
                dynamicCommentModel.setCreateBy(httpActivityModel.getCreateBy());
                dynamicCommentModel.setCreator(httpActivityModel.getCreator());
                // Comment rows copy only the activity ID, author image, creator fields, their
                // comment and the count; description, tags and like users are not copied.
                dynamicCommentModel.setCommentModel(commentModel);
                dynamicCommentModel.setActCommentCount(actCommentCount);
                dynamicModels.add(dynamicCommentModel);
            }
        }
    }

    @Override
    public List<DynamicModel> getDisplayData() {
        return dynamicModels;
    }
}
