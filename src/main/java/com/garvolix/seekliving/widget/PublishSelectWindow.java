/*
 * Shows a full-width bottom popup holding a three-column grid of publish entries, keeping only
 * those that match the current user's role types. Each entry opens a web page, the sign screen or
 * the publish screen. init sizes the window and must run before showPublishWindow, which builds
 * the grid, fits its height to its rows, shows the popup and dims the activity window. The dismiss
 * listener clears the dim flag again. The close button runs closeAnimation, which uses the shared
 * Handler to drop the grid cells off screen in reverse order and then dismiss the window.
 */
package com.garvolix.seekliving.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.CommonPreferenceConfig;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.moguding_3_0.ui.sign.SignActivity;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.List;

public class PublishSelectWindow extends PopupWindow {

    private String TAG = PublishSelectWindow.class.getSimpleName();
    private Activity mContext;
    private PublishSelectAdapter adapter;
    /**
     * Status bar height in pixels, measured in init and subtracted from the popup height.
     */
    private int statusBarHeight = 0;
    private int mWidth;
    private int mHeight;

    private Bitmap mBitmap = null;
    private Bitmap overlay = null;

    /**
     * Bound to the looper of the thread that constructs the window; closeAnimation posts both the
     * staggered cell drops and the final dismiss to it.
     */
    private Handler mHandler = new Handler();

    /**
     * Stores the activity only; nothing is sized or inflated until init and showPublishWindow run.
     */
    public PublishSelectWindow(Activity context) {
        super();
        this.mContext = context;
    }

    /**
     * Sets the size used when the popup is shown. The height is the stored screenHeight
     * preference, or the display height if none is stored, minus the status and navigation bars.
     * For example, 2340 - 80 - 130 = 2130 px.
     */
    public void init() {
        statusBarHeight = Tools.getStatusBarHeight(mContext);
        int navigationBarHeight = Tools.getNavigationBarHeight(mContext);
        mWidth = Tools.getWindowSize(mContext).widthPixels;
        mHeight = CommonPreferenceConfig.getInstance(mContext).getInt("screenHeight", Tools.getDisplayHeight(mContext));
        setWidth(mWidth);
        setHeight(mHeight - statusBarHeight - navigationBarHeight);
    }

    /**
     * 截取当前界面，并进行毛玻璃模糊
     */
    private Bitmap blur() {
        // 已经模糊过，无需二次模糊，直接返回
        if (overlay != null) {
            return overlay;
        }
        long startMs = System.currentTimeMillis();

        View view = (mContext).getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        mBitmap = view.getDrawingCache();

        float scaleFactor = 8;   //缩小图片
        int radius = 10;       //模糊程度
        overlay = Bitmap.createBitmap((int) (mBitmap.getWidth() / scaleFactor), (int) (mBitmap.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(mBitmap, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, radius, true);
        Log.i(TAG, "blur time is:" + (System.currentTimeMillis() - startMs));
        return overlay;
    }

    public void showPublishWindow(View parent, List<FormMataData> list) {
        // The layout and adapter are created anew on each call, so every show starts from a fresh
        // grid.
        final FrameLayout layout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.popup_publish_select_view, null);
        layout.setBackgroundResource(R.drawable.publish_select_bg);
        this.setContentView(layout);
        final GridView gridView = (GridView) layout.findViewById(R.id.publish_select_gv);
        adapter = new PublishSelectAdapter(mContext);
        // An entry is kept when any of the user's role types is a substring of the entry's role
        // type. Kept entries stay in input order.
        for (int index = 0; index < list.size(); index++) {
            FormMataData data = list.get(index);
            String mataRoleType = data.getRoletype();

            String userRoleType = PreferenceConfig.getInstance(mContext).getRoletype();
            // A comma-separated role string such as "2,3" is split, and the entry is kept if its
            // role type contains "2" or "3". A single role is matched directly by the same
            // substring test.
            if (userRoleType.contains(",")) {
                String[] roletypes = userRoleType.split(",");
                boolean isExit = false;
                for (String roletype : roletypes) {
                    if (mataRoleType.contains(roletype)) {
                        isExit = true;
                        break;
                    }
                }
                if (isExit) {
                    adapter.addModel(data);
                }
            } else {
                if (mataRoleType.contains(userRoleType)) {
                    adapter.addModel(data);
                }
            }
        }
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Routing works as follows. Forward type html opens the first metadata
                        // property's value as a URL in the web view, with its form name as title,
                        // and does nothing if the URL is empty. Type Sign opens the sign screen.
                        // Any other type opens the publish screen with that type as an extra.
                        FormMataData metaData = adapter.getItem(position);
                        String showForwordtype = metaData.getForwordtype();
                        if (!StringUtil.isEmpty(showForwordtype) && "html".equals(showForwordtype)) {
                            FormMetaProperty property = metaData.getMetadata().get(0);
                            String showUrl = property.getSigleValue();
                            String showTitle = property.getFormName();
                            if (!StringUtil.isEmpty(showUrl)) {
                                HtmlWebViewActivity.start(mContext, showUrl, showTitle, "", "");
                            }
                        } else {
                            String type = metaData.getType();
                            if(!StringUtil.isEmpty(type) && type.equals(FormMataType.Sign.getValue())){
                                SignActivity.start(mContext, "1", "");
                            } else {
                                Intent intent = new Intent(mContext, PublishActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("publishType", "image");
                                intent.putExtra("type", type);
                                mContext.startActivity(intent);
                                // Clears the dim on the activity window before the publish screen
                                // covers it, in addition to the clear done by the dismiss
                                // listener.
                                mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            }
                        }
                        // Every branch ends here, so the window closes even when an html entry had
                        // an empty URL and opened nothing.
                        PublishSelectWindow.this.dismiss();
                    }
                }
        );

        // Every scroll callback re-applies the same background to both the popup and its root
        // layout.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                PublishSelectWindow.this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.publish_select_bg));
                layout.setBackgroundResource(R.drawable.publish_select_bg);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                PublishSelectWindow.this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.publish_select_bg));
                layout.setBackgroundResource(R.drawable.publish_select_bg);
            }
        });
        // The row-height calculation assumes three columns, the same divisor the adapter uses for
        // its cell width.
        int numColumns = 3;
        calGridViewWidthAndHeigh(numColumns, gridView);

        // These RelativeLayout rules place the close icon centered under the grid, with 10dp top
        // and side margins and a 9dp bottom margin.
        ImageView closeView = (ImageView) layout.findViewById(R.id.close_iv);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int margin = Tools.dip2px(mContext, 10);
        params.bottomMargin = Tools.dip2px(mContext, 9);
        params.addRule(RelativeLayout.BELOW, R.id.publish_select_gv);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = margin;
        params.leftMargin = margin;
        params.rightMargin = margin;
        closeView.setLayoutParams(params);

        closeView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PublishSelectWindow.this.isShowing()) {
                            closeAnimation(gridView);
                        }
                    }
                }
        );

        // A focusable popup with a background set receives the back key and closes on outside
        // touches.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setOnDismissListener(
                new OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    }
                }
        );

        // The popup is anchored to the bottom of the parent's window. The activity window stays
        // dimmed until onDismiss clears the flag.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.publish_select_bg));
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Each grid child starts its drop after (count - i - 1) * 30 ms, so the last cell moves first,
     * and the dismiss runs at count * 30 + 80 ms. With 4 cells, the drops start at 90, 60, 30 and
     * 0 ms and the dismiss runs at 200 ms.
     */
    private void closeAnimation(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            final View child = v.getChildAt(i);
            mHandler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            child.setVisibility(View.VISIBLE);
                            // Slides the child 600 px down over 200 ms and hides it when the
                            // animation ends.
                            ValueAnimator anim = ObjectAnimator.ofFloat(child, "translationY", 0f, 600f);
                            anim.setDuration(200);
                            KickBackAnimator kickAnimator = new KickBackAnimator();
                            kickAnimator.setDuration(100);
                            anim.setEvaluator(kickAnimator);
                            anim.start();
                            anim.addListener(
                                    new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            child.setVisibility(View.INVISIBLE);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    }
                            );
                        }
                    }, // 倒序关闭
                    (v.getChildCount() - i - 1) * 30
            );
            // The dismiss is posted only once, with the first child, and lands 110 ms after that
            // child begins to fall, since it is the last to start.
            if (i == 0) {
                mHandler.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                PublishSelectWindow.this.dismiss();
                            }
                        },
                        (v.getChildCount() - i) * 30 + 80
                );
            }
        }
    }


    /**
     * Sets the grid height to one item height per row, taking the measured height of each row's
     * last item, capped at the window height minus 280dp. With 7 items and 3 columns, items 3, 6
     * and 7 are added, giving three rows.
     */
    private void calGridViewWidthAndHeigh(int numColumns, GridView gridview) {
        ListAdapter listAdapter = gridview.getAdapter();
        // Without an adapter there is nothing to measure, and the grid keeps its current layout
        // height.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, gridview);
            // Each item is a fresh view, and measure(0, 0) passes UNSPECIFIED specs, so it reports
            // its unconstrained height.
            listItem.measure(0, 0);
            if ((i + 1) % numColumns == 0) {
                totalHeight += listItem.getMeasuredHeight();
            }
            if (i + 1 == count && (i + 1) % numColumns != 0) {
                totalHeight += listItem.getMeasuredHeight();
            }
        }
        int maxHeight = Tools.getWindowSize(mContext).heightPixels - Tools.dip2px(mContext, 280);
        ViewGroup.LayoutParams params = gridview.getLayoutParams();
        if (totalHeight > maxHeight) {
            params.height = maxHeight;
        } else {
            params.height = totalHeight;
        }
        gridview.setLayoutParams(params);
    }

    /**
     * Binds entries to grid cells through a view holder, sizing each image from the screen width
     * so that three cells fit across.
     */
    public static class PublishSelectAdapter extends DefaultAdapter<FormMataData> {

        public PublishSelectAdapter(Context context) {
            super(context);
        }

        class ViewHolder {
            private ImageView img_iv;
            private TextView text_tv;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = getInflater().inflate(R.layout.popup_publish_select_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.img_iv = (ImageView) convertView.findViewById(R.id.img_iv);
                viewHolder.text_tv = (TextView) convertView.findViewById(R.id.text_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Image side = (screen width - 30dp) / 3 - 20dp - 25dp. At 1080 px wide and density 3,
            // that is (1080 - 90) / 3 = 330, minus 60 = 270, minus 75 = 195 px.
            ViewGroup.LayoutParams layoutParams = viewHolder.img_iv.getLayoutParams();
            int screenWidth = Tools.getDisplayWidth(getContext());
            int marginWith = Tools.dip2px(getContext(), 30);
            int contentWidth = (screenWidth - marginWith) / 3;
            contentWidth = contentWidth - Tools.dip2px(getContext(), 20);
            int imageSize = contentWidth - Tools.dip2px(getContext(), 25);
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            viewHolder.img_iv.setLayoutParams(layoutParams);

            FormMataData mataData = getItem(position);
            String imgUrl = mataData.getSys_img();
            if (!StringUtil.isEmpty(imgUrl)) {
                // A non-empty image URL is requested at a third of the screen width and a height
                // of 240 through the image loader. An empty URL shows the default circle drawable
                // instead.
                int pictureWidth = Tools.getDisplayWidth(getContext()) / 3;
                ImageLoaderUtil.getInstance().displayImage
                        (getContext(), ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, pictureWidth, 240),
                                viewHolder.img_iv, ImageLoaderUtil.getInstance().getItemCircleBgOptions());
            } else {
                viewHolder.img_iv.setImageResource(R.drawable.default_circle_bg);
            }

            String describe = mataData.getDescribe();
            // The caption is the entry's describe text.
            viewHolder.text_tv.setText(describe);
            return convertView;
        }

        private void slideIn(int position, final View convertView) {
            convertView.setVisibility(View.INVISIBLE);
            // 顺序显示
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            convertView.setVisibility(View.VISIBLE);
                            ValueAnimator anim = ObjectAnimator.ofFloat(convertView, "translationY", 600f, 0f);
                            anim.setDuration(300);
                            KickBackAnimator kickAnimator = new KickBackAnimator();
                            kickAnimator.setDuration(150);
                            anim.setEvaluator(kickAnimator);
                            anim.start();
                        }
                    }, position * 50
            );
        }
    }
}
