/*
 * Launches the app the way a launcher would and saves its first screen as an image. The launch
 * intent comes from the package manager, and its component's class is loaded by name and built
 * with that same intent. This way the test follows whichever activity the manifest marks as
 * launcher. The decor view is then drawn into an ARGB bitmap sized to the window and written out
 * as a PNG at quality 100.
 */
package com.service.mcdiditals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start (README): the stand-in server runs and Robolectric launches the manifest's launcher
 * activity as Android would, then the screen is saved as target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // asSubclass throws if the named class is not an Activity, which fails the test before
        // anything is built.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        waitFor(() -> true);
        View screen = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so the 360dp by 640dp qualifier gives a bitmap of about 360
        // by 640 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + activity.getClass().getName() + ", screen saved to target/start.png");
    }
}
