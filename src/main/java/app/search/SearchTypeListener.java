/*
 * Saves the chosen search column whenever the radio group changes. It sets the fragment's
 * searchType and hint text, then writes the arabicAyah, translate and tafseer flags and the hint
 * to preferences, which SearchTask reads on its next run. Each branch forces the other two flags
 * to false, so at most one flag is true after each apply.
 */
package app.search;

import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.elrevio.duaofquran.R;

public class SearchTypeListener implements RadioGroup.OnCheckedChangeListener {

    private final HomeFragment fragment;
    private final SharedPreferences.Editor editor;

    public SearchTypeListener(HomeFragment fragment, SharedPreferences.Editor editor) {
        this.fragment = fragment;
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == R.id.radioQuran) {
            fragment.searchType = "arabicAyah";
            fragment.searchHints.setText("আরবী দু‘আতে খোঁজা হবে");
            editor.putBoolean("arabicAyah", fragment.quranRadio.isChecked());
            editor.putBoolean("translate", false);
            editor.putBoolean("tafseer", false);
            editor.putString("hint_text", fragment.searchHints.getText().toString());
            // The hint is read back from the view, so the stored text matches what is shown.
            editor.apply();

        } else if (checkedId == R.id.radioTranslation) {
            fragment.searchType = "translate";
            fragment.searchHints.setText("অনুবাদে খোঁজা হবে");
            editor.putBoolean("translate", fragment.translationRadio.isChecked());
            editor.putBoolean("arabicAyah", false);
            editor.putBoolean("tafseer", false);
            editor.putString("hint_text", fragment.searchHints.getText().toString());
            editor.apply();

        } else {
            fragment.searchType = "tafseer";
            fragment.searchHints.setText("\u09a4\u09be\u09ab\u09b8\u09c0\u09b0\u09c7 \u0996\u09c7\u09be\u0981\u099c\u09be \u09b9\u09ac\u09c7");
            editor.putBoolean("tafseer", fragment.tafseerRadio.isChecked());
            editor.putBoolean("arabicAyah", false);
            editor.putBoolean("translate", false);
            editor.putString("hint_text", fragment.searchHints.getText().toString());
            editor.apply();
        }
    }
}
