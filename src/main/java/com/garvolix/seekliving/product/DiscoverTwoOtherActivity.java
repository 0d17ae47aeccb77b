/*
 * Shows a staggered, pull-to-refresh grid of DynamicWall entries for one discover entry, with an
 * optional header chosen by the "tag" extra: a store header for "store" or an article header for
 * "article". onCreate copies the intent extras into fields and then calls initView, which builds
 * the header, footer, adapter and listeners. The scroll listener and the refresh listener share
 * the paging state (current_page, hasMoreData, mHasRequestedMore), and each of them asks for a
 * page through AddItemToContainer. Item events arrive through EventBus, which is registered in
 * onCreate and unregistered in onDestroy; they either send a like through onclickLike or open
 * DynamicDetailsActivity. The umeng fields travel with the analytics calls and with the intent to
 * the detail screen.
 */
package com.garvolix.seekliving.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.ReCommentSearchAdapter;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.DynamicWall;
import com.garvolix.seekliving.html.HtmlWebViewActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.pullToRefreshList.STGVImageView;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 发现- 分类或者品牌/店铺/时尚合辑列表展示
 */
public class DiscoverTwoOtherActivity extends BaseActivity implements OnClickListener {

    private PullToRefreshGridListView list_view;
  //头部布局 
    private ImageView cart_btn, button_top, search_btn;
    private TextView head_title_txt;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    private View hreadview;
    /** 是否有更多的数据 */
    private boolean hasMoreData = true;
    /**
     * Backing list shared with mHomeAdapter; the index carried by like events and like callbacks
     * points into this list.
     */
    private List<DynamicWall> homelist = new ArrayList<DynamicWall>();
    /**
     * Page number for AddItemToContainer: it starts at 1, pull-down resets it to 1, and a pull-up
     * or reaching the end of the list while scrolling raises it by one.
     */
    private int current_page = 1;
    private View footerView;
    /** 是否正在请求更多 */
    private boolean mHasRequestedMore;
    private String tagname;
    private ImageLoaderUtil imageLoaderUtil;
    private String storeid;
    private String tag;
    private String name;
    private String storedesc;
    private String storeurl;
    /**
     * Header data for the "article" tag, used only by loadFashionView; linkurl is what the copy
     * button puts on the clipboard.
     */
    private String bgimg, content, linkurl, title;
    private ReCommentSearchAdapter mHomeAdapter;
    private String imgurl;
    /**
     * The three umeng values start empty, get defaults from the tag and name in onCreate, and are
     * then overridden by explicit umeng extras.
     */
    private String umengTag="";
    private String umengId = "";
    private String umengName = "";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail_two);
        
        // Registered before the views exist, and matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        imageLoaderUtil = ImageLoaderUtil.getInstance();
        Intent intent = getIntent();
        
        if (intent.hasExtra("tagname")) {
            tagname = intent.getStringExtra("tagname");
        }
        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
            umengName = name;
        }
        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }
        
        // The tag decides which extra group is read. For "store" the defaults become umengTag
        // "brand" and umengId = storeid. For "article" only umengTag is set, and umengId stays ""
        // unless the extra supplies it.
        if ("store".equals(tag)) {
            umengTag = "brand";
            storeid = intent.getStringExtra("storeid");
            umengId = storeid;
            storedesc = intent.getStringExtra("storedesc");
            storeurl = intent.getStringExtra("storeurl");
            bgimg = intent.getStringExtra("bgimg");
            imgurl = intent.getStringExtra("imgurl");
        } else if ("article".equals(tag)) {
            umengTag = "article";
            imgurl = intent.getStringExtra("imgurl");
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            linkurl = intent.getStringExtra("link");
        }
        
        // Explicit extras are read after the tag defaults so they win. For example, tag "store"
        // together with an umengId extra reports that id instead of storeid.
        if (intent.hasExtra("umengTag")) {
            umengTag = intent.getStringExtra("umengTag");
        }
        
        if (intent.hasExtra("umengId")) {
            umengId = intent.getStringExtra("umengId");
        }
        
        if (intent.hasExtra("umengName")) {
            umengName = intent.getStringExtra("umengName");
        }
        // Runs after every field is filled, because loadStoreView and loadFashionView read them
        // while building the header.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initView() {
        cart_btn = (ImageView) findViewById(R.id.cart_btn);
        search_btn = (ImageView) findViewById(R.id.search_btn);
        head_title_txt = (TextView) findViewById(R.id.head_title_txt);
        list_view = (PullToRefreshGridListView) findViewById(R.id.list_view);
        button_top = (ImageView) findViewById(R.id.button_top);
        head_title_txt.setText(name + "");
        cart_btn.setVisibility(View.VISIBLE);
        search_btn.setVisibility(View.VISIBLE);
        search_btn.setOnClickListener(this);
        cart_btn.setOnClickListener(this);
      
        footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_loading_footer, null);
        // The footer and the optional header are attached before setAdapter at the adapter step
        // below; the footer is shown again whenever another page is requested.
        list_view.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        // Only "store" and "article" get a header; any other tag, or none, shows the bare grid.
        if(tag != null && "store".equals(tag)){
            hreadview = View.inflate(this, R.layout.discover_detail_store_view, null);
            loadStoreView();
            list_view.getRefreshableView().addHeaderView(hreadview);
        }
        
        if(tag != null && "article".equals(tag)){
            hreadview = View.inflate(this, R.layout.discover_detail_fashon_view, null);
            loadFashionView();
            list_view.getRefreshableView().addHeaderView(hreadview);
        }
        //adapter
        mHomeAdapter = new ReCommentSearchAdapter(this,homelist,R.layout.discover_grid_item);
        list_view.getRefreshableView().setAdapter(mHomeAdapter);
        // Asks for the first page once the adapter is attached to homelist.
        AddItemToContainer();
        // The universal image loader wrapper pauses image loading both while the user drags and
        // while the list flings, and forwards every scroll event to the inner listener.
        list_view.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true, true,
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        if (scrollState != SCROLL_STATE_IDLE) {
                            mHasRequestedMore = false;
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                         int totalItemCount) {
                        // Paging needs at least one loaded item, so an empty first result never
                        // starts an endless chain of requests. For example, firstVisibleItem 18
                        // plus visibleItemCount 6 gives 24; with totalItemCount 24 and hasMoreData
                        // true, the page goes up by one.
                        if (!mHasRequestedMore && homelist.size() > 0) {
                            int lastInScreen = firstVisibleItem + visibleItemCount;
                            if ((lastInScreen >= totalItemCount) && hasMoreData) {
                                if (footerView.getVisibility() == View.GONE) {
                                    footerView.setVisibility(View.VISIBLE);
                                }

                                mHasRequestedMore = true;
                                current_page++;
                                AddItemToContainer();
                            }
                        }
                        // The back-to-top button appears once the last visible position passes 20.
                        // For example, 15 + 6 = 21 shows it, while 14 + 6 = 20 hides it.
                        if (firstVisibleItem + visibleItemCount > 20) {
                            // 如果第一个可见的item的位置大于一屏幕的数量，让button显示出来
                            if (button_top.getVisibility() != View.VISIBLE) {
                                button_top.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // 如果消失，让button隐藏起来
                            if (button_top.getVisibility() != View.GONE) {
                                button_top.setVisibility(View.GONE);
                            }
                        }
                    }
                }));
        // Pull-down starts over from page 1 and re-allows paging. Pull-up increments the page
        // without checking hasMoreData.
        list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // 点击刷新按钮
                current_page = 1;
                hasMoreData = true;
                AddItemToContainer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // 拉动到底时
                footerView.setVisibility(View.VISIBLE);
                current_page++;
                AddItemToContainer();
            }
        });

        list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long longid) {
            }
        });
        // 设置返回顶部按钮的点击事件
        button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StaggeredGridView) list_view.getRefreshableView()).resetToTop();
                mHomeAdapter.notifyDataSetChanged();
            }
        });
        
    }

    /**
      * 列表项的点赞及打开详情事件
      * @param event
      */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event){
        // The index must lie within homelist, because get throws for a position outside it.
        int index = event.getIndex();
        if("recommentlike".equals(event.getTag())){
            // The like goes ahead only when the entry at that index still has the event's pkid as
            // its pubid, so a stale index cannot toggle a different entry.
            if(homelist.get(index).getPubid().equals(event.getPkid())){
                onclickLike(event.getLiketag(),event.getProductid(),event.getPkid(),event.getType(),index);
            }
        }else if("openImageTextDetail".equals(event.getTag())){
            Intent intent = new Intent(this,DynamicDetailsActivity.class);
            // The umeng context is forwarded only when umengTag is non-empty, so the detail screen
            // keeps its own defaults otherwise.
            if(!TextUtils.isEmpty(umengTag)){
                intent.putExtra("umengTag",  umengTag);
                intent.putExtra("umengId", umengId);
                intent.putExtra("umengName", umengName);
            }
            // The same event pkid is sent under both the "pubid" and "pkid" keys.
            intent.putExtra("pubid", event.getPkid());  //跳转的预览传入
            intent.putExtra("pkid", event.getPkid());  //跳转的预览传入
            startActivity(intent);
        }
    }
    
    @Override
    public void onClick(View view) {
        view.getId();
    }

    private void AddItemToContainer() {
    }

    /**
     * 动态的点赞
     * @param liketag
     * @param productid
     * @param pkid
     */
    public void onclickLike(String liketag,String productid,String pkid,String type,
                            final int index) {
        try {
            // A user who is not logged in only gets a toast, and the method returns before the
            // progress dialog is shown.
            if (!PreferenceConfig.isLogin()) {
                ToastUtil.show(DiscoverTwoOtherActivity.this, "请先登录");
                return;
            }
            // The dialog opened here is dismissed in both the failure and the result callback,
            // whatever the outcome.
            showProgressDialog();
            final String session_id = PreferenceConfig.getInstance(this).getSessionId();
            final String userid = PreferenceConfig.getInstance(this).getPfprofileId();
            PostHttpClient.getInstance().likeService(session_id, liketag, productid, pkid,type,
                    userid, new UIListener<LikeResultEntity>() {
                        @Override
                        public void callFailBack(final int code, final String msg, Throwable t) {
                            // Any transport failure shows the generic no-network message, whatever
                            // the code or message was.
                            ToastUtil.show(DiscoverTwoOtherActivity.this,
                                    R.string.msg_no_network);
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                        @Override
                        public void callBack(LikeResultEntity likeResultEntity, boolean isSuccess) {
                            if (isSuccess) {
                                String tag = likeResultEntity.getTag();
                                likeResultEntity.getNumber();
                                // The result tag decides the local state: "0" leaves the entry
                                // unchanged, "1" marks it liked and logs a like event, and any
                                // other value marks it unliked and logs an unlike event. Each
                                // changed case then refreshes the adapter.
                                if (tag.equals("0")) {
                                } else if (tag.equals("1")) {
                                    // Reads homelist at the index captured when the like was sent.
                                    DynamicWall wall = homelist.get(index);
                                    UmengUtils.onPostLikeEvent(getApplicationContext(),umengTag,umengId,umengName,wall.getPubid());
                                    wall.setIslike("1");
                                    mHomeAdapter.notifyDataSetChanged();
                                } else {
                                    DynamicWall wall = homelist.get(index);
                                    UmengUtils.onPostUnLikeEvent(getApplicationContext(),umengTag,umengId,umengName,wall.getPubid());
                                    wall.setIslike("0");
                                    mHomeAdapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.show(DiscoverTwoOtherActivity.this,
                                		R.string.network_interface_error);
                            }
                            if (mypDialog != null && mypDialog.isShowing()) {
                                mypDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this finished activity.
        EventBus.getDefault().unregister(this);
    }
    
    
    /**
     * 加载StoreView
     */
    private void loadStoreView(){
        STGVImageView productImg = (STGVImageView) hreadview.findViewById(R.id.product_img);
        STGVImageView storeLog = (STGVImageView) hreadview.findViewById(R.id.store_logo);//logo
        TextView storeName = (TextView) hreadview.findViewById(R.id.store_name);//name
        TextView storeLink = (TextView) hreadview.findViewById(R.id.store_link);//加link
        final TextView more_desc = (TextView) hreadview.findViewById(R.id.more_desc);//more内容
        RelativeLayout top_ll = (RelativeLayout) hreadview.findViewById(R.id.top_ll);//顶部文字布局
        final TextView less_desc = (TextView) hreadview.findViewById(R.id.less_desc);
        final TextView store_content = (TextView) hreadview.findViewById(R.id.store_content);
        RelativeLayout bg_ll = (RelativeLayout) hreadview.findViewById(R.id.bg_ll);
        
        // The logo URL asks the image service for half the display width.
        String adimgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgurl, (Tools.getDisplayWidth(DiscoverTwoOtherActivity.this)) / 2);
        imageLoaderUtil.displayImage(this, adimgurl, storeLog,
                imageLoaderUtil.getOptions());
        int width = Tools.getWindowSize(this).widthPixels;
        // The background URL asks for the full window width by 720.
        String imgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(bgimg, width, 720);
        imageLoaderUtil.displayImage(this, imgurl, productImg,
                imageLoaderUtil.getOptions());
        // Stores the window width and half of it on the view as its mWidth and mHeight.
        productImg.mWidth = width;
        productImg.mHeight=width/2;
        float density = getResources().getDisplayMetrics().density;
        RelativeLayout.LayoutParams mParams = (RelativeLayout.LayoutParams) bg_ll.getLayoutParams();
        // The layout's top margin is the image height minus 50dp, rounded. For example, a
        // 1080-pixel width at density 3 gives 540 - (int)150.5 = 390 pixels.
        mParams.topMargin = productImg.mHeight-(int)(50 * density + 0.5f);
        storeName.setText(name);
        // The link text is hidden when storeurl is null or empty, so its click listener below can
        // only fire when a URL exists.
        if(storeurl == null || "".equals(storeurl)){
            storeLink.setVisibility(View.GONE);
        }else{
            storeLink.setVisibility(View.VISIBLE);
        }
        store_content.setText(storedesc);
        // 行数只有在布局完成后才可用
        store_content.post(new Runnable() {
            @Override
            public void run() {
                // Descriptions longer than 3 lines are clamped to 3 and get the "more" and "less"
                // toggles. Shorter text shows in full, and no listeners are installed.
                if (store_content.getLineCount() > 3) { 
                    store_content.setMaxLines(3);
                    more_desc.setVisibility(View.VISIBLE);
                    more_desc.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Integer.MAX_VALUE removes the line limit, so the whole description
                            // shows.
                            store_content.setMaxLines(Integer.MAX_VALUE);
                            more_desc.setVisibility(View.GONE);
                            less_desc.setVisibility(View.VISIBLE);
                        }
                    });
                    less_desc.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            store_content.setMaxLines(3);
                            more_desc.setVisibility(View.VISIBLE);
                            less_desc.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        storeLink.setOnClickListener(new OnClickListener(){
            public void onClick(View v) {
                // Passes storeurl and the store name to HtmlWebViewActivity, with the last two
                // arguments left empty.
                HtmlWebViewActivity.start(DiscoverTwoOtherActivity.this,storeurl,name,"","");
            }
        });
    }
    
    /**
     * Fills the article header with the cover image, title and content, a 10-line collapsible
     * body, and a button that copies linkurl.
     */
    private void loadFashionView(){
        STGVImageView productImg = (STGVImageView) hreadview.findViewById(R.id.product_img);
        TextView fashionTitle = (TextView) hreadview.findViewById(R.id.fashion_title);
        final TextView fashionContent = (TextView) hreadview.findViewById(R.id.fashion_content);
        final TextView more_desc = (TextView) hreadview.findViewById(R.id.more_desc);//more内容
        final TextView less_desc = (TextView) hreadview.findViewById(R.id.less_desc);
        TextView fashionCopy = (TextView) hreadview.findViewById(R.id.fashion_copy);
        
        // The cover is requested at the window width by 720, and the view stores the width and
        // half of it, as in the store header.
        int width = Tools.getWindowSize(this).widthPixels;
        String adimgurl = ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(
                imgurl, width, 720);
        // Unlike the store header, this call passes no display options.
        imageLoaderUtil.displayImage(this, adimgurl, productImg);
        productImg.mWidth = width;
        productImg.mHeight=width/2;
        fashionTitle.setText(title);
        fashionContent.setText(content);
        // Posted for the same reason as in the store header: the line count is only known after
        // layout.
        fashionContent.post(new Runnable() {
            @Override
            public void run() {
                // Bodies longer than 10 lines are clamped to 10, with the same more/less toggles
                // as the store header.
                if(fashionContent.getLineCount() > 10){
                    fashionContent.setMaxLines(10);
                    more_desc.setVisibility(View.VISIBLE);
                    more_desc.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fashionContent.setMaxLines(Integer.MAX_VALUE);
                            more_desc.setVisibility(View.GONE);
                            less_desc.setVisibility(View.VISIBLE);
                        }
                    });
                    less_desc.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            fashionContent.setMaxLines(10);
                            more_desc.setVisibility(View.VISIBLE);
                            less_desc.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });
        
        fashionCopy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clipboard service is cast to the android.text ClipboardManager, whose
                // setText puts plain text on the clipboard.
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Nothing is copied and no toast appears when the article had no "link" extra.
                if (linkurl != null) {
                    cmb.setText(linkurl);
                    ToastUtil.show(DiscoverTwoOtherActivity.this, "复制成功");
                }
            }
        });
    }

}
