/*
 * Flattens a view tree, checks the radio buttons whose tag or text matches a value, and shows
 * short toasts through the application context.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.App;

public class UiHelper {
    public static List<View> flattenViews(View view) {
        // Post-order: a group's leaves and nested groups come before the group itself. For root R
        // holding leaf A and group G with leaf B, the result is [A, B, G, R]; a plain view gives
        // [view].
        ArrayList arrayList = new ArrayList();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    arrayList.addAll(flattenViews(childAt));
                } else {
                    arrayList.add(childAt);
                }
            }
        }
        arrayList.add(view);
        return arrayList;
    }

    public static void checkRadioButton(View view, String value) {
        if (view != null) {
            List views = flattenViews(view);
            for (int i = 0; i < views.size(); i++) {
                if (views.get(i) instanceof RadioButton) {
                    RadioButton radioButton = (RadioButton) views.get(i);
                    // The tag is cast to String, so a RadioButton tag must be a String or null; a
                    // null tag falls back to the button's text.
                    String label = radioButton.getTag() != null ? (String) radioButton.getTag() : radioButton.getText() + "";
                    if (label.equals(value)) {
                        // Every matching button is checked, and none is unchecked here.
                        radioButton.setChecked(true);
                    }
                }
            }
        }
    }

    public static void showToast(String message) {
        // Uses the application context so it works without an Activity.
        Toast.makeText(App.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
