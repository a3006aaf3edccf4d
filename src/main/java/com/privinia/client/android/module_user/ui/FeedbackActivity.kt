/*
 * Hosts a Flutter feedback page in a fragment and answers its "submitFeedback" call by posting the
 * call's arguments to the suggestions endpoint, replying through MapSuccessConsumer or
 * ResultErrorConsumer. A repeat call disposes the previous submission before starting a new one.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.SuppressLint
import android.os.Bundle
import app.user.listener.MapSuccessConsumer
import app.user.listener.ResultErrorConsumer
import app.cache.ApiClient
import app.account.UserAccount
import com.privinia.client.android.module_user.R
import com.privinia.zzkit.flutter_support.FlutterHybridActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class FeedbackActivity : FlutterHybridActivity() {

    private var submitRequest: Disposable? = null

    @SuppressLint("CheckResult")
    override fun onFlutterMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean {
        // Any other method name returns false, leaving the call unhandled here.
        if (call.method == "submitFeedback") {
            submitRequest?.dispose()
            // Arguments are cast unchecked to a string map, and the response is read as a raw map.
            // subscribeOn still moves the request to the IO scheduler although it follows
            // observeOn, because it applies upstream wherever it sits.
            submitRequest =
                ApiClient.getInstance()
                    .request(
                        "https://api.portal.example/v1/cms/suggestions/send_suggestions",
                        call.arguments as MutableMap<String, String>?,
                        MutableMap::class.java
                    )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(MapSuccessConsumer(result), ResultErrorConsumer(result))
            return true
        }
        return false
    }

    override fun getPageUrl(): String {
        return "flutter://user_center/feedback"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_comments)

        // On recreation the fragment manager restores the fragment it already holds, so adding
        // only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION") val fragment = UserAccount.createFragment(getPageUrl())
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment, null)
                .commit()
        }
    }

    /**
     * Destroying cancels the submission, so its result callback is never invoked after the page is
     * gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        submitRequest?.dispose()
    }
}
