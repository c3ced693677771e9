/*
 * Gate dialog that asks the user to accept the terms of use before using the app. It shows a
 * linked terms text. Agreeing saves acceptance in Settings and closes the dialog; disagreeing
 * saves refusal and finishes the host activity. Back also finishes the activity, so the dialog
 * cannot be left without a choice.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.Settings;

public class TermsOfUseDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back finishes the activity instead of just dismissing, so it acts like refusing except
        // that nothing is saved.
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                getActivity().finish();
            }
        };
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

        // Needed so the anchor built below opens on tap instead of showing as plain text.
        tv.setMovementMethod(LinkMovementMethod.getInstance());

        // Builds HTML of the form intro <a href="path">terms (suffix)</a> from string resources,
        // which Html.fromHtml then parses.
        String content = getString(R.string.to_use_you_must_accept) + " <a href=\""
                + getString(R.string.terms_of_use_main_path)
                + "\">" + getString(R.string.terms_of_use) + " (" + getString(R.string.ula_pp) + ")"
                + "</a>";

        tv.setText(Html.fromHtml(content));

        View.OnClickListener agreeListener = this::onAgreeClick;
        view.findViewById(R.id.agreeBtn).setOnClickListener(agreeListener);
        View.OnClickListener disagreeListener = this::onDisagreeClick;
        view.findViewById(R.id.disagreeBtn).setOnClickListener(disagreeListener);
    }

    private void onDisagreeClick(View disagreeBtn) {
        setAccepted(false);
        getActivity().finish();
    }

    private void onAgreeClick(View agreeBtn) {
        setAccepted(true);
        dismiss();
    }

    private void setAccepted(boolean value) {
        Settings.getInstance().setTermsAccepted(value);
    }

}
