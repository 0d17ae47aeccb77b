/*
 * Lets the user pick a task for an office, or type a free task name, and hands the choice back as
 * an EventBus post. initData reads officeId and officeName from the launching Intent, then builds
 * the title bar and list, then loads the list with an empty name. Each edit in the search box
 * schedules a delayed Handler message, and getDataList runs only if the box still holds that same
 * text when the message fires. The results replace the contents of companyList, which the adapter
 * shares. Tapping a row posts that TaskEntity and finishes, and saving posts a new TaskEntity that
 * carries only the typed name.
 */
package com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.medicalcare.intershipprogram.bean.TaskEntity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class FindTaskActivity extends TitleBarXActivity {

    private Context context;
    
    
    private ItemAdapter  adapter;
    /**
     * Single list instance shared with ItemAdapter; getDataList changes it in place so the
     * adapter, holding the same reference, sees new rows.
     */
    private List<TaskEntity> companyList;
    private EditText etCompanyname;
    private TextView tvCancel;
    private ListView ilistview;
    
    private  Intent intent;
    
    /** 所属机构 */
    private String officeId;
    /**
     * Sent along with officeId on every list request; either may be null when the extra was not
     * supplied, since getStringExtra returns null for a missing key.
     */
    private String officeName;

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		context=this;
		officeId = getIntent().getStringExtra("officeId");
		officeName = getIntent().getStringExtra("officeName");
		initTitleView();
		initView();
		// initView must run first: the request callback writes to companyList and adapter, which
		// would still be null otherwise.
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
		setTitleName("选择项目");
		showOtherText(false);
		showOtherImage(false);
	}

	private void initView() {
		etCompanyname = findViewById(R.id.et_companyname);
		etCompanyname.setHint("请输入项目名称");
		tvCancel = findViewById(R.id.tv_cancel);
		etCompanyname.addTextChangedListener(mSearchWatch);
		ilistview = (ListView) findViewById(R.id.ilistview);
		companyList = new ArrayList<>();
		// The adapter wraps companyList itself, not a copy, so clearing and refilling that list
		// followed by notifyDataSetChanged is enough to redraw.
		adapter = new ItemAdapter(context, companyList);
		ilistview.setAdapter(adapter);
		ilistview.setOnItemClickListener(getListener());
		setOtherText("保存");
		setOtherTextSizeColor(R.color.btn_blue_pressed);
		// Whitespace-only input passes TextUtils.isEmpty here, unlike the search watcher, which
		// trims; such a name is posted as is.
		setOtherImgListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String taskName=etCompanyname.getText().toString();
				if(TextUtils.isEmpty(taskName)){
					ToastUtil.show(MyApp.getContext(),"请输入搜索项目名称");
					return;
				}
				TaskEntity selfEvent = new TaskEntity();
				selfEvent.setTaskName(taskName);
				// The posted entity has only the task name set; the closing screen returns nothing
				// through setResult.
				EventBus.getDefault().post(selfEvent);
				finish();
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_find_company;
	}


	/**
	 * getItemId returns the position, so ids change whenever the list is reloaded.
	 */
	public class ItemAdapter extends BaseAdapter {
		private LayoutInflater layoutInflater;
		private List<TaskEntity> objects = new ArrayList<>();
		private Context context;

		public ItemAdapter(Context context, List<TaskEntity> objects) {
			this.context = context;
			this.layoutInflater = LayoutInflater.from(context);
			this.objects = objects;
		}

		@Override
		public int getCount() {
			return objects.size();
		}

		@Override
		public TaskEntity getItem(int i) {
			return objects.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			// Rows are inflated only when no recycled view is offered; the ViewHolder kept in the
			// tag avoids a findViewById per bind.
			if (view == null) {
				view = this.layoutInflater.inflate(R.layout.item_left_office, viewGroup, false);
				view.setTag(new ViewHolder(view));
			}
			initializeViews(this.getItem(position), (ViewHolder) view.getTag());
			return view;
		}

		private void initializeViews(TaskEntity object, ViewHolder holder) {
			holder.tvContent.setText(object.getTaskName());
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
				TaskEntity selfEvent = companyList.get(i);
				EventBus.getDefault().post(selfEvent);
				finish();
			}
		};
	}
   /**
    * Message code shared by the watcher and the handler below.
    */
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
			// Empty or whitespace-only text schedules nothing, so clearing the box keeps the last
			// results on screen.
			if (s.length() != 0 && s.toString().trim().length() != 0) {
				Message message = Message.obtain();
				message.what = searchWhat;
				message.obj = s.toString();
				// Each edit queues its own message. Typing "a" then "ab" queues two; after one
				// second "a" no longer matches the box and is dropped, and only "ab" triggers a
				// request.
				mHandler.sendMessageDelayed(message, 1000);
			}
		}
	};

	/**
	 * Created with no Looper argument, so it uses the Looper of the thread that constructs the
	 * activity, the main thread, and handleMessage may touch views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case searchWhat:
					// Compares the full untrimmed text, so a trailing space typed later also
					// cancels the earlier message.
					if (msg.obj.toString().equals(etCompanyname.getText().toString())) {
						getDataList(etCompanyname.getText().toString());
					}
					break;
			}
		}
	};

	/**
	 * The arguments 1, 999 and 0 are fixed. On success the "data" member is pulled out with
	 * fastjson and then parsed by Gson into TaskEntity objects. A failed flag shows the
	 * empty-interface toast, and a transport failure shows the exception toast.
	 */
	private void getDataList(String name) {
		 GongXueYunApi.getInstance().getTaskNameList( 1, 999, officeName,officeId,name, 0,
				new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isSucceed) {
						if (isSucceed) {
							try {
								String data = JSON.parseObject(result).getString("data");
								Type type = new TypeToken<List<TaskEntity>>() {
								}.getType();
								Gson gson = new Gson();
								// A null list here throws before the clear, which the catch turns
								// into the interface-exception toast.
								List<TaskEntity> list = gson.fromJson(data, type);
								if (list == null) {
									throw new NullPointerException("data");
								}
								// The list is cleared only after parsing succeeds, so any parse
								// error leaves the previous rows in place.
								companyList.clear();
								companyList.addAll(list);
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
					public void callFailBack(int resultCode, String des,Throwable throwable) {
						ToastUtil.show(context, R.string.network_interface_exception);
					}
				});
	}

}
