package app.quran.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.elrevio.duaofquran.R;

import java.io.File;

import app.download.DownloadManagerHelper;

/**
 * Downloads the hani_rifai recitation archive through DownloadManagerHelper, which unpacks it into
 * Music/hani_rifai.
 */
public class AyahAudioDownloader {
    public final Context context;
    public final String qari;
    public final int urlRes;

    public AyahAudioDownloader(Context context) {
        this(context, "hani_rifai", R.string.hani_rifai_audio_url);
    }

    AyahAudioDownloader(Context context, String qari, int urlRes) {
        this.context = context;
        this.qari = qari;
        this.urlRes = urlRes;
    }

    public void start() {
        DownloadManagerHelper downloadHelper = new DownloadManagerHelper(context);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(context.getString(urlRes)));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(true);
        request.setAllowedOverMetered(true);
        request.setTitle(context.getString(R.string.app_name));
        request.setDescription("আয়াতের অডিও ডাউনলোড হচ্ছে...");
        // The archive's name is the qari's folder, where DownloadManagerHelper unpacks it.
        request.setDestinationInExternalFilesDir(context,
                Environment.DIRECTORY_DOWNLOADS + File.separator, qari + ".zip");

        downloadHelper.downloadId = downloadHelper.downloadManager.enqueue(request);
        downloadHelper.trackDownload();
    }
}
