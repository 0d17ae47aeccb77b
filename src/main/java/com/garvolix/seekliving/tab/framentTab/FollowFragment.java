/*
 * Shows a paged, pull-to-refresh feed of posts fetched for the profile id stored in preferences,
 * and lets the user like, comment, share, report or delete them. onInitView builds the list,
 * footer and adapter callbacks, then loads page 1. Reaching the list's end loads the next page,
 * and bindAdapterData replaces the rows on page 1 and appends them on later pages. The fields
 * current_page, hasMoreData, isCallBack and mHasRequestedMore are shared by the scroll listener
 * and the network callbacks to control paging. EventBus events from other screens, and from this
 * fragment itself, patch rows in place or reload page 1 between onCreate and onDestroy.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.BaseEntity;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.tab.framentTab.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.base.TitleBarFragment;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicFilesActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.group.ChatGroupAndFriendActivity;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.ShareUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorButtonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FollowFragment extends TitleBarFragment {

	private static final String TAG = "FollowFragment";

	private PullToRefreshListView dataListView;
	private HomeAttentionAdapter homeAttentionAdapter;

	private View footerView;
	private ProgressBar foot_pb;
	private TextView foot_txt;
	/**
	 * One-based page index sent to getMoments. It is reset to 1 for a full reload and incremented
	 * by scroll paging, and bindAdapterData treats page 1 as replace rather than append.
	 */
	private int current_page = 1;
	/**
	 * Kept as a field so the Delete branch of its own listener can dismiss it before the confirm
	 * dialog opens.
	 */
	private OperatorButtonDialog operatorDialog;
	private PreferenceConfig preferenceConfig;

	/**
	 * True after a non-empty page arrives or after a deletion that leaves rows; false after an
	 * empty page, a failed request or a deletion that empties the list. The scroll listener only
	 * fetches another page while this is true.
	 */
	private boolean hasMoreData;
	/**
	 * False from the moment a getMoments request starts until its success or failure callback
	 * runs, so the scroll listener cannot start a second page request while one is outstanding.
	 */
	private boolean isCallBack = true;

	/**
	 * Scroll-to-top button, made visible once the scroll position passes ten rows.
	 */
	private ImageView button_top;
	/**
	 * Set when the scroll listener starts a page load and cleared when a non-empty page binds,
	 * when the list starts moving, or when a deletion leaves rows, so each bottom reach asks for
	 * at most one page.
	 */
	private boolean mHasRequestedMore;

	@Override
	public void onInitView(View contentView) {
		super.onInitView(contentView);
		// This must be assigned before initViews, because loadListView immediately triggers a
		// request that reads the profile id from it.
		preferenceConfig = PreferenceConfig.getInstance(getActivity());
		initTitle();
		initViews(contentView);
	}

	private void initTitle() {
		View findViewById = getLayoutView().findViewById(R.id.follow_hread_ll);
		findViewById.setVisibility(View.VISIBLE);
		showBackImage(false);
		showOtherImage(false);
		// The title comes from the "name" argument. newInstance sets no arguments, so the creator
		// is expected to supply a Bundle holding that key.
		setTitleName(getArguments().getString("name"));
	}

	public static FollowFragment newInstance() {
		return new FollowFragment();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.follow_fragment;
	}

	// <<<<<<<<<<<<<<<<Life Cycle<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration here is paired with unregistration in onDestroy. The onEventMainThread
		// handlers are called on the main thread, so they can touch the adapter and views
		// directly.
		EventBus.getDefault().register(this);

	}

	@Override
	public String getFragmentName() {
		return TAG;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Keeps comment counts in sync with the detail screen. The tag selects increment or decrement,
	 * and any other tag is ignored.
	 */
	public void onEventMainThread(Event.CommentClickEvent clickEvent) {

		switch (clickEvent.getTag()) {

		case "commentRefresh":
			addCommentRefresh(clickEvent);
			break;
		case "commentDeleteRefresh":
			deleteCommentRefresh(clickEvent);
			break;
		}
	}

	public void onEventMainThread(Event.HometItemPayClickEvent payClickEvent) {
		switch (payClickEvent.getTag()) {
		// Waits 500 ms on the calling thread, then reloads page 1 with isrefresh true, so no
		// progress dialog is shown.
		case "publishRefresh":
			// 刷新前，先等待500毫秒
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			current_page = 1;
			AddItemToContainer(true);

			break;

		case "deleteRefresh":
			deleteRefresh(payClickEvent.getPkid());
			break;

		case "likeRefresh": // 在其他界面，点击对动态点赞，这边刷新

			// Scans by pkid and updates only the first match, copying the like flag and count from
			// the event. onclickLike posts this same event, so this fragment also receives its own
			// likes and re-applies the identical values.
			int count = homeAttentionAdapter.getCount();
			for (int i = 0; i < count; i++) {
				HomeAttention homeAttention = homeAttentionAdapter.getItem(i);
				if (homeAttention.getPkid().equals(payClickEvent.getPkid())) {
					homeAttention.setIslike(payClickEvent.getLiketag());
					homeAttention.setLiknenum(payClickEvent.getLiknenum());
					break;
				}
			}
			homeAttentionAdapter.notifyDataSetChanged();

			break;
		// Reloads from page 1 with the progress dialog shown.
		case "refresh":
			smooto();
			break;
		case "openUserInfoByID":
			UserDetailsActivity.start(getActivity(), payClickEvent.getPkid(), "ta");
			break;

		// Both tags reload page 1 with the progress dialog shown, discarding any pages already
		// appended.
		case "reservationFill":
			current_page = 1;
			AddItemToContainer(false);
			break;
		case "updatePost":
			current_page = 1;
			AddItemToContainer(false);
			break;
		}

	}

	/**
	 * 评论删除刷新
	 * 
	 * @param clickEvent
	 */
	private void deleteCommentRefresh(Event.CommentClickEvent clickEvent) {
		// Only a matching row is changed, and its count must be empty or a decimal integer or
		// parseInt throws. For example "3" becomes "2", while empty stays at 0; "0" would become
		// -1 and is clamped to "0".
		PostCommentEntity postCommentEntity = clickEvent.getPostCommentEntity();
		String homePkid = clickEvent.getHomePkid();
		// When the event carries no comment entity, nothing changes, even if homePkid matches a
		// row.
		if (postCommentEntity != null) {
			String dicussnum;
			for (int i = 0; i < homeAttentionAdapter.getCount(); i++) {
				HomeAttention homeAttention = homeAttentionAdapter.getItem(i);
				if (homeAttention.getPkid().equals(homePkid)) {
					dicussnum = homeAttention.getDicussnum();
					int num = 0;
					if (!StringUtils.isEmpty(dicussnum)) {
						num = Integer.parseInt(dicussnum);
						num--;
					}
					String string = "" + (num < 0 ? 0 : num);
					homeAttention.setDicussnum(string);
					break;
				}
			}
			homeAttentionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 评论添加刷新
	 * 
	 * @param clickEvent
	 */
	private void addCommentRefresh(Event.CommentClickEvent clickEvent) {
		PostCommentEntity postCommentEntity = clickEvent.getPostCommentEntity();
		String homePkid = clickEvent.getHomePkid();
		if (postCommentEntity != null) {
			for (int i = 0; i < homeAttentionAdapter.getCount(); i++) {
				HomeAttention homeAttention = homeAttentionAdapter.getItem(i);
				if (homeAttention.getPkid().equals(homePkid)) {
					String dicussnum = homeAttention.getDicussnum();
					// An empty count is treated as 0, so "" becomes "1" and "4" becomes "5".
					int count = StringUtils.isEmpty(dicussnum) ? 0 : Integer.parseInt(dicussnum);
					count++;
					homeAttention.setDicussnum(count + "");
					break;
				}
			}
			homeAttentionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除刷新
	 * 
	 * @param pid
	 */
	private void deleteRefresh(String pid) {
		// An empty id is ignored and leaves the list and the paging flags untouched.
		if (!StringUtils.isEmpty(pid)) {
			for (int i = 0; i < homeAttentionAdapter.getCount(); i++) {
				HomeAttention homeAttention = homeAttentionAdapter.getItem(i);
				if (homeAttention.getPkid().equals(pid)) {
					// Only the first row with this pkid is removed. The row is removed locally,
					// without reloading from the server.
					homeAttentionAdapter.removeModel(homeAttention);
					break;
				}
			}
			homeAttentionAdapter.notifyDataSetChanged();
			// An emptied list shows the empty-content text in the footer and stops paging.
			// Otherwise paging is re-enabled so scrolling can fetch more rows to fill the gap.
			if (homeAttentionAdapter.getCount() == 0) {
				hasMoreData = false;
				footerView.setVisibility(View.VISIBLE);
				foot_pb.setVisibility(View.GONE);
				foot_txt.setText(R.string.empty_content_text);
			} else {
				hasMoreData = true;
				mHasRequestedMore = false;
			}
		}
	}

	/**
	 * isrefresh is true for pull-to-refresh and publishRefresh, which skip the modal dialog. The
	 * dialog appears only for non-refresh page 1 loads; later pages rely on the footer spinner set
	 * up by the scroll listener.
	 */
	private void AddItemToContainer(boolean isrefresh) {
		this.isCallBack = false;
		LogUtils.i("current_page", current_page + "");
		if (current_page == 1 && !isrefresh) {
			showProgressDialog();
		}
		requestHttpGetHomeinfoMation();
	}

	/**
	 * 请求服务器，获取动态列表的数据
	 */
	private void requestHttpGetHomeinfoMation() {
		this.isCallBack = false;
		String profileId = preferenceConfig.getPfprofileId();
		// Requests the given page for the stored profile. On failure the rows and current_page are
		// left as they are, and paging stays off until a reload, a non-empty page or a deletion
		// sets hasMoreData again.
		postHttpClient.getMoments(profileId, current_page,
				new UIListener<ArrayList<HomeAttention>>() {

					@Override
					public void callFailBack(int errorNo, String errorInfo, Throwable e) {
						hasMoreData = false;
						dataListView.onRefreshComplete();
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
						isCallBack = true;
					}

					@Override
					public void callBack(ArrayList<HomeAttention> obj, boolean isSuccess) {
						bindAdapterData(obj);
						isCallBack = true;
					}
				});
	}

	/**
	 * 绑定数据
	 * 
	 * @param obj
	 *            数据集合
	 */
	private void bindAdapterData(List<HomeAttention> obj) {
		// Clearing happens before the emptiness check, so an empty page 1 leaves the list with no
		// rows and shows the empty-content footer.
		if (current_page == 1) {
			homeAttentionAdapter.clearModel();
		}
		if (obj != null && obj.size() > 0) {
			hasMoreData = true;
			mHasRequestedMore = false;
			homeAttentionAdapter.addModels(obj);
			homeAttentionAdapter.notifyDataSetChanged();
		} else {
			// An empty or null page is taken as the end of the data. This also runs for an empty
			// later page, so the footer then shows the empty-content text below the existing rows.
			hasMoreData = false;
			footerView.setVisibility(View.VISIBLE);
			foot_pb.setVisibility(View.GONE);
			foot_txt.setText(R.string.empty_content_text);
			homeAttentionAdapter.notifyDataSetChanged();
		}
		// Ends the pull-to-refresh indicator whether or not rows arrived.
		dataListView.onRefreshComplete();
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
		}
		isCallBack = true;
	}

	/**
	 * 列表刷新
	 */
	private void smooto() {
		// Full reload from page 1 that shows the progress dialog, triggered by the "refresh"
		// event.
		current_page = 1;
		AddItemToContainer(false);
	}

	private void initViews(View view) {
		try {
			loadListView(view);
		} catch (Exception ee) {
			ee.printStackTrace();
		}
	}

	/**
	 * 加载列表
	 * 
	 * @param view
	 */
	private void loadListView(View view) {
		try {
			dataListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
			button_top = (ImageView) view.findViewById(R.id.button_top);

			// Transparent cache color hint, so list rows do not flash a solid color while
			// scrolling.
			dataListView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
			// 尾部布局
			LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			// The footer and its spinner and text are created only when an inflater is available.
			// Other methods dereference these fields without checking them.
			if (inflater != null) {
				footerView = inflater.inflate(R.layout.layout_loading_footer, null);
				dataListView.getRefreshableView().addFooterView(footerView);
				foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
				foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
				// The footer stays hidden until a page load or the empty state makes it visible.
				footerView.setVisibility(View.GONE);
			}

			homeAttentionAdapter = new HomeAttentionAdapter(getActivity(), "our");
			homeAttentionAdapter
					.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {

						@Override
						public void onTopicNameClick(String topicName) {
							// The topic screen receives the topic name as both dataname and
							// keyword, an empty tag, and the current profile id.
							Intent topicIntent = new Intent(getActivity(),
									DynamicTopicActivity.class);
							topicIntent.putExtra("dataname", topicName);
							topicIntent.putExtra("tag", "");
							topicIntent.putExtra("keyword", topicName);
							topicIntent.putExtra("pfid", PreferenceConfig
									.getInstance(getActivity()).getPfprofileId());
							startActivity(topicIntent);
						}

						@Override
						public void onMoreClick(HomeAttention homeAttention) {
							showOperatorDialog(homeAttention);

						}

						@Override
						public void onAddComment(HomeAttention homeAttention) {
							// Opens the same detail screen as a row click, but with isAddComment
							// set to true.
							openDynamicDetail(homeAttention, true);

						}

						@Override
						public void onLikeClick(HomeAttention homeAttention, int position) {
							// Sends the current like flag along with the row position, and the
							// response callback uses that position to update the same row.
							onclickLike(homeAttention.getIslike(), homeAttention.getPpkid(),
									homeAttention.getPkid(), position);

						}

						@Override
						public void onAddressClickShowMap(HomeAttention homeAttention) {
							openShowMap(homeAttention);

						}

						@Override
						public void onHeadImgClick(String pfprofileId) {
							UserDetailsActivity.start(getActivity(), pfprofileId, "ta");

						}

						@Override
						public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> picmlist) {
							Intent filesIntent = new Intent(getActivity(),
									DynamicFilesActivity.class);
							filesIntent.putExtra("homePkid", pkid);
							filesIntent.putExtra("fileList", picmlist);
							startActivity(filesIntent);

						}

						@Override
						public void onSourceClick(String sourcePPkid) {
							Intent detailsIntent = new Intent(getActivity(),
									DynamicDetailsActivity.class);
							detailsIntent.putExtra("sourcePkid", sourcePPkid);
							detailsIntent.putExtra("formtype", "practiceReport");
							startActivity(detailsIntent);

						}
					});
			// The adapter is attached before the first request, so bindAdapterData has a list to
			// fill.
			dataListView.getRefreshableView().setAdapter(homeAttentionAdapter);
			// 请求数据
			AddItemToContainer(false);
			// 滑动传输
			dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
					true, true, new AbsListView.OnScrollListener() {
						// Any non-idle scroll state clears the request guard, so each new drag
						// that reaches the bottom can load again.
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
								mHasRequestedMore = false;
							}
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {

							// Loads the next page when the last visible row reaches the total and
							// all the guards allow it. For example, firstVisibleItem 15 plus
							// visibleItemCount 5 gives 20 >= 20, so current_page goes from 2 to 3
							// and the footer spinner shows. An empty adapter never triggers
							// paging.
							if ((!mHasRequestedMore)
									&& homeAttentionAdapter.getCount() > 0
									&& firstVisibleItem + visibleItemCount >= totalItemCount
									&& hasMoreData && isCallBack) {
								if (footerView.getVisibility() == View.GONE) {
									footerView.setVisibility(View.VISIBLE);
								}
								foot_pb.setVisibility(View.VISIBLE);
								foot_txt.setText(R.string.data_loading_text);
								mHasRequestedMore = true;
								current_page++;
								AddItemToContainer(false);
							}

							// The button appears once the last visible position passes 10; for
							// example 7 + 5 = 12 shows it, and 4 + 5 = 9 hides it.
							if (firstVisibleItem + visibleItemCount > 10) {
								if (button_top.getVisibility() != View.VISIBLE) {
									button_top.setVisibility(View.VISIBLE);
								}
							} else {
								if (button_top.getVisibility() != View.GONE) {
									button_top.setVisibility(View.GONE);
								}
							}
						}
					}));

			dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-to-refresh reloads page 1 and passes true, so only the pull indicator
					// is shown and the modal dialog is not.
					current_page = 1;
					AddItemToContainer(true);
				}
			});

			dataListView.getRefreshableView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView, View view,
								int position, long l) {
							// Row 0 is treated as a header, so one is subtracted to get the
							// adapter index. Clicks on the header or the footer fall out of range
							// and are ignored.
							position = position - 1;
							if (position < 0
									|| position >= homeAttentionAdapter.getCount()) {
								return;
							}
							HomeAttention homeAttention = (HomeAttention) homeAttentionAdapter
									.getItem(position);
							if (homeAttention != null) {
								openDynamicDetail(homeAttention, false);
							}
						}
					});

			button_top.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Turning stack-from-bottom on and then off makes the list lay out again from
					// the top. notifyDataSetChanged then redraws the rows in that position.
					ListView lv = dataListView.getRefreshableView();
					if (!lv.isStackFromBottom()) {
						lv.setStackFromBottom(true);
					}
					lv.setStackFromBottom(false);

					homeAttentionAdapter.notifyDataSetChanged();

				}
			});
		} catch (Exception ee) {
			ee.printStackTrace();
		}

	}

	/**
	 * delete the publish
	 * 
	 * @param pubid
	 *            the id of publish
	 */
	private void requestHttpDeletePublish(final String pubid) {
		try {
			showProgressDialog();
			String pfprofileId = preferenceConfig.getPfprofileId();
			String sessionId = preferenceConfig.getSessionId();
			// Failure only dismisses the dialog and shows no message. On success, two events are
			// posted: one for other screens, and a "deleteRefresh" event that this fragment itself
			// receives to drop the row locally.
			postHttpClient.deletetPublish(pfprofileId, sessionId, pubid, pubid, "",
					new UIListener<BaseEntity<String>>() {

						@Override
						public void callFailBack(int errorNo, String errorInfo, Throwable e) {
							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
						}

						@Override
						public void callBack(BaseEntity<String> obj, boolean isSuccess) {
							if (isSuccess) {
								makeText("删除成功");
								// 通知My frgment到动态列表
								Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
								userEditEvent.setTag("deleteRefresh");
								EventBus.getDefault().post(userEditEvent);

								// 通知自己，刷新列表
								Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
								event.setTag("deleteRefresh");
								event.setPkid(pubid);
								EventBus.getDefault().post(event);
							}
							if (mypDialog != null && mypDialog.isShowing()) {
								mypDialog.dismiss();
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开动态详情
	 * 
	 * @param homeAttention
	 * @param isAddComment
	 *            是否添加评论
	 */
	private void openDynamicDetail(HomeAttention homeAttention, boolean isAddComment) {
		Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
		// The whole row object goes to the detail screen as an extra, together with the flag that
		// says whether to open in add-comment mode.
		intent.putExtra("homeAttention", homeAttention);
		intent.putExtra("isAddComment", isAddComment);
		startActivity(intent);
	}

	private void onclickLike(final String islike, final String ppkid, final String pkid,
			final int position) {
		// The progress dialog stays up until either callback dismisses it.
		showProgressDialog();
		String sessionId = preferenceConfig.getSessionId();
		String pfprofileId = preferenceConfig.getPfprofileId();
		postHttpClient.likeService(sessionId, islike, ppkid, pkid, "publish",
				pfprofileId, new UIListener<LikeResultEntity>() {

					@Override
					public void callFailBack(int errorNo, String errorInfo, Throwable e) {
						ToastUtil.show(getActivity(), R.string.msg_no_network);
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}

					@Override
					public void callBack(LikeResultEntity obj, boolean isSuccess) {
						if (isSuccess) {
							// A tag of "0" reports the post as already liked, "1" a new like, and
							// any other value an unlike. In the last two cases the row at position
							// gets the new flag and the server's count.
							String code = obj.getTag();
							String number = obj.getNumber();
							switch (code) {
							case "0":
								makeText("你已经赞过该发布了");
								break;
							case "1":
								makeText("赞成功");
								HomeAttention homeAttention = (HomeAttention) homeAttentionAdapter
										.getItem(position);
								homeAttention.setIslike("1");
								homeAttention.setLiknenum(number);
								homeAttentionAdapter.notifyDataSetChanged();
								// Records an analytics event for the like, keyed by the post's
								// pkid.
								UmengUtils.onPostLikeEvent(getActivity().getApplicationContext(), "", "", "", homeAttention.getPkid());

								// 刷新其他界面动态
								Event.HometItemPayClickEvent payClickEvent = new Event.HometItemPayClickEvent();
								payClickEvent.setPkid(homeAttention.getPkid());
								payClickEvent.setLiketag("1");
								payClickEvent.setLiknenum(number);
								payClickEvent.setTag("likeRefresh");
								// Broadcasts the change so other feeds update. This fragment also
								// receives the event through its likeRefresh handler.
								EventBus.getDefault().post(payClickEvent);
								break;
							default:
								makeText("取消赞成功");
								HomeAttention home = (HomeAttention) homeAttentionAdapter
										.getItem(position);
								home.setIslike("0");
								home.setLiknenum(number);
								homeAttentionAdapter.notifyDataSetChanged();
								UmengUtils.onPostUnLikeEvent(getActivity().getApplicationContext(), "", "", "", home.getPkid());

								// 刷新其他界面动态
								Event.HometItemPayClickEvent payClickEvent2 = new Event.HometItemPayClickEvent();
								payClickEvent2.setPkid(home.getPkid());
								payClickEvent2.setLiketag("0");
								payClickEvent2.setLiknenum(number);
								payClickEvent2.setTag("likeRefresh");
								EventBus.getDefault().post(payClickEvent2);
								break;
							}
						} else {
							ToastUtil.show(getActivity(), "接口失败");
						}
						if (mypDialog != null && mypDialog.isShowing()) {
							mypDialog.dismiss();
						}
					}
				});
	}

	private void openShowMap(HomeAttention homeAttention) {
		FormMataData formdata;
		List<FormMetaProperty> metadata;

		double latitude = 0;
		double longitude = 0;
		String address = "";
		// Reads location from the form metadata. "workAddress" and "address" both set the address,
		// and whichever appears last wins. An empty latitude or longitude is skipped; a value
		// that is not a number skips the map.
		if (homeAttention != null && (formdata = homeAttention.getFormdata()) != null
				&& (metadata = formdata.getMetadata()) != null) {
			for (int i = 0; i < metadata.size(); i++) {
				FormMetaProperty metaProperty = metadata.get(i);
				String physicsName = metaProperty.getFormPhysicsName();
				String singleValue = metaProperty.getSigleValue();

				// A null name is mapped to "" because switching on a null String throws a
				// NullPointerException.
				switch (physicsName == null ? "" : physicsName) {
				case "workAddress":
					address = singleValue;
					break;
				case "latitude":
					if (!StringUtils.isEmpty(singleValue)) {
						try {
							latitude = Double.parseDouble(singleValue);
						} catch (NumberFormatException e) {
							return;
						}
					}
					break;
				case "longitude":
					if (!StringUtils.isEmpty(singleValue)) {
						try {
							longitude = Double.parseDouble(singleValue);
						} catch (NumberFormatException e) {
							return;
						}
					}
					break;
				case "address":
					address = singleValue;
					break;
				default:
					break;
				}
			}
		}

		// The map opens only when latitude is non-zero, so a missing latitude, or one that is
		// exactly 0, skips it. Longitude is not checked: latitude "31.2" with an empty longitude
		// opens the map at longitude 0.
		if (latitude != 0) {
			Intent mapIntent = new Intent(getActivity(), ShowMapActivity.class);
			mapIntent.putExtra("latitude", latitude);
			mapIntent.putExtra("longitude", longitude);
			mapIntent.putExtra("address", address);
			startActivity(mapIntent);
		}
	}

	/**
	 * 显示操作对话框
	 * 
	 * @param homeAttention
	 */
	private void showOperatorDialog(final HomeAttention homeAttention) {
		// Share is always offered. The user's own posts also get Delete, unless their form type is
		// empty or Sign, and other users' posts get Report.
		final ArrayList<OperatorButtonDialog.OperatorType> operatorType = new ArrayList<>();
		String currentPfid = homeAttention.getPfid();
		String formtype = homeAttention.getFormtype();
		String pfprofileId = preferenceConfig.getPfprofileId();

		operatorType.add(OperatorButtonDialog.OperatorType.Share);
		// The post's pfid must be non-null, because equals is called on it.
		if (currentPfid.equals(pfprofileId)) {

			if (!StringUtils.isEmpty(formtype)) {
				if (!formtype.equals(FormMataType.Sign.getValue())) {
					operatorType.add(OperatorButtonDialog.OperatorType.Delete);
				}
			}

		} else {
			operatorType.add(OperatorButtonDialog.OperatorType.Report);
		}

		operatorDialog = new OperatorButtonDialog(getActivity(), operatorType);
		operatorDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
			@Override
			public void onButtonClick(OperatorButtonDialog.OperatorType type) {
				if (type == OperatorButtonDialog.OperatorType.Share) {
					ShareUtils shareUtils = new ShareUtils(getActivity(), 1);
					shareUtils
							.setOnActionShareListener(new ShareUtils.OnActionShareListener() {
								@Override
								public void onShareDynamicClick() {
									openPublishActivity(homeAttention);
								}

								@Override
								public void onShareFriendClick() {
									openChatTeamAndFriendActivity(homeAttention);
								}
							});
					String homeContent = homeAttention.getTitle();
					Map<String, ArrayList<Picmlist>> dynamicListMap = StringUtils
							.filterDynamicList(homeAttention.getPicmlist());
					ArrayList<Picmlist> picmlists = dynamicListMap.get("pic");
					// Uses the first picture whose URL is non-empty and is not "/upload/null" or
					// "/upload/". The share image is a 200-sized URL built from it by
					// ImageLoaderUtil, and when no picture qualifies no image is set.
					if (picmlists != null && picmlists.size() > 0) {
						for (int i = 0; i < picmlists.size(); i++) {
							Picmlist picmlist = picmlists.get(i);
							if (picmlist != null) {
								String imgUrl = picmlist.getImgurl();
								if (!StringUtils.isEmpty(imgUrl)
										&& !imgUrl.equals("/upload/null")
										&& !imgUrl.equals("/upload/")) {
									String picUrl = ImageLoaderUtil.getInstance()
											.getQiniuImageSizeUrl(imgUrl, 200);
									shareUtils.setImageUrl(picUrl);
									break;
								}
							}
						}
					}

					// The share title is the first 10 characters of the post title, so "Weekend
					// hiking trip" becomes "Weekend hi". An empty title falls back to the app
					// name.
					String title = "";
					if (!StringUtils.isEmpty(homeContent)) {
						title = homeContent.substring(0,
								homeContent.length() <= 10 ? homeContent.length() : 10);
					}

					shareUtils.showShareMenuBoard(
							TextUtils.isEmpty(title) ? getString(R.string.app_name) : title,
							homeContent, ShareUtils.shareUrl + homeAttention.getPkid());
				} else if (type == OperatorButtonDialog.OperatorType.Delete) {
					// Only the Delete branch closes the action dialog here, before showing the
					// confirmation.
					operatorDialog.dimmisWindow();
					showDeletePublishHint(homeAttention.getPkid());
				} else if (type == OperatorButtonDialog.OperatorType.Report) {
					// Report passes the author's pfid and the post's pkid to the report screen.
					ReportPostActivity.openReport(getActivity(), homeAttention.getPfid(),
							homeAttention.getPkid());
				}
			}
		});
		operatorDialog.showDialog();

	}

	private void openChatTeamAndFriendActivity(HomeAttention homeAttention) {
		Intent intent = new Intent(getActivity(), ChatGroupAndFriendActivity.class);
		// The chat picker opens in "shareFriend" mode and carries the whole post.
		intent.putExtra("type", "shareFriend");
		intent.putExtra("homeAttention", homeAttention);
		startActivity(intent);
	}

	/**
	 * 分享动态
	 * 
	 * @param homeAttention
	 */
	private void openPublishActivity(HomeAttention homeAttention) {

		// Builds a forward draft: the author name becomes the source title, the post title becomes
		// the source content, and the first attachment's URL becomes the image, or empty when
		// there are no attachments.
		String pkid = homeAttention.getPkid();
		String pfname = homeAttention.getPfname();
		String title = homeAttention.getTitle();
		String sourceFormType = homeAttention.getFormtype();
        String sourceImgUrl = "";
		List<Picmlist> picmlists = homeAttention.getPicmlist();
		if (picmlists != null && picmlists.size() > 0) {
            sourceImgUrl = picmlists.get(0).getImgurl();
        }
		FormMetaProperty sourceProperty = new FormMetaProperty();
		sourceProperty.setSourcePkid(pkid);
		sourceProperty.setSourceTitle(pfname);
		sourceProperty.setSourceContent(title);
		sourceProperty.setSourceFormType(sourceFormType);
		sourceProperty.setSourceImage(sourceImgUrl);

		Intent intent = new Intent(getContext(), PublishActivity.class);
		// PublishActivity opens as a Moments form in Forward publish mode, with the source
		// property prefilled.
		intent.putExtra("type", FormMataType.Moments);
		intent.putExtra("formdataFromForward", sourceProperty);
		intent.putExtra("publishType", SendPublishTypeEnum.Forward.getValue());
		startActivity(intent);
	}

	/**
	 * show the hint of delete publish
	 * 
	 * @param pubid
	 *            the id of publish
	 */
	private void showDeletePublishHint(final String pubid) {
		final HintDialog hintDialog = new HintDialog(getActivity());
		hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				// The delete request is sent only on confirm; cancel does nothing.
				requestHttpDeletePublish(pubid);
			}

			@Override
			public void onCancel() {

			}
		});
		hintDialog.showBtn(R.string.hint_delete, 0, false, true);
	}

}
