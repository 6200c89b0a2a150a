/*
 * Holds the display state of one beer's detail screen as separate LiveData fields, filled by a
 * watcher on Core's current beer and changed by the screen through setters. Each time the current
 * beer changes, every text field, the rating and its description are posted again, and the image
 * and its URI too when the beer has an image path. Editing starts true and nameValid starts false
 * until a beer arrives; onCleared removes the same watcher instance the constructor registered.
 */
package com.dalteno.stuffcollector.ui.vm;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalteno.liquid.watcher.Watcher;
import com.dalteno.stuffcollector.Core;
import com.dalteno.stuffcollector.core.stuff.Beer;

import java.io.File;
import java.util.Locale;

public class BeerDetailsViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> editing = new MutableLiveData<Boolean>(true);
    private final MutableLiveData<String> name = new MutableLiveData<>();
    private final MutableLiveData<Float> rating = new MutableLiveData<>();
    private final MutableLiveData<String> ratingDescription = new MutableLiveData<>();
    private final MutableLiveData<String> comment = new MutableLiveData<>();
    private final MutableLiveData<Bitmap> image = new MutableLiveData<>();
    private final MutableLiveData<Boolean> nameValid = new MutableLiveData<Boolean>(false);
    private final MutableLiveData<String> brewer = new MutableLiveData<>();
    private final MutableLiveData<String> style = new MutableLiveData<>();
    private final MutableLiveData<String> country = new MutableLiveData<>();
    private final MutableLiveData<String> year = new MutableLiveData<>();
    private final MutableLiveData<String> abv = new MutableLiveData<>();

    /**
     * Plain field, not LiveData; both the watcher and loadImage set it, so it holds whichever
     * image was set last.
     */
    private Uri imageUri;

    private final Watcher<Beer> beerWatcher = beer -> {
        name.postValue(beer.getName());
        rating.postValue(beer.getRating());
        ratingDescription.postValue(describeRating(beer.getRating()));
        comment.postValue(beer.getComment());
        // A stored beer is taken to have a valid name, so the flag is set true without checking
        // the name.
        nameValid.postValue(true);
        brewer.postValue(beer.getBrewer());
        style.postValue(beer.getStyle());
        country.postValue(beer.getCountry());
        // Year and ABV are posted as strings, or null when absent; an ABV of 6 becomes "6.0%", the
        // doubled percent sign giving a literal one.
        year.postValue(beer.getYear() != null ? beer.getYear().toString() : null);
        abv.postValue(beer.getAbv() != null ? String.format(Locale.US, "%.1f%%", beer.getAbv()) : null);
        // Without an image path the previous image and imageUri are kept, not cleared.
        if (beer.getImagePath() != null) {
            final File imageFile = new File(beer.getImagePath());
            imageUri = Uri.fromFile(imageFile);
            image.postValue(Core.getImageRepo().loadScaledImage(imageFile));
        }
    };

    public BeerDetailsViewModel(@NonNull final Application application) {
        super(application);
        Core.getStuffUi().getCurrentBeer().watchNonNulls(beerWatcher);
        editing.postValue(true);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        Core.getStuffUi().getCurrentBeer().stopWatching(beerWatcher);
    }

    private String describeRating(final float rating) {
        return Core.getRatingTextRepo().getRatingText(rating);
    }

    /**
     * Only the description follows the new rating; the rating LiveData keeps the value that came
     * from the beer.
     */
    public void setRating(final float rating) {
        ratingDescription.postValue(describeRating(rating));
    }

    public void showEditMode() {
        editing.postValue(true);
    }

    /**
     * Returns the loaded bitmap, or null when loading fails, in which case imageUri and image keep
     * their previous values.
     */
    public Bitmap loadImage(final Uri uri) {
        final Bitmap bm = Core.getImageRepo().loadScaledImage(uri);
        if (bm != null) {
            imageUri = uri;
            image.postValue(bm);
            return bm;
        }
        return null;
    }

    public void showReadOnly() {
        editing.postValue(false);
    }

    public LiveData<Boolean> getEditing() {
        return editing;
    }

    public LiveData<String> getName() {
        return name;
    }

    public LiveData<Float> getRating() {
        return rating;
    }

    public LiveData<String> getRatingDescription() {
        return ratingDescription;
    }

    public LiveData<String> getComment() {
        return comment;
    }

    public LiveData<Bitmap> getImage() {
        return image;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public LiveData<Boolean> getNameValid() {
        return nameValid;
    }

    public LiveData<String> getCountry() {
        return country;
    }

    public LiveData<String> getYear() {
        return year;
    }

    public void setNameValid(final boolean valid) {
        nameValid.postValue(valid);
    }

    public LiveData<String> getStyle() {
        return style;
    }

    public LiveData<String> getBrewer() {
        return brewer;
    }

    public LiveData<String> getAbv() {
        return abv;
    }
}
