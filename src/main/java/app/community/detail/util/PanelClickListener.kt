/*
 * Click listener that reloads the given fragment's detail data through refreshContent, whichever
 * view is clicked.
 */
package app.community.detail.util

import android.view.View
import app.listener.OnViewClickListener

internal class PanelClickListener(private val fragment: ArticleDetailFragment) : OnViewClickListener {
    override fun onClick(v: View) {
        ArticleDetailFragment.refreshContent(fragment)
    }
}
