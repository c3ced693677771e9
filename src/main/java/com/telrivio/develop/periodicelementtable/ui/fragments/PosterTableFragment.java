/*
 * Shows a large poster image and a single button that moves through buy, download and downloading
 * states. Buying asks the host MainActivity for storage write permission and, if it is granted,
 * shows a TermsAcceptingDialog for the poster's SKU. A sticky NamedValue event carrying that SKU
 * unlocks downloading and raises the zoom limit. Downloading saves the raw image asynchronously,
 * and the resulting StoredFile event resets the button and either opens the file in an image
 * viewer or reports failure. Events arrive only between onStart and onStop, while the fragment is
 * registered on the default EventBus.
 */
package com.telrivio.develop.periodicelementtable.ui.fragments;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telrivio.develop.periodicelementtable.AppUtilsKt;
import com.telrivio.develop.periodicelementtable.R;
import com.telrivio.develop.periodicelementtable.model.NamedValue;
import com.telrivio.develop.periodicelementtable.model.StoredFile;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PosterTableFragment extends BaseFragment {

    private View progressBlock;
    private SubsamplingScaleImageView posterView;

    private TextView buttonText;
    private ProgressBar progressBar;
    private View buttonContainer;

    /**
     * Button states understood by setButtonState; any other value returns without touching the
     * views.
     */
    final private int STATE_BUY = 0;
    final private int STATE_DOWNLOAD = 1;
    private final int STATE_DOWNLOADING = 2;

    @Override
    protected boolean shouldShowInterstitialOnResume() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.poster_table, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_drawer_xml);
        initViews(view);
    }

    private void requestStoragePermission() {
        ((MainActivity)getActivity()).requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,this::onPermissionResult);
    }

    /**
     * Each state sets the label and spinner visibility; STATE_DOWNLOADING leaves the listener
     * null, so taps are ignored while a save is running.
     */
    private void setButtonState(int state) {
        View.OnClickListener listener = null;
        switch (state) {
            case STATE_BUY:
                buttonText.setText(getString(R.string.buy));
                progressBar.setVisibility(View.GONE);
                listener = this::onBuyClick;
                break;
            case STATE_DOWNLOAD:
                buttonText.setText(getString(R.string.downloadToGallery));
                progressBar.setVisibility(View.GONE);
                listener = this::onDownloadClick;
                break;
            case STATE_DOWNLOADING:
                // Appends an ellipsis to the localized text, so a label such as "Downloading"
                // shows as "Downloading...".
                buttonText.setText(String.format("%s%s", getString(R.string.downloadingToGallery), "..."));
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                return;
        }
        buttonContainer.setOnClickListener(listener);
    }

    private void initViews(View view) {
        TextView titleTV = view.findViewById(R.id.titleTV);
        titleTV.setText(R.string.poster_table_title);
        progressBlock = view.findViewById(R.id.progressBlock);
        posterView = view.findViewById(R.id.scaleIV);

        // Only onImageLoaded acts, hiding the overlay shown right after setImage; on a load error
        // the overlay stays visible.
        posterView.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onImageLoaded() {
                setProgressVisible(false);
            }

            @Override
            public void onPreviewLoadError(Exception e) {

            }

            @Override
            public void onImageLoadError(Exception e) {

            }

            @Override
            public void onTileLoadError(Exception e) {

            }

            @Override
            public void onPreviewReleased() {

            }
        });

        // Zoom is capped at 0.3 until the purchase event arrives, when onDownloadFinished raises
        // it to 1.
        posterView.setMaxScale(0.3f);
        posterView.setImage(ImageSource.resource(R.raw.poster_table));
        setProgressVisible(true);

        // inJustDecodeBounds reads only the pixel dimensions, without allocating a bitmap, for the
        // size caption.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.raw.poster_table, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        // Converts pixels to millimetres at 300 dpi: 6000 px / 300 = 20 inches, and 20 × 25.4 =
        // 508 mm, truncated by the int cast.
        int dpi = 300;
        double w = (double)imageWidth/dpi;
        double h = (double)imageHeight/dpi;
        int wmm = (int)(w*25.4);
        int hmm = (int)(h*25.4);

        String size = getResources().getString(R.string.size) + ": " +
                imageWidth + "x" + imageHeight + " (" +
                wmm + "x" + hmm + " " +
                getResources().getString(R.string.mm) + ", " +
                getResources().getString(R.string.hight_print_quality) + ", " + dpi + " dpi)";
        TextView sizeTV = view.findViewById(R.id.sizeTV);
        sizeTV.setText(size);

        buttonContainer = view.findViewById(R.id.btn);
        buttonText = view.findViewById(R.id.btnTV);
        progressBar = view.findViewById(R.id.btnPB);

        // Always starts as buy; because the purchase event is sticky, it is delivered on
        // registration in onStart and moves an already-bought poster to download.
        setButtonState(STATE_BUY);
    }

    private void setProgressVisible(boolean isVisible) {
        progressBlock.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The button leaves the downloading state only when a StoredFile event arrives.
     */
    private void onDownloadClick(View view) {
        setButtonState(STATE_DOWNLOADING);
        AppUtilsKt.saveRawImageAsync(getActivity(), R.raw.poster_table, "Poster - Table of Elements");
    }

    /**
     * Callback passed to MainActivity.requestPermission; the dialog receives the SKU through its
     * arguments under "sku".
     */
    private void onPermissionResult(boolean permissionGranted) {
        if(permissionGranted) {
            TermsAcceptingDialog dialog = new TermsAcceptingDialog();
            Bundle args = new Bundle();
            args.putString("sku","poster_periodic_table");
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "dialog");
        } else {
            Toast.makeText(getContext(),getString(R.string.permission_wes_denied_text),Toast.LENGTH_LONG).show();
        }
    }

    private void onDownloadFinished() {
        posterView.setMaxScale(1.f);
        setButtonState(STATE_DOWNLOAD);
    }

    private void onBuyClick(View view) {
        requestStoragePermission();
    }

    /**
     * Uses the default thread mode, so it runs on the thread that posted the event, and it ignores
     * values for any other SKU.
     */
    @Subscribe(sticky = true)
    public void onEvent(NamedValue value) {
        if(value.text.equals("poster_periodic_table")) {
            onDownloadFinished();
        }
    }

    /**
     * Delivered on the main thread because it changes views and starts an activity; the button
     * returns to download on both success and failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StoredFile file) {
        setButtonState(STATE_DOWNLOAD);
        if(file.success) {
            Intent intent = new Intent();
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file.file), "image/*");
            startActivity(intent);
        } else {
            Toast.makeText(getContext(),getString(R.string.downloadingFailed),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps events from reaching a stopped
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
