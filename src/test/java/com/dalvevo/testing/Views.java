/*
 * Searches a view tree depth-first, checking each view before its children, for the first view of
 * a type, optionally also matching its shown text, so tests can reach views that have no ids.
 */
package com.dalvevo.testing;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views the code built without ids. */
public class Views {

    /** The view under root showing the text, or null. */
    public static TextView withText(View root, String text) {
        return find(root, TextView.class, text);
    }

    /** The first view under root of the type (showing the text, unless text is null), or null. */
    public static <T extends View> T find(View root, Class<T> type, String text) {
        // The cast to TextView happens only when text is non-null; with a null text any view type
        // matches on its type alone.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children are tried in index order and the first hit returns at once, so a match
                // in an earlier subtree wins over a later one.
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
