package com.telrivio.develop.periodicelementtable.database;

import com.telrivio.develop.periodicelementtable.enums.NuclideHalfLifeGroup;

public final class HalfLifeGroupParser {

    public final NuclideHalfLifeGroup parse(String value) {
        // Null and empty input map to UNKNOWN here; every other string is left to
        // NuclideHalfLifeGroup.fromString.
        if (value == null || (((CharSequence) value).length() == 0)) return NuclideHalfLifeGroup.UNKNOWN;
        NuclideHalfLifeGroup fromString = NuclideHalfLifeGroup.fromString(value);
        return fromString;
    }
}
