/*
 * Holds one string, set once in the constructor and read through the public final field.
 */
package com.telrivio.develop.periodicelementtable.model;

public class NamedValue {
    public final String text;

    public NamedValue(String t) {
        text = t;
    }
}
