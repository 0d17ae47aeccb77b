/*
 * Shows a searchable list of offices fetched from the server and hands the chosen one back through
 * EventBus. On start it sets up the title bar and list, then loads the unfiltered list with an
 * empty name. Each edit of the search box posts a delayed message to mHandler, which re-queries
 * only if the text is still the same after one second. getDataList replaces the contents of
 * companyList, which the adapter shares, and then refreshes the adapter. Tapping a row, or saving
 * typed text, posts an OfficeEntity and closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.departmentchange.bean.OfficeEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FindOfficeActivity extends TitleBarXActivity {
    private Intent intent;
    private TextView tvCancel;
    private EditText etCompanyname;
    private ListView ilistview;
    private ItemAdapter adapter;
    /**
     * Message code that marks delayed search requests, so handleMessage can tell them apart from
     * any other message.
     */
    private final int searchWhat = 1;
    private Context context;
    /**
     * The same list object is passed to ItemAdapter, so it must be updated in place, not
     * reassigned, or the adapter and click handler would fall out of step.
     */
    private List<OfficeEntity> companyList;
    @Override
    public int getLayoutId() {
        return R.layout.activity_find_company;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        context = this;
        initTitleView();
        initView();
        // An empty name asks for the full list before the user types anything.
        getDataList("");
    }
    private void initTitleView() {
        showBackImage(true);
        setBackgroundRes(R.color.app_white_color);
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleSizeColor(R.color.app_black_content_color);
        setTitleName("选择科室");
        showOtherText(false);
        showOtherImage(false);
    }
    private void initView() {
        etCompanyname = (EditText) findViewById(R.id.et_companyname);
        etCompanyname.setHint("请输入科室名称");
        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        etCompanyname.addTextChangedListener(mSearchWatch);
        ilistview = (ListView) findViewById(R.id.ilistview);
        // The list must exist before the adapter is built around it.
        companyList = new ArrayList<>();
        adapter = new ItemAdapter(context, companyList);
        ilistview.setAdapter(adapter);
        ilistview.setOnItemClickListener(getListener());
        setOtherText("保存");
        setOtherTextSizeColor(R.color.btn_blue_pressed);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving sends whatever was typed as a new entity with only its name set, so the
                // receiver may get a name that matches no listed office.
                String touSu = etCompanyname.getText().toString();
                if (TextUtils.isEmpty(touSu)){
                    ToastUtil.show(MyApp.getContext(),"请输入搜索科室名称");
                    return;
                }
                OfficeEntity companyEntity=new OfficeEntity();
                companyEntity.setOfficeName(touSu);
                EventBus.getDefault().post(companyEntity);
                finish();
            }
        });
    }
    @NotNull
    private AdapterView.OnItemClickListener getListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions index companyList directly, which works because the adapter wraps
                // the same list.
                EventBus.getDefault().post(companyList.get(position));
                finish();
            }
        };
    }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each keystroke queues its own message, and only one whose text equals the current
            // box text triggers a query. Typing "内" then "内科" within a second: the "内" message
            // finds "内科" in the box and is dropped, and the "内科" message then runs the search.
            if (msg.what == searchWhat && msg.obj.toString().equals(etCompanyname.getText().toString())) {
                getDataList(etCompanyname.getText().toString());
            }
        }
    };
    private void getDataList(String companyName) {
        // Sends fixed arguments 1 and 999 with the name. The result arrives in one of two
        // callbacks.
        GongXueYunApi.getInstance().getOfficeList(1,999,companyName,new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isFlag) {
                // A response that comes back with the flag false is reported with the empty-result
                // toast.
                if (isFlag) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The "data" field is read as a string and then parsed again with Gson
                        // into a typed list of OfficeEntity.
                        String jsData = jsonObject.getString("data");
                        Type type = new TypeToken<List<OfficeEntity>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<OfficeEntity> offices = gson.fromJson(jsData, type);
                        // Parsing happens before the clear, so a parse exception leaves the rows
                        // from the previous search on screen.
                        companyList.clear();
                        companyList.addAll(offices);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        LogUtils.e(e);
                        ToastUtil.show(context, R.string.network_interface_exception);
                    }
                } else {
                    ToastUtil.show(context, R.string.network_interface_empty);
                }
            }
            @Override
            public void callFailBack(int errCode, String msg, Throwable arg2) {
                ToastUtil.show(context, R.string.network_interface_exception);
            }
        });
    }

    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            // Empty or whitespace-only text schedules no search, so clearing the box keeps the
            // last results.
            if (s.length() == 0 || s.toString().trim().length() == 0) {
                return;
            } else {
                Message msg = Message.obtain();
                msg.what = searchWhat;
                msg.obj = s.toString();
                mHandler.sendMessageDelayed(msg, 1000);// 延时1秒，处理时只有文本未再变化才搜索
            }
        }
    };
    /**
     * Adapter over the activity's shared office list, showing each office name in one text view.
     */
    public class ItemAdapter extends BaseAdapter {
        private List<OfficeEntity> objects = new ArrayList<>();
        private Context context;
        private LayoutInflater layoutInflater;

        public ItemAdapter(Context context, List<OfficeEntity> objects) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            // Keeps the caller's list reference, replacing the empty default list, so changes made
            // in getDataList show after notifyDataSetChanged.
            this.objects = objects;
        }
        @Override
        public int getCount() {
            return objects.size();
        }
        @Override
        public OfficeEntity getItem(int index) {
            return objects.get(index);
        }
        @Override
        public long getItemId(int index) {
            // The row position doubles as the id.
            return index;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its ViewHolder in the tag, so only a new row is
            // inflated and looked up.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_left_office, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }
            initializeViews(getItem(position), (ViewHolder) convertView.getTag());
            return convertView;
        }
        private void initializeViews(OfficeEntity object, ViewHolder holder) {
            holder.tvContent.setText(object.getOfficeName());
        }
        /**
         * Caches the row's text view so getView does not call findViewById on each rebind.
         */
        protected class ViewHolder {
            private TextView tvContent;

            public ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }
}
