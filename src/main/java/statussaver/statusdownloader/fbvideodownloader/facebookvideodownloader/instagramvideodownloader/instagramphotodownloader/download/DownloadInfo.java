/*
 * Holds the three values one download needs, fixed at construction: the source URL, the target
 * directory and the file name, which DownloadTask reads to build its requests and file paths.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download;

public class DownloadInfo {
    private String directory;
    private String fileName;
    private String url;

    public DownloadInfo(String url, String directory, String fileName) {
        this.url = url;
        this.directory = directory;
        this.fileName = fileName;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getUrl() {
        return this.url;
    }

    public String getDirectory() {
        return this.directory;
    }
}
