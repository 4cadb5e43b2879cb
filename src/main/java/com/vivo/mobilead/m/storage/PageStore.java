/*
 * Stores CacheEntry2 records in a SQLite table keyed by a string key, serving as a DiskCache on
 * top of SQLiteOpenHelper. findEntry runs a single-row query and maps the cursor through
 * readEntry. touchEntry and saveEntry both call findEntry first, then either update the matching
 * row or insert a new one, building each row with toValues. The database opens on the first
 * getReadableDatabase or getWritableDatabase call, and release closes it.
 */
package com.vivo.mobilead.m.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.cache.CacheEntry2;
import com.vivo.mobilead.cache.Validator;

class PageStore extends SQLiteOpenHelper implements DiskCache {

  private static final String[] columns =
      new String[]{};

  public PageStore(Context context) {
    // Version 1 is passed to the helper, and onCreate runs only when the database file does not
    // yet exist.
    super(context, Base64DecryptUtils.decrypt(new byte[]{}, 166), null, 1);
    Validator.checkNotNull(context);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    Validator.checkNotNull(db);
    db.execSQL(Base64DecryptUtils.decrypt(new byte[]{}, 192));
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  @Override
  public CacheEntry2 findEntry(String key) {
    Validator.checkNotNull(key);
    CacheEntry2 cacheEntry = null;
    Cursor cursor = null;
    try {
      SQLiteDatabase db = getReadableDatabase();
      String table = Base64DecryptUtils.decrypt(new byte[]{}, 22);
      String[] selectedColumns = columns;
      String selection = Base64DecryptUtils.decrypt(new byte[]{}, 122);
      String[] selectionArgs = new String[]{key};
      // The key is bound as a selection argument, not joined into the SQL. With no ordering, only
      // whichever matching row comes first is read below.
      cursor = db.query(table, selectedColumns, selection, selectionArgs, null, null, null);
      if (cursor != null && cursor.moveToFirst()) {
        cacheEntry = readEntry(cursor);
      }
      return cacheEntry;
    } catch (Exception e) {
      Base64DecryptUtils.decrypt(new byte[]{}, 91);
      String message = e.getMessage();
      return null;
    } finally {
      // Closing in finally frees the cursor on both the success path and the exception path.
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Columns are found by name with getColumnIndexOrThrow, so a missing column throws. findEntry's
   * catch then turns that into a null result.
   */
  private CacheEntry2 readEntry(Cursor cursor) {
    String key = cursor.getString(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 203)));
    long number =
        cursor.getLong(cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 52)));
    String text = cursor.getString(
        cursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 242)));
    long timestamp =
        cursor.getLong(cursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 205)));
    return new CacheEntry2(key, number, text, timestamp);
  }

  // Returns the entry that existed before the call; null when a new row was inserted.
  @Override
  public CacheEntry2 touchEntry(String key, long timestamp) {
    CacheEntry2 cacheEntry = findEntry(key);
    if (cacheEntry == null) {
      try {
        // A new key starts with number 0 and empty text, and only the timestamp comes from the
        // caller.
        ContentValues values = toValues(new CacheEntry2(key, 0L, "", timestamp));
        SQLiteDatabase db = getWritableDatabase();
        String table = Base64DecryptUtils.decrypt(new byte[]{}, 172);
        db.insert(table, null, values);
        return cacheEntry;
      } catch (Exception e) {
        String message = e.getMessage();
        return cacheEntry;
      }
    }

    // The entry is changed in memory before the write, so the caller sees the new timestamp even
    // if the update below throws and is swallowed.
    cacheEntry.timestamp = timestamp;
    try {
      ContentValues values = toValues(cacheEntry);
      SQLiteDatabase db = getWritableDatabase();
      String table = Base64DecryptUtils.decrypt(new byte[]{}, 25);
      String whereClause = Base64DecryptUtils.decrypt(new byte[]{}, 19);
      String[] whereArgs = new String[]{key};
      db.update(table, values, whereClause, whereArgs);
    } catch (Exception e) {
      String message = e.getMessage();
    }
    return cacheEntry;
  }

  @Override
  public void saveEntry(String key, CacheEntry2 cacheEntry) {
    Validator.checkAllNotNull(key, cacheEntry);
    // Unlike touchEntry, this method does not catch database errors, so they reach the caller.
    CacheEntry2 existed = findEntry(key);
    if (existed != null) {
      // Copying the stored timestamp means new content does not reset the time set by touchEntry.
      // The caller's cacheEntry object is modified in place.
      cacheEntry.timestamp = existed.timestamp;
      ContentValues values = toValues(cacheEntry);
      SQLiteDatabase db = getWritableDatabase();
      String table = Base64DecryptUtils.decrypt(new byte[]{}, 46);
      String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 124);
      String[] whereArgs = new String[]{key};
      db.update(table, values, whereClause, whereArgs);
    } else {
      ContentValues values = toValues(cacheEntry);
      SQLiteDatabase db = getWritableDatabase();
      String table = HexDecryptUtils.decrypt(new byte[]{}, 24);
      db.insert(table, null, values);
    }
  }

  private ContentValues toValues(CacheEntry2 entry) {
    ContentValues values = new ContentValues();
    String key = entry.key;
    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 76), key);
    // Boxing the primitive fields selects the ContentValues.put overload for Long.
    Long number = entry.number;
    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), number);
    String text = entry.text;
    values.put(HexDecryptUtils.decrypt(new byte[]{}, 160), text);
    Long timestamp = entry.timestamp;
    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), timestamp);
    return values;
  }

  @Override
  public void release() {
    close();
  }
}
