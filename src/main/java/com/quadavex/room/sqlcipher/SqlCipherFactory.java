/*
 * Creates SQLCipher-backed open helpers for the support SQLite API and gives each one this
 * factory's passphrase array. fromEditable copies the text out of an Editable into a new char
 * array and then empties the Editable.
 */
package com.quadavex.room.sqlcipher;

import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.content.Context;
import android.text.Editable;

public class SqlCipherFactory implements SupportSQLiteOpenHelper.Factory {

    private final char[] chars;

    public SqlCipherFactory(char[] chars){
        this.chars = chars;
    }

    public static SqlCipherFactory fromEditable(final Editable editable){
        final char[] chars = new char[editable.length()];
        editable.getChars(0, editable.length(), chars, 0);
        try {
            return new SqlCipherFactory(chars);
        }finally {
            // This runs in finally, so the Editable is emptied even if construction throws; the
            // characters were already copied.
            editable.clear();
        }
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration) {
        return createOpenHelper(configuration.context, configuration.name, configuration.callback.version, configuration.callback);
    }

    public SupportSQLiteOpenHelper createOpenHelper(Context context, String name, int version, SupportSQLiteOpenHelper.Callback callback){
        return new SqlCipherOpenHelper(context, name, version, callback, chars);
    }
}
