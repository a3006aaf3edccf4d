/*
 * Extends the normal dialog with a header image loaded by Glide and an optional content row
 * showing a gold amount. When goldStr is non-empty, bindViews builds that row and sets it as
 * customContentView before the superclass binding runs. updateContentView then puts whatever
 * customContentView holds into the content container, or hides the container when it is null.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.privinia.client.zdamo.R

/**
 * 带头像、金币的弹窗
 */
class DaMoIconDialog : DaMoNormalDialog {
    var iconUrl: String? =null
    /**
     * Used only when iconUrl is null; the default of 0 is then passed to Glide as the model.
     */
    var iconDrawableRes: Int? = 0
    var goldStr: String? = null

    constructor(context: Context) : super(context)

    private fun getGoldContent(): View {
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the row is attached later by updateContentView.
        val view = inflater.inflate(R.layout.layout_icon_dialog_gold, null)
        val tvGold = view.findViewById<TextView>(R.id.tvGold)
        tvGold.text = goldStr
        return view
    }

    override fun getImplLayoutId(): Int {
        return R.layout.layout_icon_dialog
    }

    override fun bindViews() {
        // A null or empty goldStr leaves customContentView as it was, so no gold row is created.
        if (goldStr.isNullOrEmpty().not()) {
            customContentView = getGoldContent()
        }
        super.bindViews()
        Glide.with(context)
            .load(iconUrl ?: iconDrawableRes)
            .centerCrop()
            .into(findViewById<ShapeableImageView>(R.id.headerIcon))
    }

    /**
     * Existing children are removed first, so repeated calls replace the content instead of
     * stacking it.
     */
    override fun updateContentView() {
        if (customContentView != null) {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.contentViewContainer).removeAllViews()
            findViewById<LinearLayout>(R.id.contentViewContainer).addView(customContentView)
        } else {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.GONE
        }
    }
}
