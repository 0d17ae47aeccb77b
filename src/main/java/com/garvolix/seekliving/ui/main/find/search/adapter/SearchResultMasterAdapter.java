/*
 * Builds each grid cell in code as a vertical LinearLayout holding a 48 dp CircleImageView above a
 * 12 sp name TextView. Each bind then loads the HttpUserModel's head picture, or a default photo,
 * and sets the name. A cell's structure is created once; later binds find its two children by
 * index.
 */
package com.garvolix.seekliving.ui.main.find.search.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.http.base.HttpUserModel;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.views.image.CircleImageView;

import java.util.List;

/**
 * One grid cell per master in the combined search result: the round head picture over the name.
 * The type says how many text lines a cell shows under the picture (1 = the name only).
 */
public class SearchResultMasterAdapter extends DefaultAdapter<HttpUserModel> {

    /**
     * Read only when a cell is built. A value of 1 or less puts the name TextView in single-line
     * mode.
     */
    private final int type;

    public SearchResultMasterAdapter(Context context, int type, List<HttpUserModel> masters) {
        super(context);
        this.type = type;
        // A null list leaves the adapter empty instead of failing.
        if (masters != null) {
            addModels(masters);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            Context context = getContext();
            float density = context.getResources().getDisplayMetrics().density;
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Sizes are dp times density. At density 3.0 the padding is 18 px and the picture is
            // 144 px square.
            int pad = (int) (6 * density);
            cell.setPadding(pad, pad, pad, pad);
            int size = (int) (48 * density);
            cell.addView(new CircleImageView(context), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(context);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setGravity(Gravity.CENTER);
            name.setMaxLines(type);
            name.setSingleLine(type <= 1);
            cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        HttpUserModel user = getItem(position);
        // The children are fetched by index 0 and 1, so the order they are added above must not
        // change.
        CircleImageView head = (CircleImageView) cell.getChildAt(0);
        // The default photo covers users without a picture, and it also replaces the previous head
        // on a recycled cell.
        if (!StringUtils.isEmpty(user.getUserImgUrl())) {
            ImageLoaderUtil.getInstance().displaySmallHeadImage(getContext(), user.getUserImgUrl(), head);
        } else {
            head.setImageResource(R.drawable.icon_me_contact_photo);
        }
        ((TextView) cell.getChildAt(1)).setText(user.getUserName());
        return cell;
    }
}
