/*
 * Team authentication form with a photo grid and an explanation field. The grid starts with a
 * single camera placeholder, and tapping any cell hides the keyboard and opens the photo picker
 * from PhotoFragment. onPhotoResult replaces the grid's content with the picked bitmap. The
 * explanation field is held to num characters by a TextWatcher that trims any overflow and updates
 * a "count of num" label.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.PhotoFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter.TeamCreateImageModel;
import com.garvolix.seekliving.utils.StringUtils;

/**
 * 发布团队认证
 * 
 */
public class TeamAuthFragment extends PhotoFragment {

	private TeamCreateImageAdapter createAdapter;
	/**
	 * Model for the most recently picked photo, rebuilt on each pick.
	 */
	private TeamCreateImageModel teamBitmapModel;
	/**
	 * Camera placeholder model, created lazily and reused by getCamaraModel.
	 */
	private TeamCreateImageModel createModel;

	private EditText et_explain;
	private TextView tv_num;
	
	/**
	 * Character limit for the explanation; both the counter text and the trimming in
	 * afterTextChanged use it.
	 */
	private int num = 200;

	@Override
	protected void onLoadData() {

	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_me_team_manager_auth_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		initContentView(v);
	}

	// ******************************初始化标题栏******************************//
	private void initTitleBar() {
		DefaultTitleBarFragment defaultTitleBarFragment = new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setTitleRes(R.string.team_auth_text)
				.setRightItemTextRes(R.string.team_auth_title_text)
				.setRightOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}));

		replaceFragment(R.id.fl_team_create_title, defaultTitleBarFragment);
	}

	// ******************************内容******************************//
	@SuppressWarnings("unchecked")
	private void initContentView(View v) {
		GridView listView = (GridView) v.findViewById(R.id.gv_grid);
		createAdapter = new TeamCreateImageAdapter(getActivity());
		// Before any photo is picked, the camera placeholder is the grid's only cell.
		createAdapter.addModel(getCamaraModel());
		listView.setAdapter(createAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hides the soft keyboard so it does not cover the photo picker.
				getActivity().getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				showPhoto(true);
			}
		});
		
		tv_num = (TextView) v.findViewById(R.id.tv_num);
		// The string resource takes two arguments, the current length and the limit, so this
		// starts as 0 of 200.
		tv_num.setText(getString(R.string.team_manager_explain_num_text, "0", String.valueOf(num)));
		
		et_explain = (EditText) v.findViewById(R.id.et_explain);
		setExplain();
	}

	private void setExplain() {		
		et_explain.addTextChangedListener(new TextWatcher() {
			// Text as reported by onTextChanged; afterTextChanged reads its length to decide
			// whether to trim.
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
				System.out.println("s=" + s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// This remaining-count text is overwritten at the end of the method by the
				// formatted length.
				int number = num - s.length();
				tv_num.setText(number + "");
				selectionStart = et_explain.getSelectionStart();
				selectionEnd = et_explain.getSelectionEnd();
				// Past the limit, the excess characters just before the cursor are removed in one
				// pass, so typing the 201st character undoes that keystroke.
				if (temp.length() > num) {
					// Example: pasting 5 characters into 198 gives a length of 203, so the 3
					// characters just before the cursor are deleted, leaving exactly 200.
					s.delete(selectionStart - (temp.length() - num), selectionEnd);
					int tempSelection = selectionStart;
					// setText runs this watcher again; the length is now equal to num, not above
					// it, so that pass does not trim.
					et_explain.setText(s);
					// the text is now shorter, keep the cursor inside it
					et_explain.setSelection(Math.min(tempSelection, et_explain.length()));
				}
				// Shows the current length against the limit, with "0" for empty text.
				tv_num.setText(getString(
						R.string.team_manager_explain_num_text,
						StringUtils.isEmpty(et_explain.getText().toString()) ? "0" :String.valueOf(et_explain.length()),
						String.valueOf(num)));
			}
		});
	}

	/**
	 * Returns the same placeholder instance on every call.
	 */
	private TeamCreateImageModel getCamaraModel() {
		if (null == createModel) {
			createModel = new TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Camara,
					R.drawable.icon_photo_img, R.string.team_manager_addimage_text);
		}
		return createModel;
	}

	private TeamCreateImageModel getBitmapModel(Bitmap bitmap) {
		teamBitmapModel = new TeamCreateImageModel(TeamCreateImageAdapter.ViewType.Bitmap, bitmap);
		return teamBitmapModel;
	}

	@Override
	public void onPhotoResult(Bitmap bitmap, String imagePath) {
		// Clearing first leaves only the new bitmap in the grid, dropping both the camera
		// placeholder and any earlier photo.
		createAdapter.clearModel();
		createAdapter.addModel(getBitmapModel(bitmap));
		createAdapter.notifyDataSetChanged();
	}
}
