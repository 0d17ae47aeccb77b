/*
 * Loads the log entries for one log id from the server into a list, reloads them on
 * pull-to-refresh, and opens a detail screen for entries in state 2. initData sets up the title
 * bar and list, reads logId and type from the launching Intent, then fetches once. The activity
 * and its inner adapter share one logList instance, so fetchLogData refills that list in place and
 * then notifies the adapter. Each row's date and time are written into the activity's date and
 * time fields, which every bound row overwrites in turn.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.entity.LogEntity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.ExpandableTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JobLogActivity extends TitleBarXActivity {
    public static final int FREEQUARTERS = 0;
    public static final int FREESIGNIN = 1;
    public static final int INTERNSHIPPOST = 2;
    @BindView(R.id.srl_smartRefreshLayout)
    RefreshLayout smartRefreshLayout;
    private Context context;
    private ItemLogLayoutAdapter logAdapter;
    private List<LogEntity> logList = new ArrayList<>();
    private ListView ilistview;
    /**
     * Read from the Intent extras. An empty logId disables every fetch, and type defaults to 0 and
     * is passed unchanged to getLogList.
     */
    private String logId;
    private int type = 0;
    private String date, time;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;
        initTitleView();
        // initView must come before any fetch so logAdapter exists when the callback notifies it.
        // getBundle must come before fetchLogData because the request needs logId and type.
        initView();
        getBundle();
        fetchLogData();
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                fetchLogData();
                // Ends the refresh indicator after a 2000 ms delay, whether or not the request has
                // returned.
                refreshLayout.finishRefresh(2000);
            }
        });
    }

    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobLogActivity.this.finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName(R.string.actionslog);
        showOtherText(false);
        showTitleLine(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_actionslog;
    }

    private void initView() {
        ilistview = (ListView) findViewById(R.id.ilistview);
        logAdapter = new ItemLogLayoutAdapter(context, logList);
        ilistview.setAdapter(logAdapter);
        ilistview.setOnItemClickListener(logInfoOnItemClick);
    }

    private void getBundle() {
        if (getIntent() != null) {
            logId = getIntent().getStringExtra("logId");
            type = getIntent().getIntExtra("type", 0);
        }
    }

    private void fetchLogData() {
        // When logId is null or empty, no request is made and the list keeps its current contents.
        if (!TextUtils.isEmpty(logId)) {
            GongXueYunApi.getInstance().getLogList(logId, type, new UIListener<String>() {

                @Override
                public void callBack(String response, boolean isSuccess) {
                    // A failed flag or an empty body shows the failure toast and leaves the
                    // displayed list untouched.
                    if (!isSuccess || TextUtils.isEmpty(response)) {
                        ToastUtil.show(context, "加载失败，请重试！");
                        return;
                    }
                    // fastjson is used only to pull the data field out as a string. Gson then maps
                    // that string to a List of LogEntity, using the generic type captured by the
                    // TypeToken.
                    String logString = JSON.parseObject(response).getString("data");
                    Type listType = new TypeToken<List<LogEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<LogEntity> entityList = gson.fromJson(logString, listType);
                    // Gson returns null when data is missing or JSON null, so the previous entries
                    // stay on screen.
                    if (entityList == null) {
                        ToastUtil.show(context, "加载失败，请重试！");
                        return;
                    }
                    // The list is refilled in place rather than reassigned, because the adapter
                    // holds this same list object.
                    logList.clear();
                    logList.addAll(entityList);
                    logAdapter.notifyDataSetChanged();
                }

                @Override
                public void callFailBack(int errorCode, String message, Throwable throwable) {
                    ToastUtil.show(context, "加载失败，请重试！");
                }
            });
        }

    }

    /**
     * Only entries whose state is 2 react to a tap. They open ReasonRejectionActivity with the
     * entry's allComment and createName as extras; other states do nothing.
     */
    private AdapterView.OnItemClickListener logInfoOnItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if (logList != null && logList.size() > 0) {
                LogEntity dateEntity = logList.get(position);
                int dateState = dateEntity.getState();
                if (dateState == 2) {
                    Intent intent = new Intent(JobLogActivity.this, ReasonRejectionActivity.class);
                    String allComment = dateEntity.getAllComment();
                    String createName = dateEntity.getCreateName();
                    intent.putExtra("allComment", allComment);
                    intent.putExtra("createName", createName);
                    startActivity(intent);
                }

            }
        }
    };


    /**
     * Adapter over the activity's logList, which is held by reference, so getCount reflects each
     * clear and addAll.
     */
    public class ItemLogLayoutAdapter extends BaseAdapter {


        private List<LogEntity> objects = new ArrayList<LogEntity>();
        private Context context;
        private LayoutInflater layoutInflater;


        private ItemLogLayoutAdapter(Context context, List<LogEntity> objects) {
            this.context = context;
            this.objects = objects;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public LogEntity getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row inflates item_log_layout and stores its ViewHolder as the tag. A recycled
            // row skips this branch, which is why the holder is read back from view.getTag().
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_log_layout, parent, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            }
            initializeViews((LogEntity) getItem(position), (ViewHolder) view.getTag(), position);
            return view;
        }


        protected class ViewHolder {
            private TextView tvDate;
            private TextView tvTime;
            private ExpandableTextView tvContent;
            private View vLine;

            public ViewHolder(View view) {
                tvDate = (TextView) view.findViewById(R.id.tv_date);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                tvContent = (ExpandableTextView) view.findViewById(R.id.tv_content);
                vLine = view.findViewById(R.id.v_line);
            }
        }

        private void initializeViews(final LogEntity object, ViewHolder holder, int position) {
            String strTime = object.getCreateTime();
            // When createTime is null, date and time are not updated, so the row shows the values
            // left by the last row bound with a time, or null if there was none.
            if (strTime != null) {
                date = TimesUtils.StringToDate(strTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                time = TimesUtils.StringToDate(strTime, "yyyy-MM-dd HH:mm:ss", "HH:mm:ss");
            }
            holder.tvDate.setText(date);
            holder.tvTime.setText(time);
            holder.tvContent.setText(object.getAllComment());
            // Only the last row hides its line. With three entries, position 2 hides it and
            // positions 0 and 1 show it, which also resets recycled rows.
            if (position == objects.size() - 1) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
        }
    }

}
