/*
 * Shows the departments, with job names where present, for one plan and returns the tapped entry
 * through EventBus. initData reads planId from the Intent, builds the title bar and list, and
 * loads entries with that planId. The search row is hidden, but the same delayed-message watcher
 * and Handler are still attached. They pass the typed text to getDataList as its planId argument.
 * A tap posts the TaskOfficeEntity from companyList at that position, then closes the screen.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.TaskOfficeEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FindTaskOfficeActivity extends TitleBarXActivity {
    private Context context;
    
    private RelativeLayout rl_companyname;
    private ItemAdapter  adapter;
    /**
     * Same instance the adapter wraps; getDataList clears and refills it so notifyDataSetChanged
     * is enough to redraw.
     */
    private List<TaskOfficeEntity> companyList;
    private EditText etCompanyname;
    private TextView tvCancel;
    private ListView ilistview;
    
    private  Intent intent;
    private String planId;
	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		context=this;
		// May be null if the caller did not put the extra; it is passed unchanged to the request.
		planId = getIntent().getStringExtra("planId");
		initTitleView();
		initView();
		// Runs after initView because the callback uses companyList and adapter.
		getDataList(planId);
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
		rl_companyname=findViewById(R.id.rl_companyname);
		// With the row gone the user cannot type, so in practice only the planId load fills the
		// list.
		rl_companyname.setVisibility(View.GONE);
		tvCancel = (TextView) findViewById(R.id.tv_cancel);
		etCompanyname.addTextChangedListener(mSearchWatch);

		ilistview = (ListView) findViewById(R.id.ilistview);
		companyList = new ArrayList<>();
		adapter = new ItemAdapter(context, companyList);
		ilistview.setAdapter(adapter);
		ilistview.setOnItemClickListener(getListener());
		// Empties the right-hand title text; this screen has no save action.
		setOtherText("");
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_find_company;
	}


	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private List<TaskOfficeEntity> objects = new ArrayList<>();
		private Context context;

		public ItemAdapter(Context context, List<TaskOfficeEntity> objects) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
			this.objects = objects;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public TaskOfficeEntity getItem(int i) {
			return objects.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			if (view == null) {
				view = this.layoutInflater.inflate(R.layout.item_left_office, viewGroup, false);
				view.setTag(new ViewHolder(view));
			}
			initializeViews(this.getItem(position), (ViewHolder) view.getTag());
			return view;
		}

		/**
		 * Row text joins office and jobName with a slash when jobName is non-empty. Office "A"
		 * with job "B" shows "A/B", and office "A" with an empty job shows "A".
		 */
		private void initializeViews(TaskOfficeEntity object, ViewHolder holder) {
			 String  office= object.getOffice();
			 String  jobName= object.getJobName();
			 if(!StringUtil.isEmpty(jobName)){
				 holder.tvContent.setText(office+"/"+jobName);
			 }else{
				 holder.tvContent.setText(office);
			 }
		}

		protected class ViewHolder {
			private TextView tvContent;

			public ViewHolder(View view) {
				tvContent = (TextView) view.findViewById(R.id.tv_content);

			}

		}
	}
	
	@NotNull
	private AdapterView.OnItemClickListener getListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				//获得返回结果
				TaskOfficeEntity selfEvent = companyList.get(i);
				EventBus.getDefault().post(selfEvent);
				finish();
			}
		};
	}
   private final int searchWhat = 1;

	private TextWatcher mSearchWatch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty or whitespace-only text schedules nothing.
			if (s.length() != 0 && s.toString().trim().length() != 0) {
				Message message = Message.obtain();
				message.what = searchWhat;
				message.obj = s.toString();
				// Each edit queues its own message; one that no longer matches the box when it
				// fires is dropped by the handler.
				mHandler.sendMessageDelayed(message, 1000);
			}
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case searchWhat:
					if (msg.obj.toString().equals(etCompanyname.getText().toString())) {
						getDataList(etCompanyname.getText().toString());
					}
					break;
			}
		}
	};

	/**
	 * The parameter named planId is sent as the plan argument. The fixed numbers 1 and 999 are
	 * passed along, and the "data" member of the JSON result is parsed by Gson into
	 * TaskOfficeEntity objects.
	 */
	private void getDataList(String planId) {
		 GongXueYunApi.getInstance().getTaskOfficeList( 1, 999, planId,
				new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isSucceed) {
						if (isSucceed) {
							try {
								String data = JSON.parseObject(result).getString("data");
								Type type = new TypeToken<List<TaskOfficeEntity>>() {
								}.getType();
								Gson gson = new Gson();
								List<TaskOfficeEntity> list = gson.fromJson(data, type);
								// Clearing comes before addAll, so if Gson returns null the addAll
								// throws after the clear: the list is left empty and the exception
								// toast shows.
								companyList.clear();
								companyList.addAll(list);
								adapter.notifyDataSetChanged();
							} catch (Exception e) {
								LogUtils.e(e);
								ToastUtil.show(context, R.string.network_interface_exception);
							}
						} else {
							// Shown when the request completes but reports no success.
							ToastUtil.show(context, R.string.network_interface_empty);
						}
					}

					@Override
					public void callFailBack(int resultCode, String des,Throwable throwable) {
						ToastUtil.show(context, R.string.network_interface_exception);
					}
				});
	}

}
