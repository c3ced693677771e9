/*
 * Dialog offering two ways, table or list, to show a given property. newInstance stores the
 * PropertyKey in the arguments and onCreate reads it back. Whichever option is tapped passes that
 * key to the target fragment when it implements TransitionListener, then closes the dialog.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;

public class TransitionOptionsDialog extends DialogFragment {

    private TransitionListener listener;
    /**
     * Stays null when the arguments lack the key, and that null is then passed to the listener as
     * is.
     */
    private PropertyKey property;

    public static DialogFragment newInstance(PropertyKey property) {
        DialogFragment fragment = new TransitionOptionsDialog();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_PROPERTY_CODE", property);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title);

        if (getArguments() != null) {
            if (getArguments().containsKey("EXTRA_PROPERTY_CODE")) {
                property = (PropertyKey) getArguments().getSerializable("EXTRA_PROPERTY_CODE");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_transition_options, container, false);
        setupClicks(v);
        // Tapping outside closes the dialog without notifying the listener.
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }

    private void setupClicks(View v) {
        // Unlike the other dialogs here, the listener is resolved when the view is built, so it is
        // refreshed each time onCreateView runs.
        if (this.getTargetFragment() instanceof TransitionListener) {
            listener = (TransitionListener) this.getTargetFragment();
        }

        v.findViewById(R.id.dialog_transition_options_table_view).setOnClickListener(this::onTableClick);

        v.findViewById(R.id.dialog_transition_options_list_view).setOnClickListener(this::onListClick);
    }

    private void onListClick(View v) {
        if (null != listener) {
            listener.onListSelected(property);
        }
        // Dismisses even when there is no listener, so a tap always closes the dialog.
        dismiss();
    }

    private void onTableClick(View v) {
        if (null != listener) {
            listener.onTableSelected(property);
        }
        dismiss();
    }

    public interface TransitionListener {
        void onTableSelected(PropertyKey propertyKey);

        void onListSelected(PropertyKey propertyKey);
    }

}
