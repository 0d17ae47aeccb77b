/*
 * Hands out table access objects for the app's local data, with one getter per kind of record.
 * Each getter returns the shared ITable interface, typed to its item model. One lazily created
 * instance serves all callers, but it holds no state. Every getter builds a fresh table object
 * from the given Context on each call, so callers never share a table instance through this
 * factory.
 */
package com.garvolix.seekliving.db;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.db.album.AlbumModel;
import com.garvolix.seekliving.db.album.AlbumTable;
import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.db.college.CollegeTable;
import com.garvolix.seekliving.db.contact.ContactTable;
import com.garvolix.seekliving.db.district.District;
import com.garvolix.seekliving.db.district.DistrictTable;
import com.garvolix.seekliving.db.district.city.CityTable;
import com.garvolix.seekliving.db.district.histoty.city.HistoryCityModel;
import com.garvolix.seekliving.db.district.histoty.city.HistoryCityTable;
import com.garvolix.seekliving.db.district.province.ProvinceTable;
import com.garvolix.seekliving.db.district.top.city.TopCityTable;
import com.garvolix.seekliving.db.friend.FriendApplyModel;
import com.garvolix.seekliving.db.friend.FriendApplyTable;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.friend.FriendTable;
import com.garvolix.seekliving.db.jobshow.ActivityModel;
import com.garvolix.seekliving.db.jobshow.ActivityTable;
import com.garvolix.seekliving.db.jobshow.ActivityUserModel;
import com.garvolix.seekliving.db.jobshow.ActivityUserTable;
import com.garvolix.seekliving.db.jobshow.CommentModel;
import com.garvolix.seekliving.db.jobshow.CommentTable;
import com.garvolix.seekliving.db.jobshow.TagModel;
import com.garvolix.seekliving.db.jobshow.TagTable;
import com.garvolix.seekliving.db.message.MessageModel;
import com.garvolix.seekliving.db.message.MessageTable;
import com.garvolix.seekliving.db.position.PositionTagModel;
import com.garvolix.seekliving.db.position.PositionTagTable;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.db.team.TeamChatTable;
import com.garvolix.seekliving.db.team.TeamFileModel;
import com.garvolix.seekliving.db.team.TeamFileTable;
import com.garvolix.seekliving.db.team.TeamMemberModel;
import com.garvolix.seekliving.db.team.TeamMemberTable;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.db.team.TeamNotifyTable;
import com.garvolix.seekliving.db.team.TeamTable;
import com.garvolix.seekliving.ui.main.me.friend.adapter.ContactAdapter;

public class TableFactory {

    /**
     * The holder class is loaded only on the first getInstance call. JVM class initialization then
     * builds INSTANCE exactly once, even under concurrent first calls, without explicit locking.
     */
    private static class TableFactoryHolder {
        final static TableFactory INSTANCE = new TableFactory();
    }

    public static TableFactory getInstance() {
        return TableFactoryHolder.INSTANCE;
    }

    /**
     * Items here are of the contact list adapter's view model type, not a class from the db
     * package.
     */
    public ITable<ContactAdapter.ViewTypeModel> getContactTable(Context context) {
        return new ContactTable(context);
    }

    public ITable<FriendModel> getFriendTable(Context context) {
        return new FriendTable(context);
    }

    /**
     * DatabaseHelper drops and rebuilds the FriendApplyModel table when its stored schema lacks an
     * id column, so rows read through this table object can vanish after such a rebuild.
     */
    public ITable<FriendApplyModel> getFriendApplyTable(Context context) {
        return new FriendApplyTable(context);
    }

    public ITable<MessageModel> getMessageTable(Context context) {
        return new MessageTable(context);
    }

    /**
     * This getter and the city, province and top city getters all return District items, so
     * callers choose the data source by which getter they call, not by item type.
     */
    public ITable<District> getDistrictTable(Context context) {
        return new DistrictTable(context);
    }

    public ITable<District> getCityTable(Context context) {
        return new CityTable(context);
    }

    public ITable<District> getProvinceTable(Context context) {
        return new ProvinceTable(context);
    }

    public ITable<HistoryCityModel> getHistoryCityTable(Context context) {
        return new HistoryCityTable(context);
    }

    public ITable<AlbumModel> getAlbumTable(Context context) {
        return new AlbumTable(context);
    }

    public ITable<District> getTopCityTable(Context context) {
        return new TopCityTable(context);
    }

    public ITable<TeamModel> getTeamTable(Context context) {
        return new TeamTable(context);
    }

    public ITable<TeamChatModel> getTeamChatTable(Context context) {
        return new TeamChatTable(context);
    }

    public ITable<TeamMemberModel> getTeamMemberTable(Context context) {
        return new TeamMemberTable(context);
    }

    public ITable<TeamNotifyModel> getTeamNotifyTable(Context context) {
        return new TeamNotifyTable(context);
    }

    public ITable<ActivityModel> getActivityTable(Context context) {
        return new ActivityTable(context);
    }

    public ITable<CommentModel> getCommentTable(Context context) {
        return new CommentTable(context);
    }

    public ITable<TagModel> getTagTable(Context context) {
        return new TagTable(context);
    }

    public ITable<ActivityUserModel> getActivityUserTable(Context context) {
        return new ActivityUserTable(context);
    }

    public ITable<TeamFileModel> getTeamFileTable(Context context) {
        return new TeamFileTable(context);
    }

    /**
     * DatabaseHelper creates the PositionTagModel table in both onCreate and onUpgrade, so it is
     * present on new and upgraded installs.
     */
    public ITable<PositionTagModel> getPositionTagTable(Context context) {
        return new PositionTagTable(context);
    }

    /**
     * DatabaseHelper creates the backing CollegeModel table in both onCreate and onUpgrade.
     */
    public ITable<CollegeModel> getCollegeTable(Context context) {
        return new CollegeTable(context);
    }
}
