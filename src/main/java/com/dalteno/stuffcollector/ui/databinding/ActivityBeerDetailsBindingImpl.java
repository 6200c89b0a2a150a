/*
 * Pushes the values of a BeerDetailsViewModel's LiveData fields into the beer details views. Each
 * observed LiveData has a numbered slot, and each slot, the view model itself and a full refresh
 * each own one bit of mDirtyFlags. Change callbacks (onFieldChange, setVm, invalidateAll) only set
 * bits under the object's lock and ask for a rebind. executeBindings later takes and clears the
 * bits, rereads and re-registers only the sources whose bits are set, and writes only the views
 * those sources feed. A new view model or a full refresh touches everything, since their bits are
 * part of every mask.
 */
package com.dalteno.stuffcollector.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalteno.stuffcollector.ui.BR;
import com.dalteno.stuffcollector.ui.R;

@SuppressWarnings("unchecked")
public class ActivityBeerDetailsBindingImpl extends ActivityBeerDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with an id but no bound value (the app bar and the labels) are found by id and
        // placed in slots 12 to 20 of the bindings array. The bound views fill slots 0 to 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 12);
        sViewsWithIds.put(R.id.label_name, 13);
        sViewsWithIds.put(R.id.label_brewer, 14);
        sViewsWithIds.put(R.id.label_style, 15);
        sViewsWithIds.put(R.id.label_country, 16);
        sViewsWithIds.put(R.id.label_year, 17);
        sViewsWithIds.put(R.id.label_abv, 18);
        sViewsWithIds.put(R.id.label_rating, 19);
        sViewsWithIds.put(R.id.label_comment, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityBeerDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once into a 21-slot array. Every index used in the
        // constructor below must fall inside it and match the slot that view was given.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityBeerDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 11 is the number of observed LiveData sources. It matches slots 0 to 10 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 11
                , (com.google.android.material.appbar.AppBarLayout) bindings[12]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[17]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.EditText) bindings[8]
                , (android.widget.AutoCompleteTextView) bindings[4]
                , (android.widget.EditText) bindings[11]
                , (android.widget.AutoCompleteTextView) bindings[6]
                , (android.widget.EditText) bindings[3]
                , (android.widget.RatingBar) bindings[9]
                , (android.widget.TextView) bindings[10]
                , (android.widget.AutoCompleteTextView) bindings[5]
                , (android.widget.EditText) bindings[7]
        );
        // Clears the tags that mapBindings used to locate each bound view, now that the view sits
        // in its field.
        this.image.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.valueAbv.setTag(null);
        this.valueBrewer.setTag(null);
        this.valueComment.setTag(null);
        this.valueCountry.setTag(null);
        this.valueName.setTag(null);
        this.valueRating.setTag(null);
        this.valueRatingDescription.setTag(null);
        this.valueStyle.setTag(null);
        this.valueYear.setTag(null);
        // Stores this binding on the root view so a later bind on that view can find it, then
        // schedules a first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: pending bits are replaced by flag 12, which every mask in
            // executeBindings includes, so the next pass rereads and rewrites all views.
            mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // vm is the only variable this layout declares; any other id is refused with false, so
        // callers can tell it was not applied.
        if (BR.vm == variableId) {
            setVm((com.dalteno.stuffcollector.ui.vm.BeerDetailsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable com.dalteno.stuffcollector.ui.vm.BeerDetailsViewModel Vm) {
        // The field is written before the bit is set, so the pass requested below reads the new
        // view model. Flag 11 is in every field mask, so that pass fetches each LiveData from it
        // again and moves each slot's observer over to it.
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        // Notifies observers of this binding's own vm property; the view refresh is requested
        // separately right after.
        notifyPropertyChanged(BR.vm);
        // Schedules executeBindings rather than running it here.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, so the case numbers
        // must match those slots exactly. A slot with no case reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeVmBrewer((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1:
                return onChangeVmYear((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeVmCountry((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3:
                return onChangeVmEditing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeVmName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5:
                return onChangeVmStyle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6:
                return onChangeVmComment((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7:
                return onChangeVmRating((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 8:
                return onChangeVmImage((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
            case 9:
                return onChangeVmAbv((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10:
                return onChangeVmRatingDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmBrewer(androidx.lifecycle.LiveData<java.lang.String> VmBrewer, int fieldId) {
        // BR._all means the LiveData's whole value changed. The bit set is this source's bit, 1 <<
        // slot, which its mask in executeBindings tests. Returning true tells the base class the
        // change matters and a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmYear(androidx.lifecycle.LiveData<java.lang.String> VmYear, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmCountry(androidx.lifecycle.LiveData<java.lang.String> VmCountry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmEditing(androidx.lifecycle.LiveData<java.lang.Boolean> VmEditing, int fieldId) {
        // Flag 3 does not carry text. It drives the enabled state of seven fields and whether the
        // rating bar accepts touches.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmName(androidx.lifecycle.LiveData<java.lang.String> VmName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmStyle(androidx.lifecycle.LiveData<java.lang.String> VmStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmComment(androidx.lifecycle.LiveData<java.lang.String> VmComment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmRating(androidx.lifecycle.LiveData<java.lang.Float> VmRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmImage(androidx.lifecycle.LiveData<android.graphics.Bitmap> VmImage, int fieldId) {
        // Flag 8 feeds two things in executeBindings: the image's bitmap and its visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmAbv(androidx.lifecycle.LiveData<java.lang.String> VmAbv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVmRatingDescription(androidx.lifecycle.LiveData<java.lang.String> VmRatingDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example trace: the name LiveData emits, onChangeVmName sets 0x10, and the pass starts with
     * dirtyFlags 0x10. Only masks that contain bit 4 match, which here is 0x1810. So only the name
     * is reread and re-registered, and only the toolbar title and valueName are written; every
     * other view is left alone.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while views are
        // being written sets a fresh bit and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmBrewerGet = null;
        androidx.lifecycle.LiveData<java.lang.String> vmBrewer = null;
        // mVm is read once, so the whole pass works from a single view model.
        com.dalteno.stuffcollector.ui.vm.BeerDetailsViewModel vm = mVm;
        java.lang.String vmYearGet = null;
        // These starting values are what the views get when vm or a LiveData is missing: null
        // text, rating 0, and editing false.
        float vmRatingGet = 0f;
        java.lang.String vmGroupingsetAbvGet = null;
        android.graphics.Bitmap vmImageGet = null;
        int vmImageVmImageGetIntegerZeroVmImageImageView8View0 = 0;
        androidx.lifecycle.LiveData<java.lang.Float> vmRating = null;
        java.lang.String vmRatingDescriptionVmNullLiveDataVmRatingDescriptionToStringVmRatingDescriptionValue = null;
        boolean vmEditingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> vmName = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> vmImage = null;
        androidx.lifecycle.LiveData<java.lang.String> vmAbv = null;
        boolean vmEditingGetValueVmEditingGetValueNot = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmEditing = null;
        boolean vmImageNull = false;
        java.lang.String vmNameGet = null;
        boolean vmEditingGetValueNot = false;
        androidx.lifecycle.LiveData<java.lang.String> vmCountry = null;
        androidx.lifecycle.LiveData<java.lang.String> vmYear = null;
        androidx.lifecycle.LiveData<java.lang.String> vmCommentGroupingset = null;
        java.lang.String vmCountryGet = null;
        java.lang.String vmCommentGroupingsetGet = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRatingDescription = null;
        androidx.lifecycle.LiveData<java.lang.String> vmStyle = null;
        java.lang.String vmStyleGetValue = null;

        // 0x1fff covers flags 0 to 12. If none is set, nothing is read and every view block below
        // is skipped too.
        if ((dirtyFlags & 0x1fffL) != 0) {


            // 0x1801 is this source's bit 0 plus flag 11 (new vm) and flag 12 (full refresh).
            // Every later block follows the same pattern, for example 0x1880 for the rating's bit
            // 7.
            if ((dirtyFlags & 0x1801L) != 0) {

                    if (vm != null) {
                        // read vm.brewer
                        vmBrewer = vm.getBrewer();
                    }
                    // Points slot 0 at the current LiveData, dropping the observer on any earlier
                    // one. With vm null, null is registered and the slot stops observing.
                    updateLiveDataRegistration(0, vmBrewer);


                if (vmBrewer != null) {
                    // read vm.brewer.getValue()
                    vmBrewerGet = vmBrewer.getValue();
                }
            }
            if ((dirtyFlags & 0x1802L) != 0) {

                    if (vm != null) {
                        // read vm.year
                        vmYear = vm.getYear();
                    }
                    updateLiveDataRegistration(1, vmYear);


                if (vmYear != null) {
                    // read vm.year.getValue()
                    vmYearGet = vmYear.getValue();
                }
            }
            if ((dirtyFlags & 0x1804L) != 0) {

                    if (vm != null) {
                        // read vm.country
                        vmCountry = vm.getCountry();
                    }
                    updateLiveDataRegistration(2, vmCountry);


                if (vmCountry != null) {
                    // read vm.country.getValue()
                    vmCountryGet = vmCountry.getValue();
                }
            }
            if ((dirtyFlags & 0x1808L) != 0) {

                    if (vm != null) {
                        // read vm.editing
                        vmEditing = vm.getEditing();
                    }
                    updateLiveDataRegistration(3, vmEditing);


                // safeUnbox turns a null Boolean into false, so an editing LiveData without a
                // value leaves the fields disabled and the rating bar read-only.
                if (vmEditing != null) {
                    // read vm.editing.getValue()
                    vmEditingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmEditing.getValue());
                }


                // read !(vm.editing.getValue())
                vmEditingGetValueNot = !(vmEditingGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(!(vm.editing.getValue()))
                vmEditingGetValueVmEditingGetValueNot = androidx.databinding.ViewDataBinding.safeUnbox(vmEditingGetValueNot);
            }
            if ((dirtyFlags & 0x1810L) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.getName();
                    }
                    updateLiveDataRegistration(4, vmName);


                if (vmName != null) {
                    // read vm.name.getValue()
                    vmNameGet = vmName.getValue();
                }
            }
            if ((dirtyFlags & 0x1820L) != 0) {

                    if (vm != null) {
                        // read vm.style
                        vmStyle = vm.getStyle();
                    }
                    updateLiveDataRegistration(5, vmStyle);


                if (vmStyle != null) {
                    // read vm.style.getValue()
                    vmStyleGetValue = vmStyle.getValue();
                }
            }
            if ((dirtyFlags & 0x1840L) != 0) {

                    if (vm != null) {
                        // read vm.comment
                        vmCommentGroupingset = vm.getComment();
                    }
                    updateLiveDataRegistration(6, vmCommentGroupingset);


                if (vmCommentGroupingset != null) {
                    // read vm.comment.getValue()
                    vmCommentGroupingsetGet = vmCommentGroupingset.getValue();
                }
            }
            if ((dirtyFlags & 0x1880L) != 0) {

                    if (vm != null) {
                        // read vm.rating
                        vmRating = vm.getRating();
                    }
                    updateLiveDataRegistration(7, vmRating);


                // A rating LiveData without a value unboxes to 0f.
                if (vmRating != null) {
                    // read vm.rating.getValue()
                    vmRatingGet = androidx.databinding.ViewDataBinding.safeUnbox(vmRating.getValue());
                }
            }
            if ((dirtyFlags & 0x1900L) != 0) {

                    if (vm != null) {
                        // read vm.image
                        vmImage = vm.getImage();
                    }
                    updateLiveDataRegistration(8, vmImage);


                // With no bitmap, vmImageGet stays null, and the image view is then set to GONE
                // instead of showing empty space.
                if (vmImage != null) {
                    // read vm.image.getValue()
                    vmImageGet = vmImage.getValue();
                }


                // read vm.image.getValue() == null
                vmImageNull = (vmImageGet) == (null);
                if((dirtyFlags & 0x1900L) != 0) {
                    if(vmImageNull) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // read vm.image.getValue() == null ? 8 : 0
                vmImageVmImageGetIntegerZeroVmImageImageView8View0 = ((vmImageNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x1a00L) != 0) {

                    if (vm != null) {
                        // read vm.abv
                        vmAbv = vm.getAbv();
                    }
                    updateLiveDataRegistration(9, vmAbv);


                if (vmAbv != null) {
                    // read vm.abv.getValue()
                    vmGroupingsetAbvGet = vmAbv.getValue();
                }
            }
            if ((dirtyFlags & 0x1c00L) != 0) {

                    if (vm != null) {
                        // read vm.ratingDescription
                        vmRatingDescription = vm.getRatingDescription();
                    }
                    updateLiveDataRegistration(10, vmRatingDescription);


                if (vmRatingDescription != null) {
                    // read vm.ratingDescription.getValue()
                    vmRatingDescriptionVmNullLiveDataVmRatingDescriptionToStringVmRatingDescriptionValue = vmRatingDescription.getValue();
                }
            }
        }
        // Visibility and bitmap come from the same read, so a null value both hides the view and
        // passes null to ViewBindings.bindImage.
        if ((dirtyFlags & 0x1900L) != 0) {

            this.image.setVisibility(vmImageVmImageGetIntegerZeroVmImageImageView8View0);
            com.dalteno.stuffcollector.tools.ViewBindings.bindImage(this.image, vmImageGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // The name feeds two views: the toolbar title and the name field.
            this.toolbar.setTitle(vmNameGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueName, vmNameGet);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueAbv, vmGroupingsetAbvGet);
        }
        // The seven text fields are enabled or disabled together. The rating bar is never
        // disabled; it switches to indicator mode, so it stays visible but accepts touches only
        // while editing.
        if ((dirtyFlags & 0x1808L) != 0) {

            this.valueAbv.setEnabled(vmEditingGetValue);
            this.valueBrewer.setEnabled(vmEditingGetValue);
            this.valueComment.setEnabled(vmEditingGetValue);
            this.valueCountry.setEnabled(vmEditingGetValue);
            this.valueName.setEnabled(vmEditingGetValue);
            // Takes the negation of editing: true means the bar only displays the rating.
            this.valueRating.setIsIndicator(vmEditingGetValueVmEditingGetValueNot);
            this.valueStyle.setEnabled(vmEditingGetValue);
            this.valueYear.setEnabled(vmEditingGetValue);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueBrewer, vmBrewerGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueComment, vmCommentGroupingsetGet);
        }
        if ((dirtyFlags & 0x1804L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueCountry, vmCountryGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            // Writes the view model's rating into the bar, or 0 when missing. No value is read
            // back from the bar here.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.valueRating, vmRatingGet);
        }
        if ((dirtyFlags & 0x1c00L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueRatingDescription, vmRatingDescriptionVmNullLiveDataVmRatingDescriptionToStringVmRatingDescriptionValue);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueStyle, vmStyleGetValue);
        }
        // As with every view write above, this runs only when its own source bit, flag 11 or flag
        // 12 is set.
        if ((dirtyFlags & 0x1802L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueYear, vmYearGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.brewer
        flag 1 (0x2L): vm.year
        flag 2 (0x4L): vm.country
        flag 3 (0x8L): vm.editing
        flag 4 (0x10L): vm.name
        flag 5 (0x20L): vm.style
        flag 6 (0x40L): vm.comment
        flag 7 (0x80L): vm.rating
        flag 8 (0x100L): vm.image
        flag 9 (0x200L): vm.abv
        flag 10 (0x400L): vm.ratingDescription
        flag 11 (0x800L): vm
        flag 12 (0x1000L): null
        flag 13 (0x2000L): vm.image.getValue() == null
        flag 14 (0x4000L): vm.image.getValue() != null
    flag mapping end*/
}
