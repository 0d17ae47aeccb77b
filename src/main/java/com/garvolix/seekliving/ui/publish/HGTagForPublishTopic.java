/*
 * Shows a full-screen overlay where the user searches topic tags and picks one, reporting the
 * choice to a caller-supplied listener. Construction inflates the layout, shows a loading state
 * and requests page 1 right away, but the view stays detached and hidden until show() adds it to
 * the root FrameLayout. Typing, pull-to-refresh and reaching the list end all go through
 * AddItemToContainer, which shares current_page, searchVal and requestSeq with those triggers.
 * Successful replies fill the tags list that TagAdapter reads directly. Item clicks and the
 * break_layout click report through onTopicPopClicked.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Topic;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

public class HGTagForPublishTopic extends LinearLayout implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnTouchListener {

	private Context context;
	private FrameLayout rootView;
	private LoadingLayout loadingLayout;
	private PullToRefreshListView dataListView;
	/**
	 * Receives the chosen label, its number and a flag that is false only for the break_layout
	 * click.
	 */
	private HGTagPeopleViewNewListener l;
	/**
	 * One-based page sent with each request; typing and refreshing reset it to 1, and end-of-list
	 * paging adds 1.
	 */
	private int current_page = 1;
	private TagAdapter mAdapter;
	private View footerView;
	/**
	 * The same list object is handed to TagAdapter, so clearing or filling it and then calling
	 * notifyDataSetChanged is enough to update the rows.
	 */
	private List<Topic> tags = new ArrayList<Topic>();
	private EditText editText;
	/**
	 * Bumped once per request; the success callback compares it with its captured copy so that
	 * only the newest request's reply is applied.
	 */
	private int requestSeq = 0;

	public interface HGTagPeopleViewNewListener {
		void onTopicPopClicked(String content, String number, boolean saved);
	}

	/**
	 * Holds the trimmed text of the last clicked row and stays empty until a row is clicked, so
	 * the break_layout click may send an empty string.
	 */
	private String content = "";

	public HGTagForPublishTopic(Context context) {
		super(context);
	}

	/**
	 * Stays null until the first text change, so the initial request is sent with a null keyword.
	 */
	private String searchVal;

	/**
	 * Starts GONE and detached; the first page is requested here, before show() is ever called.
	 */
	public HGTagForPublishTopic(FrameLayout rootView, Context context,
			HGTagPeopleViewNewListener l) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.tag_topic_view, this,
				true);
		editText = (EditText) findViewById(R.id.editText);
		editText.addTextChangedListener(new EditChangedListener());
		dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
		findViewById(R.id.break_layout).setOnClickListener(this);
		setVisibility(View.GONE);
		this.rootView = rootView;
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
		        LayoutParams.MATCH_PARENT));
		setId(R.id.view_tag_picker_dlg);
		this.l = l;
		initLoadingLayout();
		loadListView();
	}

	public static HGTagForPublishTopic showDlg(FrameLayout rootView,
			Context context, HGTagPeopleViewNewListener l) {
		HGTagForPublishTopic v = new HGTagForPublishTopic(rootView, context, l);
		v.show();
		return v;
	}

	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.topic_content_ll));
			loadingLayout.showLoading();
		}
	}

	public void loadListView() {
		try {
			// A zero colour hint is transparent, which keeps the list background from flashing
			// while scrolling.
			dataListView.getRefreshableView().setCacheColorHint(0);
			String infService = Context.LAYOUT_INFLATER_SERVICE;
			LayoutInflater li = (LayoutInflater) getContext().getSystemService(
					infService);
			footerView = li
					.inflate(R.layout.layout_loading_footer, null);
			// On older Android versions a footer must be added before setAdapter, which is why the
			// adapter is created after this.
			dataListView.getRefreshableView().addFooterView(footerView);
			// 隐藏加载更多的底部视图
			footerView.setVisibility(View.GONE);
			// 访问网络，得到默认的List
			AddItemToContainer();
			mAdapter = new TagAdapter(getContext(), tags);
			dataListView.getRefreshableView().setAdapter(mAdapter);

			// Pauses image loading during scroll and fling; the wrapped listener adds no behaviour
			// of its own.
			dataListView.setOnScrollListener(new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true,
					new AbsListView.OnScrollListener() {
						@Override
						public void onScrollStateChanged(
								AbsListView listView, int scrollState) {
						}

						@Override
						public void onScroll(AbsListView listView, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {

						}
					}));

			dataListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							// 刷新时从第一页重新加载
							current_page = 1;
							tags.clear();
							mAdapter.notifyDataSetChanged();
							// 访问网络，得到默认的List
							AddItemToContainer();
						}
					});
			dataListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					// Another page is fetched only when the count is a positive multiple of 10;
					// for example 20 tags requests page 3, while 17 hides the footer and stops.
					if (tags.size() > 0 && tags.size() % 10 == 0) {
						footerView.setVisibility(View.VISIBLE);
						current_page = current_page + 1;
						AddItemToContainer();
					} else {
						footerView.setVisibility(View.GONE);
					}
				}
			});
			dataListView.setOnItemClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 添加至容器 */
	private void AddItemToContainer() {
		try {
			String sessionId = PreferenceConfig.getInstance(context)
					.getSessionId();
			// The callback captures this number so a slower reply to an earlier keystroke cannot
			// overwrite newer results.
			final int seq = ++requestSeq;
			PostHttpClient.getInstance().getPubliclable(sessionId,
					current_page, searchVal, new UIListener<List<Topic>>() {

						@Override
						public void callBack(List<Topic> resultList,
								boolean errCode) {

							if (seq != requestSeq) {
								return;
							}
							if (errCode) {
								dataListView.setVisibility(View.VISIBLE);
								// Page 1 replaces the list, while later pages append to it.
								if (current_page == 1) {
									tags.clear();
								}
								for (int j = 0; j < resultList.size(); j++) {
									Topic tmpTopic = resultList.get(j);
									String name = tmpTopic.getLable();
									// Labels containing "$" are dropped, so a page of 10 with one
									// such label leaves 9 new rows, and the multiple-of-10 check
									// then stops further paging.
									if (name.indexOf("$") == -1) {
										tags.add(tmpTopic);
									}
								}
								mAdapter.notifyDataSetChanged();
							} else {
								footerView.setVisibility(View.GONE);
								mAdapter.notifyDataSetChanged();
								// On an unsuccessful reply the whole list is hidden, and it stays
								// hidden until a later successful reply shows it again.
								dataListView.setVisibility(View.GONE);
							}

							dataListView.onRefreshComplete();

							// When the list is empty after the reply, the empty view with its
							// retry hint replaces the loading indicator.
							if (tags.size() > 0) {
								loadingLayout.hideLoading();
							} else {
								loadingLayout.showEmptyView(
										R.drawable.empty_default_icon,
										"换个关键字试试吧");
							}
						}

						@Override
						public void callFailBack(int statusCode,
								String errContent, Throwable error) {
							dataListView.onRefreshComplete();
							// A failed request hides the list only when nothing was loaded before,
							// and then the empty view is shown.
							dataListView.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
							if (tags.size() > 0) {
								loadingLayout.hideLoading();
							} else {
								loadingLayout.showEmptyView(
										R.drawable.empty_default_icon,
										"换个关键字试试吧");
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class EditChangedListener implements TextWatcher {
		/**
		 * The text captured before each change is kept in temp.
		 */
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 30;

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			temp = s;
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every keystroke resets to page 1, clears the list and issues a new request, so
			// replies to earlier keystrokes are ignored when they arrive.
			if (s.length() > 0) {
				// An empty field sets the keyword to "" instead of leaving it null.
				searchVal = s.toString();
			} else {
				searchVal = "";
			}

			current_page = 1;
			tags.clear();
			mAdapter.notifyDataSetChanged();
			// 访问网络，得到默认的List
			AddItemToContainer();
		}
	}

	/**
	 * A single row that shows one topic label; its image options are built for each new row.
	 */
	class ContentItemView extends FrameLayout {
		public TextView storeName;
		protected ImageLoader imageLoader;
		protected DisplayImageOptions options;

		public ContentItemView(Context context) {
			super(context);
			init(context);
			imageLoader = ImageLoader.getInstance();
			options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.favorites_picture_icon_2)
					.cacheInMemory(true).cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.resetViewBeforeLoading(false).build();
		}

		private void init(Context context) {
			LayoutInflater.from(context).inflate(R.layout.tag_topic_item, this,
					true);
			storeName = (TextView) findViewById(R.id.store_name);
		}

		public void setStoreName(String content) {
			// Empty or null text is replaced by "" so a reused row does not keep an old label.
			if (!TextUtils.isEmpty(content)) {
				storeName.setText(content);
			} else {
				storeName.setText("");
			}
		}

		public void setStoreImg(String paht) {
		}
	}

	/**
	 * Reads the shared tags list, so its count follows every clear and add without copying.
	 */
	class TagAdapter extends BaseAdapter {

		private List<Topic> mCountries;
		private final Context mContext;

		public TagAdapter(Context context, List<Topic> countries) {
			mContext = context;
			mCountries = countries;
		}

		@Override
		public int getCount() {
			int count = 0;
			if (mCountries == null) {
				return count;
			}
			count = tags.size();
			return count;
		}

		@Override
		public Object getItem(int position) {
			return mCountries.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids, so the position is used.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContentItemView view;
			// A null convertView means a new row; otherwise the recycled view is assumed to be a
			// ContentItemView.
			if (convertView == null) {
				view = new ContentItemView(getContext());
			} else {
				view = (ContentItemView) convertView;
			}
			// An empty label clears the text, so a recycled row does not keep its previous label.
			view.setStoreName(mCountries.get(position).getLable());
			return view;
		}

	}

	/**
	 * Reports only visibility, which show() and dismiss() keep in step with attachment.
	 */
	public boolean isShowing() {
		return getVisibility() == View.VISIBLE;
	}

	public void show() {
		// Calling show() again while the view is attached does nothing, so the view is never added
		// twice.
		if (getParent() != null)
			return;
		rootView.addView(this);
		setVisibility(View.VISIBLE);
	}

	public void dismiss() {
		// Calling dismiss() on a detached view does nothing, and a later show() can attach it
		// again.
		if (getParent() == null)
			return;
		setVisibility(View.GONE);
		rootView.removeView(this);
	}

	@Override
	public void onClick(View v) {
		// break_layout reports saved=false; any other view routed here reports saved=true, and
		// both send the last chosen content with an empty number.
		if (v.getId() == R.id.break_layout) {
			l.onTopicPopClicked(content, "", false);
		} else {
			l.onTopicPopClicked(content, "", true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 of the pull-to-refresh list is taken by its header, so the item index is
		// shifted down by one to match tags; clicks on the header or footer rows are ignored.
		if (!(view instanceof ContentItemView)) {
			return;
		}
		// For example a click at position 1 picks tags[0].
		Topic tmpPublic = tags.get(position - 1);
		ContentItemView tmpView = (ContentItemView) view;
		// The returned label comes from the row's displayed text, trimmed, rather than from the
		// Topic object.
		content = tmpView.storeName.getText().toString().trim();
		l.onTopicPopClicked(content, tmpPublic.getNumber(), true);
	}

	// 只响应一次触摸，随后移除监听
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false lets the touch reach the view's normal handling after the listener has
		// been removed.
		v.setOnTouchListener(null);
		return false;
	}
}
