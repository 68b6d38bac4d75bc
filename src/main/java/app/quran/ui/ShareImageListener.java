/*
 * Shares the selected ayah as an image after closing the sheet. After 100 ms on the main thread it
 * checks storage permission through AyahAdapter2. When wordByWordEnabled is set, it writes
 * viewer.shareImage as a PNG to ayah.png in the app's external pictures directory and sends it
 * through a chooser via a FileProvider content URI. Otherwise it opens ShareAyahFragment in
 * viewer_container with the share title, Arabic and translation. Without permission, the
 * permission snackbar is shown.
 */
package app.quran.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.search.ShareAyahFragment;

import com.elrevio.duaofquran.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;

public class ShareImageListener implements View.OnClickListener {
    /**
     * Holds the share data, the context and the root view, and receives the imageUri and fragment
     * state this listener creates.
     */
    public final AyahAdapter2 viewer;
    public final BottomSheetDialog dialog;

    public ShareImageListener(AyahAdapter2 viewer, BottomSheetDialog dialog) {
        this.viewer = viewer;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AyahAdapter2.hasStoragePermission(viewer)) {
                    // wordByWordEnabled picks the branch: true shares the prepared bitmap
                    // directly, and false hands the texts to ShareAyahFragment instead.
                    if (viewer.wordByWordEnabled) {
                        Bitmap viewerScreenshot = viewer.shareImage;
                        String path = viewer.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath();
                        File dir = new File(path);
                        // The directory may not exist yet; mkdirs creates it with its parents, and
                        // the write below is attempted even when mkdirs returns false.
                        boolean isDirectoryCreated = dir.exists();
                        if (!isDirectoryCreated) {
                            isDirectoryCreated = dir.mkdirs();
                        }
                        if (isDirectoryCreated) {
                            Log.e("Constraints", "Directory already created.");
                        }
                        // Because the file name is fixed, each share overwrites the previous image
                        // file.
                        File file = new File(dir, "ayah.png");
                        // The stream is closed whether or not the write fails, and a failed write
                        // shares nothing.
                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                            // The quality value 90 has no effect for PNG, which is lossless.
                            viewerScreenshot.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                            outputStream.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        Log.i("chase", "filepath: " + file.getAbsolutePath());

                        // A content URI through the app's "<package>.provider" FileProvider; a
                        // file URI may not leave the app.
                        viewer.imageUri = FileProvider.getUriForFile(viewer.context,
                                viewer.context.getApplicationContext().getPackageName() + ".provider", file);
                        Intent intent = new Intent();

                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_STREAM, viewer.imageUri);
                        intent.setType("image/*");
                        // Lets the receiving app read the content URI without holding its own
                        // permission on this provider.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Permission is checked again just before launching; if it is gone, the
                        // snackbar is shown instead of the chooser.
                        if (AyahAdapter2.hasStoragePermission(viewer)) {
                            try {
                                viewer.context.startActivity(Intent.createChooser(intent, "\u099b\u09ac\u09bf \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09c1\u09a8"));
                            } catch (Exception exception) {
                                // Any failure to start the chooser shows a short snackbar on
                                // viewer.rootView in the app's snackbar colour.
                                Snackbar msg = Snackbar.make(viewer.rootView, "\u099b\u09ac\u09bf \u09b6\u09c7\u09df\u09be\u09b0 \u0995\u09b0\u09be\u09b0 \u09ae\u09a4 \u0995\u09cb\u09a8 \u0985\u09cd\u09af\u09be\u09aa \u09a8\u09c7\u0987!", Snackbar.LENGTH_SHORT);
                                msg.setAction("Action", null);
                                msg.getView().setBackgroundColor(ContextCompat.getColor(viewer.context, R.color.snackbarBackground));
                                msg.show();
                            }
                        } else {
                            AyahAdapter2.showStoragePermissionSnackbar(viewer);
                        }
                    } else {
                        // Argument keys map shareTitle to "title", shareArabic to "arabic" and
                        // shareTranslation to "translate".
                        Bundle args = new Bundle();
                        args.putString("title", viewer.shareTitle);
                        args.putString("arabic", viewer.shareArabic);
                        args.putString("translate", viewer.shareTranslation);
                        // The fragment and the transaction are stored on the viewer, so code that
                        // holds the viewer can reach them.
                        viewer.viewerFragment = new ShareAyahFragment();
                        FragmentManager fragmentManager = ((FragmentActivity) viewer.context).getSupportFragmentManager();
                        viewer.fragmentTransaction = fragmentManager.beginTransaction();
                        viewer.fragmentTransaction.replace(R.id.viewer_container, viewer.viewerFragment, null);
                        viewer.fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        viewer.fragmentTransaction.addToBackStack("VIEWER_FRAGMENT");
                        // The arguments are set after replace but before commit, which is still
                        // before the fragment is created.
                        viewer.viewerFragment.setArguments(args);
                        viewer.fragmentTransaction.commit();
                    }
                } else {
                    AyahAdapter2.showStoragePermissionSnackbar(viewer);
                }
            }
        }, 100);
    }
}
