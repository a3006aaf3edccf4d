/*
 * Worker-thread service that downloads the file at the intent's data URL into a cache directory
 * while showing a progress notification. When the download succeeds it opens the file with the
 * package installer; when it fails it turns the notification into a retry. onHandleIntent sets the
 * fields downloadUrl, notificationManager, notificationBuilder and contentIntent, which
 * updateProgress and showDownloadResult read. Those two methods therefore work only after
 * onHandleIntent has set the fields. A null File is the failure signal all the way from the
 * download to the final notification.
 */
package com.privinia.client.bjxq.update;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import androidx.core.app.NotificationCompat;

import com.privinia.client.xins.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends IntentService {
    public String downloadUrl;
    public NotificationManager notificationManager;
    /**
     * Every notify call uses this one id, so each update replaces the same notification.
     */
    public int notificationId = 1;
    public NotificationCompat.Builder notificationBuilder;

    public PendingIntent contentIntent;

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * The maximum is fixed at 100, so the value passed in must be a percentage.
     */
    public final void updateProgress(int progress) {
        notificationBuilder.setProgress(100, progress, false);
        notificationBuilder.setContentText(getString(R.string.updating) + " " + progress + "%");
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onHandleIntent(Intent intent) {
        downloadUrl = intent.getDataString();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android O onward, and the channel id "0" must match the
        // id passed to the builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("0",
                    getString(R.string.notification_channel_name_update),
                    NotificationManager.IMPORTANCE_LOW);
            channel.setShowBadge(false);
            notificationManager.createNotificationChannel(channel);
        }
        // An empty Intent serves as the tap action until showDownloadResult replaces it.
        contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
        notificationBuilder = new NotificationCompat.Builder(this, "0");

        notificationBuilder.setContentTitle(getString(com.geetest.sdk.R.string.app_name));
        notificationBuilder.setContentText(getString(R.string.updating));
        notificationBuilder.setContentIntent(contentIntent);
        notificationBuilder.setSmallIcon(R.drawable.mipush_small_notification);
        notificationBuilder.setColor(getResources().getColor(R.color.product_color));
        // While ongoing, the notification cannot be swiped away during the download.
        notificationBuilder.setOngoing(true);
        notificationManager.notify(notificationId, notificationBuilder.build());

        File downloadedFile = null;
        {
            int bytesRead;
            byte[] buffer = new byte[8192];

            InputStream input = null;
            FileOutputStream output = null;
            try {
                downloadedFile = getDownloadFile(this, downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) new URL(downloadUrl).openConnection();

                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                // getContentLength returns -1 when the size is unknown; the percentage then stays
                // negative and no progress update is posted. A length of 0 makes the long division
                // throw ArithmeticException, which ends in the catch as a failed download.
                int fileSize = connection.getContentLength();
                // Only a 404 is rejected here; other error statuses make getInputStream throw an
                // IOException, which reaches the same catch.
                if (connection.getResponseCode() == 404) {
                    throw new Exception("fail!");
                }
                input = connection.getInputStream();
                output = new FileOutputStream(downloadedFile, false);
                int total = 0, progress = 0;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                    total += bytesRead;
                    // Multiplying by 100L keeps total*100 in long range for large files; for
                    // example 4096 of 81920 bytes gives 409600 / 81920 = 5 percent.
                    int currentProgress = (int) (total * 100L / fileSize);
                    // The notification is updated only when the whole percentage rises, which
                    // gives at most about 100 updates.
                    if (progress < currentProgress) {
                        progress = currentProgress;
                        Log.d("UpdateService", "update: " + progress + "%");
                        updateProgress(progress);
                    }
                }
            } catch (Exception e) {
                // Any exception here, including the 404 one, clears the file so showDownloadResult
                // reports failure.
                downloadedFile = null;
                Log.d("UpdateService", "download err===> ");
                e.printStackTrace();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    // If closing a stream fails, the download also counts as failed.
                    downloadedFile = null;
                    ignored.printStackTrace();
                }
            }
        }
        try {
            // chmod 644 makes the file world-readable; the process is started but its exit is not
            // waited for.
            if (downloadedFile != null) {// 改变文件权限
                @SuppressWarnings("unused")
                java.lang.Process p = new ProcessBuilder("chmod", "644", downloadedFile.getAbsolutePath()).start();
            }
            // 短暂等待后再安装
            Thread.sleep(500);
            // This also runs when the file is null, which produces the failure notification.
            showDownloadResult(downloadedFile);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 外部存储可用时使用外部缓存目录，否则使用App私有缓存目录
    public final File getDownloadFile(Context context, String downloadUrl) throws IOException {
        // The file name is everything after the last '/', so ".../pkg/app.apk" becomes "app.apk",
        // and a query string stays part of the name.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf('/') + 1);
        File downloadCache;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            downloadCache = new File(context.getExternalCacheDir(), fileName);
        } else {
            downloadCache = new File(context.getCacheDir(), fileName);
            @SuppressWarnings("unused")
            java.lang.Process p = new ProcessBuilder("chmod", "644", downloadCache.getAbsolutePath()).start();
        }
        return downloadCache;
    }

    public final void showDownloadResult(File downloadCache) {
        if (downloadCache != null) {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N onward a file URI cannot be handed to another app, so a content
                // URI comes from the FileProvider whose authority is the package name plus
                // ".fileprovider".
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", downloadCache);
            } else {
                uri = Uri.fromFile(downloadCache);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The read grant lets the installer open the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // NEW_TASK is needed to start an activity from a Service context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");

            contentIntent = PendingIntent.getActivity(this, 0, intent , 0);
            notificationBuilder.setContentText(getString(R.string.update_success));
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);
            startActivity(intent);
        } else {
            // On failure, tapping the notification restarts this service with the same URL, which
            // retries the download.
            Intent updateIntent = new Intent(this, UpdateService.class);
            updateIntent.setData(Uri.parse(downloadUrl));
            contentIntent = PendingIntent.getService(this, 0, updateIntent , 0);
            notificationBuilder.setContentText(getString(R.string.update_failed));
            notificationBuilder.setProgress(0, 0, false);
            notificationBuilder.setContentIntent(contentIntent);
            notificationBuilder.setOngoing(false);
            notificationBuilder.setAutoCancel(true);
        }
        // A single notify publishes whichever final state was built above, replacing the progress
        // notification.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
