/*
 * Decides at launch whether the bundled database must be rebuilt. If the stored dbVersion is below
 * 7, a background task deletes duain_quran and creates it again before MainActivity opens;
 * otherwise MainActivity opens at once. In both paths the splash finishes, so back does not return
 * to it.
 */
package com.elrevio.duaofquran.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.database.DatabaseHelper;

public class SplashActivity extends AppCompatActivity {

    public final Context activityContext = this;

    public SharedPreferences preferences = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        // Rebuild the database when the stored version is older than 7
        if (7 > preferences.getInt("dbVersion", 0)) {
            new DatabaseTask().execute("");
        } else {
            Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(mainActivity);
            SplashActivity.this.finish();
        }
    }

    /**
     * doInBackground runs on a worker thread, and onPostExecute runs on the main thread once it
     * returns.
     */
    public class DatabaseTask extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String[] params) {
            // Checked again on the worker thread; if dbVersion is already 7, the task only goes on
            // to open MainActivity.
            if (7 > preferences.getInt("dbVersion", 0)) {
                DatabaseHelper dbHelper = DatabaseHelper.getInstance(SplashActivity.this);
                // The old file is deleted before createDatabase. If the build throws, the error is
                // printed, dbVersion is not stored and the next launch tries again.
                activityContext.deleteDatabase("duain_quran");
                try {
                    dbHelper.createDatabase();

                    // Storing 7 skips this rebuild on later launches, so it is stored only once
                    // the build succeeded.
                    preferences.edit()
                            .putInt("dbVersion", 7)
                            .apply();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        public void onProgressUpdate(Void[] values) {
            super.onProgressUpdate(values);
        }

        /**
         * Runs whether or not the rebuild succeeded, so MainActivity always opens after the task.
         */
        @Override
        public void onPostExecute(String result) {
            Intent mainActivity = new Intent(SplashActivity.this.activityContext, MainActivity.class);
            startActivity(mainActivity);
            SplashActivity.this.finish();
        }
    }
}
