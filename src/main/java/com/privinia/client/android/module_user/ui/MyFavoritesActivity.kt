/*
 * Hosts the Flutter favorites page in a fragment and answers its "requestMyFavorites" call by
 * posting the call's arguments to the favorites endpoint. Replies go through
 * ResultSuccessMapListener or ResultErrorListener.
 */
package com.privinia.client.android.module_user.ui

import android.annotation.SuppressLint
import android.os.Bundle
import app.user.listener.ResultErrorListener
import app.user.listener.ResultSuccessMapListener
import app.cache.ApiClient
import app.account.UserAccount
import com.privinia.client.android.module_user.R
import com.privinia.zzkit.flutter_support.FlutterHybridActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

//我的收藏
class MyFavoritesActivity : FlutterHybridActivity() {
    /**
     * Only the latest favorites request is kept, so it can be cancelled on a repeat call or when
     * the page is destroyed.
     */
    private var favoritesRequest: Disposable? = null
    override fun getPageUrl(): String {
        return "flutter://user_center/favorites"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_comments)

        // Only a fresh start adds the fragment; after recreation the fragment manager restores the
        // existing one.
        if (savedInstanceState == null) {
            @Suppress("DEPRECATION") val fragment = UserAccount.createFragment(getPageUrl())
            supportFragmentManager.beginTransaction()
                .add(R.id.content, fragment, null)
                .commit()
        }
    }

    @SuppressLint("CheckResult")
    override fun onFlutterMethodCall(call: MethodCall, result: MethodChannel.Result): Boolean {
        if (call.method == "requestMyFavorites") {
            favoritesRequest?.dispose()
            // Arguments are cast unchecked to a string map and the response is read as a raw map.
            // The request runs on IO and replies arrive on the main thread.
            favoritesRequest = ApiClient.getInstance()
                .request("https://api.portal.example/v1/user/favorites/index", call.arguments as MutableMap<String, String>?, MutableMap::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(
                    ResultSuccessMapListener(result), ResultErrorListener(result)
                )
            return true
        }
        // Any other method returns false, so it is not handled by this activity.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        favoritesRequest?.dispose()
    }
}
