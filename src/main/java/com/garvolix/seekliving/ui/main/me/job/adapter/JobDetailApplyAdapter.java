/*
 * Builds round CircleImageView cells in code and binds each UserModel to a head picture. A user
 * with a URL gets the loaded picture, a user without one gets a default photo, and a null item
 * gets the "more" icon. A cell's size is computed once, when the cell is created, from the window
 * width.
 */
package com.garvolix.seekliving.ui.main.me.job.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;

/**
 * The applicants strip of a job: one round head picture per applicant, sized to an eighth of the
 * screen; a null entry is the "more" cell at the end.
 */
public class JobDetailApplyAdapter extends DefaultAdapter<UserModel> {

    public JobDetailApplyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleImageView head = (CircleImageView) convertView;
        if (head == null) {
            head = new CircleImageView(getContext());
            // The window width minus Tools.dip2px(30), divided by eight with integer division. For
            // example, if the width is 1080 and dip2px returns 90, (1080 − 90) / 8 = 123 px
            // square.
            int size = (Tools.getWindowSize(getContext()).widthPixels - Tools.dip2px(getContext(), 30)) / 8;
            head.setLayoutParams(new AbsListView.LayoutParams(size, size));
            // The same padding on all four sides, taken from Tools.dip2px(3).
            int pad = Tools.dip2px(getContext(), 3);
            head.setPadding(pad, pad, pad, pad);
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        UserModel user = getItem(position);
        // The null check must come first, because the other branches call getUserImgUrl on the
        // item.
        if (user == null) {
            head.setImageResource(R.drawable.icon_job_show_more);
        } else if (!StringUtils.isEmpty(user.getUserImgUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), user.getUserImgUrl(), head);
        } else {
            head.setImageResource(R.drawable.icon_me_contact_photo);
        }
        return head;
    }
}
