/*
 * Lets the user look up a company by typing its name, showing matching companies from the server
 * in a list, and either open one of them or save the typed name as is. Each non-blank edit queues
 * a message to mHandler one second later, and the search runs only if the box still holds that
 * same text, so it fires once typing pauses. getDataList refills companyList in place, which is
 * the same list ItemAdapter reads, and then refreshes the ListView. Tapping a row opens
 * EnterpriseDetailsActivity with that company's name, while the title-bar action posts the typed
 * name over EventBus and closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.activity;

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
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EnterpriseDetailsActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.internship.entity.CompanyItemEntity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Describe:搜索目标公司
 */
public class FindCompanyActivity extends TitleBarXActivity {
    /**
     * Search box whose text serves both as the query and as the company name that gets saved.
     */
    private EditText etCompanyname;
    private TextView tvCancel;
    private Context context;
    private ListView ilistview;
    private ItemAdapter adapter;
    /**
     * The same instance is handed to ItemAdapter, so results must be copied into it rather than
     * assigned over it, or the adapter would keep showing the old list.
     */
    private List<CompanyItemEntity> companyList;
    private Intent intent;
    /**
     * Message code that marks delayed search requests, so handleMessage can tell them apart from
     * other messages.
     */
    private final int searchWhat = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_company;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // context must be set before initView, because ItemAdapter is built from it there.
        super.initData(savedInstanceState);
        context = this;
        initTitleView();
        initView();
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
        setTitleName(R.string.practice_post_company);
        showOtherText(false);
        showOtherImage(false);
    }

    private void initView() {
        etCompanyname = (EditText) findViewById(R.id.et_companyname);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        etCompanyname.addTextChangedListener(mSearchWatch);
        ilistview = (ListView) findViewById(R.id.ilistview);
        companyList = new ArrayList<CompanyItemEntity>();
        adapter = new ItemAdapter(context, companyList);
        ilistview.setAdapter(adapter);
        ilistview.setOnItemClickListener(getListener());
        // initTitleView hides the other text first, and initView then sets its label and colour.
        setOtherText("保存");
        setOtherTextSizeColor(R.color.btn_blue_pressed);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String companyName = etCompanyname.getText().toString();
                // Only a zero-length name is refused here, so a name made only of spaces is still
                // saved.
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtil.show(MyApp.getContext(), "请输入搜索公司名称");
                    return;
                }
                // The saved entity carries only the typed name; no company code is set on it.
                CompanyItemEntity companyItemEntity = new CompanyItemEntity();
                companyItemEntity.setCompanyName(companyName);
                Event.EditEvent editEvent = new Event.EditEvent();
                editEvent.setTag("search_save_tag");
                editEvent.setCompanyItemEntity(companyItemEntity);
                // The event goes out on the default EventBus with the tag search_save_tag and the
                // name-only entity, and then the screen closes.
                EventBus.getDefault().post(editEvent);
                finish();
            }
        });
    }

    @NotNull
    private AdapterView.OnItemClickListener getListener() {
        return new AdapterView
                .OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row the user tapped from companyList, which getDataList keeps in step
                // with the adapter.
                if (companyList != null && companyList.size() > 0) {
                    intent = new Intent(FindCompanyActivity.this, EnterpriseDetailsActivity.class);
                    CompanyItemEntity companyItemEntity = companyList.get(position);
                    intent.putExtra("enterpriseName", companyItemEntity.getCompanyName());
                    intent.putExtra("eventtag", FindCompanyActivity.class.getSimpleName());
                }
                startActivity(intent);
            }
        };
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are left empty.
     */
    private TextWatcher mSearchWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty or blank text schedules nothing, so clearing the box keeps the last results on
            // screen.
            if (s.length() == 0 || s.toString().trim().length() == 0) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = searchWhat;
            msg.obj = s.toString();
            // Earlier messages are never removed. If "ab" and then "abc" are typed within a
            // second, two messages are queued. The first carries "ab", which no longer matches the
            // box, so only the second one triggers a search.
            mHandler.sendMessageDelayed(msg, 1000);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == searchWhat) {
                // 此时去掉了延时加载的数据是否和输入框中的数据一致
                if (msg.obj.toString().equals(etCompanyname.getText().toString())) {
                    getDataList(etCompanyname.getText().toString());
                }
            }
        }
    };

    /**
     * Binds each row to one CompanyItemEntity from the list it was given, and uses the row
     * position as the item id.
     */
    public class ItemAdapter extends BaseAdapter {
        private Context context;
        /**
         * This starting list is replaced in the constructor by the list that is passed in.
         */
        private List<CompanyItemEntity> objects = new ArrayList<CompanyItemEntity>();
        private LayoutInflater layoutInflater;

        public ItemAdapter(Context context, List<CompanyItemEntity> objects) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
            this.objects = objects;
        }

        @Override
        public int getCount() {
            return objects.size();
        }

        @Override
        public CompanyItemEntity getItem(int i) {
            return objects.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Reuses recycled rows: a new row is inflated only when none is handed back, and its
            // ViewHolder is kept in the view's tag.
            if (view == null) {
                view = layoutInflater.inflate(R.layout.item_left_trade, viewGroup, false);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            initializeViews((CompanyItemEntity) this.getItem(i), holder);
            return view;
        }

        private void initializeViews(CompanyItemEntity object, ViewHolder holder) {
            // Each row shows the company name and the company code.
            holder.tvContent.setText(object.getCompanyName());
            holder.tvCode.setText(object.getCompanyCode());

        }

        protected class ViewHolder {
            private TextView tvContent, tvCode;

            public ViewHolder(View view) {
                tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvCode = (TextView) view.findViewById(R.id.tv_code);
            }
        }
    }

    private void getDataList(String companyName) {
        // When state is true, the response is parsed with fastjson, its "data" field is read as a
        // string, and that string is turned into a list by Gson. A parse error is logged and shown
        // as a toast, a false state shows the empty-result toast, and a network failure shows the
        // exception toast.
        GongXueYunApi.getInstance().getCompanyList(companyName, new UIListener<String>() {
            @Override
            public void callBack(String response, boolean state) {
                if (state) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(response);
                        String companyListString = jsonObject.getString("data");
                        Type type = new TypeToken<List<CompanyItemEntity>>() {
                        }.getType();
                        List<CompanyItemEntity> companyList2 = new Gson().fromJson(companyListString, type);
                        // If Gson returns null, the current results are kept, but the adapter is
                        // still notified.
                        if (companyList2 != null) {
                            // Clearing before adding means every search fully replaces the earlier
                            // results.
                            companyList.clear();
                            companyList.addAll(companyList2);
                        }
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
            public void callFailBack(int errCode, String msg, Throwable t) {
                ToastUtil.show(context, R.string.network_interface_exception);
            }
        });
    }
}
