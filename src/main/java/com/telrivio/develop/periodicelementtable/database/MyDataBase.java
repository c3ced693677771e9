package com.telrivio.develop.periodicelementtable.database;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.logging.LogTag;
import com.telrivio.develop.periodicelementtable.logging.TagLogger;
import com.quadavex.room.sqlcipher.SqlCipherFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This is our main database class, a wrapper around Room Library.
 * <p>
 * <br> It builds the database key from a constant, a prefix and Part3, which can be found in string resources.
 * <br> It initializes itself based on the information provided.
 */
public abstract class MyDataBase extends RoomDatabase {
    /**
     * Single instance of the database
     */
    private static MyDataBase instance;
    /**
     * Prefix of the Database Key
     */
    private static String prefix = "PREFIX_PLACEHOLDER";

    /**
     * Copies the Database from Assets to Internal Memory when the version stored under {@code APP_VERSION_FOR_DB}
     * is older than the current one.
     *
     * @param c - Context
     */
    public static void checkAndCopyDatabase(Context c) {
        // Stored after a successful copy; raising it forces one more copy on next check.
        int databaseVersion = 29;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(c);

        // The default of -1 means a first run always copies the bundled database.
        if (databaseVersion > sharedPreferences.getInt("APP_VERSION_FOR_DB", -1)) {
            try {
                copyDatabaseFromAssets(c);
                // Saved only after the copy succeeds, so a failed copy is retried next time.
                sharedPreferences.edit().putInt("APP_VERSION_FOR_DB", databaseVersion).apply();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets the single database instance, creating it on first use.
     *
     * @param context - The application context.
     * @return database instance.
     */
    public static MyDataBase getInstance(final Context context) {
        // Not synchronized, so concurrent first calls could each build an instance.
        if (instance == null) {
            // The passphrase is built once here and reused for the lifetime of the instance.
            SpannableStringBuilder key = new SpannableStringBuilder(buildPassphrase(context));
            SqlCipherFactory factory = SqlCipherFactory.fromEditable(key);

            // The application context is used so the cached instance does not hold an activity.
            instance = Room.databaseBuilder(context.getApplicationContext(), MyDataBase.class, "test.png")
                    .allowMainThreadQueries()
                    .openHelperFactory(factory)
                    .build();
        }
        return instance;
    }

    /**
     * Creates access to the DB Dao.
     *
     * @return access to DB Dao, implemented in {@link ElementDao}.
     */
    public abstract ElementDao getDao();

    /**
     * Copies the database from Assets to internal memory.
     *
     * @param context - The application context.
     */
    private static void copyDatabaseFromAssets(Context context) throws IOException {
        File dbFile = context.getDatabasePath("test.png");
        // Any existing file is replaced so the copy starts from an empty file.
        if (dbFile.exists())
            dbFile.delete();
        dbFile.getParentFile().mkdirs();
        dbFile.createNewFile();

        try (InputStream input = context.getAssets().open("test.png");
             FileOutputStream output = new FileOutputStream(dbFile)) {
            byte[] b = new byte[1024];
            int length;
            // Stops at end of stream, when read returns -1; each chunk is at most 1024 bytes.
            while ((length = input.read(b)) > 0) {
                output.write(b, 0, length);
            }
        } catch (IOException e) {
            // Rethrown with a message; the caller then leaves the stored version unchanged.
            throw new IOException("Could not open data", e);
        }
        TagLogger.debug(LogTag.DB, "Data base just copied");
    }

    /**
     * Builds the database password, combining multiple strings.
     *
     * @param c - The application context.
     * @return Password, in the form of String.
     */
    private static String buildPassphrase(Context c) {
        // First part of the password
        StringBuilder string = new StringBuilder("KEY_PART_PLACEHOLDER");
        // Second part of the password
        string.append(prefix);
        // Add the third part, which is kept in the string resources
        string.append(c.getString(R.string.part3));

        // Order matters: constant, then prefix, then the resource string; changing it changes the
        // key.
        return string.toString();
    }
}
