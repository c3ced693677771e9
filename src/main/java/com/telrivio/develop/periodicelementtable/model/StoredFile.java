package com.telrivio.develop.periodicelementtable.model;

import java.io.File;

/**
 * Immutable holder; file and success are public, title and error stay private.
 */
public class StoredFile {
    public final File file;
    private final String title;
    public final boolean success;
    private final String error;

    public StoredFile(File file, String title, boolean success, String error) {
        this.file = file;
        this.title = title;
        this.success = success;
        this.error = error;
    }
}
