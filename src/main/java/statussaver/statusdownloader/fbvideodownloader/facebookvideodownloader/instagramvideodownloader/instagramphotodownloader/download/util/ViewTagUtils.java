/*
 * Builds a name-to-view map for a layout and writes values into views by their type.
 * collectTaggedViews keys each view by its tag or, when the tag is absent or a marker, by the name
 * ResourceNames gives its id. bindValue sets a CheckBox, RadioGroup, TextView, ProgressBar or a
 * group of check boxes from one value, finding the boxes with flattenViewsWithId.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.util;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.download.ui.ResourceNames;

public class ViewTagUtils {
    @SuppressLint("ResourceType")
    public static Map<String, View> collectTaggedViews(View view) {
        // LinkedHashMap keeps first-insertion order; a later view under an equal key replaces the
        // earlier value without moving it.
        Map<String, View> map = new LinkedHashMap();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            Object tag = viewGroup.getTag();
            if (tag == null || !isValidTag(tag)) {
                int id = viewGroup.getId();
                // Only positive ids are used, so a view with View.NO_ID (-1) gets no entry.
                if (id > 0) {
                    map.put(ResourceNames.getIdName(id), viewGroup);
                }
            } else {
                map.put(tag.toString(), viewGroup);
            }
            // A RadioGroup is recorded but not descended into, so its buttons get no keys of their
            // own.
            if (!isRadioGroup(view)) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View childAt = viewGroup.getChildAt(i);
                    Object childTag = childAt.getTag();
                    if (childTag != null) {
                        map.put(childTag.toString(), childAt);
                    } else {
                        int childId = childAt.getId();
                        if (childId > 0) {
                            map.put(ResourceNames.getIdName(childId), childAt);
                        }
                    }
                    // The recursion adds the child's own entry again plus all its descendants, and
                    // for an equal key its put replaces the one just made.
                    map.putAll(collectTaggedViews(childAt));
                }
            }
        } else {
            Object tag = view.getTag();
            if (tag == null || !isValidTag(tag)) {
                int id = view.getId();
                if (id > 0) {
                    map.put(ResourceNames.getIdName(id), view);
                }
            } else {
                map.put(tag.toString(), view);
            }
        }
        return map;
    }

    // "not_null" and "necessary" are marker tags, not view keys
    private static boolean isValidTag(Object obj) {
        // Only tags equal to these two strings are markers; any other tag, including a non-String
        // one, counts as a key.
        return !obj.equals("not_null") && !obj.equals("necessary");
    }

    private static boolean isRadioGroup(View view) {
        return view instanceof RadioGroup;
    }

    /**
     * A CheckBox is checked when obj reads "true"; RadioGroup and the multi-select branch call
     * obj.toString(), so obj must be non-null there.
     */
    public static void bindValue(View view, Object obj) {
        // Order matters: CheckBox is a TextView subclass, so testing TextView first would set its
        // text instead of its checked state. A null obj gives an unchecked box and the text
        // "null".
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(Boolean.parseBoolean(obj + ""));
        } else if (view instanceof RadioGroup) {
            UiHelper.checkRadioButton((RadioGroup) view, obj.toString());
        } else if (view instanceof TextView) {
            ((TextView) view).setText("" + obj);
        } else if ((view instanceof ProgressBar) && FileUtils.isNumeric(obj + "")) {
            ((ProgressBar) view).setProgress(Integer.parseInt(obj + ""));
        } else if (view.getTag() == null || !isValidTag(view.getTag())) {
        } else {
            // This runs only for a view with a non-marker tag that matched no branch above. For
            // obj "a,c" and boxes tagged a, b and c, boxes a and c are checked; unlisted boxes and
            // boxes without a positive id are left alone.
            if ((view instanceof ViewGroup) && obj != null) {
                List<String> splitToList = FileUtils.splitToList(obj.toString().split(","));
                for (View next : flattenViewsWithId(view)) {
                    if (next instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) next;
                        String str = checkBox.getTag() != null ? checkBox.getTag() + "" : checkBox.getText() + "";
                        if (splitToList.contains(str)) {
                            checkBox.setChecked(true);
                            // Removing the matched value lets each value check at most one box.
                            splitToList.remove(str);
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ResourceType")
    public static List<View> flattenViewsWithId(View view) {
        // Pre-order, unlike UiHelper.flattenViews: a group is added before its children whatever
        // its id, while a leaf needs a positive id. For R holding A (id 5), B (no id) and group G
        // with C (id 7), the result is [R, A, G, C].
        ArrayList arrayList = new ArrayList();
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            arrayList.add(viewGroup);
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                if (childAt instanceof ViewGroup) {
                    arrayList.addAll(flattenViewsWithId(childAt));
                } else if (childAt.getId() > 0) {
                    arrayList.add(childAt);
                }
            }
        } else if (view.getId() > 0) {
            arrayList.add(view);
        }
        return arrayList;
    }
}
