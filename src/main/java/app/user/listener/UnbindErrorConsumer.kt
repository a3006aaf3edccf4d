/*
 * On an unbind error, only hides the loading overlay: no toast is shown and bind status isn't
 * reloaded.
 */
package app.user.listener

import android.view.View
import com.privinia.client.android.module_user.ui.AccountAndSecurityActivity

class UnbindErrorConsumer<T>(val activity: AccountAndSecurityActivity) : io.reactivex.functions.Consumer<T> {
        override fun accept(o: T) {
            activity.getLoadingContainer().visibility = View.GONE
        }
    }
