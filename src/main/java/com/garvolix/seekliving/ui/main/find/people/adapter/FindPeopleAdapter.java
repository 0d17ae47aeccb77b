/*
 * Binds UserModel items to "find people" list rows and caches each row's views in a ViewHolder on
 * first inflate. Every visible field is reset on each bind, so recycled rows carry no data from
 * the previous user. Distance is shown in metres or kilometres. At most two tags are shown, and
 * the tag strip is hidden when there are none.
 */
package com.garvolix.seekliving.ui.main.find.people.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;

import java.util.List;

public class FindPeopleAdapter extends DefaultAdapter<UserModel> {

    public FindPeopleAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the looked-up child views of a row, stored as the row's tag so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        ImageView photoIV;
        TextView nameTV;
        LinearLayout labelLV;
        ImageView sexIV;
        TextView ageTV;
        TextView fromTV;
        TextView descriptionTV;
        TextView distanceTV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = getInflater().inflate(
                    R.layout.layout_item_find_people, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.photoIV = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            viewHolder.nameTV = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.labelLV = (LinearLayout) convertView
                    .findViewById(R.id.lv_label);
            viewHolder.sexIV = (ImageView) convertView.findViewById(R.id.iv_sex);
            viewHolder.ageTV = (TextView) convertView.findViewById(R.id.tv_age);
            viewHolder.fromTV = (TextView) convertView
                    .findViewById(R.id.tv_from);
            viewHolder.descriptionTV = (TextView) convertView
                    .findViewById(R.id.tv_description);
            viewHolder.distanceTV = (TextView) convertView
                    .findViewById(R.id.tv_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final UserModel userModel = (UserModel) getItem(position);
        // Every branch sets the photo, because a recycled ImageView would otherwise keep the
        // previous user's picture.
        if (!TextUtils.isEmpty(userModel.getUserImgUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), 
                    userModel.getUserImgUrl(), viewHolder.photoIV);
        } else {
            viewHolder.photoIV.setImageResource(R.drawable.icon_me_contact_photo);
        }
        viewHolder.nameTV.setText(userModel.getUserName());
        // Only an exact match with the Man value gets the male icon; any other value, including
        // null, gets the female icon.
        if (SexType.Man.getValue().equals(userModel.getUserGender())) {
            viewHolder.sexIV.setImageResource(R.drawable.icon_people_sex_man);
        } else {
            viewHolder.sexIV.setImageResource(R.drawable.icon_people_sex_woman);
        }

        String age = userModel.getUserAge();
        // An age of "0" means no age is known and shows a placeholder text; any other value gets a
        // years suffix.
        if ("0".equals(age)) {
            viewHolder.ageTV.setText(R.string.find_people_age_null_text);
        } else {
            viewHolder.ageTV.setText(userModel.getUserAge() + "岁");
        }
        String location = userModel.getUserLocation();
        if (!StringUtils.isEmpty(location)) {
            viewHolder.fromTV.setText(location);
        } else {
            viewHolder.fromTV.setText(R.string.find_people_null_default_text);
        }
        viewHolder.descriptionTV.setText(userModel.getUserDescription());

        // The distance string must parse as an int. Values above 1000 are divided by 1000.0 and
        // passed to the StringUtils helper; for example, 1530 becomes 1.53, shown as "1.53km".
        // Exactly 1000 stays "1000m".
        int userDistance = Integer.parseInt(userModel.getUserDistance());
        if (userDistance > 1000) {//大于1000 m就换算成km
            double roundUserDistance = Math.round(userDistance) / 1000.0;
            Double twoDecimalPointDouble = StringUtils.getTwoDecimalPointDouble(roundUserDistance);
            viewHolder.distanceTV.setText(twoDecimalPointDouble + "km");
        } else {
            viewHolder.distanceTV.setText(userDistance + "m");
        }
        if(userModel.getUserTags() != null && userModel.getUserTags().size() != 0){
            viewHolder.labelLV.setVisibility(View.VISIBLE);
            // Old tag views are cleared first, since a recycled row still holds the previous
            // user's tags.
            viewHolder.labelLV.removeAllViews();
            List<String> tagList = userModel.getUserTags();
            int i = 0;
            for(String tagName : tagList){//添加tag，最多显示两个
                // The counter stops the loop after two tags, so a user with five tags shows only
                // the first two.
                if(i == 2){
                    break;
                }
                TextView tagTV = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.
                        layout_item_find_people_tag, viewHolder.labelLV, false);
                tagTV.setText(tagName);
                viewHolder.labelLV.addView(tagTV);
                i++;
            }
        }else{
            viewHolder.labelLV.removeAllViews();
            viewHolder.labelLV.setVisibility(View.GONE);
        }
        return convertView;
    }
}
