/*
 * Splits an Arabic string into clusters, each a base character followed by the run of marks that
 * isMark accepts. For each cluster it asks ruleColor which tajweed colour, if any, applies.
 * applyTajweed walks the string once and sets a colour span over each coloured cluster. ruleColor
 * inspects the marks inside a cluster and ranks the rules.
 */
package app.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.elrevio.duaofquran.R;

/**
 * Colours the tajweed rules that can be read from the marks of an Arabic text: each letter with its
 * marks is one cluster, and a cluster that carries a rule gets that rule's colour.
 */
public final class ArabicTextUtil {

    public static final char SHADDA = '\u0651';
    public static final char SUKUN = '\u0652';
    public static final char QURANIC_SUKUN = '\u06E1';
    public static final char MADDAH = '\u0653';
    public static final char SMALL_HIGH_MADDA = '\u06E4';
    public static final char ALEF_WITH_MADDA = '\u0622';
    public static final char SMALL_HIGH_MEEM = '\u06E2';
    public static final char SMALL_LOW_MEEM = '\u06ED';
    /**
     * Searched with indexOf, so the order of the letters does not matter.
     */
    public static final String QALQALAH_LETTERS = "\u0642\u0637\u0628\u062C\u062F";

    private ArabicTextUtil() {
    }

    /**
     * The text with a ForegroundColorSpan over each cluster that shows a rule: noon or meem with
     * shadda (ghunnah), a qalqalah letter (qaf, ta, ba, jim, dal) with sukun, a madd sign (maddah,
     * small high madda, alef with madda), and the small meem of iqlab.
     */
    public static SpannableString applyTajweed(Context context, String text) {
        SpannableString spannable = new SpannableString(text);
        int length = text.length();
        int start = 0;
        while (start < length) {
            // The first character of a cluster is always taken as its letter, even if it is itself
            // a mark, so the loop always advances.
            int end = start + 1;
            // For example, a letter followed by two marks gives end = start + 3, and one span
            // covers all three characters.
            while (end < length && isMark(text.charAt(end))) {
                end++;
            }
            int colorRes = ruleColor(text, start, end);
            if (colorRes != 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text inserted at either
                // edge.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Clusters never overlap, so each character gets at most one colour span.
            start = end;
        }
        return spannable;
    }

    /** The colour resource of the rule that the cluster text[start, end) shows, or 0. */
    static int ruleColor(String text, int start, int end) {
        char letter = text.charAt(start);
        // An alef with madda counts as madd by the letter alone, with no mark needed.
        boolean shadda = false, sukun = false, madd = letter == ALEF_WITH_MADDA, iqlab = false;
        for (int i = start + 1; i < end; i++) {
            char mark = text.charAt(i);
            if (mark == SHADDA) {
                shadda = true;
            } else if (mark == SUKUN || mark == QURANIC_SUKUN) {
                sukun = true;
            } else if (mark == MADDAH || mark == SMALL_HIGH_MADDA) {
                madd = true;
            } else if (mark == SMALL_HIGH_MEEM || mark == SMALL_LOW_MEEM) {
                iqlab = true;
            }
        }
        // The rules are ranked madd, iqlab, ghunnah, then qalqalah, so a cluster carrying both
        // sukun and maddah is coloured as madd.
        if (madd) {
            return R.color.tajweedMadd;
        }
        if (iqlab) {
            return R.color.tajweedIqlab;
        }
        // Shadda on any other letter gives no colour.
        if (shadda && (letter == '\u0646' || letter == '\u0645')) {
            return R.color.tajweedGhunnah;
        }
        // Either form of sukun, the usual sign or the Quranic one, counts.
        if (sukun && QALQALAH_LETTERS.indexOf(letter) >= 0) {
            return R.color.tajweedQalqalah;
        }
        return 0;
    }

    /** Harakat, tanween, shadda, sukun, maddah and the small Quranic marks that follow a letter. */
    static boolean isMark(char c) {
        // Any character outside these ranges, a space included, ends the cluster.
        return (c >= '\u064B' && c <= '\u065F') || c == '\u0670'
                || (c >= '\u06D6' && c <= '\u06DC') || (c >= '\u06DF' && c <= '\u06E4')
                || c == '\u06E7' || c == '\u06E8' || (c >= '\u06EA' && c <= '\u06ED');
    }
}
