package app.icon.font

import android.content.Context
import android.graphics.Typeface

object IconTypefaceLoader {
    /**
     * This field is exposed to Java as a plain static field, so writes from outside bypass
     * loadTypeface's lock.
     */
    @JvmField
    var typeface: Typeface? = null

    // Loads the icon font from assets once and reuses it afterwards.
    fun loadTypeface(context: Context): Typeface {
        // Fast path: once the font is loaded, calls return without taking the lock.
        val cached = typeface
        if (cached != null) {
            return cached
        }
        // This re-check under the lock keeps two threads racing past the null check from both
        // creating the typeface.
        return synchronized(this) {
            typeface ?: Typeface.createFromAsset(context.assets, "privinia-iconfont.ttf").also {
                typeface = it
            }
        }
    }
}
