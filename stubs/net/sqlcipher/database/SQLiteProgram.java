package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteProgram (SQLCipher's native library has no
 * build for this JVM). Each bind hands on to android.database.sqlite.SQLiteProgram.
 */
public abstract class SQLiteProgram {
    private final android.database.sqlite.SQLiteProgram program;

    SQLiteProgram(android.database.sqlite.SQLiteProgram program){
        this.program = program;
    }

    public void bindNull(int index) {
        program.bindNull(index);
    }

    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    public void clearBindings() {
        program.clearBindings();
    }

    public void close() {
        program.close();
    }
}
