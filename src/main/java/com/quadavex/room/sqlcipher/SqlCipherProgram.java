/*
 * Exposes a SQLCipher SQLiteProgram through the SupportSQLiteProgram interface, passing each bind,
 * clear and close call straight to it with the same arguments.
 */
package com.quadavex.room.sqlcipher;

import android.arch.persistence.db.SupportSQLiteProgram;

import net.sqlcipher.database.SQLiteProgram;

class SqlCipherProgram implements SupportSQLiteProgram {
    private final SQLiteProgram program;

    SqlCipherProgram(SQLiteProgram program){
        this.program = program;
    }

    @Override
    public void bindNull(int i) {
        program.bindNull(i);
    }

    @Override
    public void bindDouble(int i, double v) {
        program.bindDouble(i, v);
    }

    @Override
    public void bindLong(int i, long l) {
        program.bindLong(i, l);
    }

    @Override
    public void bindString(int i, String s) {
        program.bindString(i, s);
    }

    @Override
    public void bindBlob(int i, byte[] bytes) {
        program.bindBlob(i, bytes);
    }

    @Override
    public void clearBindings() {
        program.clearBindings();
    }

    @Override
    public void close() {
        // Closing this wrapper also closes the wrapped program, so neither should be used
        // afterward.
        program.close();
    }
}
