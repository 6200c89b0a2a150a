/*
 * Drives the photo features end to end: taking a camera photo or picking a file for a drink,
 * rotating it in the picture screen, saving, and checking the files in the external images
 * directory. installAppFor registers a fake app with the shadow package manager so the camera and
 * picker intents resolve. The test then plays that app by writing the picture and handing the
 * result back to the details screen with receiveResult. Start.idle follows each step that hands
 * work to the background. The last two tests call the crud controller and image repo directly to
 * check cleanup of replaced, deleted and stray files and the scaling rules.
 */
package com.dalteno.stuffcollector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.screens.BeerDetailsActivity;
import com.dalteno.stuffcollector.ui.screens.DrinkListActivity;
import com.dalteno.stuffcollector.ui.screens.PictureActivity;
import com.dalteno.stuffcollector.ui.screens.WineDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotosTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The directory where saved item pictures end up; the tests compare its listing and parent
     * paths against it.
     */
    private final File images = app.getExternalFilesDir("images");

    /** Another app of the host that answers the intent. */
    private void installAppFor(Intent intent) {
        // Without a ResolveInfo the shadow package manager finds no activity for the intent; this
        // adds exactly one.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Main";
        // The intent passed in is built with the same action, type and category the screens use,
        // so the lookup matches.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private static int[] size(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the bounds are read: decodeFile then returns no bitmap but fills outWidth and
        // outHeight, which stay -1 if the file is not a picture.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[]{options.outWidth, options.outHeight};
    }

    private File jpegFile(String name, int width, int height) throws Exception {
        // Written to the app's files directory, outside the images directory, so it acts as a
        // source picture and not a stored one.
        File file = new File(app.getFilesDir(), name);
        jpeg(new FileOutputStream(file), width, height);
        return file;
    }

    @Test
    public void cameraPhotoIsRotatedStoredAndShownInTheList() throws Exception {
        installAppFor(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        DrinkListActivity list = Robolectric.buildActivity(DrinkListActivity.class).setup().get();
        BeerDetailsActivity details = Robolectric.buildActivity(BeerDetailsActivity.class,
            BeerDetailsActivity.showNewItemIntent(app)).setup().get();
        Start.idle();
        type(details, R.id.value_name, "Photo beer");
        menu(details, R.id.option_picture);
        // In these tests choice 0 leads to the camera intent and choice 1 to the file picker.
        pick(0);
        ShadowActivity.IntentForResult camera = shadowOf(details).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // replaceAll drops the last path segment, the file name, so ".../images/x.jpeg" becomes
        // ".../images/" and only the provider prefix is compared.
        assertEquals("content://com.dalteno.stuffcollector.fileprovider/images/", output.toString().replaceAll("[^/]*$", ""));
        // Acts as the camera app by writing a 2000 by 1500 JPEG to the URI it was given.
        jpeg(app.getContentResolver().openOutputStream(output), 2000, 1500);
        // The result carries no data, since the photo was already written to the EXTRA_OUTPUT
        // location.
        shadowOf(details).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Start.idle();
        ImageView image = details.findViewById(R.id.image);
        assertEquals(View.VISIBLE, image.getVisibility());

        image.performClick();
        Intent edit = shadowOf(details).getNextStartedActivityForResult().intent;
        // Robolectric only records the started activity, so the test builds the picture screen
        // itself from the recorded intent.
        PictureActivity picture = Robolectric.buildActivity(PictureActivity.class, edit).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) picture.findViewById(R.id.photo_image)).getDrawable()).getBitmap();
        // The 2000 by 1500 photo is shown scaled so its long side is 1024: 1500 × 1024 / 2000 =
        // 768.
        assertEquals(Arrays.asList(1024, 768), Arrays.asList(shown.getWidth(), shown.getHeight()));
        shadowOf(picture).clickMenuItem(R.id.action_rotate_cw);
        shadowOf(picture).clickMenuItem(R.id.action_rotate_cw);
        // Clockwise twice and counter-clockwise once leaves one quarter turn clockwise, which
        // swaps 1024 by 768 into 768 by 1024.
        shadowOf(picture).clickMenuItem(R.id.action_rotate_ccw);
        picture.onBackPressed();
        // Hands the picture screen's result back to the details screen by hand, as Robolectric
        // does not link the two.
        shadowOf(details).receiveResult(edit, shadowOf(picture).getResultCode(), shadowOf(picture).getResultIntent());
        Start.idle();
        Bitmap rotated = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(Arrays.asList(768, 1024), Arrays.asList(rotated.getWidth(), rotated.getHeight()));

        menu(details, R.id.option_save);
        String path = Core.getStuffUi().getAllBeer().get().get(0).getImagePath();
        assertEquals(images, new File(path).getParentFile());
        assertTrue(Arrays.equals(new int[]{768, 1024}, size(new File(path))));
        File thumb = new File(path.replace(".jpeg", "-thumb.jpeg"));
        // The thumbnail keeps the ratio with a long side of 256: 768 × 256 / 1024 = 192.
        assertTrue(Arrays.equals(new int[]{192, 256}, size(thumb)));
        // The list screen was built before the save and shows the new thumbnail in its first row.
        Bitmap row = ((BitmapDrawable) ((ImageView) rows(list).get(0).findViewById(R.id.thumbnail)).getDrawable()).getBitmap();
        assertEquals(Arrays.asList(192, 256), Arrays.asList(row.getWidth(), row.getHeight()));
    }

    @Test
    public void pickedPictureIsStoredForAWine() throws Exception {
        installAppFor(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE));
        WineDetailsActivity details = Robolectric.buildActivity(WineDetailsActivity.class,
            WineDetailsActivity.showNewItemIntent(app)).setup().get();
        Start.idle();
        type(details, R.id.value_name, "Photo wine");
        menu(details, R.id.option_picture);
        pick(1);
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File gallery = jpegFile("gallery.jpg", 600, 400);
        // The picker's answer is a file URI in the result data, not an output extra as with the
        // camera.
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
        Start.idle();
        assertEquals(View.VISIBLE, details.findViewById(R.id.image).getVisibility());

        menu(details, R.id.option_save);
        File stored = new File(Core.getStuffUi().getAllWine().get().get(0).getImagePath());
        assertTrue(stored.getName().startsWith("wine-"));
        // A 600 by 400 picture is under the 1024 limit, so it is stored at its own size.
        assertTrue(Arrays.equals(new int[]{600, 400}, size(stored)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedFileThatIsNoPictureIsDropped() throws Exception {
        installAppFor(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE));
        WineDetailsActivity details = Robolectric.buildActivity(WineDetailsActivity.class,
            WineDetailsActivity.showNewItemIntent(app)).setup().get();
        Start.idle();
        menu(details, R.id.option_picture);
        pick(1);
        ShadowActivity.IntentForResult picker = shadowOf(details).getNextStartedActivityForResult();
        File notes = new File(app.getFilesDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("no picture".getBytes());
        }
        shadowOf(details).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        Start.idle();
        // No file from the rejected pick remains; the directory must exist here, since list()
        // returns null for a missing one.
        assertEquals(0, new File(app.getCacheDir(), "images").list().length);
        details.onBackPressed();
        // After the dropped pick, back finishes the screen directly.
        assertTrue(details.isFinishing());
    }

    @Test
    public void replacedDeletedAndStrayImagesAreRemoved() throws Exception {
        // The trailing argument is the source picture; the nulls leave the other fields empty.
        Core.getCrudController().createBeer("Pic", 1f, null, null, null, null, null, null, jpegFile("a.jpg", 100, 100));
        Start.idle();
        long id = Core.getStuffUi().getAllBeer().get().get(0).getId();
        File first = new File(Core.getStuffUi().getAllBeer().get().get(0).getImagePath());
        Core.getCrudController().editBeer(id, "Pic", 1f, null, null, null, null, null, null, jpegFile("b.jpg", 100, 100));
        Start.idle();
        File second = new File(Core.getStuffUi().getAllBeer().get().get(0).getImagePath());
        assertFalse(first.exists());
        assertTrue(second.exists());
        // Two files: the new image and its thumbnail, with the first image and its thumbnail
        // removed.
        assertEquals(2, images.list().length);

        File taken = new File(app.getCacheDir(), "images");
        assertTrue(taken.mkdirs());
        jpeg(new FileOutputStream(new File(taken, "taken.jpg")), 10, 10);
        // A file in the images directory that no item refers to.
        jpeg(new FileOutputStream(new File(images, "stray.jpeg")), 10, 10);
        // the app starts again, as after a restart of its process
        ((BeerCollectorApp) app).onCreate();
        Start.idle();
        assertEquals(new HashSet<>(Arrays.asList(second.getName(), second.getName().replace(".jpeg", "-thumb.jpeg"))),
            new HashSet<>(Arrays.asList(images.list())));
        assertEquals(0, taken.list().length);

        Core.getCrudController().deleteBeer(id);
        Start.idle();
        // Deleting the item removes its image and thumbnail.
        assertEquals(0, images.list().length);
    }

    @Test
    public void storedImagesAreTurnedUprightAndOnlyShrunk() throws Exception {
        File turned = jpegFile("turned.jpg", 2000, 1500);
        ExifInterface exif = new ExifInterface(turned.getPath());
        // The pixels stay 2000 by 1500 but the tag marks a quarter turn, so the stored copy is
        // turned to 1500 by 2000 and then shrunk to 768 by 1024.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        String upright = Core.getImageRepo().storeImageForItem("beer", 1, turned);
        assertTrue(Arrays.equals(new int[]{768, 1024}, size(new File(upright))));

        String small = Core.getImageRepo().storeImageForItem("beer", 2, jpegFile("small.jpg", 300, 200));
        // A picture already under the limit is not enlarged.
        assertTrue(Arrays.equals(new int[]{300, 200}, size(new File(small))));
        // The thumbnail's long side becomes 256, and 200 × 256 / 300 = 170.67 ends up as 170.
        assertTrue(Arrays.equals(new int[]{256, 170}, size(new File(small.replace(".jpeg", "-thumb.jpeg")))));
        assertNotNull(Core.getImageRepo().loadThumbnailOfImage(small));

        // A source file that does not exist yields a null path instead of an exception.
        assertNull(Core.getImageRepo().storeImageForItem("beer", 3, new File(app.getFilesDir(), "missing.jpg")));
    }
}
