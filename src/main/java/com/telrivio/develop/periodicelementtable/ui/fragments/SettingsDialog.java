/*
 * Settings dialog with a switch for showing the 3D crystal-structure view. The switch starts from
 * the stored Settings value. Each change is saved and then posted as a Spare event on the default
 * EventBus, so subscribers can react without holding a reference to this dialog.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.Settings;
import com.telrivio.develop.periodicelementtable.model.Spare;

import org.greenrobot.eventbus.EventBus;

public class SettingsDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_settings, container, false);
        setupViews(v);
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }

    private void setupViews(View view) {
        SwitchCompat chart3dSwitch = view.findViewById(R.id.settings_show_3d_view);
        chart3dSwitch.setChecked(Settings.getInstance().isShow3D());
        // A static method reference works here because the handler uses only singletons, not this
        // dialog.
        chart3dSwitch.setOnCheckedChangeListener(SettingsDialog::onShow3dChanged);

        TextView chart3dDescription = view.findViewById(R.id.settings_show_3d_description_view);
        // The description is the two string resources joined by a period and a space, e.g. "A. B"
        // for texts A and B.
        chart3dDescription.setText(getString(R.string.crystal_structure_of_simple_substance) + ". " + getString(R.string.settings_3d_warning));
    }

    private static void onShow3dChanged(CompoundButton compoundButton, boolean value) {
        Settings.getInstance().setShow3D(value);
        // Posted after saving, so subscribers that read Settings see the new value.
        EventBus.getDefault().post(new Spare());
    }

}
