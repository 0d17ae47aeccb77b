/*
 * Shows a list of short text entries for a profile section, seeded from the argument string list
 * under KEY_VALUE, and lets the user add, rewrite or delete entries. Adding and rewriting open
 * MultiLineEditFragment, whose result comes back through onFragmentResult into addTask. The title
 * bar's right button switches between normal mode and a delete mode where rows are checked through
 * ActionDeleteView. Every change writes the full list to UserConfig under getKey() before calling
 * UserApiClient.update, and rewrites it from the adapter on failure. Leaving sends the key back to
 * MeProfileFramgent.
 */
package com.garvolix.seekliving.ui.main.me.profile;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.user.UserApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment.ProgressDialog;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.ui.main.edit.MultiLineEditFragment;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeLiveAdapter;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeLiveAdapter.MeLiveModel;
import com.garvolix.seekliving.ui.main.me.profile.adapter.MeLiveAdapter.ViewType;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.ActionDeleteView;
import com.garvolix.seekliving.views.ActionDeleteView.OnCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 经历里面的动态里面->内容选择列表
 */
@SuppressLint("NewApi")
public class MeListFragment extends AnimationFragment {
	private Button addBT;
	private MeLiveAdapter meLiveAdapter;
	private ActionDeleteView actionDeleteView;
	private DefaultTitleBarFragment titleBarFragment;
	/**
	 * True in normal mode, where tapping a row opens the editor; false in delete mode, where
	 * tapping a row toggles its check.
	 */
	private boolean isEdit = true;
	/**
	 * Set just before the select-all box is updated from row checks, so that if this triggers the
	 * select-all listener, the listener only clears the flag and leaves every row's check as it
	 * is.
	 */
	private boolean isClickItem = false;
	/**
	 * Argument key for the string resource shown on the add button.
	 */
	public static final String KEY_BUTTON_RES = "buttonRes";
	/**
	 * True when the pending editor result should replace the row at editPosition, false when it
	 * should be appended as a new row.
	 */
	private boolean isResetContent;
	private ProgressDialog progressDialog;
	private int editPosition;

	/**
	 * The section key, used both as the UserConfig storage key and in the result sent back on
	 * leaving.
	 */
	private String getKey() {
		return getArguments().getString(MeProfileFramgent.KEY, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(getActivity());
	}

	@Override
	protected void onLoadData() {

	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_live_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();// 标题
		initContentView(v);// 内容
	}

	/**
	 * 初始化标题
	 * 
	 */
	private void initTitleBar() {
		titleBarFragment = new DefaultTitleBarFragment(
				new Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Sends the result before finishing so the profile screen receives
								// the key.
								clickBack();
								finishFragment();
							}
						})
						.setTitleRes(
								getArguments().getInt(MeProfileFramgent.KEY_TITLE_RES,
										R.string.me_profile_live_text))
						.setRightItemTextRes(R.string.edit_text)
						.setRightOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// With no rows there is nothing to select, so delete mode is
								// refused with a toast.
								if (meLiveAdapter.getCount() == 0) {
									ToastUtil.show(getActivity(), "暂无选择项！");
								} else {
									if (isEdit) {
										clickEdit();
									} else {
										clickCancel();
									}
								}
							}
						}));

		replaceFragment(R.id.fl_me_live_title, titleBarFragment);
	}

	/**
	 * 初始化主要内容
	 * 
	 */
	private void initContentView(View v) {
		addBT = (Button) v.findViewById(R.id.bt_add);
		// Falls back to the app name when the caller passes no button text.
		addBT.setText(getArguments().getInt(KEY_BUTTON_RES, R.string.app_name));
		addBT.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isResetContent = false;
				toEdit(null);
			}
		});
		ListView liveLV = (ListView) v.findViewById(R.id.lv_live);
		liveLV.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				MeLiveModel meLiveModel = meLiveAdapter.getItem(position);
				// In normal mode the tapped row is remembered so addTask can overwrite it; in
				// delete mode the tap toggles the check and the select-all box is recomputed.
				if (isEdit) {
					editPosition = position;
					isResetContent = true;
					String title = meLiveModel.getTitle();
					toEdit(title);
				} else {
					meLiveModel.setChecked(!meLiveModel.isChecked());
					meLiveAdapter.notifyDataSetChanged();
					resetDeleteViewStatus();
				}

			}
		});
		liveLV.setAdapter(getAdapter());
		actionDeleteView = (ActionDeleteView) findViewById(R.id.action_delete_view);
		actionDeleteView
				.setActionSelectedListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChage(boolean isChecked) {
						// A direct tap on select-all sets every row to the new state; a change
						// caused by resetDeleteViewStatus is skipped once.
						if (!isClickItem) {
							for (int i = 0; i < meLiveAdapter.getCount(); i++) {
								MeLiveModel meLiveModel = meLiveAdapter
										.getItem(i);
								meLiveModel.setChecked(isChecked);
							}
							meLiveAdapter.notifyDataSetChanged();
						} else {
							isClickItem = false;
						}
					}
				});
		actionDeleteView.setActionDeleteListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Deleting needs at least one checked row.
				if (isCheckedItem()) {
					deleteTask();
				} else {
					ToastUtil.show(getActivity(), "请选择！");
				}
			}
		});
	}

	/**
	 * 跳转编辑
	 * 
	 */
	private void toEdit(String text) {
		MultiLineEditFragment multiLineEditFragment = new MultiLineEditFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(MeProfileFramgent.KEY_COUNT,
				getArguments().getInt(MeProfileFramgent.KEY_COUNT, 0));
		// Tags the editor's result with this class's name so it is delivered back to
		// onFragmentResult here.
		bundle.putString(MeProfileFramgent.KEY_RESULT_TAG,
				MeListFragment.class.getSimpleName());
		bundle.putInt(MeProfileFramgent.KEY_RESULT_CODE,
				getArguments().getInt(MeProfileFramgent.KEY_RESULT_CODE, 0));
		// A list titled with the live text opens the editor with the shows title and hint; any
		// other title resource gets the certificate title and hint.
		if (getArguments().getInt(MeProfileFramgent.KEY_TITLE_RES,
				R.string.me_experience_shows_text) == R.string.me_profile_live_text) {
			bundle.putInt(MeProfileFramgent.KEY_TITLE_RES, R.string.me_experience_shows_text);
			bundle.putInt(MeProfileFramgent.KEY_HINT_RES,
					R.string.me_experience_shows_hint_text);
		} else {
			bundle.putInt(MeProfileFramgent.KEY_TITLE_RES, R.string.me_skills_certificate_text);
			bundle.putInt(MeProfileFramgent.KEY_HINT_RES,
					R.string.me_skills_certificate_hint_text);
		}
		bundle.putBoolean(MeProfileFramgent.KEY_IS_EDIT, true);
		// Only passed when editing an existing row, so adding starts from an empty editor.
		if (!TextUtils.isEmpty(text)) {
			bundle.putString(MeProfileFramgent.KEY_VALUE, text);
		}
		multiLineEditFragment.setArguments(bundle);
		startFragment(multiLineEditFragment);
	}

	/**
	 * 获取adapter
	 */
	private MeLiveAdapter getAdapter() {
		// Built once; empty strings in the argument list are dropped, so ["a", "", "b"] gives two
		// rows.
		if (meLiveAdapter == null) {
			meLiveAdapter = new MeLiveAdapter(getActivity());
			Bundle arguments = getArguments();
			if (arguments != null) {
				ArrayList<String> arrayList = arguments
						.getStringArrayList(MeProfileFramgent.KEY_VALUE);
				if (arrayList != null) {
					for (String string : arrayList) {
						if (!TextUtils.isEmpty(string)) {
							meLiveAdapter.addModel(new MeLiveModel(ViewType.Text, string));
						}
					}
				}
			}
		}
		return meLiveAdapter;
	}

	/**
	 * 点击取消
	 * 
	 */
	private void clickCancel() {
		isEdit = true;
		titleBarFragment.resetRightItemText(R.string.edit_text);
		actionDeleteView.hide();
		addBT.setVisibility(View.VISIBLE);
		resetAdapterStatus(false);
	}

	/**
	 * 点击编辑
	 * 
	 */
	private void clickEdit() {
		isEdit = false;
		titleBarFragment.resetRightItemText(R.string.cancel);
		actionDeleteView.show();
		addBT.setVisibility(View.GONE);
		resetAdapterStatus(true);
	}

	/**
	 * 重置adapter状态
	 * 
	 * @param isEdit
	 */
	private void resetAdapterStatus(boolean isEdit) {
		List<MeLiveModel> models = meLiveAdapter.getModels();
		for (MeLiveModel meLiveModel : models) {
			meLiveModel.setEdit(isEdit);
		}
		meLiveAdapter.notifyDataSetChanged();
	}

	/**
	 * 重置全选按钮的状态
	 * 
	 */
	private void resetDeleteViewStatus() {
		// Select-all is checked only when every row is checked; with 3 rows and 2 checked, 2 < 3
		// leaves it unchecked.
		isClickItem = true;
		int checkCount = 0;
		List<MeLiveModel> models = meLiveAdapter.getModels();
		for (MeLiveModel meLiveModel : models) {
			if (meLiveModel.isChecked()) {
				checkCount++;
			}
		}
		if (checkCount < meLiveAdapter.getCount()) {
			actionDeleteView.setActionSelectedChecked(false);
		} else {
			actionDeleteView.setActionSelectedChecked(true);
		}
	}

	/**
	 * 是否选择了item
	 * 
	 * @return
	 */
	private boolean isCheckedItem() {
		for (int i = 0; i < meLiveAdapter.getCount(); i++) {
			MeLiveModel meLiveModel = meLiveAdapter.getItem(i);
			if (meLiveModel.isChecked()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取未被选中的item
	 * 
	 * @return
	 */
	private List<String> getUnCheckedItem() {
		// Collects the titles that survive the delete, which become the list stored before the
		// server update.
		List<String> deleteTask = new ArrayList<String>();
		for (int i = 0; i < meLiveAdapter.getCount(); i++) {
			MeLiveModel meLiveModel = meLiveAdapter.getItem(i);
			if (!meLiveModel.isChecked()) {
				deleteTask.add(meLiveModel.getTitle());
			}
		}
		return deleteTask;
	}

	/**
	 * 点击返回
	 * 
	 */
	private void clickBack() {
		// The result always targets MeProfileFramgent's tag, carrying the result code and key from
		// this fragment's arguments.
		int resultCode = getArguments().getInt(MeProfileFramgent.KEY_RESULT_CODE, 0);
		Bundle bundle = new Bundle();
		bundle.putString(MeProfileFramgent.KEY, getKey());
		setResult(MeProfileFramgent.class.getSimpleName(), bundle, resultCode);
	}

	@Override
	public boolean onBack() {
		// The system back path sends the same result as the title bar's back button.
		clickBack();
		return super.onBack();
	}

	@Override
	public void onFragmentResult(int resultCode, Bundle bundle) {
		super.onFragmentResult(resultCode, bundle);
		if (bundle != null) {
			addTask(bundle);
		}
	}

	/**
	 * 删除任务
	 * 
	 */
	private void deleteTask() {
		// Stores the unchecked titles first; rows are removed from the adapter only once update
		// reports success.
		UserConfig.getInstance(getActivity()).putSet(getKey(), getUnCheckedItem());
		progressDialog.show(R.string.being_deleted_text);
		UserApiClient.getInstance().update(getActivity(), new UIListener() {

			@Override
			public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
				progressDialog.dismiss();
				if (isSuccess) {
					// Stepping i back after a removal revisits the same index, which now holds the
					// next row; with A and B both checked, A is removed at 0 and B, shifted to 0,
					// is checked again.
					for (int i = 0; i < meLiveAdapter.getCount(); i++) {
						MeLiveModel meLiveModel = meLiveAdapter.getItem(i);
						if (meLiveModel.isChecked()) {
							meLiveAdapter.removeModel(meLiveModel);
							i--;
						}
					}
					meLiveAdapter.notifyDataSetChanged();
					ToastUtil.show(getActivity(), "删除成功！");
					clickCancel();
				} else {
					// Nothing was removed from the adapter, so getList restores the full previous
					// list in storage.
					UserConfig.getInstance(getActivity()).putSet(getKey(),
							getList());
					ToastUtil.show(getActivity(), "删除失败！");
				}
			}
		});
	}

	/**
	 * 获取可以加入的list
	 * 
	 * @return
	 */
	private List<String> getList() {
		List<String> contentList = new ArrayList<String>();
		// Returns the non-empty titles of all rows, or an empty list when the adapter is empty.
		if (meLiveAdapter.getCount() > 0) {
			for (int i = 0; i < meLiveAdapter.getCount(); i++) {
				MeLiveModel meLiveModel = meLiveAdapter.getItem(i);
				String title = meLiveModel.getTitle();
				if (!TextUtils.isEmpty(title)) {
					contentList.add(title);
				}
			}
			return contentList;
		} else {
			return contentList;
		}
	}

	/**
	 * 增加任务列表
	 * 
	 * @param bundle
	 */
	private void addTask(Bundle bundle) {
		final String text = bundle.getString(MeProfileFramgent.KEY_VALUE, null);
		// An empty editor result changes nothing.
		if (!TextUtils.isEmpty(text)) {
			final List<String> list;
			final String savedTitle;
			// When rewriting, the row's title is swapped before getList so the stored list already
			// holds the new text; the old title is kept to undo this on failure.
			if (isResetContent) {
				MeLiveModel meLiveModel = meLiveAdapter.getItem(editPosition);
				savedTitle = meLiveModel.getTitle();
				meLiveModel.setTitle(text);
				list = getList();
			} else {
				savedTitle = null;
				list = getList();
				list.add(text);
			}
			progressDialog.show(R.string.please_wait_text);
			UserConfig.getInstance(getActivity()).putSet(getKey(), list);
			UserApiClient.getInstance().update(getActivity(),
					new UIListener() {

						@Override
						public void callBack(IModelBinding<?, ?> modelBinding,
								boolean isSuccess) {
							progressDialog.dismiss();
							if (isSuccess) {
								// On success, a rewrite is already shown in the row and an
								// addition is appended now, so a failed add never appears in the
								// list.
								if (isResetContent) {
									meLiveAdapter.getItem(editPosition)
											.setTitle(text);
									ToastUtil.show(getActivity(), "更新成功！");
								} else {
									meLiveAdapter
											.addModel(new MeLiveModel(
													ViewType.Text, text));
									ToastUtil.show(getActivity(), "添加成功！");
								}
								meLiveAdapter.notifyDataSetChanged();
							} else {
								// The old title is put back before storage is rewritten, so the
								// rewritten list matches the rows again.
								if (isResetContent) {
									ToastUtil.show(getActivity(), "更新失败！");
									MeLiveModel meLiveModel = meLiveAdapter
											.getItem(editPosition);
									meLiveModel.setTitle(savedTitle);
								} else {
									ToastUtil.show(getActivity(), "添加失败！");
								}
								UserConfig.getInstance(getActivity()).putSet(
										getKey(), getList());
							}

						}
					});
		}

	}

}
