package com.privinia.zzkit.db.tables;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A signed-in user's name (table UserEntity).
 */
@Entity
public class UserEntity {
    /**
     * The name is the primary key, so each user name can appear only once.
     */
    @PrimaryKey
    @NonNull
    public String userName;
}
