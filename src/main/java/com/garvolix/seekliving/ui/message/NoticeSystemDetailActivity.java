/*
 * Shows one notification's detail: it takes the notification id from the launching Intent, asks
 * the server for it through PostHttpClient, and fills in the title, the HTML body and an optional
 * extra section parsed from the entity's dataJson. The extra section is a single link, a list of
 * web items or a list of file items. Which one is decided by keys in that JSON. onCreate must find
 * the views and attach both adapters before the request runs, because the asynchronous callback
 * writes straight into them. The loading layout starts on its loading state, then either hides or
 * switches to the empty view depending on how the request ends.
 */
package com.garvolix.seekliving.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFileLookActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.NoticeFileEntity;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.message.adapter.NoticeFilesAdapter;
import com.garvolix.seekliving.ui.message.adapter.NoticeWebAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Detail screen whose content comes only from the network response; nothing is cached or restored
 * from savedInstanceState.
 */
public class NoticeSystemDetailActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;
    private TextView web_tv, title_tv, content_tv;
    private ListViewForScrollView web_lv, files_lv;
    private NoticeWebAdapter webAdapter;        //跳转web的文件-adapter
    private NoticeFilesAdapter filesAdapter;    //下载文件的文件-adapter
    private LinearLayout notice_file_ll;
    /**
     * Read once in setBundleData; it is null when the launcher did not put the "notificationId"
     * extra, and it is then passed on to the request unchanged.
     */
    private String notificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_detail_msg);

        // Order matters: the id must be read before initData fires the request, and initView must
        // run before initData because initData sets adapters on files_lv and web_lv.
        setBundleData();
        initTitle();
        initLoadingLayout();
        initView();
        initData();
    }

    private void initLoadingLayout() {
        // The null check keeps a second call from wrapping notice_ll again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_ll));
            loadingLayout.showLoading();
        }
    }

    private void initData() {
        filesAdapter = new NoticeFilesAdapter(this);
        files_lv.setAdapter(filesAdapter);

        webAdapter = new NoticeWebAdapter(this);
        web_lv.setAdapter(webAdapter);

        // Runs last in initData so that both adapters already exist when the callback binds item
        // lists into them.
        requestHttpGetNotification();
    }

    private void requestHttpGetNotification() {
        String pfProId = PreferenceConfig.getInstance(this).getPfprofileId();
        // The callback handles three outcomes. A parsed entity fills the views and then hides the
        // loading layout. A null parse, success == false, or a failure callback all show the empty
        // view instead.
        PostHttpClient.getInstance().getNotification(pfProId, notificationId, new UIListener<String>() {
            @Override
            public void callBack(String json, boolean success) {
                if (success) {
                    Type type = new TypeToken<NotificationDetailEntity>() {
                    }.getType();
                    NotificationDetailEntity notificationDetailEntity = new Gson().fromJson(json, type);
                    // Gson yields null for an empty or null body, which is treated the same as a
                    // failed request.
                    if (null == notificationDetailEntity) {
                        loadingLayout.showEmptyView();
                        return;
                    }

                    String title = notificationDetailEntity.getTitle();
                    if (!StringUtil.isEmpty(title)) {
                        title_tv.setText(title);
                        title_tv.setVisibility(View.VISIBLE);
                    } else {
                        title_tv.setVisibility(View.GONE);
                    }
                    String content = notificationDetailEntity.getMessage();
                    // A null message becomes an empty string; otherwise the message is rendered as
                    // HTML.
                    content_tv.setText(null == content ? "" : Html.fromHtml(content));

                    String dataJson = notificationDetailEntity.getDataJson();
                    // An empty or missing dataJson hides the link row and shows no item lists.
                    if (!StringUtil.isEmpty(dataJson)) {
                        try {
                            JSONObject dataJsonJO = new JSONObject(dataJson);
                            // A "url" key wins over "subType". For example,
                            // {"url":"u","subType":"file"} shows only the link and never binds the
                            // file list. The link text is the underlined subTitle when present,
                            // else the raw url.
                            if (dataJsonJO.has("url")) {
                                String url = dataJsonJO.getString("url");
                                if (dataJsonJO.has("subTitle")) {
                                    final String subTitle = dataJsonJO.getString("subTitle");
                                    web_tv.setText(Html.fromHtml("<u>" + subTitle + "</u>"));
                                    web_tv.setOnClickListener(onClickListener(subTitle, url));
                                } else {
                                    web_tv.setText(Html.fromHtml("<u>" + url + "</u>"));
                                    web_tv.setOnClickListener(onClickListener("", url));
                                }
                                web_tv.setVisibility(View.VISIBLE);
                            } else {
                                if (dataJsonJO.has("subType")) {
                                    String subType = dataJsonJO.getString("subType");
                                    // Only "web" and "file" are handled. Any other subType leaves
                                    // every extra view in the state the layout inflated it with.
                                    switch (subType) {
                                        case "web":
                                            // A missing itemList is bound as "", which just hides
                                            // the matching list.
                                            if (dataJsonJO.has("itemList")) {
                                                String itemList = dataJsonJO.getString("itemList");
                                                bindWebAdapter(itemList);
                                            } else {
                                                bindWebAdapter("");
                                            }
                                            break;
                                        case "file":
                                            if (dataJsonJO.has("itemList")) {
                                                String itemList = dataJsonJO.getString("itemList");
                                                bindFileAdapter(itemList);
                                            } else {
                                                bindFileAdapter("");
                                            }
                                            break;
                                    }
                                } else {
                                    web_tv.setVisibility(View.GONE);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        web_tv.setVisibility(View.GONE);
                    }
                    // Reached on every parsed entity, including after a JSON error in dataJson.
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errorCode, String message, Throwable throwable) {
                loadingLayout.showEmptyView();
            }
        });
    }

    /**
     * 绑定-file-adapter
     *
     * @param itemList
     */
    private void bindFileAdapter(String itemList) {
        // Hides the file container for an empty string, a null Gson result or an empty array; it
        // is shown only when at least one entry parsed.
        if (!StringUtil.isEmpty(itemList)) {
            Type type = new TypeToken<ArrayList<NoticeFileEntity>>() {
            }.getType();
            ArrayList<NoticeFileEntity> entities = new Gson().fromJson(itemList, type);
            if (entities != null && entities.size() > 0) {
                // The adapter is filled only here, so the item click in initView indexes the same
                // entries.
                filesAdapter.addModels(entities);
                filesAdapter.notifyDataSetChanged();
                notice_file_ll.setVisibility(View.VISIBLE);
            } else {
                notice_file_ll.setVisibility(View.GONE);
            }
        } else {
            notice_file_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定-web-adapter
     *
     * @param itemList
     */
    private void bindWebAdapter(String itemList) {
        // Same rules as bindFileAdapter, except that it toggles the web list itself rather than a
        // wrapping container. Both lists parse to the same NoticeFileEntity type.
        if (!StringUtil.isEmpty(itemList)) {
            Type type = new TypeToken<ArrayList<NoticeFileEntity>>() {
            }.getType();
            ArrayList<NoticeFileEntity> entities = new Gson().fromJson(itemList, type);
            if (entities != null && entities.size() > 0) {
                webAdapter.addModels(entities);
                webAdapter.notifyDataSetChanged();
                web_lv.setVisibility(View.VISIBLE);
            } else {
                web_lv.setVisibility(View.GONE);
            }
        } else {
            web_lv.setVisibility(View.GONE);
        }
    }

    private void setBundleData() {
        notificationId = getIntent().getStringExtra("notificationId");
    }

    private void initView() {
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        web_tv = (TextView) findViewById(R.id.web_tv);
        web_lv = (ListViewForScrollView) findViewById(R.id.web_lv);
        notice_file_ll = (LinearLayout) findViewById(R.id.notice_file_ll);
        files_lv = (ListViewForScrollView) findViewById(R.id.files_lv);
        // The clicked position is looked up in filesAdapter and passed whole, as a Serializable
        // extra, to the file viewer.
        files_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent onlookIntent = new Intent(NoticeSystemDetailActivity.this, DynamicFileLookActivity.class);
                onlookIntent.putExtra("noticeFileEntity", (Serializable) filesAdapter.getItem(position));
                startActivity(onlookIntent);
            }
        });
    }

    /**
     * The url and title are captured when the listener is built, so each click opens exactly the
     * link that was shown when the response was bound.
     */
    private View.OnClickListener onClickListener(final String title, final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url makes the click do nothing instead of opening an empty page.
                if (!StringUtil.isEmpty(url)) {
                    HtmlWebViewActivity.start(NoticeSystemDetailActivity.this, url, title, "", "");
                }
            }
        };
    }

    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() comes first; the activity started below still launches because
                // startActivity is called from the finishing activity's context.
                finish();
                // When the screen was opened with isNotification=true and FinishActivityManager
                // tracks no HomeActivity, home is started. Closing the detail then returns to it
                // instead of leaving the app empty.
                if (getIntent().hasExtra("isNotification") && getIntent().getBooleanExtra("isNotification", false)
                        && !FinishActivityManager.getManager().findActivity(HomeActivity.class)) {
                    startActivity(new Intent(NoticeSystemDetailActivity.this, HomeActivity.class));
                }
            }
        });
        setTitleName(R.string.details_text);
        showOtherImage(false);
    }
}
