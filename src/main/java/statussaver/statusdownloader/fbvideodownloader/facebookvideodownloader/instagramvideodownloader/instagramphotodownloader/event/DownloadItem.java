/*
 * List entry for StatusAdapter. getItemType returns the type fixed at construction, which selects
 * the video (1) or picture (2) row. marked stays false unless the five-argument constructor sets
 * it.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event;

public class DownloadItem implements com.chad.library.adapter.base.entity.MultiItemEntity {
    public String title;
    public String url;
    /**
     * Boxed and may be null, although sortByDateDesc calls compareTo on it.
     */
    public Long date;
    private int type;
    public boolean marked;

    @Override
    public int getItemType() {
        return type;
    }

    public DownloadItem(int type, String title, String url, Long date) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.date = date;
    }

    public DownloadItem(int type, String title, String url, Long date, boolean marked) {
        this.type = type;
        this.title = title;
        this.url = url;
        this.date = date;
        this.marked = marked;
    }

}
