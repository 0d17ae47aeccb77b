/*
 * Shows a sign-in review screen whose content is a TopicFragment filtered by the values passed in
 * the intent. The title bar's other action opens StatisticsActivity with the same tag, form type
 * and group, but with the current user's profile id and an empty keyword. onCreate reads the
 * extras before building the title and the fragment, then reports a topic event through UmengUtils
 * with the current profile id and the screen name.
 */
package com.garvolix.seekliving.ui.me.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.TopicFragment;
import com.garvolix.seekliving.ui.me.StatisticsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.utils.StringUtil;

/**
 * 签到审核
 */
public class SignReviewActivity extends TitleBarActivity {

	private String pfid;
	private String keyword;
	private String dataname;
	private String tag;
	private String formtype;
	private String group;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_review);
		getBundleData();
		initTitle();
		onLoadData();
		UmengUtils.onDynamicTopicEvent(this, PreferenceConfig.getInstance(this).getPfprofileId(),
				dataname);
	}

	private void getBundleData() {
		Intent intent = getIntent();
		pfid = intent.getStringExtra("pfid");
		keyword = intent.getStringExtra("keyword");
		dataname = intent.getStringExtra("dataname");
		tag = intent.getStringExtra("tag");
		formtype = intent.getStringExtra("formtype");
		// group and type are optional; when absent they stay null and are still put into the
		// fragment arguments as null.
		if (intent.hasExtra("group")) {
			group = intent.getStringExtra("group");
		}
		if (intent.hasExtra("type")) {
			type = intent.getStringExtra("type");
		}
	}

	private void initTitle() {
		showBackImage(true);
		showOtherImage(false);
		setTitleName(dataname);
		// The right side of the title bar shows the statistics text rather than an image, and
		// tapping it opens the statistics screen.
		setOtherText(R.string.sign_statistics_text);
		setOtherImgListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openStatisticsActivity();
			}
		});
	}

	private void openStatisticsActivity() {
		Intent intent = new Intent(this, StatisticsActivity.class);
		intent.putExtra("keyword", "");
		intent.putExtra("dataname", getString(R.string.sign_statistics_text));
		intent.putExtra("tag", tag);
		intent.putExtra("formtype", formtype);
		intent.putExtra("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
		// group is forwarded only when non-empty, so otherwise the statistics screen gets no group
		// extra at all.
		if (!StringUtil.isEmpty(group)) {
			intent.putExtra("group", group);
		}
		startActivity(intent);
	}

	private void onLoadData() {
		// The fragment receives all six filter values as string arguments and replaces the
		// contents of fl_dynamic_topic_content.
		TopicFragment fragment = new TopicFragment();
		Bundle args = new Bundle();
		args.putString("pfid", pfid);
		args.putString("keyword", keyword);
		args.putString("tag", tag);
		args.putString("formtype", formtype);
		args.putString("group", group);
		args.putString("type", type);
		fragment.setArguments(args);
		replaceFragment(R.id.fl_dynamic_topic_content, fragment);
	}
}
