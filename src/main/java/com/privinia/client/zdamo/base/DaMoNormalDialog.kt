/*
 * Centered dialog with an optional title, subtitle, custom content view and footer. They are
 * configured through its public properties and rendered into layout_normal_dialog when bindViews
 * runs. A non-empty description is turned into a text view that becomes the footer. The properties
 * are read only in bindViews, so later changes to the content or footer views show only after an
 * explicit updateContentView or updateFooterView call.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.privinia.client.zdamo.R
import ui.style.StyleHolder
import com.privinia.core.zzalert.dialog.core.CenterDialogView
import app.dialog.task.DialogConfig

open class DaMoNormalDialog(context: Context) : CenterDialogView(context) {
    var title: CharSequence? = ""
    var subTitle: CharSequence? = ""
    var description: CharSequence? = ""
    var subTitleAlign: Int = Gravity.CENTER
    var showCloseButton: Boolean = true
    var customContentView: View? = null
    var footerView: View? = null

    var leftButtonInfo: StyleHolder?
        get() = null
        set(value) {}

    var rightButtonInfo: StyleHolder?
        get() = null
        set(value) {}

    override fun getImplLayoutId(): Int = R.layout.layout_normal_dialog

    /**
     * Runs after the property initializers and turns off animation on a fresh DialogConfig.
     */
    init {
        dialogConfig = DialogConfig(context)
        dialogConfig.animated = false
    }

    override fun bindViews() {
        super.bindViews()
        // LinkMovementMethod lets ClickableSpan links inside subTitle respond to taps, and the
        // transparent highlight hides the press tint.
        findViewById<DaMoTextView>(R.id.tvSubTitle).movementMethod = LinkMovementMethod.getInstance()
        findViewById<DaMoTextView>(R.id.tvSubTitle).highlightColor = Color.TRANSPARENT
        initDialogContent()

        // Both buttons are hidden here, and nothing in this class shows them again.
        findViewById<DaMoButton>(R.id.leftButton).visibility = View.GONE
        findViewById<DaMoButton>(R.id.rightButton).visibility = View.GONE

        if(title.isNullOrEmpty()) {
            findViewById<DaMoTextView>(R.id.tvTitle).visibility = View.GONE
        } else {
            findViewById<DaMoTextView>(R.id.tvTitle).visibility = View.VISIBLE
            findViewById<DaMoTextView>(R.id.tvTitle).text = title
        }

        if(subTitle.isNullOrEmpty()) {
            findViewById<DaMoTextView>(R.id.tvSubTitle).visibility = View.GONE
        } else {
            findViewById<DaMoTextView>(R.id.tvSubTitle).visibility = View.VISIBLE
            findViewById<DaMoTextView>(R.id.tvSubTitle).text = subTitle
            findViewById<DaMoTextView>(R.id.tvSubTitle).gravity = subTitleAlign
        }

        // The inflated description replaces any footerView the caller assigned.
        if(!description.isNullOrEmpty()) {
            val textView = LayoutInflater.from(context).inflate(R.layout.layout_damodialog_description, findViewById<LinearLayout>(R.id.footerContainer), false) as TextView
            textView.text = description
            footerView = textView
            updateFooterView()
        }
        updateFooterView()
        // Must run after the subtitle branch, because a custom content view hides the subtitle
        // even when it has text.
        updateContentView()
        closeButton.setVisibility(if (showCloseButton) View.VISIBLE else View.GONE)
    }

    open fun updateContentView() {
        if(customContentView != null) {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.VISIBLE
            findViewById<DaMoTextView>(R.id.tvSubTitle).visibility = View.GONE
            // Clearing first keeps repeated calls from stacking views. It also detaches the same
            // view, so it can be added again without already having a parent.
            findViewById<LinearLayout>(R.id.contentViewContainer).removeAllViews()
            findViewById<LinearLayout>(R.id.contentViewContainer).addView(customContentView)
        } else {
            findViewById<LinearLayout>(R.id.contentViewContainer).visibility = View.GONE
        }
    }

    fun updateFooterView() {
        if(footerView != null) {
            findViewById<LinearLayout>(R.id.footerContainer).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.footerContainer).removeAllViews()
            // -2 is LayoutParams.WRAP_CONTENT for both width and height.
            findViewById<LinearLayout>(R.id.footerContainer).addView(footerView, LinearLayout.LayoutParams(-2, -2))
        } else {
            findViewById<LinearLayout>(R.id.footerContainer).visibility = View.GONE
        }
    }
}
