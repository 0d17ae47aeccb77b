/*
 * A toggling, full-window picker for a list of names. It works like the plan picker: a single
 * inflated view hosts a fresh inner PopupWindow on each showPopWindow. A second call while the
 * picker is open closes it instead. The titlename passed in decides which row is highlighted. A
 * row tap forwards the name and its position to the listener without closing the window; Back or
 * hidePopWindow closes it.
 */
package com.garvolix.seekliving.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;

public class PracticeSchoolSelectWindow extends PopupWindow {
    private View view;
    private Context context;
    private ListView listLV;
    private PopupWindow mPopWindow;
    private SchoolListAdapter adapter;
    /**
     * The name compared with each row. The matching row is drawn in the highlight color.
     */
    private String titlename;
    private OnDismissListener onDismissListener;
    private ArrayList<String> classList;
    private OnActionClassSelectListener onActionClassSelectListener;

    /**
     * Stored here and attached to each inner window as it is built, so it must be set before
     * showPopWindow.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public PracticeSchoolSelectWindow(Context context, ArrayList<String> classList, OnActionClassSelectListener onActionClassSelectListener) {
        super();
        this.context = context;
        this.classList = classList;
        this.onActionClassSelectListener = onActionClassSelectListener;
        initView();
    }

    private Resources getResources() {
        return context.getResources();
    }

    private void initView() {

        // Inflated once and reused by every inner window. The layout may contain other views, but
        // only lv_list gets a handler.
        view = LayoutInflater.from(context).inflate(R.layout.popup_class_select_view, null);

        listLV = (ListView) view.findViewById(R.id.lv_list);
        adapter = new SchoolListAdapter(context);
        adapter.addModels(classList);
        listLV.setAdapter(adapter);
        listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String name = (String) adapter.getItem(position);


                // The window stays open. Closing it on a pick is up to the caller.
                if (onActionClassSelectListener != null) {
                    onActionClassSelectListener.classSelectClick(name, position);
                }
            }
        });
    }

    /**
     * −1 for gravity means showAsDropDown with offsets x and y relative to parentView. Any other
     * value uses showAtLocation. context is cast to Activity to read the window size.
     */
    public void showPopWindow(View parentView, String titlename, int gravity, int x, int y) {
        // 防止重复按按钮
        if (hidePopWindow()) {
            return;
        }
        this.titlename = titlename;
        // Rebinding picks up the new titlename, so the highlight moves to the matching row.
        adapter.notifyDataSetChanged();
        // 显示窗口
        int contendWidth = Tools.getWindowSize((Activity) context).widthPixels;
        int contendHeight = Tools.getWindowSize((Activity) context).heightPixels;
        initPopWindow(view, contendWidth, contendHeight);
        if (-1 == gravity) {
            mPopWindow.showAsDropDown(parentView, x, y);
        } else {
            mPopWindow.showAtLocation(parentView, gravity, x, y);
        }
    }

    /**
     * Returns true only if a visible window was closed. That result makes showPopWindow act as a
     * toggle and lets Back be consumed.
     */
    public boolean hidePopWindow() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
            return true;
        }
        return false;
    }

    /**
     * The focusable inner window lets the content view's key listener see Back. The listener set
     * earlier is attached if one exists.
     */
    private void initPopWindow(View contentView, int width, int height) {
        mPopWindow = new PopupWindow(contentView, width, height, true);
        mPopWindow.setAnimationStyle(R.style.TopBottomPopAnimationFade);
        mPopWindow.setOutsideTouchable(true);
        // 要为popWindow设置一个背景才有效
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_transparent));
        // 设置popupWindow可聚焦
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        if (onDismissListener != null) {
            mPopWindow.setOnDismissListener(onDismissListener);
        }
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (hidePopWindow()) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    public class SchoolListAdapter extends DefaultAdapter<String> {

        public SchoolListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.popup_school_select_item, parent, false);
                holder = new ViewHolder();
                holder.schoolname_tv = (TextView) convertView
                        .findViewById(R.id.schoolname_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String name = (String) getItem(position);
            holder.schoolname_tv.setText(name);
            // Names are compared with equals. A null titlename highlights no row, since
            // equals(null) is false.
            if (name.equals(titlename)) {
                holder.schoolname_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
            } else {
                holder.schoolname_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));
            }
            return convertView;
        }

        class ViewHolder {
            TextView schoolname_tv;
        }

    }


    public interface OnActionClassSelectListener{
        void classSelectClick(String name, int position);
    }


}
