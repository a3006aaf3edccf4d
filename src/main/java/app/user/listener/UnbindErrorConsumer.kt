package app.user.listener

import android.view.View
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class UnbindErrorConsumer<T>(val activity: AccountAndSecurityActivity) : j.b.d.c_2<T> {
        /**
         * Only hides the loading overlay, with no message shown to the user.
         */
        override fun accept(o: T) {
            activity.loadingContainer.visibility = View.GONE
        }
    }
