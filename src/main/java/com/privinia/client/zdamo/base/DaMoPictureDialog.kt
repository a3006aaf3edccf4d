/*
 * Normal dialog that also shows the ivImage view. Through Glide it loads iconUrl when set, and
 * otherwise the iconDrawableRes resource id, after the parent has bound the text, content and
 * footer.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.privinia.client.zdamo.R

class DaMoPictureDialog(context: Context) : DaMoNormalDialog(context) {

    var iconUrl: String? = null

    var iconDrawableRes: Int? = 0

    override fun getImplLayoutId(): Int = R.layout.layout_normal_dialog

    override fun bindViews() {
        super.bindViews()
        findViewById<ShapeableImageView>(R.id.ivImage).visibility = View.VISIBLE
        val requestBuilder = Glide.with(context)
        requestBuilder.load(iconUrl ?: iconDrawableRes)
            .into(findViewById<ShapeableImageView>(R.id.ivImage))
    }

}
