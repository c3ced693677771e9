/*
 * Loads and holds, as a single shared instance, the element data the app shows: per-element
 * property columns from the database and resources, colour palettes and legends, parsed solubility
 * records and a grid of nuclide records. Loading starts in reload, which checks the database copy
 * and then runs DataLoadTask; the task calls load on a background thread and, once done, posts
 * DataPreparedEvent on the main thread through the default EventBus. load fills the state in a
 * fixed order: solubility, base colours, the property list, then the nuclide table, which calls
 * getElement for each record's symbol. Before the first load finishes, the reference fields are
 * null and isLoaded returns false. Readers reach the data through getProperty, getElement and
 * getters that return the held objects themselves, not copies.
 */
package com.telrivio.develop.periodicelementtable.services;

import android.content.res.Resources;
import android.os.AsyncTask;

import com.telrivio.develop.periodicelementtable.MyApplication;
import com.telrivio.develop.periodicelementtable.AppUtilsKt;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.database.ElementDao;
import com.telrivio.develop.periodicelementtable.database.MyDataBase;
import com.telrivio.develop.periodicelementtable.enums.HalfLifeRange;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.enums.ScaleType;
import com.telrivio.develop.periodicelementtable.enums.Solubility;
import com.telrivio.develop.periodicelementtable.events.DataPreparedEvent;
import com.telrivio.develop.periodicelementtable.logging.LogTag;
import com.telrivio.develop.periodicelementtable.logging.TagLogger;
import com.telrivio.develop.periodicelementtable.element.ElementSnapshot;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.solubility.NuclideRecord;
import com.telrivio.develop.periodicelementtable.solubility.SolubilityDB;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Holder for every table the app builds at load time. Its fields are written by the init methods
 * on the loader's background thread and read elsewhere through the getters, so readers should wait
 * for isLoaded or DataPreparedEvent before reading them.
 */
public class ElementData {
    public final int elementCount = 126;

    /**
     * The one shared instance, created on the first getInstance call. It is volatile so that a
     * thread reading it sees a fully constructed object.
     */
    private static volatile ElementData instance = null;

    /**
     * Resources of the application, fetched in load before any init method runs; initProperties
     * and initNuclideTable use it for strings and string arrays.
     */
    private Resources res;

    /**
     * Solubility rows read from the database by initSolubility. Each row has already had
     * parseSolubilityValues called on it by the time this field can be read after a load.
     */
    private List<SolubilityDB> solubilityRecords;
    /**
     * Nuclide records placed by neutron count (row) and proton count minus one (column). Cells
     * with no record stay null, so readers must check each cell.
     */
    private NuclideRecord[][] nuclideTable;
    /**
     * Colour per half-life range, kept in insertion order from LESS_1_DAY through STABLE to
     * UNKNOWN, so iteration gives the ranges in that order.
     */
    private LinkedHashMap<HalfLifeRange, Integer> stabilityGroupColors;
    private Map<HalfLifeRange, String> stabilityGroupNames;
    /**
     * Colour per Solubility value, NO_DATA included, filled by initSolubility.
     */
    private Map<Solubility, Integer> solubilityColors;

    /**
     * False while load runs and set true only after its last init step returns; if any step
     * throws, it stays false.
     */
    private boolean loaded;

    /**
     * Ordered list of every displayed property, rebuilt on each load. getProperty searches it
     * before solubilityProperties.
     */
    public ArrayList<PropertyData> properties;
    /**
     * Properties kept out of the public list; currently only the solubility legend. getProperty
     * still finds them after the main list.
     */
    private ArrayList<PropertyData> solubilityProperties;

    /**
     * Single colours read from resources in initColors; they keep the int default of 0 until the
     * first load sets them.
     */
    public int noDataColor;
    public int nullColor;
    public int neutralColor;
    public int notANumberColor;
    public int buttonPressedColor;
    /**
     * Five-shade palettes keyed "c0" to "c4", built in initColors and passed as colour scales to
     * the numeric properties in initProperties.
     */
    private Map<String, Integer> brownColors;
    private Map<String, Integer> orangeColors;
    private Map<String, Integer> paleColors;
    private Map<String, Integer> yellowColors;
    private Map<String, Integer> greenColors;
    private Map<String, Integer> blueColors;
    private Map<String, Integer> greyBlueColors;

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private ElementData() {
    }

    /**
     * Lazily creates the shared instance on first use and returns it. Creating it loads nothing;
     * data appears only after reload has run DataLoadTask to completion.
     */
    public static ElementData getInstance() {
        if (instance == null) {
            synchronized (ElementData.class) {
                instance = new ElementData();
            }
        }
        return instance;
    }

    /**
     * Builds all data from scratch. Runs on the background thread of DataLoadTask, because the
     * database queries and resource reads are too slow for the main thread.
     */
    private void load() {
        // Cleared first so that, during a reload, isLoaded reports false while the fields are
        // being replaced.
        loaded = false;
        TagLogger.debug(LogTag.DATA, "Data preparing...");
        // Fresh lists on each run, so a reload does not append duplicates to the previous run's
        // properties; initProperties adds into both lists.
        properties = new ArrayList<>();
        solubilityProperties = new ArrayList<>();
        // Must be set before the init calls below, since they read strings and arrays through res.
        res = MyApplication.getInstance().getResources();
        // Order matters: initColors must run before initProperties, whose numeric properties take
        // the palette maps built there, and initNuclideTable runs last.
        initSolubility();
        initColors();
        initProperties();
        // Runs after initProperties because each nuclide record's symbol comes from getElement,
        // which hands this instance to ElementSnapshot.
        initNuclideTable();
        // Set only after every step has returned without an exception.
        loaded = true;
    }

    /**
     * Reads every shared colour from resources through AppUtilsKt.getColorValue: the single
     * colours stored in the public int fields, and seven palettes with five shades each.
     */
    private void initColors() {
        MyApplication app = MyApplication.getInstance();

        noDataColor = AppUtilsKt.getColorValue(app, R.color.no_data);
        nullColor = AppUtilsKt.getColorValue(app, R.color.null_color);
        neutralColor = AppUtilsKt.getColorValue(app, R.color.neutral);
        notANumberColor = AppUtilsKt.getColorValue(app, R.color.not_a_number_color);
        buttonPressedColor = AppUtilsKt.getColorValue(app, R.color.button_pressed);

        // Each palette is a new map, keyed "c0" to "c4" in the same way as every other palette, so
        // a palette can be swapped for another in a property without changing its keys.
        brownColors = new HashMap<>();
        brownColors.put("c0", AppUtilsKt.getColorValue(app, R.color.brown0));
        brownColors.put("c1", AppUtilsKt.getColorValue(app, R.color.brown1));
        brownColors.put("c2", AppUtilsKt.getColorValue(app, R.color.brown2));
        brownColors.put("c3", AppUtilsKt.getColorValue(app, R.color.brown3));
        brownColors.put("c4", AppUtilsKt.getColorValue(app, R.color.brown4));

        orangeColors = new HashMap<>();
        orangeColors.put("c0", AppUtilsKt.getColorValue(app, R.color.orange0));
        orangeColors.put("c1", AppUtilsKt.getColorValue(app, R.color.orange1));
        orangeColors.put("c2", AppUtilsKt.getColorValue(app, R.color.orange2));
        orangeColors.put("c3", AppUtilsKt.getColorValue(app, R.color.orange3));
        orangeColors.put("c4", AppUtilsKt.getColorValue(app, R.color.orange4));

        paleColors = new HashMap<>();
        paleColors.put("c0", AppUtilsKt.getColorValue(app, R.color.pale0));
        paleColors.put("c1", AppUtilsKt.getColorValue(app, R.color.pale1));
        paleColors.put("c2", AppUtilsKt.getColorValue(app, R.color.pale2));
        paleColors.put("c3", AppUtilsKt.getColorValue(app, R.color.pale3));
        paleColors.put("c4", AppUtilsKt.getColorValue(app, R.color.pale4));

        yellowColors = new HashMap<>();
        yellowColors.put("c0", AppUtilsKt.getColorValue(app, R.color.yellow0));
        yellowColors.put("c1", AppUtilsKt.getColorValue(app, R.color.yellow1));
        yellowColors.put("c2", AppUtilsKt.getColorValue(app, R.color.yellow2));
        yellowColors.put("c3", AppUtilsKt.getColorValue(app, R.color.yellow3));
        yellowColors.put("c4", AppUtilsKt.getColorValue(app, R.color.yellow4));

        greenColors = new HashMap<>();
        greenColors.put("c0", AppUtilsKt.getColorValue(app, R.color.green0));
        greenColors.put("c1", AppUtilsKt.getColorValue(app, R.color.green1));
        greenColors.put("c2", AppUtilsKt.getColorValue(app, R.color.green2));
        greenColors.put("c3", AppUtilsKt.getColorValue(app, R.color.green3));
        greenColors.put("c4", AppUtilsKt.getColorValue(app, R.color.green4));

        blueColors = new HashMap<>();
        blueColors.put("c0", AppUtilsKt.getColorValue(app, R.color.blue0));
        blueColors.put("c1", AppUtilsKt.getColorValue(app, R.color.blue1));
        blueColors.put("c2", AppUtilsKt.getColorValue(app, R.color.blue2));
        blueColors.put("c3", AppUtilsKt.getColorValue(app, R.color.blue3));
        blueColors.put("c4", AppUtilsKt.getColorValue(app, R.color.blue4));

        greyBlueColors = new HashMap<>();
        greyBlueColors.put("c0", AppUtilsKt.getColorValue(app, R.color.greyblue0));
        greyBlueColors.put("c1", AppUtilsKt.getColorValue(app, R.color.greyblue1));
        greyBlueColors.put("c2", AppUtilsKt.getColorValue(app, R.color.greyblue2));
        greyBlueColors.put("c3", AppUtilsKt.getColorValue(app, R.color.greyblue3));
        greyBlueColors.put("c4", AppUtilsKt.getColorValue(app, R.color.greyblue4));
    }

    /**
     * Appends one PropertyData per displayed property to properties, in display-list order, and
     * the solubility legend to solubilityProperties. Three constructor forms are used: TEXT with a
     * raw value array; SET with a value array plus a name map and a colour map keyed by the same
     * codes; NUMERIC with a unit string, a palette from initColors and a ScaleType.
     */
    private void initProperties() {
        MyApplication app = MyApplication.getInstance();
        // One DAO for every column query below; each getter returns the values for one property.
        ElementDao dao = MyDataBase.getInstance(app).getDao();

        // TEXT properties take a title, an empty or given subtitle and the values with no colour
        // data.
        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.SYMBOL, res.getString(R.string.symbol), "",
                dao.getSymbols()));

        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.LATIN_NAME, res.getString(R.string.latin_name), "",
                dao.getLatinNames()));

        // Localized names come from a resource array instead of the database, so they follow the
        // device language.
        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.NAME, res.getString(R.string.name), "",
                res.getStringArray(R.array.names)));

        // Resources forced to Locale.US, so ENG_NAME always holds the English names whatever the
        // device language is.
        Resources resEn = AppUtilsKt.createLocalizedResources(app, Locale.US);
        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.ENG_NAME, res.getString(R.string.english_name), "",
                resEn.getStringArray(R.array.names)));

        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.GROUP, res.getString(R.string.group), "",
                dao.getGroups()));

        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.PERIOD, res.getString(R.string.period), "",
                dao.getPeriods()));

        // Category codes mapped to colours. LinkedHashMap keeps the codes in the order they are
        // put, so any iteration, such as building a legend, follows this order.
        Map<String, Integer> categoryColors = new LinkedHashMap<>();
        categoryColors.put("am", AppUtilsKt.getColorValue(app, R.color.category_am));
        categoryColors.put("aem", AppUtilsKt.getColorValue(app, R.color.category_aem));
        categoryColors.put("la", AppUtilsKt.getColorValue(app, R.color.category_la));
        categoryColors.put("ac", AppUtilsKt.getColorValue(app, R.color.category_ac));
        categoryColors.put("sac", AppUtilsKt.getColorValue(app, R.color.category_sac));
        categoryColors.put("tm", AppUtilsKt.getColorValue(app, R.color.category_tm));
        categoryColors.put("ptm", AppUtilsKt.getColorValue(app, R.color.category_ptm));
        categoryColors.put("md", AppUtilsKt.getColorValue(app, R.color.category_md));
        categoryColors.put("pnm", AppUtilsKt.getColorValue(app, R.color.category_pnm));
        categoryColors.put("dnm", AppUtilsKt.getColorValue(app, R.color.category_dnm));
        categoryColors.put("ng", AppUtilsKt.getColorValue(app, R.color.category_ng));
        categoryColors.put("cg", AppUtilsKt.getColorValue(app, R.color.category_cg));
        categoryColors.put("hg", AppUtilsKt.getColorValue(app, R.color.category_hg));
        categoryColors.put("rnm", AppUtilsKt.getColorValue(app, R.color.category_rnm));

        // Display names for the same category codes; every code in categoryColors has a name here.
        Map<String, String> categoryNames = new LinkedHashMap<>();
        categoryNames.put("am", res.getString(R.string.category_am));
        categoryNames.put("aem", res.getString(R.string.category_aem));
        categoryNames.put("la", res.getString(R.string.category_la));
        categoryNames.put("ac", res.getString(R.string.category_ac));
        categoryNames.put("sac", res.getString(R.string.category_sac));
        categoryNames.put("tm", res.getString(R.string.category_tm));
        categoryNames.put("ptm", res.getString(R.string.category_ptm));
        categoryNames.put("md", res.getString(R.string.category_md));
        categoryNames.put("pnm", res.getString(R.string.category_pnm));
        categoryNames.put("dnm", res.getString(R.string.category_dnm));
        categoryNames.put("ng", res.getString(R.string.category_ng));
        categoryNames.put("cg", res.getString(R.string.category_cg));
        categoryNames.put("hg", res.getString(R.string.category_hg));
        categoryNames.put("rnm", res.getString(R.string.category_rnm));

        // The three category properties share one name map and one colour map and differ only in
        // the DAO column and subtitle, so a change to either map affects all three.
        properties.add(new PropertyData(PropertyType.SET, PropertyKey.CATEGORY_PNM_DNM,
                res.getString(R.string.category), res.getString(R.string.category_pnm_dnm_subtitle),
                dao.getCategoriesPnmDnm(), categoryNames, categoryColors));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.CATEGORY_CG_HG,
                res.getString(R.string.category), res.getString(R.string.category_cg_hg_subtitle),
                dao.getCategoriesCgHg(), categoryNames, categoryColors));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.CATEGORY_RNM,
                res.getString(R.string.category), res.getString(R.string.category_rnm_subtitle),
                dao.getCategoriesRnm(), categoryNames, categoryColors));

        // Colour per orbital block letter, in the order s, p, d, f, g.
        Map<String, Integer> blockColors = new LinkedHashMap<>();
        blockColors.put("s", AppUtilsKt.getColorValue(app, R.color.block_s));
        blockColors.put("p", AppUtilsKt.getColorValue(app, R.color.block_p));
        blockColors.put("d", AppUtilsKt.getColorValue(app, R.color.block_d));
        blockColors.put("f", AppUtilsKt.getColorValue(app, R.color.block_f));
        blockColors.put("g", AppUtilsKt.getColorValue(app, R.color.block_g));

        // The block codes are their own display names, so this map repeats each key as its value.
        Map<String, String> blockNames = new LinkedHashMap<>();
        blockNames.put("s", "s");
        blockNames.put("p", "p");
        blockNames.put("d", "d");
        blockNames.put("f", "f");
        blockNames.put("g", "g");

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.BLOCK,
                res.getString(R.string.block), "",
                dao.getBlocks(), blockNames, blockColors));

        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.APPEARANCE, res.getString(R.string.appearance), "",
                res.getStringArray(R.array.appearances)));

        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.IMAGE_COPYRIGHT, "", "",
                res.getTextArray(R.array.image_copyrights)));

        // Keys must match the raw radioactivity values in the database column, including the
        // two-word key "some isotopes"; "no" uses the shared neutral colour.
        Map<String, Integer> radioactivityColors = new LinkedHashMap<>();
        radioactivityColors.put("yes", AppUtilsKt.getColorValue(app, R.color.ra_yes));
        radioactivityColors.put("some isotopes", AppUtilsKt.getColorValue(app, R.color.ra_si));
        radioactivityColors.put("no", AppUtilsKt.getColorValue(app, R.color.neutral));

        Map<String, String> radioactivityNames = new LinkedHashMap<>();
        radioactivityNames.put("yes", res.getString(R.string.yes));
        radioactivityNames.put("some isotopes", res.getString(R.string.some_isotopes));
        radioactivityNames.put("no", res.getString(R.string.no));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.RADIOACTIVITY,
                res.getString(R.string.radioactivity), "",
                dao.getRadioactivity(), radioactivityNames, radioactivityColors));

        // Keys include Greek letters and "e-capture", which must match the stored decay values
        // exactly; only "e-capture" and "no" get translated names.
        Map<String, Integer> decayColors = new LinkedHashMap<>();
        decayColors.put("α", AppUtilsKt.getColorValue(app, R.color.tod_alpha));
        decayColors.put("β", AppUtilsKt.getColorValue(app, R.color.tod_beta));
        decayColors.put("β+", AppUtilsKt.getColorValue(app, R.color.tod_beta_plus));
        decayColors.put("e-capture", AppUtilsKt.getColorValue(app, R.color.tod_beta_e));
        decayColors.put("no", AppUtilsKt.getColorValue(app, R.color.neutral));

        Map<String, String> decayNames = new LinkedHashMap<>();
        decayNames.put("α", "α");
        decayNames.put("β", "β");
        decayNames.put("β+", "β+");
        decayNames.put("e-capture", res.getString(R.string.e_capture));
        decayNames.put("no", res.getString(R.string.no));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.TYPE_OF_DECAY,
                res.getString(R.string.type_of_decay), "",
                dao.getTypesOfDecay(), decayNames, decayColors));

        // Half-life and lifetime use a logarithmic scale, both with the second as their unit;
        // every other numeric property below is linear except molar volume.
        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.HALF_LIFE_MSI,
                res.getString(R.string.half_life), res.getString(R.string.of_the_most_stable_isotope),
                dao.getHalfLives(), res.getString(R.string.unit_second),
                greenColors, ScaleType.LOGARITHMIC));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.LIFE_TIME_MSI,
                res.getString(R.string.lifetime), res.getString(R.string.of_the_most_stable_isotope),
                dao.getLifetimes(), res.getString(R.string.unit_second),
                greenColors, ScaleType.LOGARITHMIC));

        // NUMERIC properties with no unit pass an empty string as the unit.
        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER_OF_NEUTRONS_MCI,
                res.getString(R.string.number_of_neutrons), res.getString(R.string.of_the_most_common_isotope),
                dao.getNumbersOfNeutrons(), "",
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MASS_NUMBER_MI,
                res.getString(R.string.mass_number), res.getString(R.string.of_main_isotope),
                dao.getMassNumbers(), "",
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MASS_EXCESS_NIM,
                res.getString(R.string.mass_excess), res.getString(R.string.of_a_natural_mixture_of_isotopes),
                dao.getMassExcessesNim(), res.getString(R.string.unit_atomic_mass),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MASS_EXCESS_MI,
                res.getString(R.string.mass_excess), res.getString(R.string.of_main_isotope),
                dao.getMassExcessesMi(), res.getString(R.string.unit_keV),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.SPECIFIC_BINDING_ENERGY_MI,
                res.getString(R.string.specific_binding_energy), res.getString(R.string.of_main_isotope),
                dao.getSpecificBindingEnergies(), res.getString(R.string.unit_keV_per_nucleon),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.BINDING_ENERGY_MI,
                res.getString(R.string.binding_energy), res.getString(R.string.of_main_isotope),
                dao.getBindingEnergies(), res.getString(R.string.unit_keV),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.BETA_DECAY_ENERGY_MI,
                res.getString(R.string.beta_decay_energy), res.getString(R.string.of_main_isotope),
                dao.getBetaDecayEnergies(), res.getString(R.string.unit_keV),
                yellowColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.STANDARD_ATOMIC_MASS_NIM,
                res.getString(R.string.standard_atomic_mass), res.getString(R.string.of_a_natural_mixture_of_isotopes),
                dao.getStandardAtomicMasses(), res.getString(R.string.unit_atomic_mass),
                greenColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ATOMIC_MASS_MI,
                res.getString(R.string.atomic_mass), res.getString(R.string.of_main_isotope),
                dao.getAtomicMasses(), res.getString(R.string.unit_atomic_mass),
                greenColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.ELECTRONIC_CONFIGURATION,
                res.getString(R.string.electronic_configuration), "",
                dao.getElectronicConfigurations()));

        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.DISTRIBUTION_OF_ELECTRONS_IN_ATOMIC_LEVELS,
                res.getString(R.string.distribution_of_electrons_in_atomic_levels), "",
                dao.getElectronDistributions()));

        // Isotope counts share the brown palette with no unit.
        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER_OF_KNOWN_ISOTOPES,
                res.getString(R.string.number_of_known_isotopes), "",
                dao.getNumbersOfKnownIsotopes(), "",
                brownColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.NUMBER_OF_KNOWN_STABLE_ISOTOPES,
                res.getString(R.string.number_of_known_stable_isotopes), "",
                dao.getNumbersOfKnownStableIsotopes(), "",
                brownColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.EMPIRICAL_ATOMIC_RADIUS,
                res.getString(R.string.empirical_atomic_radius), "",
                dao.getEmpiricalAtomicRadii(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.CALCULATED_ATOMIC_RADIUS,
                res.getString(R.string.calculated_atomic_radius), "",
                dao.getCalculatedAtomicRadii(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.VAN_DER_WAALS_RADIUS,
                res.getString(R.string.van_der_waals_radius), "",
                dao.getVanDerWaalsRadii(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.VALENCY,
                res.getString(R.string.valency), "",
                dao.getValencies(), "",
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ELECTRONEGATIVITY_BY_PAULING_SCALE,
                res.getString(R.string.electronegativity), res.getString(R.string.by_pauling_scale),
                dao.getElectronegativities(), "",
                blueColors, ScaleType.LINEAR));

        // Crystal structures reuse the category colours under new codes, and both "gas" and
        // "liquid" map to the neutral colour, so they look the same on screen.
        Map<String, Integer> crystalColors = new LinkedHashMap<>();
        crystalColors.put("bcc", AppUtilsKt.getColorValue(app, R.color.category_ac));
        crystalColors.put("fcc", AppUtilsKt.getColorValue(app, R.color.category_aem));
        crystalColors.put("hcp", AppUtilsKt.getColorValue(app, R.color.category_am));
        crystalColors.put("dhcp", AppUtilsKt.getColorValue(app, R.color.category_dnm));
        crystalColors.put("dc", AppUtilsKt.getColorValue(app, R.color.category_la));
        crystalColors.put("hex", AppUtilsKt.getColorValue(app, R.color.category_md));
        crystalColors.put("re", AppUtilsKt.getColorValue(app, R.color.category_ng));
        crystalColors.put("tetr", AppUtilsKt.getColorValue(app, R.color.category_pnm));
        crystalColors.put("or", AppUtilsKt.getColorValue(app, R.color.category_ptm));
        crystalColors.put("cub", AppUtilsKt.getColorValue(app, R.color.category_sac));
        crystalColors.put("mc", AppUtilsKt.getColorValue(app, R.color.category_tm));
        crystalColors.put("gas", AppUtilsKt.getColorValue(app, R.color.neutral));
        crystalColors.put("liquid", AppUtilsKt.getColorValue(app, R.color.neutral));

        // Every crystal code has a translated name, including gas and liquid for elements that
        // have no crystal structure at STP.
        Map<String, String> crystalNames = new LinkedHashMap<>();
        crystalNames.put("bcc", res.getString(R.string.bcc));
        crystalNames.put("fcc", res.getString(R.string.fcc));
        crystalNames.put("hcp", res.getString(R.string.hcp));
        crystalNames.put("dhcp", res.getString(R.string.dhcp));
        crystalNames.put("dc", res.getString(R.string.dc));
        crystalNames.put("hex", res.getString(R.string.hex));
        crystalNames.put("re", res.getString(R.string.re));
        crystalNames.put("tetr", res.getString(R.string.tetr));
        crystalNames.put("or", res.getString(R.string.or));
        crystalNames.put("cub", res.getString(R.string.cub));
        crystalNames.put("mc", res.getString(R.string.mc));
        crystalNames.put("gas", res.getString(R.string.gas));
        crystalNames.put("liquid", res.getString(R.string.liquid));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.CRYSTAL_STRUCTURE_SS_STP,
                res.getString(R.string.crystal_structure_of_simple_substance), res.getString(R.string.at_stp),
                dao.getCrystalStructures(), crystalNames, crystalColors));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.COVALENT_RADIUS_EMPIRICAL,
                res.getString(R.string.covalent_radius), res.getString(R.string.empirical),
                dao.getCovalentRadiiEmpirical(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.COVALENT_RADIUS,
                res.getString(R.string.covalent_radius), "",
                dao.getCovalentRadii(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.COVALENT_RADIUS_SINGLE_BOND,
                res.getString(R.string.covalent_radius), res.getString(R.string.single_bond),
                dao.getCovalentRadiiSingleBond(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.COVALENT_RADIUS_DOUBLE_BOND,
                res.getString(R.string.covalent_radius), res.getString(R.string.double_bond),
                dao.getCovalentRadiiDoubleBond(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.COVALENT_RADIUS_TRIPLE_BOND,
                res.getString(R.string.covalent_radius), res.getString(R.string.triple_bond),
                dao.getCovalentRadiiTripleBond(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.METALLIC_RADIUS,
                res.getString(R.string.metallic_radius), "",
                dao.getMetallicRadii(), res.getString(R.string.unit_picometer_2),
                greyBlueColors, ScaleType.LINEAR));

        // Phase names and colours cover three codes: gas, liquid and solid.
        Map<String, String> phaseNames = new LinkedHashMap<>();
        phaseNames.put("gas", res.getString(R.string.gas));
        phaseNames.put("liquid", res.getString(R.string.liquid));
        phaseNames.put("solid", res.getString(R.string.solid));

        Map<String, Integer> phaseColors = new LinkedHashMap<>();
        phaseColors.put("gas", AppUtilsKt.getColorValue(app, R.color.phase_gas));
        phaseColors.put("liquid", AppUtilsKt.getColorValue(app, R.color.phase_liquid));
        phaseColors.put("solid", AppUtilsKt.getColorValue(app, R.color.phase_solid));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.PHASE_AT_STP,
                res.getString(R.string.phase), res.getString(R.string.at_stp),
                dao.getPhases(), phaseNames, phaseColors));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MELTING_POINT_AT_1_ATM,
                res.getString(R.string.melting_point), res.getString(R.string.at_a_vapor_pressure_of_1_atmosphere),
                dao.getMeltingPoints(), res.getString(R.string.unit_kelvin),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.BOILING_POINT_AT_1_ATM,
                res.getString(R.string.boiling_point), res.getString(R.string.at_a_vapor_pressure_of_1_atmosphere),
                dao.getBoilingPoints(), res.getString(R.string.unit_kelvin),
                orangeColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MOLAR_HEAT_OF_FUSION,
                res.getString(R.string.molar_heat_of_fusion), "",
                dao.getMolarHeatsOfFusion(), res.getString(R.string.unit_kJ_per_mol),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MOLAR_HEAT_OF_VAPORISATION,
                res.getString(R.string.molar_heat_of_vaporisation), res.getString(R.string.at_a_vapor_pressure_of_1_atmosphere),
                dao.getMolarHeatsOfVaporisation(), res.getString(R.string.unit_kJ_per_mol),
                orangeColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.SPECIFIC_HEAT_CAPACITY_AT_STP,
                res.getString(R.string.specific_heat_capacity), res.getString(R.string.at_satp),
                dao.getSpecificHeatCapacities(), res.getString(R.string.unit_kJ_per_kgK),
                yellowColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.CRITICAL_TEMPERATURE,
                res.getString(R.string.critical_temperature), "",
                dao.getCriticalTemperatures(), res.getString(R.string.unit_kelvin),
                orangeColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.CRITICAL_PRESSURE,
                res.getString(R.string.critical_pressure), "",
                dao.getCriticalPressures(), res.getString(R.string.unit_mega_pascal),
                yellowColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.DENSITY_OF_LIQUID,
                res.getString(R.string.density_of_liquid), "",
                dao.getLiquidDensities(), res.getString(R.string.unit_kg_per_m3),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.DENSITY_OF_SOLID_NEAR_AMBIENT_TEMPERATURE,
                res.getString(R.string.density_of_solid), res.getString(R.string.near_ambient_temperature),
                dao.getSolidDensities(), res.getString(R.string.unit_kg_per_m3),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.HARDNESS_BRINELL_AT_293K,
                res.getString(R.string.hardness_brinell), res.getString(R.string.at_temperature_293_K),
                dao.getBrinellHardnesses(), res.getString(R.string.unit_mega_pascal),
                greenColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.HARDNESS_MOHS_AT_293K,
                res.getString(R.string.hardness_mohs), res.getString(R.string.at_temperature_293_K),
                dao.getMohsHardnesses(), "",
                greenColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.HARDNESS_VICKERS_AT_293K,
                res.getString(R.string.hardness_vickers), res.getString(R.string.at_temperature_293_K),
                dao.getVickersHardnesses(), res.getString(R.string.unit_mega_pascal),
                greenColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MODULUS_BULK_AT_293K,
                res.getString(R.string.modulus_bulk), res.getString(R.string.at_temperature_293_K),
                dao.getBulkModuli(), res.getString(R.string.unit_giga_pascal),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MODULUS_SHEAR_AT_293K,
                res.getString(R.string.modulus_shear), res.getString(R.string.at_temperature_293_K),
                dao.getShearModuli(), res.getString(R.string.unit_giga_pascal),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.POISSON_RATIO_AT_293K,
                res.getString(R.string.poisson_ratio), res.getString(R.string.at_temperature_293_K),
                dao.getPoissonRatios(), "",
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MODULUS_YOUNG_AT_293K,
                res.getString(R.string.modulus_young), res.getString(R.string.at_temperature_293_K),
                dao.getYoungModuli(), res.getString(R.string.unit_giga_pascal),
                blueColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.SPEED_OF_SOUND,
                res.getString(R.string.speed_of_sound), "",
                dao.getSpeedsOfSound(), res.getString(R.string.unit_meter_per_second),
                yellowColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.THERMAL_CONDUCTIVITY,
                res.getString(R.string.thermal_conductivity), "",
                dao.getThermalConductivities(), res.getString(R.string.unit_watt_per_meter_on_kelvin),
                orangeColors, ScaleType.LINEAR));

        // The only numeric property after the half-life pair that uses a logarithmic scale.
        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MOLAR_VOLUME_AT_293K,
                res.getString(R.string.molar_volume), res.getString(R.string.at_temperature_293_K),
                dao.getMolarVolumes(), res.getString(R.string.unit_m3_per_mol),
                greyBlueColors, ScaleType.LOGARITHMIC));

        // Magnetic codes mapped to names; the key "dm" takes its text from the string resource
        // R.string.dmc.
        Map<String, String> magneticNames = new LinkedHashMap<>();
        magneticNames.put("afm", res.getString(R.string.afm));
        magneticNames.put("dm", res.getString(R.string.dmc));
        magneticNames.put("fm", res.getString(R.string.fm));
        magneticNames.put("pm", res.getString(R.string.pm));

        Map<String, Integer> magneticColors = new LinkedHashMap<>();
        magneticColors.put("afm", AppUtilsKt.getColorValue(app, R.color.afm));
        magneticColors.put("dm", AppUtilsKt.getColorValue(app, R.color.dm));
        magneticColors.put("fm", AppUtilsKt.getColorValue(app, R.color.fm));
        magneticColors.put("pm", AppUtilsKt.getColorValue(app, R.color.pm));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.MAGNETIC_TYPE_AT_293K,
                res.getString(R.string.magnetic_type), res.getString(R.string.at_temperature_293_K),
                dao.getMagneticTypes(), magneticNames, magneticColors));

        // Electrical codes "con", "sc" and "ins" mapped to names and colours in matching order.
        Map<String, String> electricalNames = new LinkedHashMap<>();
        electricalNames.put("con", res.getString(R.string.con));
        electricalNames.put("sc", res.getString(R.string.sc));
        electricalNames.put("ins", res.getString(R.string.ins));

        Map<String, Integer> electricalColors = new LinkedHashMap<>();
        electricalColors.put("con", AppUtilsKt.getColorValue(app, R.color.con));
        electricalColors.put("sc", AppUtilsKt.getColorValue(app, R.color.sc));
        electricalColors.put("ins", AppUtilsKt.getColorValue(app, R.color.ins));

        properties.add(new PropertyData(PropertyType.SET, PropertyKey.ELECTRICAL_TYPE,
                res.getString(R.string.electrical_type), "",
                dao.getElectricalTypes(), electricalNames, electricalColors));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.VOLUME_MAGNETIC_SUSCEPTIBILITY,
                res.getString(R.string.volume_magnetic_susceptibility), "",
                dao.getVolumeMagneticSusceptibilities(), "",
                yellowColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MASS_MAGNETIC_SUSCEPTIBILITY,
                res.getString(R.string.mass_magnetic_susceptibility), "",
                dao.getMassMagneticSusceptibilities(), res.getString(R.string.unit_m3_per_kg),
                yellowColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.MOLAR_MAGNETIC_SUSCEPTIBILITY,
                res.getString(R.string.molar_magnetic_susceptibility), "",
                dao.getMolarMagneticSusceptibilities(), res.getString(R.string.unit_m3_per_mol),
                yellowColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_HUMAN_MASS,
                res.getString(R.string.abundances_in_human), res.getString(R.string.mass),
                dao.getAbundancesInHuman(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_STREAM_MASS,
                res.getString(R.string.abundances_in_stream), res.getString(R.string.mass),
                dao.getAbundancesInStream(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_OCEAN_MASS,
                res.getString(R.string.abundances_in_ocean), res.getString(R.string.mass),
                dao.getAbundancesInOcean(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_EARTH_CRUST_MASS,
                res.getString(R.string.abundances_in_earth_crust), res.getString(R.string.mass),
                dao.getAbundancesInEarthCrust(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_IRON_METEORITES_MASS,
                res.getString(R.string.abundances_in_iron_meteorites), res.getString(R.string.mass),
                dao.getAbundancesInIronMeteorites(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_CARBONACEOUS_METEORITES_MASS,
                res.getString(R.string.abundances_in_carbonaceous_meteorites), res.getString(R.string.mass),
                dao.getAbundancesInCarbonaceousMeteorites(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_SUN_MASS,
                res.getString(R.string.abundances_in_sun), res.getString(R.string.mass),
                dao.getAbundancesInSun(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        properties.add(new PropertyData(PropertyType.NUMERIC, PropertyKey.ABUNDANCES_IN_UNIVERSE_MASS,
                res.getString(R.string.abundances_in_universe), res.getString(R.string.mass),
                dao.getAbundancesInUniverse(), res.getString(R.string.unit_mg_per_tonne),
                paleColors, ScaleType.LINEAR));

        // The wiki link property holds the English names from the database as its values.
        properties.add(new PropertyData(PropertyType.TEXT, PropertyKey.WIKI_LINK, res.getString(R.string.wiki_link), "",
                dao.getEnglishNames()));

        // Solubility codes mapped to names; the colour map below uses the same code set and the
        // same colour resources as the Solubility map built in initSolubility.
        Map<String, String> solubilityNames = new LinkedHashMap<>();
        solubilityNames.put("s", res.getString(R.string.soluble));
        solubilityNames.put("ss", res.getString(R.string.slightly_soluble));
        solubilityNames.put("i", res.getString(R.string.insoluble));
        solubilityNames.put("r", res.getString(R.string.reacts_with_water));
        solubilityNames.put("d", res.getString(R.string.decomposition));
        solubilityNames.put("m", res.getString(R.string.miscible));
        solubilityNames.put("o", res.getString(R.string.other_solubility));

        Map<String, Integer> solubilityPropertyColors = new LinkedHashMap<>();
        solubilityPropertyColors.put("s", AppUtilsKt.getColorValue(app, R.color.sol_s));
        solubilityPropertyColors.put("ss", AppUtilsKt.getColorValue(app, R.color.sol_ss));
        solubilityPropertyColors.put("i", AppUtilsKt.getColorValue(app, R.color.sol_i));
        solubilityPropertyColors.put("r", AppUtilsKt.getColorValue(app, R.color.sol_r));
        solubilityPropertyColors.put("d", AppUtilsKt.getColorValue(app, R.color.sol_d));
        solubilityPropertyColors.put("m", AppUtilsKt.getColorValue(app, R.color.sol_m));
        solubilityPropertyColors.put("o", AppUtilsKt.getColorValue(app, R.color.sol_o));

        // The solubility legend has an empty value array, since solubility data lives in
        // solubilityRecords; it goes into solubilityProperties, so it is not in the public list
        // but getProperty can still find it.
        solubilityProperties.add(new PropertyData(PropertyType.SET, PropertyKey.SOLUBILITY,
                res.getString(R.string.solubility), res.getString(R.string.g_per_100ml_at_various_temperatures),
                new String[0], solubilityNames, solubilityPropertyColors));
    }

    /**
     * Fills each nuclide record's symbol, sizes a grid from the largest proton and neutron counts,
     * places each record in its cell, then builds the colour and name maps for the half-life
     * ranges.
     */
    private void initNuclideTable() {
        MyApplication app = MyApplication.getInstance();
        ElementDao dao = MyDataBase.getInstance(app).getDao();

        List<NuclideRecord> records = dao.getNuclideRecords();

        // Start values make the grid at least one row by one column even when there are no
        // records.
        int maxProtons = 1;
        int maxNeutrons = 0;
        for (NuclideRecord r : records) {
            // getElement builds a new snapshot for each record, so the symbol is looked up once
            // per record, not once per element.
            r.setSymbol(getElement(r.getProtons()).symbol);

            // After this loop, maxProtons and maxNeutrons hold the largest counts. For example,
            // records reaching 118 protons and 177 neutrons give a grid of 178 rows and 118
            // columns.
            if (r.getProtons() > maxProtons) {
                maxProtons = r.getProtons();
            }

            if (r.getNeutrons() > maxNeutrons) {
                maxNeutrons = r.getNeutrons();
            }
        }

        // rows are indexed by neutron count, columns by proton count - 1
        nuclideTable = new NuclideRecord[maxNeutrons + 1][maxProtons];
        // Every record needs at least one proton, because its column is protons minus one; a
        // record with 6 protons and 8 neutrons goes to row 8, column 5. If two records share a
        // cell, the later one in the list stays.
        for (NuclideRecord r : records) {
            nuclideTable[r.getNeutrons()][r.getProtons() - 1] = r;
        }

        // Ordered map so iteration gives the ranges from shortest half-life to STABLE and then
        // UNKNOWN, which uses the no-data colour.
        stabilityGroupColors = new LinkedHashMap<>();
        stabilityGroupColors.put(HalfLifeRange.LESS_1_DAY,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_1));
        stabilityGroupColors.put(HalfLifeRange.FROM_1_DAY_TO_10_DAYS,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_2));
        stabilityGroupColors.put(HalfLifeRange.FROM_10_DAY_TO_100_DAYS,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_3));
        stabilityGroupColors.put(HalfLifeRange.FROM_100_DAY_TO_10_YEARS,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_4));
        stabilityGroupColors.put(HalfLifeRange.FROM_10_YEARS_TO_10K_YEARS,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_5));
        stabilityGroupColors.put(HalfLifeRange.FROM_10K_YEARS_TO_700KK_YEARS,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_6));
        stabilityGroupColors.put(HalfLifeRange.MORE_THAN_700KK_YEARS,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_7));
        stabilityGroupColors.put(HalfLifeRange.STABLE,
                AppUtilsKt.getColorValue(app, R.color.nuclides_stability_group_8));
        stabilityGroupColors.put(HalfLifeRange.UNKNOWN,
                AppUtilsKt.getColorValue(app, R.color.no_data));

        // Plain HashMap: lookups by range work, but iteration order is not defined, unlike the
        // colour map.
        stabilityGroupNames = new HashMap<>();
        stabilityGroupNames.put(HalfLifeRange.LESS_1_DAY,
                res.getString(R.string.nuclide_stability_group_less_1d));
        stabilityGroupNames.put(HalfLifeRange.FROM_1_DAY_TO_10_DAYS,
                res.getString(R.string.nuclide_stability_group_1d_10d));
        stabilityGroupNames.put(HalfLifeRange.FROM_10_DAY_TO_100_DAYS,
                res.getString(R.string.nuclide_stability_group_10d_100d));
        stabilityGroupNames.put(HalfLifeRange.FROM_100_DAY_TO_10_YEARS,
                res.getString(R.string.nuclide_stability_group_100d_10y));
        stabilityGroupNames.put(HalfLifeRange.FROM_10_YEARS_TO_10K_YEARS,
                res.getString(R.string.nuclide_stability_group_10y_10ky));
        stabilityGroupNames.put(HalfLifeRange.FROM_10K_YEARS_TO_700KK_YEARS,
                res.getString(R.string.nuclide_stability_group_10ky_700kky));
        stabilityGroupNames.put(HalfLifeRange.MORE_THAN_700KK_YEARS,
                res.getString(R.string.nuclide_stability_group_more_than_700kky));
        stabilityGroupNames.put(HalfLifeRange.STABLE,
                res.getString(R.string.nuclide_stability_group_stable));
        stabilityGroupNames.put(HalfLifeRange.UNKNOWN,
                res.getString(R.string.no_data));
    }

    /**
     * Reads all solubility records, parses each one's stored values, and maps each Solubility
     * value to its colour.
     */
    private void initSolubility() {
        MyApplication app = MyApplication.getInstance();
        ElementDao dao = MyDataBase.getInstance(app).getDao();

        solubilityRecords = dao.getSolubilityRecords();

        // Parsing happens here once, on the loader thread, so readers of getSolubilityRecords get
        // records whose values are already parsed.
        for (SolubilityDB record : solubilityRecords) {
            record.parseSolubilityValues();
        }

        // One colour per Solubility value; NO_DATA shares the no-data colour used elsewhere.
        solubilityColors = new HashMap<>();

        solubilityColors.put(Solubility.SOLUBLE, AppUtilsKt.getColorValue(app, R.color.sol_s));
        solubilityColors.put(Solubility.SLIGHTLY_SOLUBLE, AppUtilsKt.getColorValue(app, R.color.sol_ss));
        solubilityColors.put(Solubility.INSOLUBLE, AppUtilsKt.getColorValue(app, R.color.sol_i));
        solubilityColors.put(Solubility.REACTION_WITH_WATER, AppUtilsKt.getColorValue(app, R.color.sol_r));
        solubilityColors.put(Solubility.DECOMPOSITION, AppUtilsKt.getColorValue(app, R.color.sol_d));
        solubilityColors.put(Solubility.MISCIBLE, AppUtilsKt.getColorValue(app, R.color.sol_m));
        solubilityColors.put(Solubility.OTHER, AppUtilsKt.getColorValue(app, R.color.sol_o));
        solubilityColors.put(Solubility.NO_DATA, AppUtilsKt.getColorValue(app, R.color.no_data));
    }

    /**
     * Returns a new snapshot for the given proton count on each call; nothing is cached, so
     * repeated calls build separate objects.
     */
    public ElementSnapshot getElement(int protons) {
        return new ElementSnapshot(this, protons);
    }

    /**
     * Linear search for the first property whose key matches, first in properties and then in
     * solubilityProperties. For example, SOLUBILITY is found only in the second pass. Returns null
     * after logging an error when no list has the key, which also happens before any load has
     * filled the lists.
     */
    public PropertyData getProperty(PropertyKey key) {
        for (PropertyData p : properties) {
            if (p.property == key) {
                return p;
            }
        }

        for (PropertyData p : solubilityProperties) {
            if (p.property == key) {
                return p;
            }
        }

        // Reaching here means the key was in neither list; callers must handle the null result.
        TagLogger.error(LogTag.DATA, "The Property " + key.name() + " not exist!");
        return null;
    }

    /**
     * Entry point for loading. The database check runs on the calling thread before the background
     * task starts; the task then rebuilds all data and posts DataPreparedEvent when done.
     */
    public void reload() {
        MyDataBase.checkAndCopyDatabase(MyApplication.getInstance());
        new DataLoadTask().execute();
    }

    /**
     * Returns the held list itself, so changes made through it affect every reader; null before
     * the first load.
     */
    public List<SolubilityDB> getSolubilityRecords() {
        return solubilityRecords;
    }

    /**
     * Returns the grid itself, not a copy; cells without a nuclide are null.
     */
    public NuclideRecord[][] getNuclideTable() {
        return nuclideTable;
    }

    /**
     * Returns the held ordered map itself; null before the first load.
     */
    public LinkedHashMap<HalfLifeRange, Integer> getStabilityGroupColors() {
        return stabilityGroupColors;
    }

    /**
     * Returns the held unordered map itself; null before the first load.
     */
    public Map<HalfLifeRange, String> getStabilityGroupNames() {
        return stabilityGroupNames;
    }

    /**
     * Returns the held map itself; null before the first load.
     */
    public Map<Solubility, Integer> getSolubilityColors() {
        return solubilityColors;
    }

    /**
     * True only after a load has finished every init step; false during a reload and before the
     * first load.
     */
    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Runs load off the main thread and announces completion. Each execute call needs a new
     * instance, as AsyncTask runs a given instance only once, which is why reload creates one each
     * time.
     */
    public static class DataLoadTask extends AsyncTask<Void, Void, Void> {

        /**
         * Works on the shared instance returned by getInstance, not on any field of the task.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            ElementData.getInstance().load();
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, so subscribers to
         * DataPreparedEvent get it there.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            TagLogger.debug(LogTag.DATA, "Data prepared");
            // Posted without checking the outcome of load; subscribers can check isLoaded to see
            // whether the data is complete.
            EventBus.getDefault().post(new DataPreparedEvent());
        }
    }
}
