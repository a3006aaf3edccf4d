/*
 * Room entity with one row per detail id, since the non-null id is the primary key; Room reads and
 * writes the private id and praised fields through their getter and setter pairs.
 */
package com.privinia.zzkit.db.tables;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Whether the user has praised a detail (table detail_praise_table).
 */
@Entity(tableName = "detail_praise_table")
public class DetailPraiseBean {
    @PrimaryKey
    @NonNull
    private String id;
    private boolean praised;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }
}
