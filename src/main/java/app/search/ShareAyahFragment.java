/*
 * Fills a card from three string arguments and, after the card's first layout, renders it to a PNG
 * and opens a share chooser for it. onCreateView binds the texts and posts shareCard to the card's
 * message queue. shareCard turns the view into a bitmap with Utils.viewToBitmap and writes it to
 * the app's external Pictures folder. It then wraps the file in a content URI from the
 * FileProvider whose authority is the package name plus ".provider". The shareCard field links the
 * two steps, so shareCard must only run after onCreateView has set it.
 */
package app.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.elrevio.duaofquran.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.util.Utils;

/**
 * Shows the "title", "arabic" and "translate" arguments as a dua card and shares that card as a
 * PNG picture, written to the app's Pictures folder and sent through the FileProvider.
 */
public class ShareAyahFragment extends Fragment {

    /**
     * Set in onCreateView and read later by shareCard; null before the view exists.
     */
    public CardView shareCard;

    public ShareAyahFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_share_ayah, container, false);

        shareCard = rootView.findViewById(R.id.share_card);
        TextView title = rootView.findViewById(R.id.share_title);
        TextView arabic = rootView.findViewById(R.id.share_arabic);
        TextView translate = rootView.findViewById(R.id.share_translate);

        Bundle args = getArguments();
        if (args != null) {
            // A missing key gives null, which leaves that TextView empty.
            title.setText(args.getString("title"));
            arabic.setText(args.getString("arabic"));
            translate.setText(args.getString("translate"));
        }

        // The card is shared once, after its first layout, so the picture has the card's real
        // size. A view made again (rotation) does not share a second time.
        if (savedInstanceState == null) {
            shareCard.post(new Runnable() {
                @Override
                public void run() {
                    shareCard();
                }
            });
        }
        return rootView;
    }

    /**
     * Writes the card to Pictures/dua.png (replacing the last one) and offers it to the apps that
     * take an image.
     */
    public void shareCard() {
        Context context = getActivity();
        // getActivity is null once the fragment is detached, for example when the posted run comes
        // after the user has left; then nothing is written or shared.
        if (context == null) {
            return;
        }
        Bitmap bitmap = Utils.viewToBitmap(context, shareCard);
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "dua.png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            // The quality value 100 has no effect for PNG, which is lossless; the whole bitmap is
            // written before the stream is closed.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write stops here, so no chooser is offered for an empty or partial file.
            return;
        }

        // The authority must match a FileProvider declared with this package name and suffix,
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wrapping the intent in a chooser lists every app that accepts image/png on every share.
        startActivity(Intent.createChooser(intent, "\u099b\u09ac\u09bf \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"));
    }
}
