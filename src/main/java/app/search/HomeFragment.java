/*
 * Builds the app's home screen: a two-column grid of four menu tiles, a search sheet opened from
 * the toolbar, and an interstitial ad shown when the user backs out. Tapping a tile either opens
 * ViewerActivity for one of two fixed chapters, recording it as the last-read item, or swaps
 * CategoryListFragment or FavouriteFragment into main_container on the back stack. The search
 * sheet's radio buttons and text field are wired to listener classes that receive this fragment,
 * and they reach its fields and the static startSearch. onResume and onPause lock and release the
 * screen orientation, and onResume also restores the toolbar state the other fragments change.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ItemClickSupport;
import app.database.DatabaseHelper;
import app.database.FavouriteStore;
import app.model.Ayah;
import app.model.MenuItem2;
import app.quran.ui.MainMenuAdapter;
import app.category.CategoryListFragment;
import app.util.FontCache;
import app.widget.SearchSheetDialog;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.elrevio.duaofquran.activity.SearchActivity;
import com.elrevio.duaofquran.activity.ViewerActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeFragment extends Fragment {
    
    public TextInputEditText searchEditText;
    public Animation topDownAnimation;
    public ArrayList<MenuItem2> categories;
    public RecyclerView categoryRecycler;
    public FragmentTransaction fragmentTransaction;
    public MainMenuAdapter categoryAdapter;
    public TextView arabicText;
    public TextView bengaliText;
    public String searchString;
    public TextView searchHints;
    public String hintText;
    /**
     * Sent with every search as search_type; no method of this class assigns it.
     */
    public String searchType;
    /**
     * Created fresh each time the search menu item is picked; startSearch dismisses it after a
     * successful launch, so it must have been shown before a search can run.
     */
    public SearchSheetDialog searchSheet;
    public RadioGroup searchTypeGroup;
    public ImageView backArrow;
    public RadioButton quranRadio;
    public RadioButton translationRadio;
    public RadioButton tafseerRadio;
    public MaterialButton searchButton;
    
    /**
     * Loaded once per view creation in onCreateView and shown only from the back-key handler, and
     * only if loading has finished.
     */
    public InterstitialAd interstitialAd;
    
    public HomeFragment() {
        // Required empty public constructor
    }
    
    //Reads the query, opens the search screen and saves the last search
    public static void startSearch(HomeFragment fragment) {
        // Static and handed the fragment so the sheet's separate listener classes can share one
        // search path. The trimmed text is packed with the search type into a bundle for
        // SearchActivity. searchEditText and searchSheet are only set by onOptionsItemSelected, so
        // this must run after the sheet has been built.
        fragment.searchString = fragment.searchEditText.getText().toString().trim();
        
        Bundle bundle = new Bundle();
        bundle.putString("search_string", fragment.searchString);
        bundle.putString("search_type", fragment.searchType);
        
        // An empty or all-whitespace query shows a toast and leaves the sheet open; no activity is
        // started.
        if (fragment.searchString.isEmpty()) {
            Toast.makeText(fragment.getActivity(), "\u0995\u09bf\u099b\u09c1\u0987 \u09b2\u09c7\u0996\u09be \u09b9\u09df\u09a8\u09bf", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
            intent.putExtras(bundle);
            fragment.startActivity(intent);
            fragment.searchSheet.dismiss();
        }
        
        // The "SearchString" preferences are written on both branches, so an empty query also
        // overwrites key_word and sub_title with the empty string.
        SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences("SearchString", Context.MODE_PRIVATE).edit();
        editor.putString("key_word", fragment.searchString);
        editor.putString("sub_title", "\u0986\u09aa\u09a8\u09bf \u0996\u09c1\u0981\u099c\u09c7\u099b\u09c7\u09a8 \u201c" + fragment.searchString + "\u201d");
        editor.apply();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        
        //Declare animation
        topDownAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.top_down);
        
        // The Arabic line uses a font loaded through FontCache, and both text views share the same
        // top-down entrance animation.
        arabicText = (TextView) rootView.findViewById(R.id.home_arabicText);
        Typeface font = FontCache.getInstance().getTypeface(getActivity(), "fonts/uthman.ttf");
        arabicText.setTypeface(font);
        
        bengaliText = (TextView) rootView.findViewById(R.id.home_bengaliText);
        
        arabicText.startAnimation(topDownAnimation);
        bengaliText.startAnimation(topDownAnimation);
        
        //Initialize recyclerview for main menu
        categoryRecycler = (RecyclerView) rootView.findViewById(R.id.mainRecyclerview);
        
        //Column = 2
        int spanCount = 2;
        // item spacing = 4
        int spaceInDp = 4;
        
        // use a gridlayout manager for 2 by 2 arrangement
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        
        //Convert spacing from dp to pixels
        int spacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spaceInDp, getResources().getDisplayMetrics()));
        
        //Adds spacing between grid items (GridSpacingDecoration, code at end)
        categoryRecycler.addItemDecoration(new HomeFragment.GridSpacingDecoration(spanCount, spacing, true));
        // Items get the default add, remove and move animations; the spacing decoration added just
        // above sets the gaps computed in GridSpacingDecoration.
        categoryRecycler.setItemAnimator(new DefaultItemAnimator());
        
        //creates array of all menu items
        categories = new ArrayList<>();
        
        //add items in array
        categories.add(new MenuItem2("\u09b0\u09ac\u09cd\u09ac\u09be\u09a8\u09be", R.drawable.ic_dua));
        // List order fixes the tap positions: the item added just above is position 0, this one 1,
        // then 2 and 3, matching the branches in onItemClick. Reordering these lines changes what
        // each tile opens.
        categories.add(new MenuItem2("\u09b0\u09ac\u09cd\u09ac\u09bf", R.drawable.ic_dua));
        categories.add(new MenuItem2("\u09ac\u09bf\u09b7\u09df\u09ad\u09bf\u09a4\u09cd\u09a4\u09bf\u0995", R.drawable.ic_outline_category_24));
        categories.add(new MenuItem2("\u09aa\u099b\u09a8\u09cd\u09a6\u09a8\u09c0\u09df", R.drawable.ic_outline_favorite_border_24));
        
        //Initialize adapter
        categoryAdapter = new MainMenuAdapter(getActivity(), categories);
        
        // The grid has a fixed size because the four items never change after this point.
        categoryRecycler.setHasFixedSize(true);
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setLayoutManager(gridLayoutManager);
        
        //Tap to open item
        RecyclerView recyclerView = categoryRecycler;
        
        //Reuse the click support attached to the recyclerview, if any
        ItemClickSupport clickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        
        (clickSupport == null ? new ItemClickSupport(recyclerView) : clickSupport).onItemClickListener = new ItemClickSupport.OnItemClickListener() {
            // Each tap re-checks that the database is ready. Positions 0 and 1 launch the chapter
            // viewer, 2 opens the category list, and 3 opens favourites. A position outside 0 to 3
            // does nothing.
            @Override
            public void onItemClick(RecyclerView parent, int position, View clickedView) {
                
                boolean isDatabaseReady = DatabaseHelper.getInstance(getActivity()).isDatabaseReady();
                
                Bundle bundle = new Bundle();
                
                SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
                
                // The "Data" preferences record the last chapter opened, so it can be found again
                // later; they are written only on a successful launch from position 0 or 1.
                SharedPreferences.Editor LastDataEditor = getActivity().getSharedPreferences("Data", Context.MODE_PRIVATE).edit();
                // Every viewer launch from here starts at the first ayah, because the read
                // position is always 0.
                bundle.putInt("LAST_READ_POSITION", 0);
                
                // Position 0 opens chapter id 1 with 46 ayahs; position 1 follows the same steps
                // with id 2 and 49 ayahs. The values put in the bundle and the ones saved as
                // last-read must be kept equal by hand.
                if (position == 0) {
                    
                    if (isDatabaseReady) {
                        
                        //pass chapter code to intent
                        bundle.putLong("id", 1);
                        
                        bundle.putLong("ayah_count", 46);
                        
                        //fetch title string by ID
                        bundle.putString("title", HomeFragment.this.getString(R.string.title_rabbana));
                        
                        bundle.putString("type", "chapter");
                        
                        Intent intent = new Intent(getActivity(), ViewerActivity.class);
                        intent.putExtras(bundle);
                        
                        startActivity(intent);
                        
                        //Save Last Read Data
                        LastDataEditor.putLong("id", 1);
                        // The last-read record repeats the launch data but stores the title under
                        // sub_title rather than title.
                        LastDataEditor.putLong("ayah_count", 46);
                        LastDataEditor.putString("type", "chapter");
                        LastDataEditor.putString("sub_title", HomeFragment.this.getString(R.string.title_rabbana));
                        LastDataEditor.apply();
                    } else {
                        // If the database is not ready, the tap only shows a toast and nothing is
                        // launched or saved; the same message is used for positions 1 and 2.
                        Toast.makeText(getActivity(), "\u09a1\u09be\u099f\u09be\u09ac\u09c7\u09b8 \u09b8\u09c7\u099f\u09be\u09aa \u09ac\u09cd\u09af\u09be\u09b0\u09cd\u09a5 \u09b9\u09df\u09c7\u099b\u09c7\u0964 \u0985\u09cd\u09af\u09be\u09aa \u0986\u09a8\u0987\u09a8\u09cd\u09b8\u099f\u09b2 \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u0987\u09a8\u09cd\u09b8\u099f\u09b2 \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_SHORT).show();
                    }
                }
                if (position == 1) {
                    
                    if (isDatabaseReady) {
                        
                        //pass chapter code to intent
                        bundle.putLong("id", 2);
                        
                        bundle.putLong("ayah_count", 49);
                        
                        //fetch title string by ID
                        bundle.putString("title", HomeFragment.this.getString(R.string.title_rabbi));
                        
                        bundle.putString("type", "chapter");
                        
                        Intent intent = new Intent(getActivity(), ViewerActivity.class);
                        intent.putExtras(bundle);
                        
                        startActivity(intent);
                        
                        //Save Last Read Data
                        LastDataEditor.putLong("id", 2);
                        LastDataEditor.putLong("ayah_count", 49);
                        LastDataEditor.putString("type", "chapter");
                        LastDataEditor.putString("sub_title", HomeFragment.this.getString(R.string.title_rabbi));
                        LastDataEditor.apply();
                    } else {
                        Toast.makeText(getActivity(), "\u09a1\u09be\u099f\u09be\u09ac\u09c7\u09b8 \u09b8\u09c7\u099f\u09be\u09aa \u09ac\u09cd\u09af\u09be\u09b0\u09cd\u09a5 \u09b9\u09df\u09c7\u099b\u09c7\u0964 \u0985\u09cd\u09af\u09be\u09aa \u0986\u09a8\u0987\u09a8\u09cd\u09b8\u099f\u09b2 \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u0987\u09a8\u09cd\u09b8\u099f\u09b2 \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_SHORT).show();
                    }
                }
                // The category list replaces whatever is in main_container and is added under the
                // back-stack name MAIN_FRAGMENT, so back returns to this home screen.
                if (position == 2) {
                    
                    if (isDatabaseReady) {
                        
                        CategoryListFragment categoryFragment = new CategoryListFragment();
                        
                        if (getActivity() != null) {
                            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        }
                        // The four arguments are the enter, exit and pop-enter animations, with 0
                        // meaning no pop-exit animation.
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                        fragmentTransaction.replace(R.id.main_container, categoryFragment, null);
                        fragmentTransaction.addToBackStack("MAIN_FRAGMENT");
                        fragmentTransaction.commit();
                    } else {
                        Toast.makeText(getActivity(), "\u09a1\u09be\u099f\u09be\u09ac\u09c7\u09b8 \u09b8\u09c7\u099f\u09be\u09aa \u09ac\u09cd\u09af\u09be\u09b0\u09cd\u09a5 \u09b9\u09df\u09c7\u099b\u09c7\u0964 \u0985\u09cd\u09af\u09be\u09aa \u0986\u09a8\u0987\u09a8\u09cd\u09b8\u099f\u09b2 \u0995\u09b0\u09c7 \u0986\u09ac\u09be\u09b0 \u0987\u09a8\u09cd\u09b8\u099f\u09b2 \u0995\u09b0\u09c1\u09a8\u0964", Toast.LENGTH_SHORT).show();
                    }
                }
                
                
                // The favourites are read from the store again on each tap, so the empty check
                // reflects the current data. FavouriteFragment then reads them a second time in
                // its own onCreateView.
                if (position == 3) {
                    
                    
                    FavouriteStore store = FavouriteStore.getInstance(getActivity());
                    
                    //get an ArrayList of Favourite Dua from database
                    ArrayList<Ayah> favourites = store.getFavourites();
                    // With no favourites, a snackbar on the root view replaces navigation, so the
                    // favourites screen is never opened empty from here.
                    if (favourites.size() == 0) {
                        
                        Snackbar snackbar = Snackbar
                                .make(rootView, "\u09aa\u099b\u09a8\u09cd\u09a6\u09c7\u09b0 \u09a4\u09be\u09b2\u09bf\u0995\u09be\u09df \u0995\u09cb\u09a8 \u09a6\u09c1\u2018\u0986 \u09a8\u09c7\u0987", Snackbar.LENGTH_SHORT);
                        // The action is given a null listener, so tapping it only dismisses the
                        // snackbar.
                        snackbar.setAction("Action", null);
                        View snackbarView = snackbar.getView();
                        snackbarView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.snackbarBackground));
                        snackbar.show();
                        
                    } else {
                        
                        FavouriteFragment favoritedua = new FavouriteFragment();
                        
                        if (getActivity() != null) {
                            fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        }
                        fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
                        fragmentTransaction.replace(R.id.main_container, favoritedua, null);
                        fragmentTransaction.addToBackStack("MAIN_FRAGMENT");
                        fragmentTransaction.commit();
                        
                        
                    }
                }
                
            }
            
        };
        
        
        //Initialize the Mobile Ads SDK
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        
        //Initialize the Interstitial Ad
        if (getActivity() != null) {
            // The interstitial is created only while attached; the calls to setAdUnitId and loadAd
            // that follow rely on it existing. The ad unit id comes from a string resource.
            interstitialAd = new InterstitialAd(getActivity());
        }
        
        //Set the adUnitId (defined in string resources)
        interstitialAd.setAdUnitId(getString(R.string.InterstitialAds));
        
        // This sets the same process-wide configuration as FavouriteFragment and is applied before
        // the interstitial request below.
        List<String> testDeviceIds = Arrays.asList("B3EEABB8EE11C2BE770B684D95219ECB");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        
        //Load Interstitial Ad
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        
        
        return rootView;
    }
    
    //Create menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This is called only because onViewCreated enables the options menu.
        inflater.inflate(R.menu.search_menu, menu);
    }
    
    /**
     * Only the search item is handled. It builds a fresh SearchSheetDialog with new views and
     * listeners each time it is picked. The method always returns false, so menu-item processing
     * continues past this fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        
        if (id == R.id.action_search) {
            
            String mInflaterService = Context.LAYOUT_INFLATER_SERVICE;
            
            View sheetView = null;
            // The sheet's views are inflated by hand so that listeners can be attached to them
            // before they are put in the dialog; sheetView stays null if the service lookup fails.
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(mInflaterService);
            if (inflater != null) {
                sheetView = inflater.inflate(R.layout.sheet_content, null);
            }
            searchSheet = new SearchSheetDialog(getActivity(), R.style.TopSheetDialogTheme);
            searchSheet.setContentView(R.layout.sheet_content);
            
            // The framework PreferenceManager's default preferences are used here; the editor is
            // passed to the radio-group listener so it can save the choice.
            SharedPreferences appSearchPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final SharedPreferences.Editor appSearchPreferencesEditor = appSearchPreferences.edit();
            
            searchTypeGroup = (RadioGroup) sheetView.findViewById(R.id.radioSearchType);
            quranRadio = (RadioButton) sheetView.findViewById(R.id.radioQuran);
            // The radio buttons are restored from separate booleans: Arabic ayah is on by default,
            // while translation and tafseer are off.
            quranRadio.setChecked(appSearchPreferences.getBoolean("arabicAyah", true));
            
            translationRadio = (RadioButton) sheetView.findViewById(R.id.radioTranslation);
            translationRadio.setChecked(appSearchPreferences.getBoolean("translate", false));
            
            tafseerRadio = (RadioButton) sheetView.findViewById(R.id.radioTafseer);
            tafseerRadio.setChecked(appSearchPreferences.getBoolean("tafseer", false));
            
            searchHints = (TextView) sheetView.findViewById(R.id.search_hints);
            // The hint under the field is restored from the saved hint_text, with a fixed default
            // when none has been stored.
            hintText = appSearchPreferences.getString("hint_text", "\u0986\u09b0\u09ac\u09c0 \u09a6\u09c1\u2018\u0986\u09a4\u09c7 \u0996\u09cb\u0981\u099c\u09be \u09b9\u09ac\u09c7");
            searchHints.setText(hintText);
            
            // SearchTypeListener gets this fragment and the editor, so the radio choice can update
            // fields here and be persisted.
            searchTypeGroup.setOnCheckedChangeListener(new SearchTypeListener(this, appSearchPreferencesEditor));
            
            final TextInputLayout editTextLayout = (TextInputLayout) sheetView.findViewById(R.id.editTextLayout);
            searchEditText = (TextInputEditText) sheetView.findViewById(R.id.searchEditText);
            searchButton = (MaterialButton) sheetView.findViewById(R.id.searchButton);
            
            backArrow = (ImageView) sheetView.findViewById(R.id.backArrow);
            // The back arrow, the search button and the keyboard action each get a listener built
            // around this fragment; the button and keyboard paths are meant to reach the shared
            // startSearch.
            backArrow.setOnClickListener(new DismissListener(this));
            
            
            searchButton.setOnClickListener(new SearchClickListener(this));
            
            searchEditText.setOnEditorActionListener(new SearchEditorListener(this));
            
            // The inflated view replaces the layout set above. The listeners wired above are
            // attached to this instance, so it must be the one shown.
            searchSheet.setContentView(sheetView);
            searchSheet.show();
        }
        
        return false;
    }
    
    
    /**
     * The orientation lock from onResume is released whenever the home screen leaves the
     * foreground, so other screens can rotate.
     */
    @Override
    public void onPause() {
        super.onPause();
        
        //NOTE: getActivity could be null in some cases
        //Release orientation
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
    
    
    /**
     * Restores the toolbar after other fragments changed it: the app name as title, a home
     * subtitle posted to a later looper pass, the first drawer item checked, and the drawer
     * indicator turned back on.
     */
    @Override
    public void onResume() {
        super.onResume();
        
        //Update Toolbar title
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
            
            
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    //NOTE: getActivity could be null in some cases
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).getSupportActionBar().setSubtitle(R.string.home_subtitle);
                    }
                }
            });
            
            //Select HomeFragment Menu item
            ((MainActivity) getActivity()).setCheckedMenuItem(0);
            
            
            //Show the drawer indicator in app bar
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
            
            //Lock orientation
            int layoutSize = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            // The mask keeps only the screen-size bits of screenLayout. Small and normal screens,
            // such as phones, are locked to portrait, while large and xlarge screens are left free
            // to rotate.
            if (layoutSize != Configuration.SCREENLAYOUT_SIZE_SMALL && layoutSize != Configuration.SCREENLAYOUT_SIZE_NORMAL) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            
            
            // Focus is requested so that the root view receives the back key; the listener is
            // installed only while the fragment is attached.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the release of BACK is consumed, and an open drawer is closed instead
                    // of leaving.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button's click listener
                        
                        if (MainActivity.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                            
                            MainActivity.drawerLayout.closeDrawer(GravityCompat.START);
                        } else {
                            // Back on the home screen finishes the activity rather than popping a
                            // fragment, and the interstitial is shown after that only if it has
                            // finished loading; otherwise the app closes with no ad.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
        
    }
    
    /**
     * Enabling the options menu here is what makes the system call onCreateOptionsMenu and
     * onOptionsItemSelected for this fragment.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Let the system know the fragment should handle the Menu
        setHasOptionsMenu(true);
    }
    
    
    //Class for offset grid items
    public static class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        
        public final int spacing;
        
        /**
         * Only the spacing is kept; the offsets below hard-code two columns and always pad the
         * outer edges.
         */
        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spacing = spacing;
        }
        
        
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            
            // Each offset is worked out from the item's adapter position: column 0 or 1 from
            // position % 2, and a top gap only for the first row.
            int position = parent.getChildAdapterPosition(view);
            final int column = position % 2;
            
            // Splitting the gap this way gives full spacing at both outer edges and full spacing
            // between the two columns. For example, 4dp at density 2 gives spacing 8: column 0
            // gets left 8 and right 4, column 1 gets left 4 and right 8, so the middle gap is 4 +
            // 4 = 8.
            outRect.left = spacing - column * spacing / 2;
            outRect.right = (column + 1) * spacing / 2;
            
            // Positions 0 and 1 form the first row and are the only items given top spacing; every
            // item gets bottom spacing, so each row is separated by one full gap.
            if (position < 2) {
                outRect.top = spacing;
            }
            
            outRect.bottom = spacing;
        }
        
    }
    
    
}
