/*
 * Shows the signed-in user's profile page: name, avatar, draft count and favorite and reply
 * totals, with tappable rows that open related screens. onCreateView inflates the layout, routes
 * five rows' clicks to onClick and caches the views that later steps write to. onViewCreated
 * registers for EventBus and sets the publish row's visibility from a stored flag, and
 * onDestroyView unregisters, so BooleanPair events reach onMessageEvent only while the views
 * exist. onResume rereads drafts and account data each time the page returns to the foreground, so
 * the figures follow changes made on other screens.
 */
package app.user.listener

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.account.UserAccount
import app.base.BaseFragment
import app.bask.router.BaskServiceRouter
import app.filter.model.BooleanPair
import app.image.request.ImageRequest
import app.prefs.AppPreferences
import app.router.RouterManager
import app.router.impl.RouterService
import app.util.JsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.android.editor.bean.db.BaskDraftBean
import com.privinia.client.android.editor.bean.db.BaskDraftsUtil
import com.privinia.client.android.module_user.R
import com.privinia.client.android.module_user.ui.MyCommentListActivity
import com.privinia.client.android.module_user.ui.MyFavoritesActivity
import com.privinia.client.android.module_user.ui.PersonalInfoSettingActivity
import com.privinia.client.android.module_user.ui.SettingsActivity
import com.privinia.saas.login.data.UserBaseInfoBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BaseFragment(), View.OnClickListener {

    /**
     * These views are assigned in onCreateView, and reading any of them before then throws because
     * they are lateinit.
     */
    lateinit var avatarView: ImageView
    lateinit var usernameView: TextView
    /**
     * The publish row is kept as a field, unlike the other rows, because onViewCreated and
     * onMessageEvent change its visibility later.
     */
    lateinit var pubLayout: ConstraintLayout
    lateinit var pubTotalsView: TextView
    lateinit var favoriteTotalsView: TextView
    lateinit var commentTotalsView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_mine, container, false)
        view.findViewById<ConstraintLayout>(R.id.cl_user).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ctl_favorite).setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ctl_comment).setOnClickListener(this)
        pubLayout = view.findViewById(R.id.ctl_pub)
        pubLayout.setOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.ctl_set).setOnClickListener(this)
        avatarView = view.findViewById(R.id.iv_avatar)
        usernameView = view.findViewById(R.id.tv_username)
        favoriteTotalsView = view.findViewById(R.id.favorite_totals)
        commentTotalsView = view.findViewById(R.id.comment_totals)
        pubTotalsView = view.findViewById(R.id.pub_totals)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // The editor service is resolved here but not used further
        val baskServiceRouter: BaskServiceRouter =
                ARouter.getInstance().build("/editor/bask_service").navigation() as BaskServiceRouter
        val allDrafts: MutableList<BaskDraftBean>? = BaskDraftsUtil.getDrafts()

        // A null draft list counts as zero, so it shows the same hint as an empty list; three
        // drafts put 3 in front of the pending-draft wording.
        val size = allDrafts?.size ?: 0
        when {
            size == 0 -> {
                pubTotalsView.text = "发布过的内容在这里查看"
            }
            else -> {
                pubTotalsView.text = "${size}条草稿待发布"
            }
        }

        // Everything up to the totals runs in one try, so the first failure skips the remaining
        // steps: if the stored JSON lacks the data object or favorite_totals, the username and
        // avatar are already set but both totals keep their previous text.
        try {
            val userAccountBean: UserBaseInfoBean? = UserAccount.getUserInfo()
            // A missing account or nickname leaves the name blank instead of showing null.
            usernameView.text = userAccountBean?.getNickname() ?: ""

            ImageRequest.Builder(avatarView).apply {
                model = UserAccount.getUserInfo()?.getAvatar()
                // The same default avatar is shown while loading and when loading fails.
                placeholderDrawable =
                        com.privinia.core.compat.R.drawable.loading_avatar_default
                errorDrawable =
                        com.privinia.core.compat.R.drawable.loading_avatar_default
            }.into(avatarView);

            val jsonObject: JsonObject = JsonUtils.parseJsonObject(UserAccount.getUserDataJson())

            val dataJsonObject: JsonObject = jsonObject.getAsJsonObject("data")
            var favoriteTotals: String? = dataJsonObject.get("favorite_totals").asString
            var commentTotals: String? = dataJsonObject.get("comment_totals").asString

            // An empty value from the stored data is shown as 0, so "" becomes the text for 0
            // favorites.
            if (TextUtils.isEmpty(favoriteTotals)) {
                favoriteTotals = "0"
            }

            favoriteTotalsView.text = "已收藏${favoriteTotals}条"

            if (TextUtils.isEmpty(commentTotals)) {
                commentTotals = "0"
            }

            commentTotalsView.text = "已收到回复${commentTotals}条"


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * MAIN thread mode is needed because the handler changes view visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(booleanPair: BooleanPair) {
        // A true first value shows the publish row and false hides it; the inner checks write
        // visibility only when it would change.
        if (booleanPair.first) {
            if (pubLayout.visibility == View.GONE) {
                pubLayout.visibility = View.VISIBLE
            }
        }

        if (!booleanPair.first) {
            if (pubLayout.visibility == View.VISIBLE) {
                pubLayout.visibility = View.GONE
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // The stored flag defaults to false, so the publish row stays hidden until the flag has
        // been set.
        if (AppPreferences.preferences.getBoolean("is_show_editor_button", false)) {
            pubLayout.visibility = View.VISIBLE
        } else {
            pubLayout.visibility = View.GONE
        }

    }

    companion object Factory {
        /**
         * The fragment takes no arguments because it reads all its data from shared account, draft
         * and preference stores.
         */
        fun create(): MineFragment = MineFragment()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view or an id not listed here opens nothing, but the click is still reported to
        // the tracking helper below.
        when (v?.id) {
            R.id.cl_user -> {
                startActivity(Intent(this.context, PersonalInfoSettingActivity::class.java))
            }
            R.id.ctl_favorite -> {
                startActivity(Intent(this.context, MyFavoritesActivity::class.java))
            }
            R.id.ctl_comment -> {
                startActivity(Intent(this.context, MyCommentListActivity::class.java))
            }
            R.id.ctl_pub -> {
                (RouterManager.getRouter() as RouterService).build("/editor/my_pub").postcard.navigation(this.activity)
            }
            R.id.ctl_set -> {
                startActivity(Intent(this.context, SettingsActivity::class.java))
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
