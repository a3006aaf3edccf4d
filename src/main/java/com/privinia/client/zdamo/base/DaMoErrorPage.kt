/*
 * Shows an error placeholder: an image, a message and an optional button, inflated from a layout
 * into this LinearLayout. An ErrorPageType value supplies the image, title, maximum line count and
 * button text, and is kept so that a button click can report which page type was showing. The
 * constructor applies the type from XML, defaulting to index 0, together with the showButton
 * attribute. Clicks go to onErrorPageButtonClick and are then reported to the Sensors Data
 * analytics SDK.
 */
package com.privinia.client.zdamo.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import ui.style.ErrorPageType
import ui.style.StyleCallback
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.privinia.client.zdamo.R

/**
 * 错误页占位符
 */
class DaMoErrorPage : LinearLayout, View.OnClickListener {
    private val errorImage: ImageView
    private val errorText: DaMoTextView
    private val errorButton: DaMoButton
    private var pageStyle: ErrorPageType? = null
    /**
     * Optional. Button clicks are only tracked, not delivered, while this is null.
     */
    var onErrorPageButtonClick: StyleCallback? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The views must be inflated into this layout before the findViewById lookups below, or
        // those lookups return nothing.
        inflate(context, R.layout.layout_damoerrorpage, this)
        errorImage = findViewById(R.id.errorImage)
        errorText = findViewById(R.id.errorText)
        errorButton = findViewById(R.id.errorButton)
        errorButton.setOnClickListener(this)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.DaMoErrorPage)
        val backgroundStyle = ta.getInt(R.styleable.DaMoErrorPage_errorPageBackgroundStyle, 0)
        val showButton = ta.getBoolean(R.styleable.DaMoErrorPage_showButton, false)
        applyBackgroundStyle(ErrorPageType.values()[backgroundStyle], showButton)
        ta.recycle()
    }

    /**
     * Overrides the title only until the next applyBackgroundStyle call, which writes the type's
     * title back.
     */
    fun setText(errorTextStr: String) {
        errorText.text = errorTextStr
    }

    fun applyBackgroundStyle(
        daMoErrorPageBackgroundStyle: ErrorPageType, showButton: Boolean
    ) {
        pageStyle = daMoErrorPageBackgroundStyle
        // The button is shown when either the type or the caller asks for it. The type's
        // buttonText is assigned only in that case.
        if (!daMoErrorPageBackgroundStyle.showButton && !showButton) {
            errorButton.visibility = View.GONE
        } else {
            errorButton.visibility = View.VISIBLE
            errorButton.text = daMoErrorPageBackgroundStyle.buttonText
        }
        errorImage.setBackgroundResource(daMoErrorPageBackgroundStyle.imageRes)
        errorText.maxLines = daMoErrorPageBackgroundStyle.maxLines
        errorText.text = daMoErrorPageBackgroundStyle.title
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        if (onErrorPageButtonClick != null) {
            // pageStyle is always set by the constructor, so the assertion holds once construction
            // has finished.
            onErrorPageButtonClick!!.onError(pageStyle!!)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
