/*
 * RxJava consumer that casts each value to TagInfoBean and fills the header views of a
 * TagDetailActivity. It sets the name into both title views, the total into the subtitle and the
 * description text, and loads the content and background images. The views are touched only when
 * the bean reports success and both data and tagInfo are non-null; otherwise they keep their
 * previous contents. A value that is not a TagInfoBean makes the cast throw.
 */
package app.community.detail.util

import app.image.load.ImageLoader
import com.privinia.client.android.community.R
import com.privinia.client.android.community.detail.TagDetailActivity
import com.privinia.client.android.community.detail.bean.TagInfoBean
import io.reactivex.functions.Consumer

internal class TagInfoConsumer<T>(private val activity: TagDetailActivity) : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(t: T) {
        val bean =
            t as TagInfoBean
        if (bean.isSuccess && bean.data != null && bean.data.tagInfo != null) {
            activity.tvTitle.text = bean.data.tagInfo.name
            activity.tvBigTitle.text = bean.data.tagInfo.name
            activity.tvBigSubtitle.text = bean.data.tagInfo.total
            ImageLoader.displayImage(activity.ivContent, bean.data.tagInfo.image)
            activity.tvDescription.text = bean.data.tagInfo.description
            // The same default header drawable is passed for both drawable arguments of the
            // background load.
            val drawable = R.drawable.label_page_header_bg_default
            ImageLoader.loadImage(
                activity.ivBackground,
                bean.data.tagInfo.bg_img,
                drawable,
                drawable
            )
        }
    }
}
