/*
 * Room DAO for cached article entries in the preloadentity table; the lookup returns the matching
 * row or null.
 */
package app.preload;

import androidx.room.Dao;
import androidx.room.Query;

import app.cache.article.ArticleCacheEntry;

@Dao
public interface PreloadDao extends BaseDao<ArticleCacheEntry> {

    @Query("select * from preloadentity where articleId = :articleId")
    ArticleCacheEntry queryByArticleId(String articleId);
}
