/*
 * Adapts SQLCipher's open helper to the SupportSQLiteOpenHelper interface. The inner OpenHelper
 * forwards its create, open and upgrade hooks to the support callback with a wrapped database. It
 * keeps one SqlCipherDatabase wrapper, which those hooks and callers of getWritableDatabase share
 * until close. A write-ahead-logging request is stored as pending and applied when a non-read-only
 * database is next wrapped or opened for writing. getWritableDatabase zeroes the password array
 * after opening, and reads go through the same path.
 */
package com.quadavex.room.sqlcipher;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

class SqlCipherOpenHelper implements SupportSQLiteOpenHelper {
    private final OpenHelper helper;
    private final char[] password;
    private final String name;

    SqlCipherOpenHelper(Context context, String name, int version, SupportSQLiteOpenHelper.Callback callback, char[] password){
        // The native SQLCipher libraries must be loaded before any database is opened, so this
        // happens before the helper is built.
        SQLiteDatabase.loadLibs(context);
        helper = createHelper(context, name, version, callback);
        this.password = password;
        this.name = name;
    }

    private OpenHelper createHelper(final Context context, final String name, int version, final SupportSQLiteOpenHelper.Callback callback) {
        return new OpenHelper(context, name, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(getDatabaseWrapper(db));
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(getDatabaseWrapper(db));
            }

            @Override
             public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(getDatabaseWrapper(db), oldVersion, newVersion);
            }
        };
    }

    @Override
    public synchronized SupportSQLiteDatabase getWritableDatabase() {
        // This method is synchronized, so two callers cannot open the database and zero the shared
        // array at the same time.
        SupportSQLiteDatabase db = helper.openWritable(password);
        // Remove eventual password leaks from memory.
        for (int i = 0; i < password.length; i++) {
            password[i] = 0;
        }
        return db;
    }

    @Override
    public String getDatabaseName() {
        return name;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        // Left pending; applyPendingWriteAheadLogging applies it on the next writable open.
        helper.pendingWriteAheadLogging = enabled;
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        // The password is zeroed by the first writable open, so reads share the writable database.
        return getWritableDatabase();
    }

    @Override
    public void close() {
        helper.close();
    }

    abstract static class OpenHelper extends SQLiteOpenHelper {
        /**
         * Reused across calls until close, so the wrapper handed to callbacks during an open is
         * the same object that is returned to callers.
         */
        private volatile SqlCipherDatabase wrapper;
        /**
         * null means nothing is pending. true or false picks which option applyPendingWriteAheadLogging
         * applies.
         */
        private volatile Boolean pendingWriteAheadLogging;

        OpenHelper(final Context context, final String name, final int version) {
            super(context, name, null, version, null);
        }

        private void applyPendingWriteAheadLogging(SqlCipherDatabase database) {
            if (!database.isReadOnly()) {
                // This unboxes the pending value, so callers must first check that it is not null,
                // as both call sites do.
                if (pendingWriteAheadLogging) {
                    database.enableWriteAheadLogging();
                } else {
                    database.disableWriteAheadLogging();
                }
                // The request is cleared only after it is applied, so a read-only database leaves
                // it pending for a later open.
                pendingWriteAheadLogging = null;
            }
        }

        synchronized SupportSQLiteDatabase openWritable(final char[] password){
            // Opening may run onCreate, onUpgrade or onOpen, and those create the wrapper through
            // getDatabaseWrapper first; this call then returns that same wrapper.
            final SqlCipherDatabase db = getDatabaseWrapper(super.getWritableDatabase(password));
            if(pendingWriteAheadLogging != null){
                applyPendingWriteAheadLogging(wrapper);
            }
            return db;
        }

        synchronized SqlCipherDatabase getDatabaseWrapper(final SQLiteDatabase db) {
            if (wrapper == null) {
                wrapper = new SqlCipherDatabase(db);
                // Inside a transaction the change is left pending, and openWritable tries again
                // once the open has returned.
                if (pendingWriteAheadLogging != null && !db.inTransaction()) {
                    applyPendingWriteAheadLogging(wrapper);
                }
            }
            return wrapper;
        }

        @Override
        public synchronized void close() {
            super.close();
            // No wrapper exists until a database has been opened.
            if (wrapper != null) {
                wrapper.close();
            }
            // Dropped so that the next open wraps the newly opened SQLiteDatabase instead of the
            // closed one.
            wrapper = null;
        }

    }
}
