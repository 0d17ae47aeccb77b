/*
 * Shows a full-screen welcome sequence that plays four pictures, each through a three-step
 * animation chain, then opens the login screen. onCreate reads the launch extras, binds the views,
 * builds the pictures and animations, then starts step 0 on picture 0. Each animation's listener
 * starts the next step when its own step ends. After the third step the shared position moves to
 * the next picture, and after the last picture loadlog starts the login activity, passing the
 * extras on, and closes this one.
 */
package com.garvolix.seekliving;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvolix.seekliving.login.UserLoginActivity;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.utils.Tools;

/**
 * 欢迎界面
 */
public class GuideActivity extends BaseActivity {

	private ImageView ivGuidePicture;
	private TextView tvGuideContent;
	/**
	 * Index into pictures of the picture now on screen; it only moves forward after a picture's
	 * fade-out step ends.
	 */
	private int position = 0;
	private Drawable[] pictures;
	private Animation[] animations;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide);
		initData();
		initView();
		// This must run after initView and before the next two lines, because they use
		// ivGuidePicture, pictures and animations.
		initializedData();

		ivGuidePicture.setImageDrawable(pictures[position]);
		ivGuidePicture.startAnimation(animations[0]);
	}

	/**
	 * Launch extras read in initData; title, type and bgImgUrl are passed unchanged to the login
	 * screen.
	 */
	private boolean isShortCut;
	private String title;
	private String type;
	private String bgImgUrl;
	
	private void initData(){
		Intent intent = getIntent();
		isShortCut = intent.getBooleanExtra("isShortCut", false);
		title = intent.getStringExtra("title");
		type = intent.getStringExtra("type");
		bgImgUrl = intent.getStringExtra("bgImg");
	}
	
	private void initView() {
		ivGuidePicture = (ImageView) findViewById(R.id.iv_guide_picture);
		tvGuideContent = (TextView) findViewById(R.id.tv_guide_content);
	}

	protected void initializedData() {
		pictures = new Drawable[] { getResources().getDrawable(R.drawable.pic_one),
				getResources().getDrawable(R.drawable.pic_two),
				getResources().getDrawable(R.drawable.pic_three),
				getResources().getDrawable(R.drawable.pic_four) };
		animations = new Animation[3];
		animations[0] = AnimationUtils.loadAnimation(this,
				R.anim.v5_0_1_guide_welcome_fade_in);
		animations[1] = AnimationUtils.loadAnimation(this,
				R.anim.v5_0_1_guide_welcome_fade_in_scale);
		animations[2] = AnimationUtils.loadAnimation(this,
				R.anim.v5_0_1_guide_welcome_fade_out);

		// Durations are set in code as fade-in 1 s, scaled fade-in 2 s and fade-out 1 s, so each
		// picture shows for about 4 s and all four for about 16 s.
		animations[0].setDuration(1000);
		animations[1].setDuration(2000);
		animations[2].setDuration(1000);

		animations[0].setAnimationListener(new GuideAnimationListener(0));
		animations[1].setAnimationListener(new GuideAnimationListener(1));
		animations[2].setAnimationListener(new GuideAnimationListener(2));
	}

	class GuideAnimationListener implements Animation.AnimationListener {
		/**
		 * Step this listener belongs to, 0 to 2, matching its slot in animations; it decides
		 * whether to chain to the next step or to the next picture.
		 */
		private int index = 0;

		GuideAnimationListener(int index) {
			this.index = index;
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Play the next animation step; after the last step move on to the next picture
			if (index < animations.length - 1) {
				ivGuidePicture.startAnimation(animations[index + 1]);
			} else {
				position++;
				// With four pictures, position reaches 4 after the last picture's fade-out, which
				// ends the sequence; it is reset to 0 before the hand-off.
				if (position > pictures.length - 1) {
					position = 0;
					loadlog();
				} else {
					System.out.println("position = " + position);
					ivGuidePicture.setImageDrawable(pictures[position]);
					ivGuidePicture.startAnimation(animations[0]);
				}
			}
		}
	}

	/**
	 * 跳转登录界面
	 */
	public void loadlog() {
		try {
			if (!Tools.isNetworkVailable(GuideActivity.this)) {
				startLoginMainActivity();
			} else {
				startLoginMainActivity();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 启动登录界面
	 */
	private void startLoginMainActivity() {
		Intent intent = new Intent();

		intent.setClass(GuideActivity.this, UserLoginActivity.class);
		// isShortCut is always sent as true, whatever value was read at launch.
		intent.putExtra("isShortCut", true);
		intent.putExtra("title", title);
		intent.putExtra("type", type);
		intent.putExtra("bgImg", bgImgUrl);
		startActivity(intent);
		// Finishing removes this screen from the back stack, so Back from the login screen does
		// not return here.
		GuideActivity.this.finish();
	}
}
