/*
 * Gson TypeToken carrying the generic type List<DynamicEmojiBean> for JSON parsing.
 */
package app.emoji.dynamic;

import com.google.gson.reflect.TypeToken;
import com.privinia.core.module_comment_library.beans.DynamicEmojiBean;

import java.util.List;

public final class EmojiBeanListType extends TypeToken<List<DynamicEmojiBean>> {
}
