/*
 * Caches show-feed activities locally and records which feeds each row belongs to: the recommended
 * feed, the friends feed, and any number of group feeds listed in teamIDs. insertOrUpdate merges
 * an incoming row's membership with the stored one, and deleteAll(Boolean, Boolean, String)
 * removes one membership, deleting the row and its comments, like-users and tags only once no feed
 * holds it. Both run their work inside LoadTableAsyncTask listeners. Reads go through query, which
 * turns a column-to-value map into an ORMLite where clause, and the list readers attach each row's
 * tags.
 */
package com.garvolix.seekliving.db.jobshow;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.Where;
import com.garvolix.libs.db.DefaultTable;
import com.garvolix.seekliving.db.DatabaseHelper;
import com.garvolix.seekliving.utils.LoadTableAsyncTask;
import com.garvolix.seekliving.utils.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 秀一秀
 * 
 */
public class ActivityTable extends DefaultTable<ActivityModel> {
    /**
     * Keyed by String because ActivityModel's id is actID; stays null if getDao fails, after which
     * every method here throws NullPointerException, since only SQLException is caught.
     */
    private Dao<ActivityModel, String> dao;
    /**
     * These constants must equal ActivityModel field names, which ORMLite uses as column names by
     * default.
     */
    public static final String FIELD_IS_RECOMMEND = "isRecommend";
    public static final String FIELD_IS_FRIEND = "isFriend";
    public static final String FIELD_TEAMIDS = "teamIDs";
    private static final String FIELD_CREATEON = "createOn";

    public ActivityTable(Context context) {
        super(context);
        try {
            dao = new DatabaseHelper(context).getDao(ActivityModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean insert(ActivityModel model) {
        try {
            // A duplicate actID makes create throw SQLException, so this returns false instead of
            // overwriting; insertOrUpdate looks the id up first for that reason.
            int result = dao.create(model);
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean update(ActivityModel model) {
        try {
            int result = dao.update(model);
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean insertOrUpdate(final ActivityModel model) {
        // The work runs in onLoading, and this method returns false whatever onLoading returns;
        // onLoaded only prints a line, so no caller sees the outcome.
        new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {

            @Override
            public boolean onLoading() {

                // The caller's flags are read before any setter runs, so each test below sees what
                // the caller sent, not values copied in by an earlier branch.
                ActivityModel actModel = queryById(model.getActID());
                boolean isRecommend = model.getIsRecommend();
                boolean isFriend = model.getIsFriend();
                String teamIDs = model.getTeamIDs();

                if (actModel == null) {
                    // A new id is stored exactly as given, with no merging.
                    return insert(model);
                } else {
                    // A recommended-feed write keeps the stored friend flag and group list, so
                    // arriving through one feed does not drop the row from the others; the friend
                    // branch below does the same for the recommended flag.
                    if (isRecommend) {
                        model.setIsFriend(actModel.getIsFriend());
                        model.setTeamIDs(actModel.getTeamIDs());
                    }

                    if (isFriend) {
                        model.setIsRecommend(actModel.getIsRecommend());
                        model.setTeamIDs(actModel.getTeamIDs());
                    }

                    // Group merge example: stored "3,7" and incoming "5" give "3,7,5"; an empty
                    // stored list gives "5"; stored text that already contains "5" stays
                    // unchanged. Both flags then come from the stored row.
                    if (!StringUtils.isEmpty(teamIDs)) {
                        String tempTeamIds = actModel.getTeamIDs();
                        model.setTeamIDs(tempTeamIds);
                        if (!StringUtils.isEmpty(tempTeamIds)
                                && tempTeamIds.indexOf(teamIDs) == -1) {
                            model.setTeamIDs(tempTeamIds + "," + teamIDs);
                        }
                        if (StringUtils.isEmpty(tempTeamIds)) {
                            model.setTeamIDs(teamIDs);
                        }
                        model.setIsRecommend(actModel.getIsRecommend());
                        model.setIsFriend(actModel.getIsFriend());
                    }
                    // update matches by actID, so the merged model replaces every column of the
                    // stored row.
                    return update(model);
                }
            }

            @Override
            public void onLoaded(Boolean result) {
                System.out.println("activityTable insertOrUpdate");
            }
        }).execute("");
        return false;
    }

    /*
     * 删除所有本地数据
     */
    @Override
    public boolean deleteAll() {
        try {
            // Loads every row and deletes them as one collection; true only when at least one row
            // was removed. Comment, like-user and tag rows are not touched here, unlike the
            // filtered deleteAll.
            int result = dao.delete(queryByAll());
            if (result > 0) {
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /*
     * 删除本地数据-单个推荐、链接、群单
     */
    public void deleteAll(final Boolean isRecommend, final Boolean isFriend,
            final String teamIDs) {

        new LoadTableAsyncTask(new LoadTableAsyncTask.OnLoadTableListener() {

            @Override
            public boolean onLoading() {
                Map<String, Object> where = new HashMap<String, Object>();
                // The Boolean parameters are unboxed here, so null for either throws
                // NullPointerException; pass false to leave a feed alone.
                if (isRecommend) {
                    where.put(FIELD_IS_RECOMMEND, isRecommend);
                }

                if (isFriend) {
                    where.put(FIELD_IS_FRIEND, isFriend);
                }

                // The % signs make the group id a LIKE pattern; query applies LIKE only to a
                // String value containing %.
                if (!StringUtils.isEmpty(teamIDs)) {
                    where.put(FIELD_TEAMIDS, "%" + teamIDs + "%");
                }

                // With every argument false or empty the map is empty. query then returns every
                // row.
                List<ActivityModel> list_all = query(where);

                // Each row is checked against every feed being removed, in the order recommended,
                // friends, group.
                for (ActivityModel ac : list_all) {
                    String tempTeamID = ac.getTeamIDs();
                    if (isRecommend) {
                        // The row and its children are deleted only when no other membership holds
                        // it; otherwise only the recommended flag is cleared and saved.
                        if (!ac.getIsFriend()
                                && StringUtils.isEmpty(tempTeamID)) {
                            delete(ac);
                            deleteSubActivity(ac);// 删除子动态基本信息
                        } else {
                            ac.setIsRecommend(false);
                            update(ac);
                        }
                    }

                    if (isFriend) {
                        // Same rule for the friends feed: delete when neither the recommended flag
                        // nor a group list holds the row, else clear the friend flag.
                        if (!ac.getIsRecommend()
                                && StringUtils.isEmpty(tempTeamID)) {
                            delete(ac);
                            deleteSubActivity(ac);// 删除子动态基本信息
                        } else {
                            ac.setIsFriend(false);
                            update(ac);
                        }
                    }

                    // Group removal example: removing "5" from a stored "5" deletes the row, or
                    // empties the list if a flag still holds it; "3,5,7" rebuilds as "3,7," and
                    // the substring drops the trailing comma to give "3,7".
                    if (!StringUtils.isEmpty(teamIDs) && !StringUtils.isEmpty(tempTeamID)) {
                        String[] temp = tempTeamID.split(",");
                        if (temp.length == 1 && temp[0].equals(teamIDs)) {
                            if (!ac.getIsRecommend() && !ac.getIsFriend()) {

                                delete(ac);
                                deleteSubActivity(ac);// 删除子动态基本信息
                            } else {
                                ac.setTeamIDs("");
                                update(ac);
                            }
                        } else {
                            StringBuffer sb = new StringBuffer();
                            for (String str : temp) {
                                if (!str.equals(teamIDs)) {
                                    sb.append(str).append(",");
                                }
                            }
                            ac.setTeamIDs(sb.toString().substring(0,
                                    sb.length() - 1));
                            update(ac);
                        }
                    }
                }
                // The return value goes to onLoaded, which ignores it.
                return false;
            }

            @Override
            public void onLoaded(Boolean result) {
                System.out.println("activityTable deleteAll");

            }
        }).execute("");

    }

    /**
     * delete from comment delete from activity_user delete from tag
     * 
     * @param ac
     */
    private void deleteSubActivity(ActivityModel ac) {
        // Child rows in the comment, activity-user and tag tables are found by the same actID and
        // removed in turn; each table is opened afresh from this table's context.
        Map<String, Object> subwhere = new HashMap<String, Object>();
        subwhere.put("actID", ac.getActID());

        CommentTable commentTable = new CommentTable(getContext());
        commentTable.deleteAll(commentTable.query(subwhere));

        ActivityUserTable activityUserTable = new ActivityUserTable(
                getContext());
        activityUserTable.deleteAll(activityUserTable.query(subwhere));

        TagTable tagTable = new TagTable(getContext());
        tagTable.deleteAll(tagTable.query(subwhere));
    }

    @Override
    public boolean delete(ActivityModel model) {
        try {

            int result = dao.delete(model);
            if (result > 0) {

                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public ActivityModel queryById(String id) {
        try {
            return dao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<ActivityModel> queryByAll() {
        try {
            // No ordering is applied here, unlike the descending createOn order in query.
            return dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null, not an empty list, means the query failed.
        return null;
    }

    /**
     * page counts from 1, so page 1 gives offset 0. The filter map is handled as in query, and
     * each returned row gets its tags from one tag-table query per row.
     */
    public List<ActivityModel> queryByPageSize(Integer page, Integer pageSize,
            Map<String, Object> where) {
        List<ActivityModel> datas = new ArrayList<ActivityModel>();
        try {
            // limit is pageSize. Example: page 2, size 10 gives offset 10,
            // limit 10, so up to 10 rows come back.
            Where<ActivityModel, String> builder = dao.queryBuilder()
                    .limit((long) pageSize).offset((long) ((page - 1) * pageSize))
                    .orderBy(FIELD_CREATEON, false).where();
            PreparedQuery<ActivityModel> prepare = null;

            int i = 0;
            // All entries but the last in the map's iteration order become equality tests joined
            // by AND; the last becomes LIKE if it is a String containing %, otherwise equality,
            // and it also prepares the query.
            for (String key : where.keySet()) {
                Object value = where.get(key);
                if (i < where.size() - 1) {
                    builder.eq(key, value).and();
                } else {

                    if (value instanceof String
                            && value.toString().indexOf("%") != -1) {
                        prepare = builder.like(key, value).prepare();
                    } else {
                        prepare = builder.eq(key, value).prepare();

                    }
                }
                i++;
            }
            // An empty where map leaves prepare null; the page is then taken from every row.
            if (prepare == null) {
                prepare = dao.queryBuilder().limit((long) pageSize).offset((long) ((page - 1) * pageSize))
                        .orderBy(FIELD_CREATEON, false).prepare();
            }
            List<ActivityModel> query_Activity = dao.query(prepare);
            for (ActivityModel ac : query_Activity) {
                Map<String, Object> subwhere = new HashMap<String, Object>();
                subwhere.put("actID", ac.getActID());

                TagTable tagTable = new TagTable(getContext());
                List<TagModel> list = tagTable.query(subwhere);
                ac.setActTags(list);
                datas.add(ac);
            }

            return datas;

        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Unlike query, a failure here yields an empty list rather than null.
        return datas;
    }

    @Override
    public List<ActivityModel> query(Map<String, Object> where) {
        try {
            Where<ActivityModel, String> builder = dao.queryBuilder()
                    .orderBy(FIELD_CREATEON, false).where();
            PreparedQuery<ActivityModel> prepare = null;

            int i = 0;
            for (String key : where.keySet()) {
                Object value = where.get(key);

                if (i < where.size() - 1) {
                    builder.eq(key, value).and();
                } else {

                    if (value instanceof String
                            && value.toString().indexOf("%") != -1) {
                        prepare = builder.like(key, value).prepare();
                    } else {
                        prepare = builder.eq(key, value).prepare();

                    }
                }
                i++;
            }
            if (prepare == null) {
                // With no entries nothing was prepared, so all rows are read in the same order.
                return dao.queryBuilder().orderBy(FIELD_CREATEON, false).query();
            }
            return dao.query(prepare);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Null means the query failed; an empty list means nothing matched.
        return null;
    }

    /**
     * Synchronous read counterpart of the filtered deleteAll: it builds the same filter map, with
     * the same null rule for the Boolean parameters, and attaches each row's tags before
     * returning.
     */
    public List<ActivityModel> queryActivity(final Boolean isRecommend,
            final Boolean isFriend, final String teamIDs) {

        List<ActivityModel> datas = new ArrayList<ActivityModel>();
        Map<String, Object> where = new HashMap<String, Object>();
        if (isRecommend) {
            where.put(FIELD_IS_RECOMMEND, isRecommend);
        }

        if (isFriend) {
            where.put(FIELD_IS_FRIEND, isFriend);
        }

        if (!StringUtils.isEmpty(teamIDs)) {
            where.put(FIELD_TEAMIDS, "%" + teamIDs + "%");
        }

        List<ActivityModel> query_Activity = query(where);
        for (ActivityModel ac : query_Activity) {
            Map<String, Object> subwhere = new HashMap<String, Object>();
            subwhere.put("actID", ac.getActID());

            TagTable tagTable = new TagTable(getContext());
            List<TagModel> list = tagTable.query(subwhere);
            ac.setActTags(list);
            datas.add(ac);
        }
        return datas;
    }

}
