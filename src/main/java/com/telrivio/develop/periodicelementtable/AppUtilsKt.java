/*
 * Helper routines for screen units, colors, localized resources, bitmap decoding, numeric text
 * checks and copying a raw image resource into the public Pictures folder. Bitmap loading is a
 * two-pass decode in which `decodeSampledBitmap` reads only the bounds first, then asks
 * `calculateInSampleSize` for a downscale factor before the real decode. Saving an image writes it
 * through `copyStreamToFile`, registers it with the media scanner and reports the outcome as a
 * `StoredFile` event on the default EventBus.
 */
package com.telrivio.develop.periodicelementtable;

import kotlin.text.Regex;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;

import com.telrivio.develop.periodicelementtable.model.StoredFile;
import com.telrivio.develop.periodicelementtable.task.ImageSaveTask;
import com.telrivio.develop.periodicelementtable.task.model.ImageSaveParams;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;

public final class AppUtilsKt {
    public static final int dpToPixels(final Resources res, final float dp) {
        // The cast truncates, so at density 1.5 a value of 10dp gives 15 px, and at density 0.75 a
        // value of 1dp gives 0 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }

    public static final int getColorValue(Context context, int colorResource) {
        return ContextCompat.getColor(context, colorResource);
    }

    /**
     * Reads `outWidth`/`outHeight`, so `options` must first have been filled by a bounds-only
     * decode. The smaller of the two rounded ratios wins, e.g. a 2000×1000 image with a 500×500
     * request gives height ratio 2 and width ratio 4, so 2.
     */
    public static final int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int inSampleSize;
        final int height = options.outHeight;
        final int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            inSampleSize = Math.round(height / (float) reqHeight);
            final int widthRatio = Math.round(width / (float) reqWidth);
            inSampleSize = inSampleSize < widthRatio ?
                inSampleSize :
                widthRatio;
        } else {
            inSampleSize = 1;
        }
        return inSampleSize;
    }

    public static final Resources createLocalizedResources(Context context, Locale desiredLocale) {
        final Resources originalResources = context.getResources();
        // The configuration is copied, so changing its locale leaves the context's own resources
        // in their current language.
        final Configuration desiredConfiguration = new Configuration(originalResources.getConfiguration());
        desiredConfiguration.setLocale(desiredLocale);
        final Context localizedContext = context.createConfigurationContext(desiredConfiguration);
        return localizedContext.getResources();
    }

    public static final Bitmap decodeSampledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        final Options options = new Options();
        options.inJustDecodeBounds = true;
        // With `inJustDecodeBounds` set, this call only fills the dimensions in `options` and
        // allocates no pixels.
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = AppUtilsKt.calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be cleared before the second decode, or it would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    public static final void saveRawImageAsync(Context context, int resId, String title) {
        // The caller gets no result here, because the arguments are packed into `ImageSaveParams`
        // and handed to `ImageSaveTask`.
        final ImageSaveParams params = new ImageSaveParams(context, resId, title);
        final ImageSaveTask task = new ImageSaveTask();
        task.execute(params);
    }

    public static final boolean isNumeric(String text) {
        // The whole text must match, so "-3.5" and ".5" pass, while "1." and "1e5" fail.
        return new Regex("[+-]?\\d*(\\.\\d+)?").matches(text);
    }

    /**
     * Loops until read returns 0 or -1; both streams are closed, on success and on an exception.
     */
    public static final void copyStreamToFile(InputStream in, File file) throws IOException {
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            final byte buf[] = new byte[1024];
            int bytesRead;
            do {
                bytesRead = input.read(buf);
                if (bytesRead > 0) {
                    out.write(buf, 0, bytesRead);
                }
            } while (bytesRead > 0);
        }
    }

    public static final String colorToHex(final Context context, final int colorResourceId) {
        final String hexFormat = "#%06X";
        // Drop the alpha channel, keep RGB only
        final Object[] objArray = new Object[] { Integer.valueOf(16777215 & AppUtilsKt.getColorValue(context, colorResourceId)) };
        return String.format(hexFormat, Arrays.copyOf(objArray, objArray.length));
    }

    /**
     * Runs on a worker thread.
     */
    public static final void saveRawImageToGallery(final Context context, final int imageResourceId, final String title) {
        String error = null;
        final File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Periodic table");
        final InputStream is = context.getResources().openRawResource(imageResourceId);
        // The result of `mkdirs` is ignored, and if the folder is still missing, opening the
        // output fails with FileNotFoundException.
        mediaStorageDir.mkdirs();
        final File outFile = new File(mediaStorageDir, title + ".png");
        boolean success = false;
        try {
            copyStreamToFile(is, outFile);
            // The media scanner registers the PNG so it appears in the gallery; newer media stores
            // refuse a row inserted with a raw "_data" path.
            MediaScannerConnection.scanFile(context, new String[]{outFile.getPath()}, new String[]{"image/png"}, null);
            success = true;
        } catch (FileNotFoundException exception) {
            exception.printStackTrace();
            error = "FileNotFound";
        } catch (IOException exception) {
            exception.printStackTrace();
            error = "Output error";
            // Removes a partly written file so no broken PNG remains.
            outFile.delete();
        }

        // Posted on both success and failure, so subscribers learn the outcome only from the
        // `success` and `error` fields.
        EventBus.getDefault().post(new StoredFile(outFile, title, success, error));
    }
}
