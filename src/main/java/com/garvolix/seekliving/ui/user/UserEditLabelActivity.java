/*
 * Lets the user pick profile labels. Incoming labels fill a flow of removable chips that ends in
 * an add button. Three fixed pools (constellations, hobbies, styles) show toggle chips, and a pool
 * chip starts selected when its text is among the incoming labels. Adding through the dialog or
 * selecting a pool chip appends a removable chip and moves the add button back to the end;
 * removing a chip deselects the matching pool chip. Labels matching the school-tag pattern are
 * never shown, but Save writes them first when it returns the JSON array to the caller. The tag
 * strings "add", "true" and "false" carry view state, and the flow's child count includes the add
 * button.
 */
package com.garvolix.seekliving.ui.user;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.ProfileInfo;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.textslider.FlowLayout;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.AddTagDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 编辑标签
 */
public class UserEditLabelActivity extends TitleBarActivity {

	private TextView emp_txt_lable;
	private LinearLayout my_lable_layout;
	private FlowLayout my_lable_flow;
	private FlowLayout xinzuo_lable_layout, aihao_lable_layout,
			fenge_lable_layout;

	/**
	 * Labels passed in under "labelArrays". It stays null when that extra is absent, and every
	 * reader checks for null. It is a fixed-size list from Arrays.asList and is only read, so it
	 * keeps the original labels while chips come and go.
	 */
	private List<String> labels;
	/**
	 * Preset pools: each entry becomes one toggle chip in its own flow.
	 */
	private String[] xinzuoarry = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
			"天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	private String[] aihaoarry = { "爱美爱自拍", "吃美食", "爱搭配", "爱手作", "爱摄影",
			"旅游走世界", "爱电影", "猫奴", "狗奴", "shopping", "爱美妆", "爱烘焙", "二次元", "减肥",
			"死宅", "追星族", "文艺多肉派", };
	private String[] fengearry = { "欧美", "日系", "韩系", "混搭", "暗黑", "文艺", "复古",
			"小清新", "极简", "萌萌哒", "运动活动", "高街", "森女", "原宿", "朋克" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_edit_labels);

		// getBundleData must run before initData, which reads labels. initView must also run
		// before initData, which uses the views it looks up.
		getBundleData();
		initTitle();
		initView();
		initData();
	}

	private void getBundleData() {
		// getStringArrayExtra returns null when the extra is missing, which leaves labels null.
		String[] labelArrays = getIntent().getStringArrayExtra("labelArrays");
		if (null != labelArrays) {
			labels = Arrays.asList(labelArrays);
		}
	}

	private void initTitle() {
		this.setBackImg(R.drawable.icon_back_black);
		this.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		this.setTitleName(R.string.profile_zone_label);
		this.setOtherText(R.string.save_text);
		setOtherImgListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int childCount = my_lable_flow.getChildCount();
				// More than one child means at least one label chip besides the add button. With
				// only the add button left, the save is refused with a toast.
				if (childCount > 1) {
					JSONArray jsonArray = new JSONArray();
					// School-tag labels have no chip in the flow, so they are copied from the
					// original list first to keep them in the result.
					if (labels != null && labels.size() != 0) {
						for (String lablestr : labels) {
							if (StringUtil.isInputFromatCorrect(lablestr,
									StringUtil.schoolTag_REGEX)) {
								jsonArray.put(lablestr);
							}
						}
					}
					for (int i = 0; i < childCount; i++) {
						TextView tv = (TextView) my_lable_flow.getChildAt(i);
						String text = tv.getText().toString();
						String tagStr = (String) tv.getTag();
						// Every flow child except the add button (tag "add") contributes its text.
						// Label chips are untagged, so the empty check lets them through.
						if (StringUtil.isEmpty(tagStr) || !tagStr.equals("add"))
							jsonArray.put(text);
					}

					String lablejson = jsonArray.toString();
					Intent intent = new Intent();
					intent.putExtra("editDate", lablejson);
					// The caller receives the JSON array string under "editDate" with result code
					// 1011; for example, two selected pool chips give ["白羊座","爱电影"].
					setResult(1011, intent);
					finish();
				} else {
					ToastUtil.show(UserEditLabelActivity.this, "至少添加一个标签");
				}
			}
		});
	}

	private void initView() {
		emp_txt_lable = (TextView) findViewById(R.id.emp_txt_lable);
		my_lable_layout = (LinearLayout) findViewById(R.id.my_lable_layout);
		my_lable_flow = (FlowLayout) findViewById(R.id.my_lable_flow);

		xinzuo_lable_layout = (FlowLayout) findViewById(R.id.xinzuo_lable_layout);
		aihao_lable_layout = (FlowLayout) findViewById(R.id.aihao_lable_layout);
		fenge_lable_layout = (FlowLayout) findViewById(R.id.fenge_lable_layout);
	}

	private void initData() {
		try {
			emp_txt_lable.setVisibility(View.GONE);
			my_lable_layout.setVisibility(View.VISIBLE);
			// Only labels that fail the school-tag pattern get a visible chip. A null or empty
			// list leaves the flow with just the add button.
			if (labels != null && labels.size() != 0) {
				List<String> tags = new ArrayList<String>();
				tags.clear();
				for (String lable : labels) {
					if (!StringUtil.isInputFromatCorrect(lable,
							StringUtil.schoolTag_REGEX)) {
						tags.add(lable);
					}
				}

				if (tags.size() != 0) {
					for (int i = 0; i < tags.size(); i++) {
						addUserLableView(tags.get(i));
					}
				}
			}

			// The add button is appended after the label chips, so it starts as the last child.
			TextView addView = getAddLableView();
			my_lable_flow.addView(addView);

			// Pool chips read labels to decide their initial selection, so labels must already be
			// set here.
			for (String lable : xinzuoarry) {
				TextView textView = addNormalLableView(lable);
				xinzuo_lable_layout.addView(textView);
			}

			for (String lable : aihaoarry) {
				TextView textView = addNormalLableView(lable);
				aihao_lable_layout.addView(textView);
			}

			for (String lable : fengearry) {
				TextView textView = addNormalLableView(lable);
				fenge_lable_layout.addView(textView);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the add button. Its "add" tag lets the save, count and refresh code tell it apart
	 * from label chips.
	 */
	private TextView getAddLableView() {
		TextView textView = new TextView(UserEditLabelActivity.this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		textView.setClickable(true);
		textView.setTag("add");
		textView.setText("+ 添加标签");
		textView.setTextColor(this.getResources().getColor(
				R.color.body_menubar_text));
		textView.setTextSize(12);
		textView.setBackgroundResource(R.drawable.sku_popup_item_grey_bg);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count includes the add button. With 10 labels plus the button (11 children)
				// further adds are blocked; with 9 labels (10 children) one more is still allowed.
				if (my_lable_flow.getChildCount() > 10) {
					ToastUtil.show(UserEditLabelActivity.this,
							R.string.profile_tag_count_tips);
					return;
				}
				ArrayList<String> array = new ArrayList<String>();
				// The dialog gets the original labels followed by the texts of the current label
				// chips. When labels is null or empty, it gets an empty list.
				if (labels != null && labels.size() > 0) {
					array.clear();
					array.addAll(labels);
					// 获取手动打上的标签
					for (int i = 0; i < my_lable_flow.getChildCount(); i++) {
						TextView tv = (TextView) my_lable_flow.getChildAt(i);
						String name = tv.getText().toString();
						String lableTag = (String) tv.getTag();
						if (StringUtil.isEmpty(lableTag)
								|| !lableTag.equals("add")) {
							array.add(name);
						}
					}

				}
				showAddDialog(array);
			}
		});
		return textView;
	}

	private void showAddDialog(ArrayList<String> array) {
		final AddTagDialog addTagDialog = new AddTagDialog(this);
		addTagDialog.setLabels(array);
		// The same limit of 10 is passed to the dialog and formatted into its hint through
		// tag_input_hint.
		final int maxCount = 10;
		addTagDialog.setCount(maxCount);
		addTagDialog.setHintContent(getString(R.string.tag_input_hint,
				String.valueOf(maxCount)));
		addTagDialog.setOnAddListener(new AddTagDialog.OnAddListener() {
			@Override
			public void onAdd(String tag) {
				// The limit is checked again with the current child count each time the dialog
				// reports a tag.
				if (my_lable_flow.getChildCount() > 10) {
					ToastUtil.show(UserEditLabelActivity.this,
							R.string.profile_tag_count_tips);
					return;
				}
				// addUserLableView appends after the add button, so refreshUserLable then moves
				// the button back to the end.
				addUserLableView(tag);
				refreshUserLable();
			}
		});
		if (!addTagDialog.isShowing()) {
			addTagDialog.show();
		}
	}

	/**
	 * Removes the first child tagged "add" and appends a fresh add button, which keeps the button
	 * last after a chip is appended. If no such child is found, a button is still appended.
	 */
	private void refreshUserLable() {
		for (int i = 0; i < my_lable_flow.getChildCount(); i++) {
			TextView tv = (TextView) my_lable_flow.getChildAt(i);
			String ag = (String) tv.getTag();
			if (!StringUtil.isEmpty(ag) && ag.equals("add")) {
				my_lable_flow.removeViewAt(i);
				break;
			}
		}

		TextView addLable = getAddLableView();
		my_lable_flow.addView(addLable);
	}

	/**
	 * Builds a pool chip whose tag is its selection state: "false" means unselected with the grey
	 * background, and "true" means selected with the all-grey background.
	 */
	private TextView addNormalLableView(String lablestr) {
		TextView textView = new TextView(UserEditLabelActivity.this);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams);
		textView.setClickable(true);
		textView.setText(lablestr);
		textView.setTextColor(this.getResources().getColor(
				R.color.body_menubar_text));
		textView.setTextSize(12);
		textView.setTag("false");
		textView.setBackgroundResource(R.drawable.sku_popup_item_grey_bg);
		textView.setGravity(Gravity.CENTER);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String tva = (String) v.getTag();
				// Selecting appends a removable chip with the same text, subject to the 10-label
				// limit, then re-appends the add button. Deselecting removes flow chips with that
				// text and restores the grey look.
				if (tva.equals("false")) {
					if (my_lable_flow.getChildCount() > 10) {
						ToastUtil.show(UserEditLabelActivity.this,
								R.string.profile_tag_count_tips);
						return;
					}
					TextView tv = (TextView) v;
					String name = tv.getText().toString();

					addUserLableView(name);
					v.setTag("true");
					v.setBackgroundResource(R.drawable.sku_popup_item_allgray_bg);
					refreshUserLable();

				} else {
					TextView tv = (TextView) v;
					String name = tv.getText().toString();

					deleteUserLableView(name);
					v.setTag("false");
					tv.setTextColor(UserEditLabelActivity.this.getResources()
							.getColor(R.color.body_menubar_text));
					v.setBackgroundResource(R.drawable.sku_popup_item_grey_bg);

				}
			}
		});

		// Pre-selects the chip when its text equals any incoming label. initData has already added
		// the matching removable chip to the flow.
		if (labels != null && labels.size() > 0) {
			for (int i = 0; i < labels.size(); i++) {
				String lable = labels.get(i);
				if (lable.equals(lablestr)) {
					textView.setTag("true");
					textView.setBackgroundResource(R.drawable.sku_popup_item_allgray_bg);
					break;
				}
			}
		}

		return textView;
	}

	/**
	 * Appends an untagged, removable label chip with a delete icon on its right. Clicking the chip
	 * removes it and resets the matching pool chip.
	 */
	private void addUserLableView(String name) {
		try {

			// Shows the label area and hides the empty text if the area was hidden.
			if (my_lable_layout.getVisibility() == View.GONE) {
				my_lable_layout.setVisibility(View.VISIBLE);
				emp_txt_lable.setVisibility(View.GONE);
			}

			TextView textView = new TextView(UserEditLabelActivity.this);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(layoutParams);
			textView.setClickable(true);
			textView.setText(name);
			textView.setTextColor(this.getResources().getColor(
					R.color.body_menubar_text));
			textView.setTextSize(12);

			Drawable drawable = getResources().getDrawable(
					R.drawable.crazy_search_tag_delete);
			// setCompoundDrawables needs explicit bounds, so the icon is sized to its minimum
			// width and height.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			textView.setCompoundDrawables(null, null, drawable, null);
			textView.setCompoundDrawablePadding(10);
			textView.setBackgroundResource(R.drawable.sku_popup_item_allgray_bg);

			int xPadding = Tools.dip2px(this.getResources(), 8);
			int yPadding = Tools.dip2px(this.getResources(), 4);
			textView.setPadding(xPadding, yPadding, xPadding, yPadding);
			textView.setGravity(Gravity.CENTER);
			my_lable_flow.addView(textView);

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TextView tv = (TextView) v;
					String name = tv.getText().toString();
					// The chip's own text identifies what to remove and which pool chip to reset.
					deleteUserLableView2(name);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes flow children whose text equals name, iterating over the count taken before any
	 * removal. Exceptions are printed and swallowed. The caller resets the pool chip itself.
	 */
	private void deleteUserLableView(String name) {
		try {
			int childCount = my_lable_flow.getChildCount();
			if (childCount > 0) {
				for (int i = 0; i < childCount; i++) {
					TextView textView = (TextView) my_lable_flow
							.getChildAt(i);
					if (textView.getText().toString().equals(name)) {
						my_lable_flow.removeViewAt(i);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs when a label chip is clicked. It removes flow children with that text and resets the
	 * pool chip with the same text to unselected: tag "false", normal text colour and grey
	 * background.
	 */
	private void deleteUserLableView2(String name) {
		try {
			int childCount = my_lable_flow.getChildCount();
			if (childCount > 0) {
				for (int i = 0; i < childCount; i++) {
					boolean success = false;
					TextView textView = (TextView) my_lable_flow
							.getChildAt(i);
					if (textView.getText().toString().equals(name)) {
						my_lable_flow.removeViewAt(i);
					}

					// Pools are searched in the order constellation, hobby, style. Once a match is
					// reset, success skips the later pools, so at most one pool chip changes per
					// pass.
					int childCount2 = xinzuo_lable_layout.getChildCount();
					for (int j = 0; j < childCount2; j++) {
						TextView textView2 = (TextView) xinzuo_lable_layout
								.getChildAt(j);
						if (name.equals(textView2.getText().toString())) {
							textView2.setTag("false");
							textView2.setTextColor(UserEditLabelActivity.this
									.getResources().getColor(
											R.color.body_menubar_text));
							textView2
									.setBackgroundResource(R.drawable.sku_popup_item_grey_bg);
							success = true;
							break;
						}
					}

					if (!success) {
						int childCount3 = aihao_lable_layout.getChildCount();
						for (int x = 0; x < childCount3; x++) {
							TextView textView3 = (TextView) aihao_lable_layout
									.getChildAt(x);
							if (name.equals(textView3.getText().toString())) {
								textView3.setTag("false");
								textView3.setTextColor(UserEditLabelActivity.this
										.getResources().getColor(
												R.color.body_menubar_text));
								textView3
										.setBackgroundResource(R.drawable.sku_popup_item_grey_bg);
								success = true;
								break;
							}
						}
					}

					if (!success) {
						int childCount4 = fenge_lable_layout.getChildCount();
						for (int y = 0; y < childCount4; y++) {
							TextView textView4 = (TextView) fenge_lable_layout
									.getChildAt(y);
							if (name.equals(textView4.getText().toString())) {
								textView4.setTag("false");
								textView4.setTextColor(UserEditLabelActivity.this
										.getResources().getColor(
												R.color.body_menubar_text));
								textView4
										.setBackgroundResource(R.drawable.sku_popup_item_grey_bg);
								break;
							}
						}
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 更新标签 */
	private void saveProfile(String key, final String lablestr) {
		// Sends the label string to the server for the stored profile id. The label is set only
		// when key is non-empty; otherwise only the user id is sent.
		showProgressDialog();

		ProfileInfo profileInfo = new ProfileInfo();
		if (!StringUtil.isEmpty(key)) {
			profileInfo.setLabel(lablestr);
		}
		String userid = PreferenceConfig.getInstance(this).getPfprofileId();
		profileInfo.setUserid(userid);
		PostHttpClient.getInstance().updateUserInfo(profileInfo, null,
				new UIListener<String>() {
					@Override
					public void callBack(String result, boolean isHasData) {
						// Only a response with data counts as success. The string is stored as
						// both the label and the label JSON, a UserEditEvent tagged
						// "updateUserLables" is posted on the default EventBus, and the screen
						// closes. A response without data only dismisses the dialog.
						if (isHasData) {
							ToastUtil.show(UserEditLabelActivity.this, "更新成功");
							PreferenceConfig.getInstance(UserEditLabelActivity.this).setLable(lablestr);
							PreferenceConfig.getInstance(UserEditLabelActivity.this).setLablejson(lablestr);
							
							// 发送更新后的数据，通知刷新
							Event.UserEditEvent userEditEvent = new Event.UserEditEvent();
							userEditEvent.setTag("updateUserLables");
							userEditEvent.setLabels(lablestr);
							EventBus.getDefault().post(userEditEvent);
							
							finish();
						}
						// The progress dialog is dismissed on every outcome: success, no data or
						// failure.
						if (null != mypDialog && mypDialog.isShowing())
							mypDialog.dismiss();
					}

					@Override
					public void callFailBack(int httpCode,
							String resultCodeFromJson,
							Throwable connetExceptionFromNetFramework) {
						ToastUtil.show(UserEditLabelActivity.this, "更新失败");
						if (null != mypDialog && mypDialog.isShowing())
							mypDialog.dismiss();
					}
				});
	}
}
