/*
 * Shows and edits the user's push notification setting with one switch. onCreate fetches the
 * current setting on an IO thread and hands the result or error, on the main thread, to consumers
 * built from this activity. When the user toggles the switch, the new value is posted together
 * with the device identity in the same way. Every subscription goes into one CompositeDisposable
 * that is cleared in onDestroy, so pending requests stop delivering to a destroyed activity.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import app.account.UserAccount
import app.cache.ApiClient
import app.prefs.AppPreferences
import app.user.listener.PushSettingsBackListener
import app.user.listener.PushSettingsErrorConsumer
import app.user.listener.PushSettingsLoadConsumer
import app.user.listener.PushSettingsLoadErrorConsumer
import app.user.listener.PushSettingsRefreshConsumer
import com.privinia.client.android.module_user.R
import com.privinia.zzkit.bean.PushSettingsBean
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PushSettingsActivity : AppCompatActivity(),
    CompoundButton.OnCheckedChangeListener {

    lateinit var pushSwitch: SwitchCompat

    /**
     * This holds the load subscription and every update subscription; clear disposes them but
     * leaves the container usable for later adds.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_push_settings)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        val bar = supportActionBar
        bar?.setDisplayHomeAsUpEnabled(true)
        bar?.setBackgroundDrawable(null)
        toolbar?.setNavigationOnClickListener(PushSettingsBackListener(this))

        pushSwitch = findViewById(R.id.switch_push)
        // The listener is attached before the load starts, so any later programmatic change to the
        // switch also reaches onCheckedChanged and relies on the pressed check there.
        pushSwitch.setOnCheckedChangeListener(this)

        disposables.add(
            ApiClient.getInstance().requestCached(
                "https://backend.example/v1/cms/push/userinfo",
                null,
                PushSettingsBean::class.java
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    PushSettingsLoadConsumer(
                        this
                    ),
                    PushSettingsLoadErrorConsumer(
                        this
                    )
                )
        )
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only changes made by the user are sent to the server
        if (!buttonView!!.isPressed) {
            return
        }
        disposables.add(
            ApiClient.getInstance().requestCached(
                "https://backend.example/v1/cms/client/update_set",
                mapOf(
                    "device" to UserAccount.getDeviceId(this),
                    "device_type" to "android",
                    "is_push" to if (isChecked) "1" else "0",
                    "umengtoken" to AppPreferences.preferences.getString(
                        "UMENG_PUSH_DEVICE_TOKEN",
                        ""
                    )
                ),
                PushSettingsBean::class.java
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    PushSettingsRefreshConsumer(
                        this
                    ),
                    PushSettingsErrorConsumer(
                        this
                    )
                )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

}
