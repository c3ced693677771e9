package com.telrivio.develop.periodicelementtable.model;

import java.io.File;

/**
 * Immutable holder; file and enabled are public, title and error stay private.
 */
public class StoredFile {
    public final File file;
    private final String title;
    public final boolean enabled;
    private final String error;

    public StoredFile(File file, String title, boolean success, String error) {
        this.file = file;
        this.title = title;
        enabled = success;
        this.error = error;
    }
}
