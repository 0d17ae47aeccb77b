/*
 * Bridges a WebView page to native screens: the annotated method lets page script open a user's
 * personal space, and the private helpers build intents from an HtmlObject for a user, store or
 * post. Every launch goes through the Activity captured at construction, so the object must be
 * built with an Activity context.
 */
package com.garvolix.seekliving.html;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.garvolix.seekliving.dataobject.HtmlObject;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.product.CategoryThemeActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;

/**
 * JavaScript本地类，H5js跳转activity
 */

public class JavaScriptinterface {

    Activity activity;
    private Context mContext;
    private HtmlObject mItem;


    public JavaScriptinterface(Context context) {
        mContext = context;
        // The cast throws ClassCastException when the context is not an Activity.
        activity = (Activity) context;
    }


    //用户
    private void openUser(HtmlObject item) {
        Intent intent = new Intent(mContext, PersonalSpaceActivity.class);
        intent.putExtra("userId", item.getPfid());
        activity.startActivity(intent);
    }

    //门店
    private void openStore(HtmlObject item) {
        Intent intent = new Intent(mContext, CategoryThemeActivity.class);
        intent.putExtra("umengTag", "brand");// 友盟统计的分类
        intent.putExtra("umengId", item.getStoreid()); // 友盟统计的ID
        intent.putExtra("umengName", item.getStorename()); // 友盟统计的名称
        intent.putExtra("storeid", item.getStoreid());
        intent.putExtra("tag", "store");
        intent.putExtra("name", item.getStorename());
        activity.startActivity(intent);
    }

    //动态
    private void openPost(HtmlObject item) {
        Intent intent = new Intent(mContext, DynamicDetailsActivity.class);
        intent.putExtra("pkid", item.getPkid());
        intent.putExtra("pubid", item.getPkid());
        activity.startActivity(intent);
    }


    /**
     * Page script calls this on a WebView background thread, not the UI thread, and the id is
     * forwarded unchanged, so a null or empty id reaches the target screen as is.
     */
    @JavascriptInterface
    public void openUserInfoDetail(String userId) {
        Intent intent = new Intent(activity, PersonalSpaceActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("userId", userId);
        intent.putExtra("type", "ta");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    public void getUserKey(String userKey) {
        // Prefixing an empty string turns a null key into the text null instead of failing.
        Toast.makeText(activity, "" + userKey, Toast.LENGTH_SHORT).show();
    }


}
