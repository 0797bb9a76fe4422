/*
 * Starts PhotoPreviewActivity for one image, passing its path under the extra key "item". The
 * second variant also passes a local path under "local".
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener;

import android.app.Activity;
import android.content.Intent;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity.PhotoPreviewActivity;

public class PhotoPreviewLauncher {

    public static void openPreview(Activity activity, String item) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("item", item);
        activity.startActivity(intent);
    }


    /**
     * Both launchers use the same "item" key, so the preview screen reads that extra either way.
     * Only this variant sets "local".
     */
    public static void openPreviewWithLocal(Activity activity, String item, String localPath) {
        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("local", localPath);
        activity.startActivity(intent);
    }

}
