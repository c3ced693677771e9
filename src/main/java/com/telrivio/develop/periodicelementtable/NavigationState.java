/*
 * Process-wide UI state kept in static fields: the selected element and property, the list scroll
 * position, group expansion flags and legend visibility. The element and property setters also
 * persist their values through `Settings`, and the fragment name lives only in `Settings`. Two
 * parallel stacks save and restore the element/property pair for back navigation, and `pushState`
 * must precede each `popState`.
 */
package com.telrivio.develop.periodicelementtable;

import android.util.Log;

import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.ui.fragments.PeriodicTableFragment;

import java.util.ArrayList;

/**
 * Static class used to store application state.
 */
public class NavigationState {
    //region Static properties
    public static final boolean[] expandedGroups = new boolean[9];
    public static int selectedElement = 0;
    public static int listScrollPosition = 0;
    public static int listScrollOffset = 0;
    /**
     * Private, unlike the other fields, so that writes go through `setSelectedProperty`, which
     * also persists the value.
     */
    private static PropertyKey selectedProperty = PropertyKey.BLOCK;
    public static boolean legendVisible = false;
    public static PropertyKey getSelectedProperty() { return selectedProperty; }
    public static void setSelectedElement(int elementSerial) {
        selectedElement = elementSerial;
        Settings.getInstance().setSelectedElement(selectedElement);
    }
    public static void setSelectedProperty(PropertyKey property) {
        selectedProperty = property;
        Settings.getInstance().setSelectedProperty(property);
    }
    /**
     * @param fragmentName {@link Fragment#getClass()}.{@link java.lang.Class#getName()} result.
     */
    public static void setSelectedFragment(String fragmentName) {
        Settings.getInstance().setSelectedFragment(fragmentName);
    }
    /**
     * @return {@link Fragment#getClass()}.{@link java.lang.Class#getName()} result.
     */
    public static String getValidFragmentName() {
        String fragmentClassName = Settings.getInstance().getSelectedFragment();

        try {
            // Loading the class checks that a stored name still resolves, and an unknown name
            // falls back to the periodic table fragment.
            Class.forName(fragmentClassName);
        } catch (ClassNotFoundException e) {
            fragmentClassName = PeriodicTableFragment.class.getName();
        }

        return fragmentClassName;
    }
    //endregion

    //region Navigation tracking
    private static final ArrayList<Integer> elementsStack = new ArrayList<>();

    private static final ArrayList<PropertyKey> propertiesStack = new ArrayList<>();

    public static void pushState() {
        Log.i("BACK", "addElementAndPropertyToStack. Before. elementsStack=" + elementsStack + ", propertiesStack=" + propertiesStack);
        elementsStack.add(selectedElement);
        propertiesStack.add(selectedProperty);
        Log.i("BACK", "addElementAndPropertyToStack. After. elementsStack=" + elementsStack + ", propertiesStack.size=" + propertiesStack);
    }

    public static void popState() {
        Log.i("BACK", "popElementAndPropertyFromStack. Before. elementsStack=" + elementsStack + ", propertiesStack=" + propertiesStack);
        // On an empty stack `remove(-1)` throws IndexOutOfBoundsException, and restored values are
        // not written back to `Settings` the way the setters write them.
        selectedElement = elementsStack.remove(elementsStack.size()-1);
        selectedProperty = propertiesStack.remove(propertiesStack.size()-1);
        Log.i("BACK", "popElementAndPropertyFromStack. After. elementsStack=" + elementsStack + ", propertiesStack=" + propertiesStack);
    }
    //endregion
}
