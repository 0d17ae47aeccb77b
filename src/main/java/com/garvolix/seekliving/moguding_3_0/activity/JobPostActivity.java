/*
 * Lets the user pick a three-level job post value from the bundled jobtype.json asset and returns
 * it to the caller as one string. The left ListView shows the top-level entries. Choosing one
 * swaps rightList to that entry's city groups, and the ExpandableListView shows each group's areas
 * as children. Tapping a child sets a "left-city-area" result with RESULT_OK and finishes.
 * initLoading and initView must run before initJson, which fills the lists the adapters hold and
 * hides the loading overlay.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.internship.adapter.JobPostExtendableListViewAdapter;
import com.garvolix.seekliving.ui.internship.entity.JobPostEntity;
import com.garvolix.seekliving.utils.GetJsonDataUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JobPostActivity extends TitleBarActivity {

    private ListView leftListView;
    private ExpandableListView rightListView;
    private LinearLayout ll_content;

    private LoadingLayout loadingLayout;
    private ItemLeftJobPostAdapter leftAdapter;
    private JobPostExtendableListViewAdapter rightAdapter;
    /**
     * Both lists are handed to their adapters by reference, so they are cleared and refilled in
     * place and never reassigned.
     */
    private ArrayList<JobPostEntity> leftList = new ArrayList<>();
    private ArrayList<JobPostEntity.CityBean> rightList = new ArrayList<>();
    /**
     * Name of the current left entry, used as the first part of the returned string. It starts as
     * the first entry's name.
     */
    private String leftSelect;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobpost_list);
        context = this;
        initTitleView();
        initLoading();
        initView();
        initJson();


    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobPostActivity.this.finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.jobpost);
        showOtherText(false);
        showOtherImage(false);
    }

    private void initLoading() {
        if (loadingLayout == null) {
            // Wraps the content container so a loading state covers it until initJson calls
            // hideLoading.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_content));
            loadingLayout.showLoading();

        }
    }

    private void initView() {

        leftListView = (ListView) findViewById(R.id.leftlist);
        rightListView = (ExpandableListView) findViewById(R.id.rightlist);
        leftAdapter = new ItemLeftJobPostAdapter(context, leftList);
        rightAdapter = new JobPostExtendableListViewAdapter(context, rightList);
        rightListView.setAdapter(rightAdapter);
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the new selection and redraws the left list so initializeViews recolors
                // its rows. It then replaces the right groups with the tapped entry's cities.
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetInvalidated();
                rightList.clear();
                leftSelect = leftList.get(position).getName();
                rightList.addAll(leftList.get(position).getCity());
                rightAdapter.notifyDataSetChanged();
            }
        });
        rightListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Example: left entry A, group B and area C produce both the toast text and the
                // result extra "A-B-C".
                String cityName = rightList.get(groupPosition).getName();
                String areaName = rightList.get(groupPosition).getArea().get(childPosition);
                ToastUtil.show(context, leftSelect + "-" + cityName + "-" + areaName);
                Intent intent = new Intent();
                intent.putExtra("result", leftSelect + "-" + cityName + "-" + areaName);
                setResult(Activity.RESULT_OK, intent);
                finish();

                // Returning true marks the child click as handled.
                return true;
            }
        });
        rightListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Counts groups through a new adapter over the same rightList, then collapses
                // every other group so only the just-expanded one stays open.
                JobPostExtendableListViewAdapter adapter = new JobPostExtendableListViewAdapter(context, rightList);

                int groupCount = adapter.getGroupCount();

                for (int i = 0; i < groupCount; i++) {
                    if (i != groupPosition) {
                        rightListView.collapseGroup(i);
                    }
                }
            }
        });
    }

    private void initJson() {
        // Reads the asset as a string, which Gson maps to a List of JobPostEntity.
        String jsonStr = GetJsonDataUtil.getJson(this, "jobtype.json");//获取assets目录下的json文件数据
        Type listType = new TypeToken<List<JobPostEntity>>() {
        }.getType();
        Gson gson = new Gson();
        List<JobPostEntity> jsonBean = gson.fromJson(jsonStr, listType);
        leftList.clear();
        leftList.addAll(jsonBean);
        rightList.clear();
        // Defaults the right side to the first entry, matching the adapter's initial
        // selectedPosition of 0. This requires the asset to hold at least one entry, or get(0)
        // throws.
        rightList.addAll(leftList.get(0).getCity());
        leftSelect = leftList.get(0).getName();
        leftAdapter.notifyDataSetInvalidated();
        loadingLayout.hideLoading();

    }

    /**
     * Left-column adapter over leftList. It only tracks the selected position, which the
     * activity's click listener sets before each redraw.
     */
    public class ItemLeftJobPostAdapter extends BaseAdapter {

        private List<JobPostEntity> objects = new ArrayList<JobPostEntity>();
        private Context context;
        private LayoutInflater layoutInflater;
        private int selectedPosition = 0;		//选中的位置

        public ItemLeftJobPostAdapter(Context context, List<JobPostEntity> list) {
            this.context = context;
            this.layoutInflater = LayoutInflater.from(context);
            this.objects = list;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public JobPostEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (view == null) {
                // The holder is stored as the tag so recycled rows skip findViewById.
                view = layoutInflater.inflate(R.layout.item_left_trade, null);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            initializeViews((JobPostEntity) getItem(position), (ViewHolder) view.getTag(), position);
            return view;
        }

        protected class ViewHolder {

            private TextView tvContent;

            public ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_content);
            }
        }

        private void initializeViews(final JobPostEntity object, ViewHolder holder, int position) {
            holder.tvContent.setText(object.getName());
            // Both branches set background and text color, so a recycled row never keeps a stale
            // highlight.
            if (selectedPosition == position) {
                holder.tvContent.setBackgroundResource(R.drawable.tradeleftbg);
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_black_333333));
            } else {
                holder.tvContent.setBackgroundColor(context.getResources().getColor(R.color.practice_post_noplanbg));
                holder.tvContent.setTextColor(context.getResources().getColor(R.color.color_black_ff666666));
            }
        }
    }

}
