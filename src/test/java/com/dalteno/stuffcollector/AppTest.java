package com.dalteno.stuffcollector;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteno.stuffcollector.ui.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Base of the app's tests, with what they do on the screens as a user would. Each test is a new
 * process: AndroidX keeps its view model factory (which holds the Application) and FileProvider's
 * roots (which hold the app's dirs) in statics, so those of an earlier test are dropped first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void forgetEarlierProcess() throws Exception {
        for (Field field : new Field[]{
                ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance"),
                FileProvider.class.getDeclaredField("sCache")}) {
            field.setAccessible(true);
            // The field declared as HashMap gets a new empty map, since it must stay usable. The
            // other field is set to null so it is built again for this test's Application.
            field.set(null, field.getType() == HashMap.class ? new HashMap<>() : null);
        }
    }

    /** The rows of a list screen, laid out on a phone-sized area, each as its shown name. */
    public static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        // RecyclerView only adds child views once measured and laid out. The 720 x 4000 px area
        // fits every row these tests create; rows below 4000 px would not be bound and would be
        // missing here.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    public static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) names.add(text(row, R.id.name));
        return names;
    }

    public static String text(View parent, int id) {
        // Throws NullPointerException if no view has the id, and ClassCastException if the view is
        // not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches from the decor view, so views anywhere in the window are found.
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps an item of the screen's own toolbar menu. */
    public static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        Start.idle();
    }

    public static AlertDialog dialog() {
        // The latest dialog shown in this process. The cast throws if it is not an AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static void pick(int position) {
        // The position doubles as the item id, and no row view is passed, so the click listener
        // gets null for the view.
        dialog().getListView().performItemClick(null, position, position);
    }

    public static void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.idle();
    }

    /** A real JPEG, red on its left half and blue on its right. */
    public static void jpeg(OutputStream out, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            // Columns left of width / 2 are red. For width 7 that is columns 0 to 2, so the odd
            // extra column is blue.
            for (int y = 0; y < height; y++) image.setRGB(x, y, x < width / 2 ? 0xff0000 : 0x0000ff);
        }
        ImageIO.write(image, "jpeg", out);
        // The stream is closed here, so callers hand over a new one and must not write to it
        // afterwards.
        out.close();
    }
}
