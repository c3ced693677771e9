/*
 * Terms dialog shown before an in-app purchase and driven by the "sku" argument. For the poster
 * SKU it shows an image-use notice and, on agreement, starts the poster purchase flow on the host
 * activity. Any other SKU shows empty text, and agreeing only closes the dialog. Disagreeing just
 * closes it.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.services.InAppBillingManager;

public class TermsAcceptingDialog extends DialogFragment {

    private String sku;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to an empty string if the bundle lacks "sku", and the empty string
            // matches no case below.
            sku = bundle.getString("sku", "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_terms_accepting, container, false);

        setupViews(view);

        return view;
    }

    private void setupViews(View view) {
        TextView tv = view.findViewById(R.id.tv);

        String addition = "";

        switch (sku) {
            case "poster_periodic_table": {
                addition = getString(R.string.copyrightImagePrivateUse);
                break;
            }
        }

        tv.setText(addition);

        View.OnClickListener agreeListener = this::onAgreeClick;
        view.findViewById(R.id.agreeBtn).setOnClickListener(agreeListener);
        View.OnClickListener disagreeListener = this::onDisagreeClick;
        view.findViewById(R.id.disagreeBtn).setOnClickListener(disagreeListener);
    }

    private void onDisagreeClick(View disagreeBtn) {
        dismiss();
    }

    private void onAgreeClick(View agreeBtn) {
        // Must list the same SKUs as setupViews, so the notice shown matches the purchase
        // launched.
        switch (sku) {
            case "poster_periodic_table": {
                InAppBillingManager.getInstance().launchPosterPurchase(getActivity());
                break;
            }
        }
        // Dismisses whether or not a purchase was launched.
        dismiss();
    }

}
