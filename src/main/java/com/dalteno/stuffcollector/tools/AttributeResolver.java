/*
 * Resolves a theme attribute against the context's theme, following references (resolveRefs is
 * true), and returns the resource id it ends at, such as a drawable.
 */
package com.dalteno.stuffcollector.tools;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.NonNull;

public class AttributeResolver {

    public static int drawable(@NonNull Context context, int attribute) {
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(attribute, outValue, true);
        return outValue.resourceId;
    }
}
