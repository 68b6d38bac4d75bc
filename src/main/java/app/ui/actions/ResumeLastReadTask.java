/*
 * Reopens the last read item by reading the saved position from the last_read_ayah preferences
 * and, when one exists, starting ViewerActivity with those values as extras; otherwise it shows a
 * short snackbar on the activity's content view.
 */
package app.ui.actions;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.ViewerActivity;
import com.google.android.material.snackbar.Snackbar;

public class ResumeLastReadTask implements Runnable {

    public final MainActivity activity;

    public ResumeLastReadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The preference key names are reused unchanged as the Bundle keys below, so a rename must
        // be made on both sides.
        SharedPreferences lastRead = activity.getSharedPreferences("last_read_ayah", Context.MODE_PRIVATE);
        long id = lastRead.getLong("id", 0);
        long ayahCount = lastRead.getLong("ayah_count", 0);
        String title = lastRead.getString("title", null);
        String type = lastRead.getString("type", null);
        int lastReadPosition = lastRead.getInt("LAST_READ_POSITION", 0);
        // getLong returns 0 for a missing key, so a zero id or zero ayah count means nothing was
        // saved; on a fresh install both read 0 and the snackbar branch runs. title and type may
        // still be null and are passed on as is.
        if (id != 0 && ayahCount != 0) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            bundle.putLong("ayah_count", ayahCount);
            bundle.putString("title", title);
            bundle.putString("type", type);
            bundle.putInt("LAST_READ_POSITION", lastReadPosition);
            Intent intent = new Intent(activity, ViewerActivity.class);
            intent.putExtras(bundle);
            // Started from the activity's own context, so no new-task flag is needed.
            activity.startActivity(intent);
        } else {
            Snackbar snackbar = Snackbar
                    .make(activity.contentView, "\u098f\u0996\u09a8\u09cb \u09aa\u09b0\u09cd\u09af\u09a8\u09cd\u09a4 \u0995\u09bf\u099b\u09c1\u0987 \u09aa\u09dc\u09be \u09b9\u09df\u09a8\u09bf", Snackbar.LENGTH_SHORT);

            snackbar.setAction("Action", null);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.snackbarBackground));
            snackbar.show();
        }
    }
}
