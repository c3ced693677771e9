package com.telrivio.develop.periodicelementtable.model;

import java.io.File;

/**
 * Immutable holder; file and enabled are public, label and key stay private.
 */
public class StoredFile {
    public final File file;
    private final String label;
    public final boolean enabled;
    private final String key;

    public StoredFile(File f, String l, boolean b, String k) {
        file = f;
        label = l;
        enabled = b;
        key = k;
    }
}
