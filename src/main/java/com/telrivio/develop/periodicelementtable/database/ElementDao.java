/*
 * Declares a read-only query interface over the app's element data: one no-argument String[]
 * getter per element property, plus two list getters for nuclide and solubility rows.
 * MyDataBase_Impl.getDao returns an ElementDaoImpl as this interface, so callers reach every query
 * through that database object.
 */
package com.telrivio.develop.periodicelementtable.database;

import com.telrivio.develop.periodicelementtable.solubility.NuclideRecord;
import com.telrivio.develop.periodicelementtable.solubility.SolubilityDB;

import java.util.List;

/**
 * No method takes an argument or writes anything, so every query returns a whole column or table
 * at once. A caller that wants the value for one element must index or filter the result itself.
 */
public interface ElementDao{

    /**
     * Results are String[] because every property column of the elements table is declared TEXT. A
     * numeric value such as a melting point has to be parsed by the caller.
     */
    String[] getSymbols();
    String[] getLatinNames();
    String[] getEnglishNames();
    String[] getGroups();
    String[] getPeriods();
    String[] getBlocks();
    String[] getCategoriesPnmDnm();
    String[] getCategoriesCgHg();
    String[] getCategoriesRnm();
    String[] getRadioactivity();
    String[] getTypesOfDecay();
    String[] getHalfLives();
    String[] getLifetimes();
    String[] getNumbersOfNeutrons();
    String[] getMassNumbers();
    String[] getMassExcessesNim();
    String[] getMassExcessesMi();
    String[] getSpecificBindingEnergies();
    String[] getBindingEnergies();
    String[] getBetaDecayEnergies();
    String[] getStandardAtomicMasses();
    String[] getAtomicMasses();
    String[] getElectronicConfigurations();
    String[] getElectronDistributions();
    String[] getNumbersOfKnownIsotopes();
    String[] getNumbersOfKnownStableIsotopes();
    String[] getEmpiricalAtomicRadii();
    String[] getCalculatedAtomicRadii();
    String[] getVanDerWaalsRadii();
    String[] getValencies();
    String[] getCrystalStructures();
    String[] getCovalentRadiiEmpirical();
    String[] getCovalentRadii();
    String[] getCovalentRadiiSingleBond();
    String[] getCovalentRadiiDoubleBond();
    String[] getCovalentRadiiTripleBond();
    String[] getMetallicRadii();
    String[] getPhases();
    String[] getMeltingPoints();
    String[] getBoilingPoints();
    String[] getMolarHeatsOfFusion();
    String[] getMolarHeatsOfVaporisation();
    String[] getSpecificHeatCapacities();
    String[] getElectronegativities();
    /**
     * These two return row objects rather than strings. The nuclides table carries INTEGER proton
     * and neutron counts, and solubility_list carries twelve temperature columns per substance.
     */
    List<NuclideRecord> getNuclideRecords();
    List<SolubilityDB> getSolubilityRecords();

    /**
     * This block follows the later columns of elements in table order, from critical_temperature
     * through abundances_in_universe_mass.
     */
    String[] getCriticalTemperatures();
    String[] getCriticalPressures();
    String[] getLiquidDensities();
    String[] getSolidDensities();
    String[] getBrinellHardnesses();
    String[] getMohsHardnesses();
    String[] getVickersHardnesses();
    String[] getBulkModuli();
    String[] getShearModuli();
    String[] getPoissonRatios();
    String[] getYoungModuli();
    String[] getSpeedsOfSound();
    String[] getThermalConductivities();
    String[] getMolarVolumes();
    String[] getMagneticTypes();
    String[] getElectricalTypes();
    String[] getVolumeMagneticSusceptibilities();
    String[] getMassMagneticSusceptibilities();
    String[] getMolarMagneticSusceptibilities();
    String[] getAbundancesInHuman();
    String[] getAbundancesInStream();
    String[] getAbundancesInOcean();
    String[] getAbundancesInEarthCrust();
    String[] getAbundancesInIronMeteorites();
    String[] getAbundancesInCarbonaceousMeteorites();
    String[] getAbundancesInSun();
    String[] getAbundancesInUniverse();

}
