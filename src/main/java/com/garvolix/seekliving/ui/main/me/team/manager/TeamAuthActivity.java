/*
 * Builds a screen for writing an explanation of up to num characters and attaching a single photo.
 * A grid starts with one camera tile; tapping any tile hides the soft keyboard and opens
 * PhotoActivity's picker. onPhotoResult then replaces the grid contents with the chosen bitmap. A
 * TextWatcher on the explanation field trims input beyond the limit and updates the character
 * counter.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.PhotoActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamCreateImageAdapter.TeamCreateImageModel;
import com.garvolix.seekliving.utils.StringUtils;

public class TeamAuthActivity extends PhotoActivity {

	private TextView tv_num;

	private EditText et_explain;

	private TeamCreateImageModel createModel;

	private TeamCreateImageModel teamBitmapModel;

	private TeamCreateImageAdapter createAdapter;
	
	/**
	 * Maximum length of the explanation, used both for trimming and as the counter's total.
	 */
	private int num = 200;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateLayout());
		onInitView();
		onLoadData();
	}

	private void onLoadData() {

	}

	private int onCreateLayout() {
		return R.layout.activity_me_team_manager_auth_layout;
	}

	private void onInitView() {
		initTitleBar();
		initContentView();
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_team_create_title, DefaultTitleBarFragment
				.newInstance(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setLeftOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finish();
							}
						}).setTitleRes(R.string.team_auth_text)
						.setRightItemTextRes(R.string.team_auth_title_text)
						.setRightOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						})));
	}

	private void initContentView() {
		GridView listView = (GridView) findViewById(R.id.gv_grid);
		createAdapter = new TeamCreateImageAdapter(this);
		createAdapter.addModel(getCamaraModel());
		listView.setAdapter(createAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				showPhoto(true);
			}
		});
		
		tv_num = (TextView) findViewById(R.id.tv_num);
		// The counter starts at 0 of num, formatted through team_manager_explain_num_text.
		tv_num.setText(getString(R.string.team_manager_explain_num_text, "0",
				String.valueOf(num)));

		et_explain = (EditText) findViewById(R.id.et_explain);

		setExplain();
	}

	private void setExplain() {
		et_explain.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				temp = s;
				System.out.println("s=" + s);
			}

			@Override
			public void afterTextChanged(Editable s) {
				int number = num - s.length();
				tv_num.setText("" + number);
				// The cursor bounds are read before any trimming, because setText below moves the
				// cursor.
				selectionStart = et_explain.getSelectionStart();
				selectionEnd = et_explain.getSelectionEnd();
				// When the text goes over num, the excess characters before the cursor are deleted.
				// Typing a 201st character at the end removes that character again.
				if (temp.length() > num) {
					// The overflow count is taken from just before the cursor. Pasting five
					// characters at position 198 gives length 205 with the cursor at 203, so the
					// range 198 to 203 is removed and the paste is dropped. Calling setText with
					// the trimmed text runs this watcher again, but the length is then 200 and
					// nothing more is cut.
					s.delete(selectionStart - (s.length() - num), selectionEnd);
					int tempSelection = selectionStart;
					et_explain.setText(s);
					// the text is now shorter, keep the cursor inside it
					et_explain.setSelection(Math.min(tempSelection, et_explain.length()));
				}
				// The counter shows the current length, or 0 for empty text, against num.
				tv_num.setText(getString(
						R.string.team_manager_explain_num_text,
						!StringUtils.isEmpty(et_explain.getText().toString()) ? String
								.valueOf(et_explain.length()) : "0",
						String.valueOf(num)));
			}
		});
	}
	
	/**
	 * The camera tile model is created once and reused on later calls.
	 */
	private TeamCreateImageModel getCamaraModel() {
		if (createModel == null) {
			createModel = new TeamCreateImageModel(
					TeamCreateImageAdapter.ViewType.Camara,
					R.drawable.icon_photo_img, R.string.team_manager_addimage_text);
		}
		return createModel;
	}

	/**
	 * Unlike the camera tile, a new model is created for every photo.
	 */
	private TeamCreateImageModel getBitmapModel(Bitmap bitmap) {
		teamBitmapModel = new TeamCreateImageModel(
				TeamCreateImageAdapter.ViewType.Bitmap, bitmap);
		return teamBitmapModel;
	}

	@Override
	public void onPhotoResult(Bitmap bitmap, String locationPath) {
		// Clearing first keeps exactly one tile, so a new photo replaces the earlier one and the
		// camera tile is removed.
		createAdapter.clearModel();
		createAdapter.addModel(getBitmapModel(bitmap));
		createAdapter.notifyDataSetChanged();
	}
}
