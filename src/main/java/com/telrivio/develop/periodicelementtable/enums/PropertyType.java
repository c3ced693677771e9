/*
 * Kinds of property value; the property list shows only NUMERIC and SET.
 */
package com.telrivio.develop.periodicelementtable.enums;

public enum PropertyType {
    TEXT,
    NUMERIC,
    SET
}
