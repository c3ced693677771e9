package com.telrivio.develop.periodicelementtable.enums;

/**
 * Half-life buckets, each identified by the short label that appears in the data.
 */
public enum HalfLifeRange {
    LESS_1_DAY("1d-"), // Less than 1 Day
    FROM_1_DAY_TO_10_DAYS("1d-10d"), // 1 Day to 10 days
    FROM_10_DAY_TO_100_DAYS("10d-100d"), // 10 days to 100 days
    FROM_100_DAY_TO_10_YEARS("100d-10y"), // 100 days to 10 years
    FROM_10_YEARS_TO_10K_YEARS("10y-10ky"), // 10 years to 10,000 years
    FROM_10K_YEARS_TO_700KK_YEARS("10ky-700kky"), // 10,000 years to 700,000,000 years
    MORE_THAN_700KK_YEARS("700kky+"), // More than 700,000,000 years
    /**
     * Stable isotopes are shown as the infinity sign.
     */
    STABLE("\u221E"), // Stable isotopes are marked by infinite half-life.
    /**
     * The empty label is the fallback bucket.
     */
    UNKNOWN("");

    private String label;

    HalfLifeRange(String label) {
        this.label = label;
    }

    /**
     * Exact, case-sensitive match; an unmatched label returns null rather than UNKNOWN.
     */
    public static HalfLifeRange fromLabel(String label) {
        for (HalfLifeRange value : values()) {
            if (value.label.equals(label)) {
                return value;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return label;
    }
}
