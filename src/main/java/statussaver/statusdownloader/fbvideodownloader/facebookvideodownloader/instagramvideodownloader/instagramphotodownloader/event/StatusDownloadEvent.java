package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event;

/**
 * Posted when a status was saved, to refresh the saved-status page.
 */
public class StatusDownloadEvent {
}
