/*
 * Shows a bottom sheet with a single wheel listing the label names of the given position tags,
 * plus an optional title and a confirm button. The title and starting index are stored by the
 * setters and applied in onCreate, which runs once on the first show. Setters called after that
 * have no effect on the views. On confirm, the wheel's selected index is passed to the listener.
 * That index lines up with the supplied list, so the caller can map it back to a tag.
 */
package com.garvolix.seekliving.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.position.PositionTagModel;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.date.ArrayWheelAdapter;
import com.garvolix.seekliving.views.date.WheelView;

import java.util.List;

public class WheelJobIndustryDialog extends Dialog {
    private String title;

    /**
     * This is the index the wheel starts on. For example, with three tags and a value of 1, the
     * wheel opens on the second label.
     */
    private int currentItem = 0;
    private WheelView wheel_industry;
    private List<PositionTagModel> tagModelList;


    /**
     * The list is kept as given and read only in initView. It must not be null at that point,
     * because its size is read there.
     */
    public WheelJobIndustryDialog(Context context, List<PositionTagModel> tagModels) {
        super(context);
        this.tagModelList = tagModels;
    }

    private OnDilaogActionListener onDilaogActionListener;

    public interface OnDilaogActionListener {
        void onConfirmClick(int currentIndex);
    }

    public void setOnDilaogActionListener(OnDilaogActionListener onDilaogActionListener) {
        this.onDilaogActionListener = onDilaogActionListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_job_industry);
        initWindowParams();
        initView();
    }

    private void initWindowParams() {
        Window win = getWindow();
        win.setBackgroundDrawableResource(R.drawable.photo_transparent);
        win.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        win.setLayout(params.width, params.height);
        win.setWindowAnimations(R.style.PhotoStyle);
    }

    public void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // If the title is empty, the text from the layout is kept.
        if (!StringUtils.isEmpty(title)) {
            tv_title.setText(title);
        }

        Button bt_confirm = (Button) findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the confirm button neither reports a value nor closes the
                // dialog.
                if(onDilaogActionListener != null) {
                    // wheel_industry is assigned further down in this method. That is still before
                    // any click can happen, so it is set when this runs.
                    onDilaogActionListener.onConfirmClick(wheel_industry.getCurrentItem());
                    dismiss();
                }
            }
        });

        wheel_industry = (WheelView) findViewById(R.id.wheel_industry);
        // Labels are copied in list order, so wheel position i corresponds to tagModelList.get(i).
        // An empty list gives an empty wheel.
        String[] items = new String[tagModelList.size()];
        for (int i = 0; i < tagModelList.size(); i++) {
            PositionTagModel positionTagModel = tagModelList.get(i);
            items[i] = positionTagModel.getLabelName();
        }
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<>(items, 10);
        wheel_industry.setAdapter(arrayWheelAdapter);
        wheel_industry.setCurrentItem(currentItem);
        // With non-cyclic scrolling, the wheel stops at the first and last labels instead of
        // wrapping around.
        wheel_industry.setCyclic(false);
        wheel_industry.setLabel("");
        // Converts 20 sp to pixels for this screen's density and writes the result directly into
        // the wheel's TEXT_SIZE field.
        int textSize = Tools.sp2px(getContext(), 20.0F);
        wheel_industry.TEXT_SIZE = textSize;
    }

}
