/*
 * Downloads one file in four byte-range segments in parallel and turns callbacks from OkHttp
 * worker threads into Handler messages, so the listener hears about progress, pause, cancel, error
 * and success on the Handler's thread. start first fetches the file without a range to learn its
 * length, presizes a .tmp file, then issues one range request per segment. Each segment writes its
 * bytes into the .tmp file and records its position in its own .cache file, so a later start
 * resumes where it stopped. Counters collect per-segment reports and act on a group result only
 * when four have arrived.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

import android.os.Handler;
import android.os.Message;

import com.common.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util.FileSizeFormatter;

public class DownloadTask extends Handler {
    /**
     * Set by cancel and read by segment loops on OkHttp threads, which then delete their cache
     * file and report message 4.
     */
    private volatile boolean cancelRequested;
    /**
     * True from start until a reset; callbacks arriving while it is false are dropped, and start
     * returns early while it is true.
     */
    private volatile boolean downloading = false;
    /**
     * Set only when the length is unknown and the body went straight to the final file, so message
     * 2 skips the rename.
     */
    private boolean finished = false;
    /**
     * finishCount, pauseCount and retryCount count segment reports of success, pause and cancel;
     * start zeroes the first two.
     */
    private AtomicInteger finishCount = new AtomicInteger(0);
    private DownloadInfo info;
    private HttpClientManager httpManager;
    private DownloadListener listener;
    private File[] segmentFiles;
    /**
     * Bytes done per segment, measured from that segment's start offset and summed for overall
     * progress.
     */
    private long[] segmentProgress;
    private AtomicInteger pauseCount = new AtomicInteger(0);
    private AtomicInteger retryCount = new AtomicInteger(0);
    private volatile boolean stopRequested;
    private long totalLength;
    private File tempFile;

    /**
     * 下载任务
     */
    DownloadTask(DownloadInfo downloadInfo, DownloadListener downloadListener) {
        this.info = downloadInfo;
        this.listener = downloadListener;
        // One slot per segment; the count 4 is also fixed in start, the counters and
        // handleMessage.
        this.segmentProgress = new long[4];
        this.segmentFiles = new File[4];
        this.httpManager = HttpClientManager.getInstance();
    }

    @Override
    public void handleMessage(Message message) {
        // Runs on the Looper the Handler bound to when constructed; with no listener every message
        // is dropped, including the final rename on success.
        DownloadListener downloadListener = this.listener;
        if (downloadListener == null) {
            return;
        }
        // Codes: 1 progress, 2 segment done, 3 segment paused, 4 segment cancelled, 5 error, 6
        // start.
        switch (message.what) {
            case 1:
                long downloaded = 0;
                for (long segment : this.segmentProgress) {
                    downloaded += segment;
                }
                this.listener.onSegmentProgress(this.segmentProgress, this.totalLength / 4L);
                // E.g. totalLength 1000 with segments at 250, 250, 100 and 0 gives 600 bytes and
                // 0.6.
                this.listener.onProgress(((float) downloaded) / this.totalLength, downloaded, this.totalLength);
                return;
            case 2:
                if (!this.finished) {
                    // wait until all four segments have reported completion
                    if (shouldAbort(this.finishCount)) {
                        return;
                    }
                    // Reached on the fourth completion report only; the .tmp file then takes the
                    // final name and the segment caches are removed.
                    this.tempFile.renameTo(new File(this.info.getDirectory(), this.info.getFileName()));
                    resetFlags();
                    deleteFiles(this.segmentFiles);
                }
                this.listener.onSuccess();
                return;
            case 3:
                resetFlags();
                // Flags reset on every pause report, but the listener hears onPause only once all
                // four segments have reported, those that finished before the pause included.
                if ((this.pauseCount.incrementAndGet() + this.finishCount.get()) % 4 != 0) {
                    return;
                }
                // E.g. one segment already finished and three paused: 3 + 1 = 4, so onPause fires
                // on the third pause report.
                this.listener.onPause();
                return;
            case 4:
                // Each cancelled segment reports once; only the fourth report clears progress and
                // tells the listener to restart.
                if (shouldAbort(this.retryCount)) {
                    return;
                }
                resetFlags();
                this.segmentProgress = new long[4];
                this.listener.onRestart();
                return;
            case 5:
                // Each segment reports its own failure, so one start can produce several onError
                // calls.
                downloadListener.onError(message.obj + "");
                resetFlags();
                return;
            case 6:
                this.listener.onStart();
                return;
            default:
                return;
        }
    }

    /**
     * 开始下载
     */
    public synchronized void start(String tag) {
        //1.获取文件大小
        LogUtils.log("start: " + downloading + "\t" + info.getUrl());
        // A second start while running is ignored; the counters below restart at zero for the new
        // round.
        if (downloading) return;
        downloading = true;
        finishCount.set(0);
        pauseCount.set(0);
        // This request has no Range header and serves to learn the content length; its body is
        // closed unread when that length is positive.
        httpManager.enqueue(tag, info.getUrl(), new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtils.log("start: " + response.code() + "\t isDownloading:" + downloading + "\t" + info.getUrl());
                if (!downloading) return;//防止没有取消的请求调用 handleMessage
                //请求成功,获取数据
                if (response.code() != 200 || !downloading) {
                    // A status other than 200 reports the response body text as the error.
                    notifyError(response.body().string());
                    closeQuietly(response.body());
                    return;
                }
                //2.计算各段的开始/结束位置
                totalLength = response.body().contentLength();
                // OkHttp gives -1 when no length is sent, which takes the single-stream branch
                // below.
                if (totalLength > 0) {
                    closeQuietly(response.body());
                    //3.建立一个与下载文件同样大小的本地文件
                    tempFile = new File(info.getDirectory(), info.getFileName() + ".tmp");
                    if (!tempFile.getParentFile().exists()) {
                        tempFile.getParentFile().mkdirs();
                    }
                    RandomAccessFile accessFile = new RandomAccessFile(tempFile, "rw");
                    // Presizing lets the four segments write at their own offsets through separate
                    // handles.
                    accessFile.setLength(totalLength);
                    accessFile.close();
                    long sliceSize = totalLength / 4;
                    for (int i = 0; i < 4; i++) {
                        // 3.开始下载
                        long start = i * sliceSize;
                        // The last segment takes the remainder: totalLength 1003 gives slice 250
                        // and ranges 0-249, 250-499, 500-749 and 750-1002.
                        long end = (i == 3) ? totalLength - 1 : start + sliceSize - 1;
                        downloadSegment(tag, start, end, i);
                    }
                } else {
                    // Set before message 2 so handleMessage reports success without counting four
                    // segments or renaming.
                    finished = true;
                    // Writes straight to the final name with no .tmp file; the parts are joined
                    // without a separator, relying on directory ending in one as getSavePath's
                    // value does.
                    String fileName = info.getDirectory() + info.getFileName();

                    FileSizeFormatter.saveToFile(response.body().byteStream(), fileName);
                    closeQuietly(response.body());
                    sendEmptyMessage(2);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                notifyError(e.getMessage() + "");
                LogUtils.log("start:Exception " + e.getMessage() + "\n" + info.getUrl());
            }
        });
    }

    /**
     * Posts message 5 carrying msg, which handleMessage passes to onError on the Handler's thread.
     */
    public void notifyError(String msg) {
        Message message = new Message();
        message.what = 5;
        message.obj = msg;
        sendMessage(message);
    }

    /**
     * 通过Java多线程中的分段下载功能   执行断点续传
     *
     * @throws IOException
     */
    private void downloadSegment(String tag, final long startPos, final long endPos, final int threadId) throws IOException {
        // The cache name depends only on segment index and file name, so a later start for the
        // same file finds the positions saved last time.
        final File tempPartFile = segmentFile(threadId, info.getDirectory(), info.getFileName());
        if (!tempPartFile.getParentFile().exists()) {
            tempPartFile.getParentFile().mkdirs();
        }
        segmentFiles[threadId] = tempPartFile;
        final RandomAccessFile threadfile = new RandomAccessFile(tempPartFile, "rwd");
        long downloadLen;
        if (tempPartFile.exists()) {
            // Opening with rwd creates an empty file when none exists; readLine then returns null,
            // parseInt throws NumberFormatException, and the segment starts from startPos.
            String startPosContent = threadfile.readLine();
            try {
                // The saved value is the absolute offset of the next byte to fetch, e.g. 300 for
                // segment 1 starting at 250 with 50 bytes written.
                downloadLen = Integer.parseInt(startPosContent);
            } catch (NumberFormatException e) {
                downloadLen = startPos;
                e.printStackTrace();
            }
        } else {
            downloadLen = startPos;
        }
        // An offset past endPos means this segment finished earlier, so the else branch counts it
        // done without a request.
        if (downloadLen <= endPos) {
            final long resumeOffset = downloadLen;
            // 4.从指定位置开始网络请求
            httpManager.enqueueRange(tag, info.getUrl(), downloadLen, endPos, new okhttp3.Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtils.log("download: " + response.code() + "\t isDownloading:" + downloading + "\t" + info.getUrl());
                    if (!downloading) {//防止没有取消的请求调用 handleMessage
                        closeQuietly(threadfile, response.body());
                        return;
                    }
                    // Any status other than 206 partial content is reported as an error.
                    if (response.code() != 206) {
                        notifyError(response.code() + "");
                        closeQuietly(threadfile, response.body());
                        return;
                    }
                    //5.保存数据到本地的临时文件中
                    InputStream in = response.body().byteStream();
                    // A separate handle per segment on the shared .tmp file, positioned at the
                    // resume offset so segments write only inside their own range.
                    final RandomAccessFile tempFileRAF = new RandomAccessFile(tempFile, "rw");
                    //文件的定位请求,跳转到指定位置
                    tempFileRAF.seek(resumeOffset);
                    byte[] buffer = new byte[4096];
                    int length;
                    int segmentSize = 0;
                    try {
                        while ((length = in.read(buffer)) > 0) {
                            // Flags are checked once per chunk of up to 4096 bytes, after each
                            // read returns data.
                            if (cancelRequested) {
                                closeQuietly(threadfile, tempFileRAF, in, response.body());
                                // Deleting this segment's saved position makes the next start
                                // fetch it from the beginning.
                                deleteFiles(tempPartFile);
                                sendEmptyMessage(4);
                                return;
                            }
                            if (stopRequested) {
                                closeQuietly(threadfile, tempFileRAF, in, response.body());
                                sendEmptyMessage(3);
                                return;
                            }
                            tempFileRAF.write(buffer, 0, length);
                            segmentSize += length;
                            long currentPosition = resumeOffset + segmentSize;
                            //保存本次下载的位置 如果断点续传 使用此位置 进行下一次下载
                            threadfile.seek(0);
                            String positionStr = currentPosition + "";
                            threadfile.write(positionStr.getBytes("UTF-8"));
                            // E.g. segment 1 starting at 250 and now at position 400 records 150.
                            segmentProgress[threadId] = currentPosition - startPos;

                            //发送进度更新消息
                            sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        closeQuietly(threadfile, tempFileRAF, in, response.body());
                        // pause cancels the running call; an exception thrown while stopRequested
                        // is set is reported as a pause, not an error.
                        if (stopRequested) {
                            sendEmptyMessage(3);
                        } else {
                            notifyError(e.getMessage() + "");
                        }
                        LogUtils.log("start:Exception " + e.getMessage() + "\n" + info.getUrl());
                        e.printStackTrace();
                        return;
                    }
                    closeQuietly(threadfile, tempFileRAF, in, response.body());
                    // The stream ended normally; this is one of the four completion reports.
                    sendEmptyMessage(2);
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    closeQuietly(threadfile);
                    // A call cancelled by pause before any response arrived is reported as a
                    // pause.
                    if (call.isCanceled()) {
                        sendEmptyMessage(3);
                    } else {
                        notifyError(e.getMessage() + "");
                    }
                    LogUtils.log("start:Exception " + e.getMessage() + "\n" + info.getUrl());
                }
            });
        } else {
            // E.g. saved offset 500 with startPos 250 records 250 bytes for this finished segment.
            segmentProgress[threadId] = downloadLen - startPos;
            sendEmptyMessage(2);
        }
    }

    /**
     * Builds directory/.cache/thread<i>_<fileName>.cache, e.g. thread2_a.mp4.cache for segment 2
     * of a.mp4.
     */
    public static File segmentFile(int threadId, String directory, String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append("thread");
        sb.append(threadId);
        sb.append("_");
        sb.append(fileName);
        sb.append(".cache");
        return new File(directory + "/.cache", sb.toString());
    }

    /**
     * Closes the non-null arguments in order and prints, rather than throws, an IOException;
     * nulling the entries clears only the varargs array.
     */
    private void closeQuietly(Closeable... closeables) {
        int length = closeables.length;
        try {
            for (int i = 0; i < length; i++) {
                if (closeables[i] != null) {
                    closeables[i].close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            for (int i = 0; i < length; i++) {
                closeables[i] = null;
            }
        }
    }

    private void deleteFiles(File... files) {
        for (File file : files) {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * stopRequested stops read loops already running, clearing downloading makes late callbacks be
     * ignored, and every queued or running call with this tag is cancelled.
     */
    public void pause(String tag) {
        stopRequested = true;
        downloading = false;

        HttpClientManager.getInstance().cancel(tag);
    }

    /**
     * Does not cancel HTTP calls; running segments see cancelRequested at their next chunk and
     * report message 4. When nothing is downloading, no segment will report, so the caches are
     * removed and onRestart is called here directly.
     */
    public void cancel() {
        cancelRequested = true;
        // tempFile stays null until a length request has succeeded, and deleteFiles skips null.
        deleteFiles(tempFile);
        if (!downloading && listener != null) {
            deleteFiles(segmentFiles);
            resetFlags();
            listener.onRestart();
        }
    }

    /**
     * Leaves counters and segment progress untouched.
     */
    private void resetFlags() {
        stopRequested = false;
        cancelRequested = false;
        downloading = false;
    }

    /**
     * True except on every fourth increment: counts 1, 2 and 3 give true, 4 gives false.
     */
    private boolean shouldAbort(AtomicInteger counter) {
        return counter.incrementAndGet() % 4 != 0;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * Null detaches the listener, and handleMessage then drops all messages.
     */
    public void setListener(DownloadListener downloadListener) {
        this.listener = downloadListener;
    }
}
