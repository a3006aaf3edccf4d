/*
 * Room entity for the search history, where the non-null keyword itself is the primary key, so
 * each keyword has at most one row and its searchTime is stored as a long.
 */
package com.privinia.zzkit.db.tables;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One searched keyword and when it was last searched (table search_history).
 */
@Entity(tableName = "search_history")
public class SearchHistoryEntity {
    @PrimaryKey
    @NonNull
    private String keyword;
    /**
     * The unit of this time is not fixed here, so any ordering by it needs every writer to use the
     * same clock.
     */
    private long searchTime;

    @NonNull
    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(@NonNull String keyword) {
        this.keyword = keyword;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
