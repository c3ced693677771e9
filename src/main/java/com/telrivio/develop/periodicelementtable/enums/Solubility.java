/*
 * Solubility categories, each with a short code label that toString returns; the solubility table
 * maps each category to a cell colour.
 */
package com.telrivio.develop.periodicelementtable.enums;

public enum Solubility {
    SOLUBLE("s"),
    SLIGHTLY_SOLUBLE("ss"),
    INSOLUBLE("i"),

    REACTION_WITH_WATER("r"),

    DECOMPOSITION("d"),

    MISCIBLE("m"),
    OTHER("o"),

    NO_DATA("nd");

    private String label;

    Solubility(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
