/*
 * Shows a success screen after a form is submitted or a sign-in is done. A caller opens it through
 * start, which packs five strings into the intent. onCreate reads them back, binds the views, then
 * chooses the image and title from formType and shows the tips text. The action button appears
 * only when actionEnabled is "1"; it opens url in HtmlWebViewActivity and closes this screen.
 * Every key press is swallowed, so the screen closes only through the close icon or the action
 * button.
 */
package com.garvolix.seekliving.ui.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 
 * 提交成功弹出框、签到
 *
 */
@SuppressLint("InflateParams")
public class PublishSuccessDialog extends BaseActivity implements View.OnClickListener {
    
    /**
     * All five values travel as String extras under fixed keys that getBundleData reads back; pass
     * "1" as actionEnabled to show the action button.
     */
    public static void start(Context context, String formType, String tips, String url, String actionEnabled, String actionTitle) {
        Intent intent = new Intent(context, PublishSuccessDialog.class);
        intent.putExtra("formType", formType);
        intent.putExtra("tips", tips);
        intent.putExtra("url", url);
        intent.putExtra("actionEnabled", actionEnabled);
        intent.putExtra("actionTitle", actionTitle);
        context.startActivity(intent);
    }
    
    private TextView pop_success_tv, tips_tv;
    
    private Button opendetails_btn;
    
    private ImageView pop_image_iv;
        
    private String formType; // 类型 ，和发布form主题同意
    
    private String tips, url;
    
    private String actionEnabled, actionTitle;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_publish_layout);
        // Reading the extras must come before initData, which uses them, and initContentView must
        // also run first so the views initData writes to are not null.
        getBundleData();
        initContentView();
        initData();
    }
    
    // 屏蔽所有按键（包括返回键）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super consumes every key-down event, back included, so
        // the back key never dismisses this screen.
        return true;
    }
    
    private void getBundleData() {
        Intent intent = getIntent();
        formType = intent.getStringExtra("formType");
        tips = intent.getStringExtra("tips");
        url = intent.getStringExtra("url");
        actionEnabled = intent.getStringExtra("actionEnabled");
        actionTitle = intent.getStringExtra("actionTitle");
    }
    
    private void initContentView() {
        pop_image_iv = (ImageView) findViewById(R.id.pop_image_iv);
        pop_success_tv = (TextView) findViewById(R.id.pop_success_tv);
        tips_tv = (TextView) findViewById(R.id.tips_tv);
        opendetails_btn = (Button) findViewById(R.id.opendetails_btn);
        opendetails_btn.setOnClickListener(this);
        ImageView close_iv = (ImageView) findViewById(R.id.colse_iv);
        close_iv.setOnClickListener(this);
    }
    
    private void initData() {
        // The empty check guards against a null formType; any missing or non-Sign value falls
        // through to the submit image and text.
        if (!StringUtil.isEmpty(formType) && formType.equals(FormMataType.Sign.getValue())) {
            pop_image_iv.setImageResource(R.drawable.pop_sign_img);
            pop_success_tv.setText(R.string.publish_sign_success);
        } else {
            pop_image_iv.setImageResource(R.drawable.pop_submit_img);
            pop_success_tv.setText(R.string.publish_submit_success);
        }
        
        tips_tv.setText(tips);
        
        // The button is hidden first and shown only for the exact string "1", so "0", "true" or
        // null all keep it hidden; the title below is applied whether or not the button is
        // visible.
        opendetails_btn.setVisibility(View.GONE);
        if (!StringUtil.isEmpty(actionEnabled) && actionEnabled.equals("1")) {
            opendetails_btn.setVisibility(View.VISIBLE);
        }
        if(!StringUtil.isEmpty(actionTitle)){
            opendetails_btn.setText(actionTitle);
        }
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.opendetails_btn:
            // With an empty url the click does nothing and the screen stays open; otherwise tips
            // is passed on alongside the url.
            if(!StringUtil.isEmpty(url)){
                HtmlWebViewActivity.start(this, url, tips, "", "");
                finish();
            }
            break;
        case R.id.colse_iv:
            finish();
            break;
        }
    }    
}
