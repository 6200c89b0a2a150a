/*
 * Binding adapter: an app:bitmapImage attribute in a layout sets the ImageView's bitmap from the
 * bound value.
 */
package com.dalteno.stuffcollector.tools;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

public class ViewBindings {

    @BindingAdapter({"app:bitmapImage"})
    public static void bindImage(ImageView view, Bitmap bitmap) {
        view.setImageBitmap(bitmap);
    }
}
