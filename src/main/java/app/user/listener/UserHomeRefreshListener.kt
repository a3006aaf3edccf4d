package app.user.listener

import com.privinia.client.android.module_user.ui.UserHomeActivity
import g.k.a.a.a.a.f_2
import g.k.a.a.a.c.e_2

class UserHomeRefreshListener(val activity: UserHomeActivity) : e_2 {
    /**
     * Advances to the next page before loading, so each call requests page + 1.
     */
    override fun a(refreshLayout: f_2) {
        activity.page += 1
        activity.loadCivilizationPoint(activity.page)
    }
}
