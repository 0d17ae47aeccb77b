/*
 * Lets the user search enterprises by keyword and pick one from a list. Text changes and the
 * keyboard search action both call requestHttpSearchEnterprise. Its callback replaces the
 * adapter's contents, then switches the loading layout between an empty view and the list. A tap
 * on a row does one of two things, depending on the "eventtag" extra and the row's name. It either
 * forwards the incoming intent to an edit or enterprise-details screen, or returns the picked
 * entity to the caller as an activity result.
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
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.SchoolEnterpirseEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.practicePost.EnterpriseDetailsActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectEnterpriseAdapter;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SelectEnterpriseActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;
    private ListView enterprise_lv;
    private EditText edit_search_enterprise;
    private ImageView clear_btn;
    private SelectEnterpriseAdapter enterpriseAdapter;
    /**
     * Counter bumped for each search, and each callback captures the value it was given. For
     * example, typing "a" then "ab" makes requests 1 and 2, and a late reply to request 1 sees 1
     * != 2 and does nothing.
     */
    private int enterpriseRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_enterprise);
        // Order matters: initContentView looks up enterprise_lv, and initData then attaches the
        // adapter and click listener to it.
        initTitle();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.publish_select_enterprise);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard tied to the search field before finishing.
                Tools.HideKeyboard(edit_search_enterprise);
                finish();
            }
        });
        showOtherText(false);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // Wraps the content container so loadingLayout can replace it with an empty view or
            // show it again; the null check stops a second call from wrapping it twice.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.enterprise_content_ll));
        }
    }

    private void initContentView() {
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        edit_search_enterprise = (EditText) findViewById(R.id.edit_search_enterprise);

        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher with an empty string, which hides this
                // button and empties the list without a network request.
                edit_search_enterprise.setText("");
                Tools.HideKeyboard(edit_search_enterprise);
            }
        });
        edit_search_enterprise.addTextChangedListener(textWatcher);

        edit_search_enterprise.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard search action or a hardware Enter. The text is sent as
                // typed, not lowercased as in the watcher, and returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String keyword = edit_search_enterprise.getText().toString();
                    requestHttpSearchEnterprise(keyword);
                    return true;
                }
                return false;
            }
        });

        enterprise_lv = (ListView) findViewById(R.id.enterprise_lv);

    }

    private void initData() {
        enterpriseAdapter = new SelectEnterpriseAdapter(this);
        enterprise_lv.setAdapter(enterpriseAdapter);

        enterprise_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SchoolEnterpirseEntity enterprise = enterpriseAdapter.getItem(position);
                String enterpriseName = enterprise.getEnterpriseName();
                // With an "eventtag" extra the pick leads on to another screen; without it, this
                // screen acts as a picker that returns a result.
                if (getIntent().hasExtra("eventtag")) {
                    // A blank name or the "其它" entry opens EditActivity. setClass retargets the
                    // incoming intent, so all of the caller's extras travel with it.
                    if (StringUtils.isEmpty(enterpriseName) || enterpriseName.equals("其它")) {
                        Intent intent = getIntent();
                        intent.setClass(SelectEnterpriseActivity.this, EditActivity.class);
                        startActivity(intent);
                    } else {
                        // Same retargeting, this time to EnterpriseDetailsActivity, adding the
                        // chosen name and its unified social credit code.
                        Intent intent = SelectEnterpriseActivity.this.getIntent();
                        intent.setClass(SelectEnterpriseActivity.this, EnterpriseDetailsActivity.class);
                        intent.putExtra("eventtag", getIntent().getStringExtra("eventtag"));
                        intent.putExtra("enterpriseName", enterprise.getEnterpriseName());
                        intent.putExtra("enterpriseCode", enterprise.getUnifiedSocialCreditCode());
                        startActivity(intent);
                    }
                } else {
                    if (StringUtils.isEmpty(enterpriseName) || enterpriseName.equals("其它")) {
                        Intent intent = getIntent();
                        intent.setClass(SelectEnterpriseActivity.this, EditActivity.class);
                        startActivity(intent);
                    } else {

                        // A fresh intent carries only the entity. The result code is whatever int
                        // the caller put under "resultCode", or 0 if it is absent.
                        Intent intent = new Intent();
                        // The cast needs SchoolEnterpirseEntity to implement Serializable at
                        // runtime, or it throws ClassCastException.
                        intent.putExtra("enterprise", (java.io.Serializable) enterprise);
                        setResult(getIntent().getIntExtra("resultCode", 0), intent);
                        Tools.HideKeyboard(edit_search_enterprise);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Created at construction, but its callbacks only read clear_btn and enterpriseAdapter when
     * the text changes, by which time onCreate has assigned them.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if (s != null && s.length() > 0) {
                // The clear button is visible only while the field has text; the visibility checks
                // skip updates when it is already in the wanted state.
                if (clear_btn.getVisibility() == View.GONE) {
                    clear_btn.setVisibility(View.VISIBLE);
                }
                // Lowercases the keyword before searching; the editor-action path does not.
                String keyword = s.toString().toLowerCase();
                requestHttpSearchEnterprise(keyword);
            } else {
                if (clear_btn.getVisibility() == View.VISIBLE) {
                    clear_btn.setVisibility(View.GONE);
                }
                // An emptied field clears the list locally and sends no request.
                enterpriseAdapter.clearModel();
                enterpriseAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Each keystroke starts a request and each callback clears and refills the list. When answers
     * come back out of order, replies to all but the newest keyword are ignored.
     */
    private void requestHttpSearchEnterprise(final String keyword) {

        final int requestId = ++enterpriseRequestId;
        PostHttpClient.getInstance().searhEnterprise(keyword, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (requestId != enterpriseRequestId) {
                    return;
                }
                // The list is cleared before parsing, so a reply with success false leaves it
                // empty rather than showing the previous results.
                enterpriseAdapter.clearModel();
                if (success) {
                    // TypeToken keeps the generic type ArrayList<SchoolEnterpirseEntity>, so Gson
                    // builds entity objects as the elements.
                    Type type = new TypeToken<ArrayList<SchoolEnterpirseEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    ArrayList<SchoolEnterpirseEntity> enterpriseList = gson.fromJson(result, type);
                    enterpriseAdapter.addModels(enterpriseList);
                }

                enterpriseAdapter.notifyDataSetChanged();
                // With no rows, the empty-view text depends on the keyword. An empty keyword,
                // which the search key on a blank field can send, picks contentdescirption; any
                // other keyword picks empty_search_keyword.
                if (enterpriseAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.empty_default_icon,
                            StringUtils.isEmpty(keyword) ? R.string.contentdescirption : R.string.empty_search_keyword);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int statusCode, String result, Throwable error) {
                // Here the list is left untouched; the empty view appears only if it already held
                // no rows.
                if (enterpriseAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.empty_default_icon,
                            R.string.empty_search_keyword);
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }
}
