/*
 * Shows class names in a popup list and reports the tapped name and its position to a listener.
 * The view and adapter are built once in the constructor from the given list. Each show creates a
 * new full-screen PopupWindow around that same view. It then refreshes the adapter, so the entry
 * equal to the passed title is drawn in the darker color. Tapping an item does not close the
 * popup.
 */
package com.garvolix.seekliving.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ClassSelectWindow {

    private Context context;

    private View view;

    private ListView listLV;

    private ArrayList<String> classList;

    private ClassListAdapter adapter;

    /**
     * The name to highlight; it is set on each show and read by the adapter's getView.
     */
    private String titlename;

    private OnDismissListener onDismissListener;

    private OnActionClassSelectListener onActionClassSelectListener;

    /**
     * hidePopWindow sets this to null, and every show creates it again.
     */
    private PopupWindow mPopWindow;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public ClassSelectWindow(Context context, ArrayList<String> classList,
                             OnActionClassSelectListener onActionClassSelectListener) {
        this.context = context;
        this.classList = classList;
        this.onActionClassSelectListener = onActionClassSelectListener;
        initView();
    }

    private Resources getResources() {
        return context.getResources();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(
                R.layout.popup_class_select_view, null);
        listLV = (ListView) view.findViewById(R.id.lv_list);
        adapter = new ClassListAdapter(context);
        adapter.addModels(classList);
        listLV.setAdapter(adapter);
        listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // The item comes from the adapter, so the reported name matches the tapped row.
                String schoolImpl = (String) adapter.getItem(position);
                if (onActionClassSelectListener != null) {
                    onActionClassSelectListener.classSelectClick(schoolImpl,
                            position);
                }
            }
        });
    }

    public void showPopWindow(View parent, String titlename, int gravity,
                              int xoff, int yoff) {
        // If the popup is visible, it is closed and nothing is shown, so repeated calls toggle it.
        if (hidePopWindow()) {
            return;
        }
        this.titlename = titlename;
        adapter.notifyDataSetChanged();
        // Casts context to Activity, so anything other than an Activity context throws
        // ClassCastException here.
        int widthScreen = Tools.getWindowSize((Activity) context).widthPixels;
        int heightScreen = Tools.getWindowSize((Activity) context).heightPixels;
        initPopWindow(view, widthScreen, heightScreen);
        // A gravity of -1 means the popup drops below parent, shifted by xoff and yoff. Any other
        // value places it in the parent's window with that gravity.
        if (-1 == gravity) {
            mPopWindow.showAsDropDown(parent, xoff, yoff);
        } else {
            mPopWindow.showAtLocation(parent, gravity, xoff, yoff);
        }
    }

    /**
     * Returns true only when it actually closed a showing popup.
     */
    public boolean hidePopWindow() {
        if (null != mPopWindow && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
            return true;
        }
        return false;
    }

    private void initPopWindow(View view, int widthM, int heightM) {
        // The final true makes the popup focusable, so it can receive key events such as back.
        mPopWindow = new PopupWindow(view, widthM, heightM, true);
        mPopWindow.setAnimationStyle(R.style.TopBottomPopAnimationFade);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.transparent1));
        // The content view must be focusable in touch mode for the key listener below to get the
        // back key.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // This is attached to each new PopupWindow, so it must be set before showPopWindow. It
        // also fires when hidePopWindow dismisses the popup.
        if (onDismissListener != null) {
            mPopWindow.setOnDismissListener(onDismissListener);
        }
        // Back closes the popup and consumes the key; if nothing was showing, the key is not
        // consumed.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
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

    public class ClassListAdapter extends DefaultAdapter<String> {

        public ClassListAdapter(Context context) {
            super(context);
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            // A row is inflated, and its views are cached in a ViewHolder tag, only when there is
            // no recycled convertView.
            if (convertView == null) {
                convertView = getInflater().inflate(
                        R.layout.popup_class_select_item, parent, false);
                vh = new ViewHolder();
                vh.image_iv = (ImageView) convertView
                        .findViewById(R.id.image_iv);
                vh.classname_tv = (TextView) convertView
                        .findViewById(R.id.classname_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            String school = (String) getItem(position);
            vh.classname_tv.setText(school);
            // A null item would throw here; a null titlename simply highlights no row.
            if (school.equals(titlename)) {
                vh.classname_tv.setTextColor(getResources()
                        .getColor(R.color.app_black_content_color));
            } else {
                vh.classname_tv.setTextColor(getResources().getColor(
                        R.color.app_black9_content_color));
            }
            return convertView;
        }

        class ViewHolder {
            ImageView image_iv;
            TextView classname_tv;
        }
    }

    public interface OnActionClassSelectListener {

        void classSelectClick(String classname, int position);
    }

}
