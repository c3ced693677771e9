/*
 * Dialog for choosing the periodic table's text length and whether to snap to fit by cropping.
 * newInstance stores the current choices in the arguments, and onCreateView reads them back to
 * preset a radio group and a checkbox. OK maps the checked radio button back to a TextLength and
 * passes both values to the target fragment if it implements PreferencesListener. Cancel and OK
 * both close the dialog.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.TextLength;

public class PTablePreferencesDialog extends DialogFragment {

    private PreferencesListener listener;

    /**
     * These keys must match the ones read in onCreateView, where a missing snap flag defaults to
     * false.
     */
    public static DialogFragment newInstance(TextLength currentTextLength, boolean snapToFitCrop) {
        DialogFragment fragment = new PTablePreferencesDialog();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_PT_TYPE", currentTextLength);
        args.putBoolean("EXTRA_SNAP_TO_FIT_CROP", snapToFitCrop);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getTheme() {
        return R.style.DialogAnimTopRight;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resolved once on creation; without a matching target fragment, OK just closes the dialog
        // and reports nothing.
        if (null != getTargetFragment() && getTargetFragment() instanceof PreferencesListener) {
            listener = (PreferencesListener) getTargetFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_p_table_preferences, container, false);

        final RadioGroup typeSelector = v.findViewById(R.id.pt_type_radio_group);
        final CheckBox snapToFitCheckBox = v.findViewById(R.id.checkbox_snap_to_fit_crop);

        if (null != getArguments()) {
            TextLength type = (TextLength) getArguments().getSerializable("EXTRA_PT_TYPE");
            // Only LONG and SUPER_LONG map to a button; any other value leaves checkedId as 0.
            int checkedId = 0;

            switch (type) {
                case LONG: {
                    checkedId = R.id.pt_type_radio_button_long;
                    break;
                }
                case SUPER_LONG: {
                    checkedId = R.id.pt_type_radio_button_super_long;
                    break;
                }
            }

            typeSelector.check(checkedId);
            snapToFitCheckBox.setChecked(getArguments().getBoolean("EXTRA_SNAP_TO_FIT_CROP", false));
        }

        // The lambda captures the views found here, so onOkClick reads their state at click time.
        v.findViewById(R.id.ok_button).setOnClickListener((view) -> onOkClick(typeSelector, snapToFitCheckBox, view));

        v.findViewById(R.id.cancel_button).setOnClickListener(this::onCancelClick);

        return v;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onOkClick(RadioGroup typeSelector, CheckBox snapToFitCheckBox, View view) {
        if (null != listener) {
            // If neither known button is checked, type stays null and the listener receives null
            // along with the checkbox state.
            TextLength type = null;
            switch (typeSelector.getCheckedRadioButtonId()) {
                case R.id.pt_type_radio_button_long: {
                    type = TextLength.LONG;
                    break;
                }
                case R.id.pt_type_radio_button_super_long: {
                    type = TextLength.SUPER_LONG;
                    break;
                }
            }
            listener.onPreferencesChanged(type, snapToFitCheckBox.isChecked());
        }
        dismiss();
    }

    public interface PreferencesListener {
        void onPreferencesChanged(TextLength type, boolean snapToFitCrop);
    }

}
