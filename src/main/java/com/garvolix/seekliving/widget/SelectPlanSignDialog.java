/*
 * Shows a centered dialog that lists internship plans, one radio button per row, with the row
 * whose plan id matches the constructor's planId checked first. The inner adapter keeps the
 * selection as a position-to-boolean map plus selectInt, and updates selectInt whenever it binds a
 * checked row. On confirm, the OK handler reads selectInt, saves the chosen plan id, today's date
 * and the checkbox choice to SPUtils, and may change the plan's sign value. It then posts that
 * same entity on the default EventBus and dismisses.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

public class SelectPlanSignDialog extends Dialog {
    private List<InternshipPlanDbEntity> planEntityList;
    private ListView lv_plan_list;
    private ImageView iv_cancel_dialog;
    private CheckBox ck_7day_notip;
    private Button bt_ok;
    private String planId;
    private String method;

    /**
     * requestWindowFeature must run before setContentView, or Android throws. The views are looked
     * up only after the layout is set. planId and method must be non-null, because getView and the
     * OK handler call equals on them.
     */
    public SelectPlanSignDialog(Context context, int themeResId,
                                List<InternshipPlanDbEntity> planEntityList, String planId,String method) {
        super(context, themeResId);
        this.planEntityList = planEntityList;
        this.planId = planId;
        this.method=method;
        View contentView = View.inflate(context, R.layout.dialog_select_plan,
                null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        initWindowParams();
        initContentView();
    }

    /**
     * Sizes the window to wrap its content, centers it, and gives it a transparent background and
     * the PhotoStyle animation. Back-press cancelling is enabled.
     */
    private void initWindowParams() {
        Window window = getWindow();
        // 使Dialog的背景变透明
        window.setBackgroundDrawableResource(R.drawable.photo_transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.PhotoStyle); // 添加动画
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        setCancelable(true);
    }

    private void initContentView() {
        lv_plan_list = (ListView) findViewById(R.id.lv_plan_list);
       final SelectPlanAdapter adapter = new SelectPlanAdapter(getContext());
        adapter.addModels(planEntityList);

        lv_plan_list.setAdapter(adapter);
        // Scrolls the list to the row whose plan id matches; if several match, the last one wins.
        // Each entity must return a non-null plan id here.
        for (int i = 0; i < planEntityList.size(); i++) {

            if (planEntityList.get(i).getPlanId().equals( planId)) {
                lv_plan_list.setSelection(i);
            }
        }
        iv_cancel_dialog = (ImageView) findViewById(R.id.iv_cancel_dialog);
        iv_cancel_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPlanSignDialog.this.dismiss();
            }
        });

        ck_7day_notip = (CheckBox) findViewById(R.id.ck_7day_notip);

        bt_ok = (Button) findViewById(R.id.bt_ok);

        // selectInt starts at 0 and changes only as rows bind, so confirming without touching
        // anything picks the preselected row, or row 0 if none matched. With an empty list, get(0)
        // throws.
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SPUtils.getInstance().put("planId",
                        planEntityList.get(adapter.selectInt).getPlanId());

                Date date = new Date(System.currentTimeMillis());

                // Produces a date-only string of the form yyyy-MM-dd in the device's default time
                // zone; it is written under both today and, when the box is ticked, sevenday.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                String time = simpleDateFormat.format(date);


                SPUtils.getInstance().put("today",
                        time);

                // Written as false on every confirm, whatever the checkbox state.
                SPUtils.getInstance().put("day_is_tip", false);

                // A ticked box stores the date under sevenday and sets notips true. An unticked
                // box only sets notips false and leaves any earlier sevenday value as it was.
                if (ck_7day_notip.isChecked()) {
                    SPUtils.getInstance().put("sevenday",
                            time);
                    SPUtils.getInstance().put("notips",
                            true);
                } else {
                    SPUtils.getInstance().put("notips",
                            false);
                }
                // The change is made on the caller's own list entry before posting, so subscribers
                // and the caller both see sign value 3.
                if (method.equals("2")) {

                    planEntityList.get(adapter.selectInt).setIsSign(3);
                }
                EventBus.getDefault().post(planEntityList.get(adapter.selectInt));
                SelectPlanSignDialog.this.dismiss();

            }
        });
    }

    /**
     * Keeps single-choice state across row recycling. Checked rows are kept in states, and
     * selectInt always holds the position of the last row bound as checked.
     */
    class SelectPlanAdapter extends DefaultBaseAdapter<InternshipPlanDbEntity> {
         /**
          * Keyed by adapter position. A position that is absent counts as unchecked, which is why
          * the lookup in getView checks for null.
          */
         public HashMap<Integer, Boolean> states = new HashMap<Integer, Boolean>();
        private int selectInt = 0;

        public SelectPlanAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = SelectPlanSignDialog.this.getLayoutInflater().inflate(R.layout.item_select_plan, parent, false);
                holder = new ViewHolder();
                holder.tv_item_planName = (TextView) convertView.findViewById(R.id.tv_item_planName);
                holder.tv_item_planDate = (TextView) convertView.findViewById(R.id.tv_item_planDate);
                holder.rb_item_plan = (RadioButton) convertView.findViewById(R.id.rb_item_plan);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            InternshipPlanDbEntity entity = getItem(position);

            holder.tv_item_planName.setText(entity.getPlanName());

            if (TextUtils.isEmpty(entity.getTeacherName())) {
                // Takes the first ten characters of each time, so both times must be at least ten
                // characters long. For example, "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd", giving
                // "start~end", followed by a space and the teacher name when one is set.
                holder.tv_item_planDate.setText(entity.getStartTime().substring(0, 10) + "~" + entity.getEndTime().substring(0, 10));
            } else {
                holder.tv_item_planDate.setText(entity.getStartTime().substring(0, 10) + "~" + entity.getEndTime().substring(0, 10) + " " + entity.getTeacherName());
            }

            // Runs once for the matching plan. Clearing planId afterwards stops later rebinds from
            // forcing this row back on after the user picks another. It also makes the
            // constructor's planId empty from then on.
            if (planId.equals(entity.getPlanId())) {

                states.put(position, true);
                selectInt = position;
                holder.rb_item_plan.setChecked(true);

                planId = "";
            }
            // Clears every position and then marks this one. notifyDataSetChanged rebinds the
            // visible rows, so only this radio shows checked, and its rebind sets selectInt.
            holder.rb_item_plan .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i  = 0;i<getCount();i++){

                        states.put(i, false);
                    }
                    states.put(position, true);

                    notifyDataSetChanged();
                }
            });
            // The else branch is needed because a recycled convertView may still show a checked
            // radio from another position.
            if (states.get(position) != null && states.get(position)) {
                holder.rb_item_plan.setChecked(true);
                selectInt = position;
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
