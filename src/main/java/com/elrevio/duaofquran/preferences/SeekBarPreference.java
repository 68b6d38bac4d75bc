/*
 * A preference row whose seek bar sets the Arabic text size, stored under "mMySeekBarArabic" with
 * a range of 20 to 40 and a default of 27. Binding reads the saved size and places the seek bar on
 * it. It also shows the size in Bengali digits. Dragging updates the number and a preview view
 * drawn at the live size in the chosen Arabic font. Releasing saves the size and hides the preview
 * two seconds later. The layout and both typefaces are set only in the two-argument constructor,
 * the one used when the preference is inflated from XML.
 */
package com.elrevio.duaofquran.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.elrevio.duaofquran.R;

public class SeekBarPreference extends Preference {

    /**
     * Holds the current size in sp. It is shared between binding and the listener, which saves
     * this field rather than the seek bar's progress.
     */
    public int arabicTextSize = 27;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Typeface qalamTypeface;
    public Typeface molviTypeface;

    public SeekBarPreference(Context context) {
        super(context);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(R.layout.preference_seekbar);

        molviTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Molvi_Am.ttf");
        qalamTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Al_qalam_quran_majeed.ttf");

    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each ASCII digit is swapped for the Bengali digit at the same index, and any other character
     * passes through unchanged, so "27" becomes "২৭" and "-5" becomes "-৫". In the inner loop, a
     * non-matching index sets newDigit to the character itself, and only a match overwrites it and
     * stops.
     */
    public final String toBengaliDigits(String number) {
        Character[] bengaliDigitsList = {'০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯'};
        Character[] digitsList = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuilder converter = new StringBuilder();
        for (char s : number.toCharArray()) {
            char newDigit = ' ';
            for (int i = 0; i < 10; i++) {
                if (s == digitsList[i]) {
                    newDigit = bengaliDigitsList[i];
                    break;
                } else {
                    newDigit = s;
                }
            }
            converter.append(newDigit);
        }
        String updatedDigits = converter.toString();
        return updatedDigits;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getContext());
        final SharedPreferences.Editor editor = pref.edit();

        // When no font has been chosen, the Al Qalam file name is used, which picks qalamTypeface
        // below.
        final String defaultTypeface = pref.getString("TEXT_FONT", "Al_qalam_quran_majeed.ttf");

        holder.itemView.setClickable(false);
        SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        seekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        arabicTextSize = pref.getInt("mMySeekBarArabic", 27);
        seekBar.setMax(20);
        // Progress 0 to 20 maps to sizes 20 to 40. A stored 27, for example, puts the thumb at 7.
        seekBar.setProgress(arabicTextSize - 20);

        final TextView valueView = holder.itemView.findViewById(R.id.seekbar_value);
        // String.matches treats the name as a regular expression over the whole string, where '.'
        // matches any character. Any unrecognised name falls back to the Al Qalam typeface.
        if (defaultTypeface.matches("Al_qalam_quran_majeed.ttf")) {
            valueView.setTypeface(qalamTypeface);
        } else if (defaultTypeface.matches("Molvi_Am.ttf")) {
            valueView.setTypeface(molviTypeface);
        } else {
            valueView.setTypeface(qalamTypeface);
        }

        // The preview stays hidden until the user drags the thumb.
        valueView.setVisibility(View.GONE);

        final TextView textViewNumber = holder.itemView.findViewById(R.id.tvNumber);
        textViewNumber.setText(toBengaliDigits(String.valueOf(arabicTextSize)));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The size is saved only on release, not on every progress step, and apply writes
                // it asynchronously.
                editor.putInt("mMySeekBarArabic", arabicTextSize).apply();

                // hide the values once we've let go
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        valueView.setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Reverses the offset used when binding: progress 15 gives 35. The single-argument
                // setTextSize takes the value in sp.
                arabicTextSize = progress + 20;
                valueView.setVisibility(View.VISIBLE);
                valueView.setTextSize(arabicTextSize);
                textViewNumber.setText(toBengaliDigits(String.valueOf(arabicTextSize)));
            }
        });
    }
}
