package com.telrivio.develop.periodicelementtable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.telrivio.develop.periodicelementtable.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as its user would: the main activity comes up, the terms of use
 * are accepted, and once the data is loaded the first screen is printed and saved as
 * target/screenshot.png. Run it with: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        MainActivity activity = TestApp.start().get();
        Fragment screen = TestApp.screen(activity);
        // The toolbar belongs to the screen fragment's view, not to the activity layout.
        Toolbar toolbar = screen.getView().findViewById(R.id.toolbar);
        System.out.println("Screen: " + screen.getClass().getSimpleName() + ", toolbar: " + toolbar.getTitle());

        View root = activity.getWindow().getDecorView();
        // The decor view must be laid out by now, since createBitmap rejects a width or height of
        // 0. Native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must already exist.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
