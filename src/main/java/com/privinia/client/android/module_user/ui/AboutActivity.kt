/*
 * Shows the about page. Creation makes the status bar see-through and installs the toolbar as the
 * action bar, with an up arrow that closes through AboutCloseListener. It then fills in the
 * privacy label, the version text and an icon whose resource id is read from a cache, falling back
 * to 0. The contact row opens a dialog, while the agreement and policy rows build a page link
 * carrying the app name and pass it to RedirectHandler.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.TargetApi
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.user.listener.AboutCloseListener
import app.user.listener.ContactUsDialogFragment
import app.cache.RedirectHandler
import app.common.CookieUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.module_user.R
import com.privinia.core.zzcache.MCacheImpl
import com.privinia.zzkit.bean.RouterParams

open class AboutActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Only used below Android M, where the window flag makes the status bar translucent instead of
     * coloring it.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setTranslucentStatusBar() {
        // 透明状态栏
        window.setFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 23 the bar is painted transparent with dark icons, and the layout flags let
        // content draw beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
            this.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        } else {
            setTranslucentStatusBar()
        }
        setContentView(R.layout.activity_about)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(null)

        toolbar?.setNavigationOnClickListener(AboutCloseListener(this))

        //点击事件
        findViewById<View>(R.id.menu_constact)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_user_agreement)?.setOnClickListener(this)
        findViewById<View>(R.id.tv_privacy_policy)?.setOnClickListener(this)
        findViewById<View>(R.id.textView7)?.setOnClickListener(this)

        // The privacy label is a format string whose placeholder receives the app name, so the
        // text follows whatever app_name resolves to.
        val uri: String = String.format(
            resources.getString(R.string.lable_privacy_policy),
            resources.getString(R.string.app_name)
        )
        findViewById<TextView>(R.id.tv_privacy_policy)?.text = uri

        // 版本号
        findViewById<TextView>(R.id.tv_version)?.text = "Ver:1.1.20"

        //应用图标
        findViewById<ImageView>(R.id.imageView1)?.setImageBitmap(
            BitmapFactory.decodeResource(
                resources,
                MCacheImpl("key_saas_login_config_follow_device_cache").getInt("key_saas_application_icon", 0)
            )
        )

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Set once onCreate has installed the support action bar; the title joins a fixed prefix
        // to the app name.
        supportActionBar?.title = "关于" + resources.getString(R.string.app_name)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view gives a null id and matches no branch, but it still reaches the tracking
        // call below.
        when (v?.id) {
            R.id.menu_constact -> {
                val dialog: ContactUsDialogFragment = ContactUsDialogFragment.newInstance()
                dialog.show(supportFragmentManager, "constact_us")
            }
            R.id.tv_user_agreement -> {
                // The app name comes from the shared base resources and is encoded by CookieUtils
                // before it is appended as the app_name query value; the privacy branch builds its
                // link the same way.
                var uri: String = "https://www.portal.example/user_agreement.html?app_name=" +
                    CookieUtils.encodeValue(resources.getString(com.privinia.zzkit.base.R.string.app_name))
                RedirectHandler.withParams(RouterParams())
                    .openLink(this, uri)
            }
            R.id.tv_privacy_policy -> {
                var uri: String = "https://www.portal.example/privacy_agreement.html?app_name=" +
                    CookieUtils.encodeValue(resources.getString(com.privinia.zzkit.base.R.string.app_name))
                RedirectHandler.withParams(RouterParams())
                    .openLink(this, uri)
            }
        }
        // Runs after every branch, so each click is reported once whichever row was tapped.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
