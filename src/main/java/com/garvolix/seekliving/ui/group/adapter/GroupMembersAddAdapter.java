/*
 * Binds a list of users who can be added to a group. Each row shows a head image and a nickname,
 * and may also show a gender icon and a school name. A user whose ifaddgroup value is the string
 * "true" gets an already-in-group marker in place of the checkbox; for every other user the
 * checkbox mirrors isCheck. The school name comes from parsing the user's orgJson string with
 * Gson. setData only swaps the list reference, and rows are rebuilt from the new list once the
 * adapter is notified.
 */
package com.garvolix.seekliving.ui.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.image.RoundedCornersImage;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class GroupMembersAddAdapter extends BaseAdapter {

    /**
     * Replaced wholesale by setData; getCount and getView read whichever list is current.
     */
    private List<UserInfoEntity> mList;
    private Context mContext;

    @SuppressWarnings("WeakerAccess")
    public class ViewHolder {
        RoundedCornersImage user_img;
        TextView user_name_txt;
        TextView school_tv;
        CheckBox cb_set_check;
        ImageView iv_been_in_group;
        ImageView sex_iv;
    }

    public GroupMembersAddAdapter(Context context, List<UserInfoEntity> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Does not call notifyDataSetChanged, so the view keeps its old rows until that is called.
     */
    public void setData(List<UserInfoEntity> list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserInfoEntity getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final UserInfoEntity item = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_group_add_member, parent,
                            false);
            holder.user_img = (RoundedCornersImage) convertView
                    .findViewById(R.id.user_img);
            holder.user_name_txt = (TextView) convertView
                    .findViewById(R.id.user_name_txt);
            holder.cb_set_check = (CheckBox) convertView
                    .findViewById(R.id.cb_set_check);
            holder.iv_been_in_group = (ImageView) convertView
                    .findViewById(R.id.iv_been_in_group);
            holder.sex_iv = (ImageView) convertView.findViewById(R.id.sex_iv);
            holder.school_tv = (TextView) convertView.findViewById(R.id.school_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Calling equals on the literal treats a null ifaddgroup as not in the group; only the
        // exact string "true" hides the checkbox.
        if ("true".equals(mList.get(position).getIfaddgroup())) {
            holder.cb_set_check.setVisibility(View.GONE);
            holder.iv_been_in_group.setVisibility(View.VISIBLE);
        } else {
            holder.cb_set_check.setVisibility(View.VISIBLE);
            holder.iv_been_in_group.setVisibility(View.GONE);
        }
        // Check state is written on every bind because a recycled checkbox keeps the previous
        // row's state.
        if (item.isCheck()) {
            holder.cb_set_check.setChecked(true);
        } else {
            holder.cb_set_check.setChecked(false);
        }

        holder.user_img.setImageResource(R.drawable.head_default);
        holder.user_name_txt.setText(item.getNikeName());
        String qiniuImageUrl = item.getHeadImg();
        String qiniuUrl = ImageLoaderUtil
                .getInstance()
                .getQiniuImageSizeUrl(qiniuImageUrl,
                        Tools.dip2px(mContext, 40));
        ImageLoaderUtil
                .getInstance()
                .displayImage(mContext, qiniuUrl, holder.user_img,
                        ImageLoaderUtil.getInstance().getHeaderOptions());

        holder.user_img.setTag(position);
        // Both optional views are hidden first and shown only when their data is present, so a
        // reused row never keeps the last user's gender or school.
        holder.sex_iv.setVisibility(View.GONE);
        holder.school_tv.setVisibility(View.GONE);
        String gender = item.getGender();
        if (!StringUtil.isEmpty(gender)) {
            holder.sex_iv.setVisibility(View.VISIBLE);
            // Any non-empty value other than "1" shows the female icon: "1" gives the male icon,
            // while "2" or any other text gives the female one.
            if (gender.equals("1")) {
                holder.sex_iv.setImageResource(R.drawable.me_sex_m_icon);
            } else {
                holder.sex_iv.setImageResource(R.drawable.me_sex_f_icon);
            }
        }
        String orgJson = item.getOrgJson();
        String schoolName = "";
        // The commons-lang3 isEmpty treats null and "" alike, so users without orgJson skip
        // parsing and keep an empty school name.
        if (!StringUtils.isEmpty(orgJson)) {
            UserLoginInfoMode.OrgJsonBean orgJsonBean = GsonUtils.fromJson(orgJson,
                    UserLoginInfoMode.OrgJsonBean.class);
            schoolName = orgJsonBean.getSchoolName();
        }
        // The school view stays hidden when the parsed bean has no school name.
        if (!StringUtil.isEmpty(schoolName)) {
            holder.school_tv.setVisibility(View.VISIBLE);
            holder.school_tv.setText(schoolName);
        }
        return convertView;
    }
}
