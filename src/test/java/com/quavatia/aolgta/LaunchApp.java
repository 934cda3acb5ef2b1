/*
 * Runs the app under Robolectric's native graphics mode, in which drawing to a Canvas writes real
 * pixels. It waits until the feed's first row has its picture, draws the whole window into a
 * bitmap and writes that out as a PNG. Nothing is asserted, so what the test produces is the saved
 * file and the printed path.
 */
package com.quavatia.aolgta;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app on the stand-in server as a user would and saves a picture of its first screen.
 * The default test run leaves it out: run it with mvn test -Dtest=LaunchApp (see README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp extends AppTest {

    @Test
    public void launch() throws Exception {
        start();
        ListView feed = (ListView) list(top());
        // The wait covers the first row's image as well as the rows, so the picture does not catch
        // an empty image slot.
        waitUntil(() -> feed.getChildCount() > 0
                && ((ImageView) feed.getChildAt(0).findViewById(R.id.news_image)).getDrawable() != null);
        // The decor view spans the whole window, so the picture takes in more than the fragment's
        // own content.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This path is relative to the working directory, and each run overwrites the file.
        File file = new File("target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The app's screen is saved in " + file.getAbsolutePath());
    }
}
