/*
 * Hosts a web page whose toolbar and status bar styling comes from a JSON object in the URL's
 * zdm_feature query parameter, which getFeatureBean parses once and caches for every later styling
 * decision. onCreate reads the url, ua and title extras, sets full-bleed window flags when getTh
 * is 1, inflates the layout, then calls applyToolbarStyle, which first fills the colour fields
 * through applyColorScheme. After that it configures and loads the WebView. In full-bleed mode,
 * onScrollChanged fades the toolbar and status bar from transparent to toolbarColorScrolled and
 * swaps title and icon colours. Public static accessors and showLoadFailed give outside code
 * access to the views and the error page.
 */
package com.privinia.core.zzhybrid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.FragmentManager;

import androidx.constraintlayout.widget.ConstraintSet;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.android.socialsdk.bean.SocialShareWebpageObject;
import com.privinia.core.webcore.ZZWebView;
import com.privinia.core.zzhybrid.bean.ZDMWebFeatureBean;

import share.sheet.ShareSheetDialog;
import app.base.core.hybrid.BaseChromeClient;
import app.base.core.hybrid.HybridChromeClient;
import app.base.core.hybrid.HybridWebViewClient;
import app.base.core.hybrid.ReloadClickListener;
import app.base.core.hybrid.ShareCallback;
import app.util.StatusBarUtils;

import java.util.HashSet;
import java.util.Set;

public class HybridActivity extends AppCompatActivity implements ZZWebView.OnScrollChangedListener {

    public ZZWebView webView;
    public ConstraintLayout rootLayout;
    public Toolbar toolbar;
    public ContentLoadingProgressBar lineProgressBar;//进度指示器，进度条为水平线形
    public ContentLoadingProgressBar circleProgressBar;//进度指示器，进度条为圆形
    public FrameLayout errorContainer;
    public View errorView;
    public Button reloadButton;

    public String url;
    public int scrollRange;//Toolbar可优化往上滑动的最大距离，单位为px
    public String userAgent;
    //界面特性存储类，用于存储H5的颜色以及是否全屏等特性
    public ZDMWebFeatureBean zdmWebFeatureBean;
    public int titleColorStart;//toolbar背景透明时标题颜色
    public int titleColorEnd;//toolbar背景不透明时标题颜色
    /**
     * Current tint for the title, navigation icon and menu icons; in full-bleed mode
     * onScrollChanged switches it between titleColorStart and titleColorEnd.
     */
    public int titleColor;
    /**
     * Also used as the toolbar background; in scroll mode it holds the last applied fade colour,
     * so a repeated offset skips redrawing.
     */
    public int statusBarColor;//顶部状态栏颜色 Android5.0及以上才有用
    public int toolbarColorScrolled;//toolbar背景消失后最终颜色（浮层颜色）

    //未加载完成的URL列表
    public Set<String> failedUrls = new HashSet<>();

    /**
     * These static accessors just return the public fields; each view is null until onCreate, or
     * for errorView and reloadButton the first showLoadFailed, has assigned it.
     */
    public static Set<String> getFailedUrls(HybridActivity activity) {
        return activity.failedUrls;
    }

    public static ContentLoadingProgressBar getLineProgressBar(HybridActivity activity) {
        return activity.lineProgressBar;
    }

    public static ContentLoadingProgressBar getCircleProgressBar(HybridActivity activity) {
        return activity.circleProgressBar;
    }

    public static View getErrorView(HybridActivity activity) {
        return activity.errorView;
    }

    public static Button getReloadButton(HybridActivity activity) {
        return activity.reloadButton;
    }

    public static ZZWebView getWebView(HybridActivity activity) {
        return activity.webView;
    }

    /**
     * Goes through applyTitle so the full-bleed rule of a transparent title still holds.
     */
    public static void updateTitle(HybridActivity activity, String title) {
        activity.applyTitle(title);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra("url");
        userAgent = getIntent().getStringExtra("ua");

        // The first call parses url and caches the bean; later calls return the cache, so url must
        // be set before this point.
        getFeatureBean(url);
        // When getTh is 1 the content is laid out under a transparent status bar; a getTt of 1
        // adds dark status bar icons, whose flag exists only from API 23.
        if ( 1 == getFeatureBean(url).getTh() ) {
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//SYSTEM_UI_FLAG_LAYOUT_STABLE 状态栏按固定方式占位，不随隐藏和显示而改变ContentView的位置
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){//Android6.0+以后新增，状态栏字体图标变为黑色
                if (1 == getFeatureBean(url).getTt() ) {
                    uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }

        setContentView(R.layout.activity_hybrid);

        rootLayout = findViewById(R.id.root);
        toolbar = findViewById(R.id.toolbar);
        webView = findViewById(R.id.webView);
        lineProgressBar = findViewById(R.id.indicator_line);
        circleProgressBar = findViewById(R.id.indicator_circle);
        errorContainer = findViewById(R.id.fl_error_container);


        // Making the toolbar the action bar lets setTitle and the options menu render in it.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon ends the activity outright instead of walking WebView history as
                // onBackPressed does.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        toolbar.setClickable(true);
        toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);

        String pageTitle = getIntent().getStringExtra("title");// Nullable
        // When the extra is absent or empty, setTitle is not called here and the title is left as
        // it is.
        if (!TextUtils.isEmpty(pageTitle) ) {
            applyTitle(pageTitle);
        }

        // Read before applyToolbarStyle registers the scroll listener, because onScrollChanged
        // divides offsets by it.
        scrollRange = StatusBarUtils.getScrollRange(this);

        applyToolbarStyle();

        // Any exception in setup is only printed, and the page load below still runs.
        try {
            webView.setWebViewClient(new HybridWebViewClient(this));
            webView.setWebChromeClient(new BaseChromeClient(this));
            webView.setWebChromeClient(new HybridChromeClient(this));
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setJavaScriptEnabled(true);
            // The hook runs after clients and basic settings but before the ua override, so a
            // non-empty ua extra replaces any user agent a subclass set.
            onWebViewReady(webView);
            if (!TextUtils.isEmpty(userAgent)) {
                webView.getSettings().setUserAgentString(userAgent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = this.url;
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
    }

    /**
     * Empty hook for subclasses to add WebView settings.
     */
    public void onWebViewReady(ZZWebView webView) {

    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and closes the activity only when there is none
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // allowDisplayMenu defaults to true; false suppresses every menu whatever getSt says.
        // getSt 0 gives the overflow menu, 2 share only, and 1 or any other value none.
        if (!getIntent().getBooleanExtra("allowDisplayMenu", true)) {
            return false;
        }
        switch (getFeatureBean(url).getSt()) {
            case 0:
                getMenuInflater().inflate(R.menu.browser_over_flow, menu);
                return true;
            case 1:
                return false;
            case 2:
                getMenuInflater().inflate(R.menu.share, menu);
                return true;
            default:
                //不使用默认菜单，也不定义自定义菜单
                return false;
        }
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both share items build the same sheet from the activity title and the WebView's current
        // URL, which may differ from the starting url after navigation.
        if (item.getItemId() == R.id.action_browsershare
                || item.getItemId() == R.id.action_share) {

            SocialShareWebpageObject webBean = new SocialShareWebpageObject();
            webBean.setTitle(getTitle().toString());
            webBean.setUrl(webView.getUrl());

            final ShareSheetDialog.ShareArgs shareArgs = new ShareSheetDialog.ShareArgs();
            shareArgs.platforms = "wx_session|wx_timeline|qq_session|wb|copy_link";
            shareArgs.callback = new ShareCallback(this);

            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                ShareSheetDialog dialog = new ShareSheetDialog();
                dialog.setArgs(shareArgs);
                dialog.setShareBean(webBean);
                dialog.show(fm, "ZDMShareSheetDialog");
            }
        } else if (item.getItemId() == R.id.action_browseropen) {
            // Hands the current page to another app through ACTION_VIEW; failures such as no
            // matching app are caught and printed.
            try {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(webView.getUrl());
                intent.setData(content_url);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == R.id.action_browserrefresh) {
            webView.reload();
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Returning true for every item means the superclass handler is never consulted.
        return true;
    }

    //修改菜单图标颜色tint
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after supportInvalidateOptionsMenu in onScrollChanged, so icon tints follow
        // titleColor; below API 21 mutate keeps the filter off the drawable state shared with
        // other users.
        for (int i = 0; i < menu.size(); i++) {
            Drawable drawable = menu.getItem(i).getIcon();
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable.setTint(titleColor);
                } else {
                    drawable.mutate().setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * In full-bleed mode the title starts transparent and onScrollChanged reveals it past the
     * halfway point; final so subclasses keep this rule.
     */
    public final void applyTitle(String title) {
        setTitle(title);
        if ( 1 == getFeatureBean(url).getTh() ) {
            toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.transparent));
        }else{
            toolbar.setTitleTextColor(titleColor);
        }
    }

    public void applyToolbarStyle() {
        if (toolbar == null) {
            return;
        }

        // Must run first, since the branches below read statusBarColor and titleColor that it
        // computes.
        applyColorScheme(this);

        // 设置Toolbar背景色
        //如果Th/Mt两个参数都是0且Bc为空，也就是说都是系统默认值，Toolbar背景色设置为#ffffff
        if (0 == getFeatureBean(url).getTh() && 0 == getFeatureBean(url).getMt() && TextUtils.isEmpty(getFeatureBean(url).getBc())) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, android.R.color.white));
        } else {
            toolbar.setBackgroundColor(statusBarColor);
        }

        // 设置状态栏
        if (0 == getFeatureBean(url).getTh()) {
            //设置状态栏
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(statusBarColor);
                // Android6.0+以后新增，状态栏字体图标变为黑色
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
                    if ( 0 == getFeatureBean(url).getMt() ) {
                        uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }else {
                        uiOptions &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                    getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                }
            }
        } else {
            //fitsSystemWindows application 4.4及以上才有效
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // 将WebView和错误页的顶部对齐到根布局顶部
                ConstraintSet constraintSet = new ConstraintSet();
                // 3 is ConstraintSet.TOP; pinning both views to the root's top lets the page
                // scroll under the transparent toolbar.
                constraintSet.clone(rootLayout);
                constraintSet.connect(webView.getId(), 3, rootLayout.getId(), 3);
                constraintSet.connect(errorContainer.getId(), 3, rootLayout.getId(), 3);
                constraintSet.applyTo(rootLayout);
            }
            //监听滚动以渐变Toolbar及状态栏颜色
            webView.setOnScrollChangedListener(this);
        }

        // 设置导航图标颜色
        Drawable drawable = toolbar.getNavigationIcon();
        // Tints the close icon with the titleColor chosen by applyColorScheme.
        if (drawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                drawable.setTint(titleColor);
            } else {
                drawable.mutate().setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    //界面特性存储类，用于存储H5的颜色以及是否全屏等特性
    public ZDMWebFeatureBean getFeatureBean(String url) {
        // Once cached, the url argument is ignored. A missing parameter yields null, for which
        // Gson returns null, and malformed JSON throws and is caught; both end in a bean from the
        // no-arg constructor.
        if (zdmWebFeatureBean != null) {
            return zdmWebFeatureBean;
        }
        try {
            String feature = Uri.parse(url).getQueryParameter("zdm_feature");
            zdmWebFeatureBean = new Gson().fromJson(feature, ZDMWebFeatureBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (zdmWebFeatureBean == null) {
            zdmWebFeatureBean = new ZDMWebFeatureBean();
        }
        return zdmWebFeatureBean;
    }

    // 根据页面特性计算标题、Toolbar及状态栏颜色
    public void applyColorScheme(Context context) {
        //fitsSystemWindows环境下背景全透明
        if (1 == getFeatureBean(url).getTh()) {
            //默认值white，如果有H5协议传过来，适配H5的黑色图标
            if (0 == getFeatureBean(url).getTt()) {
                titleColorStart = ContextCompat.getColor(context, android.R.color.white);
            } else {
                titleColorStart = ContextCompat.getColor(context, R.color.color333);
            }
            titleColor = titleColorStart;
            //toolbar彻底显示时的颜色
            if (0 == getFeatureBean(url).getMt()) {
                titleColorEnd = ContextCompat.getColor(context, R.color.color333);//默认黑色，如果有H5协议传进来，适配H5的暗色
            } else {
                titleColorEnd = ContextCompat.getColor(context, android.R.color.white);
            }
            if (TextUtils.isEmpty(getFeatureBean(url).getBc())) {
                if (0 == getFeatureBean(url).getMt()) {
                    toolbarColorScrolled = ContextCompat.getColor(context, android.R.color.white);
                } else {
                    toolbarColorScrolled = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                }
            } else {
                try {
                    // For example "#FF0000" parses to opaque red, while "#12" throws and takes the
                    // getMt fallback.
                    toolbarColorScrolled = Color.parseColor(getFeatureBean(url).getBc());
                } catch (Exception e) {
                    if (0 == getFeatureBean(url).getMt()) {
                        toolbarColorScrolled = ContextCompat.getColor(context, android.R.color.white);
                    } else {
                        toolbarColorScrolled = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                    }
                }
            }

            statusBarColor = ContextCompat.getColor(context, android.R.color.transparent);
        } else {
            // Otherwise the fixed title colour follows getMt, and getBc sets the one bar colour
            // with the same parse and fallback rules.
            if (0 == getFeatureBean(url).getMt()) {
                titleColor = ContextCompat.getColor(context, R.color.color333);
            } else {
                titleColor = ContextCompat.getColor(context, android.R.color.white);
            }
            if (!TextUtils.isEmpty(getFeatureBean(url).getBc())) {
                try {
                    statusBarColor = Color.parseColor(getFeatureBean(url).getBc());
                } catch (Exception e) {
                    if (0 == getFeatureBean(url).getMt()) {
                        statusBarColor = ContextCompat.getColor(context, android.R.color.white);
                    } else {
                        statusBarColor = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                    }
                }
            } else {
                if (0 == getFeatureBean(url).getMt()) {
                    statusBarColor = ContextCompat.getColor(context, android.R.color.white);
                } else {
                    statusBarColor = ContextCompat.getColor(context, R.color.bg_toolbar_dark);
                }
            }
        }
    }

    @Override
    public void onScrollChanged(int verticalOffset, int totalScrollRange) {
        // Only full-bleed pages fade; a missing toolbar also ends the call.
        if (toolbar == null ||  getFeatureBean(url).getTh()  == 0) {
            return;
        }
        int colorChanged;
        // Example with scrollRange 300: offset 0 is fully transparent, 300 or more is
        // toolbarColorScrolled, and 150 gives alpha 150*255/300 = 127.5, truncated to 127, keeping
        // the RGB of toolbarColorScrolled.
        if ( 0 == verticalOffset ) {
            colorChanged = ContextCompat.getColor(this, android.R.color.transparent);
        }else if (verticalOffset >= scrollRange) {
            colorChanged = toolbarColorScrolled;
        }else {
            int alpha = (int) (verticalOffset * 255.0F / scrollRange);
            //合成statusbar color
            colorChanged = androidx.core.graphics.ColorUtils.setAlphaComponent(this.toolbarColorScrolled, alpha);
        }
        // The toolbar and status bar are repainted only when the computed colour changes.
        if (colorChanged != statusBarColor) {
            statusBarColor = colorChanged;
            toolbar.setBackgroundColor(statusBarColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(statusBarColor);
            }
        }

        int titleTextColorChanged;
        // 超过50%的显示区域设为终态色
        if ( verticalOffset  / (double)scrollRange > 0.5 ) {
            titleTextColorChanged = titleColorEnd;
            toolbar.setTitleTextColor(titleColor);
        } else {
            titleTextColorChanged = titleColorStart;
            toolbar.setTitleTextColor(ContextCompat.getColor(HybridActivity.this,android.R.color.transparent));
        }
        // Icon tint, menu refresh and status bar flags are redone only when the chosen title
        // colour differs from the current one, normally once per crossing of the halfway point.
        if ( titleTextColorChanged != titleColor ) {
            titleColor = titleTextColorChanged;
            Drawable drawable = toolbar.getNavigationIcon();
            if (drawable != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    drawable.setTint(titleColor);
                } else {
                    drawable.mutate().setColorFilter(titleColor, PorterDuff.Mode.SRC_ATOP);
                }
            }

            // Makes onPrepareOptionsMenu re-tint the menu icons with the new titleColor.
            supportInvalidateOptionsMenu();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

                // Flags are rebuilt from scratch while keeping the full-bleed layout. Past
                // halfway, getMt 0 gives dark icons, and below halfway getTt 1 does; at exactly
                // 0.5 neither adds it, so icons are light.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;//SYSTEM_UI_FLAG_LAYOUT_STABLE 状态栏按固定方式占位，不随隐藏和显示而改变ContentView的位置
                if ( verticalOffset  / (double)scrollRange > 0.5 ) {
                    if ( 0 == getFeatureBean(url).getMt() ) {
                        uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    }
                } else if ( verticalOffset  / (double)scrollRange < 0.5 ) {
                    if ( 1 == getFeatureBean(url).getTt() ) {
                        uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;//状态栏变为黑色字体
                    }
                }

                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        }
    }

    public boolean handleTelLink(WebView webView, WebResourceRequest request) {
        // tel: links go to a VIEW intent and return true to report the load as handled; any other
        // URL returns false.
        if (request.getUrl().toString().startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    // 页面加载失败时显示错误页，已显示过则重新可见
    public static void showLoadFailed(HybridActivity activity, WebView view, int errorCode, String description, String failingUrl) {
        // The first call inflates load_failed into errorContainer and wires the reload button.
        // Inflating with a parent attaches the layout and returns that parent, so errorView holds
        // errorContainer itself. Later calls only show it again and re-enable the button.
        activity.failedUrls.remove(failingUrl);
        View errorView = activity.errorView;
        if (errorView == null) {
            activity.errorView = LayoutInflater.from(activity).inflate(R.layout.load_failed, activity.errorContainer);
            activity.reloadButton = activity.errorView.findViewById(R.id.btn_reload);
            activity.reloadButton.setOnClickListener(new ReloadClickListener(activity));
        } else {
            errorView.setVisibility(View.VISIBLE);
            activity.reloadButton.setClickable(true);
        }
    }
}
