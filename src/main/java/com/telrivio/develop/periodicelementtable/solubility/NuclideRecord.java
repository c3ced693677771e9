/*
 * Mutable record of one nuclide: an index number, proton and neutron counts, a half-life group,
 * symbols and a name. The mass number is worked out from the two counts. The masked constructor
 * fills chosen arguments with defaults, and the no-argument one uses it to default all seven.
 * equals, hashCode and toString cover all seven fields, so a setter call changes the hash of a
 * record that may already sit in a hash-based collection.
 */
package com.telrivio.develop.periodicelementtable.solubility;

import com.telrivio.develop.periodicelementtable.enums.HalfLifeRange;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class NuclideRecord {
    private Integer number;
    private Integer protonsNumber;
    private Integer neutronsNumber;
    private HalfLifeRange halfLifeGroup;
    private String symbol;
    private String ownSymbol;
    private String ownName;

    public final Integer getMassNumber() {
        // Null when either count is missing; 6 protons and 8 neutrons give 14.
        if (protonsNumber == null || neutronsNumber == null) return null;
        return protonsNumber + neutronsNumber;
    }

    public NuclideRecord() {
        // Mask 127 sets all seven low bits, so number becomes -1 and every other field null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public NuclideRecord(
            Integer number,
            Integer protonsNumber,
            Integer neutronsNumber,
            HalfLifeRange halfLifeGroup,
            String symbol,
            String ownSymbol,
            String ownName) {
        this.number = number;
        this.protonsNumber = protonsNumber;
        this.neutronsNumber = neutronsNumber;
        this.halfLifeGroup = halfLifeGroup;
        this.symbol = symbol;
        this.ownSymbol = ownSymbol;
        this.ownName = ownName;
    }

    // Each set bit in mask replaces the matching argument with its default.
    public NuclideRecord(
            Integer number,
            Integer protonsNumber,
            Integer neutronsNumber,
            HalfLifeRange halfLifeGroup,
            String symbol,
            String ownSymbol,
            String ownName,
            int mask,
            DefaultConstructorMarker marker) {
        // number defaults to -1 while the other fields default to null; mask 3, for example, gives
        // number -1 and null protons and keeps the rest.
        this(
                (mask & 1) != 0 ? Integer.valueOf(-1) : number,
                (mask & 2) != 0 ? null : protonsNumber,
                (mask & 4) != 0 ? null : neutronsNumber,
                (mask & 8) != 0 ? null : halfLifeGroup,
                (mask & 16) != 0 ? null : symbol,
                (mask & 32) != 0 ? null : ownSymbol,
                (mask & 64) != 0 ? null : ownName);
    }

    public final void setHalfLifeGroup(HalfLifeRange halfLifeGroup) {
        this.halfLifeGroup = halfLifeGroup;
    }

    public final void setNumber(Integer number) {
        this.number = number;
    }

    public final void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public final Integer getProtons() {
        return protonsNumber;
    }

    public final void setProtons(Integer protonsNumber) {
        this.protonsNumber = protonsNumber;
    }

    public final Integer getNeutrons() {
        return neutronsNumber;
    }

    public final void setNeutrons(Integer neutronsNumber) {
        this.neutronsNumber = neutronsNumber;
    }

    public final HalfLifeRange getHalfLifeGroup() {
        return halfLifeGroup;
    }

    public final String getSymbol() {
        return symbol;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Compares all seven fields with Objects.equals, so two nulls count as equal.
        return other instanceof NuclideRecord && Objects.equals(number, ((NuclideRecord) other).number)
                && Objects.equals(protonsNumber, ((NuclideRecord) other).protonsNumber)
                && Objects.equals(neutronsNumber, ((NuclideRecord) other).neutronsNumber)
                && Objects.equals(halfLifeGroup, ((NuclideRecord) other).halfLifeGroup)
                && Objects.equals(symbol, ((NuclideRecord) other).symbol)
                && Objects.equals(ownSymbol, ((NuclideRecord) other).ownSymbol)
                && Objects.equals(ownName,  ((NuclideRecord) other).ownName);
    }

    public final String getOwnSymbol() {
        return ownSymbol;
    }

    @Override
    public int hashCode() {
        // Combines the same seven fields as equals, in the same order, so equal records hash
        // alike.
        return (((((((number != null ? number.hashCode() : 0) * 31
                + (protonsNumber != null ? protonsNumber.hashCode() : 0)) * 31
                + (neutronsNumber != null ? neutronsNumber.hashCode() : 0)) * 31
                + (halfLifeGroup != null ? halfLifeGroup.hashCode() : 0)) * 31
                + (symbol != null ? symbol.hashCode() : 0)) * 31
                + (ownSymbol != null ? ownSymbol.hashCode() : 0)) * 31)
                + (ownName != null ? ownName.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The half-life field is labeled half_life_group here, unlike the other camel-case labels.
        return "NuclideRecord(number=" + number + ", protonsNumber=" + protonsNumber + ", neutronsNumber="
                + neutronsNumber + ", half_life_group=" + halfLifeGroup + ", symbol=" + symbol
                + ", ownSymbol=" + ownSymbol + ", ownName=" + ownName + ")";
    }
}
