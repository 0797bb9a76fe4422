/*
 * Bound service that runs in the foreground so downloads keep going in the background, and hands
 * callers a binder whose enqueue registers a task with the shared DownloadManager. onBind fetches
 * the manager, so the binder works only after binding. enqueue passes a null directory so the
 * default save path applies, and it does not start the task.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.App;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.MainActivity;

public class DownloadService extends Service {
    private DownloadBinder binder = new DownloadBinder();
    DownloadManager downloadManager;
    String channelId = "StatusSaver";

    public class DownloadBinder extends Binder {
        /**
         * Only registers the tag or replaces its listener; the caller starts it through
         * DownloadManager.start.
         */
        public void enqueue(String tag, String url, String fileName, DownloadListener downloadListener) {
            DownloadService.this.downloadManager.addTask(tag, url, null, fileName, downloadListener);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        this.downloadManager = DownloadManager.getInstance();
        return this.binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel; the channel id must equal channelId for the
        // builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High-importance channel whose name is the app name followed by a fixed suffix.
            NotificationChannel notificationChannel = new NotificationChannel("StatusSaver", getResources().getString(R.string.app_name) + "正在后台运行...", NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(), this.channelId);
            // Foreground id 1 with a bare notification on the channel above; the pre-O branch
            // below uses the same id.
            startForeground(1, builder.build());
            return;
        }
        // Progress 0 makes buildNotification show only the title, with no percentage or bar.
        startForeground(1, buildNotification(getResources().getString(R.string.app_name) + getString(R.string.run), 0));
    }

    /**
     * Builds a notification that opens MainActivity when tapped; a progress above zero adds text
     * such as "42%" and a determinate bar out of 100.
     */
    private Notification buildNotification(String title, int progress) {
        PendingIntent activity = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setContentIntent(activity);
        builder.setContentTitle(title);
        if (progress > 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(progress);
            sb.append("%");
            builder.setContentText(sb.toString());
            builder.setProgress(100, progress, false);
        }
        return builder.build();
    }
}
