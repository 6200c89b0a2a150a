/*
 * Keeps the wine details views in step with a WineDetailsViewModel whose fields are LiveData
 * values. Each LiveData has a local field slot from 0 to 12 and a dirty bit equal to 1 shifted by
 * that slot; setVm sets bit 13 and invalidateAll sets bit 14. Changes only record bits and request
 * a rebind; executeBindings later takes and clears the bits under the lock, re-reads and
 * re-registers just the LiveData whose masks match, and writes their values into the views. The
 * editing flag enables or disables each text and auto-complete field and toggles the rating bar's
 * indicator mode, and a null image hides the image view.
 */
package com.dalteno.stuffcollector.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalteno.stuffcollector.ui.BR;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.vm.WineDetailsViewModel;

public class ActivityWineDetailsBindingImpl extends ActivityWineDetailsBinding  {

    /**
     * Null because mapBindings is given no included layouts to resolve for this screen.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots of the bindings array for the views that no expression writes to;
     * mapBindings finds those by id rather than by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 14 to 24 are filled through these ids; for example R.id.app_bar lands in slot 14,
        // which the private constructor casts to AppBarLayout and passes as appBar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 14);
        sViewsWithIds.put(R.id.label_name, 15);
        sViewsWithIds.put(R.id.label_producer, 16);
        sViewsWithIds.put(R.id.label_style, 17);
        sViewsWithIds.put(R.id.label_grape, 18);
        sViewsWithIds.put(R.id.label_sweetness, 19);
        sViewsWithIds.put(R.id.label_country, 20);
        sViewsWithIds.put(R.id.label_year, 21);
        sViewsWithIds.put(R.id.label_abv, 22);
        sViewsWithIds.put(R.id.label_rating, 23);
        sViewsWithIds.put(R.id.label_comment, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks the view tree under root once and returns an array of 25 entries, slots 0
     * to 24, which the private constructor then splits into fields.
     */
    public ActivityWineDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * Index rules of the bindings array: slot 0 is the root LinearLayout, slots 1 to 13 are the
     * views that expressions update, and slots 14 to 24 are the id-only views listed above.
     */
    private ActivityWineDetailsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 13 here is the number of LiveData slots, 0 to 12, that onFieldChange and
        // updateLiveDataRegistration use; super must run first because the setTag calls below go
        // through the fields it assigns.
        super(bindingComponent, root, 13
            , (com.google.android.material.appbar.AppBarLayout) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[13]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.EditText) bindings[3]
            , (android.widget.AutoCompleteTextView) bindings[4]
            , (android.widget.RatingBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.AutoCompleteTextView) bindings[5]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (android.widget.EditText) bindings[9]
            );
        // The bound views carried binding tags so mapBindings could find them; once they are
        // stored in fields those tags are cleared.
        this.image.setTag(null);
        // The root view is kept here rather than in the base class, in slot 0 of the array.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        this.valueAbv.setTag(null);
        this.valueComment.setTag(null);
        this.valueCountry.setTag(null);
        this.valueGrape.setTag(null);
        this.valueName.setTag(null);
        this.valueProducer.setTag(null);
        this.valueRating.setTag(null);
        this.valueRatingDescription.setTag(null);
        this.valueStyle.setTag(null);
        this.valueSweetness.setTag(null);
        this.valueYear.setTag(null);
        // Stores this binding on the root view, so a later bind or lookup on that view can reach
        // this instance.
        setRootTag(root);
        // Runs last, after every field is set, so the first executeBindings pass fills each view
        // from the model.
        invalidateAll();
    }

    /**
     * Replaces all bits with bit 14 alone; every mask in executeBindings contains 0x4000, so this
     * one bit makes every block run and no earlier bit needs to be kept.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that executeBindings uses to take and clear the
                // flags, so a bit set here cannot be lost between its read and its reset.
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, such as one left by a LiveData change or a new
     * model that has not yet been written to the views.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.vm and returns false for any other id, leaving state untouched; a value that
     * is not a WineDetailsViewModel fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((WineDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before setting bit 13, so the next executeBindings reads the new one; bit
     * 13 is in every mask, so each LiveData is read again and each slot's registration moves to
     * the new model's LiveData.
     */
    @Override
    public void setVm(@Nullable WineDetailsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        // Tells observers of this binding's vm property that it changed, separately from
        // refreshing the views.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    /**
     * Routes a change from a registered LiveData by its slot number; these numbers must match the
     * first argument of each updateLiveDataRegistration call in executeBindings, for example slot
     * 3 is editing and sets 0x8. An unknown slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmProducer((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmYear((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmCountry((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmEditing((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmGrape((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmStyle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeVmComment((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeVmRating((androidx.lifecycle.LiveData<java.lang.Float>) object, fieldId);
            case 9 :
                return onChangeVmSweetness((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeVmImage((androidx.lifecycle.LiveData<android.graphics.Bitmap>) object, fieldId);
            case 11 :
                return onChangeVmAbv((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeVmRatingDescription((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Same pattern as every handler below: only a change reported with fieldId equal to BR._all
     * marks the bit and returns true; any other id returns false and leaves the flags alone.
     */
    private boolean onChangeVmProducer(androidx.lifecycle.LiveData<java.lang.String> VmProducer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Slot 0 sets bit 0x1, which only the producer block's mask 0x6001 contains,
                    // so the next pass re-reads producer and nothing else.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmYear(androidx.lifecycle.LiveData<java.lang.String> VmYear, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmCountry(androidx.lifecycle.LiveData<java.lang.String> VmCountry, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives the enabled state of all input fields at once, so one editing change touches
     * ten views.
     */
    private boolean onChangeVmEditing(androidx.lifecycle.LiveData<java.lang.Boolean> VmEditing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmGrape(androidx.lifecycle.LiveData<java.lang.String> VmGrape, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmName(androidx.lifecycle.LiveData<java.lang.String> VmName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStyle(androidx.lifecycle.LiveData<java.lang.String> VmStyle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmComment(androidx.lifecycle.LiveData<java.lang.String> VmComment, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRating(androidx.lifecycle.LiveData<java.lang.Float> VmRating, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSweetness(androidx.lifecycle.LiveData<java.lang.String> VmSweetness, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x400 re-runs both the image visibility and the bitmap binding.
     */
    private boolean onChangeVmImage(androidx.lifecycle.LiveData<android.graphics.Bitmap> VmImage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAbv(androidx.lifecycle.LiveData<java.lang.String> VmAbv, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 sets 0x1000, the one bit in mask 0x7000 that neither setVm nor invalidateAll sets.
     */
    private boolean onChangeVmRatingDescription(androidx.lifecycle.LiveData<java.lang.String> VmRatingDescription, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the model and writes every view whose dirty bits are set; each mask is 0x6000 plus one
     * field bit, so a new model or invalidateAll refreshes all fields while a single LiveData
     * change refreshes only its own views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means a change that arrives while views
        // are being written sets a fresh bit for another pass instead of being erased.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0; if a block is skipped its locals keep these defaults,
        // but the matching view write is guarded by the same mask, so defaults never reach a view.
        java.lang.String vmProducerGetValue = null;
        java.lang.Boolean vmEditingGetValue = null;
        boolean vmEditingGetValueUnboxed = false;
        java.lang.String vmYearGetValue = null;
        java.lang.Float vmRatingGetValue = null;
        float vmRatingGetValueUnboxed = 0.0f;
        java.lang.String vmCountryGetValue = null;
        java.lang.String vmGrapeGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmProducer = null;
        androidx.lifecycle.LiveData<java.lang.String> vmYear = null;
        androidx.lifecycle.LiveData<java.lang.String> vmCountry = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmEditing = null;
        androidx.lifecycle.LiveData<java.lang.String> vmRatingDescription = null;
        android.graphics.Bitmap vmImageGetValue = null;
        java.lang.String vmStyleGetValue = null;
        boolean vmImageGetValueJavaLangObjectNull = false;
        int vmImageGetValueJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String vmRatingDescriptionGetValue = null;
        androidx.lifecycle.LiveData<android.graphics.Bitmap> vmImage = null;
        androidx.lifecycle.LiveData<java.lang.Float> vmRating = null;
        boolean vmEditingGetValueDbrGetBooleanUnbox = false;
        androidx.lifecycle.LiveData<java.lang.String> vmName = null;
        androidx.lifecycle.LiveData<java.lang.String> vmStyle = null;
        java.lang.String vmNameGetValue = null;
        java.lang.String vmCommentGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmGrape = null;
        androidx.lifecycle.LiveData<java.lang.String> vmAbv = null;
        java.lang.String vmAbvGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSweetness = null;
        java.lang.String vmSweetnessGetValue = null;
        // The model is read once, so the whole pass uses one instance even if setVm runs
        // meanwhile.
        WineDetailsViewModel vm = mVm;
        androidx.lifecycle.LiveData<java.lang.String> vmComment = null;

        // 0x7fff covers bits 0 to 14, the field bits, bit 13 for vm and bit 14 for invalidateAll;
        // with none of them set, no model value is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Trace: a producer change leaves dirtyFlags at 0x1; 0x1 & 0x6001 is nonzero so this
            // block runs, while every other mask lacks bit 0 and skips.
            if ((dirtyFlags & 0x6001L) != 0) {

                    if (vm != null) {
                        // read vm.producer
                        vmProducer = vm.getProducer();
                    }
                    // Moves slot 0's observer to the current producer LiveData; with a null model
                    // it receives null, so no LiveData stays observed in that slot.
                    updateLiveDataRegistration(0, vmProducer);


                    if (vmProducer != null) {
                        // read vm.producer.getValue()
                        vmProducerGetValue = vmProducer.getValue();
                    }
            }
            if ((dirtyFlags & 0x6002L) != 0) {

                    if (vm != null) {
                        // read vm.year
                        vmYear = vm.getYear();
                    }
                    updateLiveDataRegistration(1, vmYear);


                    if (vmYear != null) {
                        // read vm.year.getValue()
                        vmYearGetValue = vmYear.getValue();
                    }
            }
            if ((dirtyFlags & 0x6004L) != 0) {

                    if (vm != null) {
                        // read vm.country
                        vmCountry = vm.getCountry();
                    }
                    updateLiveDataRegistration(2, vmCountry);


                    if (vmCountry != null) {
                        // read vm.country.getValue()
                        vmCountryGetValue = vmCountry.getValue();
                    }
            }
            // A null model, a null LiveData or a null value all unbox to false, leaving the fields
            // disabled and the rating bar in indicator mode.
            if ((dirtyFlags & 0x6008L) != 0) {

                    if (vm != null) {
                        // read vm.editing
                        vmEditing = vm.getEditing();
                    }
                    updateLiveDataRegistration(3, vmEditing);


                    if (vmEditing != null) {
                        // read vm.editing.getValue()
                        vmEditingGetValue = vmEditing.getValue();
                    }


                    // The second value is the inverse of the first, for the rating bar, whose
                    // indicator mode must be on when editing is off.
                    vmEditingGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmEditingGetValue);
                    // read !vm.editing.getValue()
                    vmEditingGetValueDbrGetBooleanUnbox = androidx.databinding.ViewDataBinding.safeUnbox(!vmEditingGetValueUnboxed);
            }
            if ((dirtyFlags & 0x6010L) != 0) {

                    if (vm != null) {
                        // read vm.grape
                        vmGrape = vm.getGrape();
                    }
                    updateLiveDataRegistration(4, vmGrape);


                    if (vmGrape != null) {
                        // read vm.grape.getValue()
                        vmGrapeGetValue = vmGrape.getValue();
                    }
            }
            if ((dirtyFlags & 0x6020L) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.getName();
                    }
                    updateLiveDataRegistration(5, vmName);


                    if (vmName != null) {
                        // read vm.name.getValue()
                        vmNameGetValue = vmName.getValue();
                    }
            }
            if ((dirtyFlags & 0x6040L) != 0) {

                    if (vm != null) {
                        // read vm.style
                        vmStyle = vm.getStyle();
                    }
                    updateLiveDataRegistration(6, vmStyle);


                    if (vmStyle != null) {
                        // read vm.style.getValue()
                        vmStyleGetValue = vmStyle.getValue();
                    }
            }
            if ((dirtyFlags & 0x6080L) != 0) {

                    if (vm != null) {
                        // read vm.comment
                        vmComment = vm.getComment();
                    }
                    updateLiveDataRegistration(7, vmComment);


                    if (vmComment != null) {
                        // read vm.comment.getValue()
                        vmCommentGetValue = vmComment.getValue();
                    }
            }
            // A missing rating becomes 0.0f after unboxing, so the rating bar shows empty stars
            // rather than failing.
            if ((dirtyFlags & 0x6100L) != 0) {

                    if (vm != null) {
                        // read vm.rating
                        vmRating = vm.getRating();
                    }
                    updateLiveDataRegistration(8, vmRating);


                    if (vmRating != null) {
                        // read vm.rating.getValue()
                        vmRatingGetValue = vmRating.getValue();
                    }


                    vmRatingGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmRatingGetValue);
            }
            if ((dirtyFlags & 0x6200L) != 0) {

                    if (vm != null) {
                        // read vm.sweetness
                        vmSweetness = vm.getSweetness();
                    }
                    updateLiveDataRegistration(9, vmSweetness);


                    if (vmSweetness != null) {
                        // read vm.sweetness.getValue()
                        vmSweetnessGetValue = vmSweetness.getValue();
                    }
            }
            // The image view is shown only when the LiveData holds a bitmap; a null model,
            // LiveData or value gives View.GONE.
            if ((dirtyFlags & 0x6400L) != 0) {

                    if (vm != null) {
                        // read vm.image
                        vmImage = vm.getImage();
                    }
                    updateLiveDataRegistration(10, vmImage);


                    if (vmImage != null) {
                        // read vm.image.getValue()
                        vmImageGetValue = vmImage.getValue();
                    }


                    // read vm.image.getValue() != null
                    vmImageGetValueJavaLangObjectNull = (vmImageGetValue) != (null);
                if ((dirtyFlags & 0x6400L) != 0) {
                    if (vmImageGetValueJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read vm.image.getValue() != null ? View.VISIBLE : View.GONE
                    vmImageGetValueJavaLangObjectNullViewVISIBLEViewGONE = ((vmImageGetValueJavaLangObjectNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x6800L) != 0) {

                    if (vm != null) {
                        // read vm.abv
                        vmAbv = vm.getAbv();
                    }
                    updateLiveDataRegistration(11, vmAbv);


                    if (vmAbv != null) {
                        // read vm.abv.getValue()
                        vmAbvGetValue = vmAbv.getValue();
                    }
            }
            // Mask 0x7000 combines this field's bit 0x1000 with bits 13 and 14.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (vm != null) {
                        // read vm.rating_description
                        vmRatingDescription = vm.getRatingDescription();
                    }
                    updateLiveDataRegistration(12, vmRatingDescription);


                    if (vmRatingDescription != null) {
                        // read vm.rating_description.getValue()
                        vmRatingDescriptionGetValue = vmRatingDescription.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6400L) != 0) {

            // Visibility and the bitmap come from the same snapshot read above, so a hidden view
            // and its image value agree.
            this.image.setVisibility(vmImageGetValueJavaLangObjectNullViewVISIBLEViewGONE);
            com.dalteno.stuffcollector.tools.ViewBindings.bindImage(this.image, vmImageGetValue);
        }
        if ((dirtyFlags & 0x6020L) != 0) {

            // The name feeds two views: the toolbar title and the editable name field.
            this.toolbar.setTitle(vmNameGetValue);
            // TextViewBindingAdapter.setText leaves a field alone when its text already matches,
            // so a value echoed back from the field being typed in does not reset its cursor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueName, vmNameGetValue);
        }
        if ((dirtyFlags & 0x6800L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueAbv, vmAbvGetValue);
        }
        // Only editing changes, a new model or invalidateAll reach this block, and each updates
        // all input fields together.
        if ((dirtyFlags & 0x6008L) != 0) {

            this.valueAbv.setEnabled(vmEditingGetValueUnboxed);
            this.valueComment.setEnabled(vmEditingGetValueUnboxed);
            this.valueCountry.setEnabled(vmEditingGetValueUnboxed);
            this.valueGrape.setEnabled(vmEditingGetValueUnboxed);
            this.valueName.setEnabled(vmEditingGetValueUnboxed);
            this.valueProducer.setEnabled(vmEditingGetValueUnboxed);
            // Gets the inverse of editing: while editing is true the bar is not an indicator and
            // the user can change the rating.
            this.valueRating.setIsIndicator(vmEditingGetValueDbrGetBooleanUnbox);
            this.valueStyle.setEnabled(vmEditingGetValueUnboxed);
            this.valueSweetness.setEnabled(vmEditingGetValueUnboxed);
            this.valueYear.setEnabled(vmEditingGetValueUnboxed);
        }
        if ((dirtyFlags & 0x6080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueComment, vmCommentGetValue);
        }
        if ((dirtyFlags & 0x6004L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueCountry, vmCountryGetValue);
        }
        if ((dirtyFlags & 0x6010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueGrape, vmGrapeGetValue);
        }
        if ((dirtyFlags & 0x6001L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueProducer, vmProducerGetValue);
        }
        if ((dirtyFlags & 0x6100L) != 0) {

            // Receives the unboxed value, so a null rating is written as 0.0f.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.valueRating, vmRatingGetValueUnboxed);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            // Its only trigger bit is 0x1000 within 0x7000, matching the read block above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueRatingDescription, vmRatingDescriptionGetValue);
        }
        if ((dirtyFlags & 0x6040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueStyle, vmStyleGetValue);
        }
        if ((dirtyFlags & 0x6200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueSweetness, vmSweetnessGetValue);
        }
        if ((dirtyFlags & 0x6002L) != 0) {

            // Last write of the pass; the flags were already cleared at the start, so a change
            // made during these writes needs another pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.valueYear, vmYearGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.producer
        flag 1 (0x2L): vm.year
        flag 2 (0x4L): vm.country
        flag 3 (0x8L): vm.editing
        flag 4 (0x10L): vm.grape
        flag 5 (0x20L): vm.name
        flag 6 (0x40L): vm.style
        flag 7 (0x80L): vm.comment
        flag 8 (0x100L): vm.rating
        flag 9 (0x200L): vm.sweetness
        flag 10 (0x400L): vm.image
        flag 11 (0x800L): vm.abv
        flag 12 (0x1000L): vm.rating_description
        flag 13 (0x2000L): vm
        flag 14 (0x4000L): null
        flag 15 (0x8000L): vm.image.getValue() != null ? View.VISIBLE : View.GONE
        flag 16 (0x10000L): vm.image.getValue() != null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
