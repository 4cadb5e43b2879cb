/*
 * SQLiteOpenHelper whose onCreate runs a CREATE statement built by buildCreateSql. Any schema
 * version change, up or down, drops a table and calls onCreate again, so stored rows are lost. The
 * database name and the create and drop table names all come from separate decrypt calls. Failures
 * in create or drop are logged, not thrown, so opening the database carries on even if a statement
 * fails.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;

public class DatabaseHelper extends SQLiteOpenHelper {

  public DatabaseHelper(Context context) {
      // Using the application context keeps the helper from holding a shorter-lived context such
      // as an Activity.
      this(context.getApplicationContext(),
              HexDecryptUtils.decrypt(new byte[]{}, 76));
  }

  public DatabaseHelper(Context context, String dbName) {
      // Version 4 is the default; changing it makes existing installs go through onUpgrade or
      // onDowngrade on next open.
      this(context, dbName, 4);
  }

  public DatabaseHelper(Context context, String dbName, int version) {
      this(context, dbName, null, version);
  }

  public DatabaseHelper(Context context, String dbName, SQLiteDatabase.CursorFactory factory,
                        int version) {
      super(context, dbName, factory, version);
  }

  /**
   * 创建db的相关表
   *
   */
  private void createTables(SQLiteDatabase db) {
      // A failed CREATE is logged and swallowed, so the database opens without the table rather
      // than failing.
      try {
          db.execSQL(buildCreateSql(HexDecryptUtils.decrypt(new byte[]{}, 131)));
      } catch (Exception e) {
          LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 94),
                  HexDecryptUtils.decrypt(new byte[]{}, 205) + e.getMessage());
      }
  }

  /**
   * 删除db的相关表
   *
   */
  private void dropTables(SQLiteDatabase db) {
      try {
          db.execSQL(buildDropSql(Base64DecryptUtils.decrypt(new byte[]{}, 133)));
      } catch (Exception e) {
          LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 109),
                  Base64DecryptUtils.decrypt(new byte[]{}, 164) + e.getMessage());
      }
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
      try {
          createTables(db);
      } catch (Exception e) {
          LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 132),
                  HexDecryptUtils.decrypt(new byte[]{}, 246) + e);
      }
  }

  /**
   * db升级的时候调用，目前在升级时先把表删除，重新进行创建
   *
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // SQLiteOpenHelper calls this only when the stored version is lower. Dropping before
      // onCreate is needed because the CREATE would fail on an existing table.
      if (newVersion > oldVersion) {
          dropTables(db);
          onCreate(db);
      }
  }

  /**
   * db降级的时候调用，在降级时把表删除，重新进行创建
   *
   */
  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // Mirrors onUpgrade so that moving back to an older version also rebuilds the table instead
      // of throwing.
      if (newVersion < oldVersion) {
          dropTables(db);
          onCreate(db);
      }
  }

  /**
   * 建表SQL
   *
   * @param tableName
   * 表名
   */
  private String buildCreateSql(String tableName) {
      // Puts tableName between decrypted SQL fragments. Any change to these fragments changes the
      // schema, so existing databases only get it after a version change triggers the
      // drop-and-create path.
      return HexDecryptUtils.decrypt(new byte[]{}, 162) + tableName
              + HexDecryptUtils.decrypt(new byte[]{}, 72)
              + Base64DecryptUtils.decrypt(new byte[]{}, 22)
              + Base64DecryptUtils.decrypt(new byte[]{}, 122)
              + Base64DecryptUtils.decrypt(new byte[]{}, 47)
              + HexDecryptUtils.decrypt(new byte[]{}, 255)
              + HexDecryptUtils.decrypt(new byte[]{}, 32)
              + HexDecryptUtils.decrypt(new byte[]{}, 117)
              + HexDecryptUtils.decrypt(new byte[]{}, 194)
              + HexDecryptUtils.decrypt(new byte[]{}, 127)
              + Base64DecryptUtils.decrypt(new byte[]{}, 247)
              + HexDecryptUtils.decrypt(new byte[]{}, 105)
              + Base64DecryptUtils.decrypt(new byte[]{}, 78)
              + HexDecryptUtils.decrypt(new byte[]{}, 194)
              + HexDecryptUtils.decrypt(new byte[]{}, 92)
              + HexDecryptUtils.decrypt(new byte[]{}, 180)
              + HexDecryptUtils.decrypt(new byte[]{}, 182)
              + HexDecryptUtils.decrypt(new byte[]{}, 191)
              + HexDecryptUtils.decrypt(new byte[]{}, 205)
              + Base64DecryptUtils.decrypt(new byte[]{}, 149)
              + HexDecryptUtils.decrypt(new byte[]{}, 220)
              + HexDecryptUtils.decrypt(new byte[]{}, 118)
              + Base64DecryptUtils.decrypt(new byte[]{}, 15)
              + Base64DecryptUtils.decrypt(new byte[]{}, 163);
  }

  /**
   * 删除表sql
   *
   * @param tableName
   * 表名
   */
  private String buildDropSql(String tableName) {
      // A decrypted prefix followed by the table name.
      return Base64DecryptUtils.decrypt(new byte[]{}, 69)
              + tableName;
  }

}
