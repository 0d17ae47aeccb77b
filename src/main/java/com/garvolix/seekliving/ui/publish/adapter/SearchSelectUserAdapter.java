/*
 * Lists users for a search-and-select screen, showing each UserInfoEntity's avatar, nickname, fan
 * count and checked state. Rows are recycled through a ViewHolder kept in each row view's tag.
 */
package com.garvolix.seekliving.ui.publish.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.UserInfoEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

/**
 * 搜索选人的Adapter
 */
public class SearchSelectUserAdapter extends DefaultAdapter<UserInfoEntity> {

    public SearchSelectUserAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // On first use the row is inflated and its child views are cached in the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.layout_item_select_user, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.userImg = (ImageView) convertView.findViewById(R.id.user_img);
            viewHolder.userName = (TextView) convertView.findViewById(R.id.user_name);
            viewHolder.fansTxt = (TextView) convertView.findViewById(R.id.fans_txt);
            viewHolder.cb_set_check = (CheckBox) convertView.findViewById(R.id.cb_set_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        UserInfoEntity userFollow = getItem(position);
        String url = userFollow.getHeadImg();
        // An empty URL, or one of the two bare upload paths, gets the default head image instead
        // of a network load.
        if (StringUtil.isEmpty(url) || url.equals("/upload/null") || url.equals("/upload/")) {
            viewHolder.userImg.setImageResource(R.drawable.head_default);
        } else {
            // Asks ImageLoaderUtil for a URL sized to 40 dp converted to pixels, then loads it
            // with the header display options.
            String imgUrl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(url, Tools.dip2px(getContext(), 40.0F));
            ImageLoaderUtil.getInstance().displayImage(getContext(), imgUrl, viewHolder.userImg,
                    ImageLoaderUtil.getInstance().getHeaderOptions());
        }
        viewHolder.userName.setText(userFollow.getNikeName());
        // Fills the fans_count string resource with the fan count as text.
        viewHolder.fansTxt.setText(getContext().getString(R.string.fans_count, String.valueOf(userFollow.getFansNum())));
        // Both states are set explicitly, because a recycled row would otherwise keep the checkbox
        // state of the user it showed before.
        if(userFollow.isCheck()){
        	viewHolder.cb_set_check.setChecked(true);
        }else{
        	viewHolder.cb_set_check.setChecked(false);
        }
        

        return convertView;
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    class ViewHolder {
        public ImageView userImg;
        public TextView userName;
        public TextView fansTxt;
        CheckBox cb_set_check;
    }

}
