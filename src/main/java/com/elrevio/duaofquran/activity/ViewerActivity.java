/*
 * Hosts a ViewerFragment that gets the launching intent's extras, and applies the saved
 * keep-screen-on setting when created. While resumed it listens on the local broadcast manager for
 * two actions: "registrationComplete" subscribes to the Firebase "global" topic, and
 * "pushNotification" shows the received message in a dialog. onResume registers the receiver built
 * in onCreate and forces the Bengali locale. onPause unregisters it and stops the player that
 * AyahAdapter2 holds in a static field.
 */
package com.elrevio.duaofquran.activity;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.ui.actions.DismissViewerListener;
import app.quran.ui.AyahAdapter2;
import app.search.ViewerFragment;
import app.core.common.util.AppInitializer;

import com.elrevio.duaofquran.R;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

public class ViewerActivity extends AppCompatActivity {

    public BroadcastReceiver mBroadcastReceiver;
    public String message;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump set up in App intercept this activity's view
        // inflation, so its text views get the configured default font.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the same exit animation pair as the toolbar up button in onOptionsItemSelected, so
        // both ways of leaving look alike.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionbar = getActionBar();
        if(actionbar == (null)){
            System.out.println("TEST NULL");
        }else{
            System.out.println("TEST NOT NULL");
        }
        // The up arrow shows only when the support action bar set from the toolbar exists; presses
        // on it arrive in onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);


        //Keep screen On
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as false, and the else branch clears the flag, so the window always
        // matches the current setting.
        boolean keepScreenOn = prefs.getBoolean("KeepScreenOn", false);
        if (keepScreenOn)
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String title;
        if (extras != null) {
            title = extras.getString("title");

        }
        // Adds the fragment only on first creation; after a recreation the FragmentManager
        // restores the tagged fragment itself, and replacing it again would discard that restored
        // instance.
        if (savedInstanceState == null) {
            Fragment fragment = new ViewerFragment();
            // The extras are passed through as they are, including null when the intent carried
            // none.
            fragment.setArguments(extras);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.viewer_container, fragment, "VIEWER_FRAGMENT");
            transaction.commit();
        }


        // Built once here but registered only in onResume, for both actions, so the single
        // unregister in onPause removes both registrations.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // registration done: subscribe to the `global` topic
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received
                    message = intent.getStringExtra("message");
                    // The dialog is bound to this activity, and its positive button hands the
                    // activity to DismissViewerListener.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewerActivity.this);

                    builder.setTitle(ViewerActivity.this.getString(R.string.firebaseDialogTitle));
                    builder.setMessage(message);

                    String buttonText = getResources().getString(R.string.jazakallah);

                    builder.setPositiveButton(buttonText, new DismissViewerListener(ViewerActivity.this));
                    builder.show();
                }
            }
        };
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Goes straight to the superclass back handling, then applies the same animation as
            // onBackPressed.
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the two registrations in onResume, so no broadcast is handled while the
        // activity is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        // Only a playing player is torn down; a paused one is left alone. Clearing the static
        // field afterwards makes later checks skip it.
        if (AyahAdapter2.previewPlayer != null && AyahAdapter2.previewPlayer.isPlaying()) {
            try {
                AyahAdapter2.previewPlayer.stop();
                AyahAdapter2.previewPlayer.reset();
                AyahAdapter2.previewPlayer.release();
                AyahAdapter2.previewPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Two separate registrations of the same receiver, one filter per action, both handled in
        // its onReceive.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter("pushNotification"));
        AppInitializer.init(getApplicationContext());

        // set language
        Locale locale;
        // The locale is hard-coded to "bn" and reapplied on every resume, overriding the device
        // language for this process's default and the base context's resources.
        locale = new Locale("bn");
        Locale.setDefault(locale);
        Configuration configuration = getBaseContext().getResources().getConfiguration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }

}
