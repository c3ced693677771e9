/*
 * Dialog describing one substance's solubility at one temperature. Its arguments carry a
 * SolubilityDB record and a temperature position. That one position indexes the shared temperature
 * list and the record's solubility types and texts, so those arrays must line up. The solubility
 * type picks a background color from ElementData and a translated label from the SOLUBILITY
 * property. The value is shown with units chosen by the record's unit string.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.MyApplication;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.solubility.SolubilityDB;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.telrivio.develop.periodicelementtable.enums.Solubility;

public class SolubilityInfoDialog extends DialogFragment {

    /**
     * Public keys that callers use to fill the arguments bundle read in bindViews.
     */
    public static String EXTRA_SOLUBILITY_ARG = "EXTRA_SOLUBILITY";
    public static String TEMPERATURE_ORDER_ARG = "EXTRA_TEMPERATURE_ORDER";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_solubility_info, container, false);
        bindViews(v);
        getDialog().setCanceledOnTouchOutside(true);
        return v;
    }

    private void bindViews(View v) {
        TextView substanceName = v.findViewById(R.id.substance_name_view);
        TextView substanceFormula = v.findViewById(R.id.substance_formula_view);
        TextView temperature = v.findViewById(R.id.temperature_view);
        View solubilityContainer = v.findViewById(R.id.solubility_container_view);
        TextView solubilityType = v.findViewById(R.id.solubility_type_view);
        TextView solubility = v.findViewById(R.id.solubility_value_view);

        if (getArguments() != null) {
            SolubilityDB data = (SolubilityDB) getArguments().getSerializable(EXTRA_SOLUBILITY_ARG);
            // Defaults to position 0 when the key is absent.
            int temperaturePos = getArguments().getInt(TEMPERATURE_ORDER_ARG, 0);

            substanceName.setText(data.getSubstanceName());
            substanceFormula.setText(Html.fromHtml(data.getSubstanceFormula()));
            // E.g. position 2 shows the third entry of the temperature list followed by "℃".
            temperature.setText(SolubilityDB.Companion.getTemperatures()[temperaturePos] + "℃");

            Solubility st = data.getSolubilitTypes()[temperaturePos];
            solubilityContainer.setBackgroundColor(ElementData.getInstance().getSolubilityColors().get(st));
            // The translations map is looked up by the enum constant's toString value.
            solubilityType.setText(ElementData.getInstance().getProperty(PropertyKey.SOLUBILITY).translations.get(st.toString()));

            // Only the exact unit "mL/mL" gets the mL-per-mL label; any other unit, including
            // null, falls back to g per 100 mL.
            String measurementUnits = "mL/mL".equals(data.getUnit()) ? MyApplication.getInstance().getString(R.string.ml_per_ml) : MyApplication.getInstance().getString(R.string.g_per_100_ml);
            solubility.setText(Html.fromHtml(data.getSolubilityTexts()[temperaturePos] + " " + measurementUnits));
        }
    }

}
