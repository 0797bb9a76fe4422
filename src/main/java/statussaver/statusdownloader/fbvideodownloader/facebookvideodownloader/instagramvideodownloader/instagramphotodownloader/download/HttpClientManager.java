/*
 * Shares one OkHttpClient behind a lazily created singleton and sends every request
 * asynchronously, tagging it so cancel can find it later. Callbacks run on OkHttp's worker
 * threads, not the caller's.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

public class HttpClientManager {
    private static volatile HttpClientManager instance;
    /**
     * A single client means one dispatcher sees every tagged call that cancel searches.
     */
    private OkHttpClient client;

    /**
     * 网络请求
     * 执行断点续传
     */
    public void enqueueRange(String tag, String url, long downloadLen, long endPos, Callback callBack) {
        // The range is inclusive at both ends, e.g. 250-499 asks for 250 bytes; a server that
        // honours it answers 206.
        Request request = new Request.Builder()
                .header("RANGE", "bytes=" + downloadLen + "-" + endPos)
                .url(url)
                .tag(tag)
                .build();
        execute(request, callBack);
    }

    public void enqueue(String tag, String url, Callback callBack) {
        Request request = new Request.Builder()
                .url(url)
                .tag(tag)
                .build();
        execute(request, callBack);
    }


    /**
     * 取消请求
     */
    public void cancel(String tag) {
        // Checks queued as well as running calls, since a tag's requests can be in either list
        // when pause arrives.
        if (client == null || tag == null) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    private void execute(Request request, Callback callBack) {
        // enqueue returns at once; the result arrives through callBack's onResponse or onFailure.
        client.newCall(request).enqueue(callBack);
    }

    /**
     * 配置httpClient
     */
    public HttpClientManager() {

        // HTTP/1.1 only, with 60 second timeouts.
        client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Double-checked creation on the volatile field yields one shared instance.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }
}
