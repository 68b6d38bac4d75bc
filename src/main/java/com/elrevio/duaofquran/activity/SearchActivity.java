/*
 * Shows search results. It reads search_string and search_type from the launching intent's extras,
 * and on first creation puts a SearchFragment into search_container, with those same extras as its
 * arguments. It wraps its context for ViewPump, plays slide animations on entry and exit, and
 * follows the KeepScreenOn preference. Like MainActivity, it listens between onResume and onPause
 * for two local broadcasts and shows a push message in a dialog. onPause also stops ayah playback
 * held in AyahAdapter's static player.
 */
package com.elrevio.duaofquran.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.ui.actions.DismissSearchListener;
import app.search.SearchFragment;
import app.quran.ui.AyahAdapter;
import app.core.common.util.AppInitializer;

import com.elrevio.duaofquran.R;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

public class SearchActivity extends AppCompatActivity {

    public String searchString;
    public BroadcastReceiver receiver;
    public String pushMessage;


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * overridePendingTransition after the back navigation sets the animation used as this activity
     * leaves.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Sets the animation for this activity's arrival.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);


        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Without extras, searchString stays null and the fragment gets null arguments.
        Bundle data = getIntent().getExtras();
        String search_type ;
        if (data != null) {
            searchString = data.getString("search_string");
            search_type = data.getString("search_type");
        }
        Toast.makeText(this, searchString, Toast.LENGTH_SHORT).show();



        // Only on a fresh start; after recreation the fragment manager restores the existing
        // SearchFragment.
        if (savedInstanceState == null) {
            //populate the fragment
            Fragment sfragment = new SearchFragment();
            sfragment.setArguments(data);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.search_container, sfragment, "SEARCH_FRAGMENT");
            transaction.commit();

        }


        // Firebase cloud messaging
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    pushMessage = intent.getStringExtra("message");

                    AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                    String title = getString(R.string.firebaseDialogTitle);
                    builder.setTitle(title);
                    builder.setMessage(pushMessage);

                    builder.setPositiveButton(getResources().getString(R.string.jazakallah), new DismissSearchListener(SearchActivity.this));
                    builder.show();
                }
            }
        };

    }

    /**
     * The toolbar's up button acts like back, with the same slide animation; the base class is
     * still called for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unregistering mirrors onResume. The ayah player is stopped, released and nulled only while
     * it is playing; if stop throws IllegalStateException, the field keeps its old player.
     */
    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        //for stop mediaplayer
        if(AyahAdapter.mediaPlayer != null) {
            if (AyahAdapter.mediaPlayer.isPlaying()) {
                try {
                    AyahAdapter.mediaPlayer.stop();
                    AyahAdapter.mediaPlayer.reset();
                    AyahAdapter.mediaPlayer.release();
                    AyahAdapter.mediaPlayer = null;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Both filters are added for the same receiver, and the single unregister in onPause removes
     * both.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("registrationComplete"));
        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter("pushNotification"));

        AppInitializer.init(getApplicationContext());

        Locale bnLocale = new Locale("bn");
        Locale.setDefault(bnLocale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = bnLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
