package com.telrivio.develop.periodicelementtable.database;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.telrivio.develop.periodicelementtable.solubility.NuclideRecord;
import com.telrivio.develop.periodicelementtable.solubility.SolubilityDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of the element data access object, including:<br>
 * - methods returning one column of the elements table as a <code>String</code> array;<br>
 * - methods returning the rows of the nuclides and solubility tables.
 */
public class ElementDaoImpl implements ElementDao {
    /**
     * The database queried by this object.
     */
    private final RoomDatabase database;

    /**
     * Converts the stored half-life group of a nuclide.
     * <p>
     * Please see details in the {@link HalfLifeGroupParser} class and its methods.
     */
    private final HalfLifeGroupParser halfLifeGroupParser = new HalfLifeGroupParser();

    /**
     * Creates the data access object for the given database.
     *
     * @param database Database to query
     */
    public ElementDaoImpl(RoomDatabase database) {
        // The database is held for the object's whole life. Every query goes through it, and no
        // method here closes it.
        this.database = database;
    }

    /**
     * Method fetches the calculated atomic radius of the elements.
     *
     * @return The calculated atomic radius of every element.
     */
    @Override
    public String[] getCalculatedAtomicRadii() {
        // Every column getter below repeats this pattern: one column of the elements table is read
        // as text, whatever type the column holds.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT calculated_atomic_radius FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            // The array is sized from the row count before reading, and i fills it in cursor
            // order. Each value keeps the position of its row. This holds only while all element
            // getters read the same table without ORDER BY, so index k refers to the same element
            // in every array. An empty table gives a zero-length array. A NULL cell is stored as
            // null, not as an empty string.
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            // The cursor is closed in finally, so it is released even when reading throws. It is
            // closed before the statement object is handled.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the van der Waals radius of the elements in the periodic table.
     *
     * @return The van der Waals radius of every element.
     */
    @Override
    public String[] getVanDerWaalsRadii() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT van_der_waals_radius FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the valency of the elements in the periodic table.
     *
     * @return The valency of every element.
     */
    @Override
    public String[] getValencies() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT valency FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the electronegativity of the elements according to the Pauling scale.
     *
     * @return The Pauling electronegativity of every element.
     */
    @Override
    public String[] getElectronegativities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT electronegativity_by_pauling_scale FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the crystal structure of the elements at STP.
     *
     * @return The crystal structure of every element.
     */
    @Override
    public String[] getCrystalStructures() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT crystal_structure_ss_stp FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the empirical covalent radius of the elements in the periodic table.
     *
     * @return The empirical covalent radius of every element.
     */
    @Override
    public String[] getCovalentRadiiEmpirical() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT covalent_radius_empirical FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the covalent radius of the elements in the periodic table.
     *
     * @return The covalent radius of every element.
     */
    @Override
    public String[] getCovalentRadii() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT covalent_radius FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the single bond covalent radius of the elements in the periodic table.
     *
     * @return The single bond covalent radius of every element.
     */
    @Override
    public String[] getCovalentRadiiSingleBond() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT covalent_radius_single_bond FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the double bond covalent radius of the elements in the periodic table.
     *
     * @return The double bond covalent radius of every element.
     */
    @Override
    public String[] getCovalentRadiiDoubleBond() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT covalent_radius_double_bond FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the triple bond covalent radius of the elements in the periodic table.
     *
     * @return The triple bond covalent radius of every element.
     */
    @Override
    public String[] getCovalentRadiiTripleBond() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT covalent_radius_triple_bond FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the metallic radius of the elements in the periodic table.
     *
     * @return The metallic radius of every element.
     */
    @Override
    public String[] getMetallicRadii() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT metallic_radius FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the phase of the elements at STP.
     *
     * @return The phase at STP of every element.
     */
    @Override
    public String[] getPhases() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT phase_at_stp FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the melting point of the elements at 1 atm.
     *
     * @return The melting point of every element.
     */
    @Override
    public String[] getMeltingPoints() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT melting_point_at_1_atm FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the boiling point of the elements at 1 atm.
     *
     * @return The boiling point of every element.
     */
    @Override
    public String[] getBoilingPoints() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT boiling_point_at_1_atm FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the molar heat of fusion of the elements.
     *
     * @return The molar heat of fusion of every element.
     */
    @Override
    public String[] getMolarHeatsOfFusion() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT molar_heat_of_fusion FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the molar heat of vaporisation of the elements.
     *
     * @return The molar heat of vaporisation of every element.
     */
    @Override
    public String[] getMolarHeatsOfVaporisation() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT molar_heat_of_vaporisation FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the specific heat capacity of the elements at STP.
     *
     * @return The specific heat capacity of every element.
     */
    @Override
    public String[] getSpecificHeatCapacities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT specific_heat_capacity_at_stp FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the critical temperature of the elements.
     *
     * @return The critical temperature of every element.
     */
    @Override
    public String[] getCriticalTemperatures() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT critical_temperature FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the critical pressure of the elements.
     *
     * @return The critical pressure of every element.
     */
    @Override
    public String[] getCriticalPressures() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT critical_pressure FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the density of the elements in the liquid state.
     *
     * @return The liquid density of every element.
     */
    @Override
    public String[] getLiquidDensities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT density_of_liquid FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the density of the solid elements near ambient temperature.
     *
     * @return The solid density of every element.
     */
    @Override
    public String[] getSolidDensities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT density_of_solid_near_ambient_temperature FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the Brinell hardness of the elements at 293 K.
     *
     * @return The values of the hardness according to Brinell.
     */
    @Override
    public String[] getBrinellHardnesses() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT hardness_brinell_at_293k FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the Mohs hardness of the elements at 293 K.
     *
     * @return The values of the hardness according to Mohs.
     */
    @Override
    public String[] getMohsHardnesses() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT hardness_mohs_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the Vickers hardness of the elements at 293 K.
     *
     * @return The values of the hardness according to Vickers.
     */
    @Override
    public String[] getVickersHardnesses() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT hardness_vickers_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the bulk modulus of the elements at 293 K.
     *
     * @return The bulk modulus of every element.
     */
    @Override
    public String[] getBulkModuli() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT modulus_bulk_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the shear modulus of the elements at 293 K.
     *
     * @return The shear modulus of every element.
     */
    @Override
    public String[] getShearModuli() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT modulus_shear_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the symbols of the elements in the periodic table.
     *
     * @return The symbol of every element.
     */
    @Override
    public String[] getSymbols() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT symbol FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the Poisson's ratio of the elements at 293 K.
     *
     * @return The Poisson's ratio of every element.
     */
    @Override
    public String[] getPoissonRatios() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT poisson_ratio_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the Young's modulus of the elements at 293 K.
     *
     * @return The Young's modulus of every element.
     */
    @Override
    public String[] getYoungModuli() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT modulus_young_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the speed of sound in the elements.
     *
     * @return The speed of sound of every element.
     */
    @Override
    public String[] getSpeedsOfSound() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT speed_of_sound FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the thermal conductivity of the elements.
     *
     * @return The thermal conductivity of every element.
     */
    @Override
    public String[] getThermalConductivities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT thermal_conductivity FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the molar volume of the elements at 293 K.
     *
     * @return The molar volume of every element.
     */
    @Override
    public String[] getMolarVolumes() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT molar_volume_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the magnetic type of the elements at 293 K.
     *
     * @return The magnetic type of every element.
     */
    @Override
    public String[] getMagneticTypes() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT magnetic_type_at_293k FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the electrical type of the elements in the periodic table.
     *
     * @return The electrical type of every element.
     */
    @Override
    public String[] getElectricalTypes() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT electrical_type FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the volume magnetic susceptibility of the elements.
     *
     * @return The volume magnetic susceptibility of every element.
     */
    @Override
    public String[] getVolumeMagneticSusceptibilities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT volume_magnetic_susceptibility FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the mass magnetic susceptibility of the elements.
     *
     * @return The mass magnetic susceptibility of every element.
     */
    @Override
    public String[] getMassMagneticSusceptibilities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT mass_magnetic_susceptibility FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the molar magnetic susceptibility of the elements.
     *
     * @return The molar magnetic susceptibility of every element.
     */
    @Override
    public String[] getMolarMagneticSusceptibilities() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT molar_magnetic_susceptibility FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the abundance of the elements in the human body by mass.
     *
     * @return The abundance in humans of every element.
     */
    @Override
    public String[] getAbundancesInHuman() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_human_mass FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the abundance of the elements in streams by mass.
     *
     * @return The abundance in streams of every element.
     */
    @Override
    public String[] getAbundancesInStream() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_stream_mass FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the abundance of the elements in the ocean by mass.
     *
     * @return The oceanic abundance of every element.
     */
    @Override
    public String[] getAbundancesInOcean() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_ocean_mass FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the abundance of the elements in the Earth's crust by mass.
     *
     * @return The Earth's crust abundance of every element.
     */
    @Override
    public String[] getAbundancesInEarthCrust() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_earth_crust_mass FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the abundance of the elements in iron meteorites by mass.
     *
     * @return The iron meteorite abundance of every element.
     */
    @Override
    public String[] getAbundancesInIronMeteorites() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_iron_meteorites_mass FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the abundance of the elements in carbonaceous meteorites by mass.
     *
     * @return The carbonaceous meteorite abundance of every element.
     */
    @Override
    public String[] getAbundancesInCarbonaceousMeteorites() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_carbonaceous_meteorites_mass FROM elements",
                0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method fetches the abundance of the elements in the Sun by mass.
     *
     * @return The solar abundance of every element.
     */
    @Override
    public String[] getAbundancesInSun() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_sun_mass FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the abundance of the elements in the universe by mass.
     *
     * @return The universe abundance of every element.
     */
    @Override
    public String[] getAbundancesInUniverse() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT abundances_in_universe_mass FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the name of the elements in English.
     *
     * @return The values of the English name within a database.
     */
    @Override
    public String[] getEnglishNames() {
        // Element names are read in table order. Their indices line up with the other element
        // arrays only because no query sorts.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT name_eng FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Fetches all rows of the nuclides table.
     * <p>
     * Each row is stored in a {@link NuclideRecord}; its half-life group is converted by
     * {@link HalfLifeGroupParser}.
     */
    @Override
    public List<NuclideRecord> getNuclideRecords() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM nuclides", 0);
        final Cursor cursor = database.query(statement);
        try {
            // SELECT * gives no fixed column order, so each index is looked up by name once,
            // before the loop. A missing column throws IllegalArgumentException here, before any
            // row is read.
            final int numberIndex = cursor.getColumnIndexOrThrow("number");
            final int protonsIndex = cursor.getColumnIndexOrThrow("protons");
            final int neutronsIndex = cursor.getColumnIndexOrThrow("neutrons");
            final int halfLifeGroupIndex = cursor.getColumnIndexOrThrow("half_life_group");
            // The list is presized to the row count. An empty table yields an empty list, never
            // null.
            final List<NuclideRecord> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final NuclideRecord nuclideRecord = new NuclideRecord();
                // getInt returns 0 for a NULL column, so isNull is checked first. This keeps a
                // missing number as null instead of a real 0. The protons and neutrons columns
                // below follow the same rule.
                nuclideRecord.setNumber(cursor.isNull(numberIndex) ? null : cursor.getInt(numberIndex));
                nuclideRecord.setProtons(cursor.isNull(protonsIndex) ? null : cursor.getInt(protonsIndex));
                nuclideRecord.setNeutrons(cursor.isNull(neutronsIndex) ? null : cursor.getInt(neutronsIndex));
                // The raw text may be null when the column is NULL. It is passed to the parser as
                // it is, with no check here.
                final String rawHalfLifeGroup = cursor.getString(halfLifeGroupIndex);
                nuclideRecord.setHalfLifeGroup(halfLifeGroupParser.parse(rawHalfLifeGroup));
                list.add(nuclideRecord);
            }
            return list;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Fetches a list of solubility substances.
     * <p>
     * The substance class is used as a substance holder to store parameters.
     *
     * @see SolubilityDB for details...
     */
    @Override
    public List<SolubilityDB> getSolubilityRecords() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM solubility_list", 0);
        final Cursor cursor = database.query(statement);
        try {
            // Columns are found by name because of SELECT *. Any of these sixteen names missing
            // from solubility_list throws IllegalArgumentException before any row is read.
            final int numberIndex = cursor.getColumnIndexOrThrow("number");
            final int substanceNameIndex = cursor.getColumnIndexOrThrow("substance_name");
            final int substanceRawFormulaIndex = cursor.getColumnIndexOrThrow("substance_raw_formula");
            final int solubilityAt0CIndex = cursor.getColumnIndexOrThrow("solubility_at_0C");
            final int solubilityAt10CIndex = cursor.getColumnIndexOrThrow("solubility_at_10C");
            final int solubilityAt15CIndex = cursor.getColumnIndexOrThrow("solubility_at_15C");
            final int solubilityAt20CIndex = cursor.getColumnIndexOrThrow("solubility_at_20C");
            final int solubilityAt30CIndex = cursor.getColumnIndexOrThrow("solubility_at_30C");
            final int solubilityAt40CIndex = cursor.getColumnIndexOrThrow("solubility_at_40C");
            final int solubilityAt50CIndex = cursor.getColumnIndexOrThrow("solubility_at_50C");
            final int solubilityAt60CIndex = cursor.getColumnIndexOrThrow("solubility_at_60C");
            final int solubilityAt70CIndex = cursor.getColumnIndexOrThrow("solubility_at_70C");
            final int solubilityAt80CIndex = cursor.getColumnIndexOrThrow("solubility_at_80C");
            final int solubilityAt90CIndex = cursor.getColumnIndexOrThrow("solubility_at_90C");
            final int solubilityAt100CIndex = cursor.getColumnIndexOrThrow("solubility_at_100C");
            final int unitIndex = cursor.getColumnIndexOrThrow("unit");
            // The list is presized to the row count. An empty table yields an empty list.
            final List<SolubilityDB> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final SolubilityDB solubilityDB = new SolubilityDB();
                // Only the number column is guarded against NULL, because getInt would turn NULL
                // into 0. The text columns below come through getString, which gives null for a
                // NULL value.
                solubilityDB.setNumber(cursor.isNull(numberIndex) ? null : cursor.getInt(numberIndex));
                solubilityDB.setSubstanceName(cursor.getString(substanceNameIndex));
                solubilityDB.setSubstanceFormulaRaw(cursor.getString(substanceRawFormulaIndex));
                solubilityDB.setSolubilityAt0C(cursor.getString(solubilityAt0CIndex));
                solubilityDB.setSolubilityAt10C(cursor.getString(solubilityAt10CIndex));
                solubilityDB.setSolubilityAt15C(cursor.getString(solubilityAt15CIndex));
                solubilityDB.setSolubilityAt20C(cursor.getString(solubilityAt20CIndex));
                solubilityDB.setSolubilityAt30C(cursor.getString(solubilityAt30CIndex));
                solubilityDB.setSolubilityAt40C(cursor.getString(solubilityAt40CIndex));
                solubilityDB.setSolubilityAt50C(cursor.getString(solubilityAt50CIndex));
                solubilityDB.setSolubilityAt60C(cursor.getString(solubilityAt60CIndex));
                solubilityDB.setSolubilityAt70C(cursor.getString(solubilityAt70CIndex));
                solubilityDB.setSolubilityAt80C(cursor.getString(solubilityAt80CIndex));
                solubilityDB.setSolubilityAt90C(cursor.getString(solubilityAt90CIndex));
                solubilityDB.setSolubilityAt100C(cursor.getString(solubilityAt100CIndex));
                solubilityDB.setUnit(cursor.getString(unitIndex));
                list.add(solubilityDB);
            }
            // Rows come back in the order the table returns them, since the query has no ORDER BY.
            return list;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the Latin name of the elements.
     *
     * @return The values of the Latin name within a database.
     */
    @Override
    public String[] getLatinNames() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT name_lat FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the group of the elements in the periodic table.
     *
     * @return The values of the group within a database.
     */
    @Override
    public String[] getGroups() {
        // The column name is quoted with backticks because GROUP is an SQL keyword. Without the
        // quotes the statement would not parse.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT `group` FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the period of the elements in the periodic table.
     *
     * @return The values of the period within a database.
     */
    @Override
    public String[] getPeriods() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT period FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the category_pnm_dnm column of the elements.
     *
     * @return The values of the category within a database.
     */
    @Override
    public String[] getCategoriesPnmDnm() {
        // The column is returned as stored. The codes inside it are not interpreted here.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT category_pnm_dnm FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the category_cg_hg column of the elements.
     *
     * @return The values of the category within a database.
     */
    @Override
    public String[] getCategoriesCgHg() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT category_cg_hg FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the category_rnm column of the elements.
     *
     * @return The values of the category within a database.
     */
    @Override
    public String[] getCategoriesRnm() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT category_rnm FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the block of the elements in the periodic table.
     *
     * @return The values of the block within a database.
     */
    @Override
    public String[] getBlocks() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT block FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the radioactivity of the elements.
     *
     * @return The values of the radioactivity within a database.
     */
    @Override
    public String[] getRadioactivity() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT radioactivity FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the type of decay of the elements.
     *
     * @return The values of the type of decay within a database.
     */
    @Override
    public String[] getTypesOfDecay() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT type_of_decay FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the half-life of the elements.
     *
     * @return The values of the half-life within a database.
     */
    @Override
    public String[] getHalfLives() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT half_life_msi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Method retrieves the life time of the elements.
     *
     * @return The values of the life time within a database.
     */
    @Override
    public String[] getLifetimes() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT life_time_msi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads number_of_neutrons_mci for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getNumbersOfNeutrons() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT number_of_neutrons_mci FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads mass_number_mi for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getMassNumbers() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT mass_number_mi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads mass_excess_nim for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getMassExcessesNim() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT mass_excess_nim FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads mass_excess_mi for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getMassExcessesMi() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT mass_excess_mi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads specific_binding_energy_mi for every element as text, one entry per row in table
     * order.
     */
    @Override
    public String[] getSpecificBindingEnergies() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT specific_binding_energy_mi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads binding_energy_mi for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getBindingEnergies() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT binding_energy_mi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads beta_decay_energy_mi for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getBetaDecayEnergies() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT beta_decay_energy_mi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads standart_atomic_mass_nim for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getStandardAtomicMasses() {
        // The column name must match the schema spelling exactly as written here. Otherwise the
        // query fails at run time.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT standart_atomic_mass_nim FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads atomic_mass_mi for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getAtomicMasses() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT atomic_mass_mi FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads electronic_configuration for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getElectronicConfigurations() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT electronic_configuration FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads electrons_distribution_in_atomic_level for every element as text, one entry per row in
     * table order.
     */
    @Override
    public String[] getElectronDistributions() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT electrons_distribution_in_atomic_level FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads number_of_known_isotopes as text. Numeric values arrive as their string form, so
     * callers parse them if needed.
     */
    @Override
    public String[] getNumbersOfKnownIsotopes() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT number_of_known_isotopes FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads number_of_known_stable_isotopes as text. Numeric values arrive as their string form.
     */
    @Override
    public String[] getNumbersOfKnownStableIsotopes() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT number_of_known_stable_isotopes FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] array = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                array[i] = cursor.getString(0);
                i++;
            }
            return array;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads empirical_atomic_radius for every element as text, one entry per row in table order.
     */
    @Override
    public String[] getEmpiricalAtomicRadii() {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT empirical_atomic_radius FROM elements", 0);
        final Cursor cursor = database.query(statement);
        try {
            final String[] strings = new String[cursor.getCount()];
            int i = 0;
            while (cursor.moveToNext()) {
                // Column 0 is the only selected column. A NULL cell becomes a null entry.
                strings[i] = cursor.getString(0);
                i++;
            }
            return strings;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
