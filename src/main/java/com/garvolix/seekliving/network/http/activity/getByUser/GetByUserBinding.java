/*
 * Turns one page of an activity feed reply into the flat row list a feed adapter shows, and, for
 * cached feeds, mirrors the page into local activity, like-user, tag and comment tables. All the
 * work happens in the constructor. For each activity it emits a Dynamic row, one Comment row per
 * returned comment, an optional Comment_List row and a Line_15_dip separator, in that order.
 * Caching is switched on by the static isRecommend, isFriend and teamIDs fields, which must be set
 * before construction. With none of them set, rows are built and nothing is written.
 */
package com.garvolix.seekliving.network.http.activity.getByUser;

import android.content.Context;

import com.garvolix.label.model.TagInfoModel;
import com.garvolix.label.tagview.TagInfo.Direction;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.jobshow.ActivityModel;
import com.garvolix.seekliving.db.jobshow.ActivityTable;
import com.garvolix.seekliving.db.jobshow.ActivityUserModel;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.db.jobshow.TagModel;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.ui.main.jobshow.adapter.DynamicAdapter.ViewType;
import com.garvolix.seekliving.ui.main.jobshow.model.DynamicModel;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetByUserBinding implements IModelBinding<List<DynamicModel>, GetByUserResult> {

    private List<DynamicModel> dynamicModels;

    /**
     * These are static, so every instance shares them and each constructor reads whatever is set
     * at that moment. Caching is on when at least one is set, meaning true or a non-empty teamIDs,
     * and that test guards every table write below.
     */
    public static String teamIDs;
    public static boolean isFriend;
    public static boolean isRecommend;

    /**
     * Paging info copied from the reply, so the caller can tell how many items came back and
     * whether this page was the last.
     */
    private int numberOfElements;
    private boolean last;

    public boolean getlast() {
        return last;
    }

    public int getNumberOfElements() {
        return numberOfElements;
    }

    public GetByUserBinding(Context context, GetByUserResult result) {
        // 数据表相关操作
        ActivityTable activityTable = new ActivityTable(
                context);
        ITable<CommentModel> commentTable = TableFactory.getInstance()
                .getCommentTable(context);
        ITable<TagModel> tagTable = TableFactory.getInstance()
                .getTagTable(context);
        ITable<ActivityUserModel> activityUserTable = TableFactory
                .getInstance().getActivityUserTable(context);
        //db操作
        if (result.getResult().isFirst()) {
            if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
                activityTable.deleteAll(isRecommend, isFriend, teamIDs);
            }
        }
        numberOfElements = result.getResult().getNumberOfElements();
        last = result.getResult().isLast();
        // Rows for the adapter. For example, an activity with 3 returned comments and a total
        // count of 8 adds six rows: Dynamic, Comment, Comment, Comment, Comment_List and
        // Line_15_dip.
        dynamicModels = new ArrayList<DynamicModel>();
        if (result != null) {
            List<ActivityModel> activityList = result.getResult().getContent();
            for (ActivityModel httpActivityModel : activityList) {
                DynamicModel dynamicModel = new DynamicModel(ViewType.Dynamic);
                dynamicModel.setActID(httpActivityModel.getActID());
                dynamicModel.setActUserImageUrl(httpActivityModel
                        .getActUserImageUrl());
                dynamicModel.setActDescription(httpActivityModel
                        .getActDescription());
                dynamicModel.setActImageUrl(httpActivityModel.getActImageUrl());
                dynamicModel.setActType(httpActivityModel.getActType());
                dynamicModel.setCreateBy(httpActivityModel.getCreateBy());
                dynamicModel.setCreator(httpActivityModel.getCreator());
                // The creation time shown is the value TimesUtils.getDataBefore builds from
                // createOn, not createOn itself.
                dynamicModel.setCreateOn(TimesUtils.getDataBefore(httpActivityModel.getCreateOn()));
                dynamicModel.setLike(httpActivityModel.getLike());
                dynamicModel.setPrivacy(httpActivityModel.getPrivacy());
                dynamicModel.setPriceInfo(httpActivityModel.getPriceInfo());
                dynamicModel.setActLikeCount(httpActivityModel.getActLikeCount());
                // The server's comment total is read once and reused on the activity row and on
                // each comment row. It is a separate figure from the size of the returned comment
                // list, and it decides the Comment_List row further down.
                int count = httpActivityModel.getActCommentCount();
                dynamicModel.setActCommentCount(count);
                dynamicModel.setTopicID(httpActivityModel.getTopicID());
                dynamicModel.setTopicName(httpActivityModel.getTopicName());

                List<ActivityUserModel> actLikeUser = httpActivityModel
                        .getActLikeUser();
                List<UserModel> userList = new ArrayList<UserModel>();
                // Old like-user rows for this actID are removed before the new ones go in, so a
                // cached liker who is no longer listed drops out. This delete runs even when the
                // reply lists no likers.
                if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)){
                    Map<String, Object> wherea = new HashMap<String, Object>();
                    wherea.put("actID", httpActivityModel.getActID());
                    activityUserTable.deleteAll(activityUserTable.query(wherea));
                }
                for (ActivityUserModel activityUserName : actLikeUser) {
                    UserModel userModel = new UserModel();
                    userModel.setUserID(activityUserName.getUserID());
                    userModel.setUserName(activityUserName.getUserName());
                    userModel.setUserImgUrl(activityUserName.getUserImgUrl());
                    userList.add(userModel);
                    // Each liker is stamped with the parent actID before insertOrUpdate, which is
                    // the field the delete above filters on.
                    if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
                        activityUserName
                                .setActID(httpActivityModel.getActID());
                        activityUserTable.insertOrUpdate(activityUserName);
                    }
                }

                List<TagModel> actTags = httpActivityModel.getActTags();
                // Cached tags are replaced only when the reply carries at least one tag. An
                // activity returned with no tags keeps whatever tags were cached for it.
                if (actTags != null && actTags.size() > 0){
                    if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)){
                        Map<String, Object> wherea = new HashMap<String, Object>();
                        wherea.put("actID", httpActivityModel.getActID());
                        List<TagModel> tagModelList = tagTable.query(wherea);
                        tagTable.deleteAll(tagModelList);
                    }
                }
                List<TagInfoModel> tagInfoModels = new ArrayList<TagInfoModel>();
                for (TagModel actTag : actTags != null ? actTags : new ArrayList<TagModel>()
                        ) {
                    // Direction code 1 maps to Right; 0 or any other value maps to Left.
                    Direction direction = Direction.Left;
                    if (actTag.getDirection() == 1){
                        direction = Direction.Right;
                    }
                    TagInfoModel tagInfoModel = new TagInfoModel(
                            actTag.getY(),actTag.getX(),actTag.getTitle(),direction);
                    tagInfoModels.add(tagInfoModel);
                    if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)){
                        actTag.setActID(httpActivityModel.getActID());
                        // Unlike the other tables, tags are written asynchronously, so they may
                        // land after the constructor returns. The listener only logs success.
                        tagTable.asyncInsert(actTag, new UIListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                System.out.println("insert tagTable成功");
                            }
                        });
                    }
                }

                dynamicModel.setActLikeUser(userList);//点赞人
                dynamicModel.setActTags(tagInfoModels);//标签
                dynamicModels.add(dynamicModel);
                List<CommentModel> actCommentList = httpActivityModel
                        .getActComments();
                // Comments follow the same rule as tags: cached comments for this actID are
                // cleared only when caching is on and the reply has at least one comment.
                if (actCommentList != null && actCommentList.size() > 0 && (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs))){
                    Map<String, Object> whereb = new HashMap<String, Object>();
                    whereb.put("actID", httpActivityModel.getActID());
                    List<CommentModel> commentModelList = commentTable.query(whereb);
                    commentTable.deleteAll(commentModelList);
                }
                dynamicModel.setCommentList(actCommentList);//评论
                dynamicModel.setActCommentCount(count);
                // Each comment becomes its own Comment row right after the activity row, carrying
                // the parent's actID, author image, createBy and creator. A null comment list
                // counts as empty.
                for (CommentModel actComment : actCommentList != null ? actCommentList : new ArrayList<CommentModel>()) {
                    // 插入到数据库里面
                    DynamicModel dynamicModel2 = new DynamicModel(ViewType.Comment);
                    dynamicModel2.setActID(httpActivityModel.getActID());
                    dynamicModel2.setActUserImageUrl(httpActivityModel.getActUserImageUrl());
                    dynamicModel2.setCreateBy(httpActivityModel.getCreateBy());
                    dynamicModel2.setCreator(httpActivityModel.getCreator());
                    dynamicModel2.setCommentModel(actComment);
                    dynamicModel2.setActCommentCount(count);
                    dynamicModels.add(dynamicModel2);
                    if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)){
                        actComment.setActID(httpActivityModel.getActID());
                        commentTable.insertOrUpdate(actComment);
                    }
                }
                // The Comment_List row appears only when some comments came back and the total
                // exceeds 5. For example, 2 returned with a count of 6 adds it, while 0 returned
                // with a count of 6 does not.
                if ((actCommentList != null && actCommentList.size() > 0) && count > 5) {
                    DynamicModel dynamicModel1 = new DynamicModel(ViewType.Comment_List);
                    dynamicModel1.setActCommentCount(count);
                    dynamicModel1.setActID(dynamicModel.getActID());
                    dynamicModels.add(dynamicModel1);
                }

                // Every activity ends with one separator row, so n activities add exactly n
                // Line_15_dip rows.
                DynamicModel lineModel = new DynamicModel(
                        ViewType.Line_15_dip);
                dynamicModels.add(lineModel);
                // The activity row is written last, after its likers, tags and comments. It is
                // tagged with the same flag values that deleteAll receives on the first page.
                if (isRecommend || isFriend || !StringUtils.isEmpty(teamIDs)) {
                    if (isRecommend){
                        httpActivityModel.setIsRecommend(true);
                    }
                    if (isFriend){
                        httpActivityModel.setIsFriend(true);
                    }
                    if (!StringUtils.isEmpty(teamIDs)){
                        httpActivityModel.setTeamIDs(teamIDs);
                    }
                    activityTable.insertOrUpdate(httpActivityModel);
                }
            }
        }
    }

    /**
     * Returns the list the constructor built, not a copy.
     */
    @Override
    public List<DynamicModel> getDisplayData() {
        return dynamicModels;
    }
}
