/*
 * Lets the user pick a post name from a list fetched from the server, re-queried whenever the
 * search text changes. If the starting intent carries an "eventtag" extra, a chosen name goes out
 * as an EditEvent over EventBus. An empty or "其它" name instead forwards that same intent to
 * EditActivity. Without the extra, the whole SchoolPostEntity is returned through setResult under
 * the caller's "resultCode" extra. requestHttpGetPost numbers each request through requestSeq so
 * that only the newest reply fills the list.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.SchoolPostEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.edit.EditActivity;
import com.garvolix.seekliving.ui.publish.adapter.SelectPostAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SelectPostActivity extends TitleBarActivity {
	private LoadingLayout loadingLayout;
	private EditText edit_search_post;
	private ImageView clear_btn;
	private ListView post_lv;
	private SelectPostAdapter postAdapter;
	/**
	 * Number of the most recent request. It starts at 0, so the first request is numbered 1.
	 */
	private int requestSeq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_post);

		// 初始化标题
		initTitle();
		// 初始化加载动画布局
		initLoadingLayout();
		// 初始化内容布局
		initContentView();
		// 初始化数据
		initData();
	}

	private void initTitle() {
		setBackImg(R.drawable.icon_back_black);
		setTitleName(R.string.publish_select_post);
		setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.HideKeyboard(edit_search_post);
				SelectPostActivity.this.finish();
			}
		});
		showOtherText(false);
	}

	private void initLoadingLayout() {
		if (loadingLayout == null) {
			// Wraps the content area so that empty and loading states are drawn over it. The null
			// check keeps it to a single wrapper.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.post_content_ll));
		}
	}

	private void initContentView() {
		clear_btn = (ImageView) findViewById(R.id.clear_btn);
		edit_search_post = (EditText) findViewById(R.id.edit_search_post);

		// 清空按钮点击监听事件
		clear_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setText("") fires the watcher, which hides this button and reloads the
				// unfiltered list.
				edit_search_post.setText("");
				Tools.HideKeyboard(edit_search_post);
			}
		});

		// 搜索框内容监听
		edit_search_post.addTextChangedListener(textWatcher);
		edit_search_post.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					String trim = edit_search_post.getText().toString();
					// Re-sends the query with the text as typed, whereas the watcher lowercases it
					// first.
					requestHttpGetPost(trim);
					return true;
				}
				return false;
			}
		});

		// 列表
		post_lv = (ListView) findViewById(R.id.post_lv);
	}

	private void initData() {
		// adapter
		postAdapter = new SelectPostAdapter(SelectPostActivity.this);
		post_lv.setAdapter(postAdapter);

		// 点击监听事件
		post_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SchoolPostEntity postEntity = (SchoolPostEntity) postAdapter.getItem(position);
				String postName = postEntity.getPostName();

				if (getIntent().hasExtra("eventtag")) {
					// EditActivity receives this activity's own intent, extras included, and this
					// activity is not finished, so it stays underneath.
					if (StringUtil.isEmpty(postName) || postName.equals("其它")) {// 职位名称为空或为其它 跳转到编辑页面
						Intent intent = getIntent();
						intent.setClass(SelectPostActivity.this, EditActivity.class);
						startActivity(intent);
					} else {// EventBus 传递职位名称
						Event.EditEvent editEvent = new Event.EditEvent();
						editEvent.setTag(getIntent().getStringExtra("eventtag"));
						editEvent.setName(postEntity.getPostName());
						EventBus.getDefault().post(editEvent);
						SelectPostActivity.this.finish();
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra("post", postEntity);
					// When the caller passed no "resultCode", the code defaults to 0, the same
					// value as Activity.RESULT_CANCELED.
					setResult(getIntent().getIntExtra("resultCode", 0), intent);
					Tools.HideKeyboard(edit_search_post);
					SelectPostActivity.this.finish();
				}
			}
		});
		// Initial load with an empty keyword, which fetches the full list.
		requestHttpGetPost("");
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence text, int start, int before, int count) {
			// Non-empty text is lowercased before the request. Emptied text hides the clear button
			// and fetches the full list again.
			if (text != null && text.length() > 0) {
				if (clear_btn.getVisibility() == View.GONE) {
					clear_btn.setVisibility(View.VISIBLE);
				}

				String keyword = text.toString().toLowerCase();
				requestHttpGetPost(keyword);
			} else {
				if (clear_btn.getVisibility() == View.VISIBLE) {
					clear_btn.setVisibility(View.GONE);
				}
				requestHttpGetPost("");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Fired on every keystroke with no debounce, so responses may arrive out of order. Replies
	 * to superseded requests are ignored; each remaining callback replaces the whole list.
	 */
	private void requestHttpGetPost(final String keyword) {
		final int seq = ++requestSeq;
		PostHttpClient.getInstance().getPracticePostList(keyword,
				new UIListener<String>() {

					@Override
					public void callBack(String reObject, boolean isStatus) {
						// Drops stale replies. Typing "ab" sends request 1 for "a" and request 2
						// for "ab"; if reply 1 arrives after request 2 was sent, it returns here.
						if (seq != requestSeq) {
							return;
						}
						postAdapter.clearModel();
						// On a failed status, the list is left cleared. The empty view's message
						// depends on the query: a generic one for an empty keyword, a search-empty
						// one otherwise.
						if (isStatus) {
							Type type = new TypeToken<ArrayList<SchoolPostEntity>>() {}.getType();
							ArrayList<SchoolPostEntity> postList = new Gson().fromJson(
									reObject, type);
							postAdapter.addModels(postList);
						}
						postAdapter.notifyDataSetChanged();
						if (postAdapter.getCount() == 0) {
							loadingLayout.showEmptyView(
									R.drawable.empty_default_icon,
									StringUtil.isEmpty(keyword) ? R.string.contentdescirption
											: R.string.empty_search_keyword);
						} else {
							loadingLayout.hideLoading();
						}
					}

					@Override
					public void callFailBack(int failType, String Msg, Throwable error) {
						// A transport failure keeps whatever list is showing and shows the empty
						// view only if that list is already empty.
						if (postAdapter.getCount() == 0) {
							loadingLayout.showEmptyView(R.drawable.empty_default_icon,
									R.string.empty_search_keyword);
						} else {
							loadingLayout.hideLoading();
						}
					}
				});
	}
}
