/*
 * Shows a grid of users from the find search while the user completes registration, then uploads
 * the device contacts and moves on to the main tab screen. onInitView builds the title bar, the
 * grid with its adapter and click handlers, and the loading overlay. onLoadData then fills the tip
 * texts and requests find results, whose callback fills the adapter and clears the overlay.
 * Tapping an entry opens that user's detail screen, and the next button starts the contact upload
 * task and replaces the tab activity.
 */
package com.garvolix.seekliving.ui.login.next;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.network.http.user.find.UserFindBinding;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.UploadContactAsyncTask;
import com.garvolix.seekliving.views.GridViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.Date;
import java.util.List;

/**
 * 获取联系人,补全资料的时候 类似微信那样搜索好友,这里只是用搜索发现数据来模仿假装一下
 */
public class ContactFragment extends AnimationFragment {

	/**
	 * Created on the first press of the next button and reused on later presses.
	 */
	private ProgressDialogFragment.ProgressDialog progressDialog;// 通信录搜索的时候，添加最后上传的时候
	
	private TextView contact_tips_content_text,contact_step_content_text;
	private LoadingLayout loadingLayout;
	private NearContactAdapter contactAdapter;// 网格的数据填充
	private GridViewForScrollView  gv_grid;
	/**
	 * Section that is shown only when the adapter holds at least one user after the find callback.
	 */
	private LinearLayout ll_near;

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_login_contact_layout;
	}

	@Override
	public void onInitView(View view) {
		initTitleBar();
		initContentView();
		initLoadingView();

	}

	private void initTitleBar() {//设置导航
		replaceFragment(
				R.id.fl_login_contact_title,
				DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setTitleRes(R.string.login_contact_text))
				);
		
	}
	
	private void initContentView() {

		contact_tips_content_text = (TextView) this.getLayoutView().findViewById(R.id.contact_tips_content_text);
		contact_step_content_text = (TextView)this.getLayoutView().findViewById(R.id.contact_setp_content_text);
        ll_near=(LinearLayout)this.getLayoutView().findViewById(R.id.ll_near);
		gv_grid = (GridViewForScrollView)this.getLayoutView().findViewById(R.id.gv_grid) ;
		contactAdapter = new NearContactAdapter(getActivity());
		gv_grid.setAdapter(contactAdapter);
		//点击事件
		gv_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter item is cast to UserModel, and its ID goes to the detail screen
				// under the extra key userID.
				UserModel userModel = (UserModel)contactAdapter.getItem(position);
				Intent intent = new Intent();
				intent.setClass(getActivity(), FindMasterDetailActivity.class);
				intent.putExtra("userID", userModel.getUserID());
				startActivity(intent);
			}
		});

		findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadingContact();
			}
		});

	}
	
	private void initLoadingView(){
		// The null check stops a second call from wrapping the content view again.
		if (this.loadingLayout == null) {
			this.loadingLayout = LoadingLayout.wrap(this.getLayoutView().findViewById(R.id.ll_login_contact_content));
			this.loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pressing reload only hides the clickable view and does not request the data
					// again.
					loadingLayout.hideClickView();
				}
			});
			// The overlay stays visible until the find callback hides it, whether the request
			// succeeded or failed.
			this.loadingLayout.showLoading();
		}
	}
	
	
	//加载数据
	@Override
	protected void onLoadData(){
		initData();
	}

	//数据初始化
	private void initData() {
		contact_tips_content_text.setText(Html.fromHtml(getString(R.string.upload_contact_tips_content_text)));//使用文字获取的html代码，但是从string里面获取的文字，是不带html样式的，所以要用这个方法，Html.fromHtml～
		contact_step_content_text.setText(Html.fromHtml(getString(R.string.upload_contact_step_content_text)));
		getFindData();
	}

	//搜索发现
	private void getFindData(){
		String beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
		// Sends the time of the request along with the fixed arguments, and the result arrives in
		// the UIListener callback.
		UserApiClient.getInstance().find(getActivity(), "",beginTimeStamp, 1,"4",
				new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> binding, boolean isSuccess) {
						if (isSuccess){
							UserFindBinding userFindBinding = (UserFindBinding)binding;
							List<UserModel> userModels = userFindBinding.getDisplayData();
							contactAdapter.addModels(userModels);
							contactAdapter.notifyDataSetChanged();
						}else{
							// On failure the binding's display data is shown as a toast through
							// its toString.
							ToastUtil.show(getActivity(), binding.getDisplayData().toString());
						}
						// Checks the whole adapter, so entries added earlier keep the section
						// visible even when this request fails.
						if(contactAdapter.getCount()==0){
							ll_near.setVisibility(View.GONE);
						}else{
							ll_near.setVisibility(View.VISIBLE);
						}
						loadingLayout.hideLoading();
					}
				});

	}

	//请求网络上传 通信录
	private void loadingContact(){
		if(progressDialog == null){
			progressDialog  = new ProgressDialogFragment.ProgressDialog(getActivity());
		}

		progressDialog.show(R.string.uploading_contacts_text);

		UploadContactAsyncTask uploadContactAsyncTask=new UploadContactAsyncTask(getActivity());
		uploadContactAsyncTask.execute();

		// The dialog is dismissed as soon as execute returns, so the screen change below does not
		// wait for the upload task to finish.
		progressDialog.dismiss();
		// Any running TabBarActivity is finished before a new one is started, and then this
		// activity is finished.
		AppManager.getAppManager().finishActivity(TabBarActivity.class);
		startActivity(new Intent(this.getActivity(), TabBarActivity.class));
		this.getActivity().finish();

	}
}
