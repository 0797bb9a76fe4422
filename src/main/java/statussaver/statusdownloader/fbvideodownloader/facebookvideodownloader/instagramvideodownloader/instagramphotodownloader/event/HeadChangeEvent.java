package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event;

/**
 * Posted to open the main screen's drawer.
 */
public class HeadChangeEvent {
}
