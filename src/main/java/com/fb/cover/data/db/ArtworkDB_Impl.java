/*
 * Builds and checks the SQLite schema for an artwork store with two tables, and hands out one
 * shared data-access object for it. createOpenHelper wraps a RoomOpenHelper delegate that creates
 * the tables on first open, drops them on a destructive rebuild, and compares the on-disk layout
 * with expected TableInfo values during validation. The identity hash written into
 * room_master_table must match the one passed to RoomOpenHelper. createInvalidationTracker lists
 * the same two table names so change notifications cover both, and artworkDao lazily creates a
 * single CollectionDaoImpl for all callers.
 */
package com.fb.cover.data.db;

import android.content.Context;

import app.cache.dao.CollectionDaoImpl;
import app.cache.dao.WallpaperDao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Database with two tables, collection and wallpaper. The schema built here must match the check
 * in onValidateSchema, or opening fails validation.
 */
public final class ArtworkDB_Impl extends ArtworkDB {
    /**
     * Cached data-access object, set once by artworkDao; volatile so a thread reading it outside
     * the lock sees a fully published reference.
     */
    public volatile WallpaperDao invalidationTracker;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the Delegate is the schema version. The two strings after the delegate
        // are the identity hash and the legacy hash, which RoomOpenHelper compares with what
        // room_master_table stores.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase database = db;
                // collectionId is the text primary key, cover and title may be null, and
                // totalPhotos may not. Every column here must match its Column entry in
                // onValidateSchema.
                database.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`collectionId` TEXT NOT NULL, `cover` TEXT, `title` TEXT, `totalPhotos` INTEGER NOT NULL, PRIMARY KEY(`collectionId`))");
                SupportSQLiteDatabase schemaDb = db;
                // Every wallpaper column is NOT NULL, and token is the primary key, so two rows
                // with the same token cannot coexist.
                schemaDb.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper` (`collectionOwnerId` TEXT NOT NULL, `token` TEXT NOT NULL, `storePath` TEXT NOT NULL, `author` TEXT NOT NULL, `explore` TEXT NOT NULL, `urlFull` TEXT NOT NULL, `urlThumb` TEXT NOT NULL, PRIMARY KEY(`token`))");
                // room_master_table keeps a single row with the schema identity hash, which
                // RoomOpenHelper reads back on later opens.
                schemaDb.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash. It must stay identical to the hash argument
                // passed to RoomOpenHelper below, or the stored schema is treated as different.
                schemaDb.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '78eb053b8ef5edbf9ee9478cb2eef241')");
            }

            // Destructive path: both tables are dropped. A null callback in mCallbacks stops it with an
            // exception.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // IF EXISTS lets this run even when either table is already gone.
                db.execSQL("DROP TABLE IF EXISTS `collection`");
                db.execSQL("DROP TABLE IF EXISTS `wallpaper`");
                // mCallbacks may be null when no callbacks were registered, so the loop is skipped.
                List callbacks = ArtworkDB_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int index = 0;

                    for (int size = callbacks.size(); index < size; ++index) {
                        if ((RoomDatabase.Callback) ArtworkDB_Impl.this.mCallbacks.get(index) == null) {
                            throw null;
                        }
                    }
                }

            }

            // Runs once the tables of a new database have been created.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List callbacks = ArtworkDB_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int index = 0;

                    for (int size = callbacks.size(); index < size; ++index) {
                        if ((RoomDatabase.Callback) ArtworkDB_Impl.this.mCallbacks.get(index) == null) {
                            throw null;
                        }
                    }
                }

            }

            // Runs on open. The handle is stored and the invalidation tracker is given it before any callback in mCallbacks sees
            // the database.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                ArtworkDB_Impl.this.mDatabase = db;
                ArtworkDB_Impl.this.internalInitInvalidationTracker(db);
                List callbacks = ArtworkDB_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int index = 0;

                    // Each registered callback receives onOpen with the same handle, in list
                    // order.
                    for (int size = callbacks.size(); index < size; ++index) {
                        ((RoomDatabase.Callback) ArtworkDB_Impl.this.mCallbacks.get(index)).onOpen(db);
                    }
                }

            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops the FTS sync triggers of the open database before migration.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected columns of collection. Each Column takes the name, type affinity,
                // notNull flag, primary-key position (1 for the only key column, 0 otherwise),
                // default value null and createdFrom 1.
                HashMap collectionColumns = new HashMap(4);
                collectionColumns.put("collectionId", new TableInfo.Column("collectionId", "TEXT", true, 1, null, 1));
                collectionColumns.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
                collectionColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                collectionColumns.put("totalPhotos", new TableInfo.Column("totalPhotos", "INTEGER", true, 0, null, 1));
                HashSet collectionForeignKeys = new HashSet(0);
                HashSet collectionIndices = new HashSet(0);
                TableInfo expectedCollection = new TableInfo("collection", collectionColumns, collectionForeignKeys, collectionIndices);
                // TableInfo.read reads the live table's layout from the database so that equals
                // can compare it field by field with the expected one.
                TableInfo existingCollection = TableInfo.read(db, "collection");
                // A mismatch in collection returns at once and wallpaper is not checked. The
                // message prints both layouts.
                if (!expectedCollection.equals(existingCollection)) {
                    return new RoomOpenHelper.ValidationResult(false, "collection(com.fb.cover.data.model.WallpaperCollection).\n Expected:\n" + expectedCollection + "\n Found:\n" + existingCollection);
                } else {
                    // Same check for wallpaper: seven NOT NULL text columns, with token at key
                    // position 1.
                    HashMap wallpaperColumns = new HashMap(7);
                    wallpaperColumns.put("collectionOwnerId", new TableInfo.Column("collectionOwnerId", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("token", new TableInfo.Column("token", "TEXT", true, 1, null, 1));
                    wallpaperColumns.put("storePath", new TableInfo.Column("storePath", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("author", new TableInfo.Column("author", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("explore", new TableInfo.Column("explore", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("urlFull", new TableInfo.Column("urlFull", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("urlThumb", new TableInfo.Column("urlThumb", "TEXT", true, 0, null, 1));
                    HashSet wallpaperForeignKeys = new HashSet(0);
                    HashSet wallpaperIndices = new HashSet(0);
                    TableInfo expectedWallpaper = new TableInfo("wallpaper", wallpaperColumns, wallpaperForeignKeys, wallpaperIndices);
                    TableInfo existingWallpaper = TableInfo.read(db, "wallpaper");
                    // A valid result with no message comes back only when both tables match.
                    return !expectedWallpaper.equals(existingWallpaper) ? new RoomOpenHelper.ValidationResult(false, "wallpaper(com.fb.cover.data.model.WallpaperItem).\n Expected:\n" + expectedWallpaper + "\n Found:\n" + existingWallpaper) : new RoomOpenHelper.ValidationResult(true, null);
                }
            }
        }, "78eb053b8ef5edbf9ee9478cb2eef241", "63e2748040fff0eff89b80a2d471721c");
        // The helper is built through the configured factory using the configuration's name. A
        // null context throws before any helper is created.
        Context context = configuration.context;
        String name = configuration.name;
        if (context != null) {
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        } else {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables or views, so both maps are empty and only the two named
        // tables are observed.
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTables, viewTables, new String[]{"collection", "wallpaper"});
    }

    @Override
    public void clearAllTables() {
        // Rows are deleted but the tables remain, so the schema and identity hash stay in place.
        // Each statement fetches the writable database again through getOpenHelper.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `collection`");
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `wallpaper`");
    }

    @Override
    public WallpaperDao artworkDao() {
        // Double-checked locking. The unlocked read returns quickly once the field is set, and the
        // second check inside the lock stops two threads from each creating a CollectionDaoImpl.
        if (this.invalidationTracker != null) {
            return this.invalidationTracker;
        } else {
            synchronized (this) {
                if (this.invalidationTracker == null) {
                    this.invalidationTracker = new CollectionDaoImpl(this);
                }

                return this.invalidationTracker;
            }
        }
    }
}
