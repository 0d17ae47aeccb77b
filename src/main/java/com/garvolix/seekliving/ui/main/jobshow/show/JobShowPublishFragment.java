/*
 * Lets the user compose and publish a job-show post from several inputs: text capped at count
 * characters, the cropped bitmap held in ClipImageCache, tags passed in the fragment arguments, an
 * optional topic picked from a grid, a privacy flag and a price. onInitView sets up the title bar
 * and privacy checkbox, and onLoadData then fills the content view and requests the topic list.
 * Tapping the title bar's right item runs clickPublish, which Base64-encodes the cached bitmap on
 * a background task before onPublish builds TagModels and calls ActivityApiClient.add. topicIndex
 * is shared state, written by the grid click handler and read by onPublish.
 */
package com.garvolix.seekliving.ui.main.jobshow.show;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.label.tagview.TagInfo;
import com.garvolix.libs.db.LoadingAsyncTask;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UMengConfig;
import com.garvolix.seekliving.db.jobshow.TagModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.activity.ActivityApiClient;
import com.garvolix.seekliving.network.http.base.ActivityTagType;
import com.garvolix.seekliving.network.http.base.TopicModel;
import com.garvolix.seekliving.network.http.topic.TopicApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.jobshow.adapter.TopicsAdapter;
import com.garvolix.seekliving.utils.Base64;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.clip.ClipImageCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class JobShowPublishFragment extends AnimationFragment {
	private DefaultTitleBarFragment titleBarFragment;
	private EditText contentET;
	private EditText value;
	private ImageView tagsView;
	private ProgressDialogFragment.ProgressDialog dialogFragment;
	/**
	 * Maximum content length, used by the length filter and as the denominator of the counter
	 * text.
	 */
	private int count = 120;
	/**
	 * -1 means no topic is selected; any other value is a position in topics.
	 */
	private int topicIndex = -1;
	private List<TopicModel> topics;
	private TopicsAdapter adapter;
	private GridView gridView;
	private TextView topicTitle;

	private CheckBox privacy;

	/**
	 * Returns null when there are no arguments or the "tagInfo" value is not a List; the element
	 * cast is unchecked.
	 */
	private List<TagInfo> getTagInfos() {
		List<TagInfo> tagInfos = null;
		Bundle bd = getArguments();
		if (bd != null) {
			Serializable serializable = bd.getSerializable("tagInfo");
			if (serializable != null && serializable instanceof List) {
				tagInfos = (List<TagInfo>) serializable;
			}
		}
		return tagInfos;
	}

	@Override
	protected void onLoadData() {
		initContentView();
		initTopics();
	}

	@Override
	public int onCreateLayout() {
		return R.layout.fragment_job_show_publish_layout;
	}

	@Override
	public void onInitView(View v) {
		initTitleBar();
		value = (EditText) v.findViewById(R.id.editText_value);
		privacy = (CheckBox) v.findViewById(R.id.checkBox_privacy_select);
		// Checked means friends or team members only, which onPublish sends as isfriend 1.
		privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					arg0.setText("部分可见");
					ToastUtil.show(getActivity(), " 仅好友或团队成员可见");
				} else {
					arg0.setText("公开");
					ToastUtil.show(getActivity(), " 所有用户可见");
				}
			}
		});
	}

	private void initTitleBar() {
		titleBarFragment = DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
				.setLeftItemLeftImageRes(R.drawable.icon_back_white)
				.setTitleRes(R.string.me_publish_live_text)
				.setRightItemTextRes(R.string.public_live_text)
				.setRightOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						clickPublish();
					}
				}));
		replaceFragment(R.id.fl_job_show_publish_title, titleBarFragment);
	}

	private void initContentView() {
		final TextView countTV = (TextView) findViewById(R.id.tv_count);
		contentET = (EditText) findViewById(R.id.et_content);
		// The filter blocks input past count characters, so the counter stops at "120/120".
		contentET.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				count) });
		countTV.setText(contentET.getText().toString().length() + "/" + count);
		contentET.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The field is qualified because the callback's count parameter shadows it.
				countTV.setText(contentET.getText().toString().length() + "/"
						+ JobShowPublishFragment.this.count);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		tagsView = (ImageView) findViewById(R.id.image);
		// clickPublish later reads this same cached bitmap to encode it.
		tagsView.setImageBitmap(ClipImageCache.getInstance().getBitmap());
	}

	private void clickPublish() {
		// Disabling the publish item blocks repeated taps while a request is running; only the API
		// callback turns it back on.
		titleBarFragment.resetRightClickable(false);
		if (ClipImageCache.getInstance().getBitmap() != null) {
			// The dialog is created on the first publish and reused on later ones.
			if (dialogFragment == null) {
				dialogFragment = new ProgressDialogFragment.ProgressDialog(getActivity());
			}
			dialogFragment.show(R.string.please_wait_text);
			LoadingAsyncTask<String> asyncTask = new LoadingAsyncTask<String>(
					new LoadingAsyncTask.OnLoadingListener<String>() {
						@Override
						public String doInBackground() {
							// 图片转码
							return Base64.bitmapToBase64(ClipImageCache
									.getInstance().getBitmap());
						}

						@Override
						public void onPostExecute(String t) {
							onPublish(t);
						}
					});
			// Encoding runs off the main thread and onPublish runs in onPostExecute, so the
			// request starts only after encoding finishes.
			asyncTask.execute("");
		}
	}

	private void onPublish(String t) {
		List<TagModel> actTags = new ArrayList<TagModel>();
		List<TagInfo> tagInfos = getTagInfos();
		if (tagInfos != null) {
			// A missing size argument defaults to 0 and is used as the divisor below.
			float height = getArguments().getFloat("imageHeight", 0);
			float width = getArguments().getFloat("imageWidth", 0);
			for (TagInfo tagInfo : tagInfos) {
				TagModel model = new TagModel();
				model.setTitle(tagInfo.bname);
				// Margins become fractions of the image size, e.g. leftMargin 150 on width 600
				// gives x = 0.25.
				model.setX((tagInfo.leftMargin * 1.0f) / (width * 1.0f));
				model.setY((tagInfo.topMargin * 1.0f) / (height * 1.0f));
				model.setType(ActivityTagType.Custom.getVlaue());
				// Right maps to 1, and every other direction maps to 0.
				if (tagInfo.direct == TagInfo.Direction.Right) {
					model.setDirection(1);
				} else {
					model.setDirection(0);
				}
				actTags.add(model);
			}
		}
		// An empty topicID is sent when no topic is selected.
		String topicID = "";
		if (topicIndex >= 0) {
			topicID = topics.get(topicIndex).getTopicID();
		}
		int isfriend = privacy.isChecked() ? 1 : 0;
		String price = value.getText().toString().trim();
		ActivityApiClient.getInstance().add(getActivity(), t,
				contentET.getText().toString(), actTags, topicID, isfriend,
				price, new UIListener() {
					@Override
					public void callBack(IModelBinding<?, ?> model,
							boolean success) {
						// Runs on both success and failure, so the button and dialog are restored
						// either way.
						titleBarFragment.resetRightClickable(true);
						dialogFragment.dismiss();
						if (success) {
							ToastUtil.show(getActivity(), "工作秀发布成功");
							// After the activity finishes, a JobShow update broadcast is sent so
							// that receivers can refresh.
							getActivity().finish();
							UpdateBroadcastReceiver.sendReceive(getActivity(),
									UpdateBroadcastReceiver.UpdateType.JobShow, "");
						} else {
							ToastUtil.show(getActivity(), model.getDisplayData()
									.toString());
						}
					}
				});

	}

	/**
	 * 加载话题
	 */
	private void initTopics() {
		gridView = (GridView) findViewById(R.id.gridView_topics);
		topicTitle = (TextView) findViewById(R.id.tv_topic);
		TopicApiClient.getInstance().getAll(getActivity(), new UIListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void callBack(IModelBinding<?, ?> model, boolean success) {
				if (success) {
					// topics and the adapter are set only on success; after a failure the grid has
					// no adapter.
					topics = (List<TopicModel>) model.getDisplayData();
					adapter = new TopicsAdapter(getActivity(), 1, topics);
					gridView.setAdapter(adapter);
				}
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TopicModel model;
				// Tapping the selected topic again clears it, e.g. tapping 2 twice leaves
				// topicIndex -1 and the title "#话题#".
				if (topicIndex == position) {
					adapter.setSelectedIndex(-1);
					adapter.notifyDataSetChanged();
					topicTitle.setText("#话题#");
					topicIndex = -1;
				} else {
					adapter.setSelectedIndex(position);
					adapter.notifyDataSetChanged();
					model = (TopicModel) adapter.getItem(position);
					topicTitle.setText("#" + model.getTopicTitle() + "#");
					topicIndex = position;
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This page-start event pairs with the onPageEnd call in onPause under the same page name.
		UMengConfig.getInstance().onPageStart("秀一个");
	}

	@Override
	public void onPause() {
		super.onPause();
		UMengConfig.getInstance().onPageEnd("秀一个");
	}
}
