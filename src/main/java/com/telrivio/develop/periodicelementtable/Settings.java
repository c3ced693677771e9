/*
 * Lazily created singleton that stores user choices in the private "SETTINGS" SharedPreferences,
 * and each setter writes one key with `apply()` while each getter reads it with a fixed default.
 * Because `preferences` is taken from `MyApplication.getInstance()` when the object is built, the
 * first `getInstance` call must come after the application's `onCreate`.
 */
package com.telrivio.develop.periodicelementtable;

import android.content.Context;
import android.content.SharedPreferences;

import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.ui.fragments.PeriodicTableFragment;

/**
 * User settings storage
 */
public class Settings {
    private static Settings instance;

    public static Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }

    /**
     * Resolved once at construction and reused by every getter and setter.
     */
    private final SharedPreferences preferences = MyApplication.getInstance().getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);

    private Settings() {
        //empty
    }

    public void setSelectedElement(int elementSerial) {
        // `apply()` commits to memory at once and writes to disk in the background, so a following
        // read already sees the value.
        preferences.edit().putInt("SELECTED_ELEMENT", elementSerial).apply();
    }

    public void setSelectedProperty(PropertyKey property) {
        // Only the ordinal is stored, so reordering `PropertyKey` constants changes which property
        // a saved value means.
        preferences.edit().putInt("SELECTED_PROPERTY", property.ordinal()).apply();
    }

    public void setSelectedFragment(String fragmentClassName) {
        preferences.edit().putString("SELECTED_FRAGMENT_29", fragmentClassName).apply();
    }

    public void setTermsAccepted(boolean accepted) {
        preferences.edit().putBoolean("USER_ACCEPT_TERM_OF_USE", accepted).apply();
    }

    public void setShow3D(boolean show3D) {
        preferences.edit().putBoolean("SHOW_3D", show3D).apply();
    }

    public boolean isTermsAccepted() {
        return preferences.getBoolean("USER_ACCEPT_TERM_OF_USE", false);
    }

    public void setElementsListHorizontal(boolean horizontal) {
        preferences.edit().putBoolean("ELEMENTS_LIST_HORIZONTAL_ORIENTATION", horizontal).apply();
    }

    public boolean isShow3D() {
        return preferences.getBoolean("SHOW_3D", false);
    }

    public boolean isElementsListHorizontal() {
        return preferences.getBoolean("ELEMENTS_LIST_HORIZONTAL_ORIENTATION", false);
    }

    public int getSelectedElement() {
        return preferences.getInt("SELECTED_ELEMENT", 0);
    }

    public String getSelectedFragment() {
        // Defaults to the periodic table fragment when no fragment name has been stored.
        return preferences.getString("SELECTED_FRAGMENT_29", PeriodicTableFragment.class.getName());
    }

    public PropertyKey getSelectedProperty() {
        // The saved ordinal indexes `values()` directly, and a value out of range throws
        // ArrayIndexOutOfBoundsException, while with no saved value the result is BLOCK.
        return PropertyKey.values()[preferences.getInt("SELECTED_PROPERTY", PropertyKey.BLOCK.ordinal())];
    }
}
