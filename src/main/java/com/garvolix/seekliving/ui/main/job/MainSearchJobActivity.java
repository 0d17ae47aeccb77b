/*
 * Lets the user browse three levels of position tags read from a local tag table, or type a
 * keyword, and opens MainSearchJobResultActivity for the chosen label or keyword. Top-level tags
 * are those with parent ID "0"; the top-level index position1 picks the second level shown in the
 * list view, and the tapped list row picks the third level shown as clickable labels in the flow
 * layout. When the table has no top-level tags, tagList asks the server with the stored tag
 * version and queries the table again on success. The region picker only changes the title text
 * and the county sent with label searches.
 */
package com.garvolix.seekliving.ui.main.job;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.libs.location.base.LocationModel;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.position.PositionTagModel;
import com.garvolix.seekliving.db.position.PositionTagTable;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.position.PositionApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.edit.SelectProvinceActivity;
import com.garvolix.seekliving.ui.main.find.BaseSearchBarFragment;
import com.garvolix.seekliving.ui.main.job.adapter.MainSearchJobAdapter;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.widget.WheelJobIndustryDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位搜索页
 *
 */
public class MainSearchJobActivity extends BaseActivity{
    private LoadingLayout loadingLayout;

    private TextView duty_industry_tv;
    private ListView duty_type_lv;
    private FlowLayout duty_lable_ll;

    private BaseSearchBarFragment titBarFragment;

    /**
     * Index into positionTagModelList1 of the chosen top-level tag; only a confirmed wheel dialog
     * changes it, and list taps use it to find the second level again.
     */
    private int position1 = 0;

    private String province = "";
    private String provinceCode = "";
    private String county = "";
    private String countyCode = "";

    private PositionTagTable positionTagTable;
    /**
     * Top-level tags; replaced by each query for parent ID "0", and an empty list keeps the wheel
     * dialog from opening.
     */
    private List<PositionTagModel> positionTagModelList1;
    private long positionTagVersion;
    private MainSearchJobAdapter searchJobAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search_job);
        initTitleBar();
        initLoadingLayout();
        initContentView();
        // initData touches duty_type_lv and loadingLayout, so the two init calls above must run
        // first.
        initData();
    }



    /**
     * The editor action opens the result screen with the typed keyword, or shows a toast when the
     * field is empty; it returns true in both cases, consuming the action. Cancel closes this
     * screen, and the left text defaults to a fixed name when the stored location has no province.
     */
    private void initTitleBar() {
        LocationModel locationModel = ((SLApplication) getApplication()).getLocation();

        titBarFragment = BaseSearchBarFragment.newInstance(new BaseSearchBarFragment.Builder()
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                        String keyword = textView.getText().toString();
                        if (!StringUtils.isEmpty(keyword)) {
                            Intent intent = new Intent(MainSearchJobActivity.this, MainSearchJobResultActivity.class);
                            intent.putExtra("keyword", keyword);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(MainSearchJobActivity.this, "请输入关键字");
                        }
                        return true;
                    }
                })
                .setRightTextRes(R.string.cancel)
                .setEditHintRes(R.string.job_search_hint_text)
                .setCancelDisplay(true)
                .setFocusable(true)
                .setCancelOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setSearchCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        titBarFragment.setSearchEditClear();
                    }
                })
                .setLeftItemRightImageRes(R.drawable.icon_small_white_arrow_bottom)
                .setLeftTextStr(StringUtils.isEmpty(locationModel.getProvince()) ?
                        "上海" : locationModel.getProvince())
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(MainSearchJobActivity.this, SelectProvinceActivity.class);
                        intent.putExtra("Province", province);
                        intent.putExtra("ProvinceCode", provinceCode);
                        intent.putExtra("County", county);
                        intent.putExtra("CountyCode", countyCode);
                        intent.putExtra("resultCode", 107);
                        // onActivityResult acts only when both request and result code are 107,
                        // the value also passed as the resultCode extra.
                        startActivityForResult(intent, 107);
                    }
                }));

        replaceFragment(R.id.fl_main_search_job_title, titBarFragment);
    }



    /**
     * Wraps the content once and starts loading; the reload action hides the retry view and
     * repeats the server request for tags.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_main_search_job_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadingLayout.hideClickView();
                    tagList();
                }
            });
            loadingLayout.showLoading();
        }
    }


    /**
     * The industry text opens the wheel dialog only when top-level tags exist. A list tap marks
     * the row selected, then rebuilds the list from the current top-level tag's children and shows
     * the labels under the tapped row.
     */
    private void initContentView() {
        duty_industry_tv = (TextView) findViewById(R.id.duty_industry_tv);
        duty_industry_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionTagModelList1 != null && positionTagModelList1.size() != 0) {
                    showWheelDialog();
                }
            }
        });

        duty_type_lv = (ListView) findViewById(R.id.duty_type_lv);
        duty_type_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchJobAdapter.setSelectPosition(position);
                searchJobAdapter.notifyDataSetChanged();
                // The second level is queried again by position1's label ID rather than read from
                // the adapter, and setTagModel2 clears and refills the adapter with it.
                List<PositionTagModel> positionTagModelList2
                        = positionTagTable.queryDistrictsByParentId(positionTagModelList1.get(position1).getLabelID());
                setTagModel2(positionTagModelList2, position);
            }
        });

        duty_lable_ll = (FlowLayout) findViewById(R.id.duty_lable_ll);
    }


    /**
     * If the table already holds top-level tags, the first is selected and shown at once with no
     * network call and loading ends; otherwise the screen stays loading until tagList answers.
     */
    private void initData() {
        positionTagModelList1 = new ArrayList<>();
        positionTagTable = new PositionTagTable(this);
        positionTagVersion = PreferenceConfig.getInstance(this).getPositionTagVersion();
        searchJobAdapter = new MainSearchJobAdapter(this);
        duty_type_lv.setAdapter(searchJobAdapter);

        // Replaces the empty list made above; the adapter is attached first so initTagModel2 can
        // fill it.
        positionTagModelList1 = positionTagTable.queryDistrictsByParentId("0");
        if (positionTagModelList1.size() != 0) {
            searchJobAdapter.setSelectPosition(0);
            searchJobAdapter.notifyDataSetChanged();
            initTagModel2(0);
            loadingLayout.hideLoading();
        } else {
            tagList();
        }
    }


    /**
     * On success with top-level tags the first one is shown as in initData; on success with none
     * the loading view stays. On failure loading ends and the display data's text is shown as a
     * toast.
     */
    private void tagList() {
        PositionApiClient.getInstance()
                .tagList(this, positionTagVersion, new UIListener() {
                    @Override
                    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                        if (isSuccess) {
                            positionTagModelList1 = positionTagTable.queryDistrictsByParentId("0");
                            if(positionTagModelList1.size() != 0){
                                searchJobAdapter.setSelectPosition(0);
                                searchJobAdapter.notifyDataSetChanged();
                                initTagModel2(0);
                                loadingLayout.hideLoading();
                            }
                        } else {
                            loadingLayout.hideLoading();
                            ToastUtil.show(MainSearchJobActivity.this, modelBinding.getDisplayData().toString());
                        }
                    }
                });
    }

    private void initTagModel2(int index) {
        // index must be a valid position in positionTagModelList1. The industry text comes from a
        // format resource filled with the tag's name, and the tag's children fill the list with
        // the first child's children as labels.
        PositionTagModel positionTagModel = positionTagModelList1.get(index);
        duty_industry_tv.setText(getString(R.string.job_search_industry_text, positionTagModel.getLabelName()));
        List<PositionTagModel> positionTagModelList2
                = positionTagTable.queryDistrictsByParentId(positionTagModel.getLabelID());
        setTagModel2(positionTagModelList2, 0);
    }

    /**
     * Clears and refills the list adapter, then shows the children of the tag at position as
     * labels. position must be below the list size; for a null or empty list it returns right
     * after clearing, leaving the flow layout as it was.
     */
    private void setTagModel2(List<PositionTagModel> positionTagModelList2, int position) {
        searchJobAdapter.clearModel();
        if(positionTagModelList2 == null || positionTagModelList2.size() == 0){
            return;
        }
        for (int i = 0; i < positionTagModelList2.size(); i++) {
            PositionTagModel positionTagModel = positionTagModelList2.get(i);
            searchJobAdapter.addModel(positionTagModel);
        }
        searchJobAdapter.notifyDataSetChanged();
        PositionTagModel positionTagModel = positionTagModelList2.get(position);
        List<PositionTagModel> positionTagModelList3
                = positionTagTable.queryDistrictsByParentId(positionTagModel.getLabelID());
        setTagModel3(positionTagModelList3);
    }

    private void setTagModel3(List<PositionTagModel> positionTagModelList3) {
        // Old labels are removed before the empty check, so an empty child list leaves no labels
        // shown.
        duty_lable_ll.removeAllViews();

        if(positionTagModelList3 == null || positionTagModelList3.size() == 0){
            return;
        }
        for (int i = 0; i < positionTagModelList3.size(); i++) {
            final PositionTagModel positionTagModel = positionTagModelList3.get(i);
            View view = getLabelView(positionTagModel);
            duty_lable_ll.addView(view);
        }

    }

    private View getLabelView(final PositionTagModel positionTagModel) {
        String labelName = positionTagModel.getLabelName();
        // Inflated with no parent, so layout params come from FlowLayout when the view is
        // added.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_item_main_search_job_tag, null);
        TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
        // An empty name leaves the text from the item layout unchanged.
        if (!TextUtils.isEmpty(labelName))
            labelTV.setText(labelName);
        labelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainSearchJobActivity.this, MainSearchJobResultActivity.class);
                // county stays empty until a region is picked, so label searches send an empty
                // location until then; keyword searches send no location at all.
                intent.putExtra("location", county);
                intent.putExtra("labelName", positionTagModel.getLabelName());
                intent.putExtra("labelID", positionTagModel.getLabelID());
                startActivity(intent);
            }
        });

        return view;
    }


    /**
     * The dialog opens on position1 and lists all top-level tags. Confirming moves list selection
     * back to the first row, stores the index and rebuilds both lower levels for it.
     */
    private void showWheelDialog() {
        WheelJobIndustryDialog wheelDialog = new WheelJobIndustryDialog(this, positionTagModelList1);
        wheelDialog.setCurrentItem(position1);
        wheelDialog.setOnDilaogActionListener(new WheelJobIndustryDialog.OnDilaogActionListener() {

            @Override
            public void onConfirmClick(int index) {
                searchJobAdapter.setSelectPosition(0);
                searchJobAdapter.notifyDataSetChanged();
                position1 = index;
                initTagModel2(position1);
            }
        });
        wheelDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 107 && resultCode == 107) {
            province = data.getStringExtra("Province");
            provinceCode = data.getStringExtra("ProvinceCode");
            county = data.getStringExtra("County");
            countyCode = data.getStringExtra("CountyCode");
            titBarFragment.setLeftStr(province);
        }

    }
}
