package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's net.sqlcipher.database.SQLiteDatabaseHook. Only the type is used: the
 * helper is given null, and the stand-in sets no key, so there is nothing to hook.
 */
public interface SQLiteDatabaseHook {
}
