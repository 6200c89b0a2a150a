/*
 * Shows one beer, or a blank form for a new beer, and lets the user edit it and attach a picture.
 * Fields are data-bound to a BeerDetailsViewModel. Its editing and name-valid values decide which
 * menu entries appear, while saving reads the text straight from the views and hands it to Core's
 * CRUD controller. currentItemId, taken from the starting intent, tells a new beer (-1) from a
 * stored one. requestedImagePath follows a picture from the camera, the picker or the editor until
 * it is saved or deleted, and it survives recreation through the saved instance state.
 */
package com.dalteno.stuffcollector.ui.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.boundaries.crud.UserDataRepo;
import com.dalteno.stuffcollector.tools.AutoCompleteTools;
import com.dalteno.stuffcollector.tools.ExitGuard;
import com.dalteno.stuffcollector.tools.ImageBroker;
import com.dalteno.stuffcollector.tools.TextWatcherAdapter;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.databinding.ActivityBeerDetailsBinding;
import com.dalteno.stuffcollector.ui.vm.BeerDetailsViewModel;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

public class BeerDetailsActivity extends AppCompatActivity {

    private static final String TAG = "SC:DetailsUI";

    public static final String EXTRA_ITEM_ID = "id";
    /**
     * Sentinel for a beer not yet stored. currentItemId keeps this value unless the activity was
     * started with an id extra.
     */
    public static final int INVALID_ID = -1;
    private static final int REQUEST_TAKE_PICTURE = 1;
    private static final int REQUEST_PICK_PICTURE = 2;
    /**
     * The picture editor's request code; the three request codes only need to differ from one
     * another.
     */
    private static final int REQUEST_EDIT_PICTURE = 10;
    private ActivityBeerDetailsBinding binding;
    private BeerDetailsViewModel viewModel;
    /**
     * Path of the picture file that belongs to the current unsaved edit. It is set when a camera
     * or picker intent is launched or when the editor returns a file, deleted and cleared by
     * cleanupRequestedImageFile, and passed as the image file on save.
     */
    private String requestedImagePath;
    private final ExitGuard exitGuard = new ExitGuard(this);
    private long currentItemId = INVALID_ID;


    /**
     * Opening a stored beer needs the id extra; configureRequestedState checks only that the extra
     * is present, not its value.
     */
    public static Intent showDetailsIntent(Context context, long id) {
        return new Intent(context, BeerDetailsActivity.class)
            .putExtra(EXTRA_ITEM_ID, id);
    }

    public static Intent showNewItemIntent(Context context) {
        return new Intent(context, BeerDetailsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate state=" + savedInstanceState);
        super.onCreate(savedInstanceState);
        binding = ActivityBeerDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Stays -1 for a new beer, since showNewItemIntent sets no id extra; isNewItem relies on
        // this.
        currentItemId = getIntent().getLongExtra(EXTRA_ITEM_ID, INVALID_ID);
        bindViewModelToViews();
        registerFieldChangeListeners();
        setupAutocomplete();
        setSupportActionBar(findViewById(R.id.toolbar));
        // Only a fresh start asks the controller to load the beer. After recreation the view
        // model, which outlives the activity, still holds the loaded values, so only the picture
        // path has to be restored.
        if (savedInstanceState == null) {
            configureRequestedState(getIntent());
        } else {
            requestedImagePath = savedInstanceState.getString("requestedImagePath");
        }
    }

    private void setupAutocomplete() {
        UserDataRepo userDataRepo = Core.getUserDataRepo();

        // Suggestions come from the values the user data repo returns for style, brewer and
        // country. Only the style field opens its list as soon as it gets focus.
        AutoCompleteTools.fromArray(binding.valueStyle,
            userDataRepo.getBeerStyles());
        AutoCompleteTools.expandOnFocus(binding.valueStyle);

        AutoCompleteTools.fromArray(binding.valueBrewer,
            userDataRepo.getBrewers());

        AutoCompleteTools.fromArray(binding.valueCountry,
            userDataRepo.getCountries());
    }

    private void bindViewModelToViews() {
        viewModel = ViewModelProviders.of(this).get(BeerDetailsViewModel.class);
        binding.setVm(viewModel);
        binding.setLifecycleOwner(this);
        // onCreateOptionsMenu reads the editing and name-valid values, so any change to either of
        // them rebuilds the menu.
        viewModel.getEditing().observe(this, e -> invalidateOptionsMenu());
        viewModel.getImage().observe(this, bmp -> binding.image.setImageBitmap(bmp));
        viewModel.getNameValid().observe(this, isValid -> {
            invalidateOptionsMenu();
            if (isValid) {
                // Copying the comment field's background removes the red tint and brings back the
                // normal look.
                binding.valueName.setBackground(binding.valueComment.getBackground());
            } else {
                // Alpha 96 of 255 gives a translucent red behind an empty or blank name.
                binding.valueName.setBackgroundColor(Color.argb(96, 255, 0, 0));
            }
        });
        // Signed decimal input lets the user type a value such as 5.2. The percent sign is added
        // only while the field is unfocused.
        binding.valueAbv.setInputType(InputType.TYPE_CLASS_NUMBER
            | InputType.TYPE_NUMBER_FLAG_DECIMAL
            | InputType.TYPE_NUMBER_FLAG_SIGNED);
    }



    private void registerFieldChangeListeners() {
        binding.valueName.addTextChangedListener(new TextWatcherAdapter(
            seq -> viewModel.setNameValid(!seq.toString().trim().isEmpty())));

        // The field shows a plain number while focused and the number with a percent sign
        // otherwise. Example: typing 5.25 and leaving gives "5.3%", rounded to one decimal.
        // Focusing again parses 5.3 after parseAbv strips the '%' and shows "5.3". Locale.US keeps
        // the decimal separator a dot, so Float.parseFloat can read the text back.
        binding.valueAbv.setOnFocusChangeListener((view, hasFocus) -> {
            EditText edit = (EditText) view;
            Float value = getAbvEntered();
            if (hasFocus) {
                edit.setText("");
                if (value != null) {
                    edit.append(String.format(Locale.US, "%.1f", value));
                }
            } else {
                if (value != null) {
                    edit.setText(String.format(Locale.US, "%.1f%%", value));
                } else {
                    edit.setText("");
                }
            }
        });

        // The rating bar sends every change, whether from the user or not, into the view model.
        binding.valueRating.setOnRatingBarChangeListener((rating, val, isFromUser) ->
            viewModel.setRating(val));

        binding.image.setOnClickListener(v -> {
            // The editor opens the pending picture file if there is one, and otherwise the beer's
            // stored image from the view model.
            this.startActivityForResult(
                PictureActivity.open(this,
                    requestedImagePath != null
                        ? Uri.fromFile(new File(requestedImagePath))
                        : viewModel.getImageUri()),
                REQUEST_EDIT_PICTURE);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored.
        switch(requestCode) {
            case REQUEST_TAKE_PICTURE:
                onTakePictureResult(resultCode); break;
            case REQUEST_PICK_PICTURE:
                onSelectPictureResult(resultCode, data); break;
            case REQUEST_EDIT_PICTURE:
                onEditPictureResult(resultCode, data); break;

        }
    }

    /**
     * The camera writes into the reserved file, so on success the file only needs to be shown. A
     * cancel, or a missing path, deletes the reserved file.
     */
    private void onTakePictureResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK
            && requestedImagePath != null) {
            viewPicture(Uri.fromFile(new File(requestedImagePath)));
        } else {
            cleanupRequestedImageFile();
        }
    }

    /**
     * A picked image arrives as another app's Uri, so it is loaded and then copied into the
     * reserved file through the image repo. A null from saveImage counts as failure and drops the
     * file.
     */
    private void onSelectPictureResult(int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK
            && data != null
            && requestedImagePath != null) {
            Bitmap bmp = viewPicture(data.getData());
            // When the picked image can't be loaded, the reserved file is dropped and nothing is
            // left to save.
            if (bmp == null) {
                cleanupRequestedImageFile();
                return;
            }
            if (Core.getImageRepo().saveImage(
                Uri.fromFile(new File(requestedImagePath)),
                    bmp) == null) {
                cleanupRequestedImageFile();
            }
        } else {
            cleanupRequestedImageFile();
        }
    }

    /**
     * The editor returns its own output file, so the old pending file is deleted first and the new
     * path becomes the pending one. A cancel keeps the current pending file as it is.
     */
    private void onEditPictureResult(int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK
            && data != null) {
            cleanupRequestedImageFile();
            requestedImagePath = data.getStringExtra(PictureActivity.EXTRA_OUTPUT_FILE);
            if (requestedImagePath != null) {
                viewPicture(Uri.fromFile(new File(requestedImagePath)));
            }
        }
    }

    private Bitmap viewPicture(Uri uri) {
        return viewModel.loadImage(uri);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closing is reported only when the activity is really finishing, not on rotation or when
        // it goes to the background. For a new beer the id passed is -1.
        if (isFinishing()) {
            Core.getCrudController().closeBeerDetails(currentItemId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("requestedImagePath", requestedImagePath);
    }

    private void configureRequestedState(Intent startIntent) {
        if (startIntent.hasExtra(EXTRA_ITEM_ID)) {
            openBeerItem(startIntent);
        } // else it's a new beer
    }

    private void openBeerItem(Intent startIntent) {
        long beerId = startIntent.getLongExtra(EXTRA_ITEM_ID, INVALID_ID);
        // A stored beer opens read-only until the edit entry is chosen; the data itself is loaded
        // through the controller.
        viewModel.showReadOnly();
        Core.getCrudController().viewBeerDetails(beerId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Comparing with Boolean.TRUE treats a null LiveData value as false, so before any value
        // is posted the save entry is hidden and disabled and the edit entry is shown.
        boolean isEditing = viewModel.getEditing().getValue() == Boolean.TRUE;
        boolean isNameValid = viewModel.getNameValid().getValue() == Boolean.TRUE;
        getMenuInflater().inflate(R.menu.activity_details, menu);
        menu.findItem(R.id.option_save).setVisible(isEditing);
        menu.findItem(R.id.option_save).setEnabled(isNameValid);
        menu.findItem(R.id.option_edit).setVisible(!isEditing);
        menu.findItem(R.id.option_picture).setVisible(isEditing);
        // Delete is hidden for a new beer since it has no stored id yet.
        menu.findItem(R.id.option_delete).setVisible(!isNewItem());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.option_save) {
            // The same save entry either creates or updates, depending on whether the activity
            // started with an id.
            if (isNewItem()) {
                onAddNewBeerAction();
            } else {
                onSaveEditsAction();
            }
        } else if (itemId == R.id.option_edit) {
            onEnterEditModeAction();
        } else if (itemId == R.id.option_picture) {
            showPictureDialog();
        } else if (itemId == R.id.option_delete) {
            showConfirmDeleteDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private boolean isNewItem() {
        return currentItemId == INVALID_ID;
    }

    private void showPictureDialog() {
        new AlertDialog.Builder(this)
            .setTitle(R.string.dialog_title_edit_picture_options)
            .setItems(R.array.dialog_edit_picture_options, (dlg, pos) -> {
                if (pos == 0) {
                    onTakePictureAction();
                } else if (pos == 1) {
                    onPickPictureAction();
                }
         })
         .show();
    }

    private void showConfirmDeleteDialog() {
        new AlertDialog.Builder(this)
            .setMessage(getString(R.string.dialog_msg_confirm_delete,
                viewModel.getName().getValue()))
            .setPositiveButton(android.R.string.yes, (dlg, pos) -> {
                // The activity finishes right after the delete request, so onStop then reports
                // closing with the deleted id.
                Core.getCrudController().deleteBeer(currentItemId);
                finish();
            })
            .setNegativeButton(android.R.string.no, null)
            .show();
    }

    /**
     * Year and ABV may be null when their fields are empty or unreadable; a null file means no
     * picture was chosen.
     */
    private void onAddNewBeerAction() {
        Core.getCrudController().createBeer(
            // user-entered values
            binding.valueName.getText().toString(),
            binding.valueRating.getRating(),
            binding.valueComment.getText().toString(),
            binding.valueBrewer.getText().toString(),
            binding.valueStyle.getText().toString(),
            binding.valueCountry.getText().toString(),
            getYearEntered(),
            getAbvEntered(),
            // optional image file
            requestedImagePath != null ? new File(requestedImagePath) : null
        );
        finish();
    }

    /**
     * An empty or non-numeric year, such as "" or "19x9", throws NumberFormatException and is
     * returned as null, which leaves the year unset; "1999" gives 1999.
     */
    private Integer getYearEntered() {
        CharSequence text = binding.valueYear.getText();
        if (text == null) {
            return null;
        } else {
            try {
                return Integer.parseInt(text.toString());
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
    }

    private Float getAbvEntered() {
        return parseAbv(binding.valueAbv.getText());
    }

    /**
     * Every '%' is stripped before parsing, so the focused form "5.3" and the unfocused "5.3%"
     * both give 5.3. Any other text that can't be parsed gives null.
     */
    private Float parseAbv(CharSequence text) {
        if (text == null) {
            return null;
        } else {
            try {
                return Float.parseFloat(text.toString().replace("%", ""));
            } catch (NumberFormatException ignored) {
                return null;
            }
        }
    }

    /**
     * Takes the same values as a new beer plus the stored id. The file argument is non-null only
     * when a new picture was set while this screen was open.
     */
    private void onSaveEditsAction() {
        Core.getCrudController().editBeer(
            // item id
            currentItemId,
            // user-entered values
            binding.valueName.getText().toString(),
            binding.valueRating.getRating(),
            binding.valueComment.getText().toString(),
            binding.valueBrewer.getText().toString(),
            binding.valueStyle.getText().toString(),
            binding.valueCountry.getText().toString(),
            getYearEntered(),
            getAbvEntered(),
            // optional image file
            requestedImagePath != null ? new File(requestedImagePath) : null
        );
        finish();
    }

    private void onEnterEditModeAction() {
        Log.i(TAG, "Enter edit mode");
        viewModel.showEditMode();
    }

    private void onTakePictureAction() {
        Log.i(TAG, "Take picture");
        // Any earlier pending file is deleted before a new one is reserved, so an abandoned
        // picture does not linger.
        cleanupRequestedImageFile();
        ImageBroker broker = new ImageBroker(this);
        Intent intent = broker.onError(e -> Log.e(TAG, "Take picture: " + e))
            .tryToPrepareCameraIntent();
        // A null intent launches nothing and leaves requestedImagePath null.
        if (intent != null) {
            requestedImagePath = broker.getImagePath();
            startActivityForResult(intent, REQUEST_TAKE_PICTURE);
        }
    }

    private void onPickPictureAction() {
        Log.i(TAG, "Pick picture");
        cleanupRequestedImageFile();
        ImageBroker broker = new ImageBroker(this);
        Intent intent = broker.onError(e -> Log.e(TAG, "Take picture: " + e))
            .tryToPreparePicturePickerIntent();
        if (intent != null) {
            // The broker's path is reserved for a picked image too, because onSelectPictureResult
            // copies the picked picture into that file.
            requestedImagePath = broker.getImagePath();
            startActivityForResult(intent, REQUEST_PICK_PICTURE);
        }
    }

    /**
     * Deletes the pending file if it exists and forgets its path. The result of delete is ignored.
     */
    private void cleanupRequestedImageFile() {
        if (requestedImagePath == null) {
            return;
        }
        File f = new File(requestedImagePath);
        if (f.exists()) {
            boolean ignored = f.delete();
        }
        requestedImagePath = null;
    }

    @Override
    public void onBackPressed() {
        // Back leaves at once when nothing has changed; otherwise the exit guard decides, and the
        // press is dropped when the guard says no.
        if (hasUnsavedChanges()) {
            if (exitGuard.shouldExitOnBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private boolean hasUnsavedChanges() {
        // Compares each field with the view model's value, treating null and empty text as equal.
        // A null rating in the view model counts as 0, and a pending picture counts as a change on
        // its own.
        return hasChanged(binding.valueName.getText().toString(), viewModel.getName().getValue())
            || binding.valueRating.getRating() != (viewModel.getRating().getValue() == null ? 0f : viewModel.getRating().getValue())
            || hasChanged(binding.valueComment.getText().toString(), viewModel.getComment().getValue())
            || hasChanged(binding.valueBrewer.getText().toString(), viewModel.getBrewer().getValue())
            || hasChanged(binding.valueStyle.getText().toString(), viewModel.getStyle().getValue())
            || hasChanged(binding.valueCountry.getText().toString(), viewModel.getCountry().getValue())
            || hasChanged(binding.valueYear.getText().toString(), viewModel.getYear().getValue())
            || hasAbvChanged()
            || requestedImagePath != null;
    }

    private boolean hasAbvChanged() {
        // Both sides go through parseAbv, so "5.0%" on screen and "5" in the view model compare
        // equal as 5.0.
        return !Objects.equals(getAbvEntered(), parseAbv(viewModel.getAbv().getValue()));
    }

    private boolean hasChanged(String newValue, String oldValue) {
        // Null and "" are treated as the same empty value, so an unset field and a blank view do
        // not count as an edit.
        return !Objects.equals(newValue == null ? "" : newValue,
            oldValue == null ? "" : oldValue);
    }
}
