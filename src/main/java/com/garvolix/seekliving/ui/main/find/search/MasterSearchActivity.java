/*
 * Shows the search entry screen: a search bar, a flow of hot keywords fetched from the server, and
 * a dropdown of recent searches kept as one JSON string in preferences. onCreate finds the views,
 * wraps the content in a loading layout, then loads history before requesting hot keywords.
 * Submitting from the keyboard, tapping a hot label or tapping a history row all go through
 * search, which moves the term to the front of the history, saves it, and opens
 * SearchResultActivity with the term under WORD_KEY. The histories list and the adapter built on
 * it are shared by the text watcher, focus handler, clear button and save step.
 */
package com.garvolix.seekliving.ui.main.find.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.HotKeywordInfo;
import com.garvolix.seekliving.network.http.top.TopApiClient;
import com.garvolix.seekliving.network.http.top.getHot.GetHotBinding;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.find.BaseSearchBarFragment;
import com.garvolix.seekliving.ui.main.find.search.adapter.HotSearchAdapter;
import com.garvolix.seekliving.ui.main.find.search.adapter.SearchHistoryAdapter;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.listview.ListViewForScrollView;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.util.textslider.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 -> 总搜索界面
 * 
 * 点击 edittext 或 头部搜索图标, 也就是开始搜索的第一个界面
 */
@SuppressLint("InflateParams")
public class MasterSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/** 热词项高度 */
	public static final int HOT_SEARCH_ITEM_HEIGHT = 70;
	/** 搜索关键词存储key */
	public static final String WORD_KEY = "keyWord";
	/** 查询结果存储 key */
	public static final String RESULT_KEY = "reusltKey";
	/** 搜索历史存储key */
	public final static String HISTORY_KEY = "searchHistory";

	
	/** 发现搜索 头部标题栏 */
	private BaseSearchBarFragment titBarFragment;
	/** 热门标签 */
	private FlowLayout gv_hot_label;
	/** 搜索历史记录item高度 */
	private int hisotryItemHeight = 0;

	/** 搜索提示下拉列表 */
	private ListViewForScrollView listView;
	/** 历史搜索记录 */
	private ArrayList<String> histories;
	/** 搜索提示下拉列表adapter */
	private SearchHistoryAdapter dropAdapter;

	/**
	 * Wraps the content area; created once in initLoading and switched between loading, content
	 * and retry states by requestData.
	 */
	private LoadingLayout loadingLayout;
	private HotSearchAdapter hotAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before onInitView looks up views by id.
		setContentView(onCreateLayout());
		// Order matters: onInitView finds listView and gv_hot_label, initLoading creates
		// loadingLayout, and onLoadData uses all three; the title bar's text watcher also calls
		// dropAdapter, which exists only after initSearchHistory runs inside onLoadData.
		onInitView();
		initLoading();
		onLoadData();
	}

	private int onCreateLayout() {
		return R.layout.fragment_find_master_search_layout;
	}

	private void onInitView() {
		// 初始化标题栏
		initTitleBar();
		// 热门标签
		gv_hot_label = (FlowLayout) findViewById(R.id.gv_hot_label);
		// 搜索历史记录
		listView = (ListViewForScrollView) findViewById(R.id.listView_search_history);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {
		// Builds the search bar with focus, editor-action, cancel and text-change hooks that all
		// route back into this activity.
		BaseSearchBarFragment titBarFragment = BaseSearchBarFragment
				.newInstance(new BaseSearchBarFragment.Builder().setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						searchFocus(hasFocus);
					}
				}).setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
						// The typed text is trimmed and passed with the action id; search acts
						// only on IME_ACTION_SEARCH with a non-empty term.
						search(v.getText().toString().trim(), actionId);
						// Clearing the field fires the text watcher again, which refilters the
						// history adapter with an empty string.
						v.setText(null);
						// Returning false leaves the action unconsumed, so the editor's default
						// handling still runs.
						return false;
					}
				}).setCancelDisplay(true).setCancelOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}).setFocusable(true).setTextWatcher(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Each text change refilters the history adapter with the current text,
						// then setHeight hides the dropdown if the adapter count drops to zero.
						dropAdapter.filterWithString(s.toString());
						setHeight();
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {

					}
				}));
		replaceFragment(R.id.fl_find_search_result_main_title, titBarFragment);
	}

	/**
	 * 加载页面初始化
	 */
	private void initLoading() {
		// Guarded so a repeat call reuses the same wrapper instead of wrapping the content view
		// twice.
		if (loadingLayout == null) {
			View contentView = findViewById(R.id.find_search_result_ll);
			loadingLayout = LoadingLayout.wrap(contentView);
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Retry hides the error view and repeats only the hot-keyword request; history
					// is not reloaded.
					loadingLayout.hideClickView();
					requestData();
				}
			});
			loadingLayout.showLoading();
		}
	}

	/**
	 * 加载数据，做网络请求
	 */
	private void onLoadData() {
		// 初始化搜索历史记录
		initSearchHistory();
		// 网络请求
		requestData();

	}

	// ********************* 搜索历史相关 *************************************//
	private void searchFocus(boolean hasFocus) {
		if (hasFocus) {
			listView.setVisibility(View.VISIBLE);
			// Focus alone does not keep the list open: setHeight hides it again when the adapter
			// holds no rows.
			setHeight();
		} else
			listView.setVisibility(View.GONE);
	}

	/**
	 * 设置历史记录高度
	 */
	public void setHeight() {
		// Only visibility changes here: an adapter count of zero hides the list, any other count
		// shows it.
		if (dropAdapter.getCount() == 0)
			listView.setVisibility(View.GONE);
		else
			listView.setVisibility(View.VISIBLE);
	}

	/**
	 * 查找
	 * 
	 * @param key
	 * @param actionId
	 */
	private void search(String key, int actionId) {
		// Other editor actions such as IME_ACTION_DONE are ignored, and an empty term opens
		// nothing and leaves history unchanged.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (key.length() > 0) {
				addKeyWord(key);
				// 查询内容
				Intent searchIntent = new Intent(MasterSearchActivity.this, SearchResultActivity.class);
				// SearchResultActivity reads the term back under the same WORD_KEY.
				searchIntent.putExtra(WORD_KEY, key);
				startActivity(searchIntent);
			}
		}
	}

	/**
	 * 添加关键字并刷新数据源
	 * 
	 * @param key
	 */
	private void addKeyWord(String key) {
		// Duplicates are moved, not added: with histories [a, b, c] and key c, c is removed from
		// index 2 and reinserted at 0, giving [c, a, b]; a new key d gives [d, a, b, c].
		if (histories.contains(key)) {
			int position = histories.indexOf(key);
			String content = histories.get(position);
			histories.remove(position);
			histories.add(0, content);
		} else {
			histories.add(0, key);
		}
		// Refiltering with an empty string refreshes the adapter over the changed list before it
		// is saved.
		dropAdapter.filterWithString("");
		// 替换旧搜索记录
		saveSearchHistory();
	}

	/**
	 * 请求网络获取热点
	 */
	private void requestData() {
		// Hot keywords are fetched on each create and each retry; the callback rebuilds the label
		// flow from scratch.
		TopApiClient.getInstance().getHot(this, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				if (isSuccess) {
					GetHotBinding hotBinding = (GetHotBinding) modelBinding;
					List<HotKeywordInfo> displayData = hotBinding.getDisplayData();
					// Old labels are removed first so a retry does not duplicate them.
					gv_hot_label.removeAllViews();
					for (HotKeywordInfo model : displayData) {
						gv_hot_label.addView(getLabelView(model.getHotName()));
					}
					loadingLayout.hideLoading();
				} else {
					// On failure the retry view appears and the binding's display data is shown as
					// toast text through toString.
					loadingLayout.showClickView();
					ToastUtil.show(MasterSearchActivity.this, modelBinding.getDisplayData().toString());
				}
			}
		});
	}

	/**
	 * 获取热门搜索item
	 * 
	 * @param label
	 * @return
	 */
	@SuppressLint("InflateParams")
	private View getLabelView(final String label) {
		// Inflated without a parent; the FlowLayout supplies layout params when the view is added.
		View view = LayoutInflater.from(MasterSearchActivity.this).inflate(R.layout.layout_item_find_search_label, null);
		TextView labelTV = (TextView) view.findViewById(R.id.tv_label);
		// An empty or null label keeps the layout's default text but still gets a click handler.
		if (!TextUtils.isEmpty(label)) {
			labelTV.setText(label);
		}
		labelTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// search calls addKeyWord again, so the term is moved and saved twice; the second
				// pass finds it already at index 0 and the order stays the same.
				addKeyWord(label);
				search(label, EditorInfo.IME_ACTION_SEARCH);
			}
		});
		return view;
	}

	/**
	 * 初始化搜索历史记录
	 */
	private void initSearchHistory() {
		// Missing or null stored data makes Gson return null, which the next check replaces with
		// an empty list.
		String historyJson = PreferenceConfig.getInstance(this).getValue(HISTORY_KEY);
		// Parsing with the raw ArrayList class lets Gson pick element types from the JSON; a saved
		// array of strings comes back as strings.
		histories = new Gson().fromJson(historyJson, ArrayList.class);
		if (histories == null)
			histories = new ArrayList<String>();

		listView.setOnItemClickListener(this);
		listView.setBackgroundColor(Color.WHITE);
		listView.setCacheColorHint(0); // 拖动时的背景色
		// The clear button is built in code and centered inside a padded footer row under the
		// history rows.
		Button clean = new Button(this);
		clean.setTextColor(Color.rgb(236, 108, 0));
		clean.setBackgroundResource(R.drawable.icon_find_search_history_clean_bg);
		clean.setText("清空历史记录");
		clean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The shared list is emptied in place, so the adapter built on it shows no rows
				// once refiltered, and the empty list is saved.
				histories.clear();
				dropAdapter.filterWithString("");
				// 保存搜索记录
				saveSearchHistory();
			}
		});

		RelativeLayout foot = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// 10dp converted to pixels for the device density.
		int paddingWidth = Tools.dip2px(this, 10);
		foot.setPadding(paddingWidth, paddingWidth, paddingWidth, paddingWidth);
		foot.addView(clean, params);

		// footer在setAdapter之前添加方才有效
		listView.addFooterView(foot);
		// The adapter gets the same histories instance that addKeyWord and the clear button
		// change.
		dropAdapter = new SearchHistoryAdapter(this, 1, histories);
		dropAdapter.filterWithString("");
		listView.setAdapter(dropAdapter);

		// Whenever the adapter fires onClickHistory, the current list is saved and the dropdown
		// visibility updated.
		dropAdapter.setOnActionListener(new SearchHistoryAdapter.OnActionListener() {
			@Override
			public void onClickHistory() {
				saveSearchHistory();
			}
		});
	}

	/**
	 * 保存搜索历史记录
	 */
	private void saveSearchHistory() {
		// 只记录前5条数据
		if (histories.size() > 5) {
			for (int i = 5; i < histories.size(); i++) {
				histories.remove(i);
			}
		}
		// Written back as JSON under HISTORY_KEY, the key initSearchHistory reads.
		PreferenceConfig.getInstance(this).save(HISTORY_KEY, new Gson().toJson(histories));
		// 折叠或展开历史记录区域
		setHeight();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the footer row yields no String item, so it is ignored here.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof String))
			return;
		String content = (String) item;
		// A history tap goes through the normal search path, so the entry moves to the front and
		// is saved before the results screen opens.
		search(content, EditorInfo.IME_ACTION_SEARCH);
	}
}
