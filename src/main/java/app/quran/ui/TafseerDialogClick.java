/*
 * Shows a bottom sheet for one tafseer card, with copy and share rows. Both rows use the same
 * text: the fixed prefix plus titleBn, a blank line, then the tafseer, with every <...> tag
 * removed. Both rows dismiss the sheet before acting.
 */
package app.quran.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import app.model.Ayah;

/**
 * Built for each row by TafseerAdapter.onBindViewHolder with that row's Ayah.
 */
public class TafseerDialogClick implements View.OnClickListener {

    public final TafseerAdapter adapter;
    public final Ayah verse;

//    Constructor
    public TafseerDialogClick(TafseerAdapter adapter, Ayah verse) {
        this.adapter = adapter;
        this.verse = verse;
    }

//    OnClick
    @Override
    public void onClick(View v) {

        //        Initializing the variable
        String fullText = new StringBuilder("সুরা ").append(verse.titleBn).append("\n\n").append(verse.tafseer).toString();

//        Inflating the sheetLayout
        View sheetView;
        LayoutInflater inflater = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            sheetView = inflater.inflate(R.layout.b_tafseer_dialog, null);
        } else {
            sheetView = null;
        }

        // One dialog is shared by both row listeners, so either of them can dismiss it.
        final BottomSheetDialog dialog = new BottomSheetDialog(adapter.context);

//        Initializing the variables
        LinearLayout copy = sheetView.findViewById(R.id.tafseer_copy);
        LinearLayout share = sheetView.findViewById(R.id.tafseer_share);

        // Tag stripping removes any text from a < to the next >, so <b>x</b> y becomes x y. A null
        // tafseer appears as the word null, since StringBuilder.append(null) appends it.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//                Removing HTML tags
                String plainText = fullText.replaceAll("<[^>]*>",
                        "");
                dialog.dismiss();

                //Creating a delay with handler of 100ms
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    // The clipboard write and the snackbar run on the main thread 100 ms after the
                    // dismiss. The snackbar is anchored to adapter.rootView, which
                    // onCreateViewHolder set when the holders were created.
                    @Override
                    public void run() {

                        //        Copy the text using clip manager
                        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // The clip label is the app name; a null clipboard service skips the copy,
                        // but the snackbar still shows.
                        ClipData clip = ClipData.newPlainText(adapter.context.getResources().getString(R.string.app_name), plainText);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                        }

                        //        Show the copy snackbar after copying the text
                        Snackbar snackbar = Snackbar.make(adapter.rootView,
                                "\u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u0995\u09aa\u09bf \u0995\u09b0\u09be \u09b9\u09df\u09c7\u099b\u09c7",
                                Snackbar.LENGTH_SHORT);
                        snackbar.setAction("Action", null);
                        snackbar.getView().setBackgroundColor(ContextCompat.getColor(adapter.context, R.color.snackbarBackground));
                        snackbar.show();
                    }
                }, 100);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

//                Removing HTML tags
                String plainText = fullText.replaceAll("<[^>]*>",
                        "");

                //Share the text to other apps
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                // A plain-text send with the app name as subject; createChooser makes the system
                // show the picker each time rather than using a default app.
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, plainText);
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, adapter.context.getResources().getString(R.string.app_name));

                //Show the share chooser
                adapter.context.startActivity(Intent.createChooser(sharingIntent,
                        "\u09a4\u09be\u09ab\u09b8\u09c0\u09b0 \u09b6\u09c7\u09df\u09be\u09b0"));
            }
        });

//        Setting the view
        dialog.setContentView(sheetView);
        dialog.show();
    }
}
