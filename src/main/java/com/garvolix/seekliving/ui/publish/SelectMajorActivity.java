/*
 * Shows a searchable list of majors fetched from the server and returns the tapped entry to the
 * caller as the activity result. Setup runs in order: title bar, loading wrapper, views and
 * listeners, then adapter plus an initial empty-keyword request. Every text change, search key or
 * Enter calls requestHttpGetMajor, and a shared counter lets only the newest request's response
 * refill the adapter. The loading layout then shows a list, or an empty view chosen by whether a
 * keyword was given.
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
import com.garvolix.seekliving.network.entity.SchoolMajorEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectMajorAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 选择专业
 */
public class SelectMajorActivity extends TitleBarActivity {

    private SelectMajorAdapter majorAdapter;

    private ImageView clear_btn;

    private EditText edit_search_major;

    private ListView major_lv;

    private LoadingLayout loadingLayout;

    /**
     * Incremented once per request; a callback whose captured id differs from this value belongs
     * to a superseded search and is ignored.
     */
    private int majorRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_major);

        initTitle();

        // Must run before initData, because initData starts a request whose callback uses
        // loadingLayout.
        initLoadingLayout();

        // Must precede initData, which attaches the adapter to major_lv found here.
        initContentView();

        initData();

    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.publish_select_major);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.HideKeyboard(edit_search_major);
                finish();
            }
        });
        showOtherText(false);
    }


    private void initLoadingLayout() {
        // The null check keeps the content view from being wrapped a second time if this is called
        // again.
        if (loadingLayout == null)
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.major_content_ll));
    }


    private void initContentView() {
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        edit_search_major = (EditText) findViewById(R.id.edit_search_major);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, which hides this button and requests
                // the unfiltered list.
                edit_search_major.setText("");
                Tools.HideKeyboard(edit_search_major);
            }
        });
        edit_search_major.addTextChangedListener(textWatcher);

        edit_search_major.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Some keyboards send a null event with IME_ACTION_SEARCH, so the key code is only
                // read when an event exists. The keyword is sent as typed, without the lowercasing
                // the text watcher applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyWord = edit_search_major.getText().toString();
                    requestHttpGetMajor(keyWord);
                    return true;
                }

                return false;
            }
        });
        major_lv = (ListView) findViewById(R.id.major_lv);
    }

    private void initData() {
        majorAdapter = new SelectMajorAdapter(this);
        major_lv.setAdapter(majorAdapter);
        major_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // The caller chooses the result code through the "resultCode" extra; without it
                // the result is 0.
                intent.putExtra("major", (Serializable) majorAdapter.getItem(position));
                setResult(getIntent().getIntExtra("resultCode", 0), intent);
                Tools.HideKeyboard(edit_search_major);
                finish();
            }
        });
        // An empty keyword asks for the unfiltered list on first display.
        requestHttpGetMajor("");
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            // Each keystroke sends a request, so several can be in flight; majorRequestId ensures
            // only the last one's answer is shown.
            if (sequence != null && sequence.length() > 0) {

                if (clear_btn.getVisibility() == View.GONE) {
                    clear_btn.setVisibility(View.VISIBLE);
                }
                // Lowercased before sending, so typing "Ma" searches "ma".
                String keyWord = sequence.toString().toLowerCase();
                requestHttpGetMajor(keyWord);
            } else {

                if (clear_btn.getVisibility() == View.VISIBLE) {
                    clear_btn.setVisibility(View.GONE);
                }
                requestHttpGetMajor("");
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void requestHttpGetMajor(final String keyword) {

        // Example: the initial load takes id 1 and typing "a" then "ab" takes 2 and 3; if the
        // reply for "a" arrives after "ab" was sent, 2 differs from 3 and it is dropped.
        final int requestId = ++majorRequestId;
        RequestParameters parameters = new RequestParameters();
        parameters.put("practiceMajorName", keyword);
        parameters.put("practicePostName", "");
        PostJson2HttpClient.getInstance().PracticeServices("practiceMajorList", parameters, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean enable) {
                if (requestId != majorRequestId) {
                    return;
                }
                // The old rows are cleared even when enable is false, so a disabled response
                // leaves an empty list.
                majorAdapter.clearModel();
                if (enable) {
                    Type type = new TypeToken<ArrayList<SchoolMajorEntity>>() {
                    }.getType();
                    ArrayList<SchoolMajorEntity> majorEntities = new Gson().fromJson(response, type);
                    majorAdapter.addModels(majorEntities);
                }

                majorAdapter.notifyDataSetChanged();
                if (majorAdapter.getCount() == 0) {
                    // An empty keyword means nothing exists at all, so a general empty message is
                    // used instead of the no-search-match one.
                    if (StringUtil.isEmpty(keyword)) {
                        loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.contentdescirption);
                    } else {
                        loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.empty_search_keyword);
                    }
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int errCode, String errMsg, Throwable error) {
                // No request-id check here, so a late failure from an older search can still
                // change the loading layout; existing rows are kept.
                if (majorAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.empty_search_keyword);
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

}
