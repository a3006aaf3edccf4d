/*
 * Hosts the home screen: a tab bar, a paged home feature loaded from JSON configs through
 * MainTabViewModel, and a side filter drawer fragment. onCreate restores the tab index, installs
 * the drawer and subscribes to EventBus. It then forwards any deep link in the "scheme" extra to
 * the router, fetches remote app flags and may show a push prompt. EventBus events close the
 * drawer and handle login, redirect and logout until onDestroy unregisters. currentIndex is shared
 * by tab selection, state saving and restore. Back closes an open drawer first, then needs a
 * second press within two seconds to leave.
 */
package com.privinia.client.bjxq.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Choreographer;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.privinia.client.xins.R;
import com.privinia.core.lego.widget.FeatureView;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.core.zzcache.MCacheImpl;
import com.privinia.zzkit.base.BaseActivity;
import com.privinia.zzkit.base.RP;
import com.privinia.zzkit.bean.PropertiesBean;
import com.privinia.zzkit.bean.RouterParams;

import app.home.data.HomeFeature;
import app.home.databinding.DrawerFeatureBinding;
import app.main.listener.ConfirmDialogListener;
import app.main.listener.DrawerListener;
import app.main.listener.FrameRateLogger;
import app.main.listener.LoginStatusListener;
import app.main.listener.MainTabViewModel;
import app.main.listener.PushSettingsPresenter;
import app.core.home.tab.TabSelectListener;
import app.common.Logger;
import app.cache.ApiClient;
import app.cache.CacheProvider;
import app.cache.RedirectHandler;
import app.dialog.task.DialogConfig;
import app.filter.model.BooleanPair;
import app.filter.model.FilterParams;
import app.filter.popup.FilterFragment;
import app.filter.popup.PriceRangeHelper;
import app.filter.popup.PriceRangeListener;
import app.login.LoginManager;
import app.util.ToastUtils;
import app.common.saas.login.event.LoginEvent;
import app.account.UserAccount;
import app.base.common.util.StringUtils;
import app.permission.PermissionHelper;
import app.prefs.AppPreferences;
import app.router.RouterManager;
import app.router.impl.RouterService;
import app.core.base.tab.feature.TabFeature;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(extras = 4, path = "/base/home")
public class MainActivity extends BaseActivity<DrawerFeatureBinding> implements TabSelectListener, PriceRangeListener {
    /**
     * View model that loads a home config file and posts the tab event that builds the tabs and
     * pages.
     */
    public MainTabViewModel configLoader;
    /**
     * Index of the page last shown; saved under "index" and used again after the activity is
     * recreated.
     */
    public int currentIndex;
    public DrawerLayout drawerLayout;
    public FilterFragment filterDrawerFragment;
    /**
     * Time of the last Back press that showed the exit toast. Starting at 0 makes the first press
     * always show the toast.
     */
    public long lastBackPressTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 获取 MainTabViewModel 实例并初始化配置加载器
        configLoader = getViewModelProvider(new MainTabViewModel.MainTabViewModelFactory())
                .get(MainTabViewModel.class);

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        // The drawer is driven only from code: onPriceRangeChanged opens it, and a FilterParams
        // event or Back closes it.
        drawerLayout.setDrawerLockMode(1);

        // 设置 ViewModel
        getBinding().setViewModel(configLoader);

        boolean isRestored = (savedInstanceState != null && savedInstanceState.containsKey("index"));
        // Uses the saved index only when the bundle really holds "index"; a fresh start or a
        // bundle without that key starts on page 0.
        currentIndex = isRestored ? savedInstanceState.getInt("index") : 0;

        configLoader.postTabEvent(this, "home_config_1.json", currentIndex);
        // After recreation the pager is scrolled back to the saved page. onTabSelected does
        // nothing while the home feature is not yet available.
        if (savedInstanceState != null) onTabSelected(null, currentIndex);

        // 初始化 Drawer
        initDrawableLayout();
        drawerLayout.addDrawerListener(new DrawerListener(this));

        // 上报应用安装事件
        if (getResources().getBoolean(R.bool.isQ) || PermissionHelper.hasPermission(this, "android.permission.READ_PHONE_STATE")) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("DownloadChannel", "XXX");
                SensorsDataAPI.sharedInstance().trackAppInstall(properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Handles a deep link forwarded by SchemeActivity in the "scheme" extra on first launch.
        // onNewIntent covers later launches.
        openSchemeUrl(getIntent());

        // 发起网络请求，获取应用配置
        ApiClient.getInstance().request("https://union-api.example/v1/cms/common/config_app", null, PropertiesBean.class)
                .observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(response -> {
                    // Each flag is true only when the server sends the string "1". Both are stored
                    // for later launches and posted as a BooleanPair, editor button first and push
                    // second, for live subscribers. A failed response leaves the stored values
                    // unchanged.
                    if (response.isSuccess() && response.getData() != null) {
                        AppPreferences.preferences.putBoolean("is_show_editor_button", TextUtils.equals(response.getData().isShowEditorButton, "1"));
                        AppPreferences.preferences.putBoolean("is_enable_umeng_push", TextUtils.equals(response.getData().isEnableUmengPush, "1"));
                        EventBus.getDefault().post(new BooleanPair(TextUtils.equals(response.getData().isShowEditorButton, "1"), TextUtils.equals(response.getData().isEnableUmengPush, "1")));
                    }
                });

        // 检查用户登录并决定是否展示推送框
        boolean isPushEnabled = (TextUtils.equals("1", AppPreferences.preferences.getString("is_push", "1")) &&
                AppPreferences.preferences.getBoolean("is_enable_umeng_push", false));

        // The prompt needs a logged-in user, "is_push" equal to "1" (the default) and push enabled
        // remotely. It is skipped once UserAccount reports it was already shown.
        if (UserAccount.isLoggedIn() && isPushEnabled && !UserAccount.isPushDialogShown()) {
            DialogConfig dialogConfig = new DialogConfig(this);
            dialogConfig.animated = false;
            List<String> buttonLabels = Arrays.asList(new String[] { "去开启" });
            ConfirmDialogView confirmDialogView = StringUtils.createConfirmDialog(this, 0, "", "开启推送通知，及时获取最新好价、优惠券领取信息", null);
            confirmDialogView.setButtons(buttonLabels);
            confirmDialogView.setPopupInfo(dialogConfig);
            confirmDialogView.setListener(new ConfirmDialogListener(this));
            confirmDialogView.setDialogCallback(new PushSettingsPresenter(this));
            confirmDialogView.show();
        }
    }

    /**
     * Turns the "scheme" extra into a router navigation. RP.getAppScheme derives the route, and an
     * empty result means nothing opens. Each query parameter is copied as a string extra, so
     * "?id=7&from=push" adds id="7" and from="push". A URI without a query still navigates, just
     * with no extras.
     */
    public final void openSchemeUrl(Intent intent) {
        String schemeUrl = intent.getStringExtra("scheme");
        if (schemeUrl != null) {
            Uri uri = Uri.parse(schemeUrl);
            String realUrl = RP.getAppScheme(uri);
            if (!TextUtils.isEmpty(realUrl)) {
                Set<String> params = uri.getQueryParameterNames();
                if (params != null) {
                    Postcard postcard = ((RouterService)RouterManager.getRouter()).build(realUrl).postcard;
                    Iterator<String> iterator = params.iterator();
                    while (iterator.hasNext()) {
                        String queryParameter = iterator.next();
                        postcard.withString(queryParameter, uri.getQueryParameter(queryParameter));
                    }
                    postcard.navigation(this);
                }
            }
        }
    }

    @Override
    public void onTabReselected(View view, int position) {}

    @Override
    public void onTabSelected(View view, int position) {
        // The home feature may not be ready yet. In that case neither the page nor currentIndex
        // changes.
        HomeFeature feature = (HomeFeature)((FeatureView)findViewById(R.id.homeFeature)).getFeature();
        if (feature != null) {
            feature.scrollToPage(position);
            currentIndex = position;
        }
    }

    @Override
    public boolean interceptTabSelect(View view, int position) {
        HomeFeature feature = (HomeFeature)((FeatureView)findViewById(R.id.homeFeature)).getFeature();
        // Selecting the last tab while logged out is blocked. Login starts instead, and the
        // listener receives the wanted position, so a true return keeps the tab bar on the current
        // tab.
        if (position == feature.getLastIndex() && !UserAccount.isLoggedIn()) {
            LoginManager.getInstance().login(this, new LoginStatusListener(this, position));
            return true;
        }
        return false;
    }

    /**
     * Moves both the tab bar and the home pager to tabIndex. Any error here is printed and
     * swallowed, so a bad index or a feature that is not ready leaves the screen as it was.
     */
    public void selectTab(int tabIndex) {
        try {
            FeatureView tabFeatureView = (FeatureView)findViewById(R.id.tabFeature);
            TabFeature tabFeature = (TabFeature)tabFeatureView.getFeature();
            tabFeature.setCurrentIndex(tabIndex);
            FeatureView featureView = (FeatureView)findViewById(R.id.homeFeature);
            HomeFeature feature = (HomeFeature)featureView.getFeature();
            if (feature != null) feature.scrollToPage(tabIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRangeReset() {
        PriceRangeHelper.attachListener(this);
    }

    @Subscribe
    public void receiverDrawerFilter(FilterParams filterDrawerEvent) {
        if (drawerLayout == null) return;
        drawerLayout.closeDrawer(5);
    }

    @Override
    public void onPriceRangeChanged(String startPriceShow, String endPriceShow) {
        if (!TextUtils.isEmpty(endPriceShow)) Logger.log("111111", "从Pop查看更多过来的 = " + endPriceShow);
        // Opens the drawer, then fills the filter fragment with the chosen price range, so the
        // drawer shows those values.
        drawerLayout.openDrawer(5);
        if (filterDrawerFragment != null) filterDrawerFragment.restoreFilter(startPriceShow, endPriceShow);
    }

    @Subscribe
    private void initDrawableLayout() {
        FilterFragment drawerFragment;
        // Looks the fragment up by tag first, so after recreation the instance the fragment
        // manager restored is reused instead of a duplicate being created.
        filterDrawerFragment = (FilterFragment)getSupportFragmentManager().findFragmentByTag("filter_drawer");
        if (filterDrawerFragment == null) {
            drawerFragment = new FilterFragment();
            Bundle bundle = new Bundle();
            drawerFragment.setArguments(bundle);
            filterDrawerFragment = drawerFragment;
        }
        // Adds the fragment only if it is not already attached. This keeps two copies out of
        // frame_drawer.
        if (!filterDrawerFragment.isAdded()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.frame_drawer, filterDrawerFragment, "filter_drawer");
            fragmentTransaction.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChanged(LoginEvent event) {
        // Runs on the main thread. Only a success while UserAccount reports logged in does
        // anything: it ties analytics to the user id, and failures there are printed so the
        // session refresh below still runs.
        if (event.type == LoginEvent.LOGIN_SUCCESS) {
            if (UserAccount.isLoggedIn()) {
                try {
                    SensorsDataAPI api = SensorsDataAPI.sharedInstance();
                    MCacheImpl cache = new MCacheImpl("cache_compat");
                    new CacheProvider.UserHomeHelper(cache);
                    api.login(UserAccount.getUserId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                UserAccount.clearSession();
                UserAccount.refreshLoginState(this);
            }
        } else if (event.type == LoginEvent.REDIRECT) {
            // Opens the link carried by the event, then starts the login screen on top of it.
            RedirectHandler.withParams(new RouterParams()).openLink(this, event.url);
            UserAccount.openLogin(this, false);
        } else if (event.type == LoginEvent.LOGOUT) {
            UserAccount.clearSession();
            UserAccount.refreshLoginState(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    @SuppressLint({"NonConstantResourceId"})
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each menu item reloads the home from another config file and always resets to page 0.
        // action1 also starts frame-rate logging. Any item other than action1 or action2 loads
        // config 3.
        switch (item.getItemId()) {
            case R.id.action1:
                Choreographer.getInstance().postFrameCallback(new FrameRateLogger(MainActivity.this));
                Log.i("MainActivity", "action1");
                configLoader.postTabEvent(MainActivity.this, "home_config_1.json", 0);
                break;
            case R.id.action2:
                Log.i("MainActivity", "action2");
                configLoader.postTabEvent(MainActivity.this, "home_config_2.json", 0);
                break;
            default:
                Log.i("MainActivity", "action3");
                configLoader.postTabEvent(MainActivity.this, "home_config_3.json", 0);
                break;
        }
        // The base result is kept and returned after the menu click is reported to analytics.
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the Back press for itself, so closing it never counts toward the
        // exit timing.
        if (drawerLayout.isDrawerOpen(5)) {
            drawerLayout.closeDrawer(5);
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a toast press at 10000 ms, then another at 11500 ms, gives a difference of
        // 1500, which is under 2000, so the activity exits. A press at 12500 ms would show the
        // toast again and restart the window.
        if (now - lastBackPressTime < 2000L) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        ToastUtils.showToast(this, getString(R.string.doublepress_exit));
        lastBackPressTime = now;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("index", currentIndex);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without "index" selects tab 0, so every new intent moves the tab bar before
        // any deep link is opened.
        int index = intent.getIntExtra("index", 0);
        selectTab(index);
        openSchemeUrl(intent);
    }
}
