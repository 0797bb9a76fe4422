/*
 * Holds a list of DownloadBean entries. The no-argument constructor leaves items null, so getItems
 * then returns null.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event;

import java.util.List;

public class DownloadList {

    private List<DownloadBean> items;

    public DownloadList(List<DownloadBean> items) {
        this.items = items;
    }

    public List<DownloadBean> getItems() {
        return items;
    }

    public DownloadList() {

    }
}
