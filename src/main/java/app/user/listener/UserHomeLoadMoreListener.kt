package app.user.listener

import com.privinia.client.android.module_user.ui.UserHomeActivity
import g.k.a.a.a.a.f_2
import g.k.a.a.a.c.g_2

class UserHomeLoadMoreListener(val activity: UserHomeActivity) : g_2 {
    /**
     * Restarts paging from page 1 and reloads the first page.
     */
    override fun b(refreshLayout: f_2) {
        activity.page = 1
        activity.loadCivilizationPoint(activity.page)
    }
}
