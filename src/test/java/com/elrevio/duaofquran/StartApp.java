/*
 * Launches the app from its launcher entry as a device would, waits for SplashActivity to start
 * the next screen, and builds that screen. It then lays out the decor view at the display size set
 * by the Config qualifiers, draws it into a bitmap, and writes a PNG under target. It also prints
 * the visible texts with printTexts. NATIVE graphics mode lets the canvas draw real pixels into
 * the bitmap.
 */
package com.elrevio.duaofquran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevio.duaofquran.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The README's start command: launches the app from SplashActivity as Android does, follows it to
 * MainActivity, saves a picture of the screen as target/main-screen.png and prints its texts.
 * Not a test of the suite (its name matches no test pattern); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Intent next = null;
        // Waits up to 600 × 50 ms, about 30 seconds. Sleeping lets the splash's background work
        // move on in real time, and idling runs whatever it posts to the main thread.
        for (int i = 0; i < 600 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity consumes the recorded intent; a non-null result ends the
            // loop.
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Builds whatever class the splash named in its intent, rather than assuming MainActivity,
        // and passes that intent on so the screen receives its extras.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        // Pixel sizes come from the qualifiers: 411dp at xxhdpi's factor of 3 gives a width of
        // 1233 pixels.
        int width = main.getResources().getDisplayMetrics().widthPixels;
        int height = main.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out the decor view by hand gives every view its size before draw,
        // since the picture is taken outside a real window pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("user.dir"), "target/main-screen.png");
        // Creates target when it is missing, so the FileOutputStream can open the file.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + main.getClass().getSimpleName() + ", picture: " + png);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Both INVISIBLE and GONE views end the walk here, so nothing under a hidden group is
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Visits the children in child order, depth first, so the texts print in view-tree order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
