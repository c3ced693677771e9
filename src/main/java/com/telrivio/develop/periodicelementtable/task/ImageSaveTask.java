/*
 * Background task that saves a raw image resource to the gallery through saveRawImageToGallery.
 */
package com.telrivio.develop.periodicelementtable.task;

import android.os.AsyncTask;

import com.telrivio.develop.periodicelementtable.AppUtilsKt;
import com.telrivio.develop.periodicelementtable.task.model.ImageSaveParams;

import kotlin.Unit;

public final class ImageSaveTask extends AsyncTask<ImageSaveParams, Void, Unit> {

    @Override
    public Unit doInBackground(ImageSaveParams... params) {
        saveImage(params);

        return Unit.INSTANCE;
    }

    /**
     * Uses only the first parameter and ignores any further ones.
     */
    protected void saveImage(ImageSaveParams[] params) {
        AppUtilsKt.saveRawImageToGallery(params[0].getContext(), params[0].getResourceId(), params[0].getTitle());
    }
}
