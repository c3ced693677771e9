/*
 * Wraps a SQLCipher database so Room can drive it through SupportSQLiteDatabase. Transaction,
 * version, size, write-ahead-log and status calls forward one-for-one to the wrapped database, and
 * compiled statements come back wrapped in SqlCipherStatement. Queries collect their bound values
 * through BindArgs and hand them to rawQuery as a string array. Delete and update build their SQL
 * text here and run it through one compiled statement, which is closed after use.
 */
package com.quadavex.room.sqlcipher;

import android.arch.persistence.db.SimpleSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Pair;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.List;
import java.util.Locale;

/**
 * Adapts a SQLCipher SQLiteDatabase to Room's interface. Most methods forward unchanged; queries
 * read their bound values back as strings through BindArgs.
 */
class SqlCipherDatabase implements SupportSQLiteDatabase {
    /**
     * Indexed by the conflict algorithm passed to update. Index 0 adds no clause, and 1 to 5 add
     * ROLLBACK, ABORT, FAIL, IGNORE and REPLACE, in the order of Android's SQLiteDatabase
     * CONFLICT_ constants. Each entry ends with a space so the table name can follow directly. A
     * value outside 0 to 5 throws ArrayIndexOutOfBoundsException before any SQL runs.
     */
    private static final String[] CONFLICT_VALUES = new String[]{"", "OR ROLLBACK ", "OR ABORT ", "OR FAIL ", "OR IGNORE ", "OR REPLACE "};

    /**
     * The wrapped SQLCipher database; every method here acts on it, and close closes it as well.
     */
    private final SQLiteDatabase db;

    SqlCipherDatabase(SQLiteDatabase db){
        this.db = db;
    }

    /**
     * Each call compiles a new SQLCipher statement and wraps it, and the caller owns the result;
     * executeUpdateDelete below shows the compile, bind, execute and close sequence.
     */
    @Override
    public SupportSQLiteStatement compileStatement(String sql) {
        return new SqlCipherStatement(db.compileStatement(sql));
    }

    @Override
    public void beginTransaction() {
        db.beginTransaction();
    }

    @Override
    public void beginTransactionNonExclusive() {
        db.beginTransactionNonExclusive();
    }

    @Override
    public void beginTransactionWithListener(SQLiteTransactionListener listener) {
        db.beginTransactionWithListener(listener);
    }

    @Override
    public void beginTransactionWithListenerNonExclusive(SQLiteTransactionListener listener) {
        db.beginTransactionWithListenerNonExclusive(listener);
    }

    @Override
    public void endTransaction() {
        db.endTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    @Override
    public boolean inTransaction() {
        return db.inTransaction();
    }

    @Override
    public boolean isDbLockedByCurrentThread() {
        return db.isDbLockedByCurrentThread();
    }

    @Override
    public boolean yieldIfContendedSafely() {
        return db.yieldIfContendedSafely();
    }

    @Override
    public boolean yieldIfContendedSafely(long sleepAfterYieldDelay) {
        return db.yieldIfContendedSafely(sleepAfterYieldDelay);
    }

    @Override
    public int getVersion() {
        return db.getVersion();
    }

    @Override
    public void setVersion(int version) {
        db.setVersion(version);
    }

    @Override
    public long getMaximumSize() {
        return db.getMaximumSize();
    }

    @Override
    public long setMaximumSize(long numBytes) {
        return db.setMaximumSize(numBytes);
    }

    @Override
    public long getPageSize() {
        return db.getPageSize();
    }

    @Override
    public void setPageSize(long numBytes) {
        db.setPageSize(numBytes);
    }

    /**
     * Both string overloads wrap the SQL in SimpleSQLiteQuery, so every query reaches rawQuery
     * through the single bind path below.
     */
    @Override
    public Cursor query(String query) {
        return query(new SimpleSQLiteQuery(query));
    }

    @Override
    public Cursor query(String query, Object[] bindArgs) {
        return query(new SimpleSQLiteQuery(query, bindArgs));
    }

    @Override
    public Cursor query(SupportSQLiteQuery query) {
        // Binding happens once, into a fresh BindArgs, before the SQL is read. rawQuery takes only
        // string selection arguments, so the collected values go over as the strings that BindArgs
        // produces.
        BindArgs args = new BindArgs();
        query.bindTo(args);
        return db.rawQuery(query.getSql(), args.toStringArray());
    }

    @Override
    public Cursor query(SupportSQLiteQuery query, CancellationSignal cancellationSignal) {
        // SQLCipher's rawQuery takes no cancellation signal, so the query runs to the end.
        return query(query);
    }

    @Override
    public long insert(String table, int conflictAlgorithm, ContentValues values) {
        // The conflict code goes to insertWithOnConflict unchanged, and the row id that SQLCipher
        // reports is returned.
        return db.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    @Override
    public int delete(String table, String whereClause, Object[] whereArgs) {
        // An empty or null where clause gives a bare DELETE FROM table, which removes every row.
        // For example, table items with clause id=? gives DELETE FROM items WHERE id=?.
        String sql = "DELETE FROM " + table + (TextUtils.isEmpty(whereClause) ? "" : " WHERE " + whereClause);
        return executeUpdateDelete(sql, whereArgs);
    }

    @Override
    public int update(String table, int conflictAlgorithm, ContentValues values, String whereClause, Object[] whereArgs) {
        // The new values bind first, in the order of the SET list, then the where arguments.
        StringBuilder sql = new StringBuilder("UPDATE ").append(CONFLICT_VALUES[conflictAlgorithm]).append(table).append(" SET ");
        // The array holds one slot per content value plus one per where argument. The SET loop
        // fills indexes 0 to size-1, and arraycopy fills the rest after them.
        Object[] bindArgs = new Object[values.size() + (whereArgs == null ? 0 : whereArgs.length)];
        int i = 0;
        // Placeholders and values come from the same loop over keySet, so the nth ? always matches
        // the nth value whatever order the set yields. For example, name=x and age=3 with clause
        // id=?, argument 7 and conflict code 0 give UPDATE t SET name=?,age=? WHERE id=? with
        // arguments [x, 3, 7].
        for (String column : values.keySet()) {
            sql.append(i > 0 ? "," : "").append(column).append("=?");
            bindArgs[i++] = values.get(column);
        }
        if (whereArgs != null) {
            System.arraycopy(whereArgs, 0, bindArgs, i, whereArgs.length);
        }
        if (!TextUtils.isEmpty(whereClause)) {
            sql.append(" WHERE ").append(whereClause);
        }
        return executeUpdateDelete(sql.toString(), bindArgs);
    }

    /**
     * Shared by delete and update. It compiles the SQL, binds the arguments at their 1-based
     * positions through SimpleSQLiteQuery.bind and returns the count of rows affected. The finally
     * block closes the statement even when binding or execution throws.
     */
    private int executeUpdateDelete(String sql, Object[] bindArgs) {
        SqlCipherStatement statement = new SqlCipherStatement(db.compileStatement(sql));
        try {
            SimpleSQLiteQuery.bind(statement, bindArgs);
            return statement.executeUpdateDelete();
        } finally {
            statement.close();
        }
    }

    @Override
    public void execSQL(String sql) {
        db.execSQL(sql);
    }

    @Override
    public void execSQL(String sql, Object[] bindArgs) {
        // Arguments reach SQLCipher as the objects given, whereas query turns them into strings
        // first.
        db.execSQL(sql, bindArgs);
    }

    @Override
    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    @Override
    public boolean isOpen() {
        return db.isOpen();
    }

    @Override
    public boolean needUpgrade(int newVersion) {
        return db.needUpgrade(newVersion);
    }

    @Override
    public String getPath() {
        return db.getPath();
    }

    @Override
    public void setLocale(Locale locale) {
        db.setLocale(locale);
    }

    @Override
    public void setMaxSqlCacheSize(int cacheSize) {
        db.setMaxSqlCacheSize(cacheSize);
    }

    @Override
    public void setForeignKeyConstraintsEnabled(boolean enable) {
        // SQLCipher has no such method; the pragma does the same.
        db.execSQL(enable ? "PRAGMA foreign_keys = ON" : "PRAGMA foreign_keys = OFF");
    }

    @Override
    public boolean enableWriteAheadLogging() {
        return db.enableWriteAheadLogging();
    }

    @Override
    public void disableWriteAheadLogging() {
        db.disableWriteAheadLogging();
    }

    @Override
    public boolean isWriteAheadLoggingEnabled() {
        return db.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return db.getAttachedDbs();
    }

    @Override
    public boolean isDatabaseIntegrityOk() {
        return db.isDatabaseIntegrityOk();
    }

    /**
     * Declared without IOException, so the open helper can close it outside any try.
     */
    @Override
    public void close() {
        db.close();
    }
}
