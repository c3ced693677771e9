/*
 * Four text length levels, declared from SHORT to EXTENDED.
 */
package com.telrivio.develop.periodicelementtable.enums;

public enum TextLength {
    SHORT,
    LONG,
    SUPER_LONG,
    EXTENDED
}
