package app.cache.article;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * One preloaded article kept in the local cache (table PreloadEntity), under the module (site)
 * that cached it.
 */
@Entity(tableName = "PreloadEntity", indices = {@Index("articleId"), @Index("pageType")})
public class ArticleCacheEntry {
    // The primary key, so there is one row per article id. An empty id fails isValid.
    @PrimaryKey
    @NonNull
    public String articleId;
    public String hashCode;
    public String h5hash;
    public String pageType;
    public String data;
    /** When the entry was made; the oldest entries are the first to go. */
    public long timeStamp;
    // The column's SQL default, used only where a row gets no value for it through SQL.
    @ColumnInfo(defaultValue = "hao_jia")
    public String moduleName;

    // Room builds rows through this no-argument constructor; the @Ignore one is for code.
    public ArticleCacheEntry() {
    }

    @Ignore
    public ArticleCacheEntry(String articleId) {
        this.articleId = articleId;
        // Stamped with the current time in milliseconds, so newer entries sort after older ones.
        this.timeStamp = System.currentTimeMillis();
    }

    /** An entry can be cached and read back only with the id it is kept under. */
    public boolean isValid() {
        return !TextUtils.isEmpty(articleId);
    }
}
