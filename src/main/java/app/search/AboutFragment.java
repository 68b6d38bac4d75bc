/*
 * Builds the about screen: a banner ad whose visibility follows its load result, a version label,
 * a name painted with a moving colour gradient, and icons that open a dialer, social pages, a
 * store page or an email bottom sheet. The gradient depends on shared state: onCreateView puts one
 * RainbowSpan on the name text and starts an endless ObjectAnimator. That animator writes the
 * span's progress through colorSpanProperty and sets the text again on each frame, so
 * updateDrawState repaints it. The email sheet passes clicks to ReportClickListener and
 * FeedbackClickListener, which call back into sendReport and sendFeedback. onDestroyView stops the
 * animator, and onResume updates the host MainActivity's title and drawer.
 */
package app.search;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elrevio.duaofquran.R;
import com.elrevio.duaofquran.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

import app.util.Utils;

public class AboutFragment extends Fragment {

    /**
     * Kept as a field because the animator's update listener writes to it on every frame.
     */
    public TextView nameView;
    /** The name's endless colour animation, cancelled when the view is destroyed. */
    public ObjectAnimator animator;
    /**
     * Exposes RainbowSpan.progress as a boxed Float so ObjectAnimator can write it directly
     * instead of looking up a setter by name; the string is only the property's label.
     */
    public static final Property<RainbowSpan, Float> colorSpanProperty =
            new Property<RainbowSpan, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
                @Override
                public Float get(RainbowSpan object) {
                    return object.progress;
                }

                @Override
                public void set(RainbowSpan object, Float value) {
                    object.progress = value;
                }
            };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_app, container, false);

        //Admob
        MobileAds.initialize(getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner's visibility is decided only by the listener below: onAdLoaded() shows it and onAdFailedToLoad()
        // hides it.
        final AdView adView = view.findViewById(R.id.adView_aboutUs);

        // Both lists end up holding the same single test device id.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        List<String> deviceIdList = new ArrayList<>();
        deviceIdList.clear();
        deviceIdList.addAll(testDeviceIds);
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(deviceIdList).build();
        // setRequestConfiguration is global to the ads SDK, so this test-device list applies to
        // every later ad request in the app, not only this banner.
        MobileAds.setRequestConfiguration(configuration);
        AdRequest.Builder adBuilder = new AdRequest.Builder();
        adView.loadAd(adBuilder.build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                adView.setVisibility(View.GONE);
            }
        });

        TextView versionText;
        versionText = view.findViewById(R.id.version);
        // Shows the fixed label followed by version 2.5 and build 79 joined by an underscore. Each
        // number is first passed through Utils.toBengaliDigits.
        versionText.setText(new StringBuilder().append("\u09b8\u0982\u09b8\u09cd\u0995\u09b0\u09a3\u0983 ").append(
                Utils.toBengaliDigits("2.5")).append("_").append(Utils.toBengaliDigits(String.valueOf(79))).toString());

        // The name comes from the layout; the gradient span below is applied to a SpannableString
        // copy of it.
        nameView = view.findViewById(R.id.my_Name);
        final String text = nameView.getText().toString();
        // One span instance is shared by the spannable text and the animator, so the progress the
        // animator writes is what the next draw reads.
        RainbowSpan span = new RainbowSpan(getActivity());
        final SpannableString spannableString = new SpannableString(text);
        String developerName = getString(R.string.developer_name).toLowerCase();
        text.toLowerCase().indexOf(developerName);
        int devLength = developerName.length();
        // The span covers the fixed range 0 to 27, end exclusive; setSpan throws
        // IndexOutOfBoundsException if the layout text is shorter than 27 characters.
        spannableString.setSpan(span, 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Animates progress from 0 to 100; in updateDrawState each unit of progress moves the
        // gradient by one gradient length.
        animator =
                ObjectAnimator.ofFloat(span, colorSpanProperty, 0f, 100.0f);
        animator.setEvaluator(new FloatEvaluator());
        // Changing the span's field does not redraw the view, so the same SpannableString is set
        // again on each frame, which makes the TextView draw it and call updateDrawState with the
        // new progress.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                nameView.setText(spannableString);
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        // One sweep from 0 to 100 lasts 180000 ms, three minutes, at constant speed; with the
        // default restart mode progress jumps back to 0 at each repeat, and the infinite count
        // keeps it running until onDestroyView cancels it.
        animator.setDuration(180000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();

        ImageView fb = view.findViewById(R.id.facebook_markaj);
        ImageView gmail = view.findViewById(R.id.gmail_markaj);
        final ImageView youtube = view.findViewById(R.id.tube_markaj);
        ImageView phone = view.findViewById(R.id.phone_markaj);
        final ImageView appStore = view.findViewById(R.id.play_store);

        // ACTION_VIEW on a tel: URI opens the dialer with the number filled in rather than placing
        // the call.
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse("tel:01500000000"));
                startActivity(intent);
            }
        });

        // Tries the app link first and falls back to the web page.
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (getActivity() != null) {
                        // getPackageInfo throws NameNotFoundException when the package is not
                        // installed, which skips the app link and lands in the catch; if
                        // getActivity() is null the check is skipped and the app link is tried
                        // anyway.
                        getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                } catch (Exception e) {
                    // Also reached when starting the app link itself throws, as when no installed
                    // app handles the fb: scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage")));
                }
            }
        });

        gmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app name becomes the subject prefix passed on to sendReport or sendFeedback.
                final String appName = getString(R.string.app_name);
                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = layoutInflater != null ? layoutInflater.inflate(R.layout.b_feedback_dialog, null) : null;
                BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
                LinearLayout report = dialogView.findViewById(R.id.sendReport);
                LinearLayout feedback = dialogView.findViewById(R.id.sendFeedback);

                // Each listener dismisses the sheet before starting the email chooser, so the
                // sheet does not stay open behind it.
                report.setOnClickListener(new ReportClickListener(AboutFragment.this, dialog, appName));
                feedback.setOnClickListener(new FeedbackClickListener(AboutFragment.this, dialog, appName));
                dialog.setContentView(dialogView);
                dialog.show();
            }
        });

        // Opens the channel URL through any browsable handler, such as a browser or the video app.
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentC = new Intent();
                intentC.setAction(Intent.ACTION_VIEW);
                intentC.addCategory(Intent.CATEGORY_BROWSABLE);
                intentC.setData(Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID"));
                startActivity(intentC);
            }
        });

        // Tries the store app's market: scheme first; if no app handles it, startActivity throws
        // ActivityNotFoundException and the same intent is retried with the web URL of the
        // developer page.
        appStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentS = new Intent(Intent.ACTION_VIEW);
                intentS.setData(Uri.parse("market://search?q=pub:\"+Example Publisher"));
                try {
                    startActivity(intentS);
                } catch (Exception exception) {
                    intentS.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en"));
                    startActivity(intentS);
                }
            }
        });
        return view;
    }

    /**
     * Sends a report by email. ACTION_SENDTO with a mailto: URI limits the chooser to email apps,
     * the body carries MainActivity.deviceInfo, and the subject joins the given name, a fixed
     * Bengali phrase and MainActivity.sdkInfo.
     */
    void sendReport(String yourName) {
        Intent intentE = new Intent(Intent.ACTION_SENDTO);
        intentE.setType("message/rfc822");
        intentE.setData(Uri.parse("mailto:"));
        intentE.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@publisher.example"});
        intentE.putExtra(Intent.EXTRA_TEXT, MainActivity.deviceInfo);
        intentE.putExtra(Intent.EXTRA_SUBJECT, yourName + " অ্যাপ সম্পর্কে মতামত " + MainActivity.sdkInfo);
        startActivity(Intent.createChooser(intentE, "Send Report"));
    }

    /**
     * Same email intent as sendReport, but with no body and without the SDK text in the subject.
     */
    void sendFeedback(String yourName) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setType("message/rfc822");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@publisher.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, yourName + " অ্যাপ সম্পর্কে মতামত ");
        startActivity(Intent.createChooser(intent, "Send Feedback"));
    }

    /**
     * The animator is created in onCreateView, so this relies on that having run; without the
     * cancel, its infinite repeat would keep firing the update listener after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        animator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The casts require the host activity to be MainActivity; setCheckedMenuItem(9) marks this
        // screen's drawer entry.
        if (getActivity() != null) {
            ((MainActivity)getActivity()).getSupportActionBar().setTitle(R.string.about_us);
            ((MainActivity)getActivity()).setCheckedMenuItem(9);
            // Posted so it runs after the current frame's work. getActivity() is checked again because the
            // fragment may be detached by then.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null) {
                        ((MainActivity)getActivity()).getSupportActionBar().setSubtitle(null);
                    }
                }
            });
            // drawerToggle is static on MainActivity; enabling the indicator shows the drawer icon
            // rather than an up arrow while this screen is visible.
            MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }


    /**
     * Paints the characters it covers with a horizontal colour gradient shifted by progress; as an
     * UpdateAppearance it changes only how the glyphs are drawn, not their size or layout.
     */
    public static class RainbowSpan extends CharacterStyle implements UpdateAppearance {
        /**
         * Built lazily on the first draw and then reused, so its length reflects the text size
         * seen at that first draw.
         */
        public Shader shader = null;
        public final Matrix matrix = new Matrix();
        /**
         * Written by the animator through colorSpanProperty, from 0 to 100, and measured in
         * gradient lengths.
         */
        public float progress = 0;
        public final int[] colors;

        public RainbowSpan(Context context) {
            // LinearGradient needs at least two colours, so the rainbow_black array must hold two
            // or more entries or the shader constructor throws.
            colors = context.getResources().getIntArray(R.array.rainbow_black);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setStyle(Paint.Style.FILL);

            // The gradient length grows with the colour count: with a 40 px text size and 7
            // colours it is 280 px.
            float width = tp.getTextSize() * colors.length;

            if (shader == null) {
                // The gradient runs down the y axis from 0 to width; MIRROR tiling reflects it
                // beyond that range, so any shift still shows continuous colour bands.
                shader = new LinearGradient(0, 0, 0, width, colors, null, Shader.TileMode.MIRROR);
            }

            matrix.reset();
            // Rotating 90 degrees about the origin maps a point (0, y) to (-y, 0), which turns the
            // vertical gradient into a horizontal one along the text.
            matrix.setRotate(90);
            // Applied after the rotation, so the shift is along screen x. With width 280 and
            // progress 1 the gradient moves 280 px, and the 100 units of one sweep move it 28000
            // px over 180 s, about 156 px per second.
            matrix.postTranslate(width * progress, 0);
            shader.setLocalMatrix(matrix);

            // With a shader set, the paint takes its fill colour from the gradient instead of from
            // its plain colour.
            tp.setShader(shader);
        }
    }
}
