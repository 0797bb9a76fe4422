package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event;

/**
 * Posted to show the Facebook/Instagram downloads page.
 */
public class FbInsDownloadEvent {
}
