/*
 * Runs an in-app browser screen around a bridge-enabled WebView. The static start helpers either
 * hand a group-code URL to NimCodeUtils or launch this activity with url, name, remark and tag
 * extras. onCreate reads those extras, wires the title bar and configures the WebView before
 * loading the page. myWebViewClient sends app-scheme links to outside apps, and on a
 * binding-success URL it clears two cached tables and offers a restart. isOwnPage decides whether
 * a token goes into request headers and whether a bridge request may receive the authentication
 * token. File-chooser callbacks wait in fields until onActivityResult delivers a result and clears
 * them.
 */
package com.garvolix.seekliving.html;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.db.CardDbEntity;
import com.garvolix.seekliving.db.CommonConfigEntity;
import com.garvolix.seekliving.moguding_3_0.db.DaoTable;
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.manager.FinishActivityManager;
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.entity.QrCodeType;
import com.garvolix.seekliving.qrcode.NimCodeUtils;
import com.garvolix.seekliving.qrcode.QrCodeOperator;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.util.UIUtils;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.AuthUtils;
import com.garvolix.seekliving.utils.FileUtils;
import com.garvolix.seekliving.utils.MD5Utils;
import com.garvolix.seekliving.utils.ShareUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.jsbridge.BridgeHandler;
import com.garvolix.seekliving.views.jsbridge.BridgeWebView;
import com.garvolix.seekliving.views.jsbridge.BridgeWebViewClient;
import com.garvolix.seekliving.views.jsbridge.CallBackFunction;
import com.garvolix.seekliving.views.jsbridge.DefaultHandler;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/**
 * Screen state lives in instance fields shared by the lifecycle methods, the WebView callbacks and
 * the option dialog, all running on the activity's thread.
 */
public class HtmlWebViewActivity extends BaseActivity {

    /**
     * Set to null at the end of onDestroy, which is why onPause and onResume check it for null
     * before use.
     */
    private BridgeWebView myWebView;
    private TextView head_title_txt;
    private ImageView back_iv;
    private ImageView close_iv;
    private ProgressBar progressBar;
    private LinearLayout cart_ll;

    /**
     * Request code started by onShowFileChooser and matched in the API 21 and above branch of
     * onActivityResult.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Request code started by the three older openFileChooser overloads and matched in the pre-API
     * 21 branch of onActivityResult.
     */
    private final static int FILECHOOSER_RESULTCODE = 2;

    private boolean isTouch;
    private String url;
    private String name = "";
    /**
     * Compared against "gone" in initView to hide cart_ll; any other value leaves the cart
     * visible.
     */
    private String tag = "";
    /**
     * A key-value string that showOperatorDialog reads for shareEnabled.
     */
    private String remark = "";
    /**
     * Pending multi-URI callback from onShowFileChooser; it stays non-null until a result or a
     * newer chooser request answers it.
     */
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Pending single-URI callback from the older openFileChooser overloads, answered and cleared
     * in onActivityResult.
     */
    private ValueCallback<Uri> mUploadMessage;

    /**
     * Replaced with a new dialog on each showOperatorDialog call.
     */
    private OperatorButtonDialog operatorDialog;

    /**
     * The context is cast to Activity, so callers must pass an Activity. When NimCodeUtils reports
     * the URL's type as the group-code type, it runs a team lookup with the stored IM id and this
     * screen is not opened. Any other type, including an empty one, launches the activity with all
     * four extras.
     */
    public static void start(Context context, String url, String name, String remark, String tag) {
        NimCodeUtils nimCodeUtils = new NimCodeUtils((Activity) context);
        String type = nimCodeUtils.getType(url);
        if (!StringUtil.isEmpty(type) && type.equals(QrCodeType.NimGroup.getValue())) {
            String value = nimCodeUtils.getValue();
            String neteaseImId = SPUtils.getInstance().getString("neteaseImId");
            nimCodeUtils.queryTeamMember(value, neteaseImId);
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("name", name);
            intent.putExtra("remark", remark);
            intent.putExtra("tag", tag);
            intent.setClass(context, HtmlWebViewActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Routes the URL the same way as start, but applies the caller's intent flags and sends no
     * remark or tag. Those fields therefore keep their "" defaults: the cart stays visible and the
     * share items stay enabled.
     */
    public static void startFlags(Context context, String url, String name, int Flags) {
        NimCodeUtils nimCodeUtils = new NimCodeUtils((Activity) context);
        String type = nimCodeUtils.getType(url);
        if (!StringUtil.isEmpty(type) && type.equals(QrCodeType.NimGroup.getValue())) {
            String value = nimCodeUtils.getValue();
            String neteaseImId = SPUtils.getInstance().getString("neteaseImId");
            nimCodeUtils.queryTeamMember(value, neteaseImId);
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.putExtra("name", name);
            intent.setFlags(Flags);
            intent.setClass(context, HtmlWebViewActivity.class);
            context.startActivity(intent);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses a translucent window pixel format for the WebView surface.
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        //开启硬件加速(在大量使用WebView的情况下，开启硬件加速能够使UI操作更加流畅。)
        try {
            // Build.VERSION.SDK is a string, so a parse failure is caught below and the window
            // keeps its default acceleration.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        setContentView(R.layout.html_web_view);
        // Order matters: views must be found after setContentView, and before getBundleData,
        // because getBundleData writes the title into head_title_txt.
        initContentView();
        getBundleData();
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openbreak();
            }
        });
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openClose();
            }
        });

        // Runs last because it reads tag and url, which getBundleData has just set. If
        // getBundleData called finish(), this still runs, since finish does not return from
        // onCreate.
        initView();
    }

    /**
     * Extras that are absent leave the field defaults as they are. The name extra is handled last,
     * after the URL has been checked.
     */
    private void getBundleData() {
        Intent intent = getIntent();
        if (intent.hasExtra("url")) {
            url = intent.getStringExtra("url");
        }

        if (intent.hasExtra("remark")) {
            remark = intent.getStringExtra("remark");
        }

        if (intent.hasExtra("tag")) {
            tag = intent.getStringExtra("tag");
        }

        //获取pfid
        if (!StringUtil.isEmpty(url)) {
            String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
            if (url.contains("{pfId}")) {
                url = url.replace("{pfId}", pfprofileId);
            }

            // An app-scheme URL starts the external app here, and initView still goes on to load
            // the same url in the WebView.
            if (url.contains("wxapp://") || url.contains("ztg://")) {
                openZtgApp(url);
            }

        } else {
            // Reached when url is missing or empty. The activity only closes after onCreate
            // finishes.
            finish();
        }

        if (intent.hasExtra("name")) {
            name = intent.getStringExtra("name");
            // The extras title is temporary: onReceivedTitle replaces it once the page reports a
            // non-empty title.
            if (!TextUtils.isEmpty(name)) {
                head_title_txt.setText(name + "");
                //umeng统计自定义事件
                UmengUtils.onWebHtmlEvent(this, name);
            }
        }
    }

    /**
     * Must run after setContentView so findViewById can resolve the views.
     */
    private void initContentView() {
        head_title_txt = findViewById(R.id.head_title_txt);
        back_iv = findViewById(R.id.back_iv);
        close_iv = findViewById(R.id.close_iv);
        progressBar = findViewById(R.id.progressBar);
        myWebView = findViewById(R.id.myWebView);
        myWebView.setOnLongClickListener(onLongClickListener());
    }

    /**
     * Only a long press on an image does anything: its URL from getExtra goes to QrCodeOperator
     * with an empty extra-operator list. Returning false leaves the event unconsumed for the
     * WebView's own handling.
     */
    private View.OnLongClickListener onLongClickListener() {
        return new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult hitTestResult = myWebView.getHitTestResult();
                // 如果是图片类型
                switch (hitTestResult.getType()) {
                    case WebView.HitTestResult.IMAGE_TYPE:
                        String extra = hitTestResult.getExtra();
                        QrCodeOperator qrCodeOperator = new QrCodeOperator(HtmlWebViewActivity.this);
                        ArrayList<OperatorType> operatorList = new ArrayList<>();
                        qrCodeOperator.openOperatorDialog(extra, operatorList);
                        break;
                }
                return false;
            }
        };
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (myWebView != null) {
                // Pauses the WebView together with the activity. The try block keeps a WebView
                // failure from breaking the lifecycle.
                myWebView.onPause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (myWebView != null) {
                myWebView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the WebView from its parent, stops it, turns off JavaScript, clears its history and
     * content, destroys it and drops the reference. After this, the other lifecycle methods skip
     * it through their null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (myWebView != null) {
                myWebView.onResume();
            }
            if (myWebView != null) {
                ViewParent parent = myWebView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(myWebView);
                }
                myWebView.stopLoading();
                myWebView.getSettings().setJavaScriptEnabled(false);
                myWebView.clearHistory();
                myWebView.clearView();
                myWebView.removeAllViews();
                myWebView.destroy();
                myWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("JavascriptInterface")
    private void initView() {
        cart_ll = findViewById(R.id.cart_ll);
        // The match is exact, so "GONE" or " gone" leaves the cart visible.
        if (!TextUtils.isEmpty(tag)) {
            if (tag.equals("gone")) {
                cart_ll.setVisibility(View.GONE);
            }
        }

        try {
            // The scrollbar setting is applied only when getX5WebViewExtension returns an
            // extension.
            IX5WebViewExtension iX5WebViewExtension = myWebView.getX5WebViewExtension();
            if (iX5WebViewExtension != null) {
                iX5WebViewExtension.setScrollBarFadingEnabled(false);
            }
            WebSettings uSettings = myWebView.getSettings();
            //设置是否支持 JavaScript
            uSettings.setJavaScriptEnabled(true);
            uSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            uSettings.setUseWideViewPort(true);
            uSettings.setBuiltInZoomControls(true);
            uSettings.setDomStorageEnabled(true);
            uSettings.setNeedInitialFocus(true);
            uSettings.setLightTouchEnabled(true);
            // With no cache and the app cache off, each load and each refresh fetches the page
            // from the network.
            uSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);      // 设置不使用 缓存
            uSettings.setAppCacheEnabled(false);//是否使用缓存
            //缩放至屏幕的大小
            uSettings.setLoadWithOverviewMode(true);
            uSettings.setAllowContentAccess(true);
            // File URLs may load, but their scripts may not read other files or reach other
            // origins, because the two flags below are false.
            uSettings.setAllowFileAccess(true);
            uSettings.setAllowFileAccessFromFileURLs(false);
            uSettings.setAllowUniversalAccessFromFileURLs(false);
            // Pages call into JavaScriptinterface through the global name "mobile".
            myWebView.addJavascriptInterface(new JavaScriptinterface(this), "mobile");
            String userAgentString = uSettings.getUserAgentString();
            // The appended suffix lets a page tell from its user agent that it runs inside this
            // app.
            uSettings.setUserAgentString(userAgentString + " wxhappwebview/1.1");
            uSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // 页面加载完成后再加载图片
            uSettings.setBlockNetworkImage(true);
            // NARROW_COLUMNS is used from API 19 up; older versions get NORMAL.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                myWebView.getSettings().setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            } else {
                myWebView.getSettings().setLayoutAlgorithm(
                        WebSettings.LayoutAlgorithm.NORMAL);
            }

            myWebView.setWebViewClient(new myWebViewClient(myWebView));

            // Starts the page at 40 percent scale.
            myWebView.setInitialScale(40);

            myWebView.setWebChromeClient(getWevChromeClient());
            //设置使用默认的插件
            myWebView.setDefaultHandler(new DefaultHandler());

            // The web token goes in only for the app's own pages. An off-site URL, or an empty
            // stored token, sends the JSON "{}". This check runs on url before loadurl adds a
            // scheme, so a scheme-less url gets no token here.
            Map<String, String> initParams = new HashMap<>();
            String token = SPUtils.getInstance().getString("token");
            if (!StringUtil.isEmpty(token) && isOwnPage(url)) {
                initParams.put("webToken", token);
            }
            String dataJson = GsonUtils.toJson(initParams);
            // Queued before loadurl. Whatever the page answers is shown as a long toast.
            myWebView.callHandler("mogudingNativeToJavascriptHandler", dataJson, new CallBackFunction() {

                @Override
                public void onCallBack(String data) {
                    Toast.makeText(UIUtils.getContext(), data, Toast.LENGTH_LONG).show();
                }
            });
            loadurl();

            // Answers a page's token request with a code: "1" for empty data, "2" when there is no
            // mCode key, "3" when mCode is wrong or the current page is not an own page, and "0"
            // with the authentication token. For stored userId "7", mCode must equal the MD5 of
            // "mogu7".
            myWebView.registerHandler("mogudingJavascriptToNativeHandler", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    Map<String, String> mCodeParams = new HashMap<>();
                    if (!StringUtil.isEmpty(data)) {
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> jsonToMap = new Gson().fromJson(data, type);
                        if (jsonToMap != null && jsonToMap.containsKey("mCode")) {
                            String mCode = jsonToMap.get("mCode");
                            // This checks myWebView.getUrl(), the page now shown, rather than the
                            // starting url. After the user navigates to another host, the request
                            // gets code "3".
                            if (!StringUtil.isEmpty(mCode) && isOwnPage(myWebView.getUrl())
                                    && mCode.equals(MD5Utils.md5("mogu" + SPUtils.getInstance().getString("userId")))) {
                                PreferenceConfig preferenceConfig = PreferenceConfig.getInstance(
                                        HtmlWebViewActivity.this);
                                String authenticationToken = preferenceConfig.getAuthenticationToken();
                                mCodeParams.put("code", "0");
                                mCodeParams.put("message", "成功");
                                mCodeParams.put("token", authenticationToken);
                            } else {
                                mCodeParams.put("code", "3");
                                mCodeParams.put("message", "数据验证不匹配");
                            }
                        } else {
                            mCodeParams.put("code", "2");
                            mCodeParams.put("message", "mCode不存在");
                        }
                    } else {
                        mCodeParams.put("code", "1");
                        mCodeParams.put("message", "数据为空");
                    }
                    // Serialised with the project's own gson GsonUtils, not the utilcode GsonUtils
                    // used for initParams.
                    String json = com.garvolix.seekliving.util.gosn.GsonUtils.toJson(mCodeParams);
                    // The result goes back through the caller's callback and is also pushed to the
                    // page through the native-to-JavaScript handler. The page's reply to that push
                    // is ignored.
                    function.onCallBack(json);

                    myWebView.callHandler("mogudingNativeToJavascriptHandler",
                            json, new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) { }
                            });

                }
            });
        } catch (Exception e) {
            // An exception skips every setup step after the one that failed, including loadurl if
            // it has not run yet.
            e.printStackTrace();
        }

    }

    /**
     * Called from loadurl before each load, so cookies are accepted and synced before the request
     * goes out.
     */
    private void synCookie() {
        CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
        CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
        cookieManager.setAcceptCookie(true); // 接受cookie
        CookieSyncManager.getInstance().sync(); // 同步所有cookies
    }

    private WebChromeClient getWevChromeClient() {
        return new WebChromeClient() {
            //获取webview的标题
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles are ignored, so the name from the extras stays in place.
                if (!StringUtil.isEmpty(title)) {
                    head_title_txt.setText(title);
                }
            }

            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar stays visible for every value below 100 and hides only when loading
                // completes.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }

            // 旧版文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                // The three openFileChooser overloads behave the same: each stores the callback in
                // mUploadMessage, limits the picker to images and waits for
                // FILECHOOSER_RESULTCODE.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true marks the alert as handled, so no alert dialog appears for the
                // page. The result object is not confirmed or cancelled here.
                return true;
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Callback used to notify the web Chrome Client about the file path
                //selected.
                if (uploadMessage != null) {
                    // Answers any earlier pending request with null before replacing it, so that
                    // page request does not wait forever.
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // Overrides whatever MIME type createIntent set from the page's accept list,
                    // so only images can be picked.
                    intent.setType("image/*");
                    //selecting images
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // Cleared so no later result is delivered to it. Returning false tells the
                    // WebView that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;

            }
        };
    }

    /**
     * The bridge view goes to BridgeWebViewClient. Branches that return without calling super skip
     * the base client's handling for that URL.
     */
    class myWebViewClient extends BridgeWebViewClient {

        public myWebViewClient(BridgeWebView bridgeWebView) {
            super(bridgeWebView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //处理解析，判断结果
            if (!StringUtil.isEmpty(url) && url.toLowerCase().contains("bindingsuccess")) {
                try {
                    DaoTable daoTable = new DaoTable(HtmlWebViewActivity.this);
                    DbManager dbManager = daoTable.getDbManager();
                    //判断生活数据表是否存在
                    TableEntity<CardDbEntity> cardDbTable = dbManager.getTable(CardDbEntity.class);
                    if (cardDbTable != null) {
                        boolean cardDbTableExist = cardDbTable.tableIsExist();
                        if (cardDbTableExist) {
                            daoTable.deleteAll("card_view_data");
                        }
                    }

                    TableEntity<CommonConfigEntity> commonTable = dbManager.getTable(CommonConfigEntity.class);
                    if (commonTable != null) {
                        boolean commonTableExist = commonTable.tableIsExist();
                        if (commonTableExist) {
                            daoTable.deleteAll("common_config_data");
                        }
                    }

                    //刷新个人中心
                    Event.UserEditEvent evt = new Event.UserEditEvent();
                    // The refreshBind tag with bind=true lets subscribers refresh the user center
                    // after binding.
                    evt.setTag("refreshBind");
                    evt.setBind(true);
                    EventBus.getDefault().post(evt);

                    // Offers a restart of the home screen so it rebuilds from the emptied tables.
                    showInitDialog();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }

            // Links for outside app schemes are never loaded in the WebView, because true is
            // returned either way. They open with ACTION_VIEW only when one of the two checked
            // packages is installed; otherwise the tap is dropped without a message.
            if (url.contains("tbopen://") || url.contains("taobao://") || url.contains("tmall://") ||
                    url.contains("openapp.jdmobile://") || url.contains("alipays://") ||
                    url.contains("weixin://wap/pay?") ) {
                if (Tools.checkPackage(HtmlWebViewActivity.this, "com.taobao.taobao") ||
                        Tools.checkPackage(HtmlWebViewActivity.this, "com.jingdong.app.mall")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri contentUrl = Uri.parse(url);
                        intent.setData(contentUrl);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            } else if (url.contains("https://wx.tenpay.com")) {
                // Reloads the payment page with the current page as Referer, then still returns
                // the base client's result.
                Map<String, String> extraHeaders = new HashMap<>();
                //传递该键值对，链接的Referrer就是referer的值，翻成中文是来源
                extraHeaders.put("Referer", view.getUrl());
                view.loadUrl(url, extraHeaders);
                return super.shouldOverrideUrlLoading(view, url);
            } else if (url.contains("wxapp://") || url.contains("ztg://")) {
                // Matches the handling in getBundleData: the query goes to openZtgApp and the
                // WebView does not navigate.
                openZtgApp(url);
                return true;
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //如果关闭，打开
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            view.getSettings().setBlockNetworkImage(false);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Shows a toast for each error this callback reports, so a page with several failing
            // loads may show it more than once.
            ToastUtil.show(HtmlWebViewActivity.this, "网页加载失败");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //android 4.4自动加载图片
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.getSettings().setLoadsImagesAutomatically(true);
            } else {
                view.getSettings().setLoadsImagesAutomatically(false);
            }
        }

        /**
         * This and the next two overrides only delegate to the base bridge client.
         */
        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return super.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(
                WebView webView, WebResourceRequest webResourceRequest) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
    }

    /**
     * The title-bar back arrow steps back through WebView history and closes the screen once no
     * history is left.
     */
    private void openbreak() {
        if (myWebView.canGoBack()) {
            myWebView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The close icon leaves at once, whatever history the WebView has.
     */
    private void openClose() {
        finish();
    }

    /**
     * Has the public (View) signature that an android:onClick layout attribute requires.
     */
    public void openmore (View view) {
        showOperatorDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //Back键的处理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed: it goes back a page when it can and otherwise
            // closes, the same as openbreak. Other keys fall through to super.
            if (myWebView.canGoBack()) {
                myWebView.goBack(); // goBack()表示返回WebView的上一页面
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public String getActivityName() {
        return "HtmlWebViewActivity";
    }

    private void showInitDialog() {
        // On confirm, this screen closes, the open HomeActivity is finished through
        // FinishActivityManager and a new one starts, so the home screen is built again. Cancel
        // does nothing.
        final HintDialog hintDialog = new HintDialog(HtmlWebViewActivity.this);
        hintDialog.setConfirmText(R.string.sure_text);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
                // finish已经打开的首页并重新打开
                FinishActivityManager instance = FinishActivityManager.getManager();
                instance.finishActivity(HomeActivity.class);
                Intent intent = new Intent(HtmlWebViewActivity.this, HomeActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });

        hintDialog.showBtn(getString(R.string.bind_init_dialog_hint), null, true, false);
    }

    /**
     * Each call syncs cookies, fixes the scheme, builds headers and loads again. The refresh
     * option relies on this.
     */
    private void loadurl() {
        if (url != null) {
            //cookie同步
            synCookie();
            String cookieStr = url.toLowerCase();
            if (!cookieStr.startsWith("https://") && !cookieStr.startsWith("http://")) {
                url = "http://" + url;
            }
            Map<String, String> header = new HashMap<>();
            // pfid is sent on every load. Authorization is added only when the token is non-empty
            // and isOwnPage accepts the already-prefixed url.
            header.put("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
            String authenticationToken = PreferenceConfig.getInstance(this).getAuthenticationToken();
            if (!StringUtil.isEmpty(authenticationToken) && isOwnPage(url)) {
                header.put("Authorization", authenticationToken);
            }
            myWebView.loadUrl(url, header);
            //更新WebView的UI。
            myWebView.invalidate();
        }
    }

    /** Whether url is on the scheme and host of the app's interface server or web site, the only pages given the token. */
    private boolean isOwnPage(String url) {
        if (StringUtil.isEmpty(url)) {
            return false;
        }
        Uri page = Uri.parse(url);
        for (String own : new String[]{HttpConstantApi.getInstance().getInterfaceIPAddress(), HttpConstantApi.WEBSITEURL}) {
            Uri ownUri = Uri.parse(own);
            if (TextUtils.equals(page.getScheme(), ownUri.getScheme()) && TextUtils.equals(page.getHost(), ownUri.getHost())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The API level picks the branch, which means the request code that was started must match
        // that branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                // parseResult turns the result code and intent into a URI array, or null on
                // cancel. Clearing the field afterwards stops a second delivery.
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                uploadMessage = null;
            }
        } else {
            if (requestCode == FILECHOOSER_RESULTCODE) {
                if (null == mUploadMessage) return;
                // A cancelled pick or a missing intent gives a null result, which then leads to
                // the empty-path branch below.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                String realFilePath = FileUtils.getPath(this ,result);
                // When no real file path is found, null is delivered so the page's pending chooser
                // request still completes.
                if (TextUtils.isEmpty(realFilePath)) {
                    mUploadMessage.onReceiveValue(null);// important: must
                    // callback
                    mUploadMessage = null;
                    return;
                }
                Uri uri = Uri.fromFile(new File(realFilePath));
                mUploadMessage.onReceiveValue(uri);
                mUploadMessage = null;
            } else {
                // Reached below API 21 for any request code other than FILECHOOSER_RESULTCODE.
                Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Collects every clip-data URI, but a non-null data string replaces them all. Three clip items
     * plus a data string give an array of one. A null intent delivers null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(Intent intent) {
        Uri[] results = null;
        if (intent != null) {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }
        uploadMessage.onReceiveValue(results);
        uploadMessage = null;
    }

    /**
     * Share and browser-open are offered unless remark maps shareEnabled to "0"; refresh is always
     * offered. With an empty remark, or shareEnabled "1", all three items appear.
     */
    private void showOperatorDialog() {
        ArrayList<OperatorType> operatorTypeList = new ArrayList<>();

        String extraRemark = "";
        if (!StringUtil.isEmpty(remark)) {
            Map<String, String> stringStringMap = StringUtil.formatToMap(remark);
            if (stringStringMap != null && stringStringMap.containsKey("shareEnabled")) {
                extraRemark = stringStringMap.get("shareEnabled");
            }
        }

        if (StringUtil.isEmpty(extraRemark) || !extraRemark.equals("0")) {
            OperatorType shareOperatorType = new OperatorType(R.drawable.listview_item_selector,
                    R.string.share_text, R.color.app_black_content_color, "share");
            operatorTypeList.add(shareOperatorType);

            OperatorType browerOpenOperatorType = new OperatorType(R.drawable.listview_item_selector,
                    R.string.brower_open_text, R.color.app_black_content_color, "browerOpen");
            operatorTypeList.add(browerOpenOperatorType);
        }

        OperatorType refreshOperatorType = new OperatorType(R.drawable.listview_item_selector,
                R.string.refresh_text, R.color.app_black_content_color, "refresh");
        operatorTypeList.add(refreshOperatorType);

        operatorDialog = new OperatorButtonDialog(HtmlWebViewActivity.this, operatorTypeList);
        operatorDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType operatorType) {
                String type = operatorType.getType();
                switch (type) {
                    case "share":
                        ShareUtils shareUtils = new ShareUtils(HtmlWebViewActivity.this, 0);
                        String title = getString(R.string.app_name);
                        // Shares the app name as title, the screen name and the current, possibly
                        // rewritten, url.
                        shareUtils.showShareMenuBoard(title, name, url);
                        break;
                    case "browerOpen":
                        openBrowerUrl();
                        break;
                    case "refresh":
                        // Reloads through loadurl, so cookies and headers are rebuilt and, with
                        // caching off, the page is fetched again.
                        loadurl();
                        break;
                    default:
                        break;
                }
            }
        });

        operatorDialog.showDialog();
    }

    private void openZtgApp(String url) {
        String userName = "";
        String productNum = "";
        String mogu_prefix = "";
        String pushUrl = "";
        Uri data = Uri.parse(url);
        String query = data.getQuery();
        if (!StringUtil.isEmpty(query)) {
            Map<String, String> stringStringMap = StringUtil.formatToMap(query);
            if (stringStringMap.containsKey("username")) {
                userName = stringStringMap.get("username");
            }
            if (stringStringMap.containsKey("product")) {
                productNum = stringStringMap.get("product");
            }
            if (stringStringMap.containsKey("mogu_prefix")) {
                mogu_prefix = stringStringMap.get("mogu_prefix");
            }
            if (stringStringMap.containsKey("path")) {
                pushUrl = stringStringMap.get("path");
            }
        }
        AuthUtils.gotoWxApp(this, userName, productNum, mogu_prefix, pushUrl);
    }

    /**
     * Hands the current url to whatever app handles ACTION_VIEW. A failure, such as no app to open
     * it, is only printed and the user sees nothing.
     */
    private void openBrowerUrl() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse(url);
            intent.setData(contentUrl);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
