/*
 * Dialog with a single switch that sets whether the elements list is laid out horizontally. The
 * switch starts from the stored Settings value. Each flip writes the new value back to Settings
 * and then, if the target fragment implements OrientationListener, passes it the new orientation.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.Settings;

public class ChartOrientationDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_elements_list_options, container, false);
        setupSwitch(v);
        // A tap outside closes the dialog; switch flips made before that are already saved.
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }

    private void setupSwitch(View v) {
        SwitchCompat chartOrientation = v.findViewById(R.id.dialog_elements_list_chart_orientation_view);
        chartOrientation.setChecked(Settings.getInstance().isElementsListHorizontal());
        chartOrientation.setOnCheckedChangeListener(this::onOrientationChanged);
    }

    private void onOrientationChanged(CompoundButton buttonView, boolean isChecked) {
        // Settings is written before the listener is called, so a listener that reads Settings
        // sees the new value. A null target fails the instanceof check, and then only the setting
        // is saved.
        Settings.getInstance().setElementsListHorizontal(isChecked);
        if (this.getTargetFragment() instanceof OrientationListener) {
            ((OrientationListener) getTargetFragment()).onOrientationChanged(isChecked);
        }
    }

    public interface OrientationListener {
        void onOrientationChanged(boolean horizontal);
    }


}
