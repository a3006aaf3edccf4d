/*
 * Holds one process-wide Room database for editor drafts, built on the first getInstance call from
 * the app context, and exposes its draft DAO.
 */
package com.privinia.client.android.editor.bean.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.base.App;

/**
 * The editor's own database of drafts (file "bask_drafts"), opened on first use.
 */
@Database(entities = {BaskDraftBean.class}, version = 1, exportSchema = false)
public abstract class BaskDraftsDatabase extends RoomDatabase {
    private static BaskDraftsDatabase instance;

    // synchronized so threads racing the first call build only one database. Main-thread queries
    // are allowed, and a version change wipes the drafts instead of migrating them.
    public static synchronized BaskDraftsDatabase getInstance() {
        if (instance == null) {
            instance = Room.databaseBuilder(App.instance, BaskDraftsDatabase.class, "bask_drafts")
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract BaskDraftsDao baskDraftsDao();
}
