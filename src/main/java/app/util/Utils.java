/*
 * Static helpers that keep no state; each works alone.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * Small helpers shared by the lists and screens: Bengali digits, dp to pixels, a view as a picture,
 * the app's page in the system settings.
 */
public final class Utils {

    private Utils() {
    }

    /** Replaces each ASCII digit with its Bengali digit (০ to ৯); other characters stay. */
    public static String toBengaliDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each digit is shifted from the Bengali zero by its value, so '7' becomes the
            // character at U+09E6 + 7. A null text throws.
            out.append(c >= '0' && c <= '9' ? (char) ('\u09e6' + (c - '0')) : c);
        }
        return out.toString();
    }

    /** Density-independent pixels to pixels on this device, rounded. */
    public static int dpToPx(int dp) {
        // Uses the system resources' density rather than a given context's; for example, 16 dp at
        // density 2.625 gives 42 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** Draws the view, laid out at its measured size, into a new bitmap. */
    public static Bitmap viewToBitmap(Context context, View view) {
        // A view that was never laid out, such as one not yet attached, is measured at screen
        // width with unbounded height, so all its content fits.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // At least 1 by 1, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Opens this app's page in the system settings, where the storage permission is given. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app rather than at the list of all
        // apps.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }
}
