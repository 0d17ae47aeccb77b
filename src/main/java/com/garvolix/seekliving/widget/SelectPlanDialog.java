/*
 * Shows a centered dialog listing internship plans as radio rows, preselecting the plan whose id
 * matches the one passed in. Selection lives in the adapter: states maps row positions to checked,
 * and selectInt records the last row bound as checked. Confirming stores the chosen plan id,
 * today's date and the reminder flags through SPUtils. It then posts the chosen plan entity on the
 * default EventBus and closes the dialog.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.db.InternshipPlanDbEntity;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectPlanDialog extends Dialog {
    private ImageView iv_cancel_dialog;
    private ListView lv_plan_list;
    private CheckBox ck_7day_notip;
    private List<InternshipPlanDbEntity> planEntityList;
    private Button bt_ok;
    private String planId;

    /**
     * requestWindowFeature has to come before setContentView, and both must come before
     * initContentView, whose findViewById calls need the inflated content.
     */
    public SelectPlanDialog(Context context, int themeResId, List<InternshipPlanDbEntity> planEntityList, String planId) {

        super(context, themeResId);
        this.planEntityList = planEntityList;
        this.planId = planId;

        View view = View.inflate(context, R.layout.dialog_select_plan, null); //加载布局

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(view);           //设置内容

        initWindowParams();
        initContentView();

    }

    /**
     * The transparent background and wrap-content size leave the dialog's look to its layout.
     * Being cancelable lets the back key close it.
     */
    private void initWindowParams() {

        Window win = this.getWindow();
        win.setBackgroundDrawableResource(R.drawable.photo_transparent);
        win.setGravity(Gravity.CENTER);
        win.setWindowAnimations(R.style.PhotoStyle);
        win.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(true);
    }

    private void initContentView() {

        lv_plan_list = findViewById(R.id.lv_plan_list);
        SelectPlanAdapter adapter = new SelectPlanAdapter(getContext());
        adapter.addModels(planEntityList);
        // Marks the matching plan as checked and clears planId so the check in getView cannot mark
        // it again. With no match, selectInt stays 0.
        for (int i = 0; i < planEntityList.size(); i++) {
            if (planId.equals(planEntityList.get(i).getPlanId())) {
                adapter.states.put(i, true);
                adapter.selectInt = i;
                planId = "";
                break;
            }
        }
        lv_plan_list.setAdapter(adapter);

        iv_cancel_dialog = findViewById(R.id.iv_cancel_dialog);
        iv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPlanDialog.this.dismiss();
            }
        });
        ck_7day_notip = findViewById(R.id.ck_7day_notip);

        bt_ok = findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // adapter.selectInt starts at the preselected plan and is updated when a row bound
                // as checked is drawn; it defaults to 0, the first plan, if nothing has been marked.
                SPUtils.getInstance().put("planId", planEntityList.get(adapter.selectInt).getPlanId());
                // Today is stored as yyyy-MM-dd in the default time zone, and day_is_tip is reset
                // to false alongside it.
                Date dt = new Date(System.currentTimeMillis());   //System.currentTimeMillis()获得系统的当前毫秒时间
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String today = simpleDateFormat.format(dt);
                SPUtils.getInstance().put("today", today);
                SPUtils.getInstance().put("day_is_tip", false);
                // A checked box also records today under sevenday and sets notips to true.
                // Otherwise notips is cleared and sevenday keeps its old value.
                if (ck_7day_notip.isChecked()) {
                    SPUtils.getInstance().put("sevenday", today);
                    SPUtils.getInstance().put("notips", true);
                } else {
                    SPUtils.getInstance().put("notips", false);
                }
                // Subscribers receive the selected plan entity itself. The list needs at least one
                // plan, because index 0 is used when nothing else was marked.
                EventBus.getDefault().post(planEntityList.get(adapter.selectInt));
                SelectPlanDialog.this.dismiss();

            }
        });
    }

    class SelectPlanAdapter extends DefaultBaseAdapter<InternshipPlanDbEntity> {

        /**
         * Per-position checked flags; a missing key means unchecked.
         */
        public HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
        private int selectInt = 0;

        public SelectPlanAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {

                convertView = SelectPlanDialog.this.getLayoutInflater().inflate(R.layout.item_select_plan, parent, false);
                holder = new ViewHolder();
                holder.tv_item_planName = convertView.findViewById(R.id.tv_item_planName);
                holder.tv_item_planDate = convertView.findViewById(R.id.tv_item_planDate);
                holder.rb_item_plan = convertView.findViewById(R.id.rb_item_plan);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            InternshipPlanDbEntity planEntity = (InternshipPlanDbEntity) getItem(position);

            holder.tv_item_planName.setText(planEntity.getPlanName());
            if (TextUtils.isEmpty(planEntity.getTeacherName())) {
                // Shows the first ten characters of the start and end times joined by ~, so each
                // time must be at least ten characters long. The teacher name follows after a
                // space when present.
                holder.tv_item_planDate.setText(planEntity.getStartTime().substring(0, 10) + "~" + planEntity.getEndTime().substring(0, 10));

            } else {

                holder.tv_item_planDate.setText(planEntity.getStartTime().substring(0, 10) + "~" + planEntity.getEndTime().substring(0, 10)+" "+planEntity.getTeacherName());
            }

            if (planId.equals(planEntity.getPlanId())) {
                states.put(position, true);
                holder.rb_item_plan.setChecked(true);
                planId = "";
            }

            // The listener is set on every bind so a recycled radio button reports its current
            // position. A tap unchecks all rows, checks this one and rebinds, and that rebind is
            // when selectInt moves to it.
            holder.rb_item_plan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int i = 0; i < getCount(); i++) {
                        states.put(i, false);
                    }
                    states.put(position, true);
                    notifyDataSetChanged();
                }
            });
            // Every branch sets the checked state explicitly, because a recycled row keeps
            // whatever state the row it last showed had.
            if (states.get(position) != null) {
                if (states.get(position)) {
                    holder.rb_item_plan.setChecked(true);
                    selectInt = position;
                } else {
                    holder.rb_item_plan.setChecked(false);
                }
            } else {
                holder.rb_item_plan.setChecked(false);
            }


            return convertView;
        }

        class ViewHolder {
            TextView tv_item_planName;
            TextView tv_item_planDate;
            RadioButton rb_item_plan;
        }
    }

}
