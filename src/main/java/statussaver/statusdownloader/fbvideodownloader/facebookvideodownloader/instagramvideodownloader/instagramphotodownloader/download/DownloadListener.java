/*
 * Receives a download's lifecycle events, which DownloadTask calls on its Handler's thread, with
 * overall and per-segment progress figures.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

public interface DownloadListener {
    void onError(String message);

    void onPause();

    void onProgress(float progress, long downloaded, long total);

    void onRestart();

    void onSegmentProgress(long[] segmentProgress, long segmentSize);

    void onStart();

    void onSuccess();
}
