/*
 * Collects bind arguments in memory by bind index instead of binding them to a compiled statement,
 * and turns them into strings through toStringArray. Each bind call overwrites any value already
 * at its index, and clearBindings and close both empty the store.
 */
package com.quadavex.room.sqlcipher;

import android.arch.persistence.db.SupportSQLiteProgram;
import android.util.SparseArray;

class BindArgs implements SupportSQLiteProgram {
    private SparseArray<Object> values = new SparseArray<>();

    @Override
    public void clearBindings(){
        values.clear();
    }

    @Override
    public void bindNull(int i) {
        values.put(i, null);
    }

    @Override
    public void bindDouble(int i, double v) {
        values.put(i, v);
    }

    @Override
    public void bindLong(int i, long l) {
        values.put(i, l);
    }

    @Override
    public void bindString(int i, String s) {
        values.put(i, s);
    }

    @Override
    public void bindBlob(int i, byte[] bytes) {
        values.put(i, bytes);
    }

    /**
     * Reads the values in index order (binds start at 1). Null values become empty strings.
     */
    String[] toStringArray(){
        // SparseArray keeps its keys sorted and the array gets one slot per stored index, not per
        // index number: binds at 1 and 3 give two slots, with the value bound at 3 in slot 1.
        String[] res = new String[values.size()];
        for (int i = 0; i < values.size(); i++) {
            if(values.valueAt(i) != null) {
                res[i] = values.valueAt(i).toString();
            }else{
                res[i] = "";
            }
        }
        return res;
    }

    @Override
    public void close() {
        clearBindings();
    }
}
