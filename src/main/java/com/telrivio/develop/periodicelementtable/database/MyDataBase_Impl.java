/*
 * Supplies the concrete Room wiring for MyDataBase: a three-table SQLite schema (elements,
 * nuclides, solubility_list), the open helper that creates, opens and checks that schema, and one
 * shared ElementDao. Control starts in createOpenHelper. Its RoomOpenHelper delegate runs
 * createAllTables and onCreate for a new file, dropAllTables before a destructive rebuild,
 * validateMigration after an upgrade, and onOpen whenever a connection opens. onOpen publishes the
 * connection into the inherited mDatabase and starts the tracker from createInvalidationTracker,
 * which watches the same three names. Each column list and the identity hash appear twice, so a
 * schema change must edit both copies.
 */
package com.telrivio.develop.periodicelementtable.database;

import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds no state of its own beyond the cached DAO. The connection and the callback list live in
 * inherited fields, mDatabase and mCallbacks.
 */
@SuppressWarnings("unchecked")
public class MyDataBase_Impl extends MyDataBase {
    /**
     * volatile is what lets getDao read this field without locking: a thread that sees a non-null
     * value also sees the fully constructed ElementDaoImpl behind it.
     */
    private volatile ElementDao elementDao;

    /**
     * The delegate's methods do not run during this call. They run later, when the returned helper
     * first opens the database file.
     */
    @Override
    protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(android.arch.persistence.room.DatabaseConfiguration config) {
        // 5 is the schema version this delegate hands to SQLite. A file stored at a lower version
        // takes the upgrade path (migrations then validateMigration, or drop and recreate), while
        // a fresh file goes through createAllTables and onCreate.
        final RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
            // Used when Room may discard data instead of migrating; createAllTables then rebuilds
            // all three tables empty.
            @Override
            public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Drop order is free because no table declares a foreign key. IF EXISTS lets this
                // succeed on a file where some of the tables were never created.
                db.execSQL("DROP TABLE IF EXISTS `elements`");
                db.execSQL("DROP TABLE IF EXISTS `nuclides`");
                db.execSQL("DROP TABLE IF EXISTS `solubility_list`");
            }

            // IF NOT EXISTS makes each statement a no-op for a table that is already present, so
            // rerunning this does not fail.
            @Override
            public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Only number is INTEGER and the primary key; every other column is nullable TEXT,
                // so values of any form are stored as strings. The backticks matter because
                // `group` is an SQL keyword. This column list must match _columnsElements in
                // validateMigration name for name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `elements` (`number` INTEGER, `symbol` TEXT, `name_lat` TEXT, `name_eng` TEXT, `group` TEXT, `secondary_subgroup` TEXT, `period` TEXT, `block` TEXT, `category_pnm_dnm` TEXT, `category_cg_hg` TEXT, `category_rnm` TEXT, `appearance_comment` TEXT, `radioactivity` TEXT, `type_of_decay` TEXT, `half_life_msi` TEXT, `life_time_msi` TEXT, `number_of_neutrons_mci` TEXT, `mass_number_mi` TEXT, `mass_excess_nim` TEXT, `mass_excess_mi` TEXT, `specific_binding_energy_mi` TEXT, `binding_energy_mi` TEXT, `beta_decay_energy_mi` TEXT, `standart_atomic_mass_nim` TEXT, `atomic_mass_mi` TEXT, `electronic_configuration` TEXT, `electrons_distribution_in_atomic_level` TEXT, `number_of_known_isotopes` TEXT, `number_of_known_stable_isotopes` TEXT, `empirical_atomic_radius` TEXT, `calculated_atomic_radius` TEXT, `van_der_waals_radius` TEXT, `valency` TEXT, `electronegativity_by_pauling_scale` TEXT, `crystal_structure_ss_stp` TEXT, `covalent_radius_empirical` TEXT, `covalent_radius` TEXT, `covalent_radius_single_bond` TEXT, `covalent_radius_double_bond` TEXT, `covalent_radius_triple_bond` TEXT, `metallic_radius` TEXT, `phase_at_stp` TEXT, `melting_point_at_1_atm` TEXT, `boiling_point_at_1_atm` TEXT, `molar_heat_of_fusion` TEXT, `molar_heat_of_vaporisation` TEXT, `specific_heat_capacity_at_stp` TEXT, `critical_temperature` TEXT, `critical_pressure` TEXT, `density_of_liquid` TEXT, `density_of_solid_near_ambient_temperature` TEXT, `hardness_brinell_at_293k` TEXT, `hardness_mohs_at_293k` TEXT, `hardness_vickers_at_293k` TEXT, `modulus_bulk_at_293k` TEXT, `modulus_shear_at_293k` TEXT, `poisson_ratio_at_293k` TEXT, `modulus_young_at_293k` TEXT, `speed_of_sound` TEXT, `thermal_conductivity` TEXT, `molar_volume_at_293k` TEXT, `magnetic_type_at_293k` TEXT, `electrical_type` TEXT, `volume_magnetic_susceptibility` TEXT, `mass_magnetic_susceptibility` TEXT, `molar_magnetic_susceptibility` TEXT, `abundances_in_human_mass` TEXT, `abundances_in_stream_mass` TEXT, `abundances_in_ocean_mass` TEXT, `abundances_in_earth_crust_mass` TEXT, `abundances_in_iron_meteorites_mass` TEXT, `abundances_in_carbonaceous_meteorites_mass` TEXT, `abundances_in_sun_mass` TEXT, `abundances_in_universe_mass` TEXT, PRIMARY KEY(`number`))");
                // Apart from the number keys, protons and neutrons are the only INTEGER columns in
                // the schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS `nuclides` (`number` INTEGER, `protons` INTEGER, `neutrons` INTEGER, `half_life_group` TEXT, PRIMARY KEY(`number`))");
                // substance_raw_formula is the one NOT NULL column in the schema, so SQLite
                // rejects a row inserted without a formula.
                db.execSQL("CREATE TABLE IF NOT EXISTS `solubility_list` (`number` INTEGER, `substance_name` TEXT, `substance_raw_formula` TEXT NOT NULL, `solubility_at_0C` TEXT, `solubility_at_10C` TEXT, `solubility_at_15C` TEXT, `solubility_at_20C` TEXT, `solubility_at_30C` TEXT, `solubility_at_40C` TEXT, `solubility_at_50C` TEXT, `solubility_at_60C` TEXT, `solubility_at_70C` TEXT, `solubility_at_80C` TEXT, `solubility_at_90C` TEXT, `solubility_at_100C` TEXT, `unit` TEXT, PRIMARY KEY(`number`))");
                // This table records which schema the file holds. INSERT OR REPLACE on a fixed id
                // keeps it to a single row however often it runs. The stored hash must equal the
                // string passed after the delegate, or Room reports an identity mismatch when the
                // file opens.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d9e82bfb71725e908c4346c2362ab035\")");
            }

            // Runs on every open, after any create or upgrade step has finished.
            @Override
            public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Set first so that the tracker and the callbacks that follow already have a
                // connection to use.
                MyDataBase_Impl.this.mDatabase = db;
                // Prepares change tracking for the watched tables on this connection, before any
                // user callback gets a chance to write to them.
                MyDataBase_Impl.this.internalInitInvalidationTracker(db);
                // mCallbacks is null when no callback was registered. Otherwise each callback runs
                // in list order, with the size read once before the loop.
                if (MyDataBase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = MyDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
                        MyDataBase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Runs only for a newly created file, after createAllTables, so the callbacks find all
            // three tables already in place.
            @Override
            protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Same null-guarded, in-order walk as on open, but each callback gets its other
                // hook, onCreate, instead of onOpen.
                if (MyDataBase_Impl.this.mCallbacks != null) {
                    for (int i = 0, size = MyDataBase_Impl.this.mCallbacks.size(); i < size; i++) {
                        MyDataBase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            // Runs after migrations bring an older file up to version 5. It rebuilds the expected
            // shape of each table and compares it with what SQLite reports, throwing on the first
            // table that differs, so later tables are not checked. Example: if a migration creates
            // solubility_list without NOT NULL on substance_raw_formula, that column reads back
            // with notNull false, the comparison fails, and opening stops with an
            // IllegalStateException.
            @Override
            protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase db) {
                // Capacity 74 equals the number of puts below. HashMap rounds it up to 128 buckets
                // with a resize threshold of 96, so the 74 puts never rehash.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsElements = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(74);
                // The arguments are name, declared type, notNull flag and position in the primary
                // key. Here 1 marks number as the first and only key column, and 0 means a column
                // is not part of the key. Each map key must equal its column name so the entries
                // line up with the columns read from the file.
                _columnsElements.put("number", new android.arch.persistence.room.util.TableInfo.Column("number", "INTEGER", false, 1));
                _columnsElements.put("symbol", new android.arch.persistence.room.util.TableInfo.Column("symbol", "TEXT", false, 0));
                _columnsElements.put("name_lat", new android.arch.persistence.room.util.TableInfo.Column("name_lat", "TEXT", false, 0));
                _columnsElements.put("name_eng", new android.arch.persistence.room.util.TableInfo.Column("name_eng", "TEXT", false, 0));
                _columnsElements.put("group", new android.arch.persistence.room.util.TableInfo.Column("group", "TEXT", false, 0));
                _columnsElements.put("secondary_subgroup", new android.arch.persistence.room.util.TableInfo.Column("secondary_subgroup", "TEXT", false, 0));
                _columnsElements.put("period", new android.arch.persistence.room.util.TableInfo.Column("period", "TEXT", false, 0));
                _columnsElements.put("block", new android.arch.persistence.room.util.TableInfo.Column("block", "TEXT", false, 0));
                _columnsElements.put("category_pnm_dnm", new android.arch.persistence.room.util.TableInfo.Column("category_pnm_dnm", "TEXT", false, 0));
                _columnsElements.put("category_cg_hg", new android.arch.persistence.room.util.TableInfo.Column("category_cg_hg", "TEXT", false, 0));
                _columnsElements.put("category_rnm", new android.arch.persistence.room.util.TableInfo.Column("category_rnm", "TEXT", false, 0));
                _columnsElements.put("appearance_comment", new android.arch.persistence.room.util.TableInfo.Column("appearance_comment", "TEXT", false, 0));
                _columnsElements.put("radioactivity", new android.arch.persistence.room.util.TableInfo.Column("radioactivity", "TEXT", false, 0));
                _columnsElements.put("type_of_decay", new android.arch.persistence.room.util.TableInfo.Column("type_of_decay", "TEXT", false, 0));
                _columnsElements.put("half_life_msi", new android.arch.persistence.room.util.TableInfo.Column("half_life_msi", "TEXT", false, 0));
                _columnsElements.put("life_time_msi", new android.arch.persistence.room.util.TableInfo.Column("life_time_msi", "TEXT", false, 0));
                _columnsElements.put("number_of_neutrons_mci", new android.arch.persistence.room.util.TableInfo.Column("number_of_neutrons_mci", "TEXT", false, 0));
                _columnsElements.put("mass_number_mi", new android.arch.persistence.room.util.TableInfo.Column("mass_number_mi", "TEXT", false, 0));
                _columnsElements.put("mass_excess_nim", new android.arch.persistence.room.util.TableInfo.Column("mass_excess_nim", "TEXT", false, 0));
                _columnsElements.put("mass_excess_mi", new android.arch.persistence.room.util.TableInfo.Column("mass_excess_mi", "TEXT", false, 0));
                _columnsElements.put("specific_binding_energy_mi", new android.arch.persistence.room.util.TableInfo.Column("specific_binding_energy_mi", "TEXT", false, 0));
                _columnsElements.put("binding_energy_mi", new android.arch.persistence.room.util.TableInfo.Column("binding_energy_mi", "TEXT", false, 0));
                _columnsElements.put("beta_decay_energy_mi", new android.arch.persistence.room.util.TableInfo.Column("beta_decay_energy_mi", "TEXT", false, 0));
                _columnsElements.put("standart_atomic_mass_nim", new android.arch.persistence.room.util.TableInfo.Column("standart_atomic_mass_nim", "TEXT", false, 0));
                _columnsElements.put("atomic_mass_mi", new android.arch.persistence.room.util.TableInfo.Column("atomic_mass_mi", "TEXT", false, 0));
                _columnsElements.put("electronic_configuration", new android.arch.persistence.room.util.TableInfo.Column("electronic_configuration", "TEXT", false, 0));
                _columnsElements.put("electrons_distribution_in_atomic_level", new android.arch.persistence.room.util.TableInfo.Column("electrons_distribution_in_atomic_level", "TEXT", false, 0));
                _columnsElements.put("number_of_known_isotopes", new android.arch.persistence.room.util.TableInfo.Column("number_of_known_isotopes", "TEXT", false, 0));
                _columnsElements.put("number_of_known_stable_isotopes", new android.arch.persistence.room.util.TableInfo.Column("number_of_known_stable_isotopes", "TEXT", false, 0));
                _columnsElements.put("empirical_atomic_radius", new android.arch.persistence.room.util.TableInfo.Column("empirical_atomic_radius", "TEXT", false, 0));
                _columnsElements.put("calculated_atomic_radius", new android.arch.persistence.room.util.TableInfo.Column("calculated_atomic_radius", "TEXT", false, 0));
                _columnsElements.put("van_der_waals_radius", new android.arch.persistence.room.util.TableInfo.Column("van_der_waals_radius", "TEXT", false, 0));
                _columnsElements.put("valency", new android.arch.persistence.room.util.TableInfo.Column("valency", "TEXT", false, 0));
                _columnsElements.put("electronegativity_by_pauling_scale", new android.arch.persistence.room.util.TableInfo.Column("electronegativity_by_pauling_scale", "TEXT", false, 0));
                _columnsElements.put("crystal_structure_ss_stp", new android.arch.persistence.room.util.TableInfo.Column("crystal_structure_ss_stp", "TEXT", false, 0));
                _columnsElements.put("covalent_radius_empirical", new android.arch.persistence.room.util.TableInfo.Column("covalent_radius_empirical", "TEXT", false, 0));
                _columnsElements.put("covalent_radius", new android.arch.persistence.room.util.TableInfo.Column("covalent_radius", "TEXT", false, 0));
                _columnsElements.put("covalent_radius_single_bond", new android.arch.persistence.room.util.TableInfo.Column("covalent_radius_single_bond", "TEXT", false, 0));
                _columnsElements.put("covalent_radius_double_bond", new android.arch.persistence.room.util.TableInfo.Column("covalent_radius_double_bond", "TEXT", false, 0));
                _columnsElements.put("covalent_radius_triple_bond", new android.arch.persistence.room.util.TableInfo.Column("covalent_radius_triple_bond", "TEXT", false, 0));
                _columnsElements.put("metallic_radius", new android.arch.persistence.room.util.TableInfo.Column("metallic_radius", "TEXT", false, 0));
                _columnsElements.put("phase_at_stp", new android.arch.persistence.room.util.TableInfo.Column("phase_at_stp", "TEXT", false, 0));
                _columnsElements.put("melting_point_at_1_atm", new android.arch.persistence.room.util.TableInfo.Column("melting_point_at_1_atm", "TEXT", false, 0));
                _columnsElements.put("boiling_point_at_1_atm", new android.arch.persistence.room.util.TableInfo.Column("boiling_point_at_1_atm", "TEXT", false, 0));
                _columnsElements.put("molar_heat_of_fusion", new android.arch.persistence.room.util.TableInfo.Column("molar_heat_of_fusion", "TEXT", false, 0));
                _columnsElements.put("molar_heat_of_vaporisation", new android.arch.persistence.room.util.TableInfo.Column("molar_heat_of_vaporisation", "TEXT", false, 0));
                _columnsElements.put("specific_heat_capacity_at_stp", new android.arch.persistence.room.util.TableInfo.Column("specific_heat_capacity_at_stp", "TEXT", false, 0));
                _columnsElements.put("critical_temperature", new android.arch.persistence.room.util.TableInfo.Column("critical_temperature", "TEXT", false, 0));
                _columnsElements.put("critical_pressure", new android.arch.persistence.room.util.TableInfo.Column("critical_pressure", "TEXT", false, 0));
                _columnsElements.put("density_of_liquid", new android.arch.persistence.room.util.TableInfo.Column("density_of_liquid", "TEXT", false, 0));
                _columnsElements.put("density_of_solid_near_ambient_temperature", new android.arch.persistence.room.util.TableInfo.Column("density_of_solid_near_ambient_temperature", "TEXT", false, 0));
                _columnsElements.put("hardness_brinell_at_293k", new android.arch.persistence.room.util.TableInfo.Column("hardness_brinell_at_293k", "TEXT", false, 0));
                _columnsElements.put("hardness_mohs_at_293k", new android.arch.persistence.room.util.TableInfo.Column("hardness_mohs_at_293k", "TEXT", false, 0));
                _columnsElements.put("hardness_vickers_at_293k", new android.arch.persistence.room.util.TableInfo.Column("hardness_vickers_at_293k", "TEXT", false, 0));
                _columnsElements.put("modulus_bulk_at_293k", new android.arch.persistence.room.util.TableInfo.Column("modulus_bulk_at_293k", "TEXT", false, 0));
                _columnsElements.put("modulus_shear_at_293k", new android.arch.persistence.room.util.TableInfo.Column("modulus_shear_at_293k", "TEXT", false, 0));
                _columnsElements.put("poisson_ratio_at_293k", new android.arch.persistence.room.util.TableInfo.Column("poisson_ratio_at_293k", "TEXT", false, 0));
                _columnsElements.put("modulus_young_at_293k", new android.arch.persistence.room.util.TableInfo.Column("modulus_young_at_293k", "TEXT", false, 0));
                _columnsElements.put("speed_of_sound", new android.arch.persistence.room.util.TableInfo.Column("speed_of_sound", "TEXT", false, 0));
                _columnsElements.put("thermal_conductivity", new android.arch.persistence.room.util.TableInfo.Column("thermal_conductivity", "TEXT", false, 0));
                _columnsElements.put("molar_volume_at_293k", new android.arch.persistence.room.util.TableInfo.Column("molar_volume_at_293k", "TEXT", false, 0));
                _columnsElements.put("magnetic_type_at_293k", new android.arch.persistence.room.util.TableInfo.Column("magnetic_type_at_293k", "TEXT", false, 0));
                _columnsElements.put("electrical_type", new android.arch.persistence.room.util.TableInfo.Column("electrical_type", "TEXT", false, 0));
                _columnsElements.put("volume_magnetic_susceptibility", new android.arch.persistence.room.util.TableInfo.Column("volume_magnetic_susceptibility", "TEXT", false, 0));
                _columnsElements.put("mass_magnetic_susceptibility", new android.arch.persistence.room.util.TableInfo.Column("mass_magnetic_susceptibility", "TEXT", false, 0));
                _columnsElements.put("molar_magnetic_susceptibility", new android.arch.persistence.room.util.TableInfo.Column("molar_magnetic_susceptibility", "TEXT", false, 0));
                _columnsElements.put("abundances_in_human_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_human_mass", "TEXT", false, 0));
                _columnsElements.put("abundances_in_stream_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_stream_mass", "TEXT", false, 0));
                _columnsElements.put("abundances_in_ocean_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_ocean_mass", "TEXT", false, 0));
                _columnsElements.put("abundances_in_earth_crust_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_earth_crust_mass", "TEXT", false, 0));
                _columnsElements.put("abundances_in_iron_meteorites_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_iron_meteorites_mass", "TEXT", false, 0));
                _columnsElements.put("abundances_in_carbonaceous_meteorites_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_carbonaceous_meteorites_mass", "TEXT", false, 0));
                _columnsElements.put("abundances_in_sun_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_sun_mass", "TEXT", false, 0));
                _columnsElements.put("abundances_in_universe_mass", new android.arch.persistence.room.util.TableInfo.Column("abundances_in_universe_mass", "TEXT", false, 0));
                // Both sets are empty, so each table is expected to have no foreign keys and no
                // indices. A migration that adds a foreign key makes the comparison below fail.
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysElements = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesElements = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoElements = new android.arch.persistence.room.util.TableInfo("elements", _columnsElements, _foreignKeysElements, _indicesElements);
                final android.arch.persistence.room.util.TableInfo _existingElements = android.arch.persistence.room.util.TableInfo.read(db, "elements");
                // A table that is missing from the file reads back with no columns, so it also
                // fails this comparison.
                if (!_infoElements.equals(_existingElements)) {
                    // The message names the entity class and prints both descriptions, so a
                    // failing migration shows its column difference directly in the exception.
                    throw new IllegalStateException("Migration didn't properly handle elements(com.telrivio.develop.periodicelementtable.model.db.ElementDB).\n"
                            + " Expected:\n" + _infoElements + "\n"
                            + " Found:\n" + _existingElements);
                }
                // Same check for nuclides: four columns, with number again the sole key column.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsNuclides = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(4);
                _columnsNuclides.put("number", new android.arch.persistence.room.util.TableInfo.Column("number", "INTEGER", false, 1));
                _columnsNuclides.put("protons", new android.arch.persistence.room.util.TableInfo.Column("protons", "INTEGER", false, 0));
                _columnsNuclides.put("neutrons", new android.arch.persistence.room.util.TableInfo.Column("neutrons", "INTEGER", false, 0));
                _columnsNuclides.put("half_life_group", new android.arch.persistence.room.util.TableInfo.Column("half_life_group", "TEXT", false, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysNuclides = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesNuclides = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoNuclides = new android.arch.persistence.room.util.TableInfo("nuclides", _columnsNuclides, _foreignKeysNuclides, _indicesNuclides);
                final android.arch.persistence.room.util.TableInfo _existingNuclides = android.arch.persistence.room.util.TableInfo.read(db, "nuclides");
                if (!_infoNuclides.equals(_existingNuclides)) {
                    throw new IllegalStateException("Migration didn't properly handle nuclides(com.telrivio.develop.periodicelementtable.model.db.NuclideDB).\n"
                            + " Expected:\n" + _infoNuclides + "\n"
                            + " Found:\n" + _existingNuclides);
                }
                // 16 columns: the key, the substance name, the raw formula, twelve temperature
                // readings and the unit.
                final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsSolubilityList = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(16);
                _columnsSolubilityList.put("number", new android.arch.persistence.room.util.TableInfo.Column("number", "INTEGER", false, 1));
                _columnsSolubilityList.put("substance_name", new android.arch.persistence.room.util.TableInfo.Column("substance_name", "TEXT", false, 0));
                // The only true notNull flag in the whole check. It mirrors NOT NULL in
                // createAllTables, and the two must change together.
                _columnsSolubilityList.put("substance_raw_formula", new android.arch.persistence.room.util.TableInfo.Column("substance_raw_formula", "TEXT", true, 0));
                _columnsSolubilityList.put("solubility_at_0C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_0C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_10C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_10C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_15C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_15C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_20C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_20C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_30C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_30C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_40C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_40C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_50C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_50C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_60C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_60C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_70C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_70C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_80C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_80C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_90C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_90C", "TEXT", false, 0));
                _columnsSolubilityList.put("solubility_at_100C", new android.arch.persistence.room.util.TableInfo.Column("solubility_at_100C", "TEXT", false, 0));
                _columnsSolubilityList.put("unit", new android.arch.persistence.room.util.TableInfo.Column("unit", "TEXT", false, 0));
                final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysSolubilityList = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
                final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesSolubilityList = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(0);
                final android.arch.persistence.room.util.TableInfo _infoSolubilityList = new android.arch.persistence.room.util.TableInfo("solubility_list", _columnsSolubilityList, _foreignKeysSolubilityList, _indicesSolubilityList);
                final android.arch.persistence.room.util.TableInfo _existingSolubilityList = android.arch.persistence.room.util.TableInfo.read(db, "solubility_list");
                if (!_infoSolubilityList.equals(_existingSolubilityList)) {
                    throw new IllegalStateException("Migration didn't properly handle solubility_list(com.telrivio.develop.periodicelementtable.model.db.SolubilityDB).\n"
                            + " Expected:\n" + _infoSolubilityList + "\n"
                            + " Found:\n" + _existingSolubilityList);
                }
            }
        }, "d9e82bfb71725e908c4346c2362ab035");
        // Names the file from config.name and installs openHelper as the callback, which is how
        // the delegate's create, upgrade and open hooks get invoked. A null name gives an
        // in-memory database with the framework SQLite helper.
        final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration configuration = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openHelper)
                .build();
        // The factory carried in config chooses the concrete SQLite helper. No file is opened yet;
        // that happens on the first readable or writable database request.
        final android.arch.persistence.db.SupportSQLiteOpenHelper sqliteOpenHelper = config.sqliteOpenHelperFactory.create(configuration);
        return sqliteOpenHelper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Observers can only be told about writes to the tables named here. A new table needs its
        // name added here alongside its CREATE statement.
        return new InvalidationTracker(this, "elements", "nuclides", "solubility_list");
    }

    /**
     * Double-checked locking: the unsynchronised fast path serves every call after the first. The
     * synchronized block ensures that threads racing on the first call still end up with a single
     * ElementDaoImpl. The lock is this database object itself.
     */
    @Override
    public ElementDao getDao() {
        if (elementDao != null) {
            return elementDao;
        } else {
            synchronized(this) {
                // Rechecked under the lock because another thread may have built the DAO between
                // the first test and acquiring the lock. Without this check a second instance
                // would replace the first, and callers would hold different objects.
                if(elementDao == null) {
                    elementDao = new ElementDaoImpl(this);
                }
                return elementDao;
            }
        }
    }
}
