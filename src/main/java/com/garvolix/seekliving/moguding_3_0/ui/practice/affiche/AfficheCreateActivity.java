/*
 * A screen for writing an announcement: a title bar with a publish action and a content field
 * capped at contentMaxLength characters, with a live counter shown as "（n/max）". start opens it
 * for a result. The base class's initData drives setup in a fixed order: EventBus registration,
 * then intent reading, then the title bar, then the content field and its counter. The counter
 * depends on the text watcher, which initContentEdit attaches right after finding the field.
 */
package com.garvolix.seekliving.moguding_3_0.ui.practice.affiche;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.ui.edit.EmojiDisableLengthFilter;
import com.garvolix.seekliving.widget.XEditText;

import org.greenrobot.eventbus.EventBus;

public class AfficheCreateActivity extends TitleBarXActivity {

    /**
     * Passed by start as the request code, so the caller's onActivityResult matches on this value.
     */
    public static final int AFFICHE_RESULTCODE = 1001;
    public static final String RESULT_CODE = "resultCode";

    private XEditText et_content;

    private TextView content_count_tv;

    /**
     * One limit is shared by the input filter and the counter text, so changing it here keeps the
     * two in step.
     */
    private int contentMaxLength = 20;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AfficheCreateActivity.class);
        activity.startActivityForResult(intent, AFFICHE_RESULTCODE);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Registers with EventBus before any views are set up.
        EventBus.getDefault().register(this);

        getBundleData();

        initTitleView();
        initContentView();
        initData();
    }

    /**
     * 获取上一个页面的数据
     */
    private void getBundleData() {
        getIntent();
    }

    /**
     * 设置标题栏View
     */
    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.p_affiche_create);
        setOtherText(R.string.publish);
        setOtherTextBackground(R.drawable.yellow_radius20_bg);
        setOtherTextSizeColor(R.color.app_white_color);
        setOtherClickable(true);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * 设置内容View
     */
    private void initContentView() {
        initContentEdit();
    }

    private View.OnClickListener onClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };
    }


    /**
     * 初始化添加内容
     */
    private void initContentEdit() {
        et_content = (XEditText) findViewById(R.id.et_content);
        //过滤特殊表情
        et_content.setFilters(new InputFilter[]{new EmojiDisableLengthFilter(contentMaxLength)});
        et_content.addTextChangedListener(new TextChangeListener());
        content_count_tv = (TextView) findViewById(R.id.content_count_tv);
        // Starts at zero because the field is empty, for example "（0/20）".
        String tempStr = "（" + 0 + "/" + contentMaxLength + "）";
        content_count_tv.setText(tempStr);
    }


    private class TextChangeListener implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the whole text after the change, so its length is the current count; typing
            // five characters shows "（5/20）".
            String tempStr = "（" + s.length() + "/" + contentMaxLength + "）";
            content_count_tv.setText(tempStr);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void initData() {

    }


    @Override
    public int getLayoutId() {
        // Supplies the layout that holds et_content and content_count_tv, which initContentEdit
        // looks up by id.
        return R.layout.activity_affiche_create;
    }

}
