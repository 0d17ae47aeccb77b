/*
 * Shows a searchable list of schools fetched once from the server and returns the tapped school to
 * the caller. onCreate sets up the title, wraps the content in a loading layout, then builds the
 * search box and list before starting the request. The response fills both the adapter and
 * schoolList, which keeps the full unfiltered copy. Each edit of the search text, and the keyboard
 * search action, calls filterSchool, which rebuilds the adapter from schoolList and switches
 * between the empty view and the list.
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
import com.garvolix.seekliving.network.entity.SchoolEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectSchoolAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectSchoolActivity extends TitleBarActivity {

    private LoadingLayout loadingLayout;
    private ImageView clear_btn;
    private EditText edit_search_school;
    private ListView school_lv;
    private SelectSchoolAdapter schoolAdapter;
    /**
     * Holds the complete server response; the adapter only ever holds a filtered view of it, so
     * filtering must read from this field and never from the adapter.
     */
    private List<SchoolEntity> schoolList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        initTitle();
        // The loading layout must exist before the request that initData starts can answer, and
        // initContentView must run before initData because initData sets the adapter on school_lv.
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void initTitle() {
        setBackImg(R.drawable.icon_back_black);
        setTitleName(R.string.publish_select_school);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard opened for the search box before leaving, so it is not
                // left on screen.
                Tools.HideKeyboard(edit_search_school);
                finish();
            }
        });
        showOtherText(false);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The null check makes sure the content is wrapped only once; the loading state stays
            // until a callback or filterSchool calls hideLoading or showEmptyView.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.school_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        clear_btn = (ImageView) findViewById(R.id.clear_btn);
        edit_search_school = (EditText) findViewById(R.id.edit_search_school);
        clear_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the TextWatcher, which calls filterSchool with an empty
                // string, restoring the full list and hiding this button.
                edit_search_school.setText("");
                Tools.HideKeyboard(edit_search_school);
            }
        });
        edit_search_school.addTextChangedListener(textWatcher);
        edit_search_school.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Both the IME search action and a hardware Enter key (a non-null key event) rerun
                // the filter on the current text; returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String edtSearchSchool = edit_search_school.getText()
                            .toString();
                    filterSchool(edtSearchSchool);
                    return true;
                }
                return false;
            }
        });
        school_lv = (ListView) findViewById(R.id.school_lv);
    }

    private void initData() {
        schoolAdapter = new SelectSchoolAdapter(this);
        school_lv.setAdapter(schoolAdapter);
        school_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current, possibly filtered rows, not
                // schoolList, so the entity is the row the user actually saw.
                SchoolEntity entity = (SchoolEntity) schoolAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("school", entity);
                // The result code is whatever the caller passed as "resultCode", falling back to 0
                // when the extra is absent.
                setResult(getIntent().getIntExtra("resultCode", 0), intent);
                Tools.HideKeyboard(edit_search_school);
                finish();
            }
        });
        // Created before the request so the callback can clear and fill it, and so a filter typed
        // before the response arrives searches an empty list instead of null.
        schoolList = new ArrayList<SchoolEntity>();
        requestHttpGetSchool();
    }

    /**
     * 根据关键字过滤学校
     *
     * @param keyword
     */
    private void filterSchool(String keyword) {

        // Matching is a case-insensitive substring test: keyword "UNI" becomes "uni" and matches
        // "City University" because "city university".indexOf("uni") is 5.
        List<SchoolEntity> resultList = new ArrayList<SchoolEntity>();
        if (keyword != null && keyword.length() > 0) {
            if (clear_btn.getVisibility() == View.GONE) {
                clear_btn.setVisibility(View.VISIBLE);
            }
            keyword = keyword.toLowerCase();
            List<SchoolEntity> modelList = schoolList;
            for (int i = 0; i < modelList.size(); i++) {
                SchoolEntity _model = modelList.get(i);
                String _schoolName = _model.getSchoolName();
                // Schools whose names StringUtil.isEmpty rejects are skipped and so never match
                // any keyword.
                if (!StringUtil.isEmpty(_schoolName)) {
                    int index = _schoolName.toLowerCase().indexOf(keyword);
                    if (index != -1) {
                        resultList.add(_model);
                    }
                }
            }
            // The adapter is replaced wholesale: cleared, refilled with the matches, then redrawn.
            schoolAdapter.clearModel();
            schoolAdapter.addModels(resultList);
            schoolAdapter.notifyDataSetChanged();

        } else {
            if (clear_btn.getVisibility() == View.VISIBLE) {
                clear_btn.setVisibility(View.GONE);
            }
            // A null or empty keyword restores every school from schoolList.
            schoolAdapter.clearModel();
            schoolAdapter.addModels(schoolList);
            schoolAdapter.notifyDataSetChanged();
        }

        // The same empty message is shown whether no school matched or the full list itself is
        // empty.
        if (schoolAdapter.getCount() == 0) {
            loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.empty_search_keyword);
        } else {
            loadingLayout.hideLoading();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filters on every change, including the programmatic setText("") from the clear
            // button.
            filterSchool(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 获取学校列表
     */
    private void requestHttpGetSchool() {
        RequestParameters params = new RequestParameters();
        // An empty keyword asks for the whole list once; all later filtering happens locally in
        // filterSchool.
        params.put("keyWord", "");
        PostJson2HttpClient.getInstance().BindingServices("getSchoolList", params, new UIListener<String>() {


            @Override
            public void callBack(String result, boolean success) {

                // Both lists are cleared first so a repeated response replaces rather than
                // appends, and a response with success false leaves them empty.
                schoolAdapter.clearModel();
                schoolList.clear();

                if (success) {
                    // The anonymous TypeToken subclass captures the generic type
                    // ArrayList<SchoolEntity>, which a plain class literal cannot express.
                    Type type = new TypeToken<ArrayList<SchoolEntity>>() {
                    }.getType();
                    // Gson returns null for an empty or "null" body, which leaves both lists
                    // empty.
                    ArrayList<SchoolEntity> dataList = new Gson().fromJson(result, type);
                    if (dataList != null) {
                        schoolAdapter.addModels(dataList);
                        // The adapter and schoolList receive the same elements, so filterSchool
                        // starts from the full set.
                        schoolList.addAll(dataList);
                    }
                }
                schoolAdapter.notifyDataSetChanged();
                if (schoolAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.empty_search_keyword);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int code, String status, Throwable arg2) {

                // Nothing is cleared on failure, so rows already shown stay and only the loading
                // state is replaced.
                if (schoolAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.empty_search_keyword);
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }
}
