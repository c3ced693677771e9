package com.telrivio.develop.periodicelementtable.database;

import com.telrivio.develop.periodicelementtable.enums.HalfLifeRange;

public final class HalfLifeGroupParser {

    public final HalfLifeRange parse(String value) {
        // Null and empty input map to UNKNOWN here; every other string is left to
        // HalfLifeRange.fromLabel, and a label it does not know is UNKNOWN too.
        if (value == null || value.length() == 0) return HalfLifeRange.UNKNOWN;
        HalfLifeRange range = HalfLifeRange.fromLabel(value);
        return range != null ? range : HalfLifeRange.UNKNOWN;
    }
}
