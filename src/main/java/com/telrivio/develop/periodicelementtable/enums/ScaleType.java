/*
 * Names either a linear or a logarithmic scale.
 */
package com.telrivio.develop.periodicelementtable.enums;

public enum ScaleType {
    LINEAR,
    LOGARITHMIC
}
