/*
 * Lets the user pick a position type from a three-level tree, either by drilling through three
 * lists or by searching third-level names, and reports the chosen leaf over EventBus before
 * closing. initData parses a JSON tree into the first-level adapter. Tapping a first-level row
 * opens a drawer with the second and third levels, with the first second-level entry preselected.
 * The codes picked per level are kept in the static SelectPositionTypeAdapter.selectCodeMap, which
 * confirmSelect reads when a leaf has no parent code. The first non-empty search flattens every
 * third-level entry into a cache, then matches names case-insensitively and swaps the drawer for a
 * result list.
 */
package com.garvolix.seekliving.ui.publish;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.entity.DataBaseEntity;
import com.garvolix.seekliving.network.entity.DataBaseSubEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectPositionTypeAdapter;
import com.garvolix.seekliving.ui.publish.adapter.SelectPositionTypeSearchAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 意向职位类型
 */
public class SelectPositionTypeActivity extends TitleBarActivity {

	private ImageView clear_btn_iv;
	private EditText edit_search_et;
	/**
	 * Refilters on every text change. This includes clearing through the clear button, because
	 * setText("") also fires onTextChanged. It is attached only in initSearchView, after
	 * edit_search_et has been found.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			filterPosition(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private LinearLayout search_type_ll;
	private ListView search_list_lv;
	private SelectPositionTypeSearchAdapter searchAdapter;
	private DrawerLayout drawerlayout;
	private ListView main_list_lv;
	private SelectPositionTypeAdapter mainAdapter;
	private LinearLayout sub_ll;
	private ListView second_list_lv;
	private SelectPositionTypeAdapter secondAdapter;
	private ListView three_list_lv;
	private SelectPositionTypeAdapter threeAdapter;

	/**
	 * Cache of every third-level entry across the whole tree. It stays empty until the first
	 * non-empty filterPosition call fills it, and later searches only scan it.
	 */
	private ArrayList<DataBaseSubEntity> allSubEntityList;// 所有的3级数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The init calls below must run in this order: initContentView finds the list views, and
		// initData then attaches adapters to them and loads the tree.
		setContentView(R.layout.activity_select_position_type);

		// 初始化标题
		initTitle();
		// 初始化搜索view
		initSearchView();
		// 初始化内容布局
		initContentView();
		// 初始化数据
		initData();
	}

	/********************************************************************************
	 * 初始化标题
	 ********************************************************************************/
	private void initTitle() {
		setBackImg(R.drawable.icon_back_black);
		showBackImage(true);
		setTitleName(R.string.select_position_type);
		setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before closing so it does not stay on screen over the
				// previous activity.
				Tools.HideKeyboard(edit_search_et);
				SelectPositionTypeActivity.this.finish();
			}
		});
	}

	/********************************************************************************
	 * 初始化搜索view
	 ********************************************************************************/
	private void initSearchView() {
		// 清空按钮
		clear_btn_iv = (ImageView) findViewById(R.id.clear_btn_iv);
		clear_btn_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text reaches filterPosition("") through the watcher, which empties
				// the search results and shows the drawer layout again.
				edit_search_et.setText("");
				Tools.HideKeyboard(edit_search_et);
			}
		});
		// 搜索编辑框
		edit_search_et = (EditText) findViewById(R.id.edit_search_et);
		edit_search_et.setHint(R.string.select_position_type_input);
		edit_search_et.addTextChangedListener(textWatcher);
		edit_search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Accepts both the IME search action and a hardware Enter key. For IME actions the
				// KeyEvent can be null, hence the null check. Returning true consumes the action.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String trim = edit_search_et.getText().toString();
					filterPosition(trim);
					return true;
				}
				return false;
			}
		});
		Tools.HideKeyboard(edit_search_et);
	}

	/********************************************************************************
	 * 初始化内容布局
	 ********************************************************************************/
	private void initContentView() {
		// 一级 二级 三级 根布局
		drawerlayout = (DrawerLayout) findViewById(R.id.drawerlayout);
		drawerlayout.setScrimColor(getResources().getColor(R.color.transparent5));// 灰色背景
		// Locked closed, so the user cannot swipe the drawer in or out; it opens only through
		// openDrawer when a first-level row is tapped.
		drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);// 设置不允许滑动触发打开或关闭
		drawerlayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {

			}
		});

		// 一级ListView
		main_list_lv = (ListView) findViewById(R.id.main_list_lv);
		main_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				drawerlayout.openDrawer(Gravity.END);// 打开二级显示

				// 一级栏目选择
				DataBaseSubEntity infoTypeEntity = mainAdapter.getItem(position);
				// Records the first-level code under key 1 of the shared static map. The list is
				// refreshed after each put so it redraws against the new selection.
				SelectPositionTypeAdapter.selectCodeMap.put(1, infoTypeEntity.getCode());
				mainAdapter.notifyDataSetChanged();

				// 二级
				ArrayList<DataBaseSubEntity> subLevelModelList = infoTypeEntity.getSubLevelModelList();
				// If the tapped first-level entry has no children, the drawer still opens, but the
				// second and third lists keep whatever they showed before.
				if (subLevelModelList != null && subLevelModelList.size() > 0) {
					// 二级视图
					{
						secondAdapter.clearModel();
						secondAdapter.addModels(subLevelModelList);
						secondAdapter.notifyDataSetChanged();
					}

					// 三级视图
					{
						// Preselects the first second-level entry so the third list is filled at
						// once and key 2 matches what is shown. Example: tapping code 10 with
						// children 1001 and 1002 leaves the map as {1:10, 2:1001}, and the third
						// list shows the children of 1001.
						DataBaseSubEntity subTypeEntity = subLevelModelList.get(0);
						if (subTypeEntity != null) {
							// 二级视图
							SelectPositionTypeAdapter.selectCodeMap.put(2, subTypeEntity.getCode());
							secondAdapter.notifyDataSetChanged();

							// 三级视图
							ArrayList<DataBaseSubEntity> threeLevelModelList = subTypeEntity.getSubLevelModelList();
							threeAdapter.clearModel();
							threeAdapter.addModels(threeLevelModelList);
							threeAdapter.notifyDataSetChanged();
						}
					}
				}

			}
		});

		sub_ll = (LinearLayout) findViewById(R.id.sub_ll);
		ViewGroup.LayoutParams layoutParams = sub_ll.getLayoutParams();
		// Makes the drawer panel the screen width minus 55dp, so a strip of the first-level list
		// stays visible beside it. On a 1080px-wide screen at density 3, that is about 1080 - 165
		// = 915px.
		layoutParams.width = Tools.getDisplayWidth(SelectPositionTypeActivity.this) - Tools.dip2px(this, 55);
		sub_ll.setLayoutParams(layoutParams);

		// 二级ListView
		second_list_lv = (ListView) findViewById(R.id.second_list_lv);
		second_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only key 2 changes here; key 1 keeps the code from the last first-level tap.
				DataBaseSubEntity subTypeEntity = secondAdapter.getItem(position);
				if (subTypeEntity != null) {
					// 二级视图选择
					SelectPositionTypeAdapter.selectCodeMap.put(2, subTypeEntity.getCode());
					secondAdapter.notifyDataSetChanged();

					// 三级视图
					ArrayList<DataBaseSubEntity> threeLevelModelList = subTypeEntity.getSubLevelModelList();
					threeAdapter.clearModel();
					threeAdapter.addModels(threeLevelModelList);
					threeAdapter.notifyDataSetChanged();
				}

			}
		});

		// 三级ListView
		three_list_lv = (ListView) findViewById(R.id.three_list_lv);
		three_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				DataBaseSubEntity positionSubEntity = threeAdapter.getItem(position);
				// A third-level tap completes the selection at once.
				confirmSelect(positionSubEntity);
			}
		});

		search_type_ll = (LinearLayout) findViewById(R.id.search_type_ll);

		// 搜索ListView
		search_list_lv = (ListView) findViewById(R.id.search_list_lv);
		search_list_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Search results come from the cache, whose entries already carry a parent code,
				// so confirmSelect uses that code rather than the map.
				DataBaseSubEntity positionSubEntity = (DataBaseSubEntity) searchAdapter.getItem(position);
				confirmSelect(positionSubEntity);
			}
		});

	}

	/**
	 * Builds a PublishSelectResultEvent tagged with the positionType name and result code, posts
	 * it, then hides the keyboard and finishes. The parent code comes from the entity when it is
	 * set. Otherwise it is built from map keys 1 and 2, for example "10-1001". Because
	 * filterPosition stamps parent codes onto the tree's own objects, a leaf picked by drilling
	 * down after a search also takes the first branch, with the same "first-second" value.
	 */
	private void confirmSelect(DataBaseSubEntity positionSubEntity) {
		Event.PublishSelectResultEvent event = new Event.PublishSelectResultEvent();
		event.setTag(SelectGoType.positionType.getName());
		event.setResultCode(SelectGoType.positionType.getResultCode());
		event.setCode(String.valueOf(positionSubEntity.getCode()));
		event.setName(positionSubEntity.getName());
		String parentCode = positionSubEntity.getParentCode();
		if (!StringUtil.isEmpty(parentCode)) {
			event.setParentCode(parentCode);
		} else {
			// String.valueOf turns a missing map entry into the text "null", so an unset level
			// shows up as "null" in the parent code.
			event.setParentCode(String.valueOf(SelectPositionTypeAdapter.selectCodeMap
					.get(1))
					+ "-" + String.valueOf(SelectPositionTypeAdapter.selectCodeMap.get(2)));
		}

		// The event goes out before finish(), so a subscriber registered elsewhere gets the result
		// while this activity closes.
		EventBus.getDefault().post(event);
		Tools.HideKeyboard(edit_search_et);
		finish();
	}

	/********************************************************************************
	 * 初始化数据
	 ********************************************************************************/
	private void initData() {
		// 三级数据列表
		allSubEntityList = new ArrayList<DataBaseSubEntity>();

		// 一级adapter
		mainAdapter = new SelectPositionTypeAdapter(this, 1);
		main_list_lv.setAdapter(mainAdapter);

		// 二级adapter
		secondAdapter = new SelectPositionTypeAdapter(this, 2);
		second_list_lv.setAdapter(secondAdapter);

		// 三级adapter
		threeAdapter = new SelectPositionTypeAdapter(this, 3);
		three_list_lv.setAdapter(threeAdapter);

		// Any failure while reading or parsing the JSON, including a null result from fromJson, is
		// caught and printed. The first-level list then stays empty, so drilling down and
		// searching both find nothing.
		try {
			String json = initJsonData();
			DataBaseEntity fromJson = GsonUtils.fromJson(json, DataBaseEntity.class);
			mainAdapter.clearModel();
			mainAdapter.addModels(fromJson.getPosition());
			mainAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 搜索adapter
		searchAdapter = new SelectPositionTypeSearchAdapter(this);
		search_list_lv.setAdapter(searchAdapter);

	}

	/*********************************************************************************
	 * 查询栏目模型
	 *********************************************************************************/
	private void filterPosition(String charString) {
		// The keyword is stored in a static field on the search adapter class before any
		// filtering, even for empty input, so the adapter sees the current query.
		SelectPositionTypeSearchAdapter.keyword = charString;

		if (charString != null && charString.length() > 0) {
			if (clear_btn_iv.getVisibility() == View.GONE) {
				clear_btn_iv.setVisibility(View.VISIBLE);
			}

			List<DataBaseSubEntity> filterList = new ArrayList<DataBaseSubEntity>();
			// Cached path: a case-insensitive substring match on third-level names, skipping empty
			// names. For example, "Java" matches "java developer".
			if (allSubEntityList != null && allSubEntityList.size() > 0) {
				for (int i = 0; i < allSubEntityList.size(); i++) {
					DataBaseSubEntity itemModel = allSubEntityList.get(i);
					String name = itemModel.getName();
					if (StringUtil.isEmpty(name)) {
						continue;
					}

					name = name.toLowerCase();
					if (name.indexOf(charString.toLowerCase()) != -1) {
						filterList.add(itemModel);
					}
				}

			} else {// 没有赋值
				// First search: a single walk over the tree both fills the cache and collects the
				// matches. First- or second-level entries without children add nothing.
				allSubEntityList.clear();

				for (int i = 0; i < mainAdapter.getCount(); i++) {
					DataBaseSubEntity infoTypeModel = mainAdapter.getItem(i);
					String firstName = infoTypeModel.getName();
					String firstCode = String.valueOf(infoTypeModel.getCode());

					ArrayList<DataBaseSubEntity> subDepartmentEntityList = infoTypeModel.getSubLevelModelList();
					if (subDepartmentEntityList == null || subDepartmentEntityList.size() <= 0) {
						continue;
					}
					for (int j = 0; j < subDepartmentEntityList.size(); j++) {
						DataBaseSubEntity subDepartmentEntity = subDepartmentEntityList.get(j);
						String secondName = subDepartmentEntity.getName();
						String secondCode = String.valueOf(subDepartmentEntity.getCode());

						List<DataBaseSubEntity> positionSubEntityList = subDepartmentEntity.getSubLevelModelList();
						if (positionSubEntityList == null || positionSubEntityList.size() <= 0) {
							continue;
						}
						for (int k = 0; k < positionSubEntityList.size(); k++) {
							DataBaseSubEntity positionSubEntity = positionSubEntityList.get(k);
							// Stamps each leaf with its ancestors' names and codes joined by "-".
							// Codes 10 and 1001 give "10-1001". This changes the shared tree
							// objects, not copies.
							positionSubEntity.setParentName(firstName + "-" + secondName);
							positionSubEntity.setParentCode(firstCode + "-" + secondCode);

							String name = positionSubEntity.getName();
							if (!StringUtil.isEmpty(name)) {
								name = name.toLowerCase();
								if (name.indexOf(charString.toLowerCase()) != -1) {
									filterList.add(positionSubEntity);
								}
							}

							// Leaves with empty names are still cached, but they can never match a
							// query.
							allSubEntityList.add(positionSubEntity);
						}
					}
				}
			}

			searchAdapter.clearModel();
			searchAdapter.addModels(filterList);
			searchAdapter.notifyDataSetChanged();

			// With no match, a toast appears and the tree stays on screen. Otherwise the result
			// list replaces the drawer layout.
			if (searchAdapter.getCount() == 0) {
				ToastUtil.show(this, R.string.select_position_type_search_empty);
				drawerlayout.setVisibility(View.VISIBLE);
				search_type_ll.setVisibility(View.GONE);
			} else {
				drawerlayout.setVisibility(View.GONE);
				search_type_ll.setVisibility(View.VISIBLE);
			}
		} else {
			// Empty input clears the results and brings back the tree view.
			searchAdapter.clearModel();
			searchAdapter.notifyDataSetChanged();
			drawerlayout.setVisibility(View.VISIBLE);
			search_type_ll.setVisibility(View.GONE);
		}
	}

}
