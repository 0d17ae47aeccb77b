/*
 * A toggling, full-window plan picker. The class extends PopupWindow, but what it actually shows
 * is a separate PopupWindow, mPopWindow, built fresh on each showPopWindow around a content view
 * that was inflated once. If the picker is already open, showPopWindow closes it and returns.
 * Otherwise it records the selected plan, refreshes the rows so the plan with a matching id is
 * highlighted, and opens the window. A row tap only forwards the entity and position to the
 * listener; the window closes through hidePopWindow, the Back key, or the select_plan_tv view.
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
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class PracticePlanSelectWindow extends PopupWindow {
    private View view;
    private Context context;
    private ListView listLV;
    private PopupWindow mPopWindow;
    private PlanListAdapter adapter;
    private List<InternshipPlanDbEntity> planList;
    private OnActionPlanSelectListener onActionPlanSelectListener;
    private OnDismissListener onDismissListener;

    /**
     * Read by the adapter while it binds rows to pick the highlight color. null means no row is
     * highlighted.
     */
    private InternshipPlanDbEntity selectPlanEntity;

    /**
     * Overrides PopupWindow's setter so the listener is stored here and attached to each inner
     * mPopWindow when it is built. It only affects windows built after the call.
     */
    @Override
    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public PracticePlanSelectWindow(Context context, List<InternshipPlanDbEntity> planList,
                                    OnActionPlanSelectListener onActionPlanSelectListener) {
        super();
        this.context = context;
        this.planList = planList;
        this.onActionPlanSelectListener = onActionPlanSelectListener;
        initView();
    }

    private Resources getResources() {
        return context.getResources();
    }

    private void initView() {
        // Inflated once and reused as the content of every inner window. The adapter and click
        // handlers set up here therefore persist between shows.
        view = LayoutInflater.from(context).inflate(R.layout.popup_class_select_view, null);

        view.findViewById(R.id.select_plan_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePopWindow();
            }
        });

        listLV = (ListView) view.findViewById(R.id.lv_list);
        adapter = new PlanListAdapter(context);
        adapter.addModels(planList);
        listLV.setAdapter(adapter);
        listLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InternshipPlanDbEntity entity = (InternshipPlanDbEntity) adapter.getItem(position);

                // The window is not closed here. The caller calls hidePopWindow if the pick should
                // close it.
                if (onActionPlanSelectListener != null) {
                    onActionPlanSelectListener.planSelectClick(entity, position);
                }
            }
        });
    }

    /**
     * A gravity of −1 selects showAsDropDown under parentView with offsets x and y. Any other
     * value goes to showAtLocation. context must be an Activity because it is cast for the
     * window-size lookup.
     */
    public void showPopWindow(View parentView, InternshipPlanDbEntity selectPlanEntity, int gravity, int x, int y) {
        // 防止重复按按钮
        if (hidePopWindow()) {
            return;
        }
        this.selectPlanEntity = selectPlanEntity;
        // The selection has just changed, so visible rows rebind and move the highlight.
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

    /** * 隐藏Pop框 */
    public boolean hidePopWindow() {
        // Returns true only when it actually closed a visible window. Nulling mPopWindow means the
        // next showPopWindow builds a new one.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            mPopWindow = null;
            return true;
        }
        return false;
    }

    private void initPopWindow(View contentView, int width, int height) {
        // Passing focusable true lets the content view receive key events, such as Back, through
        // the listener below.
        mPopWindow = new PopupWindow(contentView, width, height, true);
        mPopWindow.setAnimationStyle(R.style.TopBottomPopAnimationFade);
        mPopWindow.setOutsideTouchable(true);
        // 要为popWindow设置一个背景才有效
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.photo_transparent));
        // 设置popupWindow可聚焦
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        // Attached only when a listener was set before this window was built.
        if (onDismissListener != null) {
            mPopWindow.setOnDismissListener(onDismissListener);
        }
        contentView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back is consumed only if it closed the window. Otherwise it passes on to the
                // activity.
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

    /**
     * Binds each plan's name. A row is highlighted when its planId equals the selected plan's
     * planId.
     */
    public class PlanListAdapter extends DefaultAdapter<InternshipPlanDbEntity> {

        public PlanListAdapter(Context context) {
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

            InternshipPlanDbEntity entity = (InternshipPlanDbEntity) getItem(position);
            holder.schoolname_tv.setText(entity.getPlanName());
            if(selectPlanEntity != null) {
                if(selectPlanEntity.getPlanId().equals(entity.getPlanId())) {
                    holder.schoolname_tv.setTextColor(getResources().getColor(R.color.title_bg_color));
                } else {
                    holder.schoolname_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));
                }
            } else {
                holder.schoolname_tv.setTextColor(getResources().getColor(R.color.app_black_content_color));
            }

            return convertView;
        }

        class ViewHolder {
            TextView schoolname_tv;
        }
    }


    public interface OnActionPlanSelectListener{
        void planSelectClick(InternshipPlanDbEntity plan, int position);
    }


}
