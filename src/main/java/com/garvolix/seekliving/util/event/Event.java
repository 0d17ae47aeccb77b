/*
 * Each event is a mutable bean that the sender fills through setters and then posts. Subscribers
 * read the tag to tell actions apart, then read only the fields that action uses. All events
 * extend TagEvent, so the tag can always be read through one type. Unset fields stay null, 0, 0.0
 * or false. Setters store what they are given, so lists, entities and bitmaps are shared with the
 * sender, not copied.
 */
package com.garvolix.seekliving.util.event;

import android.graphics.Bitmap;

import com.garvolix.seekliving.dataobject.MyFollow;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NotificationEntity;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.network.entity.EmploymentReportEntity;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.GroupObject;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.HonoraryAwardEntity;
import com.garvolix.seekliving.network.entity.IndividualProductionEntity;
import com.garvolix.seekliving.network.entity.InternshipExperienceEntity;
import com.garvolix.seekliving.network.entity.JobExpectationEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.network.entity.PracticePostEntity;
import com.garvolix.seekliving.network.entity.SchoolEnterpirseEntity;
import com.garvolix.seekliving.network.entity.SkillCertificateEntity;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.ui.me.adapter.StatisticsExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * EventBus message holders. Each event carries a tag naming the action; subscribers switch on it.
 */
public class Event {

    /** Common part: the action tag. */
    public static class TagEvent {
        /**
         * Null until set and never checked here, so sender and subscriber must spell a tag exactly
         * the same. With EventBus's default event inheritance, a subscriber that takes TagEvent
         * receives every event type below.
         */
        private String tag;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /** Likes, follows, deletes and refreshes of a dynamic post. */
    public static class HometItemPayClickEvent extends TagEvent {
        /**
         * Ids, counts and flags all travel as strings, exactly as the sender set them; nothing
         * here parses or checks them.
         */
        private String pkid, pfid, liketag, liknenum, iffollow, type, productid, keyword, topPubs;
        /**
         * Defaults to 0, which is also a valid position, so an unset index looks the same as the
         * first item.
         */
        private int index;
        private HomeAttention homeAttention;
        /**
         * The comment list is held by reference, so changes made to it after posting are seen by
         * every subscriber.
         */
        private List<PostCommentEntity> postCommentEntities;

        public String getPkid() { return pkid; }
        public void setPkid(String pkid) { this.pkid = pkid; }
        public String getPfid() { return pfid; }
        public void setPfid(String pfid) { this.pfid = pfid; }
        public String getLiketag() { return liketag; }
        public void setLiketag(String liketag) { this.liketag = liketag; }
        public String getLiknenum() { return liknenum; }
        public void setLiknenum(String liknenum) { this.liknenum = liknenum; }
        public String getIffollow() { return iffollow; }
        public void setIffollow(String iffollow) { this.iffollow = iffollow; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getProductid() { return productid; }
        public void setProductid(String productid) { this.productid = productid; }
        public String getKeyword() { return keyword; }
        public void setKeyword(String keyword) { this.keyword = keyword; }
        public String getTopPubs() { return topPubs; }
        public void setTopPubs(String topPubs) { this.topPubs = topPubs; }
        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        public HomeAttention getHomeAttention() { return homeAttention; }
        public void setHomeAttention(HomeAttention homeAttention) { this.homeAttention = homeAttention; }
        public List<PostCommentEntity> getPostCommentEntities() { return postCommentEntities; }
        public void setPostCommentEntities(List<PostCommentEntity> list) { this.postCommentEntities = list; }
    }

    /** Profile edits and photo-menu choices. */
    public static class UserEditEvent extends TagEvent {
        /**
         * Only the fields an action needs are filled in; the photo menu sets nothing but the tag.
         */
        private String address, bankName, bankNumber, description, email, headimg, interest, labels,
                nickname, phone, realName, resumePhone, selfAssessment, sex, sosPhone, roleType;
        private boolean bind;
        private int index;
        /**
         * The bitmaps are held by reference, so they stay in memory for as long as the event
         * object can be reached.
         */
        private Bitmap userbitmap, userbgbitmap;

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getBankName() { return bankName; }
        public void setBankName(String bankName) { this.bankName = bankName; }
        public String getBankNumber() { return bankNumber; }
        public void setBankNumber(String bankNumber) { this.bankNumber = bankNumber; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public String getEmail() { return email; }
        public void setEmail(String email) { this.email = email; }
        public String getHeadimg() { return headimg; }
        public void setHeadimg(String headimg) { this.headimg = headimg; }
        public String getInterest() { return interest; }
        public void setInterest(String interest) { this.interest = interest; }
        public String getLabels() { return labels; }
        public void setLabels(String labels) { this.labels = labels; }
        public String getNickname() { return nickname; }
        public void setNickname(String nickname) { this.nickname = nickname; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
        public String getRealName() { return realName; }
        public void setRealName(String realName) { this.realName = realName; }
        public String getResumePhone() { return resumePhone; }
        public void setResumePhone(String resumePhone) { this.resumePhone = resumePhone; }
        public String getSelfAssessment() { return selfAssessment; }
        public void setSelfAssessment(String selfAssessment) { this.selfAssessment = selfAssessment; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public String getSosPhone() { return sosPhone; }
        public void setSosPhone(String sosPhone) { this.sosPhone = sosPhone; }
        public void setRoleType(String roleType) { this.roleType = roleType; }
        public void setBind(boolean bind) { this.bind = bind; }
        public void setIndex(int index) { this.index = index; }
        public Bitmap getUserbitmap() { return userbitmap; }
        public void setUserbitmap(Bitmap userbitmap) { this.userbitmap = userbitmap; }
        public void setUserbgbitmap(Bitmap userbgbitmap) { this.userbgbitmap = userbgbitmap; }
    }

    /** Comment added to or deleted from a post. */
    public static class CommentClickEvent extends TagEvent {
        /**
         * Both ids are plain strings, kept as the sender set them.
         */
        private String homePkid, homePfid;
        /**
         * The comment entity is the sender's own object, not a copy.
         */
        private PostCommentEntity postCommentEntity;

        public String getHomePkid() { return homePkid; }
        public void setHomePkid(String homePkid) { this.homePkid = homePkid; }
        public void setHomePfid(String homePfid) { this.homePfid = homePfid; }
        public PostCommentEntity getPostCommentEntity() { return postCommentEntity; }
        public void setPostCommentEntity(PostCommentEntity entity) { this.postCommentEntity = entity; }
    }

    /** Image grid clicks and publish-screen selections. */
    public static class PublishViewColseAddClickEvent extends TagEvent {
        /**
         * index and checked stay 0 and false when the sender sets only the lists or the form data.
         */
        private int index;
        private boolean checked;
        private FormMataData formMataData;
        /**
         * Both lists are the sender's own ArrayList instances; neither is copied.
         */
        private ArrayList<GroupObject> groupList;
        private ArrayList<UserInfoEntity> userList;

        public int getIndex() { return index; }
        public void setIndex(int index) { this.index = index; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
        public void setFormMataData(FormMataData formMataData) { this.formMataData = formMataData; }
        public ArrayList<GroupObject> getGroupList() { return groupList; }
        public void setGroupList(ArrayList<GroupObject> groupList) { this.groupList = groupList; }
        public ArrayList<UserInfoEntity> getUserList() { return userList; }
        public void setUserList(ArrayList<UserInfoEntity> userList) { this.userList = userList; }
    }

    /** A value picked on an edit or select screen. */
    public static class EditEvent extends TagEvent {
        /**
         * Plain strings from the picking screen; null and empty values are passed on unchanged.
         */
        private String id, name, province, city;
        private CompanyItemEntity companyItemEntity;
        /**
         * Each entity stays null unless its setter was called.
         */
        private SchoolEnterpirseEntity schoolEnterpirseEntity;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getProvince() { return province; }
        public void setProvince(String province) { this.province = province; }
        public String getCity() { return city; }
        public void setCity(String city) { this.city = city; }
        public CompanyItemEntity getCompanyItemEntity() { return companyItemEntity; }
        public void setCompanyItemEntity(CompanyItemEntity entity) { this.companyItemEntity = entity; }
        public SchoolEnterpirseEntity getSchoolEnterpirseEntity() { return schoolEnterpirseEntity; }
        public void setSchoolEnterpirseEntity(SchoolEnterpirseEntity entity) { this.schoolEnterpirseEntity = entity; }
    }

    /** Resume section added, changed or deleted. */
    public static class ResumeEditEvent extends TagEvent {
        /**
         * The fields are independent: setting one entity does not clear the others, so a reused
         * event can carry several at once.
         */
        private String id;
        private HonoraryAwardEntity honoraryAwardEntity;
        private JobExpectationEntity jobExpectationEntity;
        private WorkExperienceEntity workExperienceEntity;
        private EducationExperienceEntity educationExperienceEntity;
        private InternshipExperienceEntity internshipExperienceEntity;
        private IndividualProductionEntity productionEntity;
        private SkillCertificateEntity skillCertificateEntity;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public HonoraryAwardEntity getHonoraryAwardEntity() { return honoraryAwardEntity; }
        public void setHonoraryAwardEntity(HonoraryAwardEntity e) { this.honoraryAwardEntity = e; }
        public JobExpectationEntity getJobExpectationEntity() { return jobExpectationEntity; }
        public void setJobExpectationEntity(JobExpectationEntity e) { this.jobExpectationEntity = e; }
        public WorkExperienceEntity getWorkExperienceEntity() { return workExperienceEntity; }
        public void setWorkExperienceEntity(WorkExperienceEntity e) { this.workExperienceEntity = e; }
        public EducationExperienceEntity getEducationExperienceEntity() { return educationExperienceEntity; }
        public void setEducationExperienceEntity(EducationExperienceEntity e) { this.educationExperienceEntity = e; }
        public InternshipExperienceEntity getInternshipExperienceEntity() { return internshipExperienceEntity; }
        public void setInternshipExperienceEntity(InternshipExperienceEntity e) { this.internshipExperienceEntity = e; }
        public IndividualProductionEntity getProductionEntity() { return productionEntity; }
        public void setProductionEntity(IndividualProductionEntity e) { this.productionEntity = e; }
        public SkillCertificateEntity getSkillCertificateEntity() { return skillCertificateEntity; }
        public void setSkillCertificateEntity(SkillCertificateEntity e) { this.skillCertificateEntity = e; }
    }

    /** Result of a select screen (city, position type, skills, date, place, ...). */
    public static class PublishSelectResultEvent extends TagEvent {
        /**
         * Names, codes and times are plain strings with no format check, so the start and end
         * times arrive exactly as the sender wrote them.
         */
        private String name, value, code, parentCode, parentName, tagValue, startTime, endTime;
        /**
         * Defaults to 0 when the sender does not set it.
         */
        private int resultCode;
        /**
         * Both are 0.0 until set, which is also a valid coordinate, so only the tag tells whether
         * they hold a real place.
         */
        private double lat, lng;
        /**
         * The sender's own list, held by reference.
         */
        private ArrayList<String> arrayValue;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getParentCode() { return parentCode; }
        public void setParentCode(String parentCode) { this.parentCode = parentCode; }
        public String getParentName() { return parentName; }
        public void setParentName(String parentName) { this.parentName = parentName; }
        public String getTagValue() { return tagValue; }
        public void setTagValue(String tagValue) { this.tagValue = tagValue; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public int getResultCode() { return resultCode; }
        public void setResultCode(int resultCode) { this.resultCode = resultCode; }
        public double getLat() { return lat; }
        public void setLat(double lat) { this.lat = lat; }
        public double getLng() { return lng; }
        public void setLng(double lng) { this.lng = lng; }
        public ArrayList<String> getArrayValue() { return arrayValue; }
        public void setArrayValue(ArrayList<String> arrayValue) { this.arrayValue = arrayValue; }
    }

    /** Notice read / deleted / refreshed. */
    public static class MessageEvent extends TagEvent {
        /**
         * All of these are strings kept exactly as given.
         */
        private String badgeKey, category, msgid, dataJson, message;
        private NotificationEntity notificationEntity;

        public String getBadgeKey() { return badgeKey; }
        public void setBadgeKey(String badgeKey) { this.badgeKey = badgeKey; }
        public void setCategory(String category) { this.category = category; }
        public String getMsgid() { return msgid; }
        public void setMsgid(String msgid) { this.msgid = msgid; }
        public String getDataJson() { return dataJson; }
        public String getMessage() { return message; }
        public NotificationEntity getNotificationEntity() { return notificationEntity; }
    }

    /**
     * Carries nothing but the tag.
     */
    public static class MyCloseClickEvent extends TagEvent {
    }

    public static class HometClassBtnClickEvent extends TagEvent {
        /**
         * Defaults to 0 when unset.
         */
        private int index;

        public void setIndex(int index) { this.index = index; }
    }

    public static class MyFollowEvent extends TagEvent {
        private int index;
        /**
         * The item is the sender's object, held by reference.
         */
        private MyFollow item;

        public void setIndex(int index) { this.index = index; }
        public MyFollow getItem() { return item; }
        public void setItem(MyFollow item) { this.item = item; }
    }

    public static class RefreshPracticePostEvent extends TagEvent {
        /**
         * Free text, stored as given.
         */
        private String remark;
        private PracticePostEntity practicePostEntity;

        public void setRemark(String remark) { this.remark = remark; }
        public PracticePostEntity getPracticePostEntity() { return practicePostEntity; }
    }

    public static class PrivacyEditEvent extends TagEvent {
        /**
         * A plain string id, null until set.
         */
        private String pfid;

        public String getPfid() { return pfid; }
        public void setPfid(String pfid) { this.pfid = pfid; }
    }

    public static class RefreshEmploymentReportEvent extends TagEvent {
        private EmploymentReportEntity employmentReportEntity;

        public EmploymentReportEntity getEmploymentReportEntity() { return employmentReportEntity; }
    }

    public static class GroupInfoEvent extends TagEvent {
        private String groupId, groupname;

        public String getGroupId() { return groupId; }
        public String getGroupname() { return groupname; }
    }

    public static class UserSearchEvent extends TagEvent {
        /**
         * The search text as the sender passed it, null until set; no trimming is done here.
         */
        private String searchstr;

        public String getSearchstr() { return searchstr; }
        public void setSearchstr(String searchstr) { this.searchstr = searchstr; }
    }

    /**
     * Carries nothing but the tag.
     */
    public static class BrandCardEditEvent extends TagEvent {
    }

    /** Statistics filter chosen (custom dates or filter entities). */
    public static class StatisticsEvent extends TagEvent {
        private String startTime, endTime;
        /**
         * The dates are plain strings; the filter list is the sender's own ArrayList, not a copy.
         */
        private ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> statisticsEntities;

        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> getStatisticsEntities() { return statisticsEntities; }
        public void setStatisticsEntities(ArrayList<StatisticsExpandableListAdapter.StatisticsEntity> list) { this.statisticsEntities = list; }
    }

    public static class DiscoverFollowEvent extends TagEvent {
        /**
         * Both ids are plain strings, null until set.
         */
        private String pfid, pkid;

        public String getPfid() { return pfid; }
        public void setPfid(String pfid) { this.pfid = pfid; }
        public String getPkid() { return pkid; }
        public void setPkid(String pkid) { this.pkid = pkid; }
    }

    /** Download progress of an app update (percent). */
    public static class UpdateVersionEvent extends TagEvent {
        /**
         * Stored as given, with no clamping to 0 to 100.
         */
        private int progress;

        public void setProgress(int progress) { this.progress = progress; }
    }

    /**
     * Carries nothing but the tag.
     */
    public static class ProductDetailedImageClickEvent extends TagEvent {
    }

    /**
     * Carries nothing but the tag.
     */
    public static class ImageCropEvent extends TagEvent {
    }
}
