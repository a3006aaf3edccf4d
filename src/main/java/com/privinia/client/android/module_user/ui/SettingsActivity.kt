/*
 * Main settings screen, where each row opens a sub-screen or a system page, or runs an action such
 * as logout or cache clearing, all dispatched from one onClick by view id. The push row is shown
 * only when a stored preference flag is set. It can later be shown or hidden by BooleanPair
 * events, received on the main thread while the activity is registered on the default EventBus.
 * The image cache size is computed asynchronously on creation and handed to a consumer built from
 * this activity, and both the registration and the size subscription are undone in onDestroy.
 */
package com.privinia.client.android.module_user.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import app.account.UserAccount
import app.base.App
import app.image.load.ImageLoader as ImageCacheManager
import app.login.LoginManager
import app.prefs.AppPreferences
import app.router.RouterManager
import app.router.impl.RouterService
import app.user.listener.ClearCacheRunnable
import app.user.listener.ContactUsDialogFragment
import app.user.listener.IgnoreErrorConsumer
import app.user.listener.SettingsBackListener
import app.user.listener.SettingsCacheSizeConsumer
import app.filter.model.BooleanPair
import common.util.DensityUtil
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.views.SettingItemView
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SettingsActivity : AppCompatActivity(), View.OnClickListener {


    /**
     * The push row's visibility starts from a stored flag and afterwards follows BooleanPair
     * events.
     */
    lateinit var pushItem : SettingItemView
    lateinit var clearCacheItem : SettingItemView

    /**
     * The subscription is kept so the cache size request can be disposed in onDestroy if it is
     * still running.
     */
    private var loadDisposable : Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val bar = supportActionBar
        bar?.setDisplayHomeAsUpEnabled(true)
        bar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(SettingsBackListener(this))

        findViewById<View>(R.id.tv_logout)?.setOnClickListener(this)
        findViewById<View>(R.id.menu_account)?.setOnClickListener(this)
        pushItem = findViewById(R.id.menu_push)
        pushItem.setOnClickListener(this)
        if (AppPreferences.preferences.getBoolean("is_enable_umeng_push", false)) {
            pushItem.visibility = View.VISIBLE
        } else {
            pushItem.visibility = View.GONE
        }
        findViewById<View>(R.id.menu_permissions)?.setOnClickListener(this)
        findViewById<View>(R.id.menu_about)?.setOnClickListener(this)
        findViewById<View>(R.id.menu_feedback)?.setOnClickListener(this)
        clearCacheItem = findViewById(R.id.menu_clear_cache)
        clearCacheItem.setOnClickListener(this)

        // An explicit error consumer is passed so that a failure in the size computation is not
        // reported as an unhandled RxJava error.
        loadDisposable =
            (DensityUtil.getImageLoader() as ImageCacheManager).cacheSizeAsync().subscribe(
                SettingsCacheSizeConsumer(
                    this
                ), IgnoreErrorConsumer
            )

        // The isRegistered check stops a second register call for the same instance, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

    }

    override fun onDestroy() {
        loadDisposable?.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: BooleanPair) {
        if (event.second) {
            if (pushItem.visibility == View.GONE) {
                pushItem.visibility = View.VISIBLE
                return
            }
        }
        if (!event.second) {
            if (pushItem.visibility == View.VISIBLE) {
                pushItem.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        if (R.id.tv_logout == v?.id) {
            // Logout runs first; then the activity finishes and the home route is opened, with
            // this activity as the navigation context.
            LoginManager.getInstance().logout()
            finish()
            (RouterManager.getRouter() as RouterService).build(
                "/base/home"
            ).postcard.navigation(this@SettingsActivity)
        } else if (R.id.menu_account == v?.id) {
            startActivity(Intent(this, AccountAndSecurityActivity::class.java))
        } else if (R.id.menu_push == v?.id) {
            // When notifications are turned off for the app, the push screen is skipped and the
            // system notification settings open instead.
            if (NotificationManagerCompat.from(App.instance).areNotificationsEnabled()) {
                startActivity(Intent(this, PushSettingsActivity::class.java))
            } else {
                UserAccount.openNotificationSettings(this)
            }
        } else if (R.id.menu_permissions == v?.id) {
            startActivity(Intent(this, PermissionsSettingsActivity::class.java))
        } else if (R.id.menu_clear_cache == v?.id) {
            (DensityUtil.getImageLoader() as ImageCacheManager).clearMemory()
            (DensityUtil.getImageLoader() as ImageCacheManager).clearDiskCache()
            // The runnable, built from this activity, is posted on the clicked view and runs one
            // second after both caches were asked to clear.
            v.postDelayed(ClearCacheRunnable(this), 1000L)
        } else if (R.id.menu_feedback == v?.id) {
            startActivity(Intent(this, FeedbackActivity::class.java))
        } else if (R.id.menu_about == v?.id) {
            startActivity(Intent(this, AboutActivity::class.java))
        } else if (R.id.menu_constact == v?.id) {
            ContactUsDialogFragment.newInstance().show(supportFragmentManager,"constact_us")
        }
    }

}
