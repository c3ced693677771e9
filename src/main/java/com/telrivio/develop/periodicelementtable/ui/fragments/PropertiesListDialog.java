/*
 * Dialog listing selectable properties in a vertical RecyclerView, with an optional delete button.
 * Picking a property or pressing delete sends the event to the target fragment when it implements
 * PropertiesListener. Either way the dialog then closes. Whether delete is shown comes from the
 * arguments that newInstance sets.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.adapter.PropertyListAdapter;
import com.telrivio.develop.periodicelementtable.element.PropertyData;

public class PropertiesListDialog extends DialogFragment {

    PropertiesListener listener;
    /**
     * Defaults to false, so an instance built without newInstance's arguments hides the delete
     * button.
     */
    boolean showDelete;

    public interface PropertiesListener {
        void onPropertySelected(PropertyData data);

        void onDeleteRequested();
    }

    /**
     * Sets the delete flag to true; onCreate reads it back from the arguments.
     */
    public static DialogFragment newInstance() {
        DialogFragment fragment = new PropertiesListDialog();

        Bundle args = new Bundle();
        args.putBoolean("EXTRA_DELETE_BUTTON", true);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title);
        // Resolved once in onCreate. If the target fragment is missing or doesn't implement the
        // interface, selections and deletes only close the dialog.
        if (null != getTargetFragment() && getTargetFragment() instanceof PropertiesListener) {
            listener = (PropertiesListener) getTargetFragment();
        }
        if (null != getArguments() && getArguments().containsKey("EXTRA_DELETE_BUTTON")) {
            showDelete = getArguments().getBoolean("EXTRA_DELETE_BUTTON");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_properties_list, container, false);
        setupViews(v);
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }

    private void setupViews(View v) {
        View deleteButton = v.findViewById(R.id.dialog_fragment_properties_list_button);
        // GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        deleteButton.setOnClickListener(this::onDeleteClick);

        RecyclerView recyclerView = v.findViewById(R.id.dialog_fragment_properties_list_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter calls back into onPropertySelected with the tapped item's PropertyData.
        recyclerView.setAdapter(new PropertyListAdapter(this::onPropertySelected));
    }

    private void onPropertySelected(PropertyData propertyData) {
        if (null != listener) {
            listener.onPropertySelected(propertyData);
        }
        dismiss();
    }

    private void onDeleteClick(View view) {
        if (null != listener) {
            listener.onDeleteRequested();
        }
        dismiss();
    }

}
