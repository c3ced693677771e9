/*
 * Exposes a SQLCipher SQLiteStatement through the SupportSQLiteStatement interface, passing every
 * bind, execute, query and close call straight to it and returning its results unchanged.
 */
package com.quadavex.room.sqlcipher;

import android.arch.persistence.db.SupportSQLiteStatement;

import net.sqlcipher.database.SQLiteStatement;

class SqlCipherStatement implements SupportSQLiteStatement {
    private final SQLiteStatement statement;

    SqlCipherStatement(SQLiteStatement statement){
        this.statement = statement;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows that the UPDATE or DELETE changed.
        return statement.executeUpdateDelete();
    }

    @Override
    public void bindNull(int i) {
        statement.bindNull(i);
    }

    @Override
    public void bindDouble(int i, double v) {
        statement.bindDouble(i, v);
    }

    @Override
    public void bindLong(int i, long l) {
        statement.bindLong(i, l);
    }

    @Override
    public void bindString(int i, String s) {
        statement.bindString(i, s);
    }

    @Override
    public void bindBlob(int i, byte[] bytes) {
        statement.bindBlob(i, bytes);
    }

    @Override
    public long executeInsert() {
        // Returns the row ID of the row that the INSERT added.
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        // Reads the first column of the first result row as a long.
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        // Reads the first column of the first result row as a string.
        return statement.simpleQueryForString();
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void close() {
        statement.close();
    }
}
