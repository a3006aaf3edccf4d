/*
 * Turns a cache size in bytes into the settings cache item's subtitle. It picks the largest unit,
 * from Byte up to TB, in which the value is at least 1. Values above bytes are rounded half-up to
 * two decimals.
 */
package app.user.listener

import com.privinia.client.android.module_user.ui.SettingsActivity
import io.reactivex.functions.Consumer
import java.math.BigDecimal

class SettingsCacheSizeConsumer(private val activity: SettingsActivity) : Consumer<Long?> {
    override fun accept(size: Long?) {
        // Stays null for a null size. Null is not equal to the zero text checked below, so
        // setSubTitle then receives null.
        var cacheSize: String? = null
        if (size != null) {
            // Each unit is shown once the next larger unit would be below 1
            val byteSize = size.toDouble()
            val kbSize = byteSize / 1024
            if (kbSize < 1) {
                // Bytes are not rounded and keep Double's text form, so 500 becomes "500.0Byte".
                cacheSize = byteSize.toString() + "Byte"
            } else {
                val mbSize = kbSize / 1024.0
                cacheSize = if (mbSize < 1) {
                    // Building the BigDecimal from the double's text keeps its printed digits. For
                    // example, 1536 bytes gives 1.5 KB, shown as "1.50KB".
                    BigDecimal(kbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                        .toPlainString() + "KB"
                } else {
                    val gbSize = mbSize / 1024.0
                    if (gbSize < 1) {
                        BigDecimal(mbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                            .toPlainString() + "MB"
                    } else {
                        val tbSize = gbSize / 1024.0
                        if (tbSize < 1) {
                            BigDecimal(gbSize.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "GB"
                        } else {
                            BigDecimal(tbSize).setScale(2, BigDecimal.ROUND_HALF_UP)
                                .toPlainString() + "TB"
                        }
                    }
                }
            }

        }
        // A size of 0 formats as "0.0Byte", and in that case the current subtitle is left
        // unchanged.
        if ("0.0Byte" != cacheSize) {
            activity.clearCacheItem.setSubTitle(cacheSize)
        }
    }
}
