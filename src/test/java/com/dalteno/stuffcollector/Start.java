/*
 * Launches the app the way the launcher would and dumps what its first screen shows. The launcher
 * activity is looked up from the manifest's launch intent, so the code holds no fixed class. After
 * the activity is set up, idle lets background work settle. print then writes the visible texts to
 * standard output, and save draws the window into a PNG. Other tests call idle as well, after any
 * step that hands work to the use-case thread.
 */
package com.dalteno.stuffcollector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: Robolectric creates the manifest's Application, then this
 * starts the launcher activity, waits until the app is idle, prints what the screen shows and
 * saves it as target/screen.png. Run with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded by name, so whichever activity the manifest marks as launcher is the
        // one built.
        Class<? extends Activity> launcher =
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume, so its views are laid out.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + launcher.getSimpleName());
        print(root, "");
        save(root, new File("target/screen.png"));
        System.out.println("== screen saved as target/screen.png");
    }

    /** Waits for the use-case thread, then runs what it posted to the main looper. */
    public static void idle() {
        // Work that finishes on the use-case thread may post to the main looper, which may post
        // again; three rounds let such a chain up to three hops deep complete.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // A marker posted behind the queued work counts down once it runs.
            Core.getUseCaseProcessor().post("start: idle", done::countDown);
            try {
                // The result of await is ignored: after 10 seconds the loop goes on as if the work
                // had finished.
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // Runs every task now due on the main looper, including those the finished work
            // posted.
            shadowOf(getMainLooper()).idle();
        }
    }

    private static void print(View view, String indent) {
        // Hidden views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // A direct child of a RecyclerView is one list row, printed on one line.
        if (view.getParent() instanceof RecyclerView) {
            System.out.println(indent + "row: " + rowText(view).trim());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }

    private static String rowText(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        // Each row part ends in " | "; trim removes the final space, giving e.g. "row: Old Ale |
        // rating 4.0 |".
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        if (view instanceof RatingBar) return "rating " + ((RatingBar) view).getRating() + " | ";
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) text.append(rowText(group.getChildAt(i)));
        }
        return text.toString();
    }

    private static void save(View root, File file) throws Exception {
        // The root must already be laid out, because createBitmap rejects a width or height of 0;
        // at w360dp-h640dp and xhdpi it is about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
