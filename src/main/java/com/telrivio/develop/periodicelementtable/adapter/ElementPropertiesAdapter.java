/*
 * Supplies the expandable property list for the element at pageIndex, with nine named groups whose
 * rows are the fixed key rows in propertyGroups. Each child row fetches that key's PropertyData
 * from ElementData and reads the entry at pageIndex. Four keys get their own layout, with an image
 * preview, an electron shell view, or a crystal structure value that can start a 3D activity.
 * Group expansion is written to NavigationState.expandedGroups only by the selected page, which
 * also mirrors it onto the pages at pageIndex ± 1 found by tag. Row taps on non-text properties go
 * to OnPropertyClickListener, and shell view changes are written back to fields on the fragment.
 */
package com.telrivio.develop.periodicelementtable.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.Settings;
import com.telrivio.develop.periodicelementtable.element.PropertyData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.PropertyType;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.unityperiodictable.UnityPlayerActivity;
import com.telrivio.develop.periodicelementtable.ui.components.ElectronicShellsView;
import com.telrivio.develop.periodicelementtable.ui.fragments.ElementPagerFragment;
import com.telrivio.develop.periodicelementtable.ui.fragments.PhotoDialog;

import java.util.HashMap;

import static com.telrivio.develop.periodicelementtable.AppUtilsKt.decodeSampledBitmap;
import static com.telrivio.develop.periodicelementtable.AppUtilsKt.dpToPixels;
import static com.telrivio.develop.periodicelementtable.enums.PropertyKey.APPEARANCE;
import static com.telrivio.develop.periodicelementtable.enums.PropertyKey.CRYSTAL_STRUCTURE_SS_STP;
import static com.telrivio.develop.periodicelementtable.enums.PropertyKey.DISTRIBUTION_OF_ELECTRONS_IN_ATOMIC_LEVELS;
import static com.telrivio.develop.periodicelementtable.enums.PropertyKey.MASS_EXCESS_NIM;
import static com.telrivio.develop.periodicelementtable.enums.PropertyKey.NUMBER_OF_NEUTRONS_MCI;

/*
	Adapter for expandable list view.
	Groups element properties by category (see propertyGroups and propertyGroupNames).
	Some properties need their own child layouts (see childLayoutByProperty).
 */
class ElementPropertiesAdapter extends BaseExpandableListAdapter {

    /**
     * pageIndex is zero-based, so the element number used below is pageIndex + 1. The preview
     * image target is fixed at 300 × 200 dp, converted to pixels.
     */
    ElementPropertiesAdapter(ElementPagerFragment fragment, Context context, int elementsCount, int pageIndex, ViewPager pager, OnPropertyClickListener listener) {
        this.fragment = fragment;
        mContext = context;
        this.listener = listener;
        this.pageIndex = pageIndex;
        this.elementsCount = elementsCount;
        this.pager = pager;
        this.dataRepository = ElementData.getInstance();
        this.imageWidth = dpToPixels(context.getResources(), 300);
        this.imageHeight = dpToPixels(context.getResources(), 200);
    }

    /**
     * Index-aligned with propertyGroups: getGroupView reads the name for groupPosition from here,
     * so both arrays must keep the same order and length.
     */
    private static final int[] propertyGroupNames = {
            R.string.common_properties,
            R.string.nuclear_properties,
            R.string.atomic_properties,
            R.string.crystal_structure,
            R.string.molecular_properties,
            R.string.thermodynamic_properties,
            R.string.material_properties,
            R.string.electromagnetic_properties,
            R.string.miscellanea,
    };

    /**
     * Each inner array is one group's rows in display order. childPosition indexes straight into
     * it, and its length is the group's child count.
     */
    private static final PropertyKey[][] propertyGroups = {

            { PropertyKey.APPEARANCE,
                    PropertyKey.LATIN_NAME,
                    PropertyKey.GROUP,
                    PropertyKey.PERIOD,
                    PropertyKey.BLOCK,
                    PropertyKey.CATEGORY_PNM_DNM,
                    PropertyKey.CATEGORY_CG_HG,
                    PropertyKey.CATEGORY_RNM
            },

            { PropertyKey.RADIOACTIVITY,
                    PropertyKey.TYPE_OF_DECAY,
                    PropertyKey.HALF_LIFE_MSI,
                    PropertyKey.LIFE_TIME_MSI,
                    PropertyKey.NUMBER_OF_NEUTRONS_MCI,
                    PropertyKey.MASS_NUMBER_MI,
                    PropertyKey.MASS_EXCESS_NIM,
                    PropertyKey.MASS_EXCESS_MI,
                    PropertyKey.SPECIFIC_BINDING_ENERGY_MI,
                    PropertyKey.BINDING_ENERGY_MI,
                    PropertyKey.BETA_DECAY_ENERGY_MI
            },

            { PropertyKey.STANDARD_ATOMIC_MASS_NIM,
                    PropertyKey.ATOMIC_MASS_MI,
                    PropertyKey.ELECTRONIC_CONFIGURATION,
                    PropertyKey.DISTRIBUTION_OF_ELECTRONS_IN_ATOMIC_LEVELS,
                    PropertyKey.NUMBER_OF_KNOWN_ISOTOPES,
                    PropertyKey.NUMBER_OF_KNOWN_STABLE_ISOTOPES,
                    PropertyKey.EMPIRICAL_ATOMIC_RADIUS,
                    PropertyKey.CALCULATED_ATOMIC_RADIUS,
                    PropertyKey.VAN_DER_WAALS_RADIUS,
                    PropertyKey.VALENCY,
                    PropertyKey.ELECTRONEGATIVITY_BY_PAULING_SCALE
            },

            { PropertyKey.CRYSTAL_STRUCTURE_SS_STP },

            { PropertyKey.COVALENT_RADIUS_EMPIRICAL,
                    PropertyKey.COVALENT_RADIUS,
                    PropertyKey.COVALENT_RADIUS_SINGLE_BOND,
                    PropertyKey.COVALENT_RADIUS_DOUBLE_BOND,
                    PropertyKey.COVALENT_RADIUS_TRIPLE_BOND,
                    PropertyKey.METALLIC_RADIUS
            },

            { PropertyKey.PHASE_AT_STP,
                    PropertyKey.MELTING_POINT_AT_1_ATM,
                    PropertyKey.BOILING_POINT_AT_1_ATM,
                    PropertyKey.MOLAR_HEAT_OF_FUSION,
                    PropertyKey.MOLAR_HEAT_OF_VAPORISATION,
                    PropertyKey.SPECIFIC_HEAT_CAPACITY_AT_STP,
                    PropertyKey.CRITICAL_TEMPERATURE,
                    PropertyKey.CRITICAL_PRESSURE
            },

            { PropertyKey.DENSITY_OF_LIQUID,
                    PropertyKey.DENSITY_OF_SOLID_NEAR_AMBIENT_TEMPERATURE,
                    PropertyKey.HARDNESS_BRINELL_AT_293K,
                    PropertyKey.HARDNESS_MOHS_AT_293K,
                    PropertyKey.HARDNESS_VICKERS_AT_293K,
                    PropertyKey.MODULUS_BULK_AT_293K,
                    PropertyKey.MODULUS_SHEAR_AT_293K,
                    PropertyKey.POISSON_RATIO_AT_293K,
                    PropertyKey.MODULUS_YOUNG_AT_293K,
                    PropertyKey.SPEED_OF_SOUND,
                    PropertyKey.THERMAL_CONDUCTIVITY,
                    PropertyKey.MOLAR_VOLUME_AT_293K
            },

            { PropertyKey.MAGNETIC_TYPE_AT_293K,
                    PropertyKey.ELECTRICAL_TYPE,
                    PropertyKey.VOLUME_MAGNETIC_SUSCEPTIBILITY,
                    PropertyKey.MASS_MAGNETIC_SUSCEPTIBILITY,
                    PropertyKey.MOLAR_MAGNETIC_SUSCEPTIBILITY
            },

            { PropertyKey.ABUNDANCES_IN_HUMAN_MASS,
                    PropertyKey.ABUNDANCES_IN_STREAM_MASS,
                    PropertyKey.ABUNDANCES_IN_OCEAN_MASS,
                    PropertyKey.ABUNDANCES_IN_EARTH_CRUST_MASS,
                    PropertyKey.ABUNDANCES_IN_IRON_METEORITES_MASS,
                    PropertyKey.ABUNDANCES_IN_CARBONACEOUS_METEORITES_MASS,
                    PropertyKey.ABUNDANCES_IN_SUN_MASS,
                    PropertyKey.ABUNDANCES_IN_UNIVERSE_MASS
            },
    };

    /**
     * Keys missing from this map are inflated with the default child layout.
     */
    private static final HashMap<PropertyKey, Integer> childLayoutByProperty = new HashMap<PropertyKey, Integer>() {{
        put(APPEARANCE, R.layout.explist_child_view_appearance);
        put(MASS_EXCESS_NIM, R.layout.explist_child_view_mass_excess_da);
        put(DISTRIBUTION_OF_ELECTRONS_IN_ATOMIC_LEVELS, R.layout.explist_child_view_distribution_of_electrons);
        put(CRYSTAL_STRUCTURE_SS_STP, R.layout.explist_child_view_crystall_structure);
    }};

    private ElementData dataRepository;
    private ElementPagerFragment fragment;
    private Context mContext;
    private OnPropertyClickListener listener;
	private int pageIndex;
    private int elementsCount;
    private ViewPager pager;

    int imageWidth;
    int imageHeight;

    /**
     * The model is stored on the fragment so that rebuilt shell views read it back in
     * getChildView, then refreshShells redraws them.
     */
    private void setAtomicModel(int model) {
        fragment.atomicModel = model;
        fragment.refreshShells();
    }

    /**
     * The tapped view is not used; the dialog is shown through the activity's fragment manager
     * under the tag "dialog".
     */
    private void openInfoDialog(View v) {
        PhotoDialog dlg = new PhotoDialog();
        dlg.show(fragment.getActivity().getSupportFragmentManager(), "dialog");
    }

    private void onPropertyClicked(PropertyKey key, View v) {
        if (listener != null) {
            listener.onPropertySelected(key);
        }
    }

    /**
     * Builds the extra "crystal_struct_" + raw value, e.g. raw value "bcc" gives
     * "crystal_struct_bcc". Title is the element name, a line break, then the property's title and subtitle.
     */
    private void openCrystalStructure(PropertyData data, View v) {

        // Property arrays are indexed by zero-based pageIndex, while getElement takes the
        // one-based element number.
        String crystalStruc = data.values[pageIndex].toString();
        String title = ElementData.getInstance().getElement(pageIndex + 1).name + "\n" +
                data.title + " " + data.subtitle;
        String value = data.displayValues[pageIndex].toString();
        String extra = "crystal_struct_" + crystalStruc;

        // The title, display value and message extra are handed to UnityPlayerActivity under fixed
        // keys.
        Intent intent = new Intent(mContext, UnityPlayerActivity.class);
        intent.putExtra("ARGUMENT_TITLE", title);
        intent.putExtra("ARGUMENT_VALUE", value);
        intent.putExtra("ARGUMENT_UNITY_MESSAGE", extra);
        fragment.getActivity().startActivity(intent);
    }

    /**
     * The flag is read back when the shell view is rebuilt, to decide whether to start its
     * animation.
     */
    private void setAnimateShells(boolean animate) {
        fragment.animateShells = animate;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child id is the sum of both positions plus one, e.g. group 2, child 3 gives 6.
        return groupPosition + childPosition + 1;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // data can be null when the repository has nothing for the key, and the generic section
        // below falls back to placeholder text in that case.
        PropertyKey key = propertyGroups[groupPosition][childPosition];
        PropertyData data = dataRepository.getProperty(key);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        int layoutRes = R.layout.explist_child_view_default;
        if (childLayoutByProperty.containsKey(key))
            layoutRes = childLayoutByProperty.get(key);

        assert inflater != null;
        // A fresh view is inflated on every call, ignoring convertView, so each row always gets
        // the layout that matches its key.
        convertView = inflater.inflate(layoutRes, null);

        if (key == APPEARANCE) {
            ImageView imageView = convertView.findViewById(R.id.elementPreviewIV);
            View noImageTV = convertView.findViewById(R.id.noImageTV);
            // Looks up a raw resource named "el_prev_" + element number, e.g. "el_prev_1" for page
            // 0. getIdentifier returns 0 when no such resource exists.
            int resourceId = mContext.getResources()
                    .getIdentifier("el_prev_" + (pageIndex + 1), "raw", mContext.getPackageName());

            if (resourceId != 0) {
                try {
                    imageView.setImageBitmap(decodeSampledBitmap(mContext.getResources(), resourceId, imageWidth, imageHeight));
                    imageView.setVisibility(View.VISIBLE);
                } catch (OutOfMemoryError e) {
                    imageView.setVisibility(View.INVISIBLE);
                }
                imageView.setOnClickListener( view -> openInfoDialog(view));
                noImageTV.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.GONE);
                noImageTV.setVisibility(View.VISIBLE);
            }
        }

        if (key == DISTRIBUTION_OF_ELECTRONS_IN_ATOMIC_LEVELS) {
            ElectronicShellsView shells = convertView.findViewById(R.id.shells);
            shells.setElementNumber(pageIndex + 1);
            shells.setElectrons(data.values[pageIndex].toString());
            // The neutron count comes from another property at the same page index.
            shells.setNeutronsNumber(dataRepository.getProperty(NUMBER_OF_NEUTRONS_MCI).values[pageIndex].toString());
            shells.setAtomicModel(fragment.atomicModel);
            shells.setOnChangeAnimateStateListener( a -> setAnimateShells(a));
            shells.setOnChangeAtomicModelListener( m -> setAtomicModel(m));

            // Only the currently selected page animates, and only while the fragment's flag is
            // set, so offscreen neighbours stay still.
            if ((NavigationState.selectedElement == pageIndex) && fragment.animateShells)
                shells.startAnimation();
        }


        TextView propertyName = convertView.findViewById(R.id.property_name);
        TextView propertyComment = convertView.findViewById(R.id.property_comment);
        TextView propertyValue = convertView.findViewById(R.id.property_value);
        TextView propertyUnit = convertView.findViewById(R.id.property_unit);

        // Placeholders used when data is null: the literal title "null" and a subtitle naming the
        // missing key.
        String titleStr = "null";
        String subtitleStr = "No data for property " + key;

        String valueStr = "";
        String unitStr = "";

        if(data != null) {
            titleStr = data.title;
            subtitleStr = data.subtitle;
            // SET values are stored as codes and shown through the translations map. A code with
            // no translation yields null, which is normalised below.
            if (data.type == PropertyType.SET)
                valueStr = data.translations.get(data.values[pageIndex].toString());
            else
                valueStr = data.values[pageIndex].toString();

            unitStr = data.unit;
        }

        if (propertyName != null)
            propertyName.setText(titleStr == null ? "" : titleStr);

        if (propertyComment != null) {
            String commentText = subtitleStr == null ? "" : subtitleStr;
            propertyComment.setText(commentText);
            // An empty comment hides the row's comment line entirely.
            propertyComment.setVisibility("".equals(commentText) ? View.GONE :View.VISIBLE);
        }

        if(unitStr == null)
            unitStr = "";

        // The unit is cleared for an infinity value and for the "no data", "na", empty or null
        // sentinels before the value text is localised. Once the value is replaced with resource
        // text, these checks could no longer match. For example, value "na" with unit "K" ends as
        // an empty unit and the not_applicable string.
        if ("\u221e".equals(valueStr))
            unitStr = "";

        if (valueStr == null || "no data".equals(valueStr) || "na".equals(valueStr) || "".equals(valueStr))
            unitStr = "";

        if(valueStr == null)
            valueStr = "";

        if ("no data".equals(valueStr) || "".equals(valueStr))
            valueStr = mContext.getResources().getString(R.string.no_data);

        if ("na".equals(valueStr))
            valueStr = mContext.getResources().getString(R.string.not_applicable);

        if (propertyValue != null)
            propertyValue.setText(valueStr);

        if (propertyUnit != null)
            propertyUnit.setText(unitStr);

        ImageButton button = convertView.findViewById(R.id.button);

        if (data != null) {
            // TEXT properties hide the button and drop the row click. Every other type forwards
            // the key. With null data, the freshly inflated row keeps its layout defaults.
            if (data.type == PropertyType.TEXT) {
                button.setVisibility(View.INVISIBLE);
                convertView.setOnClickListener(null);
            } else {
                convertView.setOnClickListener( v -> onPropertyClicked(key, v));
            }
        }

        // The crystal value becomes a button only for a real structure, meaning not "no data",
        // "gas" or "liquid", and only while the 3D setting is on. Otherwise its background and
        // listener are cleared.
        if (key == CRYSTAL_STRUCTURE_SS_STP) {
            String crystalStr = data.values[pageIndex].toString();
            if (crystalStr != null && !crystalStr.equals("no data") && !crystalStr.equals("gas") && !crystalStr.equals("liquid")) {
                if (Settings.getInstance().isShow3D()) {
                    propertyValue.setBackgroundResource(R.drawable.selector_button);
                    propertyValue.setOnClickListener(view -> openCrystalStructure(data, view));
                } else {
                    propertyValue.setBackgroundResource(0);
                    propertyValue.setOnClickListener(null);
                }
            } else {
                propertyValue.setBackgroundResource(0);
                propertyValue.setOnClickListener(null);
            }
        } else {
            // Every other key resets the value's background and click listener.
            propertyValue.setBackgroundResource(0);
            propertyValue.setOnClickListener(null);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null row array counts as zero children.
        return propertyGroups[groupPosition] == null ? 0 : propertyGroups[groupPosition].length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public int getGroupCount() {
        return propertyGroups.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are spaced by 100, e.g. group 3 gives 300.
        return groupPosition * 100;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Unlike child rows, group headers reuse convertView when one is given.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert inflater != null;
            convertView = inflater.inflate(R.layout.explist_group_view, parent, false);
        }

		TextView textView = convertView.findViewById(R.id.groupName);
		if (textView != null) {
            textView.setText(mContext.getResources().getString(propertyGroupNames[groupPosition]));
		}

		// The shared expansion flags drive every page, so switching pages keeps the same groups
		// open. expandedGroups must have at least as many entries as there are groups.
		if (NavigationState.expandedGroups[groupPosition]) {
            ((ExpandableListView) parent).expandGroup(groupPosition);
        } else {
            ((ExpandableListView) parent).collapseGroup(groupPosition);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

        // Only the selected page records the state and propagates it. The neighbour lists' own
        // adapters receive the collapse too, but their pageIndex differs from selectedElement, so
        // the change does not spread further.
        if(NavigationState.selectedElement == pageIndex){
            NavigationState.expandedGroups[groupPosition] = false;

            // The last page has no next neighbour and page 0 has no previous one. A neighbour the
            // pager has not built yet is not found and is skipped.
            if(pageIndex < elementsCount - 1){
                ExpandableListView expandableListView = pager.findViewWithTag("expandableListView" + (pageIndex + 1));
                if(expandableListView != null) {
                    expandableListView.collapseGroup(groupPosition);
                }
            }

            if(pageIndex > 0){
                ExpandableListView expandableListView = pager.findViewWithTag("expandableListView" + (pageIndex - 1));
                if(expandableListView != null) {
                    expandableListView.collapseGroup(groupPosition);
                }
            }
        }
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

        // Same rule as collapsing: only the selected page stores the flag and expands the same
        // group on the pages at pageIndex ± 1.
        if(NavigationState.selectedElement == pageIndex){
            NavigationState.expandedGroups[groupPosition] = true;

            if(pageIndex < elementsCount - 1){
                ExpandableListView expandableListView = pager.findViewWithTag("expandableListView" + (pageIndex + 1));
                if(expandableListView != null) {
                    expandableListView.expandGroup(groupPosition);
                }
            }

            if(pageIndex > 0){
                ExpandableListView expandableListView = pager.findViewWithTag("expandableListView" + (pageIndex - 1));
                if(expandableListView != null) {
                    expandableListView.expandGroup(groupPosition);
                }
            }
        }
    }

    /**
     * Receives the key of a tapped non-text property row.
     */
    interface OnPropertyClickListener {
        void onPropertySelected(PropertyKey key);
    }
}
