package app.preload;

import androidx.room.Dao;

import app.cache.article.ArticleCacheEntry;

/**
 * Room DAO for cached article entries.
 */
@Dao
public interface PreloadDao extends BaseDao<ArticleCacheEntry> {

}
