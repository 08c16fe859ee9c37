package com.fb.cover.data.db;

import android.content.Context;

import app.cache.dao.CollectionDaoImpl;
import app.cache.dao.WallpaperDao;

import i.u.g;
import i.u.i_2;
import i.u.p_2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Database with two tables, collection and wallpaper. The schema built here must match the check
 * in g, or opening fails validation.
 */
public final class ArtworkDB_Impl extends ArtworkDB {
    public volatile WallpaperDao invalidationTracker;

    @Override
    public i.w.a.c a(i.u.a configuration) {
        // Schema version is 1. The two hash strings passed after the callback identify this
        // schema, and the first must equal the value written into room_master_table on create.
        p_2 openHelper = new p_2(configuration, new p_2.a(1) {
            @Override
            public void a(i.w.a.b db) {
                i.w.a.f.a database = (i.w.a.f.a) db;
                // collectionId is the primary key, so inserting a second row with the same id
                // conflicts instead of adding a duplicate.
                database.e.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`collectionId` TEXT NOT NULL, `cover` TEXT, `title` TEXT, `totalPhotos` INTEGER NOT NULL, PRIMARY KEY(`collectionId`))");
                i.w.a.f.a schemaDb = (i.w.a.f.a) db;
                // wallpaper rows are keyed by token. Every column except the key is NOT NULL, so
                // an insert with any null field fails.
                schemaDb.e.execSQL("CREATE TABLE IF NOT EXISTS `wallpaper` (`collectionOwnerId` TEXT NOT NULL, `token` TEXT NOT NULL, `storePath` TEXT NOT NULL, `author` TEXT NOT NULL, `explore` TEXT NOT NULL, `urlFull` TEXT NOT NULL, `urlThumb` TEXT NOT NULL, PRIMARY KEY(`token`))");
                schemaDb.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 holds the identity hash. It must stay identical to the hash argument
                // passed to p_2 below, or the stored schema is treated as different.
                schemaDb.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '78eb053b8ef5edbf9ee9478cb2eef241')");
            }

            // Destructive path: both tables are dropped. A null callback in h stops it with an
            // exception.
            @Override
            public void b(i.w.a.b db) {
                ((i.w.a.f.a) db).e.execSQL("DROP TABLE IF EXISTS `collection`");
                ((i.w.a.f.a) db).e.execSQL("DROP TABLE IF EXISTS `wallpaper`");
                // h may be null when no callbacks were registered, so the loop is skipped.
                List callbacks = ArtworkDB_Impl.this.h;
                if (callbacks != null) {
                    int index = 0;

                    for (int size = callbacks.size(); index < size; ++index) {
                        if ((i_2.b) ArtworkDB_Impl.this.h.get(index) == null) {
                            throw null;
                        }
                    }
                }

            }

            @Override
            public void c(i.w.a.b db) {
                List callbacks = ArtworkDB_Impl.this.h;
                if (callbacks != null) {
                    int index = 0;

                    for (int size = callbacks.size(); index < size; ++index) {
                        if ((i_2.b) ArtworkDB_Impl.this.h.get(index) == null) {
                            throw null;
                        }
                    }
                }

            }

            // Runs on open. The handle is stored and e is given it before any callback in h sees
            // the database.
            @Override
            public void d(i.w.a.b db) {
                ArtworkDB_Impl.this.a_5 = db;
                ArtworkDB_Impl.this.e.a(db);
                List callbacks = ArtworkDB_Impl.this.h;
                if (callbacks != null) {
                    int index = 0;

                    for (int size = callbacks.size(); index < size; ++index) {
                        ((i_2.b) ArtworkDB_Impl.this.h.get(index)).a(db);
                    }
                }

            }

            @Override
            public void e(i.w.a.b db) {
            }

            @Override
            public void f(i.w.a.b db) {
                // Delegates to i.u.x.b with the open database before migration.
                i.u.x.b.a(db);
            }

            // Compares the live table layout against the expected one, collection first. The first
            // mismatch returns false with both layouts in the message, so the wallpaper table is
            // not checked when collection already differs.
            @Override
            public p_2.b g(i.w.a.b db) {
                HashMap collectionColumns = new HashMap(4);
                // Arguments are name, type, not-null, primary key position, default, created-from.
                // Position 1 marks the only key column, and 0 marks non-key columns.
                collectionColumns.put("collectionId", new i.u.x.c.a("collectionId", "TEXT", true, 1, null, 1));
                collectionColumns.put("cover", new i.u.x.c.a("cover", "TEXT", false, 0, null, 1));
                collectionColumns.put("title", new i.u.x.c.a("title", "TEXT", false, 0, null, 1));
                collectionColumns.put("totalPhotos", new i.u.x.c.a("totalPhotos", "INTEGER", true, 0, null, 1));
                HashSet collectionForeignKeys = new HashSet(0);
                HashSet collectionIndices = new HashSet(0);
                i.u.x.c expectedCollection = new i.u.x.c("collection", collectionColumns, collectionForeignKeys, collectionIndices);
                i.u.x.c existingCollection = i.u.x.c.a(db, "collection");
                if (!expectedCollection.equals(existingCollection)) {
                    return new p_2.b(false, "collection(com.fb.cover.data.model.WallpaperCollection).\n Expected:\n" + expectedCollection + "\n Found:\n" + existingCollection);
                } else {
                    HashMap wallpaperColumns = new HashMap(7);
                    wallpaperColumns.put("collectionOwnerId", new i.u.x.c.a("collectionOwnerId", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("token", new i.u.x.c.a("token", "TEXT", true, 1, null, 1));
                    wallpaperColumns.put("storePath", new i.u.x.c.a("storePath", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("author", new i.u.x.c.a("author", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("explore", new i.u.x.c.a("explore", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("urlFull", new i.u.x.c.a("urlFull", "TEXT", true, 0, null, 1));
                    wallpaperColumns.put("urlThumb", new i.u.x.c.a("urlThumb", "TEXT", true, 0, null, 1));
                    HashSet wallpaperForeignKeys = new HashSet(0);
                    HashSet wallpaperIndices = new HashSet(0);
                    i.u.x.c expectedWallpaper = new i.u.x.c("wallpaper", wallpaperColumns, wallpaperForeignKeys, wallpaperIndices);
                    i.u.x.c existingWallpaper = i.u.x.c.a(db, "wallpaper");
                    // Both tables matched, so validation passes with no message.
                    return !expectedWallpaper.equals(existingWallpaper) ? new p_2.b(false, "wallpaper(com.fb.cover.data.model.WallpaperItem).\n Expected:\n" + expectedWallpaper + "\n Found:\n" + existingWallpaper) : new p_2.b(true, null);
                }
            }
        }, "78eb053b8ef5edbf9ee9478cb2eef241", "63e2748040fff0eff89b80a2d471721c");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected here, before the helper factory is called.
        if (context != null) {
            return configuration.a.a(new i.w.a.c.b(context, name, openHelper, false));
        } else {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
    }

    @Override
    public g d() {
        HashMap shadowTables = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new g(this, shadowTables, viewTables, new String[]{"collection", "wallpaper"});
    }

    @Override
    public WallpaperDao artworkDao() {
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
