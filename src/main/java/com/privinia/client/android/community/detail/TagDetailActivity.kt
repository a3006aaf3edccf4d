/*
 * Shows the screen for one tag. onCreate binds the collapsing header, the filter radio group, the
 * sort popup trigger, the refresh layout and the list. Then, if the intent carries a non-empty
 * "id", it requests the tag info and checks the first radio button. Each request is built with
 * ApiClient, subscribes on the io scheduler and delivers on the main thread to consumer classes
 * that receive this activity. Every subscription goes into one CompositeDisposable, which
 * onDestroy disposes. The listeners and consumers are also handed this activity, so its public
 * fields and methods are reachable from them. The lateinit views must be bound in onCreate before
 * any of them is touched.
 */
package com.privinia.client.android.community.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.bean.TagFeedBean
import com.privinia.client.android.community.detail.bean.TagInfoBean
import com.privinia.client.android.community.detail.popup.FilterPopupWindow
import com.privinia.client.android.library.ZZRefreshLayout
import com.privinia.client.zdamo.base.DaMoErrorPage
import com.privinia.client.zdamo.base.DaMoImageView
import com.privinia.zzkit.view.ExpandableTextView
import com.privinia.zzkit.view.ProgressDialog
import app.community.detail.util.TagInfoConsumer
import app.community.detail.util.ErrorConsumer
import app.community.detail.util.TagFeedConsumer
import app.community.detail.util.TagFeedErrorConsumer
import app.community.detail.util.TagFilterListener
import app.community.detail.util.TagPopupDismissListener
import app.community.detail.util.TagAppBarOffsetListener
import app.community.detail.util.TagBackClickListener
import app.community.detail.util.TagFilterCheckedListener
import app.community.detail.util.TagRefreshListener
import app.community.detail.util.TagLoadMoreListener
import app.community.detail.util.TagItemDecoration
import app.icon.font.IconSymbol as IconGlyph
import app.util.StatusBarUtils
import device.DeviceInfo
import feed.adapter.CellTypeAdapter
import app.cache.ApiClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/shequ/detail_tag", extras = 4)
class TagDetailActivity : AppCompatActivity(), View.OnClickListener {
    private var tagId: String? = null
    lateinit var progress: ProgressDialog
    private var filterPopup: FilterPopupWindow? = null
    /**
     * Options handed to the sort popup. The second value of the first bean equals sort's starting
     * value.
     */
    var filterBeans = listOf(FilterPopupWindow.FilterBean("推荐", "hot_time"), FilterPopupWindow.FilterBean("最新", "uhome_time"))
    lateinit var appBarLayout: AppBarLayout
    lateinit var toolbarLayout: CollapsingToolbarLayout
    lateinit var ivBackground: ImageView
    lateinit var clTitle: ConstraintLayout
    lateinit var ivContent: ImageView
    lateinit var tvBigTitle: TextView
    lateinit var tvBigSubtitle: TextView
    lateinit var tvDescription: ExpandableTextView
    lateinit var clToolbar: ConstraintLayout
    private lateinit var ivBacK: View
    lateinit var tvTitle: TextView
    lateinit var rgFilter: RadioGroup
    lateinit var rbAll: RadioButton
    lateinit var rbPrice: RadioButton
    lateinit var rbPub: RadioButton
    lateinit var tvFilter: TextView
    lateinit var ivTriangle: DaMoImageView
    lateinit var refreshLayout: ZZRefreshLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: CellTypeAdapter
    lateinit var errorPage: DaMoErrorPage
    /**
     * Sent as the feed's "type" parameter. Nothing in this class assigns it, so it goes into the
     * params map as null unless set from outside.
     */
    var type: String? = null
    /**
     * Current sort key. It is passed to the popup when it opens, replaced through setSort, and
     * sent by loadFeed.
     */
    private var sort: String = "hot_time"
    /**
     * Public page counter. loadFeed does not read it and takes its page as an argument instead.
     */
    var page: Int = 1
    /**
     * Collects the tag info and feed subscriptions. Both request paths add to it only while it is
     * not yet disposed.
     */
    private val disposables = CompositeDisposable()

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only the filter label and its arrow open the popup. Clicks on any other view reach the
        // click tracking alone.
        if (v != null && (v.id == R.id.tv_filter || v.id == R.id.iv_triangle)) {
            // Built lazily on the first click and reused after that.
            if (filterPopup == null) {
                filterPopup = FilterPopupWindow(this, TagFilterListener(this))
            }
            ivTriangle.setIcon(IconGlyph.IconTriangleUpFill, 0xe62828)
            filterPopup!!.show(tvFilter, filterBeans, sort)
            // The dismiss listener is set again on every click that opens the popup.
            filterPopup!!.setOnDismissListener(TagPopupDismissListener(this))
        }
        // Runs for every click, whether or not the popup was opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_tag_detail)
        progress = ProgressDialog(this)
        appBarLayout = findViewById(R.id.appBarLayout)
        // The status bar height is measured once here and given to the offset listener.
        appBarLayout.addOnOffsetChangedListener(TagAppBarOffsetListener(this, StatusBarUtils.getStatusBarHeight(this)))
        toolbarLayout = findViewById(R.id.toolbarLayout)
        ivBackground = findViewById(R.id.iv_background)
        clTitle = findViewById(R.id.cl_title)
        ivContent = findViewById(R.id.iv_content)
        tvBigTitle = findViewById(R.id.tv_big_title)
        tvBigSubtitle = findViewById(R.id.tv_big_subtitle)
        tvDescription = findViewById(R.id.tv_description)
        // Folds the description at 4 lines. The 3dp line spacing is converted to pixels for the
        // current screen.
        tvDescription.setUnfoldText("展开")
        tvDescription.setFoldLine(4)
        tvDescription.setLineSpacing(DeviceInfo.dpToPx(this, 3f).toFloat(), 1f)
        tvDescription.setFoldColor(Color.parseColor("#FFf04848"))
        clToolbar = findViewById(R.id.cl_toolbar)
        ivBacK = findViewById(R.id.iv_back)
        ivBacK.setOnClickListener(TagBackClickListener(this))
        tvTitle = findViewById(R.id.tv_title)
        rgFilter = findViewById(R.id.rg_filter)
        rbAll = findViewById(R.id.rb_all)
        rbPrice = findViewById(R.id.rb_price)
        rbPub = findViewById(R.id.rb_pub)
        rgFilter.setOnCheckedChangeListener(TagFilterCheckedListener(this))
        tvFilter = findViewById(R.id.tv_filter)
        ivTriangle = findViewById(R.id.iv_triangle)
        tvFilter.setOnClickListener(this)
        ivTriangle.setOnClickListener(this)
        refreshLayout = findViewById(R.id.refresh)
        refreshLayout.setOnRefreshListener(TagLoadMoreListener(this))
        refreshLayout.setOnLoadMoreListener(TagRefreshListener(this))
        recyclerView = findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.addItemDecoration(TagItemDecoration())
        adapter = CellTypeAdapter()
        recyclerView.adapter = adapter
        errorPage = findViewById(R.id.errorPage)
        // The error page starts hidden.
        errorPage.visibility = View.GONE

        // With no intent or no "id" extra, tagId stays null and no request is made.
        intent?.let {
            tagId = it.getStringExtra("id")
        }
        tagId?.let {
            // An empty id is treated like null: no tag info is requested and no radio button is
            // checked.
            if (it.isNotEmpty()) {
                val params = mapOf("tag_id" to it)
                // subscribeOn still moves the upstream request to io even though it sits after
                // observeOn. Results go to TagInfoConsumer on the main thread, and errors go to
                // the shared ErrorConsumer object.
                val disposable = ApiClient.getInstance().request("https://api.deals.example/v1/cms/shequ/tag_info", params, TagInfoBean::class.java)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(TagInfoConsumer(this@TagDetailActivity), ErrorConsumer)
                if (!disposables.isDisposed) {
                    disposables.add(disposable)
                }
                // clearCheck reports -1 to the checked-change listener, and setting rbAll
                // afterwards reports rb_all even if rbAll was already checked.
                rgFilter.clearCheck()
                rbAll.isChecked = true
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops pending requests from delivering to consumers that hold this destroyed
        // activity.
        disposables.dispose()
    }

    /**
     * Returns true only when index is 0, whatever checkedId is.
     */
    fun isFilterDefault(checkedId: Int, index: Int): Boolean {
        return when (checkedId) {
            R.id.rb_all -> index == 0
            R.id.rb_price -> index == 0
            R.id.rb_pub -> index == 0
            else -> index == 0
        }
    }

    /**
     * progress is created in onCreate, so this and dismissProgress fail if called before it.
     */
    fun showProgress() {
        progress.show()
    }

    fun dismissProgress() {
        progress.dismiss()
    }

    /**
     * Only stores the key; the feed is reloaded only on the next loadFeed call.
     */
    fun setSort(sort: String) {
        this.sort = sort
    }

    fun setFeedEnabled(enable: Boolean) {
    }

    fun loadFeed(page: Int) {
        // Clears the no-more-data state before every request, including requests for later pages,
        // so load-more works again.
        refreshLayout.setNoMoreData(false)
        // Asks for 20 items of the given page, and tagId and type are not checked for null.
        // Example: loadFeed(2) after setSort("uhome_time") sends page "2" and sort "uhome_time".
        val params = mapOf(
                "tag_id" to tagId,
                "page" to page.toString(),
                "sort" to sort,
                "size" to "20",
                "type" to type)
        // Feed results go to TagFeedConsumer and failures to TagFeedErrorConsumer, both on the
        // main thread and both given this activity.
        val disposable = ApiClient.getInstance().request("https://api.deals.example/v1/cms/shequ/tag_article_list", params, TagFeedBean::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(TagFeedConsumer(this), TagFeedErrorConsumer(this@TagDetailActivity))
        if (!disposables.isDisposed) {
            disposables.add(disposable)
        }
    }
}
