/*
 * Stores ad request records in a SQLite table reached through DatabaseHelper and reads them back
 * as AdRequestInfo objects. One shared instance owns a background HandlerThread. insertRecord,
 * updateRecord and deleteRecord post their work to it, so writes run one at a time in the order
 * they were posted, while queryAll runs on whichever thread calls it. Every operation pairs
 * openDatabase with closeDatabase in a finally block, sharing one connection through a reference
 * count. init must run first: before it, writes are dropped silently and queryAll returns an empty
 * list.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.util.LogUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdCacheManager {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile AdCacheManager instance;

    private HandlerThread mDbThread;
    private Handler mDbHandler;
    private DatabaseHelper mSqliteHelper;
    private SQLiteDatabase mDb;
    /**
     * Number of openDatabase calls not yet matched by closeDatabase. Both methods are synchronized
     * on this instance, so the counter and mDb change together.
     */
    private AtomicInteger mRef = new AtomicInteger();

    // Reference-counted: the database is opened by the first caller only.
    private synchronized SQLiteDatabase openDatabase(){
        // Without init there is no helper. The counter is left untouched here, and the matching
        // closeDatabase returns early on the same check, so the count stays balanced.
        if(mSqliteHelper == null){
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 230), HexDecryptUtils.decrypt(new byte[]{}, 67));
            return null;
        }
        // Example: while an insert holds the connection the count is 1. A concurrent queryAll
        // takes it to 2 and reuses mDb instead of opening a second connection.
        if(mRef.incrementAndGet() ==1){
            mDb = mSqliteHelper.getWritableDatabase();
        }
        return mDb;
    }

    // Closes the database once the last reference is released.
    private synchronized void closeDatabase(){
        if(mSqliteHelper == null){
            LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 8));
            return;
        }
        // Reached, for example, when getWritableDatabase threw after the counter had already been
        // incremented. Decrementing here undoes that increment, so the next caller again takes the
        // count from 0 to 1 and retries the open.
        if(mDb == null){
            mRef.decrementAndGet();
            LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 56), Base64DecryptUtils.decrypt(new byte[]{}, 198));
            return;
        }
        try {
            // The decrement comes before close, so the count reaches zero even if close throws.
            // That exception is swallowed so a caller's finally block never fails here.
            if(mRef.decrementAndGet() == 0){
                mDb.close();
                mDb = null;
            }
        }catch (Exception e){
        }
    }

    public static AdCacheManager getInstance(){
        if(instance == null){
            synchronized (AdCacheManager.class){
                if(instance == null){
                    instance = new AdCacheManager();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context){
        // The application context is kept so the helper does not hold on to a shorter-lived
        // context that was passed in.
        mSqliteHelper = new DatabaseHelper(context.getApplicationContext());
        mDbThread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 161));
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive. The write methods test the handler built on this looper to see whether init has
        // run.
        mDbThread.start();
        mDbHandler = new Handler(mDbThread.getLooper());
    }

    /**
     * Runs synchronously on the caller's thread, not on the database thread, so it can overlap a
     * posted write. The shared reference count keeps the connection open for both.
     */
    public List<AdRequestInfo> queryAll() {
        List<AdRequestInfo> allData = new ArrayList<>();
        Cursor basicdataCursor = null;
        try {
            basicdataCursor = queryPending(openDatabase());
            // A null cursor is only logged, giving an empty list.
            if (basicdataCursor != null) {
                while (basicdataCursor.moveToNext()) {
                    int loadCount = basicdataCursor.getInt(
                            basicdataCursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 15))
                    );
                    // A negative stored count is replaced by 5 before the increment, so -1 becomes
                    // 6 and 3 becomes 4. This adjusted value is what the constructor receives.
                    if(loadCount < 0){
                        loadCount = 5;
                    }
                    loadCount++;

                    long startTime = basicdataCursor.getLong(
                            basicdataCursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 36))
                    );

                    String url = basicdataCursor.getString(
                            basicdataCursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 9))
                    );
                    String adId = basicdataCursor.getString(
                            basicdataCursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 239))
                    );

                    long createTime = basicdataCursor.getLong(
                            basicdataCursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 249))
                    );

                    int adType = basicdataCursor.getInt(
                            basicdataCursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 84))
                    );

                    String posId = basicdataCursor.getString(
                            basicdataCursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 204))
                    );


                    String token = basicdataCursor.getString(
                            basicdataCursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 140))
                    );
                    String tag = basicdataCursor.getString(
                            basicdataCursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 198))
                    );


                    // setLoadCount after construction receives this raw column value, not the
                    // adjusted loadCount above.
                    int load_count = basicdataCursor.getInt(
                            basicdataCursor.getColumnIndexOrThrow(Base64DecryptUtils.decrypt(new byte[]{}, 213))
                    );


                    int status = basicdataCursor.getInt(
                            basicdataCursor.getColumnIndexOrThrow(HexDecryptUtils.decrypt(new byte[]{}, 15))
                    );
                    AdRequestInfo adRequestInfo = new AdRequestInfo(url, adId, createTime, adType, loadCount, startTime);
                    adRequestInfo.setPosId(posId);
                    adRequestInfo.setToken(token);
                    adRequestInfo.setTag(tag);
                    adRequestInfo.setLoadCount(load_count);
                    adRequestInfo.setStatus(status);

                    allData.add(adRequestInfo);
                }
            }else{
                LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 188), HexDecryptUtils.decrypt(new byte[]{}, 192));
            }
        } catch (Exception e) {
            LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 58), e);
        } finally {
            // The cursor is closed before closeDatabase because it reads from the connection that
            // closeDatabase may shut.
            try {
                if(basicdataCursor !=null){
                    basicdataCursor.close();
                }
            }catch (Exception e){
                LogUtils.error(HexDecryptUtils.decrypt(new byte[]{}, 6), HexDecryptUtils.decrypt(new byte[]{}, 136), e);
            }
            closeDatabase();

        }
        LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 4), HexDecryptUtils.decrypt(new byte[]{}, 242)+allData.size());

        return allData;
    }

    public void insertRecord(final AdRequestInfo requestInfo){
        // Before init there is no handler, and the record is dropped without any log.
        if (mDbHandler == null) {
            return;
        }
        mDbHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String message = HexDecryptUtils.decrypt(new byte[]{}, 191)+System.currentTimeMillis();
                LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 29),message);
                // The null check sits inside the posted task, so a null record still queues a task
                // and writes the log line above.
                if (requestInfo == null) {
                    return;
                }
                try {
                    LogUtils.info(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 192)+requestInfo.getUrl() +Base64DecryptUtils.decrypt(new byte[]{}, 183)+requestInfo.getAdId() +Base64DecryptUtils.decrypt(new byte[]{}, 108)+requestInfo.getTag());
                    SQLiteDatabase db = openDatabase();
                    // If openDatabase returned null, this call throws and is caught below. insert
                    // itself reports failure by returning -1 rather than throwing.
                    long id = db.insert(HexDecryptUtils.decrypt(new byte[]{}, 108), null, toValues(requestInfo));
                    // The new row id is kept in the duration field. updateRecord and deleteRecord
                    // build their where clauses from getDuration. When they are called after
                    // insertRecord, their tasks run after this one on the same thread, so they see
                    // the id set here.
                    requestInfo.setDuration(id);
                    LogUtils.info(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 136)+System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 75) + e);
                }finally {
                    closeDatabase();
                }
            }
        });
    }

    public void updateRecord(final AdRequestInfo requestInfo) {
        if (mDbHandler == null) {
            return;
        }
        mDbHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (requestInfo == null) {
                    return;
                }
                try {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 233)+requestInfo.getUrl()+HexDecryptUtils.decrypt(new byte[]{}, 48)+requestInfo.getAdId()+Base64DecryptUtils.decrypt(new byte[]{}, 154)+requestInfo.getDuration()+Base64DecryptUtils.decrypt(new byte[]{}, 126)+requestInfo.getPosition());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only this one value is written; every other column of the matched row keeps
                    // its stored value.
                    values.put(Base64DecryptUtils.decrypt(new byte[]{}, 63), requestInfo.getPosition());
                    // The id is concatenated straight into the clause, and no selection arguments
                    // are passed.
                    String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 73) + requestInfo.getDuration();
                    int rt = db.update(HexDecryptUtils.decrypt(new byte[]{}, 42), values, whereClause, null);
                    // rt is the number of changed rows, so the log shows false when the where
                    // clause matched nothing.
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 173) + requestInfo.getDuration()+HexDecryptUtils.decrypt(new byte[]{}, 4)+(rt >0));
                } catch (Exception e) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 154) + e);
                }finally {
                    closeDatabase();
                }
            }
        });

    }


    public void deleteRecord(final AdRequestInfo requestInfo) {
        if (mDbHandler == null) {
            return;
        }
        mDbHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (requestInfo == null) {
                    return;
                }
                try {
                    LogUtils.debug(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 75)+requestInfo.getUrl()+Base64DecryptUtils.decrypt(new byte[]{}, 209)+requestInfo.getAdId()+Base64DecryptUtils.decrypt(new byte[]{}, 73)+requestInfo.getDuration()+Base64DecryptUtils.decrypt(new byte[]{}, 43)+requestInfo.getPosition());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    values.put(HexDecryptUtils.decrypt(new byte[]{}, 110), 2);
                    // As in updateRecord, the row is picked by the id that insertRecord stored
                    // through setDuration.
                    String whereClause = HexDecryptUtils.decrypt(new byte[]{}, 205) + requestInfo.getDuration();
                    int rt = db.delete(HexDecryptUtils.decrypt(new byte[]{}, 112),  whereClause, null);

                    // rt is the number of rows removed; it is zero when no row matched.
                    LogUtils.debug(HexDecryptUtils.decrypt(new byte[]{}, 122), HexDecryptUtils.decrypt(new byte[]{}, 87) + requestInfo.getDuration()+Base64DecryptUtils.decrypt(new byte[]{}, 48)+(rt >0));
                } catch (Exception e) {
                    LogUtils.error(Base64DecryptUtils.decrypt(new byte[]{}, 205), Base64DecryptUtils.decrypt(new byte[]{}, 152) + e);
                }finally {
                    closeDatabase();
                }
            }
        });

    }


    /**
     * Builds the column values for insertRecord from the record's getters, one put per field.
     */
    private ContentValues toValues(AdRequestInfo info) {
        ContentValues values = new ContentValues();
        String url = info.getUrl();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 7), url);
        Integer type = info.getAdType();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), type);
        Long createTime = info.getCreateTime();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 35), createTime);
        Integer preStatus = info.getPosition();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 35), preStatus);
        String adId = info.getAdId();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 240), adId);

        String posId = info.getPosId();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 137), posId);

        String token = info.getToken();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 12), token);

        Integer loadCount = info.getLoadCount();
        values.put(HexDecryptUtils.decrypt(new byte[]{}, 121), loadCount);
        Integer status = info.getStatus();
        values.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), status);
        // A null or empty tag leaves its column out of the insert, so the table's default applies
        // to that column instead of an empty string.
        if(!TextUtils.isEmpty(info.getTag())){
            String tag = info.getTag();
            values.put(HexDecryptUtils.decrypt(new byte[]{}, 47), tag);
        }


        return values;
    }

    /**
     * Builds a fixed selection from three string pieces, with no arguments, all columns and no
     * ordering, so row order is whatever SQLite returns. The caller owns the returned cursor and
     * must close it. A null db makes the query throw, which queryAll catches.
     */
    private Cursor queryPending(SQLiteDatabase db) {
        StringBuffer whereClause = new StringBuffer();
        whereClause.append(Base64DecryptUtils.decrypt(new byte[]{}, 57)).append(HexDecryptUtils.decrypt(new byte[]{}, 225)).append(HexDecryptUtils.decrypt(new byte[]{}, 209));
        Cursor cursor = db.query(Base64DecryptUtils.decrypt(new byte[]{}, 177), null,
                whereClause.toString(), null, null, null, null);
        return cursor;
    }

}
