/*
 * Follows the poster screen from its size label through the storage permission, the purchase
 * dialog and two saves to the gallery, polling the main looper while each save runs elsewhere, and
 * tests calculateInSampleSize directly with hand-filled BitmapFactory.Options.
 */
package com.telrivio.develop.periodicelementtable;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.telrivio.develop.periodicelementtable.model.NamedValue;
import com.telrivio.develop.periodicelementtable.ui.MainActivity;
import com.telrivio.develop.periodicelementtable.ui.fragments.PosterTableFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: the poster, its purchase path and the download to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class PosterTest extends FreshProcess {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void buyThenDownloadSavesPosterAndOpensViewer() throws Exception {
        MainActivity activity = TestApp.start().get();
        View root = TestApp.open(activity, PosterTableFragment.class).getView();
        assertTrue(text(root, R.id.sizeTV).contains("3508x2480 (297x209 mm"));
        View button = root.findViewById(R.id.btn);

        button.performClick();
        // The denial is reported by calling the activity's callback directly; it must show the
        // denial toast and start some other activity.
        activity.onRequestPermissionsResult(0, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.permission_wes_denied_text), ShadowToast.getTextOfLatestToast());
        assertNotNull(shadowOf(activity).getNextStartedActivity());

        // With the permission granted, the click opens the dialog tagged "dialog", and agreeing
        // closes it while the label stays on buy.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        button.performClick();
        TestApp.idle();
        FragmentManager fragments = activity.getSupportFragmentManager();
        fragments.findFragmentByTag("dialog").getView().findViewById(R.id.agreeBtn).performClick();
        TestApp.idle();
        assertNull(fragments.findFragmentByTag("dialog"));
        assertEquals(activity.getString(R.string.buy), text(root, R.id.btnTV));

        // The label flips to download at once, with no idle, so the test expects the sticky event
        // to be handled as it is posted.
        EventBus.getDefault().postSticky(new NamedValue("poster_periodic_table"));
        assertEquals(activity.getString(R.string.downloadToGallery), text(root, R.id.btnTV));
        button.performClick();
        Intent viewer = null;
        // Polls for up to 5 s (500 times 10 ms), idling the main looper each time, until the
        // viewer intent appears.
        for (int i = 0; i < 500 && viewer == null; i++) {
            Thread.sleep(10);
            TestApp.idle();
            viewer = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        File saved = new File(viewer.getData().getPath());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);

        // A second download that cannot write its file reports the failure.
        assertTrue(saved.delete() && saved.mkdir());
        button.performClick();
        String failed = activity.getString(R.string.downloadingFailed);
        for (int i = 0; i < 500 && !failed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(10);
            TestApp.idle();
        }
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        // After the failure the label goes back to download, so the user can retry.
        assertEquals(activity.getString(R.string.downloadToGallery), text(root, R.id.btnTV));
    }

    @Test
    public void sampleSizeIsTheSmallerRoundedRatio() {
        // 2000 / 500 = 4 and 1000 / 500 = 2; the smaller gives 2. 1500 / 1000 = 1.5 rounds to 2,
        // 1499 / 1000 rounds to 1, and an image smaller than asked gives 1.
        assertEquals(2, sampleSize(2000, 1000, 500, 500));
        assertEquals(2, sampleSize(1500, 1500, 1000, 1000));
        assertEquals(1, sampleSize(1499, 1499, 1000, 1000));
        assertEquals(1, sampleSize(400, 300, 500, 500));
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = width;
        options.outHeight = height;
        return AppUtilsKt.calculateInSampleSize(options, reqWidth, reqHeight);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
