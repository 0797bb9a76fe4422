package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.opener;

import android.Manifest;

/**
 * The storage permissions the app reads statuses and writes downloads with: PERMISSIONS for the
 * permission splash, REQUIRED for MainActivity.
 */
public class PermissionNames {

    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static final String[] REQUIRED = PERMISSIONS;
}
