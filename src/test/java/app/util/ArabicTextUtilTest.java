/*
 * Checks how ArabicTextUtil.applyTajweed colours Arabic text by the marks on each letter.
 * coloured() runs the function on a sample phrase and gathers every ForegroundColorSpan as its
 * covered substring mapped to its colour. color() resolves the colour resource it should match.
 * Each test asserts how many clusters got colour and which colour each one got, so an extra
 * coloured cluster fails through the map's size.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.elrevio.duaofquran.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The tajweed rules that ArabicTextUtil reads from the marks. */
@RunWith(RobolectricTestRunner.class)
public class ArabicTextUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Each coloured cluster with its colour, in text order. */
    private Map<String, Integer> coloured(String text) {
        // The spans index the returned Spanned, and the substring is cut from the input text; this
        // works because tajweed colouring adds spans without changing the characters.
        Spanned spanned = ArabicTextUtil.applyTajweed(context, text);
        // LinkedHashMap keeps the clusters in text order; two spans over equal text would share
        // one key, so size counts distinct clusters.
        Map<String, Integer> found = new LinkedHashMap<>();
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            found.put(text.substring(spanned.getSpanStart(span), spanned.getSpanEnd(span)), span.getForegroundColor());
        }
        return found;
    }

    private int color(int res) {
        // Resolves the resource to the same packed ARGB int that getForegroundColor returns, so
        // the two compare with assertEquals.
        return ContextCompat.getColor(context, res);
    }

    @Test
    public void ghunnahIsNoonOrMeemWithShaddaOnly() {
        // inna, thumma: noon and meem with shadda; rabbana: ba with shadda is no ghunnah.
        Map<String, Integer> found = coloured("\u0625\u0650\u0646\u0651\u064E \u062B\u064F\u0645\u0651\u064E \u0631\u064E\u0628\u0651\u064E\u0646\u064E\u0627");
        // Two clusters, not three: the third shadda in the phrase must stay uncoloured.
        assertEquals(2, found.size());
        assertEquals(color(R.color.tajweedGhunnah), (int) found.get("\u0646\u0651\u064E"));
        assertEquals(color(R.color.tajweedGhunnah), (int) found.get("\u0645\u0651\u064E"));
    }

    @Test
    public void qalqalahIsAQalqalahLetterWithSukunOnly() {
        // ahad: dal with sukun; yaj'alu: jim with the Quranic small sukun; qul: lam with sukun is none.
        Map<String, Integer> found = coloured("\u0623\u064E\u062D\u064E\u062F\u0652 \u0642\u064F\u0644\u0652 \u064A\u064E\u062C\u06E1\u0639\u064E\u0644\u064F");
        // The count of 2 also proves the lam with sukun stays plain.
        assertEquals(2, found.size());
        assertEquals(color(R.color.tajweedQalqalah), (int) found.get("\u062F\u0652"));
        assertEquals(color(R.color.tajweedQalqalah), (int) found.get("\u062C\u06E1"));
    }

    @Test
    public void maddAndIqlabSignsColourTheirLetters() {
        // jaa'a (alef with a maddah sign), aamana (alef with madda), min ba'di (small meem of iqlab).
        Map<String, Integer> found = coloured("\u062C\u064E\u0627\u0653\u0621\u064E \u0622\u0645\u064E\u0646\u064E \u0645\u0650\u0646\u06E2 \u0628\u064E\u0639\u0652\u062F\u0650");
        // Three separate spans: the madd colour marks two different sign forms, and iqlab gets its
        // own colour.
        assertEquals(3, found.size());
        assertEquals(color(R.color.tajweedMadd), (int) found.get("\u0627\u0653"));
        assertEquals(color(R.color.tajweedMadd), (int) found.get("\u0622"));
        assertEquals(color(R.color.tajweedIqlab), (int) found.get("\u0646\u06E2"));
    }
}
