/*
 * Inflates the preference screen from XML and handles only one change itself, the theme, which it
 * hands to ThemeManager at once. Every other value is simply stored in the default preferences for
 * other screens to read. onResume adjusts the host's toolbar title, subtitle, drawer selection and
 * drawer toggle, so this fragment assumes a MainActivity host.
 */
package app.settings;

import android.os.Bundle;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;

import app.core.common.theme.ThemeManager;

/**
 * The settings screen: text sizes, font, translation, tajweed, word by word, page view, qari, keep
 * screen on and theme, all stored in the default preferences that the lists read when they bind.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // A newly chosen theme is applied at once, as App applies the saved one at start.
        ListPreference themePreference = findPreference("themePref");
        if (themePreference != null) {
            themePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The new value is cast to String, as a ListPreference reports its chosen
                    // entry value as a string.
                    ThemeManager.applyTheme((String) newValue);
                    // Returning true lets the preference store the new value; false would discard
                    // it.
                    return true;
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when the fragment is no longer attached.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_settings);
            ((MainActivity) getActivity()).clearSubtitleLater();
            // Settings is item 8 of the drawer menu.
            ((MainActivity) getActivity()).setCheckedMenuItem(8);
            // drawerToggle is static on MainActivity; enabling the indicator shows the drawer icon
            // in place of an up arrow.
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }
}
