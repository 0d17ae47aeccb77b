/*
 * Lets the user search industry types on the server and returns the tapped one to the calling
 * screen. Each edit of the search box, a search key press, and the initial load call
 * requestHttpGetIndustryType. That method sends the keyword to the "getUnitIndustryCode" service
 * and refills the adapter from the JSON reply, using industryTypeRequestId to drop replies to
 * superseded requests. Tapping a row puts the entity under the "industrytype" extra and finishes
 * with the result code that the launching intent supplied.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.PostJson2HttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.SchoolIndustryTypeEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectIndustryTypeAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectIndustryTypeActivity extends TitleBarActivity {

    private EditText edit_search_industrytype;
    private ImageView clear_btn;
    private LoadingLayout loadingLayout;
    private ListView industrytype_lv;
    private SelectIndustryTypeAdapter industrytypeAdapter;
    /**
     * Count of requests sent so far; each reply compares its own id with this value.
     */
    private int industryTypeRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_industrytype);
        // The loading layout and the views must exist before initData starts the first request,
        // whose callbacks use both.
        initTitle();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void initTitle() {
        // 初始化标题
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.publish_select_industrytype);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.HideKeyboard(edit_search_industrytype);
                SelectIndustryTypeActivity.this.finish();
            }
        });
        showOtherText(false);
    }

    private void initLoadingLayout() {
        // The guard wraps the content view only once, even if this method is called again.
        if (loadingLayout == null)
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.industrytype_content_ll));
    }

    private void initContentView() {
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        edit_search_industrytype = (EditText) findViewById(R.id.edit_search_industrytype);
        clear_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this button and resends the
                // empty keyword.
                edit_search_industrytype.setText("");
                Tools.HideKeyboard(edit_search_industrytype);
            }
        });
        edit_search_industrytype.addTextChangedListener(textWatcher);
        edit_search_industrytype.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // The search key, or Enter on a hardware keyboard, sends the text as typed,
                // whereas the watcher lowercases it; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String name = edit_search_industrytype.getText().toString();
                    requestHttpGetIndustryType(name);
                    return true;
                }
                return false;
            }
        });
        industrytype_lv = (ListView) findViewById(R.id.industrytype_lv);
    }

    private void initData() {
        industrytypeAdapter = new SelectIndustryTypeAdapter(this);
        industrytype_lv.setAdapter(industrytypeAdapter);
        industrytype_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // A failure while building the result is only printed, and the screen stays open.
                try {
                    SchoolIndustryTypeEntity industryTypeModel = (SchoolIndustryTypeEntity) industrytypeAdapter
                            .getItem(position);
                    Intent data = new Intent();
                    data.putExtra("industrytype", industryTypeModel);
                    // Taken from the caller's "resultCode" extra, or 0 if that extra is absent.
                    int resultCode = getIntent().getIntExtra("resultCode", 0);
                    setResult(resultCode, data);
                    Tools.HideKeyboard(edit_search_industrytype);
                    SelectIndustryTypeActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The empty keyword here is the same request the watcher sends for cleared text.
        requestHttpGetIndustryType("");
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit sends a new request, and clearing the text reloads the full list. Replies
            // may arrive in any order; only the reply to the newest request is shown.
            if (s != null && s.length() > 0) {
                if (clear_btn.getVisibility() == View.GONE) {
                    clear_btn.setVisibility(View.VISIBLE);
                }
                // Typed text is lowercased before sending, so "Tech" searches for "tech".
                String name = s.toString().toLowerCase();
                requestHttpGetIndustryType(name);
            } else {
                if (clear_btn.getVisibility() == View.VISIBLE) {
                    clear_btn.setVisibility(View.GONE);
                }
                requestHttpGetIndustryType("");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void requestHttpGetIndustryType(String name) {
        // Pre-incrementing gives each call a new, larger id captured by its callbacks. For
        // example, three quick edits send ids 1, 2 and 3, and successful replies for 1 and 2
        // return early.
        final int requestId = ++industryTypeRequestId;
        RequestParameters params = new RequestParameters();
        params.put("keyword", name);
        PostJson2HttpClient.getInstance().PracticeServices(
                "getUnitIndustryCode", params,
                new UIListener<String>() {

                    @Override
                    public void callBack(String successData, boolean isCache) {
                        if (requestId != industryTypeRequestId) {
                            return;
                        }
                        // Old rows are cleared before isCache is checked, so a reply without that
                        // flag empties the list and leads to the empty view.
                        industrytypeAdapter.clearModel();
                        if (isCache) {
                            Type type = new TypeToken<ArrayList<SchoolIndustryTypeEntity>>() {
                            }.getType();
                            ArrayList<SchoolIndustryTypeEntity> list = new Gson()
                                    .fromJson(successData, type);
                            industrytypeAdapter.addModels(list);
                        }
                        industrytypeAdapter.notifyDataSetChanged();
                        // With no rows, the message depends on the keyword: a blank one shows the
                        // default empty text, and any other shows the no-search-result text.
                        if (industrytypeAdapter.getCount() == 0) {
                            if (StringUtil.isEmpty(name))
                                loadingLayout.showEmptyView(
                                        R.drawable.empty_default_icon,
                                        R.string.contentdescirption);
                            else
                                loadingLayout.showEmptyView(
                                        R.drawable.empty_default_icon,
                                        R.string.empty_search_keyword);
                        } else {
                            loadingLayout.hideLoading();
                        }
                    }

                    @Override
                    public void callFailBack(int failCode, String errorData,
                            Throwable error) {
                        // A failure keeps the rows already shown; only an empty list switches to
                        // the no-search-result view, whatever the keyword.
                        if (industrytypeAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView(
                                    R.drawable.empty_default_icon,
                                    R.string.empty_search_keyword);
                        } else {
                            loadingLayout.hideLoading();
                        }
                    }
                });
    }
}
