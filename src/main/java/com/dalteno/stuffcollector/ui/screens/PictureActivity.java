/*
 * Shows the image named by the intent's data Uri and lets the user turn it in 90-degree steps from
 * the menu. On a back press a turned image is written to a new file from ImageBroker. The result
 * then carries the saved Uri as data and the broker's path in EXTRA_OUTPUT_FILE. If the image was
 * never turned or any save step fails, the result is RESULT_CANCELED. Callers build the launching
 * intent with open().
 */
package com.dalteno.stuffcollector.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.tools.ImageBroker;
import com.dalteno.stuffcollector.ui.R;

public class PictureActivity extends AppCompatActivity {
	public static final String EXTRA_OUTPUT_FILE = "file";
	public static final String ACTION_EDIT_PICTURE = "com.dalteno.beercollector.action.EDIT_PICTURE";

	private ImageBroker imageBroker;
	private ImageView photoView;

	private Uri imageUri;
	private Bitmap image;
	private boolean modified;

	public static Intent open(Context context, Uri imagePath) {
		Intent intent = new Intent(context, PictureActivity.class);
		intent.setData(imagePath);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_picture);
		photoView = findViewById(R.id.photo_image);
		imageBroker = new ImageBroker(this);

		Intent intent = getIntent();
		// Without an image Uri there is nothing to show, so the screen closes at once.
		if (intent == null) {
			finish();
			return;
		}

		imageUri = intent.getData();
		if (imageUri == null) {
			finish();
			return;
		}

		showPicture();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_picture, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		int id = item.getItemId();
		if (id == R.id.action_rotate_cw) {
			rotateClockwise();
			return true;
		} else if (id == R.id.action_rotate_ccw) {
			rotateCounterClockwise();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		Intent result = saveResult();
		if (result != null) {
			setResult(Activity.RESULT_OK, result);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		super.onBackPressed();
	}

	private Intent saveResult() {
		// An image that was never turned is not rewritten, and the caller gets a cancelled result.
		if (image == null || !modified) {
			return null;
		}

		// save
		Uri fileUri = imageBroker.tryToPrepareFileForImage();
		// Each save step that fails returns null, and onBackPressed turns that into a cancel.
		if (fileUri == null) {
			return null;
		}

		Uri file = Core.getImageRepo().saveImage(fileUri, image);
		if (file == null) {
			return null;
		}

		Intent intent = new Intent(ACTION_EDIT_PICTURE, file);
		String resultPath = imageBroker.getImagePath();
		intent.putExtra(EXTRA_OUTPUT_FILE, resultPath);
		return intent;
	}

	private void rotateCounterClockwise() {
		if (image != null) {
			rotatePhoto(-90);
		}
	}

	private void rotateClockwise() {
		if (image != null) {
			rotatePhoto(90);
		}
	}

	public void showPicture() {
		if (imageUri != null) {
			// The loaded bitmap may be null; the rotate actions check for that before touching it.
			image = Core.getImageRepo().loadScaledImage(imageUri);
			photoView.setImageBitmap(image);
		}
	}

	private void rotatePhoto(float degrees) {
		Matrix m = new Matrix();
		m.setRotate(degrees);

		// A 90-degree turn swaps the sides, e.g. 800x600 becomes 600x800. The last argument asks
		// for filtered, smoothed output.
		Bitmap rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
		if (rotatedImage == null) {
			return;
		}

		// Frees the old pixels as soon as the turned copy exists.
		image.recycle();
		image = rotatedImage;
		photoView.setImageBitmap(image);
		// Marks the image so the back press saves it.
		modified = true;
	}
}
