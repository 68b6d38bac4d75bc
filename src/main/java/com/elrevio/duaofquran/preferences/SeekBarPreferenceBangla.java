/*
 * A preference row whose seek bar sets the Bengali text size, stored under "mMySeekBarBangla" with
 * a range of 15 to 30 and a default of 19. It works like the Arabic seek bar preference but loads
 * no typefaces. Binding shows the saved size in Bengali digits. Dragging updates the number and a
 * hidden preview view at the live size. Releasing saves the size and hides the preview after two
 * seconds.
 */
package com.elrevio.duaofquran.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.Preference;

import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.elrevio.duaofquran.R;

public class SeekBarPreferenceBangla extends Preference {

    /**
     * Current size in sp, read on bind, changed by the listener and saved from this field on
     * release.
     */
    public int banglaTextSize = 19;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SeekBarPreferenceBangla(Context context) {
        super(context);
    }

    public SeekBarPreferenceBangla(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_seekbar_bangla);

    }

    public SeekBarPreferenceBangla(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each ASCII digit is swapped for the Bengali digit at the same index, and other characters
     * pass through, so "19" becomes "১৯".
     */
    public final String toBengaliDigits(String number) {
        Character[] bengaliDigitsList = {'০', '১', '২', '৩', '৪', '৫', '৬', '৭', '৮', '৯'};
        Character[] digitsList = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

        StringBuilder converter = new StringBuilder();
        for (char s : number.toCharArray()) {
            Character newDigit = ' ';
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

        holder.itemView.setClickable(false);
        final SeekBar seekBar = (SeekBar) holder.findViewById(R.id.seekbar);
        seekBar.getProgressDrawable().setColorFilter(getContext().getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        seekBar.setMax(30);
        banglaTextSize = pref.getInt("mMySeekBarBangla", 19);
        // This later maximum is the one in effect. Progress 0 to 15 maps to sizes 15 to 30, so a
        // stored 19 sets progress to 4.
        seekBar.setMax(15);
        seekBar.setProgress(banglaTextSize - 15);

        final TextView valueView = holder.itemView.findViewById(R.id.seekbar_value);
        // The preview appears only while dragging.
        valueView.setVisibility(View.GONE);

        final TextView textViewNumber = holder.itemView.findViewById(R.id.tvNumber);
        textViewNumber.setText(toBengaliDigits(String.valueOf(banglaTextSize)));

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The size is persisted only when the thumb is released, from the field that
                // onProgressChanged keeps current.
                editor.putInt("mMySeekBarBangla", banglaTextSize).apply();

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
                // Progress 0 gives the minimum size of 15, and the maximum progress of 15 gives
                // 30.
                banglaTextSize = progress + 15;
                valueView.setVisibility(View.VISIBLE);
                valueView.setTextSize(banglaTextSize);
                textViewNumber.setText(toBengaliDigits(String.valueOf(banglaTextSize)));
            }
        });
    }
}
