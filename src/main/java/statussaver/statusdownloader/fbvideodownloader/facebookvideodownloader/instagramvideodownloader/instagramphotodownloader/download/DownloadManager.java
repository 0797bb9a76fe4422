/*
 * Keeps one process-wide registry of download tasks keyed by caller-chosen tags, and forwards
 * start, pause, cancel and listener changes to the task under each tag, ignoring tags it does not
 * hold. A task must be registered with addTask before start does anything for its tag. Static
 * helpers derive a default save directory and a file name from a URL when the caller gives none.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {
    private static DownloadManager instance;
    public static String savePath;
    /**
     * Tasks are never removed here, so a reused tag keeps its old task.
     */
    private Map<String, DownloadTask> tasks = new HashMap<>();

    public void start(String... tags) {
        for (String tag : tags) {
            if (this.tasks.containsKey(tag)) {
                this.tasks.get(tag).start(tag);
            }
        }
    }

    public static String getFileName(String url) {
        int indexOf = url.indexOf("?");
        if (indexOf > 0) {
            url = url.substring(0, indexOf);
        }
        if (url.lastIndexOf("/") == url.length() - 1) {
            url = url.substring(0, url.lastIndexOf("/"));
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Returns the text after the last dot, e.g. "a.b.mp4" gives "mp4"; with no dot, or a dot only
     * at index 0, it returns a fixed placeholder string.
     */
    public static String getFileExtension(String fileName) {
        int lastIndexOf = fileName.lastIndexOf(".");
        if (lastIndexOf > 0) {
            fileName = fileName.substring(lastIndexOf + 1, fileName.length());
        } else {
            fileName = "未知";
        }
        return fileName;
    }

    public void pause(String... tags) {
        for (String tag : tags) {
            if (this.tasks.containsKey(tag)) {
                this.tasks.get(tag).pause(tag);
            }
        }
    }

    public void cancel(String... tags) {
        for (String tag : tags) {
            if (this.tasks.containsKey(tag)) {
                this.tasks.get(tag).cancel();
            }
        }
    }

    public void detachListener(String tag) {
        DownloadTask downloadTask = this.tasks.get(tag);
        if (downloadTask != null) {
            downloadTask.setListener(null);
        }
    }

    /**
     * Built once from external storage plus a StatusSaver folder and ends with a separator; a
     * non-empty value assigned to savePath beforehand is returned unchanged.
     */
    public static String getSavePath() {
        if (TextUtils.isEmpty(savePath)) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append(File.separator);
            sb.append("StatusSaver");
            sb.append(File.separator);
            savePath = sb.toString();
        }
        return savePath;
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * The result is the state of the last listed tag that exists, not of any of them: tags a
     * (downloading) then b (idle) give false.
     */
    public boolean isDownloading(String... tags) {
        boolean downloading = false;
        for (String tag : tags) {
            if (this.tasks.containsKey(tag)) {
                downloading = this.tasks.get(tag).isDownloading();
            }
        }
        return downloading;
    }

    /**
     * For a tag already present only the listener is swapped and the other arguments are ignored;
     * otherwise an empty directory or fileName falls back to getSavePath or getFileName.
     * Registering does not start the download.
     */
    public void addTask(String tag, String url, String directory, String fileName, DownloadListener downloadListener) {
        if (this.tasks.containsKey(tag)) {
            this.tasks.get(tag).setListener(downloadListener);
            return;
        }
        if (TextUtils.isEmpty(directory)) {
            directory = getSavePath();
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = getFileName(url);
        }
        this.tasks.put(tag, new DownloadTask(new DownloadInfo(url, directory, fileName), downloadListener));
    }
}
