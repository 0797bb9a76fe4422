package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event;

/**
 * An empty class with no fields or methods.
 */
public class UnusedModelA {
}
