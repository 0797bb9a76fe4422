/*
 * Serializable record of one downloadable media entry: url, display name, size, media type, source
 * and an optional cover. The constructor leaves size and cover null until they are assigned, and
 * toString omits sourcesType.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event;

import java.io.Serializable;

public class DownloadBean implements Serializable {
    public String url;
    public String name;
    public String size;
    public int type;//1:video  2:image
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * These reuse the values 1 and 2 from TYPE_VIDEO and TYPE_PICTURE, but they belong to
     * sourcesType, not type.
     */
    public static final int TYPE_FACEBOOK = 1;
    public static final int TYPE_INS = 2;

    public int sourcesType;
    public String cover;

    @Override
    public String toString() {
        return "DownloadBean{" +
                "url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", size='" + size + '\'' +
                ", type=" + type +
                ", cover='" + cover + '\'' +
                '}';
    }

    public DownloadBean(String url, String name, int type, int sourcesType) {
        this.url = url;
        this.name = name;
        this.type = type;
        this.sourcesType = sourcesType;
    }
}
