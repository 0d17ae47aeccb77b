/*
 * Drives a RecyclerView of user-profile sections, where each UserHomeEntity carries an itemType
 * plus the data for one kind of row. getBaseItemViewType turns an item's itemType into a view type
 * by subtracting 3, and onBaseCreateViewHolder maps that view type to one of nine holder classes.
 * onBaseBindViewHolder then chooses the binding call by the holder's class and attaches click and
 * long-click handlers. The OnUserHomeActionListener field is read by those handlers at click time,
 * but it is handed to the follow row's holder only when that row binds.
 */
package com.garvolix.seekliving.ui.user.info.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garvolix.seekliving.network.entity.EducationExperienceEntity;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LabelEntity;
import com.garvolix.seekliving.network.entity.UserInfoObj;
import com.garvolix.seekliving.network.entity.WorkExperienceEntity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseRecyclerHeadAdapter;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserAddViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserDynamicViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserEducationContentViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserEmptyViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserFollowViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserJobContentViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserLableViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserLineViewHolder;
import com.garvolix.seekliving.ui.user.info.viewHolder.UserTitleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class UserRecyclerAdapter extends BaseRecyclerHeadAdapter<UserRecyclerAdapter.UserHomeEntity> {
    /**
     * View-type codes 3 to 11, which getBaseItemViewType yields as itemType minus 3: an entity
     * with itemType 6 is shown with ITEM_TYPE_FOLLOW, and one with itemType 14 with
     * ITEM_TYPE_LINE. These fields are public static but not final, so reassigning one changes the
     * mapping for every instance.
     */
    public static int ITEM_TYPE_FOLLOW = 3;//关注与下拉菜单
    public static int ITEM_TYPE_DYNAMIC = 4;//动态
    public static int ITEM_TYPE_TITLE = 5;//标题栏
    public static int ITEM_TYPE_LABLE = 6;//用户标签
    public static int ITEM_TYPE_ADD_RESUME = 7;//添加简历
    public static int ITEM_TYPE_EMPTY_RESUME = 8;//添加实训经历
    public static int ITEM_TYPE_CONTENT_JOB = 9;//工作经历
    public static int ITEM_TYPE_CONTENT_EDUCATION = 10;//教育经历
    public static int ITEM_TYPE_LINE = 11;//分割线

    /**
     * Shared by the row click handlers and the follow row's holder; it may stay null, and the
     * click handlers check for null before calling it.
     */
    private OnUserHomeActionListener onUserHomeActionListener;

    public void setOnUserHomeActionListener(OnUserHomeActionListener listener) {
        this.onUserHomeActionListener = listener;
    }

    public UserRecyclerAdapter(Context context, String user_id) {
        super(context);
    }

    public UserRecyclerAdapter(Context context) {
        super(context);
    }


    /**
     * Picks the holder by comparing viewType against the ITEM_TYPE codes in turn, giving each
     * holder the adapter's context, inflater and the parent to inflate into. A view type outside 3
     * to 11 matches no branch and returns null.
     */
    @Override
    protected RecyclerView.ViewHolder onBaseCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_FOLLOW) {
            return new UserFollowViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_DYNAMIC) {
            return new UserDynamicViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_TITLE) {
            return new UserTitleViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_LABLE) {
            return new UserLableViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_ADD_RESUME) {
            return new UserAddViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_EMPTY_RESUME) {
            return new UserEmptyViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_CONTENT_JOB) {
            return new UserJobContentViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_CONTENT_EDUCATION) {
            return new UserEducationContentViewHolder(getContext(), getInflater(), parent);
        } else if (viewType == ITEM_TYPE_LINE) {
            return new UserLineViewHolder(getContext(), getInflater(), parent);
        }
        return null;
    }

    /**
     * Binds by the holder's runtime class, so it depends on onBaseCreateViewHolder having built
     * the holder that matches the item's view type. Every row except the line row gets its
     * UserHomeEntity and position through setData, while the line row gets only its position. The
     * follow holder is handed the listener first and then its data.
     */
    @Override
    protected void onBaseBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof UserFollowViewHolder) {
            UserFollowViewHolder userFollowViewHolder = (UserFollowViewHolder) holder;
            userFollowViewHolder.setOnUserHomeActionListener(onUserHomeActionListener);
            userFollowViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserDynamicViewHolder) {
            UserDynamicViewHolder userDynamicViewHolder = (UserDynamicViewHolder) holder;
            userDynamicViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserTitleViewHolder) {
            UserTitleViewHolder userTitleViewHolder = (UserTitleViewHolder) holder;
            userTitleViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserAddViewHolder) {
            UserAddViewHolder userAddViewHolder = (UserAddViewHolder) holder;
            userAddViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserEmptyViewHolder) {
            UserEmptyViewHolder userEmptyViewHolder = (UserEmptyViewHolder) holder;
            userEmptyViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserLableViewHolder) {
            UserLableViewHolder lableViewHolder = (UserLableViewHolder) holder;
            lableViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserJobContentViewHolder) {
            UserJobContentViewHolder userContentViewHolder = (UserJobContentViewHolder) holder;
            userContentViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserEducationContentViewHolder) {
            UserEducationContentViewHolder userContentViewHolder = (UserEducationContentViewHolder) holder;
            userContentViewHolder.setData(getItem(position), position);
        } else if (holder instanceof UserLineViewHolder) {
            UserLineViewHolder userLineViewHolder = (UserLineViewHolder) holder;
            userLineViewHolder.onBindData(position);
        }
        // A new click listener is attached on every bind and captures the bound position, so if
        // items shift without a rebind, the reported position is the one from the last bind. The
        // listener field itself is read when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onUserHomeActionListener != null) {
                    onUserHomeActionListener.onItemClick(v, position);
                }
            }
        });
        // Returns true whether or not a listener is set, so every long press is consumed and no
        // ordinary click is delivered after it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onUserHomeActionListener != null) {
                    onUserHomeActionListener.onItemLongClick(v, position);
                }
                return true;
            }
        });
    }

    /**
     * Maps an item to its view type by subtracting 3 from its itemType; for example, itemType 12
     * gives 9, ITEM_TYPE_CONTENT_JOB. getItem is called with the same position the base adapter
     * passes here.
     */
    @Override
    protected int getBaseItemViewType(int position) {
        return getItem(position).getItemType() - 3;
    }

    /**
     * Row taps and long presses report the view and the position captured at bind time.
     * onFollowOperatorClick is not called by this adapter; the whole listener is passed on to
     * UserFollowViewHolder.
     */
    public interface OnUserHomeActionListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onFollowOperatorClick();
    }

    /**
     * One row of the profile list: itemType selects the view type, and each constructor fills only
     * the fields its row kind needs, leaving the rest null.
     */
    public static class UserHomeEntity {
        private int itemType;//条目类型，减 3 后为视图类型
        private UserInfoObj userInfoObj;//用户详细信息
        private ArrayList<LabelEntity> labelEntities;//用户标签
        private ArrayList<HomeAttention> homeAttentions;
        private String type;
        private String key;


        private String title;
        private String pfid;
        private List<WorkExperienceEntity> workExperienceEntities;
        private List<EducationExperienceEntity> educationExperienceEntities;

        /**
         * Title row that sets only itemType, key and title; pfid, user info and every list stay
         * null.
         */
        public UserHomeEntity(int itemType, String key, String title) {
            this.itemType = itemType;
            this.key = key;
            this.title = title;
        }


        /**
         * Row carrying the user's info and label list together with pfid and key; type and the
         * other lists stay null.
         */
        public UserHomeEntity(int itemType, String pfid, String key, UserInfoObj userInfoObj, ArrayList<LabelEntity> labelEntities) {
            this.itemType = itemType;
            this.key = key;
            this.pfid = pfid;
            this.userInfoObj = userInfoObj;
            this.labelEntities = labelEntities;
        }

        /**
         * Row carrying user info tagged by type instead of key. Its parameter order (String then
         * UserInfoObj) keeps it distinct from the HomeAttention constructor below, whose list
         * comes before type.
         */
        public UserHomeEntity(int itemType, String pfid, String type, UserInfoObj userInfoObj) {
            this.itemType = itemType;
            this.type = type;
            this.pfid = pfid;
            this.userInfoObj = userInfoObj;
        }

        public UserHomeEntity(int itemType, String pfid, ArrayList<HomeAttention> homeAttentions, String type) {
            this.itemType = itemType;
            this.pfid = pfid;
            this.homeAttentions = homeAttentions;
            this.type = type;
        }

        /**
         * Work-experience row that stores itemType, pfid and the work list.
         */
        public UserHomeEntity(int itemType, String pfid, List<WorkExperienceEntity> workExperienceEntities, String key) {
            this.itemType = itemType;
            this.pfid = pfid;
            this.workExperienceEntities = workExperienceEntities;
        }

        /**
         * Education-experience row with no key parameter. Because both list parameters erase to
         * List, the differing argument count is what lets this overload coexist with the
         * work-experience one.
         */
        public UserHomeEntity(int itemType, String pfid, List<EducationExperienceEntity> educationExperienceEntities) {
            this.itemType = itemType;
            this.pfid = pfid;
            this.educationExperienceEntities = educationExperienceEntities;
        }

        /**
         * Bare row with only itemType set, so every getter on it except getItemType returns null.
         */
        public UserHomeEntity(int itemType) {
            this.itemType = itemType;
        }

        public int getItemType() {
            return itemType;
        }

        /**
         * Changing itemType on an item already in the adapter changes its view type, itemType
         * minus 3, the next time getBaseItemViewType is called for it.
         */
        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public UserInfoObj getUserInfoObj() {
            return userInfoObj;
        }

        public void setUserInfoObj(UserInfoObj userInfoObj) {
            this.userInfoObj = userInfoObj;
        }

        public String getPfid() {
            return pfid;
        }

        public void setPfid(String pfid) {
            this.pfid = pfid;
        }

        public ArrayList<HomeAttention> getHomeAttentions() {
            return homeAttentions;
        }

        public void setHomeAttentions(ArrayList<HomeAttention> homeAttentions) {
            this.homeAttentions = homeAttentions;
        }

        public List<WorkExperienceEntity> getWorkExperienceEntities() {
            return workExperienceEntities;
        }

        public void setWorkExperienceEntities(List<WorkExperienceEntity> workExperienceEntities) {
            this.workExperienceEntities = workExperienceEntities;
        }

        public List<EducationExperienceEntity> getEducationExperienceEntities() {
            return educationExperienceEntities;
        }

        public void setEducationExperienceEntities(List<EducationExperienceEntity> educationExperienceEntities) {
            this.educationExperienceEntities = educationExperienceEntities;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ArrayList<LabelEntity> getLabelEntities() {
            return labelEntities;
        }

        public void setLabelEntities(ArrayList<LabelEntity> labelEntities) {
            this.labelEntities = labelEntities;
        }
    }
}
