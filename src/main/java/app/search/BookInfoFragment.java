package app.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import app.util.ArabicTextUtil;

public class BookInfoFragment extends Fragment {
    public SharedPreferences prefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_info, container, false);

        b.t.j prefS1 = null;
        prefs = prefS1.a(l());
        // Tajweed colouring is off when the key has never been stored.
        boolean checkTajweed = prefs.getBoolean("see_tajweed", false);
        TextView txt_Three = view.findViewById(R.id.about_arabic_one);
        TextView txt_Six = view.findViewById(R.id.about_arabic_two);
        TextView txt_nine = view.findViewById(R.id.about_arabic_three);

        // The three texts always use the same mode, so all three change together.
        if (checkTajweed) {
            txt_Three.setText(ArabicTextUtil.applyTajweed(l(), getString(R.string.it3)));
            txt_Six.setText(ArabicTextUtil.applyTajweed(l(), getString(R.string.it6)));
            txt_nine.setText(ArabicTextUtil.applyTajweed(l(), getString(R.string.it9)));
        } else {
            txt_Three.setText(getString(R.string.it3));
            txt_Six.setText(getString(R.string.it6));
            txt_nine.setText(getString(R.string.it9));
        }

        //Admob
        b.t.m.o(l(), new c.d.b.b.a.w.c_2() {
            @Override
            public void a(c.d.b.b.a.w.b_2 initializationStatus) {
            }
        });

        // The banner's visibility is decided only by the listener below: f() shows it and c()
        // hides it, removing it from the layout.
        final AdView adView = (AdView) view.findViewById(R.id.adView_bookInfo);
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.clear();
        deviceIdList.addAll(testDeviceIds);
        c.d.b.b.a.p configuration =
                new c.d.b.b.a.p(-1, -1, null, deviceIdList, null);
        b.t.m.v(configuration);
        c.d.b.b.a.e_2.a_2 adBuilder = new c.d.b.b.a.e_2.a_2();
        adView.a(new c.d.b.b.a.e_2(adBuilder));
        adView.setAdListener(new c.d.b.b.a.c_2() {
            @Override
            public void f() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void c(c.d.b.b.a.l adError) {
                adView.setVisibility(View.GONE);
            }
        });
        return view;
    }

    @Override
    public void f0() {
        D = true;
        if (i() != null) {
            ((MainActivity)i()).s().s(R.string.quran_dua_info);
            ((MainActivity)i()).setCheckedMenuItem(2);
            // Posted to run later on the main thread. i() is checked again because the fragment
            // may be detached by then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (i() != null) {
                        ((MainActivity)i()).s().r(null);
                    }
                }
            });
            // Runs only while i() is non-null, together with the title and menu updates above.
            MainActivity.drawerToggle.f(true);
        }
    }
}
