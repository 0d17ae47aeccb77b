/*
 * Lists the current user's internship schemes fetched from the server. A loading layout wraps the
 * list: it shows loading at start, then either an empty view or the list once the request ends.
 * The profile id is read once in onCreate and used for the request.
 */
package com.garvolix.seekliving.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.SchemeEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.InternshipSchemeAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 个人主页——实习计划
 */
public class InternshipSchemeActivity extends TitleBarActivity {
    private String currentPfid;

    private ListView scheme_lv;
    private InternshipSchemeAdapter schemeAdapter;
    private LoadingLayout loadingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internship_scheme);
        // Read before initData, which sends this id with the request.
        currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
        initTitleView();
        initLoadingLayout();
        initView();
        initData();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.profile_i_scheme);
        showOtherText(false);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The null check keeps the list from being wrapped twice if this runs again. Loading
            // stays visible until the request callback decides what to show.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.scheme_lv));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        scheme_lv = (ListView) findViewById(R.id.scheme_lv);
    }

    private void initData() {
        // The adapter is attached empty before the request, so the callback only has to add models
        // and notify.
        schemeAdapter = new InternshipSchemeAdapter(this);
        scheme_lv.setAdapter(schemeAdapter);
        requestHttpGetPracticeScheme();
    }

    /**
     * 获取实习计划
     */
    private void requestHttpGetPracticeScheme() {
        PostHttpClient.getInstance().getPracticeScheme(currentPfid, new UIListener<String>() {
            @Override
            public void callBack(String reObject, boolean flag) {
                if (flag) {
                    try {
                        Type type = new TypeToken<ArrayList<SchemeEntity>>() {
                        }.getType();
                        // Parsed through a TypeToken so Gson keeps the generic element type.
                        // Malformed JSON is caught below, so the loading state still gets updated.
                        ArrayList<SchemeEntity> practiceSchemeList = new Gson().fromJson(reObject, type);
                        schemeAdapter.addModels(practiceSchemeList);
                        schemeAdapter.notifyDataSetChanged();
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                } else {
                    // On an unsuccessful result, the response string itself is shown as the toast
                    // text.
                    ToastUtil.show(InternshipSchemeActivity.this,reObject);
                }
                // Runs after both branches, so a failed or unparsable reply that leaves no rows
                // ends on the empty view instead of the loading one.
                if (schemeAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int errorCode, String errorMsg, Throwable exp) {
                ToastUtil.show(InternshipSchemeActivity.this, R.string.network_interface_exception);
                // A network failure follows the same rule: the empty view when the adapter holds
                // nothing, otherwise the list.
                if (schemeAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }
}
