/*
 * Gson type token for a nullable list of nullable ReportOtion items, used when parsing report
 * options.
 */
package app.community.detail.util

import com.google.gson.reflect.TypeToken
import com.privinia.zzkit.bean.ReportOtion

internal class ReportOptionListType : TypeToken<List<ReportOtion?>?>()
