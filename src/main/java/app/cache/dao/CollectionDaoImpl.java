package app.cache.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import app.cache.model.WallpaperCollection;
import app.cache.model.WallpaperItem;

import i.b.k.r_2;
import i.u.c;
import i.u.i_2;
import i.u.q_2;
import i.u.t;
import i.w.a.f.f;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import n.h_2;
import n.l.a.l_2;

/**
 * Room-style DAO for the `collection` and `wallpaper` tables. Each SQL string below fixes the
 * order of its `?` placeholders, and every binder must bind in that same order.
 */
public final class CollectionDaoImpl implements WallpaperDao {
  public final i_2 __db;

  public final c<WallpaperCollection> __insertionAdapterOfWallpaperCollection;

  public final c<WallpaperItem> __insertionAdapterOfWallpaperItem;

  public final i.u.b<WallpaperCollection> __deletionAdapterOfWallpaperCollection;

  public final t __preparedStmtOfDeleteCollection;

  public CollectionDaoImpl(final i_2 __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row whose key is already stored replaces that row instead of
    // failing the batch.
    this.__insertionAdapterOfWallpaperCollection = new c<WallpaperCollection>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `collection` (`collectionId`,`cover`,`title`,`totalPhotos`) VALUES (?,?,?,?)";
      }

      @Override
      public void a(final f statement, final WallpaperCollection value) {
        // Null fields are bound as SQL NULL, so a null id still yields a row rather than an
        // exception here.
        if (value.collectionId == null) {
          statement.e.bindNull(1);
        } else {
          statement.e.bindString(1, value.collectionId);
        }
        if (value.cover == null) {
          statement.e.bindNull(2);
        } else {
          statement.e.bindString(2, value.cover);
        }
        if (value.title == null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindString(3, value.title);
        }
        // totalPhotos is a primitive, so it is always bound and never NULL.
        statement.e.bindLong(4, value.totalPhotos);
      }
    };
    this.__insertionAdapterOfWallpaperItem = new c<WallpaperItem>(__db) {
      @Override
      public String b() {
        return "INSERT OR REPLACE INTO `wallpaper` (`collectionOwnerId`,`token`,`storePath`,`author`,`explore`,`urlFull`,`urlThumb`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void a(final f statement, final WallpaperItem value) {
        if (value.collectionOwnerId == null) {
          statement.e.bindNull(1);
        } else {
          statement.e.bindString(1, value.collectionOwnerId);
        }
        if (value.token == null) {
          statement.e.bindNull(2);
        } else {
          statement.e.bindString(2, value.token);
        }
        if (value.storePath == null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindString(3, value.storePath);
        }
        if (value.author == null) {
          statement.e.bindNull(4);
        } else {
          statement.e.bindString(4, value.author);
        }
        if (value.explore == null) {
          statement.e.bindNull(5);
        } else {
          statement.e.bindString(5, value.explore);
        }
        if (value.urlFull == null) {
          statement.e.bindNull(6);
        } else {
          statement.e.bindString(6, value.urlFull);
        }
        if (value.urlThumb == null) {
          statement.e.bindNull(7);
        } else {
          statement.e.bindString(7, value.urlThumb);
        }
      }
    };
    // Only collectionId is used to match rows, so any two collections with the same id delete the
    // same row.
    this.__deletionAdapterOfWallpaperCollection = new i.u.b<WallpaperCollection>(__db) {
      @Override
      public String b() {
        return "DELETE FROM `collection` WHERE `collectionId` = ?";
      }
    };
    this.__preparedStmtOfDeleteCollection = new t(__db) {
      @Override
      public String b() {
        // Deletes every wallpaper row owned by one collection. The collection row itself is not
        // touched.
        final String _query = "DELETE FROM wallpaper WHERE collectionOwnerId = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts each collection with the `collection` adapter and returns one row id per input, in
   * input order. For example, 3 collections give a list of 3 ids. An empty list gives an empty
   * result.
   */
  @Override
  public List<Long> insertCollectionsGetIds(final List<WallpaperCollection> collections) {
    __db.b();
    __db.c();
    List<Long> _result;
    try {
      final c<WallpaperCollection> _adapter = __insertionAdapterOfWallpaperCollection;
      // The statement is acquired once and reused for every element. The finally block hands it
      // back even if a bind throws.
      final f _stmt = _adapter.a();
      try {
        _result = new ArrayList<Long>(collections.size());
        int _index = 0;
        for (WallpaperCollection collection : collections) {
          _adapter.a(_stmt, collection);
          _result.add(_index, _stmt.a());
          _index++;
        }
      } finally {
        _adapter.a(_stmt);
      }
      // h() runs only after every row is written, so a failure part way through skips it. e()
      // still runs in the finally block.
      __db.h();
    } finally {
      __db.e();
    }
    return _result;
  }

  @Override
  public void deleteItems(final List<WallpaperItem> items) {
    __db.b();
    __db.c();
    try {
      final c<WallpaperItem> _adapter = __insertionAdapterOfWallpaperItem;
      final f _stmt = _adapter.a();
      try {
        for (WallpaperItem item : items) {
          _adapter.a(_stmt, item);
          _stmt.a();
        }
      } finally {
        _adapter.a(_stmt);
      }
      __db.h();
    } finally {
      __db.e();
    }
  }

  @Override
  public void updateCollections(final List<WallpaperCollection> items) {
    __db.b();
    __db.c();
    try {
      final t _adapter = __deletionAdapterOfWallpaperCollection;
      final f _stmt = _adapter.a();
      try {
        for (WallpaperCollection item : items) {
          final String _collectionId = item.collectionId;
          if (_collectionId == null) {
            _stmt.e.bindNull(1);
          } else {
            _stmt.e.bindString(1, _collectionId);
          }
          // f() is used here, not a(), and no result is collected, so the affected-row count is
          // discarded.
          _stmt.f();
        }
      } finally {
        _adapter.a(_stmt);
      }
      __db.h();
    } finally {
      __db.e();
    }
  }

  @Override
  public void deleteCollection(final String collectionId) {
    __db.b();
    // The statement is bound before c(). The finally block releases it after e(), even when the
    // delete throws.
    final f _stmt = __preparedStmtOfDeleteCollection.a();
    if (collectionId == null) {
      _stmt.e.bindNull(1);
    } else {
      _stmt.e.bindString(1, collectionId);
    }
    __db.c();
    try {
      _stmt.f();
      __db.h();
    } finally {
      __db.e();
      __preparedStmtOfDeleteCollection.a(_stmt);
    }
  }

  @Override
  public Object insertCollections(final List<WallpaperCollection> collections,
      final n.j.d<? super h_2> arg1) {
    // The whole sequence runs inside r_2.a with __db, so readers see the replacement as one step.
    return r_2.a(__db, (l_2<n.j.d<? super h_2>, Object>) (__cont) -> {
      final WallpaperDao _dao = CollectionDaoImpl.this;
      // cached collections that are no longer in the new list are removed together with their items
      final List<WallpaperCollection> _stale = new ArrayList<WallpaperCollection>();
      // contains() relies on WallpaperCollection equality. A collection whose fields changed
      // counts as stale, loses its items, and is then re-inserted below.
      for (WallpaperCollection existing : _dao.getCollectionsSnapshot()) {
        if (!collections.contains(existing)) {
          _stale.add(existing);
        }
      }
      for (WallpaperCollection collection : _stale) {
        _dao.deleteCollection(collection.collectionId);
      }
      // Stale rows are removed from `collection` only after their wallpaper rows are gone.
      _dao.updateCollections(_stale);
      final Object _result = _dao.insertCollectionsGetIds(collections);
      // The inserted ids are dropped. Callers only get h_2.a unless the result is the suspension
      // marker.
      return _result != n.j.j.a.COROUTINE_SUSPENDED ? h_2.a : _result;
    }, arg1);
  }

  @Override
  public Object replaceCollectionItems(final String collectionId, final List<WallpaperItem> items,
      final n.j.d<? super h_2> arg2) {
    // Clears the collection's wallpaper rows, then writes `items` through the insert adapter.
    // Nothing checks that each item's collectionOwnerId equals collectionId.
    return r_2.a(__db, (l_2<n.j.d<? super h_2>, Object>) (__cont) -> {
      final WallpaperDao _dao = CollectionDaoImpl.this;
      _dao.deleteCollection(collectionId);
      _dao.deleteItems(items);
      return h_2.a;
    }, arg2);
  }

  @Override
  public LiveData<List<WallpaperItem>> getCollectionItems(final String collectionId) {
    final String _sql = "SELECT * FROM wallpaper WHERE collectionOwnerId = ?";
    final q_2 _statement = q_2.a(_sql, 1);
    int _argIndex = 1;
    if (collectionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, collectionId);
    }
    // The LiveData re-runs the query whenever the `wallpaper` table is invalidated.
    return __db.e.a(new String[]{"wallpaper"}, true, new Callable<List<WallpaperItem>>() {
      @Override
      public List<WallpaperItem> call() throws Exception {
        __db.c();
        try {
          final Cursor _cursor = i.u.x.b.a(__db, _statement, false, null);
          try {
            final int _cursorIndexOfCollectionOwnerId = r_2.a(_cursor, "collectionOwnerId");
            final int _cursorIndexOfToken = r_2.a(_cursor, "token");
            final int _cursorIndexOfStorePath = r_2.a(_cursor, "storePath");
            final int _cursorIndexOfAuthor = r_2.a(_cursor, "author");
            final int _cursorIndexOfExplore = r_2.a(_cursor, "explore");
            final int _cursorIndexOfUrlFull = r_2.a(_cursor, "urlFull");
            final int _cursorIndexOfUrlThumb = r_2.a(_cursor, "urlThumb");
            // Column indexes are looked up by name once per query, so column order in the table
            // does not matter.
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
            __db.h();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.e();
        }
      }

      @Override
      public void finalize() {
        // The query object is released only when the callable is finalized, since the LiveData may
        // re-run it many times.
        _statement.f();
      }
    });
  }

  @Override
  public LiveData<List<WallpaperCollection>> getCollections() {
    final String _sql = "SELECT * FROM collection";
    final q_2 _statement = q_2.a(_sql, 0);
    // Observes the `collection` table. Every change re-reads all collections.
    return __db.e.a(new String[]{"collection"}, true, new Callable<List<WallpaperCollection>>() {
      @Override
      public List<WallpaperCollection> call() throws Exception {
        __db.c();
        try {
          final Cursor _cursor = i.u.x.b.a(__db, _statement, false, null);
          try {
            final int _cursorIndexOfCollectionId = r_2.a(_cursor, "collectionId");
            final int _cursorIndexOfCover = r_2.a(_cursor, "cover");
            final int _cursorIndexOfTitle = r_2.a(_cursor, "title");
            final int _cursorIndexOfTotalPhotos = r_2.a(_cursor, "totalPhotos");
            final List<WallpaperCollection> _result = new ArrayList<WallpaperCollection>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final String _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
              final String _tmpCover = _cursor.getString(_cursorIndexOfCover);
              final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
              // getInt on a NULL column yields 0, so a missing count reads as zero photos.
              final int _tmpTotalPhotos = _cursor.getInt(_cursorIndexOfTotalPhotos);
              _result.add(new WallpaperCollection(_tmpCollectionId, _tmpCover, _tmpTitle, _tmpTotalPhotos));
            }
            __db.h();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.e();
        }
      }

      @Override
      public void finalize() {
        _statement.f();
      }
    });
  }

  @Override
  public List<WallpaperCollection> getCollectionsSnapshot() {
    final String _sql = "SELECT * FROM collection";
    final q_2 _statement = q_2.a(_sql, 0);
    __db.b();
    __db.c();
    try {
      final Cursor _cursor = i.u.x.b.a(__db, _statement, false, null);
      try {
        final int _cursorIndexOfCollectionId = r_2.a(_cursor, "collectionId");
        final int _cursorIndexOfCover = r_2.a(_cursor, "cover");
        final int _cursorIndexOfTitle = r_2.a(_cursor, "title");
        final int _cursorIndexOfTotalPhotos = r_2.a(_cursor, "totalPhotos");
        final List<WallpaperCollection> _result = new ArrayList<WallpaperCollection>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _tmpCollectionId = _cursor.getString(_cursorIndexOfCollectionId);
          final String _tmpCover = _cursor.getString(_cursorIndexOfCover);
          final String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final int _tmpTotalPhotos = _cursor.getInt(_cursorIndexOfTotalPhotos);
          _result.add(new WallpaperCollection(_tmpCollectionId, _tmpCover, _tmpTitle, _tmpTotalPhotos));
        }
        __db.h();
        return _result;
      } finally {
        _cursor.close();
        // Unlike the LiveData queries, this statement is released right after its single use.
        _statement.f();
      }
    } finally {
      __db.e();
    }
  }
}
