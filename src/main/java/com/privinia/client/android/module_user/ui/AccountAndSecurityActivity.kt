/*
 * Shows the account and security settings and drives binding of a third-party login. Creation
 * finds the menu rows, routes their clicks to this activity and calls loadBindStatus, which also
 * runs on every resume. That method refreshes user info, fetches bind status on the IO scheduler
 * and hands the response to BindStatusConsumer on the main thread. The bind row either confirms an
 * unbind or starts social authorization, and every request's Disposable joins one
 * CompositeDisposable that onDestroy disposes, so no callback reaches a destroyed activity.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import share.sheet.SocialFeaturesManager
import app.user.listener.AccountRefreshRunnable
import app.user.listener.AccountSecurityCloseListener
import app.user.listener.AccountSocialAuthCallback
import app.user.listener.BindErrorConsumer
import app.user.listener.BindResultConsumer
import app.user.listener.BindStatusConsumer
import app.user.listener.IgnoreErrorConsumer2
import app.user.listener.NoOpStringCallback
import app.user.listener.ThirdPartyBindCallback
import app.user.listener.UnbindErrorConsumer
import app.user.listener.UnbindResultConsumer
import app.util.JsonUtils
import app.util.ToastUtils
import app.cache.ApiClient
import app.cache.RedirectHandler
import app.bask.imagevideo.DialogBuilder
import app.account.UserAccount
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.beans.BindStatusResponse
import com.privinia.client.android.module_user.ui.views.SettingItemView
import com.privinia.client.android.socialsdk.bean.SocialAuthReqBean
import com.privinia.core.compat.common.bean.BaseBean
import com.privinia.zzkit.bean.RouterParams
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.HashMap

class AccountAndSecurityActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var loadingContainer: View

    private lateinit var changePasswordMenu: SettingItemView

    /**
     * These accessors expose the lateinit views outside the activity; calling them before onCreate
     * assigns the fields throws UninitializedPropertyAccessException.
     */
    fun getBindWechatMenu(): SettingItemView {
        return bindWechatMenu
    }

    fun getLoadingContainer(): View {
        return loadingContainer
    }

    private lateinit var bindWechatMenu: SettingItemView

    private lateinit var logoutAccountMenu: SettingItemView

    /**
     * Each slot holds the latest request of one kind, so a new call can dispose the previous one
     * before starting; the composite below also owns them all for teardown.
     */
    private var bindStatusDisposable: Disposable? = null

    private var bindAccountDisposable: Disposable? = null

    private var unbindAccountDisposable: Disposable? = null

    private val disposables = CompositeDisposable()

    /**
     * Runs from onCreate and again from every onResume, so on first launch the second call
     * disposes the first bind-status request. Errors go to IgnoreErrorConsumer2.
     */
    fun loadBindStatus() {
        UserAccount.requestUserInfo(AccountRefreshRunnable(this))

        bindStatusDisposable?.dispose()
        bindStatusDisposable = ApiClient.getInstance()
            .request("https://api.portal.example/v1/user/bind/bind_status", HashMap(), BindStatusResponse::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BindStatusConsumer(this), IgnoreErrorConsumer2)
        bindStatusDisposable?.let { disposables.add(it) }

        logoutAccountMenu.subTitle = "注销账号无法恢复，请谨慎操作"
    }

    /**
     * Reads the cached user JSON. The subtitle becomes "修改" only when data.is_has_old_pwd is the
     * string "1"; any other value, a missing field or a null at any step gives "设置".
     */
    fun updatePasswordSubtitle() {
        val userInfo: String? = UserAccount.getUserDataJson()
        val obj: JsonObject? = JsonUtils.parseJsonObject(userInfo)
        val isHasOldPwd: String? =
            obj?.getAsJsonObject("data")?.get("is_has_old_pwd")?.getAsString()
        if (TextUtils.equals("1", isHasOldPwd)) {
            changePasswordMenu.subTitle = "修改"
        } else {
            changePasswordMenu.subTitle = "设置"
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.menu_change_password -> {
                RedirectHandler.withParams(RouterParams())
                    .openLink(this, "https://m.portal.example/h5/setup/password")
            }
            R.id.menu_change_mobile -> {
                RedirectHandler.withParams(RouterParams())
                    .openLink(this, "https://m.portal.example/h5/setup/mobile")
            }
            R.id.menu_bind_wechat -> {
                // While the loading container is visible, a bind or unbind request is running and
                // the tap is ignored. The click is tracked before returning because the early
                // return skips the tracking call at the end.
                if (loadingContainer.getVisibility() != View.GONE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // The subtitle text decides the action: "已绑定" opens a confirmation whose positive
                // button hands "weixin" to ThirdPartyBindCallback, and any other text starts
                // authorization.
                if (bindWechatMenu.getSubTitle() == "已绑定") {
                    val dialog = DialogBuilder(this)
                    dialog.setStyle(1)
                        .setMessage("要解除与第三方账号的绑定吗？")
                        .setGravity(Gravity.CENTER)
                        .setPositiveButton(
                            "解除绑定",
                            ThirdPartyBindCallback(this, "weixin")
                        )
                        .setNegativeButton(
                            "取消",
                            NoOpStringCallback
                        )
                        .create()
                    dialog.show()
                } else {
                    // The same platform code goes to the install check and to the auth request;
                    // without the app installed, only a warning toast is shown.
                    if (SocialFeaturesManager.getInstance()
                            .isPlatformInstalled(this, 1)
                    ) {
                        val reqBean: SocialAuthReqBean = SocialAuthReqBean(1)
                        SocialFeaturesManager.getInstance()
                            .authorize(this, reqBean, AccountSocialAuthCallback(this))
                    } else {
                        ToastUtils.showWarningToast(this, "未检测到微信客户端，请安装后重试")
                    }
                }
            }
            R.id.menu_logout_account -> {
                RedirectHandler.withParams(RouterParams())
                    .openLink(this, "https://m.portal.example/h5/setup/cancellation")
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_accont_and_security)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(AccountSecurityCloseListener(this))
        // These lateinit fields must be assigned before loadBindStatus runs, since it writes
        // logoutAccountMenu.subTitle.
        loadingContainer = findViewById(R.id.v_container_loading)
        changePasswordMenu = findViewById(R.id.menu_change_password)
        logoutAccountMenu = findViewById(R.id.menu_logout_account)
        changePasswordMenu.setOnClickListener(this)
        bindWechatMenu = findViewById(R.id.menu_bind_wechat)
        bindWechatMenu.setOnClickListener(this)
        logoutAccountMenu.setOnClickListener(this)
        findViewById<View>(R.id.menu_change_mobile)?.setOnClickListener(this)

        loadBindStatus()
    }

    /**
     * Shows the loading container and posts the credentials, sending force as its decimal string
     * under is_unbind_old, so 1 becomes "1". BindResultConsumer receives platform, openId and
     * accessToken along with the result; nothing in this method hides the loading container again.
     */
    fun bindAccount(platform: String, openId: String, accessToken: String, force: Int) {
        bindAccountDisposable?.dispose()
        loadingContainer.setVisibility(View.VISIBLE)
        val params: MutableMap<String, String> = HashMap()
        params.put("platform", platform)
        params.put("access_token", accessToken)
        params.put("openid", openId)
        params.put("is_unbind_old", force.toString() + "")
        bindAccountDisposable =
            ApiClient.getInstance().request("https://api.portal.example/v1/user/bind/index", params, BaseBean::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    BindResultConsumer(this, platform, openId, accessToken),
                    BindErrorConsumer(this)
                )
        bindAccountDisposable?.let { disposables.add(it) }
    }

    /**
     * Follows the same pattern as bindAccount with only the platform in the body; results go to
     * UnbindResultConsumer and UnbindErrorConsumer.
     */
    fun unbindAccount(platform: String) {
        unbindAccountDisposable?.dispose()
        loadingContainer.setVisibility(View.VISIBLE)
        val params: MutableMap<String, String> = HashMap()
        params.put("platform", platform)
        unbindAccountDisposable =
            ApiClient.getInstance().request("https://api.portal.example/v1/user/bind/unbind", params, BaseBean::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnbindResultConsumer(this), UnbindErrorConsumer(this))
        unbindAccountDisposable?.let { disposables.add(it) }
    }

    override fun onDestroy() {
        // Disposing the composite before super cancels every pending request, and a disposed
        // CompositeDisposable also disposes anything added to it later.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        loadBindStatus()
    }
}
