/*
 * An Intent subclass that adds no extras, fields or behaviour.
 */
package com.galverex.commonlibrary.photopicker.intent;

import android.content.Intent;

public class PhotoPickerIntent extends Intent {
}
