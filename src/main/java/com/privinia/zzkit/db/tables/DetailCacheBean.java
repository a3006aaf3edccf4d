package com.privinia.zzkit.db.tables;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A cached detail page (table detail_cache), keyed by type, goods id and image mode together.
 * The field names are the columns and the JSON keys the cache is written from.
 */
@Entity(tableName = "detail_cache")
public class DetailCacheBean {
    /**
     * The type, goods id and image mode together form one key, so each combination gets its own
     * row.
     */
    @PrimaryKey
    @NonNull
    public String typegoodidmode;
    public String detail_json;
    public String last_data;
    public int imgmode;
}
