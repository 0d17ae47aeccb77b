/*
 * Shows every topic category in a pull-to-refresh list, fetched one page at a time from the server
 * and flattened into a single sequence of category-title rows, topic rows and spacer lines held by
 * one TopicTypeAdapter. onCreate sets the layout, wraps the content frame in a LoadingLayout,
 * wires the title bar, and only then passes that loading view to the base class through
 * onInitView. requestData posts the current page number; the reply, a JSON array of categories, is
 * parsed row by row into the adapter. Item clicks branch on the row's class: a category title
 * opens TopicListActivity, and a topic row opens DynamicTopicActivity.
 */
package com.garvolix.seekliving.ui.topic;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.RecommendInfo;
import com.garvolix.seekliving.network.entity.RecommendType;
import com.garvolix.seekliving.ui.base.RefreshBaseListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.topic.adapter.TopicTypeAdapter;
import com.garvolix.seekliving.ui.topic.item.TopicContentViewItem;
import com.garvolix.seekliving.ui.topic.item.TopicLineViewItem;
import com.garvolix.seekliving.ui.topic.item.TopicTextViewItem;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Needed for isDestroyed, which only exists from API 17; every call to it sits behind an SDK_INT
 * check against JELLY_BEAN_MR1.
 */
@SuppressLint("NewApi")
public class TopicTypeActivity extends
		RefreshBaseListViewActivity<BaseAdapterItem> {
	/**
	 * Wraps fl_topic_content and is handed to the base class, which uses it for the loading state
	 * that resetLoadingView later clears.
	 */
	private LoadingLayout loadingLayout;
	private RelativeLayout search_view_rl;
	private ImageView search_view_break;
	private EditText edit_search_topic;
	/**
	 * Created lazily by getAdapter; the click listener and the request callbacks read this field
	 * directly, so getAdapter must have run before any click or reply arrives.
	 */
	private TopicTypeAdapter topicTypeAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_type);
		// Must run before onInitView, which receives loadingLayout; in the other order the base
		// class would be given null.
		initLoadingLayout();
		initTitle();
		onInitView(loadingLayout);
	}

	private void initTitle() {
		// 设置回退按钮监听
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 设置标题文字
		setTitleName(R.string.topic_all);
		search_view_rl = (RelativeLayout) findViewById(R.id.search_view_rl);
		// The search bar is hidden on this screen, but its back arrow and edit field are still
		// looked up and wired below.
		search_view_rl.setVisibility(View.GONE);
		search_view_break = (ImageView) findViewById(R.id.search_view_break);
		search_view_break.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		edit_search_topic = (EditText) findViewById(R.id.edit_search_topic);
	}

	private void initLoadingLayout() {
		// The null check means a repeated call does not wrap the frame a second time.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.fl_topic_content));
			loadingLayout.showLoading();
		}
	}

	@Override
	public void initRefreshView() {
		super.initRefreshView();
		// Dividers are made invisible and zero-height because the visible spacing comes from
		// TopicLineViewItem rows that the adapter holds.
		getRefreshListView().getRefreshableView().setDivider(
				getResources().getDrawable(R.color.transparent));
		getRefreshListView().getRefreshableView().setDividerHeight(
				Tools.dip2px(this, 0));
		getRefreshListView().setPullLoadEnabled(true);
		getRefreshListView().setPullRefreshEnabled(true);
		
		getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Spacer rows and any other item class fall through both branches, so clicking
					// them does nothing; any exception thrown here, such as a null RecommendType,
					// is printed and the click is ignored.
					BaseAdapterItem baseAdapterItem = topicTypeAdapter.getItem(position);
					// 标题item
					if(baseAdapterItem instanceof TopicTextViewItem){
						TopicTextViewItem item = (TopicTextViewItem)baseAdapterItem;
						Intent intent = new Intent(TopicTypeActivity.this,TopicListActivity.class);
						RecommendType recommendType = item.getRecommendType();
						intent.putExtra("dataname", recommendType.getTypevalue());
						intent.putExtra("type", recommendType.getType());
						startActivity(intent);
					}else if(baseAdapterItem instanceof TopicContentViewItem){
						TopicContentViewItem item = (TopicContentViewItem)baseAdapterItem;
						RecommendInfo recommendInfo = item.getRecommendInfo();
						Intent intent = new Intent(TopicTypeActivity.this,DynamicTopicActivity.class);
						String title = recommendInfo.getTitle();
						String lable = recommendInfo.getLable();
						intent.putExtra("keyword", lable);
						intent.putExtra("dataname", title);
						// The target screen receives an empty tag, plus the profile id read from
						// PreferenceConfig.
						intent.putExtra("tag", "");
						intent.putExtra("pfid", PreferenceConfig.getInstance(TopicTypeActivity.this).getPfprofileId());
						startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public DefaultBaseAdapter<BaseAdapterItem> getAdapter() {
		if (topicTypeAdapter == null) {
			topicTypeAdapter = new TopicTypeAdapter(this);
		}
		return topicTypeAdapter;
	}

	@Override
	public void requestData(final boolean down) {
		// When offline, no request is sent and only the toast and the reset below run.
		if (Tools.isNetworkConnected(TopicTypeActivity.this)) {
			PostHttpClient.getInstance().getMobAllChoiceType(String.valueOf(getPage()), new UIListener<String>() {

				@Override
				public void callBack(String result,boolean isSuccess) {
					if (isSuccess) {
						if (!StringUtil.isEmpty(result)) {
							// Page 1 clears the old rows so that a refresh replaces the list;
							// later pages append to it.
							if (getPage() == 1) {
								topicTypeAdapter.clearModel();
							}
							try {
								JSONArray jsonArray = new JSONArray(result);
								// A category with 3 topics adds 7 rows: title, content, line(0.5),
								// content, line(0.5), content, and a closing line(10) that
								// separates it from the next category.
								for (int i = 0; i < jsonArray.length(); i++) {
									String recommendTypeJson = jsonArray.getJSONObject(i).toString();
									RecommendType recommendType = GsonUtils.fromJson(recommendTypeJson, RecommendType.class);
									// A category that Gson cannot map is skipped entirely,
									// including its title row.
									if (recommendType != null) {
										// 添加分类标题视图
										TopicTextViewItem topicTextViewItem = new TopicTextViewItem(recommendType, false);
										topicTypeAdapter.addModel(topicTextViewItem);
										// 添加分类下的话题item
										List<RecommendInfo> topicListCache = recommendType.getTopicList();
										for (int j = 0; j < topicListCache.size(); j++) {
											if (j !=0) {
												TopicLineViewItem topicLineViewItem = new TopicLineViewItem(0.5f);
												topicTypeAdapter.addModel(topicLineViewItem);
											}
											RecommendInfo recommendInfo = topicListCache.get(j);
											TopicContentViewItem topicContentViewItem = new TopicContentViewItem(recommendInfo);
											topicTypeAdapter.addModel(topicContentViewItem);
										}
										/*
										 *  item间隔
										 */
										TopicLineViewItem jionLineViewItem = new TopicLineViewItem(10f);
										topicTypeAdapter.addModel(jionLineViewItem);
									}
								}
							} catch (JSONException e) {
								// A parse error stops the loop, but rows added before it stay and
								// are still displayed by the notify call below.
								e.printStackTrace();
							}
							topicTypeAdapter.notifyDataSetChanged();
							// Any non-empty reply allows another page to load; only an empty reply
							// turns paging off.
							setHasMoreData(true);
						} else {
							setHasMoreData(false);
						}
						// The loading view and the refresh indicator are reset here on success,
						// and in callFailBack after its toast.
						resetLoadingView();
						refreshComplete(isDownRefresh());
					}
				}
				
				@Override
				public void callFailBack(int arg0, String arg1, Throwable arg2) {
					// Below API 17, isDestroyed cannot be called, so the toast is shown
					// unconditionally; from API 17 on, it is shown only while the activity is
					// still alive.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						ToastUtil.show(TopicTypeActivity.this,R.string.msg_no_network);
					} else if (!isDestroyed() && !isFinishing()) {
						ToastUtil.show(TopicTypeActivity.this,R.string.msg_no_network);
					}
					resetLoadingView();
					refreshComplete(isDownRefresh());
				}
			});
		} else {
			// The same version guard applies here for the offline toast.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				ToastUtil.show(TopicTypeActivity.this,R.string.network_close);
			} else {
				if (!isDestroyed() && !isFinishing()) {
					ToastUtil.show(TopicTypeActivity.this,R.string.network_close);
				}
			}
			resetLoadingView();
			refreshComplete(isDownRefresh());
		}
	}
}
