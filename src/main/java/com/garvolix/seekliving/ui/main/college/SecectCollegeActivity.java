/*
 * Lets the user pick a college in one province and returns its name to the caller. onCreate runs a
 * fixed order: the search title bar, then the list view, then a database read keyed by the
 * Province_id extra, then a network request if the database gave nothing, and finally the
 * item-click handler. collegeList holds the full set and is shared by the loader, the network
 * callback and the search filter, while the adapter holds only what is shown. Typing in the search
 * bar refilters by substring, and tapping a row returns RESULT_CODE_COLLEGE with the college name
 * and closes the screen.
 */
package com.garvolix.seekliving.ui.main.college;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.db.college.CollegeModel;
import com.garvolix.seekliving.db.college.CollegeTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.college.CollegeApiClient;
import com.garvolix.seekliving.network.http.college.listbyparams.CollegeListbyparamsBinding;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.college.adapter.CollegeAdapter;
import com.garvolix.seekliving.ui.main.find.BaseSearchBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SecectCollegeActivity extends BaseActivity {
    /**
     * Extra key under which the chosen college's name, not a code, is returned.
     */
    public static String College_Code = "College_code";
    public static String KEY_COLLEGE = "College";
    /**
     * The caller compares the result code with this value to recognise a college pick.
     */
    public static int RESULT_CODE_COLLEGE = 11111;
    private ListView lvCollegeContent;
    private int provinceId;
    private List<CollegeModel> collegeList;
    private CollegeAdapter collegeAdapter;
    private BaseSearchBarFragment titBarFragment;
    /**
     * Current search text. An empty string matches every college.
     */
    private String keyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_college_listview_layout);
        initTitleBar();
        initView();
        loadCollegeFromDB();
        initData();
        onItemClick();

    }

    private void initTitleBar() {
        titBarFragment = BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                        String text = textView.getText().toString();
                        // Returning true marks the editor action as handled.
                        return true;
                    }
                })
                .setEditHintRes(R.string.college_search_title_hint_text)
                .setCancelDisplay(true)
                .setFocusable(true)
                .setSearchCancelClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        titBarFragment.setSearchEditClear();
                        keyWord = "";
                    }
                })
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SecectCollegeActivity.this.finish();
                    }
                })
                .setTextWatcher(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                        keyWord = arg0.toString();
                        // Each change refilters at once, so keyWord must be set before the call.
                        ReFreshListView();
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                    }
                }));

        replaceFragment(R.id.fl_college_title, titBarFragment);
    }

    protected void ReFreshListView() {
        List<CollegeModel> searchCollegeList = new ArrayList<CollegeModel>();
        // collegeList is null until a database or network load has filled it, so typing before
        // then changes nothing.
        if (collegeList == null) {
            return;
        }
        // Example: with keyWord "Tech", a college named "City Tech Institute" is kept. With
        // keyWord "", every entry is kept, since contains("") is true.
        for (CollegeModel collegeModel : collegeList) {
            String college = collegeModel.getCollege();
            if (college.contains(keyWord)) {
                searchCollegeList.add(collegeModel);
            }
        }
        // The adapter is cleared before the matches are added, so the list shows only the current
        // result.
        collegeAdapter.clearModel();
        collegeAdapter.addModels(searchCollegeList);
        collegeAdapter.notifyDataSetChanged();
    }

    private void initView() {
        lvCollegeContent = (ListView) findViewById(R.id.lv_college_content);
    }

    private void loadCollegeFromDB() {
        CollegeTable collegeTable = new CollegeTable(SecectCollegeActivity.this);
        // -1 means the extra was missing. The list then stays null and initData falls back to the
        // network.
        provinceId = getIntent().getIntExtra("Province_id", -1);
        if (provinceId != -1) {
            collegeList = collegeTable.queryCollegeByProvinceId(String.valueOf(provinceId));
        }
    }

    private void initData() {
        // The adapter is created only here. onItemClick and ReFreshListView read it afterwards.
        if (collegeAdapter == null) {
            collegeAdapter = new CollegeAdapter(SecectCollegeActivity.this);
        }
        if (collegeList == null || collegeList.size() == 0) {
            // provinceId is sent as text, so a missing extra sends "-1". The second argument is a
            // fixed "0".
            CollegeApiClient.getInstance().collegeListByParam(SecectCollegeActivity.this, String.valueOf(provinceId), "0", new UIListener() {

                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        CollegeListbyparamsBinding binding = (CollegeListbyparamsBinding) modelBinding;
                        collegeList = binding.getDisplayData();
                        addModels();
                    } else {
                        // On failure, the binding's display data is shown as the toast text.
                        ToastUtil.show(SecectCollegeActivity.this, modelBinding.getDisplayData().toString());
                    }
                }
            });
        } else {
            addModels();
        }

    }

    private void addModels() {
        // The adapter is attached to the list only once data is present, in both the database path
        // and the network path.
        collegeAdapter.addModels(collegeList);
        lvCollegeContent.setAdapter(collegeAdapter);
        collegeAdapter.notifyDataSetChanged();
    }

    private void onItemClick() {
        lvCollegeContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions come from the adapter, so after a search they index the filtered list,
                // not collegeList.
                CollegeModel model = (CollegeModel) collegeAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra(College_Code, model.getCollege());
                setResult(RESULT_CODE_COLLEGE, intent);
                SecectCollegeActivity.this.finish();
            }
        });
    }
}
