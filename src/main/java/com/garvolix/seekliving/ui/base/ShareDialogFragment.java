/*
 * Shows a bottom-anchored share sheet as a DialogFragment: a grid of share targets and a cancel
 * button. The fragment holds a ParamBuilder and hands it to the ShareDialog it builds in
 * onCreateDialog. The dialog hands it to ShareAdapter, which adds the five platform entries and
 * then the optional Save, Report and Delete entries. A tap maps the grid position back to a
 * ShareType through the adapter. It then calls ShareUtil.showShare with a ShareSDK platform name,
 * or the builder's OnDeleteListener, and dismisses the fragment. Callers pass the builder through
 * show(manager, paramBuilder) so it is in place before onCreateDialog runs.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.utils.ShareUtil;

@SuppressLint("InflateParams")
public class ShareDialogFragment extends DialogFragment {
    /**
     * A new ShareDialog is built on every onCreateDialog call, so nothing from an earlier dialog
     * instance carries over.
     */
    private ShareDialog shareDialog;

    /**
     * Only set through show(manager, paramBuilder). It is kept in the saved state, so a fragment
     * the system re-creates gets it back, without its listener.
     */
    private ParamBuilder paramBuilder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // On a first show the field already holds what show(manager, paramBuilder) stored, and the
        // bundle is null; only a re-created fragment reads the builder back from the bundle.
        if (savedInstanceState != null) {
            paramBuilder = (ParamBuilder) savedInstanceState.getSerializable("paramBuilder");
        }
        shareDialog = new ShareDialog(getActivity());

        // This must happen before the dialog's onCreate runs, because initView builds the adapter
        // from this reference; onCreate runs later, when the dialog is shown.
        shareDialog.setParamBuilder(paramBuilder);

        return shareDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The transient listener is not written here, so after re-creation the Save, Report and
        // Delete entries still appear but their taps only dismiss the sheet.
        outState.putSerializable("paramBuilder", paramBuilder);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    /**
     * The default tag is the simple class name, "ShareDialogFragment", which
     * FragmentManager.findFragmentByTag can use to find a showing sheet.
     */
    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * The builder is stored before show commits the transaction, because onCreateDialog reads the
     * field only later. Passing null yields a grid of only the five platform entries whose taps do
     * nothing.
     */
    public void show(FragmentManager manager, ParamBuilder paramBuilder) {
        this.paramBuilder = paramBuilder;
        show(manager, getClass().getSimpleName());
    }

    /**
     * Dismissing the fragment rather than the Dialog also removes the fragment from its
     * FragmentManager; the inner dialog's listeners route through here for that reason.
     */
    private void dismissFragment() {
        this.dismiss();
    }

    /**
     * A non-static inner class, so it can reach the enclosing fragment's getActivity and
     * dismissFragment.
     */
    public class ShareDialog extends Dialog {
        /**
         * Set by setParamBuilder right after construction and read by initView and share; a later
         * change does not rebuild the grid.
         */
        private ParamBuilder paramBuilder;

        private ShareAdapter shareAdapter;

        public void setParamBuilder(ParamBuilder paramBuilder) {
            this.paramBuilder = paramBuilder;
        }

        public ShareDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.fragment_share_layout);
            initWindowParams();
            initView();
        }

        /**
         * Makes the sheet full width and as tall as its content, pinned to the bottom edge, with
         * the transparent background leaving only the layout's own drawing visible.
         */
        private void initWindowParams() {
            Window window = getWindow();

            window.setWindowAnimations(R.style.ShareStyle);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        private void initView() {
            GridView shareGV = (GridView) findViewById(R.id.gv_share);
            // The adapter's item list is fixed here from the flags present at onCreate, and share
            // resolves positions against this same list.
            shareAdapter = new ShareAdapter(getContext(), paramBuilder);
            shareGV.setAdapter(shareAdapter);
            shareGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    share(position);
                }
            });

            findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dismissFragment();
                }
            });
        }

        /**
         * With a null builder a tap does nothing at all and the dialog stays open; only the cancel
         * button closes it then.
         */
        private void share(int position){
            if(paramBuilder != null) {
                // optional entries may be left out, so the position is resolved through the adapter
                ShareType shareType = shareAdapter.getItem(position);
                switch (shareType){
                    // The five platform cases differ only in the ShareSDK platform NAME; title,
                    // content, image path, image URL and link go through as the builder holds
                    // them.
                    case WeFriend:
                        ShareUtil.showShare(getContext(), WechatMoments.NAME, paramBuilder.getShareTitle(), paramBuilder.getShareContent(), paramBuilder.getShareImagePath(), paramBuilder.getShareImageUrl(), paramBuilder.getShareUrl());
                        break;
                    case WeChat:
                        ShareUtil.showShare(getContext(), Wechat.NAME, paramBuilder.getShareTitle(), paramBuilder.getShareContent(), paramBuilder.getShareImagePath(), paramBuilder.getShareImageUrl(), paramBuilder.getShareUrl());
                        break;
                    case Sina:
                        ShareUtil.showShare(getContext(), SinaWeibo.NAME, paramBuilder.getShareTitle(), paramBuilder.getShareContent(), paramBuilder.getShareImagePath(), paramBuilder.getShareImageUrl(), paramBuilder.getShareUrl());
                        break;
                    case Qzone:
                        ShareUtil.showShare(getContext(), QZone.NAME, paramBuilder.getShareTitle(), paramBuilder.getShareContent(), paramBuilder.getShareImagePath(), paramBuilder.getShareImageUrl(), paramBuilder.getShareUrl());
                        break;
                    case QQ:
                        ShareUtil.showShare(getContext(), QQ.NAME, paramBuilder.getShareTitle(), paramBuilder.getShareContent(), paramBuilder.getShareImagePath(), paramBuilder.getShareImageUrl(), paramBuilder.getShareUrl());
                        break;
                    case Save:
                        // Save, Report and Delete are handled by the caller's listener. Without
                        // one, as after re-creation, the tap only closes the sheet.
                        if (paramBuilder.getOnDeleteListener() != null) {
                            paramBuilder.getOnDeleteListener().SaveImage();
                        }
                        break;
                    case Report:
                        if (paramBuilder.getOnDeleteListener() != null) {
                            paramBuilder.getOnDeleteListener().ReportImage();
                        }
                        break;
                    case Delete:
                        if(paramBuilder.getOnDeleteListener() != null){
                            paramBuilder.getOnDeleteListener().onDelete();
                        }
                        break;
                }
                // Reached after every entry once a builder is present, so any tap closes the
                // sheet.
                dismissFragment();
            }
        }

        @Override
        protected void onStart() {
            super.onStart();
            // Starts ShareSDK with the enclosing fragment's activity whenever the dialog becomes
            // visible; onStop stops it again, so the two stay paired.
            ShareSDK.initSDK(getActivity());
        }

        @Override
        protected void onStop() {
            super.onStop();
            ShareSDK.stopSDK(getActivity());
        }
    }

    /**
     * The item order is fixed: the five platforms at positions 0 to 4, then Save, Report and
     * Delete, each only when its flag is set. For example, with only the delete flag on, Delete
     * lands at position 5.
     */
    public static class ShareAdapter extends DefaultAdapter<ShareType> {
        public ShareAdapter(Context context, ParamBuilder paramBuilder) {
            super(context);

            addModel(ShareType.WeFriend);
            addModel(ShareType.WeChat);
            addModel(ShareType.Sina);
            addModel(ShareType.Qzone);
            addModel(ShareType.QQ);

            if(paramBuilder != null && paramBuilder.isShowSave){
                addModel(ShareType.Save);
            }

            if(paramBuilder != null && paramBuilder.isShowReport()){
                addModel(ShareType.Report);
            }

            if(paramBuilder != null && paramBuilder.isShowDelete ){
                addModel(ShareType.Delete);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates a cell and its holder only when no recycled view is offered. It stores the
            // holder in the view's tag so later calls skip the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = getInflater().inflate(R.layout.layout_item_share, parent, false);
                viewHolder.shareIV = (TextView) convertView.findViewById(R.id.bt_share);
                viewHolder.shareTV = (TextView) convertView.findViewById(R.id.tv_share);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ShareType shareType = getItem(position);
            // The icon is set as the TextView's background, and the label comes from the type's
            // string resource.
            viewHolder.shareIV.setBackgroundResource(shareType.getImageRes());
            viewHolder.shareTV.setText(shareType.getTitleRes());
            return convertView;
        }

        class ViewHolder {
            TextView shareIV;
            TextView shareTV;
        }
    }

    /**
     * Each type pairs a drawable with a string resource; the grid order comes from the adapter's
     * addModel calls, not from this declaration order.
     */
    public enum ShareType {
        WeFriend(R.drawable.icon_shared_friend, R.string.wechatmoments),
        WeChat(R.drawable.icon_shared_wechat, R.string.wechat),
        Sina(R.drawable.icon_shared_sina, R.string.sinaweibo),
        Qzone(R.drawable.icon_shared_qzone, R.string.qzone),
        QQ(R.drawable.icon_shared_qq_square, R.string.qq),
        Save(R.drawable.icon_shared_save, R.string.save_img_text),
        Report(R.drawable.icon_shared_report, R.string.report_img_text),
        Delete(R.drawable.icon_shared_delete, R.string.delete_text);

        private int imageRes;
        private int titleRes;

        ShareType(int imageRes, int titleRes) {
            this.imageRes = imageRes;
            this.titleRes = titleRes;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    /**
     * Fluent setters return this, so calls can be chained. Unset strings stay null and are passed
     * on to ShareUtil unchanged; all flags default to false. The listener is not saved with the
     * rest.
     */
    public static class ParamBuilder implements java.io.Serializable {
        private String shareTitle;
        private String shareContent;
        private String shareImagePath;
        private String shareImageUrl;
        private String shareUrl;
        /**
         * These three flags are read only when ShareAdapter is built, so setting them after the
         * dialog is created has no effect on the grid.
         */
        private boolean isShowDelete;
        private boolean isShowSave;
        private boolean isShowReport;

        private transient OnDeleteListener onDeleteListener;

        public boolean isShowDelete() {
            return isShowDelete;
        }

        public ParamBuilder setShowDelete(boolean isShowDelete) {
            this.isShowDelete = isShowDelete;
            return this;
        }

        public boolean isShowSave() {
            return isShowSave;
        }

        public ParamBuilder setShowSave(boolean isShowSave) {
            this.isShowSave = isShowSave;
            return this;
        }

        public boolean isShowReport() {
            return isShowReport;
        }

        public ParamBuilder setShowReport(boolean isShowReport) {
            this.isShowReport = isShowReport;
            return this;
        }

        public OnDeleteListener getOnDeleteListener() {
            return onDeleteListener;
        }

        /**
         * One listener serves the Save, Report and Delete entries, not only Delete.
         */
        public ParamBuilder setOnDeleteListener(OnDeleteListener onDeleteListener) {
            this.onDeleteListener = onDeleteListener;
            return this;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public ParamBuilder setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
            return this;
        }

        public String getShareContent() {
            return shareContent;
        }

        public ParamBuilder setShareContent(String shareContent) {
            this.shareContent = shareContent;
            return this;
        }

        public String getShareImagePath() {
            return shareImagePath;
        }

        public ParamBuilder setShareImagePath(String shareImagePath) {
            this.shareImagePath = shareImagePath;
            return this;
        }

        public String getShareImageUrl() {
            return shareImageUrl;
        }

        public ParamBuilder setShareImageUrl(String shareImageUrl) {
            this.shareImageUrl = shareImageUrl;
            return this;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public ParamBuilder setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }
    }

    /**
     * onDelete answers the Delete entry, SaveImage the Save entry and ReportImage the Report
     * entry; each is called from the grid's click handler just before the sheet is dismissed.
     */
    public interface OnDeleteListener{
        void onDelete();
        void SaveImage();
        void ReportImage();
    }
}
