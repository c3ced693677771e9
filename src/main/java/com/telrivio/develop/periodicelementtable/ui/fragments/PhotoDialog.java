package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.NavigationState;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.services.ElementData;
import com.telrivio.develop.periodicelementtable.enums.PropertyKey;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class PhotoDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_no_title_fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_fragment_photo, container, false);
        setupViews(v);
        return v;
    }

    private void setupViews(View v) {
        v.findViewById(R.id.closeBtn).setOnClickListener(this::onCloseClick);
        SubsamplingScaleImageView image = v.findViewById(R.id.scaleIV);
        TextView copyrightTV = v.findViewById(R.id.copyrightTV);

        // Looks up the raw resource by name at runtime; for selectedElement 0 the name is
        // "el_prev_1". getIdentifier returns 0 when no such resource exists.
        int photoResId = getActivity().getResources().getIdentifier(
                "el_prev_" + (NavigationState.selectedElement + 1),
                "raw",
                getActivity().getPackageName()
        );

        if (photoResId != 0) {
            image.setImage(ImageSource.resource(photoResId));
            image.setVisibility(View.VISIBLE);

            copyrightTV.setVisibility(View.VISIBLE);
            // Indexed by the zero-based element index, so element 0 reads entry 0 while its photo
            // is el_prev_1.
            CharSequence copyright = ElementData.getInstance()
                    .getProperty(PropertyKey.IMAGE_COPYRIGHT).displayValues[NavigationState.selectedElement];
            copyrightTV.setText(copyright);
            copyrightTV.setClickable(true);
            copyrightTV.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            image.setVisibility(View.GONE);
            copyrightTV.setVisibility(View.INVISIBLE);
        }

    }

    private void onCloseClick(View v) {
        dismiss();
    }

}
