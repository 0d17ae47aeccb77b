/*
 * Shows the signed-in user's internship students, either grouped by class in an expandable list or
 * as one flat list, with a title-bar popup that switches between them. On start it fetches the
 * student list from the server and replaces the local StudentDbTable cache with it. It then always
 * builds the grouped view from that cache, so a failed request still shows the students cached
 * before. In both lists, tapping a student who has a pfid opens their detail page. The adapters'
 * more callbacks open a dialog for resetting that student's password, which is checked and sent as
 * an MD5 hash.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.db.StudentDbTable;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.moguding_3_0.network3.entity.SchoolClassEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.adapter.MyInternshipClassExpandableAdapter;
import com.garvolix.seekliving.ui.me.adapter.MyInternshipStudentAdapter;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorButtonDialog;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/**
 * 我的实习班级
 */
public class MyInternshipClassActivity extends TitleBarActivity
{
	/**
	 * Grouped per-class view; only one of it and student_lv is visible at a time.
	 */
	private ExpandableListView student_elv;
	/**
	 * Class groups read from the cache, replaced on every getTeacherList call.
	 */
	private ArrayList<SchoolClassEntity> allTeacherList;
	private MyInternshipClassExpandableAdapter internshipClassAdapter;
	private LoadingLayout loadingLayout;
	private MyInternshipStudentAdapter internshipStudentAdapter;
	private RightListPopupWindow rightListWindow;
	/**
	 * The click handler looks up the tapped position in this list, so its order must match the
	 * entries given to the popup.
	 */
	private ArrayList<RightListPopupWindow.RightListType> arrays;
	private ListView student_lv;
    private StudentDbTable studentDbTable;
    /**
     * Signed-in user's pfid, sent with a password reset to identify who made it.
     */
    private String currentPfid;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The table must exist before initData, whose request callback reads and writes it. The
		// loading layout must be wrapped before initData because the list loaders show or hide it,
		// and initView must run first because initData attaches adapters to the views it finds.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_internship_class);
        studentDbTable = new StudentDbTable(this);
		currentPfid = PreferenceConfig.getInstance(this).getPfprofileId();
		initTitleView();
		initLoadingLayout();
		initView();
		initData();
	}

	private void initTitleView()
	{
		showBackImage(true);
		setBackgroundRes(R.color.app_white_color);
		setBackImg(R.drawable.icon_back_black);
		setBackListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
		setTitleName(R.string.my_internship);
		setTitleSizeColor(R.color.app_black_content_color);
		setOtherText(R.string.switch_identity);

		// The switch-identity action opens the popup menu.
		setOtherImgListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				showRightListWindow(view);
			}
		});
		initPopupWindow();
	}

	/**
	 * Each menu entry changes the title and reloads from the local cache only. Guidance_Teacher
	 * fills the flat list with type "1", Class_Teacher fills the grouped list with type "2", and
	 * All fills the grouped list with no type filter.
	 */
	private void initPopupWindow()
	{
		arrays = new ArrayList<RightListPopupWindow.RightListType>();
		arrays.add(RightListPopupWindow.RightListType.Guidance_Teacher);
		arrays.add(RightListPopupWindow.RightListType.Class_Teacher);
		arrays.add(RightListPopupWindow.RightListType.All);

		if (rightListWindow == null)
		{
			int itemWidth = Tools.dip2px(this, 140);
			rightListWindow = new RightListPopupWindow(this, itemWidth, arrays,
					new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							rightListWindow.dismiss();
                            if (arrays.get(position).equals(RightListPopupWindow.RightListType.Guidance_Teacher))
							{
								setTitleName(R.string.my_guide_techer);
								getAllStudentList("1");
							}
                            else if (arrays.get(position).equals(RightListPopupWindow.RightListType.Class_Teacher))
							{
								setTitleName(R.string.my_class_teacher);
								getTeacherList("2");
							}
                            else if (arrays.get(position).equals(RightListPopupWindow.RightListType.All))
                            {
                                setTitleName(R.string.my_internship);
                                getTeacherList("");
                            }
						}
					});

			// However the popup is dismissed, the window returns to full opacity after the dimming
			// done in showRightListWindow.
			rightListWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
			{
				@Override
				public void onDismiss()
				{
					setBackgroundAlpha(1f);
				}
			});
		}
	}

	private void showRightListWindow(View view)
	{
		// Nothing happens while the popup is already open, so repeated taps do not dim or show it
		// twice.
		if (rightListWindow != null && !rightListWindow.isShowing())
		{
			setBackgroundAlpha(0.5f);

			int titleBarHeight = view.getMeasuredHeight();
			int statusBarHeight = Tools.getStatusBarHeight(this);

			// The x offset leaves room for the 140dp popup plus a 7dp margin; on a 1080px-wide
			// screen at 3px per dp that is 1080 - 420 - 21 = 639. The y offset is the title bar
			// height plus the status bar height, less 5dp.
			int showXOffset = Tools.getDisplayWidth(this) - Tools.dip2px(this, 140) - Tools.dip2px(this, 7);
			int showYOffset = titleBarHeight + statusBarHeight - Tools.dip2px(this, 5);
			rightListWindow.show(view, 0, showXOffset, showYOffset);
		}
	}

	/**
	 * Sets the alpha of the whole activity window, which dims it behind the popup.
	 */
	private void setBackgroundAlpha(float bgAlpha)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	private void initLoadingLayout()
	{
		if (loadingLayout == null)
		{
			// Wraps the content area so it can switch between loading, empty and content states;
			// it stays in loading until a list has been built.
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
			loadingLayout.showLoading();
		}
	}

	private void initView()
	{
		student_elv = (ExpandableListView) findViewById(R.id.student_elv);
		student_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
		{
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
			{
				StudentDbEntity studentEntity = internshipClassAdapter.getChild(groupPosition, childPosition);

				// Returning false for a row without a pfid leaves the click unhandled instead of
				// opening a detail page with no user.
				if (studentEntity == null || StringUtils.isEmpty(studentEntity.getStudentPfId()))
				{
					return false;
				}

				String pfid = studentEntity.getStudentPfId();
				studentEntity.getStudentName();
				studentEntity.getClassName();

                openUserDetail(pfid);

                return true;
			}
		});

		student_elv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
		{
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
			{
				// The group is toggled by hand and true is returned so the default handling does
				// not toggle it again; on expanding, the group is also selected so the list moves
				// to it.
				if (parent.isGroupExpanded(groupPosition))
				{
					parent.collapseGroup(groupPosition);
				}
				else
				{
					parent.expandGroup(groupPosition);
					student_elv.setSelectedGroup(groupPosition);
				}
				return true;
			}
		});

		student_lv = (ListView) findViewById(R.id.student_lv);
		student_lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				StudentDbEntity mUserEntity = (StudentDbEntity) internshipStudentAdapter.getItem(position);

				// Rows without a pfid are ignored.
				if (mUserEntity == null || StringUtils.isEmpty(mUserEntity.getStudentPfId()))
				{
					return;
				}

				String pfid = mUserEntity.getStudentPfId();
				mUserEntity.getStudentName();
				mUserEntity.getClassName();
                openUserDetail(pfid);
			}
		});
	}

    /**
     * Opens the detail page for another user, passing the pfid and a type of "ta".
     */
    private void openUserDetail(String pfid) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

	private void initData()
	{
		allTeacherList = new ArrayList<SchoolClassEntity>();
		// The grouped adapter starts on an empty list and is filled by getTeacherList.
		internshipClassAdapter = new MyInternshipClassExpandableAdapter(MyInternshipClassActivity.this, allTeacherList);
		internshipClassAdapter.setOnActionInternshipClassClickListener(new MyInternshipClassExpandableAdapter.OnActionInternshipClassClickListener() {
            @Override
            public void onMoreClick(String pfid) {
                showOperatorDialog(pfid);
            }
        });
		student_elv.setAdapter(internshipClassAdapter);

		internshipStudentAdapter = new MyInternshipStudentAdapter(MyInternshipClassActivity.this);
        internshipStudentAdapter.setOnActionInternshipClassClickListener(new MyInternshipStudentAdapter.OnActionInternshipClassClickListener() {
            @Override
            public void onMoreClick(String pfid) {
                showOperatorDialog(pfid);
            }
        });
		student_lv.setAdapter(internshipStudentAdapter);

        // Loading starts only after both adapters are attached, because the request callback ends
        // in getTeacherList, which uses them.
        requestHttpGetStudentList();
	}

    private void requestHttpGetStudentList() {
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        postHttpClient.getStudentList(pfid, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success)
            {
                // A parse failure is caught and leaves the old cache as it was. On success, error
                // or failure alike, the grouped view is then built from whatever the cache holds.
                if(success) {
                    try {
                        Type type = new TypeToken<ArrayList<StudentDbEntity>>() {
                        }.getType();
                        ArrayList<StudentDbEntity> jsonString = new Gson().fromJson(result, type);
                        cacheStudentList(jsonString);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }else{
                    LogUtils.i(getActivityName(), result);
                }

                getTeacherList("");
            }

            @Override
            public void callFailBack(int errorNo, String strMsg, Throwable t)
            {
                getTeacherList("");
            }
        });
    }

    /**
     * Clears the student_data table when it exists, then saves every downloaded entry stamped with
     * the current time, so the cache holds only the latest download. A null or empty list leaves
     * the cache empty, and a DbException ends the loop early, keeping the rows written before it.
     */
    private void cacheStudentList(ArrayList<StudentDbEntity> jsonString) {
        try {
            TableEntity<StudentDbEntity> tableEntity = studentDbTable.getDbManager().getTable(StudentDbEntity.class);
            if(tableEntity != null && tableEntity.tableIsExist()) {
                studentDbTable.deleteAll("student_data");
            }

            if(jsonString != null && jsonString.size() > 0) {
                for(int j = 0; j < jsonString.size(); j++) {
                    StudentDbEntity studentBean = jsonString.get(j);
                    studentBean.setTimestamp(System.currentTimeMillis());
                    studentDbTable.saveStudentDbEntity(studentBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the flat list and fills it from the cache filtered by studentType. If the query
     * returns null, the adapter keeps its previous rows, and the empty view is chosen from the
     * adapter's count rather than from the query.
     */
    private void getAllStudentList(String studentType) {
        student_lv.setVisibility(View.VISIBLE);
		student_elv.setVisibility(View.GONE);

        List<StudentDbEntity> studentDbEntityList = studentDbTable.findAllStudentDbEntityType(studentType);
        if(studentDbEntityList != null) {

            // Students with a pfid sort ahead of those without. Comparing one with a pfid to one
            // without gives 0 - 1 = -1, so the first sorts earlier. Collections.sort is stable, so
            // the cached order is kept within each half.
            Collections.sort(studentDbEntityList, new Comparator<StudentDbEntity>() {
                @Override
                public int compare(StudentDbEntity o1,
                                   StudentDbEntity o2) {
                    boolean p1 = !StringUtils.isEmpty(o1.getStudentPfId());
                    boolean p2 = !StringUtils.isEmpty(o2.getStudentPfId());
                    return (p2 ? 1 : 0) - (p1 ? 1 : 0);
                }
            });

            internshipStudentAdapter.clearModel();
            internshipStudentAdapter.addModels(studentDbEntityList);
            internshipStudentAdapter.notifyDataSetChanged();
        }

        if(internshipStudentAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        }else{
            loadingLayout.hideLoading();
        }
	}

    /**
     * Switches to the grouped list and replaces the class groups with the cache query for
     * studentType, sorting each class's students with the same pfid-first rule as
     * getAllStudentList.
     */
    private void getTeacherList(String studentType) {
        student_lv.setVisibility(View.GONE);
		student_elv.setVisibility(View.VISIBLE);
        if(allTeacherList != null) {
            // The old list is emptied before the field is pointed at the new query result.
            allTeacherList.clear();
        }
        allTeacherList = studentDbTable.findClassStudentDbEntityType(studentType);
        if(allTeacherList != null) {
            for(int i = 0; i < allTeacherList.size(); i++) {
                ArrayList<StudentDbEntity> studentList = allTeacherList.get(i).getStudentList();
                if(studentList != null && studentList.size() > 0) {
                    Collections.sort(studentList, new Comparator<StudentDbEntity>() {
                        @Override
                        public int compare(StudentDbEntity o1,
                                           StudentDbEntity o2) {
                            boolean p1 = !StringUtils.isEmpty(o1.getStudentPfId());
                            boolean p2 = !StringUtils.isEmpty(o2.getStudentPfId());
                            return (p2 ? 1 : 0) - (p1 ? 1 : 0);
                        }
                    });
                }
            }
            // The adapter gets the new list only when the query returned non-null.
            internshipClassAdapter.setAllTeacherList(allTeacherList);
            internshipClassAdapter.notifyDataSetChanged();
        }

        // The first class is expanded whenever any class exists; a null or empty result shows the
        // empty view.
        if(allTeacherList != null && allTeacherList.size() > 0) {
            student_elv.expandGroup(0);
            loadingLayout.hideLoading();
        }else{
            loadingLayout.showEmptyView();
        }
	}

	private String getActivityName()
	{
		return this.getClass().getSimpleName();
	}

    /**
     * Offers a single reset-password action for the student whose more button was tapped.
     */
    private void showOperatorDialog(final String studentPfid) {
        ArrayList<OperatorButtonDialog.OperatorType> types = new ArrayList<>();
        types.add(OperatorButtonDialog.OperatorType.ResetPassword);
        OperatorButtonDialog menuDialog = new OperatorButtonDialog(this, types);
        menuDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorButtonDialog.OperatorType type) {
                if(type == OperatorButtonDialog.OperatorType.ResetPassword){
                    showResetStudentPasswordHint(studentPfid);
                }
            }
        });
        menuDialog.showDialog();
    }

    private void showResetStudentPasswordHint(final String pfid){
        final HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                String inputValue = hintDialog.getInputValue();
                // On empty input, or input shorter than 6 characters, a toast is shown and the
                // dialog stays open for another try.
                if (StringUtils.isEmpty(inputValue)) {
                    ToastUtil.show(MyInternshipClassActivity.this, R.string.login_password_empty_error, Toast.LENGTH_SHORT);
                    return;
                }

                if (inputValue.length() < 6) {
                    ToastUtil.show(MyInternshipClassActivity.this, R.string.reset_password_length_error);
                    return;
                }

                // Only the MD5 of the new password is sent, together with the signed-in user's
                // pfid and the student's pfid.
                postHttpClient.resetStudentPassword(currentPfid, pfid, MD5Utils.md5(inputValue), new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        // Any non-empty response text is shown whether or not success is set; the
                        // dialog closes on both the success and the failure callback.
                        if(!StringUtils.isEmpty(result)) {
                            ToastUtil.show(MyInternshipClassActivity.this, result, Toast.LENGTH_SHORT);
                        }

                        hintDialog.dismiss();
                    }

                    @Override
                    public void callFailBack(int errorNo, String strMsg, Throwable t) {
                        hintDialog.dismiss();
                    }
                });
            }

            @Override
            public void onCancel() {
                hintDialog.dismiss();
            }
        });

        // The input field is enabled so the new password can be typed into the dialog.
        hintDialog.setShowInput(true);
        hintDialog.setTitleGravity(Gravity.CENTER);
        hintDialog.show(0, R.string.reset_password_student, true);
    }
}
