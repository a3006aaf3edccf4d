/*
 * Shows one user's home page: onCreate binds the views, reads the user id from the launch intent
 * and sets the header and title text by whether that id is the signed-in account's. It then
 * requests the profile and the first feed page through ApiClient, doing the work on an io thread
 * and delivering results on the main thread. Results go to separate consumer and listener classes
 * that are handed this activity, which is why most views and the paging fields are public. page
 * and publishTime carry the paging state between loadFeed calls, and onCreate must have run first
 * because loadFeed reads refresh and userId.
 */
package com.privinia.client.android.module_user.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.privinia.client.android.library.ZZRefreshLayout
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.beans.UserFeedBean
import com.privinia.client.android.module_user.ui.beans.UserInfoBean
import com.privinia.client.zdamo.base.DaMoErrorPage
import com.privinia.zzkit.view.ProgressDialog
import app.util.StatusBarUtils
import app.cache.ApiClient
import feed.adapter.CellTypeAdapter
import app.account.UserAccount
import app.user.listener.IgnoreUserErrorConsumer
import app.user.listener.UserHomeCloseListener
import app.user.listener.UserHomeErrorConsumer
import app.user.listener.UserHomeFeedConsumer
import app.user.listener.UserHomeLoadMoreListener
import app.user.listener.UserHomeRefreshListener
import app.user.listener.UserHomeScrollListener
import app.user.listener.UserHomeSpacingDecoration
import app.user.listener.UserInfoConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Registers the screen with ARouter under this path.
 */
@Route(path = "/user/user_home", extras = 4)
class UserHomeActivity : AppCompatActivity() {

    private lateinit var appBarLayout: AppBarLayout

    lateinit var toolbarLayout: CollapsingToolbarLayout

    lateinit var clTitle: ConstraintLayout
    lateinit var ivBigAvatar: ImageView
    lateinit var tvBigName: TextView

    lateinit var clToolbar: ConstraintLayout
    private lateinit var ivBack: View
    lateinit var tvTitle: TextView

    lateinit var groupUser: Group
    lateinit var ivAvatar: ImageView
    lateinit var tvName: TextView
    private lateinit var tvHeader: TextView
    lateinit var refresh: ZZRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CellTypeAdapter
    lateinit var errorPage: DaMoErrorPage

    /**
     * Read from the intent's "id" extra and sent as privinia_id in both the profile and feed
     * requests.
     */
    private lateinit var userId: String
    var page = 1
    /**
     * Paging cursor: loadFeed sends it as last_time for pages after the first and resets it to an
     * empty string on page 1, so it must be assigned before any later page is requested.
     */
    lateinit var publishTime: String

    private lateinit var progress: ProgressDialog

    /** How far the app bar can still collapse (px), as the scroll listener last saw it. */
    var appbarOffset = 0

    /**
     * AppBarLayout reports verticalOffset as 0 when expanded and negative while collapsing, so
     * with a range of 300 and an offset of -120 this returns 180 px left to collapse, and 0 when
     * fully collapsed.
     */
    fun calculateAppbarOffset(totalScrollRange: Int, verticalOffset: Int): Int {
        return totalScrollRange + verticalOffset
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_home)
        progress = ProgressDialog(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        // The scroll listener gets the activity and the status bar height in px.
        appBarLayout.addOnOffsetChangedListener(UserHomeScrollListener(this, statusBarHeight))
        toolbarLayout = findViewById(R.id.toolbarLayout)
        clTitle = findViewById(R.id.cl_title)
        ivBigAvatar = findViewById(R.id.iv_big_avatar)
        tvBigName = findViewById(R.id.tv_big_name)
        clToolbar = findViewById(R.id.cl_toolbar)
        ivBack = findViewById(R.id.iv_back)
        ivBack.setOnClickListener(UserHomeCloseListener(this))
        tvTitle = findViewById(R.id.tv_title)
        groupUser = findViewById(R.id.group_user)
        ivAvatar = findViewById(R.id.iv_avatar)
        tvName = findViewById(R.id.tv_name)
        tvHeader = findViewById(R.id.tv_header)
        refresh = findViewById(R.id.refresh)
        // Inside apply, `this` is the refresh layout, so the activity is passed by its labelled
        // reference.
        refresh.apply {
            setOnRefreshListener(UserHomeLoadMoreListener(this@UserHomeActivity))
            setOnLoadMoreListener(UserHomeRefreshListener(this@UserHomeActivity))
        }
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(this@UserHomeActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(UserHomeSpacingDecoration())
            // Inside apply, `adapter` is the RecyclerView's property, so the next line stores the
            // same instance in the activity's field, where other classes can reach it.
            adapter = CellTypeAdapter()
            this@UserHomeActivity.adapter = adapter as CellTypeAdapter
        }
        errorPage = findViewById(R.id.errorPage)
        // Hidden at start; only shown by code outside onCreate.
        errorPage.visibility = View.GONE
        intent?.let {
            it.getStringExtra("id").toString().let {
                userId = it
                // TextUtils.equals tolerates nulls; a match selects the "my" labels, anything else
                // the labels for another user.
                if (TextUtils.equals(it, UserAccount.getUserId())) {
                    tvHeader.text = "我的动态"
                    tvTitle.text = "我的主页"
                } else {
                    tvHeader.text = "Ta的动态"
                    tvTitle.text = "Ta的主页"
                }
            }
        }
        // Both requests are skipped when the id is empty, leaving the page blank.
        if (userId.isNotEmpty()) {
            val map = mapOf(Pair("privinia_id", userId))
            // Profile results go to UserInfoConsumer, and failures go to IgnoreUserErrorConsumer.
            ApiClient.getInstance().requestCached("https://api.service.example/v1/user/homepage/index", map, UserInfoBean::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(UserInfoConsumer(this), IgnoreUserErrorConsumer)
            // The dialog stays up until dismissProgress is called.
            progress.show()
            loadFeed(page)
        }
    }

    fun dismissProgress() {
        progress.dismiss()
    }

    fun loadFeed(i: Int) {
        // Cleared on every request so a previous "no more data" state does not block further
        // load-more.
        refresh.setNoMoreData(false)
        val map = mutableMapOf(Pair("privinia_id", userId), Pair("page", i.toString()))
        // For page 2 the map is privinia_id, page "2" and last_time set to publishTime; page 1
        // sends only the first two.
        if (i != 1) {
            map["last_time"] = publishTime
        } else {
            // The first page is requested without a last_time cursor
            publishTime = ""
        }
        ApiClient.getInstance().requestCached("https://api.service.example/v1/user/homepage/feed", map, UserFeedBean::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(UserHomeFeedConsumer(this, i), UserHomeErrorConsumer(this))
    }


    /**
     * Returns true only when count is zero; i is not read.
     */
    private fun checkEmpty(i: Int, count: Int): Boolean {
        return count == 0
    }


}
