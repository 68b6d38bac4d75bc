/*
 * Hosts the app's main screen: a toolbar, a navigation drawer and a container whose fragment is
 * swapped by tasks posted on the main-thread handler when a drawer item is picked. onCreate builds
 * the layout and the first fragment, counts launches for the rating and welcome dialogs, builds
 * the device info strings, creates the push-message receiver, sets fonts on the drawer menu, may
 * request storage permission and starts loading an interstitial ad. The receiver is registered in
 * onResume and unregistered in onPause, which also stops shared dua playback. onDestroy empties
 * the app's external download folder and clears the dialogs' static context. The static fields are
 * overwritten by each new instance's onCreate.
 */
package com.elrevio.duaofquran.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import app.quran.dua.AppRater;
import app.quran.dua.CustomTypefaceSpan;
import app.quran.dua.NoThanksListener;
import app.quran.dua.RateNowListener;
import app.quran.dua.RemindLaterListener;
import app.quran.dua.WelcomeDialog;
import app.quran.dua.WelcomeDontShowListener;
import app.quran.dua.WelcomeLaterListener;
import app.quran.dua.WelcomeOkListener;
import app.ui.actions.DismissDialogListener;
import app.search.AboutFragment;
import app.search.BookInfoFragment;
import app.quran.dua.search.BookmarkFragment;
import app.search.DonateFragment;
import app.search.FavouriteFragment;
import app.search.HomeFragment;
import app.quran.dua.search.DictionaryFragment;
import app.quran.dua.search.ReadingFragment;
import app.settings.SettingsFragment;
import app.quran.ui.DuaAdapter;
import app.core.common.util.AppInitializer;
import app.ui.actions.RatingDialogTask;
import app.ui.actions.ResumeLastReadTask;
import app.ui.actions.SendFeedbackClickListener;
import app.ui.actions.SendReportClickListener;
import app.ui.actions.ShowBookmarkFragmentTask;
import app.ui.actions.ShowDictionaryFragmentTask;
import app.ui.actions.ShowFavouritesFragmentTask;
import app.ui.actions.ShowFragmentTask;
import app.ui.actions.ShowMainFragmentTask;
import app.ui.actions.ShowQuranFragmentTask;
import app.ui.actions.ShowSettingsFragmentTask;

import com.elrevio.duaofquran.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements the drawer's item listener; onCreate sets this activity as the listener on
 * navigationView.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so each MainActivity's onCreate replaces it; onBackPressed re-enables its drawer
     * indicator once the fragment back stack is empty.
     */
    public static  ActionBarDrawerToggle drawerToggle;
    public static NavigationView navigationView;
    public ProgressDialog progressDialog;

    public Toolbar toolbar;

    /**
     * Bound to the main looper, so posted tasks run on the UI thread after the current callback,
     * such as a drawer selection, has returned.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    public static  DrawerLayout drawerLayout;
    public ViewGroup contentView;
    public SharedPreferences preferences = null;
    public static String deviceInfo;
    public static String sdkInfo;
    /**
     * The screen fragments are created once per activity instance, in the constructor, and some
     * are handed to ShowFragmentTask from onNavigationItemSelected.
     */
    public final Fragment quranFragment;
    public final Fragment favouritesFragment;
    public final Fragment dictionaryFragment;
    public String pushMessage;
    public BroadcastReceiver receiver;

    public InterstitialAd interstitialAd;

    /**
     * On a fresh start, onCreate puts this fragment into main_container under the tag
     * MAIN_FRAGMENT.
     */
    public Fragment homeFragment = new HomeFragment();
    public final Fragment bookInfoFragment;
    public final Fragment bookmarkFragment;
    public final Fragment donateFragment;
    public final Fragment settingsFragment;
    public final Fragment aboutFragment;

    public MainActivity() {
        favouritesFragment = new FavouriteFragment();
        bookInfoFragment = new BookInfoFragment();
        bookmarkFragment = new BookmarkFragment();
        donateFragment = new DonateFragment();
        settingsFragment = new SettingsFragment();
        aboutFragment = new AboutFragment();
        quranFragment = new ReadingFragment();
        dictionaryFragment = new DictionaryFragment();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped by ViewPumpContextWrapper.wrap before the activity attaches
        // to it. SearchActivity does the same.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Closes an open drawer first. Otherwise it pops one back-stack entry, or leaves the activity
     * when the stack is empty. Running pending transactions before counting makes a just-committed
     * transaction count, and running them after the pop makes the new count exact.
     */
    @Override
    public void onBackPressed() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }else {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.executePendingTransactions();
            if (fragmentManager.getBackStackEntryCount() < 1) {
                super.onBackPressed();
            } else {
                fragmentManager.executePendingTransactions();
                fragmentManager.popBackStack();
                fragmentManager.executePendingTransactions();
                // Example: with one entry on the stack, the pop leaves zero, and the toolbar shows
                // the drawer icon again.
                if (fragmentManager.getBackStackEntryCount() < 1) {
                    drawerToggle.setDrawerIndicatorEnabled(true);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int sdk_version = Build.VERSION.SDK_INT;
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated views pick it up.
        setTheme(R.style.AppTheme_NoActionBar);
        setContentView(R.layout.activity_main);
        toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Log.d("AsyncTask", "onCreate called");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        progressDialog = new ProgressDialog(this);

        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        PreferenceManager.getDefaultSharedPreferences(this);

        // Only on a fresh start, because after recreation the fragment manager restores the saved
        // fragment and replacing it again would discard that state.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_container, homeFragment, "MAIN_FRAGMENT");
            transaction.commit();
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // The first child of the window's content frame, which is the root view inflated from
        // activity_main.
        contentView = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        final View draw_shadow = findViewById(R.id.shadow_view_main);

        // Rating dialog
        AppRater.context = this;
        AppRater.packageName = getPackageName();
        AppRater.prefs = AppRater.context.getSharedPreferences("apprater", Context.MODE_PRIVATE);

        // Once dontshowagain is true, launches are no longer counted and the dialog is never
        // shown.
        if (!AppRater.prefs.getBoolean("dontshowagain", false)) {

            AppRater.editor = AppRater.prefs.edit();
            AppRater.extraDays = AppRater.prefs.getLong("extra_days", 0);
            AppRater.extraLaunches = AppRater.prefs.getLong("extra_launches", 0);

            // Increment launch counter
            long launch_count = AppRater.prefs.getLong("launch_count", 0) + 1;
            AppRater.editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = AppRater.prefs.getLong("date_firstlaunch", 0);
            // The first-launch time is recorded once; a stored 0 means it is not set yet.
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                AppRater.editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            //Show the dialog
            if (launch_count >= AppRater.extraLaunches + 10) {
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (432000000L + AppRater.extraDays)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AppRater.context,R.style.RatingDialog);

                    String title = "আপনার রেটিং আমাদের কাছে অনেক কিছু!";
                    String message= "রাসূলুল্লাহ (স:) বলেছেন, “যে ব্যক্তি মানুষের প্রতি কৃতজ্ঞতা প্রকাশ করে না, সে আল্লাহর প্রতিও কৃতজ্ঞতা প্রকাশ করেনা।”\n" +
                            "[সুনানে আবু দাউদ ৪৮১১] \n" + "\n" +
                            "একটু কষ্ট করে ৫ স্টার (⭐⭐⭐⭐⭐) রেটিং ও সুন্দর একটি রিভিও লিখে আমাদের আরও কাজ করার অনুপ্রেরণা দিন।";
                    builder.setTitle(title)
                            .setMessage(message)
                            .setPositiveButton("ঠিক আছে", new RateNowListener())
                            .setNegativeButton("দিব না", new NoThanksListener())
                            .setNeutralButton("পরে দিব ইনশাআল্লাহ", new RemindLaterListener())
                            .show();
                }
            }
            // apply writes the staged counters asynchronously.
            AppRater.editor.apply();
        }
        // Welcome dialog
        WelcomeDialog.context = this;

        // The assignment inside the condition stores the preferences in WelcomeDialog.prefs and
        // then tests the flag on them.
        if (!(WelcomeDialog.prefs = getSharedPreferences("welcome_dialog", Context.MODE_PRIVATE)).getBoolean("dontshowagain", false)) {

            WelcomeDialog.editor = WelcomeDialog.prefs.edit();
            WelcomeDialog.extraDays = WelcomeDialog.prefs.getLong("extra_days", 0);
            WelcomeDialog.extraLaunches = WelcomeDialog.prefs.getLong("extra_launches", 0);

            // Increment launch counter
            long launch_count = WelcomeDialog.prefs.getLong("launch_count", 0) + 1;
            WelcomeDialog.editor.putLong("launch_count", launch_count);

            // Get date of first launch
            Long date_firstLaunch = WelcomeDialog.prefs.getLong("date_firstlaunch", 0);
            if (date_firstLaunch == 0) {
                date_firstLaunch = System.currentTimeMillis();
                WelcomeDialog.editor.putLong("date_firstlaunch", date_firstLaunch);
            }

            //Show the dialog
            if (launch_count >= WelcomeDialog.extraLaunches + 20) {
                if (System.currentTimeMillis() >= date_firstLaunch +
                        (1296000000L + WelcomeDialog.extraDays)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WelcomeDialog.context,R.style.RatingDialog);
                    String title = WelcomeDialog.context.getString(R.string.firebaseDialogTitle);
                    builder.setTitle(title);

                    Spanned message;
                    // API 24 and later use the fromHtml overload that takes flags; older versions
                    // only have the single-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        message = Html.fromHtml(WelcomeDialog.context.getResources().getString(R.string.welcome_text), Html.FROM_HTML_MODE_LEGACY);
                    } else {
                        message= Html.fromHtml(WelcomeDialog.context.getResources().getString(R.string.welcome_text));
                    }

                    builder.setMessage(message)
                            .setPositiveButton("ঠিক আছে", new WelcomeOkListener())
                            .setNegativeButton("আর দেখাবেন না", new WelcomeDontShowListener())
                            .setNeutralButton("পরে করবো ইনশাআল্লাহ", new WelcomeLaterListener())
                            .show();
                }
            }
            WelcomeDialog.editor.apply();
        }

        // Device info
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        String ID = Build.DEVICE;
        String PRODUCT = Build.PRODUCT;
        String cpu = Build.CPU_ABI;
        String VERSION_RELEASE = Build.VERSION.RELEASE;
        int VERSION_SDK = Build.VERSION.SDK_INT;
        // The app version 2.5 and version code 79 are fixed here; the rest comes from Build. The
        // string is static and rebuilt on each onCreate.
        deviceInfo =
                "---\u09a6\u09df\u09be\u0995\u09b0\u09c7 \u098f\u0987 \u099f\u09c7\u0995\u09cd\u09b8\u099f\u099f\u09bf \u09ae\u09c1\u099b\u09ac\u09c7\u09a8 \u09a8\u09be---\n"
                        + "App version: "
                        + "2.5"
                        + "\nVersion code: "
                        + 79
                        + "\nManufacturer: "
                        + MANUFACTURER
                        + "\nModel: "
                        + MODEL
                        + "\nDevice: "
                        + ID
                        + "\nProduct: "
                        + PRODUCT
                        + "\nCPU: "
                        + cpu
                        +"\nBoard :"+Build.BOARD
                        + "\nOS version: "
                        + VERSION_RELEASE
                        + "\n"
                        + "SDK: "
                        + VERSION_SDK
                        + "\n\n";
        // A short tag, for example "[SDK :33 v :2.5_79]" on SDK 33.
        sdkInfo = "[SDK :" + VERSION_SDK + " v :2.5_79]";

        Log.e("info", deviceInfo) ;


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

                    // The dialog is built on the activity, not on the receiver's context argument,
                    // since an AlertDialog needs an activity window.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    String title = getString(R.string.firebaseDialogTitle);
                    builder.setTitle(title);
                    builder.setMessage(pushMessage);

                    builder.setPositiveButton(getResources().getString(R.string.jazakallah), new DismissDialogListener(MainActivity.this));
                    builder.show();
                }
            }
        };



        // KeepScreenOn is read only at creation, so a changed setting takes effect here on the
        // next onCreate.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar's navigation button; syncState makes the icon
        // match the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        // Navigation view
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Menu m = navigationView.getMenu();
        // Sets the font on each top-level item and on each item of its submenu, one level deep.
        for (int i = 0; i < m.size(); i++) {
            MenuItem menuItem = m.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyFontToMenuItem(subMenuItem);
                }
            }

            //the method we have create in activity
            applyFontToMenuItem(menuItem);
        }

        // hasRun_dialog is stored only when the permission is granted in
        // onRequestPermissionsResult, so while it stays denied the request repeats on each
        // onCreate.
        preferences = getSharedPreferences("hasRunBefore", Context.MODE_PRIVATE);

        boolean hasRun = preferences.getBoolean("hasRun_dialog", false);

        // Runtime permissions start at API 23, the first version above LOLLIPOP_MR1.
        if (sdk_version > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            boolean permissionGranted = permissionCheck == PackageManager.PERMISSION_GRANTED;
            if (!permissionGranted && !hasRun) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
        // On API 24 and later this calls StrictMode.disableDeathOnFileUriExposure by reflection;
        // any failure is printed and ignored.
        if (sdk_version >= Build.VERSION_CODES.N) {
            try {
                StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //interstitialAds
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAds)); // 'Your interstitial ad placement Id'


        //admob testing device
        List<String> testDevices = new ArrayList<>();
        // Requests from the device with this ID receive test ads.
        testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");

        RequestConfiguration requestConfiguration
                = new RequestConfiguration.Builder()
                .setTestDeviceIds(testDevices)
                .build();

        // Set before loadAd so the request below is made with this configuration.
        MobileAds.setRequestConfiguration(requestConfiguration);

        AdRequest interstitialRequest
                = new AdRequest.Builder().build();

        interstitialAd.loadAd(interstitialRequest);   //'Loading interstitial ad with your ad request'

        }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every drawer item is reported as handled. Screens are shown by the tasks posted on
        // handler, which close the drawer themselves.
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            handler.post(new ShowMainFragmentTask(this));
        } else if (id == R.id.nav_quran) {
            handler.post(new ShowQuranFragmentTask(this));
        } else if (id == R.id.nav_book_info) {
            handler.post(new ShowFragmentTask(this, bookInfoFragment));
        } else if (id == R.id.nav_favourite) {
            handler.post(new ShowFavouritesFragmentTask(this));
        } else if (id == R.id.nav_donate) {
            handler.post(new ShowFragmentTask(this, donateFragment));
        } else if (id == R.id.nav_bookmark) {
            handler.post(new ShowBookmarkFragmentTask(this));
        } else if (id == R.id.nav_last_read) {
            // Unlike the other items, these three close the drawer here, before posting the task
            // or showing the sheet.
            drawerLayout.closeDrawer(GravityCompat.START);
            handler.post(new ResumeLastReadTask(this));
        } else if (id == R.id.nav_dictionary) {
            handler.post(new ShowDictionaryFragmentTask(this));
        } else if (id == R.id.nav_settings) {
            handler.post(new ShowSettingsFragmentTask(this));
        } else if (id == R.id.nav_about) {
            handler.post(new ShowFragmentTask(this, aboutFragment));
        } else if (id == R.id.nav_rate) {
            drawerLayout.closeDrawer(GravityCompat.START);
            handler.post(new RatingDialogTask(this));
        } else if (id == R.id.nav_feedback) {
            drawerLayout.closeDrawer(GravityCompat.START);
            // The same sheet as AboutFragment's, with the app name as the mail subject prefix.
            final String appName = getString(R.string.app_name);
            // Inflated with a null parent; the bottom sheet attaches the view when setContentView
            // is called.
            View sheetView = LayoutInflater.from(this).inflate(R.layout.b_feedback_dialog, null);
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            LinearLayout report = sheetView.findViewById(R.id.sendReport);
            LinearLayout feedback = sheetView.findViewById(R.id.sendFeedback);
            report.setOnClickListener(new SendReportClickListener(this, dialog, appName));
            feedback.setOnClickListener(new SendFeedbackClickListener(this, dialog, appName));
            dialog.setContentView(sheetView);
            dialog.show();
        }
        return true;
    }

    /**
     * Deletes the app's external Downloads folder itself along with everything in it, but only
     * when write permission is granted and the folder exists. Any exception is printed, and
     * destruction carries on.
     */
    @Override
    public void onDestroy() {
        Log.d("AsyncTask", "onDestroy Called");
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        // The download folder inside the app-specific external files directory; null while
        // external storage is not available.
        File path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        boolean writePermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (writePermissionGranted && path != null && path.exists()) {
            try {
                deleteRecursively(path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The dialogs' static state lets go of this activity, unless a newer one took its place.
        if (AppRater.context == this) {
            AppRater.context = null;
        }
        if (WelcomeDialog.context == this) {
            WelcomeDialog.context = null;
        }
        super.onDestroy();
    }

    /**
     * Unregistering mirrors the two registrations in onResume. The shared dua player is stopped,
     * released and nulled only while it is playing, so a paused player is left in place. If stop
     * throws IllegalStateException, the field keeps its old player.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.d("AsyncTask", "onPause Called");
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);

        if (DuaAdapter.sharedPlayer != null && DuaAdapter.sharedPlayer.isPlaying()) {
            try {
                DuaAdapter.sharedPlayer.stop();
                DuaAdapter.sharedPlayer.reset();
                DuaAdapter.sharedPlayer.release();
                DuaAdapter.sharedPlayer = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }

    }
    /**
     * Only logs after the base class finishes resuming.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();
        Log.d("AsyncTask", "onPostResume Called");
    }

    /**
     * Code 101 matches the request made in onCreate. An empty result, as from a cancelled request,
     * stores nothing. Only the first entry, READ_EXTERNAL_STORAGE in the order requested, is
     * checked, and hasRun_dialog is written as true only when it was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 101: {
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SharedPreferences.Editor editor2 = this.getSharedPreferences("hasRunBefore", MODE_PRIVATE).edit();
                        editor2.putBoolean("hasRun_dialog", grantResults[0] == PackageManager.PERMISSION_GRANTED);
                        editor2.apply();
                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Each resume registers the receiver for both actions, calls AppInitializer.init, and forces
     * the Bengali locale on the default locale and on the base context's resources.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("AsyncTask", "onResume Called");


        // register registration complete receiver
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

    /**
     * Clears the toolbar subtitle on handler, as Book info does, so it comes after the subtitle
     * HomeFragment posts when a drawer task's pop resumes Home for a moment.
     */
    public void clearSubtitleLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                getSupportActionBar().setSubtitle(null);
            }
        });
    }

    /****** Function to set the menu ************/
    public void setCheckedMenuItem(int idx){
        Menu m;
        m = navigationView.getMenu();
        m.getItem(idx).setChecked(true);
    }

    /**
     * Loads the Kalpurush font from assets on every call and spans the whole title, so items get a
     * new Typeface each time.
     */
    public final void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Kalpurush.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }
    /**
     * Depth-first: children are deleted before their directory, since a directory must be empty to
     * be deleted. The results of delete are ignored.
     */
    public final void deleteRecursively(final File file) {
        if (file.isDirectory()) {
            for (File dir : file.listFiles()) {
                deleteRecursively(dir);
            }
        }
        file.delete();
    }
}
