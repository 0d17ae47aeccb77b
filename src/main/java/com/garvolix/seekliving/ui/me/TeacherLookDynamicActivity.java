/*
 * Shows a paged, pull-to-refresh staggered grid of posts for one topic, filtered by the pfid,
 * keyword, tag, formtype and group extras it was started with. onCreate reads those extras, wraps
 * the content in a loading layout, sets up the title bar and bottom menu, and then initViews
 * starts the first load. For some form types in the teacher view, that first load refreshes the
 * cached student list and uses it as a group filter before any posts are fetched. Every post fetch
 * goes through requestHttpGetHomeInfomation, whose callback hands the page to bindAdapterData;
 * that method wraps each post in a one-picture or multi-picture item inside itemList, the list the
 * adapter reads. EventBus events from other screens update like, follow and comment counts in
 * place or remove posts; the activity registers in onCreate and unregisters in onDestroy. The
 * fields current_page, hasMoreData, mHasRequestedMore, isCallBack and requestSeq together decide
 * when scrolling may request the next page.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.db.StudentDbTable;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.me.adapter.TeacherLookDynamicAdapter;
import com.garvolix.seekliving.ui.me.item.TeacherLookOnePictureItem;
import com.garvolix.seekliving.ui.me.item.TeacherLookThreePictureItem;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

public class TeacherLookDynamicActivity extends TitleBarActivity {

	private PullToRefreshGridListView dynamic_grid_lv;
	private TeacherLookDynamicAdapter dynamicAdapter;
	private TextView foot_txt;
	private ProgressBar foot_pb;
	/**
	 * A footer added below the grid; foot_pb and foot_txt inside it show either a loading spinner
	 * with text or the end or empty message.
	 */
	private View footerView;
	private LoadingLayout loadingLayout;
	private ImageView button_top;

	/**
	 * Filled from the intent in getBundleData; getStudentDBList later overwrites tag with "group"
	 * and group with a JSON list, so later fetches use those values.
	 */
	private String pfid, keyword, dataname, tag;
	/**
	 * getStringExtra returns null when the extra is missing, which replaces this "" and is why
	 * every use checks StringUtil.isEmpty before equals.
	 */
	private String formtype = "";
	private String group = "";
	/**
	 * 1-based page sent with each fetch; when it is 1, bindAdapterData clears itemList before
	 * adding the reply.
	 */
	private int current_page = 1;
	private String readState = "2";// 0表示未读 1表示已读 2表示全部
	/**
	 * The same list object is handed to TeacherLookDynamicAdapter, so every change here must be
	 * followed by notifyDataSetChanged.
	 */
	public List<BaseAdapterItem> itemList = new ArrayList<BaseAdapterItem>();

	/**
	 * Turns false after an empty page or a failed request, which blocks scroll loading until a
	 * pull-down, a non-empty reply or a post deletion sets it back to true.
	 */
	private boolean hasMoreData = true;
	/**
	 * Set when the scroll listener issues a page request so that further onScroll calls do not
	 * fire again; cleared when scrolling restarts or a page arrives.
	 */
	private boolean mHasRequestedMore;
	/**
	 * False while a list request is in flight and true once its callback has run; the scroll and
	 * pull-up paths load only when it is true.
	 */
	private boolean isCallBack = true;
	/**
	 * Number of the latest list request. Responses from older requests are dropped.
	 */
	private int requestSeq;
	/**
	 * Local table that caches the teacher's student list, used to build the group filter.
	 */
	private StudentDbTable studentDbTable;

	/**
	 * Applies like, refresh, delete and follow changes posted elsewhere. Likes match on the post
	 * pkid, while follows match on the author pfid across every row, because one author can have
	 * several posts in the list. This activity also receives the likeRefresh event it posts itself
	 * from onclickLike and applies the same values again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.HometItemPayClickEvent event) {
		switch (event.getTag()) {
		case "likeRefresh":// 点赞成功,点赞次数发生变化
			for (int i = 0; i < dynamicAdapter.getCount(); i++) {
				BaseAdapterItem item = dynamicAdapter.getItem(i);
				if (item instanceof TeacherLookOnePictureItem) {
					HomeAttention homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
					if (homeAttention.getPkid().equals(event.getPkid())) {
						homeAttention.setIslike(event.getLiketag());
						homeAttention.setLiknenum(event.getLiknenum());
					}
				} else if (item instanceof TeacherLookThreePictureItem) {
					HomeAttention homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
					if (homeAttention.getPkid().equals(event.getPkid())) {
						homeAttention.setIslike(event.getLiketag());
						homeAttention.setLiknenum(event.getLiknenum());
					}
				}
			}
			dynamicAdapter.notifyDataSetChanged();
			break;
		case "refresh":// 刷新页面
			// Reloads from page 1 without clearing the list first; the reply for page 1 clears it.
			smooto();
			break;
		case "deleteRefresh":
			String pkid = event.getPkid();
			deleteRefresh(pkid);
			break;
		case "followRefresh":
			String pfid0 = event.getPfid();
			for (int i = 0; i < dynamicAdapter.getCount(); i++) {
				BaseAdapterItem item = dynamicAdapter.getItem(i);
				if (item instanceof TeacherLookOnePictureItem) {
					HomeAttention homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
					if (homeAttention.getPfid().equals(pfid0)) {
						homeAttention.setIffollow(event.getIffollow());
					}
				} else if (item instanceof TeacherLookThreePictureItem) {
					HomeAttention homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
					if (homeAttention.getPfid().equals(pfid0)) {
						homeAttention.setIffollow(event.getIffollow());
					}
				}
			}
			dynamicAdapter.notifyDataSetChanged();
			break;
		}

	}

	/**
	 * Comment events carry the post's pkid in getHomePkid and are applied to the first row that
	 * matches.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Event.CommentClickEvent event) {
		switch (event.getTag()) {
		case "commentRefresh":// 添加评论
			addCommentRefresh(event);
			break;
		case "commentDeleteRefresh":// 删除评论
			deleteCommentRefresh(event);
			break;
		}

	}

	/**
	 * Lowers the comment count on the first matching post by one and never goes below zero: "3"
	 * becomes "2", "0" stays "0", and an empty count stays "0". The event is ignored when it
	 * carries no comment entity.
	 */
	private void deleteCommentRefresh(Event.CommentClickEvent event) {
		PostCommentEntity postCommentEntity = event.getPostCommentEntity();
		String homePkid = event.getHomePkid();
		if (postCommentEntity == null)
			return;
		for (int i = 0; i < dynamicAdapter.getCount(); i++) {
			BaseAdapterItem item = dynamicAdapter.getItem(i);
			HomeAttention homeAttention = null;
			if (item instanceof TeacherLookOnePictureItem) {
				homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
			} else if (item instanceof TeacherLookThreePictureItem) {
				homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
			}
			if (homeAttention != null && homeAttention.getPkid().equals(homePkid)) {
				String discussnum = homeAttention.getDicussnum();
				int commentCount = 0;
				if (!StringUtil.isEmpty(discussnum)) {
					commentCount = Integer.parseInt(discussnum) - 1;
				}
				homeAttention.setDicussnum(String.valueOf(commentCount < 0 ? 0:commentCount));
				break;
			}
		}
		dynamicAdapter.notifyDataSetChanged();
	}

	/**
	 * Raises the comment count on the first matching post by one, for example "4" becomes "5". An
	 * empty count is treated as 0, as in the delete path, and becomes "1".
	 */
	private void addCommentRefresh(Event.CommentClickEvent event) {
		PostCommentEntity postCommentEntity = event.getPostCommentEntity();
		String homePkid = event.getHomePkid();
		// An event without a comment entity changes nothing, as in deleteCommentRefresh.
		if (postCommentEntity == null)
			return;
		for (int i = 0; i < dynamicAdapter.getCount(); i++) {
			BaseAdapterItem item = dynamicAdapter.getItem(i);
			HomeAttention homeAttention = null;
			if (item instanceof TeacherLookOnePictureItem) {
				homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
			} else if (item instanceof TeacherLookThreePictureItem) {
				homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
			}
			if (homeAttention != null && homeAttention.getPkid().equals(homePkid)) {
				String discussnum = homeAttention.getDicussnum();
				int commentCount = StringUtil.isEmpty(discussnum) ? 0 : Integer.parseInt(discussnum);
				homeAttention.setDicussnum(String.valueOf(commentCount + 1));
				break;
			}
		}
		dynamicAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes the first post with this pkid from itemList and then resets paging according to what
	 * is left.
	 */
	private void deleteRefresh(String pkid) {
		if (StringUtil.isEmpty(pkid))
			return;
		for (int i = 0; i < itemList.size(); i++) {
			BaseAdapterItem item = itemList.get(i);
			HomeAttention homeAttention = null;
			if (item instanceof TeacherLookOnePictureItem) {
				homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
			} else if (item instanceof TeacherLookThreePictureItem) {
				homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
			}
			if (homeAttention != null && homeAttention.getPkid().equals(pkid)) {
				// The loop breaks right after remove because the removal shifts later items down;
				// continuing would skip the element after the one removed.
				itemList.remove(i);
				break;
			}
		}
		dynamicAdapter.notifyDataSetChanged();
		// With nothing left, the footer shows the empty text and paging stops.
		if (dynamicAdapter.getCount() == 0) {
			hasMoreData = false;
			footerView.setVisibility(View.VISIBLE);
			foot_pb.setVisibility(View.GONE);
			foot_txt.setText(R.string.empty_content_text);
			return;
		}
		// Paging is turned back on so that scrolling to the bottom can fetch again.
		hasMoreData = true;
		mHasRequestedMore = false;

	}

	/**
	 * Order matters: events are registered before any load starts, the extras are read before
	 * initTitle, initViews and initBottomMenu read formtype and tag, and loadingLayout exists
	 * before initViews starts a request whose callbacks use it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_teacher_look_dynamic);
		studentDbTable = new StudentDbTable(this);
		getBundleData();
		initLoadingLayout();
		initTitle();
		initViews();
		initBottomMenu();
	}

	private void getBundleData() {
		Intent intent = getIntent();
		pfid = intent.getStringExtra("pfid");
		keyword = intent.getStringExtra("keyword");
		dataname = intent.getStringExtra("dataname");
		tag = intent.getStringExtra("tag");
		formtype = intent.getStringExtra("formtype");
		// group changes only when the extra is present, so it stays "" instead of becoming null.
		if (intent.hasExtra("group")) {
			group = intent.getStringExtra("group");
		}
	}

	/**
	 * Wraps the content area only once and shows the loading state until the first reply calls
	 * hideLoading or showEmptyView.
	 */
	private void initLoadingLayout() {
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.dynamic_content_ll));
			loadingLayout.showLoading();
		}
	}

	/**
	 * A statistics entry is shown only for practiceReport and PracticeDaily topics, and only when
	 * tag is not "mine".
	 */
	private void initTitle() {
		showBackImage(true);
		showOtherImage(false);
		setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// practiceReport或PracticeDaily类型的话题版，显示统计入口
		if (!StringUtil.isEmpty(formtype) && (formtype.equals(FormMataType.practiceReport.getValue())
				|| formtype.equals(FormMataType.PracticeDaily.getValue()))) {
			setTitleName(dataname);
			if (!StringUtil.isEmpty(tag) && tag.equals("mine")) {
				showOtherText(false);
			} else {
				showOtherText(true);
				setOtherText(R.string.statistics_text);
				setOtherImgListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						openStatisticsActivity();
					}
				});
			}
		} else {
			showOtherText(false);
			setTitleName(dataname);
		}
	}

	/**
	 * The bottom bar is hidden by default and shown with its quick review button only for
	 * practiceReport when tag is not "mine".
	 */
	private void initBottomMenu() {
		View bottom_operator_ll = findViewById(R.id.bottom_operator_ll);
		bottom_operator_ll.setVisibility(View.GONE);
		if (!StringUtil.isEmpty(formtype) && formtype.equals(FormMataType.practiceReport.getValue())) {
			if (!StringUtil.isEmpty(tag) && tag.equals("mine")) {
				bottom_operator_ll.setVisibility(View.GONE);
			} else {
				bottom_operator_ll.setVisibility(View.VISIBLE);
				TextView quick_review_btn = (TextView) bottom_operator_ll.findViewById(R.id.quick_review_btn);
				quick_review_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The anonymous listener reads the fields at click time, so a group and
						// tag rewritten by getStudentDBList are what get passed on.
						TeacherQuickReviewActivity.start(TeacherLookDynamicActivity.this, keyword, dataname, tag,
								formtype, pfid, group);
					}
				});
			}
		}
	}

	private void initViews() {
		button_top = (ImageView) findViewById(R.id.button_top);
		dynamic_grid_lv = (PullToRefreshGridListView) findViewById(R.id.dynamic_grid_lv);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent because the grid attaches it itself through addFooterView.
		footerView = inflater.inflate(R.layout.layout_loading_footer, null);
		foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
		foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
		dynamic_grid_lv.getRefreshableView().addFooterView(footerView);
		dynamic_grid_lv.setPullRefreshEnabled(true);
		// Pull-up loading is off, so later pages are fetched by the scroll listener below.
		dynamic_grid_lv.setPullLoadEnabled(false);
		// PauseOnScrollListener pauses image loading while the grid scrolls or flings and forwards
		// every scroll event to the inner listener.
		dynamic_grid_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
				new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// Clearing the flag whenever scrolling starts again lets a new scroll to
						// the bottom ask for the next page.
						if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							mHasRequestedMore = false;
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						if (!mHasRequestedMore) {
							// Fires when the last visible position reaches the total, for example
							// 15 first visible + 6 visible >= 21 total, and only once the list has
							// items.
							if (itemList.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
								if (hasMoreData && isCallBack) {
									if (footerView.getVisibility() == View.GONE) {
										footerView.setVisibility(View.VISIBLE);
									}
									foot_pb.setVisibility(View.VISIBLE);
									foot_txt.setText(R.string.data_loading_text);
									mHasRequestedMore = true;
									// The page number is raised before the request because
									// bindAdapterData reads current_page to decide whether to
									// clear the list.
									current_page++;
									getHttpOrLocalHomeinfomation(false);
								}
							}
						}
						// The back-to-top button shows once more than 10 positions lie above the
						// bottom of the view, for example 5 + 6 = 11, and hides again at 10 or
						// fewer.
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
		dynamic_grid_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				// A pull-down restarts at page 1 and turns paging back on; bindAdapterData clears
				// the old rows when the reply arrives.
				current_page = 1;
				hasMoreData = true;
				getHttpOrLocalHomeinfomation(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
				if (hasMoreData && isCallBack) {
					footerView.setVisibility(View.VISIBLE);
					foot_pb.setVisibility(View.VISIBLE);
					foot_txt.setText(R.string.data_loading_text);
					current_page++;
					getHttpOrLocalHomeinfomation(false);
				}
			}
		});
		dynamic_grid_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
				try {
					// Positions outside itemList, such as the footer's, are ignored.
					if (index >= 0 && index < itemList.size()) {
						BaseAdapterItem item = itemList.get(index);
						HomeAttention homeAttention = null;
						if (item instanceof TeacherLookOnePictureItem) {
							homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
						} else if (item instanceof TeacherLookThreePictureItem) {
							homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
						}
						if (homeAttention != null) {
							openDynamicDetail(homeAttention, false);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		dynamicAdapter = new TeacherLookDynamicAdapter(this, itemList);
		dynamic_grid_lv.getRefreshableView().setAdapter(dynamicAdapter);
		// Scrolls the grid back to its first row, then redraws the adapter.
		button_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((StaggeredGridView) dynamic_grid_lv.getRefreshableView()).resetToTop();
				dynamicAdapter.notifyDataSetChanged();
			}
		});
		// For these form types, the list is fetched directly for "mine", when a group is given, or
		// when tag is "pra"; the remaining teacher case loads the student list first and fetches
		// through getStudentDBList.
		if (!StringUtil.isEmpty(formtype)
				&& (formtype.equals(FormMataType.practiceReport.getValue()) || formtype.equals(FormMataType.Summary.getValue())
						|| formtype.equals(FormMataType.Feedback.getValue()) || formtype.equals(FormMataType.leaveApplication.getValue())
						|| formtype.equals(FormMataType.PracticeMonthly.getValue()) || formtype.equals(FormMataType.PracticeDaily.getValue()))) {
			if (!StringUtil.isEmpty(tag) && tag.equals("mine")) {
				getHttpOrLocalHomeinfomation(false);
			} else {// 教师端
				if (!StringUtil.isEmpty(group)) {// 带group参数的按小组或按学生显示
					getHttpOrLocalHomeinfomation(false);
				} else {
					if (!StringUtil.isEmpty(tag) && tag.equals("pra")) {// 如果是教师端,显示全部
						getHttpOrLocalHomeinfomation(false);
					} else {// 先获取学生列表,再按学生显示
						requestHttpGetStudentList();
					}
				}
			}
		} else {
			getHttpOrLocalHomeinfomation(false);
		}

	}

	/**
	 * 获取最新的学生列表
	 */
	private void requestHttpGetStudentList() {
		try {
			String rolesessionId = PreferenceConfig.getInstance(this).getPfprofileId();
			// Only when isCache is true is the result parsed as a student array and written to the
			// table; in every case, failure included, the fetch then goes on with whatever the
			// table holds.
			PostHttpClient.getInstance().getStudentList(rolesessionId, new UIListener<String>() {
				@Override
				public void callBack(String result, boolean isCache) {
					if (isCache) {
						try {
							Type type = new TypeToken<ArrayList<StudentDbEntity>>() {
							}.getType();
							Gson gson1 = new Gson();
							ArrayList<StudentDbEntity> dbEntities = gson1.fromJson(result, type);
							cacheStudentList(dbEntities);
						} catch (JsonSyntaxException e) {
							// A parse error leaves the table untouched, and getStudentDBList below
							// still runs with the older rows.
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
					getStudentDBList();
				}

				@Override
				public void callFailBack(int errcode, String errmsg, Throwable arg0) {
					getStudentDBList();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empties the table when it exists and then saves each student stamped with the current time;
	 * a null or empty list leaves the table empty. A DbException ends the loop and keeps the rows
	 * saved so far.
	 */
	private void cacheStudentList(ArrayList<StudentDbEntity> dbEntities) {
		try {
			TableEntity<StudentDbEntity> table = studentDbTable.getDbManager().getTable(StudentDbEntity.class);
			if (table != null && table.tableIsExist()) {
				studentDbTable.deleteAll("student_data");
			}
			if (dbEntities != null && dbEntities.size() > 0) {
				for (StudentDbEntity studentDbEntity : dbEntities) {
					studentDbEntity.setTimestamp(System.currentTimeMillis());
					studentDbTable.saveStudentDbEntity(studentDbEntity);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Collects the non-empty student pfids from the table and serializes them with
	 * GsonUtils.toJson into group, switches tag to "group", and fetches posts. An empty table
	 * still produces a fetch, with an empty list as the filter.
	 */
	public void getStudentDBList() {
		List<StudentDbEntity> list = studentDbTable.findAllStudentDbEntity();
		List<String> studentPfidList = new ArrayList<>();
		if (list != null && list.size() > 0) {
			for (StudentDbEntity studentDbEntity : list) {
				String studentPfId = studentDbEntity.getStudentPfId();
				if (!StringUtil.isEmpty(studentPfId)) {
					studentPfidList.add(studentPfId);
				}
			}
		}
		// Because the field is rewritten, pull-to-refresh and paging keep group mode, while
		// openStatisticsActivity reads the original intent tag instead.
		tag = "group";
		group = GsonUtils.toJson(studentPfidList);
		getHttpOrLocalHomeinfomation(false);
	}

	/**
	 * 打开动态详情
	 * 
	 * @param homeAttention
	 * @param isAddComment 是否是添加评论
	 */
	private void openDynamicDetail(HomeAttention homeAttention, boolean isAddComment) {
		Intent intent = new Intent(this, DynamicDetailsActivity.class);
		intent.putExtra("homeAttention", homeAttention);
		intent.putExtra("isAddComment", isAddComment);
		// formtype is passed on so that the detail screen has the same topic type.
		intent.putExtra("formtype", formtype);
		this.startActivity(intent);
	}

	/**
	 * Every load goes to the network through requestHttpGetHomeInfomation.
	 */
	private void getHttpOrLocalHomeinfomation(boolean refurbish) {
		isCallBack = false;
		requestHttpGetHomeInfomation();
	}

	private void requestHttpGetHomeInfomation() {
		isCallBack = false;
		// Each request takes a new number. If a page 2 request gets 3 and a pull-down then gets 4,
		// the reply to 3 is dropped, and isCallBack stays false until the reply to 4 arrives.
		final int seq = ++requestSeq;
		String sessionId = PreferenceConfig.getInstance(this).getSessionId();
		String businessid = PreferenceConfig.getInstance(this).getBusinessid();
		// Sends the values of current_page, tag, keyword, formtype and group as they are at call
		// time.
		PostHttpClient.getInstance().getHomeInfomation(sessionId, pfid, businessid, current_page, tag, keyword, formtype, "", "", group,
				"", "", "", new UIListener<List<HomeAttention>>() {
					@Override
					public void callBack(List<HomeAttention> result, boolean isCache) {
						if (seq != requestSeq) {
							return;
						}
						bindAdapterData(result);
						isCallBack = true;
					}

					@Override
					public void callFailBack(int errcode, String errmsg, Throwable arg0) {
						if (seq != requestSeq) {
							return;
						}
						// A failure ends paging and shows the empty view only when nothing was
						// loaded before.
						hasMoreData = false;
						dynamic_grid_lv.setHasMoreData(false);
						dynamic_grid_lv.onPullDownRefreshComplete();
						dynamic_grid_lv.onPullUpRefreshComplete();
						if (dynamicAdapter.getCount() == 0) {
							loadingLayout.showEmptyView();
						} else {
							loadingLayout.hideLoading();
						}
						isCallBack = true;
					}
				});
	}

	/**
	 * Page 1 replaces the list and later pages are appended. Each post passes the readState
	 * filter, where "1" keeps liked posts, "0" keeps the rest and any other value keeps all,
	 * before it is wrapped by filterAttention.
	 */
	private void bindAdapterData(List<HomeAttention> result) {
		if (current_page == 1) {
			itemList.clear();
		}
		if (result != null && result.size() > 0) {
			for (int i = 0; i < result.size(); i++) {
				HomeAttention homeAttention = result.get(i);
				String islike = homeAttention.getIslike();// 是否已点赞
				if (readState.equals("1")) {
					if (islike.equals("1")) {
						filterAttention(homeAttention);
					}
				} else if (readState.equals("0")) {
					if (!islike.equals("1")) {
						filterAttention(homeAttention);
					}
				} else {
					filterAttention(homeAttention);
				}
			}
			// Any non-empty page keeps paging on, so the end of the data is found only by one more
			// request that returns an empty page.
			hasMoreData = true;
			mHasRequestedMore = false;
			dynamicAdapter.notifyDataSetChanged();
			// Under a read filter, if the whole list is still empty after this page, the next page
			// is requested at once so that a filtered-out page does not leave a blank screen.
			if (readState.equals("1") || readState.equals("0")) {
				if (dynamicAdapter.getCount() == 0) {
					footerView.setVisibility(View.VISIBLE);
					foot_pb.setVisibility(View.VISIBLE);
					foot_txt.setText(R.string.data_loading_text);
					current_page++;
					getHttpOrLocalHomeinfomation(false);
				} else {
					footerView.setVisibility(View.GONE);
				}
			}
		} else {
			// An empty or null reply marks the end: the footer shows the empty text with no
			// spinner.
			hasMoreData = false;
			footerView.setVisibility(View.VISIBLE);
			foot_pb.setVisibility(View.GONE);
			foot_txt.setText(R.string.empty_content_text);
			dynamicAdapter.notifyDataSetChanged();
		}
		if (dynamicAdapter.getCount() == 0) {
			loadingLayout.showEmptyView();
		} else {
			loadingLayout.hideLoading();
		}
		// Reports the paging state to the pull-to-refresh view and ends both refresh animations,
		// whichever one started the load.
		dynamic_grid_lv.setHasMoreData(hasMoreData);
		dynamic_grid_lv.onPullDownRefreshComplete();
		dynamic_grid_lv.onPullUpRefreshComplete();
		isCallBack = true;

	}

	/**
	 * Picks the row type from the picture count that StringUtil.filterDynamicList reports under
	 * "pic": 2 or more pictures give a three-picture item, exactly 1 gives a one-picture item, and
	 * none also gives a three-picture item.
	 */
	private void filterAttention(HomeAttention homeAttention) {
		ArrayList<Picmlist> picmlists = (ArrayList) StringUtil.filterDynamicList(homeAttention.getPicmlist()).get("pic");
		if (picmlists != null && picmlists.size() > 0) {
			if (picmlists.size() > 1) {
				itemList.add(getThreePictureItem(homeAttention));
			} else {
				itemList.add(getOnePictureItem(homeAttention));
			}
		} else {
			itemList.add(getThreePictureItem(homeAttention));
		}
	}

	/**
	 * Builds a new listener for each item; every callback routes the user action back into this
	 * activity.
	 */
	private TeacherLookDynamicAdapter.OnDynamicActionListener onActionListener() {
		return new TeacherLookDynamicAdapter.OnDynamicActionListener() {

			@Override
			public void onTopicNameClick(String formname) {
				Intent intent = new Intent(TeacherLookDynamicActivity.this, TopicPlateActivity.class);
				intent.putExtra("dataname", formname);
				intent.putExtra("tag", "");
				intent.putExtra("keyword", formname);
				intent.putExtra("pfid", PreferenceConfig.getInstance(TeacherLookDynamicActivity.this).getPfprofileId());
				startActivity(intent);
			}

			@Override
			public void onMoreClick(HomeAttention homeAttention) {
				new DynamicCommonUtil(TeacherLookDynamicActivity.this).showOperatorDialog(homeAttention);
			}

			@Override
			public void onAddComment(HomeAttention homeAttention) {// 打开动态详情并添加评论
				openDynamicDetail(homeAttention, true);
			}

			@Override
			public void onLikeClick(HomeAttention homeAttention, int index) {
				// Sends the post's current islike value as the like tag, together with the row
				// index that onclickLike uses to find the item.
				onclickLike(homeAttention.getIslike(), homeAttention.getPpkid(), homeAttention.getPkid(), index);
			}

			@Override
			public void onAddressClickShowMap(HomeAttention homeAttention) {
				openShowMap(homeAttention);
			}

			@Override
			public void onHeadImgClick(String pfid) {
				openUserInfoDetail(pfid);
			}

			@Override
			public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> filelist) {
				Intent intent = new Intent(TeacherLookDynamicActivity.this, DynamicFilesActivity.class);
				intent.putExtra("homePkid", pkid);
				intent.putExtra("fileList", filelist);
				startActivity(intent);
			}
		};
	}

	/**
	 * Each item gets its own action listener and a reference to the same HomeAttention object, so
	 * event handlers that change that object change the row shown.
	 */
	private TeacherLookThreePictureItem getThreePictureItem(HomeAttention homeAttention) {
		TeacherLookThreePictureItem threePictureItem = new TeacherLookThreePictureItem();
		threePictureItem.setOnDynamicActionListener(onActionListener());
		threePictureItem.setHomeAttention(homeAttention);
		return threePictureItem;
	}

	private TeacherLookOnePictureItem getOnePictureItem(HomeAttention homeAttention) {
		TeacherLookOnePictureItem photoItem = new TeacherLookOnePictureItem();
		photoItem.setOnDynamicActionListener(onActionListener());
		photoItem.setHomeAttention(homeAttention);
		return photoItem;
	}

	/**
	 * Opens the profile of the given pfid; the "type" extra is fixed to "ta".
	 */
	private void openUserInfoDetail(String pfprofileId) {
		Intent intent = new Intent(this, UserDetailsActivity.class);
		intent.putExtra("pfid", pfprofileId);
		intent.putExtra("type", "ta");
		startActivity(intent);
	}

	/**
	 * Collects an address and coordinates from the post's form metadata and opens the map screen.
	 * A missing post, form or metadata list leaves latitude at 0, so no map opens.
	 */
	private void openShowMap(HomeAttention homeAttention) {
		String address = "";
		double lat = 0;
		double longitude = 0;
		if (homeAttention != null) {
			FormMataData formdata = homeAttention.getFormdata();
			if (formdata != null) {
				List<FormMetaProperty> metadata = formdata.getMetadata();
				if (metadata != null) {
					for (int i = 0; i < metadata.size(); i++) {
						FormMetaProperty formMetaProperty = metadata.get(i);
						String formPhysicsName = formMetaProperty.getFormPhysicsName();
						String sigleValue = formMetaProperty.getSigleValue();
						// workAddress and address both set the address, and whichever comes last
						// in the metadata wins. The latitude and longitude values are parsed as
						// doubles; an empty one is skipped, and a null physics name matches no case.
						switch (formPhysicsName == null ? "" : formPhysicsName) {
						case "workAddress":
							address = sigleValue;
							break;
						case "address":
							address = sigleValue;
							break;
						case "latitude":
							if (!StringUtil.isEmpty(sigleValue)) {
								try {
									lat = Double.parseDouble(sigleValue);
								} catch (NumberFormatException e) {
									// An unparseable coordinate ends the method without opening
									// the map.
									return;
								}
							}
							break;
						case "longitude":
							if (!StringUtil.isEmpty(sigleValue)) {
								try {
									longitude = Double.parseDouble(sigleValue);
								} catch (NumberFormatException e) {
									return;
								}
							}
							break;
						}
					}
				}
			}
		}

		// A latitude of exactly 0 counts as no location, while longitude may stay 0 and still be
		// sent.
		if (lat == 0)
			return;
		Intent intent = new Intent(this,ShowMapActivity.class);
		intent.putExtra("latitude", lat);
		intent.putExtra("longitude", longitude);
		intent.putExtra("address", address);
		startActivity(intent);

	}

	// 回到第一页重新加载
	private void smooto() {
		// Unlike a pull-down, hasMoreData is not reset here; a non-empty page 1 sets it to true
		// again in bindAdapterData.
		current_page = 1;
		getHttpOrLocalHomeinfomation(false);
	}

	/*
	 * 点赞、取消赞
	 */
	private void onclickLike(String tag, String ppkid, final String pkid, final int index) {
		// The progress dialog is dismissed in both callbacks, including the error path.
		showProgressDialog();
		// The row tapped is kept from the click, so a list reloaded before the reply gets no other
		// post updated.
		final BaseAdapterItem likedItem = itemList.get(index);
		String sessionId = PreferenceConfig.getInstance(this).getSessionId();
		String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
		// The type is sent as "publish" and the current user's profile id as pfid.
		PostHttpClient.getInstance().likeService(sessionId, tag, ppkid, pkid, "publish", pfid, new UIListener<LikeResultEntity>() {
			@Override
			public void callFailBack(int errcode, String errmsg, Throwable arg0) {
				ToastUtil.show(TeacherLookDynamicActivity.this, R.string.msg_no_network);
				if (mypDialog != null && mypDialog.isShowing())
					mypDialog.dismiss();
			}

			@Override
			public void callBack(LikeResultEntity result, boolean isCache) {
				// Only a reply with isCache true is read. The result tag "0" means already read,
				// "1" means now liked and any other value means unliked, while number carries the
				// new count stored in liknenum.
				if (isCache) {
					String tag = result.getTag();
					String num = result.getNumber();
					HomeAttention homeAttention = null;
					switch (tag) {
					case "0":
						ToastUtil.show(TeacherLookDynamicActivity.this, "你已经阅过了");
						break;
					case "1":
						ToastUtil.show(TeacherLookDynamicActivity.this, "阅成功");
						BaseAdapterItem item = likedItem;
						if (item instanceof TeacherLookOnePictureItem) {
							homeAttention = ((TeacherLookOnePictureItem) item).getHomeAttention();
							homeAttention.setIslike("1");
							homeAttention.setLiknenum(num);
						}
						if (item instanceof TeacherLookThreePictureItem) {
							homeAttention = ((TeacherLookThreePictureItem) item).getHomeAttention();
							homeAttention.setIslike("1");
							homeAttention.setLiknenum(num);
						}
						if (homeAttention != null) {
							UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
							dynamicAdapter.notifyDataSetChanged();
							// Broadcasts the new like state so that other lists showing the same
							// post can update; this activity receives it too and applies the same
							// values again.
							Event.HometItemPayClickEvent itemPayClickEvent = new Event.HometItemPayClickEvent();
							itemPayClickEvent.setPkid(homeAttention.getPkid());
							itemPayClickEvent.setLiketag("1");
							itemPayClickEvent.setLiknenum(num);
							itemPayClickEvent.setTag("likeRefresh");
							// 发出消息，刷新相应的列表
							EventBus.getDefault().post(itemPayClickEvent);
						}
						break;
					default:
						ToastUtil.show(TeacherLookDynamicActivity.this, "取消阅成功");
						BaseAdapterItem item0 = likedItem;
						if (item0 instanceof TeacherLookOnePictureItem) {
							homeAttention = ((TeacherLookOnePictureItem) item0).getHomeAttention();
							homeAttention.setIslike("0");
							homeAttention.setLiknenum(num);
						}
						if (item0 instanceof TeacherLookThreePictureItem) {
							homeAttention = ((TeacherLookThreePictureItem) item0).getHomeAttention();
							homeAttention.setIslike("0");
							homeAttention.setLiknenum(num);
						}
						if (homeAttention != null) {
							UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
							dynamicAdapter.notifyDataSetChanged();
							Event.HometItemPayClickEvent itemPayClickEvent = new Event.HometItemPayClickEvent();
							itemPayClickEvent.setPkid(homeAttention.getPkid());
							itemPayClickEvent.setLiketag("0");
							itemPayClickEvent.setLiknenum(num);
							itemPayClickEvent.setTag("likeRefresh");
							// 发出消息，刷新相应的列表
							EventBus.getDefault().post(itemPayClickEvent);
						}
						break;
					}
				} else {
					// A reply with isCache false shows the interface error and changes no row.
					ToastUtil.show(TeacherLookDynamicActivity.this, R.string.network_interface_error);
				}
				if (mypDialog != null && mypDialog.isShowing())
					mypDialog.dismiss();
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so that events posted after this point no longer reach this activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The statistics screen gets the current user's profile id as pfid and the tag from the
	 * starting intent, not the field that getStudentDBList may have rewritten; group is passed
	 * only when that original tag is "group".
	 */
	public void openStatisticsActivity() {
		Intent intent = new Intent(this, StatisticsActivity.class);
		intent.putExtra("keyword", "");
		intent.putExtra("dataname", dataname);
		intent.putExtra("formtype", formtype);
		String tag = PreferenceConfig.getInstance(this).getPfprofileId();
		intent.putExtra("pfid", tag);
		tag = getIntent().getStringExtra("tag");
		intent.putExtra("tag", tag);
		if (!StringUtil.isEmpty(tag) && tag.equals("group")) {
			intent.putExtra("group", group);
		}
		startActivity(intent);
	}

}
