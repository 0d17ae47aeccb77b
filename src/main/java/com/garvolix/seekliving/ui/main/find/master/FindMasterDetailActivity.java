/*
 * Shows another user's profile, loaded by the user ID passed in the launching intent, and lets the
 * signed-in user follow or unfollow, send a friend request, open a chat, share the profile or
 * delete the friend. onCreate builds the title bar and finds the views, then wraps the content in
 * a loading overlay and starts the details request. Only its success callback stores userModel,
 * fills the header and builds the two-page pager, and nearly every click handler reads that shared
 * userModel afterwards. Changes are reported back through setResult when the screen closes and
 * through broadcasts to other screens. Boolean EventBus events switch the drag layout's touch mode
 * while the screen is resumed.
 */
package com.garvolix.seekliving.ui.main.find.master;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AppManager;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.model.UserModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.SexType;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.ShareDialogFragment;
import com.garvolix.seekliving.ui.base.ShowBigImageActivity;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.adapter.FindMasterTabIndicatorAdapter;
import com.garvolix.seekliving.ui.main.find.people.detail.FindPeopleDetailShowFragment;
import com.garvolix.seekliving.ui.main.me.fans.MeFansActivity;
import com.garvolix.seekliving.ui.main.me.favorite.MeFavoriteActivity;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.image.CircleImageView;
import com.garvolix.seekliving.views.ScrollViewInViewPager;
import com.garvolix.seekliving.views.dragTop.DragTopLayout;
import com.garvolix.seekliving.views.dragTop.PullToRefreshTopLayout;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * FindMasterDetailActivity
 * 找师傅列表---查看师傅详情
 */
public class FindMasterDetailActivity extends BaseActivity {
	
	/**
	 * Intent extra key for the ID of the user being shown; getUserID reads it, and it is passed to
	 * the work-show fragment and to the details and friend-request calls.
	 */
	public static final String KEY_USER_ID = "userID";
    /**
     * Intent extra key for a boolean that toChat reads to choose between simply closing and
     * opening a fresh chat screen; when absent it counts as false.
     */
    public static final String KEY_IS_GROUP = "isGroup";

	/**
	 * Pull-to-refresh wrapper around the drag-top layout; its refresh resets the first pager page,
	 * and onEvent switches the touch mode of the view inside it.
	 */
	private PullToRefreshTopLayout dragLayout;
	
	private ScrollViewInViewPager pager;
	/**
	 * Built only in initFragmentAdapter, so it stays null until the first successful details
	 * request.
	 */
	private FindMasterTabIndicatorAdapter adapter;
	private DefaultTitleBarFragment titleBarFragment;
	private LoadingLayout loadingLayout;
	
	/**
	 * Profile returned by the details request; null until that request succeeds, and the click
	 * handlers that read it depend on it having loaded.
	 */
	private UserModel userModel;
	/**
	 * Set inside the first friend-request callback whatever its outcome, so the add-friend entry
	 * sends at most one request per screen instance.
	 */
	private boolean addFriend = false;
	
	/**
	 * Becomes true after any successful follow or unfollow, and onBackActivity returns it to the
	 * caller under the "isChange" extra.
	 */
	private boolean isChange = false;
	
	private View profile_view;
	private View job_show_view;
	private RadioButton profile_rb;
	private RadioButton job_show_rb;
	private RelativeLayout profile_tab;
	private RelativeLayout job_show_tab;
	
	/**
	 * Index 0 stands for the work-show page and index 1 for the profile page; the tab clicks and
	 * the page-change listener set one true and the other false to match the selected page.
	 */
	private Boolean[] showFragments = new Boolean[] { true, false };
	
	private TextView tv_people_salary;
	private LinearLayout people_label_ll;
	
	private ImageView iv_bg;
	private CircleImageView headerIV;

	private TextView nameTV;
	private TextView ageTV;
	private TextView sexTV;
	private TextView fromTV;
	private TextView descriptionTV;
	
	private TextView favorite_count_tv;
	private TextView mater_favorite_tv;
	private TextView fans_count_tv;
	private TextView add_friend_tv;
	private LinearLayout add_friend_ll;
	private LinearLayout chat_ll;
	private LinearLayout master_opeator_ll;
	private View master_detail_speator;
	
	/**
	 * The popup and the models list it shows; the item click handler looks up the tapped entry in
	 * models by position.
	 */
	private RightListPopupWindow popupWindow;
	private ArrayList<RightListPopupWindow.RightListModel> models;
	
	/**
	 * One progress dialog shared by delete, follow and unfollow; created lazily on first use and
	 * reused after that.
	 */
	private ProgressDialogFragment dialogFragment;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_find_master_detail);
		
		// The title bar is set up first because initPopWindow later calls displayRight on
		// titleBarFragment; the loading overlay wraps the content before requestData runs, so its
		// callback can hide or show it.
		initTitleBar();
		initContent();
		initLoading();
		requestData();		
	}
	
	/**
	 * 功能描述：加载子Fragment的Title
	 */
	private String[] getTitles() {
		// The order matters: title 0 must pair with the work-show fragment at pager position 0,
		// and title 1 with the profile fragment.
		String[] titles = new String[] {
				getResources().getString(R.string.ta_work_shows_text),
				getResources().getString(R.string.ta_profile_text)
		};
		return titles;
	}
	
	private String getUserID() {
		// Stays null when there is no intent or it has no user ID extra.
		String userID = null;
		Intent intent = getIntent();
		if(intent != null) {
			userID = intent.getStringExtra(KEY_USER_ID);
		}
		return userID;
	}
	
	/**
	 * 功能描述：加载页面初始化
	 */
	private void initLoading() {
		// The null check builds the wrapper only once; a reload tap reuses it, hiding the retry
		// view and calling requestData again.
		if (loadingLayout == null) {
			View contentView = this.findViewById(R.id.ll_find_master_detail_content);
			loadingLayout = LoadingLayout.wrap(contentView);
			loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loadingLayout.hideClickView();
					requestData();
				}
			});
			loadingLayout.showLoading();
		}
	}


	/**
	 * 功能描述：TitleBar的加载
	 */
	private void initTitleBar() {
		// The left item closes through onBackActivity so the result is set; the right item opens
		// the popup, which showPopupWindow skips until initPopWindow has built it after the
		// profile loads.
		titleBarFragment = DefaultTitleBarFragment.newInstance(
				new DefaultTitleBarFragment.Builder()
                .setTitleRes(R.string.find_mechanic_informatio_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackActivity();
                    }
                })
                .setRightItemLeftImageRes(R.drawable.icon_right_list)
                .setRightOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPopupWindow(v);
					}
				}));
        replaceFragment(R.id.fl_find_master_detail_title, titleBarFragment);
	}

	/**
	 * 按下返回键回调
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to onBackActivity so that the caller receives the isChange result before
		// this screen finishes.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
	    	onBackActivity();
	    	return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 功能描述：后退调用方法
	 */
	private void onBackActivity() {
		// Both back paths, the title-bar arrow and the hardware key, end here; the "isChange"
		// extra tells the caller whether the follow state changed while this screen was open.
		Intent data = new Intent();
		data.putExtra("isChange", isChange);
		setResult(1011, data);
		finish();
	}
	
	/**
	 * 功能描述：页面初始化
	 */
	private void initContent() {
		iv_bg = (ImageView) findViewById(R.id.iv_bg);
		headerIV = (CircleImageView) findViewById(R.id.iv_header);
		nameTV = (TextView) findViewById(R.id.tv_name);
		ageTV = (TextView) findViewById(R.id.tv_age);
		sexTV = (TextView) findViewById(R.id.tv_sex);
		fromTV = (TextView) findViewById(R.id.tv_from_value);
		descriptionTV = (TextView) findViewById(R.id.tv_description);
		
		// Opens the avatar full screen; userModel is read at tap time, so the tap needs the
		// details request to have succeeded.
		headerIV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FindMasterDetailActivity.this, ShowBigImageActivity.class);
				intent.putExtra("imageUrl", userModel.getUserImgUrl());
				startActivity(intent);
			}
		});
		
		tv_people_salary = (TextView) findViewById(R.id.tv_people_salary);
		people_label_ll = (LinearLayout) findViewById(R.id.people_label_ll);
		
		//师傅收藏列表
		favorite_count_tv = (TextView) findViewById(R.id.favorite_count_tv);
		// Opens the favorites screen for the shown user, passing that user's ID under the "userID"
		// extra.
		favorite_count_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userID", userModel.getUserID());
				intent.setClass(FindMasterDetailActivity.this, MeFavoriteActivity.class);
				startActivity(intent);
			}
		});
		
		//关注该师傅人数列表
		fans_count_tv = (TextView) findViewById(R.id.fans_count_tv);
		// Opens the fans screen for the shown user, passing that user's ID in the same way as the
		// favorites count above.
		fans_count_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userID", userModel.getUserID());
				intent.setClass(FindMasterDetailActivity.this, MeFansActivity.class);
				startActivity(intent);
			}
		});
		
		//关注，取消关注
		mater_favorite_tv = (TextView) findViewById(R.id.mater_favorite_tv);
		// Picks the request from the cached isFollow flag; follow and followCancel flip that flag
		// on success, so the next tap takes the other branch.
		mater_favorite_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isFollow = userModel.isFollow();
				String followID = userModel.getUserID();
				if (isFollow) {
					//取消关注
					followCancel(followID);
                } else {
                    //关注
                    follow(followID);
                }
			}
		});
		
		master_opeator_ll = (LinearLayout) findViewById(R.id.master_opeator_ll);
		add_friend_ll = (LinearLayout) findViewById(R.id.add_friend_ll);
		add_friend_tv = (TextView) findViewById(R.id.add_friend_tv);
		master_detail_speator = findViewById(R.id.master_detail_speator);
		chat_ll = (LinearLayout) findViewById(R.id.chat_ll);
		
		// Hides the add-friend entry and its separator on the signed-in user's own profile; the ID
		// comes from the intent because the profile has not loaded yet, and setHeadData sets this
		// visibility again once it has.
		String userId = UserConfig.getInstance(this).getUserID();
		if (userId.equals(getUserID())) {
			add_friend_ll.setVisibility(View.GONE);
			master_detail_speator.setVisibility(View.GONE);
		} else {
			add_friend_ll.setVisibility(View.VISIBLE);
			master_detail_speator.setVisibility(View.VISIBLE);
		}
		
		dragLayout = (PullToRefreshTopLayout) findViewById(R.id.drag_layout);
		    
        // A pull only resets the work-show fragment at pager position 0 and refreshes the adapter;
        // it does not request the header data again, and it completes at once so the refresh
        // indicator stops.
        dragLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<DragTopLayout>() {
			@Override
			public void onRefresh(PullToRefreshBase<DragTopLayout> refreshView) {
				FindPeopleDetailShowFragment fragment = (FindPeopleDetailShowFragment)adapter.getItem(0);		
				fragment.resetContentView();
				adapter.notifyDataSetChanged();
				dragLayout.getLoadingLayoutProxy().setLastUpdatedLabel(
						new Date().toLocaleString());
				dragLayout.onRefreshComplete();
			}
		});
	}
	
	/**
	 * 功能描述：初始化标签页及其Fragment
	 */
	private void initFragmentAdapter(String[] titles){
		
		// Runs from the success callback of requestData after userModel is set, because the
		// profile fragment receives userModel in its arguments.
		job_show_tab = (RelativeLayout) findViewById(R.id.job_show_tab);
		job_show_rb = (RadioButton) findViewById(R.id.job_show_rb);
		job_show_view = (View) findViewById(R.id.job_show_view);
		profile_tab = (RelativeLayout) findViewById(R.id.profile_tab);
		profile_rb = (RadioButton) findViewById(R.id.profile_rb);
		profile_view = (View) findViewById(R.id.profile_view);
		
		// A tab tap and a swipe update the radio buttons, underline views and showFragments in the
		// same way; the tap also moves the pager, whose listener then applies the same updates
		// again.
		job_show_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragments[0] = true;
				showFragments[1] = false;
				job_show_rb.setChecked(true);
				job_show_view.setVisibility(View.VISIBLE);
				profile_rb.setChecked(false);
				profile_view.setVisibility(View.INVISIBLE);
				pager.setCurrentItem(0);
			}

		});
		
		profile_tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFragments[0] = false;
				showFragments[1] = true;
				job_show_rb.setChecked(false);
				job_show_view.setVisibility(View.INVISIBLE);
				profile_rb.setChecked(true);
				profile_view.setVisibility(View.VISIBLE);
				pager.setCurrentItem(1);
			}
		});
		    
		pager = (ScrollViewInViewPager) findViewById(R.id.viewPager);
		
		// The work-show fragment receives only the user ID in its arguments, while the profile
		// fragment receives the already fetched userModel as a Serializable.
		Bundle bundle = new Bundle();
        bundle.putString("userID", getUserID());
        List<BaseFragment> mFragments = new ArrayList<BaseFragment>();
        FindPeopleDetailShowFragment showFragment = new FindPeopleDetailShowFragment();
        showFragment.setArguments(bundle);
        mFragments.add(showFragment);
        
        Bundle peopleBundle = new Bundle();
        peopleBundle.putSerializable("userModel", userModel);
        FindMasterProfileFragment profileFragment = new FindMasterProfileFragment();
        profileFragment.setArguments(peopleBundle);
        mFragments.add(profileFragment);
		
		// Titles and fragments are paired by index, so both arrays must keep the same order.
		adapter = new FindMasterTabIndicatorAdapter(getSupportFragmentManager(), titles, mFragments);
		pager.setAdapter(adapter);
		
		// Only positions 0 and 1 are handled, matching the two fragments added above.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					showFragments[0] = true;
					showFragments[1] = false;
					job_show_rb.setChecked(true);
					job_show_view.setVisibility(View.VISIBLE);
					profile_rb.setChecked(false);
					profile_view.setVisibility(View.INVISIBLE);
				} else if (position == 1) {
					showFragments[0] = false;
					showFragments[1] = true;
					job_show_rb.setChecked(false);
					job_show_view.setVisibility(View.INVISIBLE);
					profile_rb.setChecked(true);
					profile_view.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	
	/**
	 * 功能描述：事件总线回调，切换拖拽布局的触摸模式
	 */
	public void onEvent(Boolean bool) {
		// Receives Boolean events from the default EventBus while the screen is resumed and hands
		// the value to the drag layout's touch mode unchanged.
		dragLayout.getRefreshableView().setTouchMode(bool);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration follows onResume and onPause, so events arrive only while this screen is in
		// the foreground.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}
	
	/**
	 * 功能描述：请求网络访问用户信息数据，进行页面赋值
	 */
	private void requestData() {
		// On success the callback stores the profile, fills the header and only then builds the
		// pager, so the profile fragment gets a non-null model; on failure it shows the retry view
		// and toasts the text of getDisplayData.
		UserApiClient.getInstance().getDetails(this, getUserID(), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> model, boolean success) {
				if (success) {
					loadingLayout.hideLoading();
					UserModel mUserModel = (UserModel) model.getDisplayData();
					userModel = mUserModel;
					setHeadData();
					initFragmentAdapter(getTitles());
				} else {
					loadingLayout.showClickView();
					ToastUtil.show(FindMasterDetailActivity.this, model.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * 功能描述：设置页面Header的相关信息
	 */
	private void setHeadData() {
		// The avatar loads only when a URL is present; otherwise headerIV keeps whatever image the
		// layout gives it.
		if (!TextUtils.isEmpty(userModel.getUserImgUrl())) {
			ImageLoaderUtil.getInstance().displaySmallHeadImage(FindMasterDetailActivity.this,
					userModel.getUserImgUrl(), headerIV);
		}
		nameTV.setText(userModel.getUserName());
		String age = userModel.getUserAge();
		// Age "0" counts as unknown and shows a placeholder string; any other value gets the 岁
		// suffix, so "25" shows as "25岁".
		if ("0".equals(age)) {
			ageTV.setText(R.string.find_people_age_null_text);
		} else {
			ageTV.setText(userModel.getUserAge() + "岁");
		}
		
		// Any gender value that does not equal the man value, null included, shows 女.
		if (SexType.Man.getValue().equals(userModel.getUserGender())) {
			sexTV.setText("男");
		} else {
			sexTV.setText("女");
		}
		
		// An empty hometown shows a default string; otherwise it is prefixed with 来自.
		String userHomeTown = userModel.getUserHomeTown();
		if (!StringUtils.isEmpty(userHomeTown)) {
			fromTV.setText("来自" + userHomeTown);
		} else {
			fromTV.setText(R.string.find_people_null_default_text);
		}
		
		String userDescription = userModel.getUserDescription();
		if (!StringUtils.isEmpty(userDescription)) {
			descriptionTV.setText(userDescription);
		} else {
			descriptionTV.setText(R.string.ta_des_default_text);
		}
		
		// Without a background URL, a bundled default background image is shown instead.
		if(!TextUtils.isEmpty(userModel.getUserBgImgUrl())) {
            ImageLoaderUtil.getInstance().displayMediumHeadImage(FindMasterDetailActivity.this, 
            		userModel.getUserBgImgUrl(), iv_bg);
        } else {
            iv_bg.setImageResource(R.drawable.icon_find_people_detail_default_bg);
        }
		
		// An empty salary shows the fixed text 面议.
		String salary = userModel.getSalary();
		if (!StringUtils.isEmpty(salary)) {
			tv_people_salary.setText(salary);
		} else {
			tv_people_salary.setText("面议");
		}
		setUserTags();
		
		// An empty favorites count is shown as "0" in the same format string.
		String favoritesCount = userModel.getFavoritesCount();
		if (!StringUtils.isEmpty(favoritesCount)) {
			favorite_count_tv.setText(getString(R.string.profile_favorite_count, favoritesCount));
		} else {
			favorite_count_tv.setText(getString(R.string.profile_favorite_count, "0"));
		}
		
		// The numeric follow count is turned into text for the format string, so a count of 12
		// fills it with "12".
		String followCount = String.valueOf(userModel.getFollowCount());
		if (!StringUtils.isEmpty(followCount)) {
			fans_count_tv.setText(getString(R.string.profile_follow_count, followCount));
		} else {
			fans_count_tv.setText(getString(R.string.profile_follow_count, "0"));
		}
		
		// The button text tracks the current follow state; follow and followCancel change it after
		// later taps.
		boolean isFollow = userModel.isFollow();
		if (isFollow) {
			mater_favorite_tv.setText(R.string.profile_cancel_favorite_text);
		} else {
			mater_favorite_tv.setText(R.string.profile_add_favorite_text);
		}
		
		// Friendship is checked by the IM user name as key in the in-memory friend map; a friend's
		// profile hides the add-friend entry and its separator, replacing the visibility chosen in
		// initContent.
		if (FriendCenter.getInstance().getFriendModels().containsKey(userModel.getImUserName())) {
			add_friend_ll.setVisibility(View.GONE);
			master_detail_speator.setVisibility(View.GONE);
		} else {
			add_friend_ll.setVisibility(View.VISIBLE);
			master_detail_speator.setVisibility(View.VISIBLE);
		}
		
		add_friend_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The addFriend flag makes later taps do nothing once a request has been sent.
				if (!addFriend) {
					applyFriend();
				}
			}
		});
		
		chat_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toChat();
			}
		});
		
		// On the user's own profile, the follow button and the whole row holding the friend and
		// chat entries are hidden.
		String userId = UserConfig.getInstance(this).getUserID();
		if (userModel.getUserID().equals(userId)) {
			mater_favorite_tv.setVisibility(View.GONE);
			master_opeator_ll.setVisibility(View.GONE);
		} else {
			mater_favorite_tv.setVisibility(View.VISIBLE);
			master_opeator_ll.setVisibility(View.VISIBLE);
		}
		
		// The popup is built here because its entries depend on friendship, which is known only
		// after the profile loads.
		initPopWindow();
	}
	
	/**
	 * 功能描述：设置师傅的标签
	 */
	private void setUserTags() {
		List<String> userTagLists = userModel.getUserTags();
		// A null or empty tag list only clears the container; no tag views are added.
		if (userTagLists == null || userTagLists.size() == 0) {
			people_label_ll.removeAllViews();
		} else {
			people_label_ll.setVisibility(View.VISIBLE);
			people_label_ll.removeAllViews();
			
			// Shuffles 1 to 4 into result: each step picks a random index among the untaken front
			// of source, takes that value and moves the last untaken value into its slot. Example:
			// from {1,2,3,4} with random 1, result[0] is 2 and source becomes {1,4,3,2}; the next
			// step picks only among the first three.
			int[] source = new int[4];
			int[] result = new int[4];
			for(int i = 0, length = source.length; i < length; i++) {
				source[i] = i + 1;
			}
			for(int i = 0, length = source.length; i < length; i++) {
				//得到一个随机数
	        	int random =(int) (Math.random()*(length - i));
	        	result[i] = source[random];
	        	//用数组中最后的数替换被取出的随机数
	        	source[random] = source[length - i -1];
	        	source[length - i -1] = result[i];
	        }
			
			for(int i = 0, size = userTagLists.size(); i < size; i++) {
				TextView labelText =
					(TextView) LayoutInflater.from(this).inflate(R.layout.layout_item_find_master_tag, people_label_ll, false);
				labelText.setText(userTagLists.get(i));
			
				// Tag i takes style result[i % 4], so the first four tags get four different
				// styles and later ones repeat; with result {2,4,1,3} the fifth tag, index 4, uses
				// style 2.
				switch (result[i % result.length]) {
				case 1:
					labelText.setBackgroundResource(R.drawable.master_tag_bg1);
					labelText.setTextColor(getColor(R.color.master_tag_bg_color1));
					break;
				case 2:
					labelText.setBackgroundResource(R.drawable.master_tag_bg2);
					labelText.setTextColor(getColor(R.color.master_tag_bg_color2));
					break;
				case 3:
					labelText.setBackgroundResource(R.drawable.master_tag_bg3);
					labelText.setTextColor(getColor(R.color.master_tag_bg_color3));
					break;
				case 4:
					labelText.setBackgroundResource(R.drawable.master_tag_bg4);
					labelText.setTextColor(getColor(R.color.master_tag_bg_color4));
					break;
				default:
					break;
				}
				people_label_ll.addView(labelText);
			}
		}
	}
	
	/**
	 * 功能描述：发起好友邀请
	 */
	private void applyFriend() {
		// The spinner stays up until the callback, which greys out the add-friend entry and sets
		// addFriend whether or not the request succeeded.
		final ProgressDialogFragment.ProgressDialog progressDialog = new ProgressDialogFragment.ProgressDialog(this);
		progressDialog.show(R.string.please_wait_text);
		
		UserApiClient.getInstance().applyFriend(this, getUserID(), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> model, boolean success) {
				progressDialog.dismiss();
				addFriend = true;
				add_friend_tv.setTextColor(getColor(R.color.app_disable_color));
				add_friend_tv.setCompoundDrawablesWithIntrinsicBounds(getResources()
						.getDrawable(R.drawable.icon_add_friend_disable), null, null, null);
				if (success) {
					ToastUtil.show(FindMasterDetailActivity.this, "好友邀请发送成功");
				} else {
					ToastUtil.show(FindMasterDetailActivity.this, model.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * 功能描述：跳转到聊天界面
	 */
	private void toChat() {
		// Does nothing until the profile has loaded.
		if (userModel != null) {
			boolean isGroup = getIntent().getBooleanExtra(KEY_IS_GROUP, false);
			// Without the group flag this screen just finishes and returns to the screen below it;
			// with it, any open ChatActivity is closed through AppManager, this screen finishes
			// and a new single chat opens with the IM user name, user ID, name and avatar.
			if (!isGroup) {
				//非群聊进入时直接返回上一个聊天界面
				finish();
			} else {
				AppManager.getAppManager().finishActivity(ChatActivity.class);
				finish();
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("chatID", userModel.getImUserName());
				intent.putExtra("chatType", IMessage.SMChatType.CHATTYPE_SINGLE.name());
				intent.putExtra("userID", userModel.getUserID());
				intent.putExtra("userName", userModel.getUserName());
				intent.putExtra("header", userModel.getUserImgUrl());
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 功能描述：初始化右上角弹出菜单
	 */
	private void initPopWindow() {
		// The list is rebuilt on each call; only a friend's profile gets the delete entry, and the
		// right title-bar item is shown only for friends.
		models = new ArrayList<RightListPopupWindow.RightListModel>();
		if (FriendCenter.getInstance().getFriendModels().containsKey(userModel.getImUserName())) {
			titleBarFragment .displayRight(true);
			models.add(new RightListPopupWindow.RightListModel(
	                RightListPopupWindow.RightListType.Friend_Delete.getTitleRes(),
	                RightListPopupWindow.RightListType.Friend_Delete.getImageRes()));
		} else {
			 titleBarFragment .displayRight(false);
		}
		
		// The popup is created once, 140 dp wide converted to pixels; a tap dismisses it and
		// dispatches by comparing the tapped entry's title resource with each menu type's title.
		if (popupWindow == null) {
			int viewWidth = Tools.dip2px(this, 140);
			popupWindow = new RightListPopupWindow(this, viewWidth, models, new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					popupWindow.dismiss();
					RightListPopupWindow.RightListModel model = models.get(position);
					if (model.getTitleRes() == RightListPopupWindow.RightListType.Friend_Share.getTitleRes()) {
						shareDialog();
					} else if (model.getTitleRes() == RightListPopupWindow.RightListType.Friend_Delete.getTitleRes()) {
						showHintDialog();
					}
				}
			});
		}
	}
	
	/**
	 * 功能描述：popwindow的显示
	 */
	private void showPopupWindow(View targetView) {
		// Until initPopWindow has run after the profile loads, the menu tap does nothing.
		if (popupWindow != null) {
			popupWindow.show(targetView, -1, Tools.getWindowSize(this).widthPixels, (targetView.getMeasuredHeight()/2));
		}
	}
	
	/**
	 * 功能描述：分享对话框
	 */
	private void shareDialog() {
		// The share uses the user's description as content and the avatar URL with the "-medium"
		// suffix, both as the remote image URL and as the key for the cached image file path.
		ShareDialogFragment shareDialogFragment = new ShareDialogFragment();
		ShareDialogFragment.ParamBuilder builder = new ShareDialogFragment.ParamBuilder();
        builder.setShareTitle("");
        builder.setShareContent(userModel.getUserDescription());
        builder.setShareImagePath(ImageLoaderUtil.getInstance()
                .getCacheImageFile(userModel.getUserImgUrl() + "-medium").toString());
        builder.setShareImageUrl(userModel.getUserImgUrl() + "-medium");
        builder.setShareUrl("http://www.share-site.example");
        shareDialogFragment.show(getSupportFragmentManager(), builder);
	}
	
	/**
	 * 功能描述：操作确认对话框
	 */
	private void showHintDialog() {
        HintDialog hintDialog = new HintDialog(this);
        // Only confirming deletes the friend; cancelling leaves everything as it is.
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteFriend();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.show(R.string.team_delete_friend_hint_text, 0, false);
    }
	
	/**
	 * 功能描述：确认后的删除好友
	 */
	private void deleteFriend() {
		// On success the friend row is looked up by user ID and deleted from the local table,
		// removed from the in-memory friend map by IM user name and announced by a Chat broadcast;
		// the IM user name, falling back to the profile's own when no row exists, then goes back
		// to the caller and the screen closes. On failure it toasts and stays open.
		if(dialogFragment == null){
			dialogFragment = new ProgressDialogFragment();
		}
		dialogFragment.show(getSupportFragmentManager(), R.string.team_delete_friend);
		UserApiClient.getInstance().removeFriend(this, userModel.getUserID(), new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> model, boolean success) {
				dialogFragment.dismiss();
				if(success) {
					ITable<FriendModel> mTable = TableFactory.getInstance().getFriendTable(FindMasterDetailActivity.this);
                    //删除数据库表好友
                	FriendModel friendModel = mTable.queryById(userModel.getUserID());
                    if(friendModel != null) {
                		mTable.delete(friendModel);
                		//删除好友列表中的好友
                		FriendCenter.getInstance().getFriendModels().remove(friendModel.getImUserName());
                		//广播告知好友删除
                		UpdateBroadcastReceiver.sendReceive(FindMasterDetailActivity.this, UpdateBroadcastReceiver.UpdateType.Chat, friendModel.getImUserName());
                	}
                	Intent bundle = new Intent();
        			bundle.putExtra("imUserName", friendModel != null ? friendModel.getImUserName() : userModel.getImUserName());
        			setResult(1007, bundle);
        			finish();
				} else {
					ToastUtil.show(FindMasterDetailActivity.this, model.getDisplayData().toString());
				}
			}
		});
		
	}

	/**
	 * 功能描述：关注师傅
	 */
	private void follow(String followID) {
		// On success the count goes up by one, so 12 becomes 13, the button switches to its cancel
		// text, isChange is set, and the follow flag becomes true before sendBroadcastReceiver
		// runs so the broadcast carries the new state.
		if(dialogFragment == null){
			dialogFragment = new ProgressDialogFragment();
		}
		dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);
		UserApiClient.getInstance().follow(this, followID, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> model, boolean success) {
				dialogFragment.dismiss();
				if (success) {
					isChange = true;
					int count = userModel.getFollowCount();
					userModel.setFollowCount(count + 1);
					fans_count_tv.setText(getString(R.string.profile_follow_count, String.valueOf(userModel.getFollowCount())));
					mater_favorite_tv.setText(R.string.profile_cancel_favorite_text);
					userModel.setFollow(true);
					ToastUtil.show(FindMasterDetailActivity.this, "关注成功！");
					sendBroadcastReceiver();
				} else {
					ToastUtil.show(FindMasterDetailActivity.this, model.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * 功能描述：取消关注师傅
	 */
	private void followCancel(String cancelId) {
		// Mirrors follow: on success the count drops by one, so 13 becomes 12, the button switches
		// back, the flag becomes false before the broadcast, and isChange is set.
		if(dialogFragment == null){
			dialogFragment = new ProgressDialogFragment();
		}
		dialogFragment.show(getSupportFragmentManager(), R.string.please_wait_text);
		UserApiClient.getInstance().followCancel(FindMasterDetailActivity.this, cancelId, new UIListener() {
			@Override
			public void callBack(IModelBinding<?, ?> model, boolean success) {
				dialogFragment.dismiss();
				if (success) {
					isChange = true;
					int count = userModel.getFollowCount();
					userModel.setFollowCount(count - 1);
					fans_count_tv.setText(getString(R.string.profile_follow_count, String.valueOf(userModel.getFollowCount())));
					mater_favorite_tv.setText(R.string.profile_add_favorite_text);
					userModel.setFollow(false);
					ToastUtil.show(FindMasterDetailActivity.this, "取消关注成功！");
					sendBroadcastReceiver();
				} else {
					ToastUtil.show(FindMasterDetailActivity.this, model.getDisplayData().toString());
				}
			}
		});
	}
	
	/**
	 * 功能描述：广播通知关注状态更改
	 */
	private void sendBroadcastReceiver() {
		// The broadcast carries the user ID and the current follow flag, so callers must update
		// userModel before calling this.
		Intent bundle = new Intent();
		bundle.putExtra("userID", userModel.getUserID());
		bundle.putExtra("follow", userModel.isFollow());
		UpdateBroadcastReceiver.sendMasterReceive(this, UpdateBroadcastReceiver.UpdateType.Master, bundle);
	}
}
