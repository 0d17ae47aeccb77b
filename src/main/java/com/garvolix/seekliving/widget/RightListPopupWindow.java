/*
 * Wraps a PopupWindow around a list whose rows are RightListType constants or RightListModel
 * entries, each shown as a title with an optional icon. The constructor builds the list view and
 * adapter once. Each show call creates a new PopupWindow around that content, so
 * setOnDismissListener must be called before show to take effect. Passing a text color switches
 * both the row styling in PopAdapter and the popup background to the dark variant. Row clicks go
 * straight to the caller's item listener.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class RightListPopupWindow {

    /**
     * Predefined entries; an image resource of 0 means the row hides its icon.
     */
    public static enum RightListType {

        All(0, R.string.all_text),
        Find_Friend(R.drawable.message_createfriend, R.string.find_friend),
        Create_Group(R.drawable.message_creategroup, R.string.group_create_title),
        Guidance_Teacher(0, R.string.guidance_teacher),
        Class_Teacher(0, R.string.class_teacher),
        Friend_Delete(0, R.string.right_friend_delete),
        Friend_Share(0, R.string.share_text),
        Team_Create(0, R.string.team_create_title_text),
        Team_Exit(0, R.string.right_team_exit),
        Team_Apply_Friend(0, R.string.team_invite_add_title_text),
        Team_Delete_Friend(0, R.string.right_team_delete_friend),
        Team_Notity_Create(0, R.string.p_affiche_create),
        Team_Notity_Delete(0, R.string.right_team_notity_delete);

        private int imageRes;
        private int titleRes;

        RightListType(int imageRes, int titleRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    /** An entry given by its title and icon (0 for none), like a RightListType. */
    public static class RightListModel {
        private final int titleRes;
        private final int imageRes;

        public RightListModel(int titleRes, int imageRes) {
            this.titleRes = titleRes;
            this.imageRes = imageRes;
        }

        public int getTitleRes() {
            return titleRes;
        }

        public int getImageRes() {
            return imageRes;
        }
    }

    private Context context;
    private int popWidth;
    /**
     * Items may mix RightListType and RightListModel elements; any other element type fails the
     * cast in PopAdapter.getView.
     */
    private ArrayList<?> arrays;
    private PopupWindow popWindow;
    private View contentView;
    private Drawable backGround = null;
    /**
     * Null selects the light style. A non-null value must be a color string that Color.parseColor
     * accepts, such as #FFFFFF, or binding throws.
     */
    private String textColor = null;

    private AdapterView.OnItemClickListener listener;
    private PopupWindow.OnDismissListener onDismissListener;

    public RightListPopupWindow(Context context, int popWidth, ArrayList<?> arrays, AdapterView.OnItemClickListener listener) {
        this.context = context;
        this.popWidth = popWidth;
        this.arrays = arrays;
        this.listener = listener;
        initView();
    }

    public RightListPopupWindow(Context context, int popWidth, ArrayList<?> arrays, AdapterView.OnItemClickListener listener, String textColor) {
        this.context = context;
        this.popWidth = popWidth;
        this.arrays = arrays;
        this.listener = listener;
        this.textColor = textColor;
        initView();
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }


    @SuppressWarnings("unchecked")
    private void initView() {
        // Inflated without a parent; the PopupWindow created in show becomes its container.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_right_list_popup, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_list);
        PopAdapter adapter = null;
        // The style is fixed here, since textColor is only ever set by the constructor.
        if (textColor == null) {
            adapter = new PopAdapter(context);
        } else {
            adapter = new PopAdapter(context, textColor);
        }
        // Items are stored as plain Objects and only mapped to models when each row is bound.
        adapter.addModels((ArrayList<Object>) arrays);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
    }

    public void setBackground(int backGround) {
        this.backGround = context.getResources().getDrawable(backGround);
    }


    /**
     * A gravity of -1 anchors the popup below parent, with x and y as offsets. Any other value
     * places it in parent's window by that gravity at x, y. The width comes from the constructor
     * and the height wraps the list.
     */
    @SuppressLint("NewApi")
    public void show(View parent, int gravity, int x, int y) {
        popWindow = new PopupWindow(contentView, popWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);

        if (textColor == null) {
            popWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.right_popup_window_bg));
        } else {
            popWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.right_popup_window_blackbg));
        }
        if (popWindow != null) {
            popWindow.setOnDismissListener(onDismissListener);
        }

        if (-1 == gravity) {
            popWindow.showAsDropDown(parent, x, y);
        } else {
            popWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    /**
     * Does nothing before the first show.
     */
    public void dismiss() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    /**
     * Returns false until show has been called.
     */
    public boolean isShowing() {
        if (popWindow != null) {
            return popWindow.isShowing();
        }
        return false;
    }

    public static class PopAdapter extends DefaultAdapter<Object> {
        String textColor = null;

        public PopAdapter(Context context) {
            super(context);
        }

        public PopAdapter(Context context, String textColor) {
            super(context);
            this.textColor = textColor;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new holder is built on every bind, so views are looked up and the tag is replaced
            // even for recycled rows.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.layout_right_list_popup_item, null);
            }
            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.driver = convertView.findViewById(R.id.driver);
            holder.rl_right = (RelativeLayout) convertView.findViewById(R.id.rl_right);
            convertView.setTag(holder);


            Object item = getItem(position);
            // Enum constants are converted to a model so both item kinds bind the same way.
            RightListModel listType = item instanceof RightListType
                    ? new RightListModel(((RightListType) item).getTitleRes(), ((RightListType) item).getImageRes())
                    : (RightListModel) item;
            holder.tv_text.setText(listType.getTitleRes());

            // In the dark style, the text and divider take textColor and the row background is a
            // fixed dark grey.
            if (textColor != null) {
                holder.tv_text.setTextColor(Color.parseColor(textColor));
                holder.driver.setBackgroundColor(Color.parseColor(textColor));
                holder.rl_right.setBackgroundColor(Color.parseColor("#4C4C4C"));
            }

            int imageRes = listType.getImageRes();
            // An icon resource of 0 hides the icon entirely. Visibility is set both ways because
            // rows are recycled.
            if (imageRes == 0) {
                holder.iv_icon.setVisibility(View.GONE);
            } else {
                holder.iv_icon.setVisibility(View.VISIBLE);
                holder.iv_icon.setImageResource(imageRes);
            }

            // Hides the divider under the last row only. It is set both ways for the same
            // recycling reason.
            if (position == getCount() - 1) {
                holder.driver.setVisibility(View.GONE);
            } else {
                holder.driver.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    public static class ViewHolder {
        public TextView tv_text = null;
        ImageView iv_icon = null;
        View driver = null;
        RelativeLayout rl_right = null;
    }

}
