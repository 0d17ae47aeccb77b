/*
 * Builds the form for publishing a task: an image grid that starts with a single camera tile, and
 * a list of field rows (name, description, trades, money range, location) whose models are created
 * once and kept in fields. Tapping an Edit row opens an EditFragment carrying the row's result
 * code and current text. The edited value comes back through onFragmentResult, which finds the row
 * with that result code and stores the value in it. Picking a photo replaces the grid's contents
 * with one bitmap tile. The title bar's right button reads the stored models and sends them to
 * TaskApiClient.add, but only when the application is not in debug mode.
 */
package com.garvolix.seekliving.ui.main.me.publish;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.task.TaskApiClient;
import com.garvolix.seekliving.ui.base.PhotoFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.edit.EditFragment;
import com.garvolix.seekliving.ui.main.me.publish.adapter.PublishLiveAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;

import java.util.List;

/**
 * 发布任务
 */
@SuppressLint("NewApi")
public class PublishLiveFragment extends PhotoFragment {
	
	/**
	 * Each editable field row carries one of these codes, so a value returned from the editor can
	 * be matched back to the row that asked for it.
	 */
	private static final int RESULT_CODE_TASK_NAME = 100;
	private static final int RESULT_CODE_TASK_TRADES = 101;
	private static final int RESULT_CODE_TASK_MONEY = 102;
	private static final int RESULT_CODE_TASK_LOCATION = 103;

    /**
     * createModel caches the camera tile, while teamBitmapModel is overwritten each time a photo
     * arrives.
     */
    private TeamCreateImageAdapter createAdapter;
    private TeamCreateImageAdapter.TeamCreateImageModel createModel;
    private TeamCreateImageAdapter.TeamCreateImageModel teamBitmapModel;
    
    private PublishLiveAdapter liveAdapter;
    
    /**
     * The same model instances sit in liveAdapter and in these fields, so clickPublishLive can
     * read the user's input straight from the fields.
     */
    private PublishLiveAdapter.PublishLiveModel taskDescriptionModel;
    private PublishLiveAdapter.PublishLiveModel taskNameModel;
    private PublishLiveAdapter.PublishLiveModel taskTradesModel;
    private PublishLiveAdapter.PublishLiveModel taskMoneyModel;
    private PublishLiveAdapter.PublishLiveModel taskLocationModel;
    
    
	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_publish_live_layout;
	}

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView(view);
    }

    @Override
    protected void onLoadData() {
    }

    private void initTitleBar() {
        DefaultTitleBarFragment defaultTitleBarFragment = new DefaultTitleBarFragment(
                new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.public_live_new_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setRightItemTextRes(R.string.public_live_text)
                        .setRightOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					clickPublishLive();
				}
			})
                     
        );
        	replaceFragment(R.id.fl_me_publish_live_title, defaultTitleBarFragment);
    }

    private void initContentView(View view) {
        GridView listView = (GridView) view.findViewById(R.id.gv_grid);
        /** GridView */
        createAdapter = new TeamCreateImageAdapter(getActivity());
        // The grid begins with only the camera tile.
        createAdapter.addModel(getCamaraModel());
        listView.setAdapter(createAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Any tapped tile, whether camera or bitmap, keeps the soft keyboard hidden and
                // opens the photo picker.
                getActivity()
                        .getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                showPhoto(true);
            }
        });
        
        /** ListView */
        ListViewForScrollView scrollListView = (ListViewForScrollView) view.findViewById(R.id.lv_list);
        scrollListView.setAdapter(getAdapter());
        scrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				PublishLiveAdapter.PublishLiveModel model = liveAdapter.getItem(position);
				// Only Edit rows open the editor; MultiEdit, Text, MoneyEdit, Line and LineText
				// rows do nothing when tapped here.
				if(model.getViewType() == PublishLiveAdapter.ViewType.Edit) {
					EditFragment editFragment = new EditFragment();
					Bundle bundle = new Bundle();
					bundle.putString("tag", PublishLiveFragment.class.getSimpleName());
					// onFragmentResult matches rows by this result code, so it decides which row
					// receives the returned value.
					bundle.putInt("resultCode", model.getResultCode());
					bundle.putInt("title", model.getTitleRes());
					bundle.putString("value", model.getContent());
					bundle.putInt("hintRes", model.getHintRes());
					editFragment.setArguments(bundle);
					startFragment(editFragment);
				}
			}
		});
    }

    /**
     * Returns the same camera tile on every call after the first.
     */
    private TeamCreateImageAdapter.TeamCreateImageModel getCamaraModel() {
        if (createModel == null) {
            createModel = new TeamCreateImageAdapter.TeamCreateImageModel(
                    TeamCreateImageAdapter.ViewType.Camara,
                    R.drawable.icon_photo_img,
                    R.string.team_manager_addimage_text);
        }
        return createModel;
    }

    private TeamCreateImageAdapter.TeamCreateImageModel getBitmapModel(
            Bitmap bitmap) {
        // A new bitmap tile is made on each call, replacing the previous one held in the field.
        teamBitmapModel = new TeamCreateImageAdapter.TeamCreateImageModel(
                TeamCreateImageAdapter.ViewType.Bitmap, bitmap);
        return teamBitmapModel;
    }
    
    /**
     * Built only on the first call. The order of the addModel calls fixes the row order: name,
     * description, separator, trades, money, money hint line, location.
     */
    private PublishLiveAdapter getAdapter() {
    	if (liveAdapter == null) {
    		liveAdapter = new PublishLiveAdapter(getActivity());
    		liveAdapter.addModel(getTaskNameModel());
    		liveAdapter.addModel(getTaskDescriptionModel());
    		liveAdapter.addModel(getLine());
    		liveAdapter.addModel(getTaskTradesModel());
    		liveAdapter.addModel(getTaskMoneyModel());
    		// The money hint row is not kept in any field, so nothing later reads from it.
    		liveAdapter.addModel(new PublishLiveAdapter.PublishLiveModel(
    				PublishLiveAdapter.ViewType.LineText, R.string.publish_task_money_hint_text));
    		liveAdapter.addModel(getTaskLocationModel());
		}
    	return liveAdapter;
    }
    
    /** 分割线 */
    private PublishLiveAdapter.PublishLiveModel getLine() {
    	// Unlike the field rows, a fresh separator is made on each call.
    	return new PublishLiveAdapter.PublishLiveModel(
                PublishLiveAdapter.ViewType.Line);
    }
    
    /** 任务名称 */
    private PublishLiveAdapter.PublishLiveModel getTaskNameModel() {
    	if(taskNameModel == null) {
    		// Name row: an Edit row with a title, a hint, empty starting text and result code 100.
    		taskNameModel = new PublishLiveAdapter.PublishLiveModel(
                    PublishLiveAdapter.ViewType.Edit, R.string.publish_task_name_text, 
                    R.string.publish_live_count_15_text, "", RESULT_CODE_TASK_NAME);
    	}
        return taskNameModel;
    }
    
    /** 任务描述 */
    private PublishLiveAdapter.PublishLiveModel getTaskDescriptionModel() {
    	if(taskDescriptionModel == null) {
    		// Description row: a MultiEdit row with result code 0, so the tap handler never opens
    		// the editor for it.
    		taskDescriptionModel = new PublishLiveAdapter.PublishLiveModel(
                    PublishLiveAdapter.ViewType.MultiEdit, R.string.publish_task_description_text, 
                    R.string.publish_live_count_15_text, "", 0);
    	}
        return taskDescriptionModel;
    }

    /** 行业 */
	private PublishLiveAdapter.PublishLiveModel getTaskTradesModel() {
		if(taskTradesModel == null) {
			taskTradesModel = new PublishLiveAdapter.PublishLiveModel(
					PublishLiveAdapter.ViewType.Text, R.string.publish_task_trades_text, 
					R.string.publish_task_trades_hint_text, "", RESULT_CODE_TASK_TRADES);
		}
		return taskTradesModel;
	}
	
	/** 任务金额 */
	private PublishLiveAdapter.PublishLiveModel getTaskMoneyModel() {
		if(taskMoneyModel == null) {
			// Money row has no hint or starting text; its two bounds are read through getMinMoney
			// and getMaxMoney.
			taskMoneyModel = new PublishLiveAdapter.PublishLiveModel(
					PublishLiveAdapter.ViewType.MoneyEdit, R.string.publish_task_money_text, 
					RESULT_CODE_TASK_MONEY);
		}
		return taskMoneyModel;
	}
	
	/** 所在位置 */
	private PublishLiveAdapter.PublishLiveModel getTaskLocationModel() {
		if(taskLocationModel == null) {
			taskLocationModel = new PublishLiveAdapter.PublishLiveModel(
					PublishLiveAdapter.ViewType.Edit, R.string.publish_task_location_text, 
					R.string.publish_task_location_hint_text, "", RESULT_CODE_TASK_LOCATION);
		}
        return taskLocationModel;
	}

	/**
	 * Requires initContentView to have run first, because the field models are only created inside
	 * getAdapter.
	 */
	private void clickPublishLive() {
		if(!getApplication().isDebug()) {
			String  taskName = taskNameModel.getContent();
			String  content = taskDescriptionModel.getContent();
			String  taskType = taskTradesModel.getContent();
			String  trafficAmountMin = taskMoneyModel.getMinMoney();
			String  trafficAmountMax = taskMoneyModel.getMaxMoney();
			// Phone and images are sent as null; the province comes from the application's current
			// location and the city from the location row's text.
			String  linkPhone = null;
			String  taskProvince = SLApplication.getApplication().getLocation().getProvince();
			String  taskCity = taskLocationModel.getContent();
			List<String> uploadImages = null;
			
		    TaskApiClient.getInstance().add(getActivity(), taskName, content, taskType, trafficAmountMin,
		    		trafficAmountMax, linkPhone, taskProvince, taskCity, uploadImages, new UIListener() {
						public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
						}
				});
		}
	}
	
    @Override
    public void onPhotoResult(Bitmap bitmap, String imagePath) {
        // clearModel also removes the camera tile, so after a photo the grid shows only that
        // bitmap, and each later photo replaces it.
        createAdapter.clearModel();
        createAdapter.addModel(getBitmapModel(bitmap));
        createAdapter.notifyDataSetChanged();
    }
    
    @Override
	public void onFragmentResult(int resultCode, Bundle bundle) {
		super.onFragmentResult(resultCode, bundle);
		// A null bundle leaves every row unchanged.
		if(bundle != null) {
			for (int i = 0; i < liveAdapter.getCount(); i++) {
				PublishLiveAdapter.PublishLiveModel model = liveAdapter.getItem(i);
				// The first row whose result code matches gets the value; for example, a result
				// with code 103 and value "X" sets the location row's content to "X".
				if(model.getResultCode() == resultCode) {
					// If the bundle has no "value" key, the row keeps its current content.
					model.setContent(bundle.getString("value", model.getContent()));
					liveAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}
}
