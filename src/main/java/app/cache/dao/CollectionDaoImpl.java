/*
 * Stores wallpaper collections and their wallpapers in two Room-managed SQLite tables, collection
 * and wallpaper, and reads them back. The constructor compiles each write statement once. Each
 * batch writer acquires one of these statements, binds and runs it per list element, and releases
 * it in a finally block, all inside a transaction on __db. insertCollections and
 * replaceCollectionItems chain the synchronous writers inside one runInTransaction call, so a
 * multi-step replacement commits or rolls back as a unit. Reads come either as LiveData that
 * reruns its query when the watched table changes, or as a blocking snapshot.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.cache.model.WallpaperCollection;
import app.cache.model.WallpaperItem;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class CollectionDaoImpl implements WallpaperDao {
  /**
   * Every method uses this database: all statements are compiled against it and every transaction
   * begins and ends on it.
   */
  public final RoomDatabase __db;

  /**
   * Upserts collection rows. Because the SQL is INSERT OR REPLACE, a row that conflicts on a key
   * is replaced instead of failing the batch.
   */
  public final InsertionAdapter<WallpaperCollection> __insertionAdapterOfWallpaperCollection;

  public final InsertionAdapter<WallpaperItem> __insertionAdapterOfWallpaperItem;

  /**
   * Holds the compiled delete-by-collectionId statement for the collection table.
   * updateCollections acquires it but binds each id itself instead of calling this adapter's bind.
   */
  public final EntityDeletionOrUpdateAdapter<WallpaperCollection> __deletionAdapterOfWallpaperCollection;

  /**
   * Deletes every wallpaper row owned by one collection id. deleteCollection acquires and releases
   * it around each call.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteCollection;

  /** Room keeps bind() protected; this widens it so the batch loops below can bind each element. */
  public abstract static class InsertionAdapter<T> extends EntityInsertionAdapter<T> {
    public InsertionAdapter(final RoomDatabase db) {
      super(db);
    }

    @Override
    public abstract void bind(SupportSQLiteStatement statement, T entity);
  }

  public CollectionDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWallpaperCollection = new InsertionAdapter<WallpaperCollection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `collection` (`collectionId`,`cover`,`title`,`totalPhotos`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WallpaperCollection value) {
        // Placeholders 1 to 4 follow the column order in createQuery, so changing either list
        // means changing both. Null strings become SQL NULL; totalPhotos is a primitive and is
        // always bound.
        if (value.collectionId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.collectionId);
        }
        if (value.cover == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.cover);
        }
        if (value.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.title);
        }
        statement.bindLong(4, value.totalPhotos);
      }
    };
    this.__insertionAdapterOfWallpaperItem = new InsertionAdapter<WallpaperItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `wallpaper` (`collectionOwnerId`,`token`,`storePath`,`author`,`explore`,`urlFull`,`urlThumb`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WallpaperItem value) {
        // All seven text columns follow the same rule: each placeholder index matches its position
        // in the column list, and a null field is stored as SQL NULL.
        if (value.collectionOwnerId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.collectionOwnerId);
        }
        if (value.token == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.token);
        }
        if (value.storePath == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.storePath);
        }
        if (value.author == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.author);
        }
        if (value.explore == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.explore);
        }
        if (value.urlFull == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.urlFull);
        }
        if (value.urlThumb == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.urlThumb);
        }
      }
    };
    this.__deletionAdapterOfWallpaperCollection = new EntityDeletionOrUpdateAdapter<WallpaperCollection>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `collection` WHERE `collectionId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WallpaperCollection value) {
        statement.bindString(1, value.collectionId);
      }
    };
    // This compiled statement is kept and reused between calls, so every acquire must be paired
    // with a release before the next caller can take it.
    this.__preparedStmtOfDeleteCollection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM wallpaper WHERE collectionOwnerId = ?";
        return _query;
      }
    };
  }

  @Override
  public List<Long> insertCollectionsGetIds(final List<WallpaperCollection> collections) {
    // Returns the SQLite row ids in input order; for example, two collections give a two-element
    // list whose first entry is the first collection's row id. An empty list yields an empty
    // result after an empty transaction.
    __db.assertNotMainThread();
    __db.beginTransaction();
    List<Long> _result;
    try {
      final InsertionAdapter<WallpaperCollection> _adapter = __insertionAdapterOfWallpaperCollection;
      // One compiled statement serves the whole loop. bind overwrites the previous element's
      // values before each run, and the finally block returns the statement even if an insert
      // throws.
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      try {
        _result = new ArrayList<Long>(collections.size());
        int _index = 0;
        for (WallpaperCollection collection : collections) {
          _adapter.bind(_stmt, collection);
          // _index always equals the list's current size, so this add appends.
          _result.add(_index, _stmt.executeInsert());
          _index++;
        }
      } finally {
        _adapter.release(_stmt);
      }
      // setTransactionSuccessful() runs only after every row is written, so a failure part way through skips it. endTransaction()
      // still runs in the finally block.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
    return _result;
  }

  @Override
  public void insertItems(final List<WallpaperItem> items) {
    // Uses the same acquire, bind, execute and release pattern as insertCollectionsGetIds, but the
    // row ids are not kept.
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final InsertionAdapter<WallpaperItem> _adapter = __insertionAdapterOfWallpaperItem;
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      try {
        for (WallpaperItem item : items) {
          _adapter.bind(_stmt, item);
          _stmt.executeInsert();
        }
      } finally {
        _adapter.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCollections(final List<WallpaperCollection> items) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final SharedSQLiteStatement _adapter = __deletionAdapterOfWallpaperCollection;
      final SupportSQLiteStatement _stmt = _adapter.acquire();
      try {
        for (WallpaperCollection item : items) {
          final String _collectionId = item.collectionId;
          if (_collectionId == null) {
            _stmt.bindNull(1);
          } else {
            _stmt.bindString(1, _collectionId);
          }
          // executeUpdateDelete() is used here, not executeInsert(), and no result is collected, so the affected-row count is
          // discarded.
          _stmt.executeUpdateDelete();
        }
      } finally {
        _adapter.release(_stmt);
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCollection(final String collectionId) {
    // Removes every wallpaper row whose collectionOwnerId equals the argument and leaves the
    // collection row in place; a collection with 12 stored wallpapers loses all 12 rows. A null id
    // matches no rows.
    __db.assertNotMainThread();
    // The statement is bound before beginTransaction(). The finally block releases it after endTransaction(), even when the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCollection.acquire();
    if (collectionId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, collectionId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCollection.release(_stmt);
    }
  }

  @Override
  public Object insertCollections(final List<WallpaperCollection> collections,
      final Continuation<? super Unit> arg1) {
    // The whole sequence runs inside one transaction on __db, so readers see the replacement as
    // one step.
    return __db.runInTransaction(() -> {
      // Each nested call begins its own transaction on __db, which nests inside the outer one, so
      // nothing commits until this lambda returns.
      final WallpaperDao _dao = CollectionDaoImpl.this;
      // cached collections that are no longer in the new list are removed together with their items
      final List<WallpaperCollection> _stale = new ArrayList<WallpaperCollection>();
      // WallpaperCollection.equals decides which collections are stale. For example, stored A, B,
      // C and a new list B, C, D make A stale: A's wallpapers and then A's collection row are
      // deleted, and B, C, D are upserted.
      for (WallpaperCollection existing : _dao.getCollectionsSnapshot()) {
        if (!collections.contains(existing)) {
          _stale.add(existing);
        }
      }
      // This pass clears the stale collections' wallpaper rows. Their collection rows are removed
      // by the next call.
      for (WallpaperCollection collection : _stale) {
        _dao.deleteCollection(collection.collectionId);
      }
      _dao.updateCollections(_stale);
      // The insert runs last, so a collection judged stale that shares its id with one in the new
      // list is deleted and then inserted again, while its wallpaper rows stay deleted.
      final Object _result = _dao.insertCollectionsGetIds(collections);
      // The inserted ids are dropped. Callers only get Unit unless the result is the suspension
      // marker.
      return _result != kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : _result;
    });
  }

  @Override
  public Object replaceCollectionItems(final String collectionId, final List<WallpaperItem> items,
      final Continuation<? super Unit> arg2) {
    // Delete and insert share one transaction, so the old rows are removed only if the new ones
    // are also written. The items' own collectionOwnerId values are stored as given and are not
    // compared with collectionId.
    return __db.runInTransaction(() -> {
      final WallpaperDao _dao = CollectionDaoImpl.this;
      _dao.deleteCollection(collectionId);
      _dao.insertItems(items);
      return Unit.INSTANCE;
    });
  }

  @Override
  public LiveData<List<WallpaperItem>> getCollectionItems(final String collectionId) {
    final String _sql = "SELECT * FROM wallpaper WHERE collectionOwnerId = ?";
    // The query is acquired and bound once here and reused on every rerun of the LiveData. It is
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The LiveData watches the whole wallpaper table, so any committed change to it reruns call(),
    // including changes to other collections.
    return __db.getInvalidationTracker().createLiveData(new String[]{"wallpaper"}, true, new Callable<List<WallpaperItem>>() {
      @Override
      public List<WallpaperItem> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are looked up by name on each run. A missing column throws instead of
            // reading the wrong one.
            final int _cursorIndexOfCollectionOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionOwnerId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfStorePath = CursorUtil.getColumnIndexOrThrow(_cursor, "storePath");
            final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
            final int _cursorIndexOfExplore = CursorUtil.getColumnIndexOrThrow(_cursor, "explore");
            final int _cursorIndexOfUrlFull = CursorUtil.getColumnIndexOrThrow(_cursor, "urlFull");
            final int _cursorIndexOfUrlThumb = CursorUtil.getColumnIndexOrThrow(_cursor, "urlThumb");
            final List<WallpaperItem> _result = new ArrayList<WallpaperItem>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _tmpCollectionOwnerId = _cursor.getString(_cursorIndexOfCollectionOwnerId);
              final String _tmpToken = _cursor.getString(_cursorIndexOfToken);
              final String _tmpStorePath = _cursor.getString(_cursorIndexOfStorePath);
              final String _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
              final String _tmpExplore = _cursor.getString(_cursorIndexOfExplore);
              final String _tmpUrlFull = _cursor.getString(_cursorIndexOfUrlFull);
              final String _tmpUrlThumb = _cursor.getString(_cursorIndexOfUrlThumb);
              _result.add(new WallpaperItem(_tmpCollectionOwnerId, _tmpToken, _tmpStorePath, _tmpAuthor,
                  _tmpExplore, _tmpUrlFull, _tmpUrlThumb));
            }
            // Success is marked only after the whole cursor is read, so an exception while mapping
            // rows ends the transaction without it.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<WallpaperCollection>> getCollections() {
    final String _sql = "SELECT * FROM collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same pattern as getCollectionItems, with no arguments and the collection table as the
    // watched table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"collection"}, true, new Callable<List<WallpaperCollection>>() {
      @Override
      public List<WallpaperCollection> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
            final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTotalPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPhotos");
            final List<WallpaperCollection> _result = new ArrayList<WallpaperCollection>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
              final String _tmpCover = _cursor.getString(_cursorIndexOfCover);
              final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              final int _tmpTotalPhotos = _cursor.getInt(_cursorIndexOfTotalPhotos);
              _result.add(new WallpaperCollection(_tmpCollectionId, _tmpCover, _tmpTitle, _tmpTotalPhotos));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<WallpaperCollection> getCollectionsSnapshot() {
    final String _sql = "SELECT * FROM collection";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
        final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfTotalPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPhotos");
        final List<WallpaperCollection> _result = new ArrayList<WallpaperCollection>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
          final String _tmpCover = _cursor.getString(_cursorIndexOfCover);
          final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final int _tmpTotalPhotos = _cursor.getInt(_cursorIndexOfTotalPhotos);
          _result.add(new WallpaperCollection(_tmpCollectionId, _tmpCover, _tmpTitle, _tmpTotalPhotos));
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
