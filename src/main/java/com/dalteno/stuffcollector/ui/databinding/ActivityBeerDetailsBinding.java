/*
 * Typed access to the beer details screen layout. Each view of the layout is a final field, and
 * the class keeps the BeerDetailsViewModel that the layout displays. Static factories either
 * inflate activity_beer_details or attach to a view already inflated from it. The concrete
 * subclass fills the fields and implements setVm, which is where view model changes start flowing
 * into the views. Callers first obtain a binding through inflate or bind, then hand it a view
 * model; until then getVm returns null.
 */
package com.dalteno.stuffcollector.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.dalteno.stuffcollector.ui.R;
import com.dalteno.stuffcollector.ui.vm.BeerDetailsViewModel;

public abstract class ActivityBeerDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelAbv;

  @NonNull
  public final TextView labelBrewer;

  @NonNull
  public final TextView labelComment;

  @NonNull
  public final TextView labelCountry;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelRating;

  @NonNull
  public final TextView labelStyle;

  @NonNull
  public final TextView labelYear;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText valueAbv;

  @NonNull
  public final AutoCompleteTextView valueBrewer;

  @NonNull
  public final EditText valueComment;

  @NonNull
  public final AutoCompleteTextView valueCountry;

  @NonNull
  public final EditText valueName;

  @NonNull
  public final RatingBar valueRating;

  @NonNull
  public final TextView valueRatingDescription;

  @NonNull
  public final AutoCompleteTextView valueStyle;

  @NonNull
  public final EditText valueYear;

  @Bindable
  protected BeerDetailsViewModel mVm;

  /**
   * The views arrive already found in the inflated hierarchy, in this fixed parameter order.
   * _localFieldCount tells the base class how many observable sources the subclass tracks.
   */
  protected ActivityBeerDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView image, TextView labelAbv, TextView labelBrewer,
      TextView labelComment, TextView labelCountry, TextView labelName, TextView labelRating,
      TextView labelStyle, TextView labelYear, Toolbar toolbar, EditText valueAbv,
      AutoCompleteTextView valueBrewer, EditText valueComment, AutoCompleteTextView valueCountry,
      EditText valueName, RatingBar valueRating, TextView valueRatingDescription,
      AutoCompleteTextView valueStyle, EditText valueYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.image = image;
    this.labelAbv = labelAbv;
    this.labelBrewer = labelBrewer;
    this.labelComment = labelComment;
    this.labelCountry = labelCountry;
    this.labelName = labelName;
    this.labelRating = labelRating;
    this.labelStyle = labelStyle;
    this.labelYear = labelYear;
    this.toolbar = toolbar;
    this.valueAbv = valueAbv;
    this.valueBrewer = valueBrewer;
    this.valueComment = valueComment;
    this.valueCountry = valueCountry;
    this.valueName = valueName;
    this.valueRating = valueRating;
    this.valueRatingDescription = valueRatingDescription;
    this.valueStyle = valueStyle;
    this.valueYear = valueYear;
  }

  /**
   * A null view model is accepted. The subclass then writes null texts, rating 0 and disabled
   * fields on its next pass.
   */
  public abstract void setVm(@Nullable BeerDetailsViewModel vm);

  @Nullable
  public BeerDetailsViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityBeerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default binding component. With attachToRoot true the layout is
    // added to root; otherwise root, if given, only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates the layout by resource id and returns the binding for its root,
    // typed as this class.
    return ViewDataBinding.<ActivityBeerDetailsBinding>inflateInternal(inflater, R.layout.activity_beer_details, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityBeerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBeerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given, so the root view comes back detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityBeerDetailsBinding>inflateInternal(inflater, R.layout.activity_beer_details, null, false, bindingComponent);
  }

  public static ActivityBeerDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBeerDetailsBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Expects a view inflated from activity_beer_details; the cast relies on that.
    return (ActivityBeerDetailsBinding)bind(bindingComponent, view, R.layout.activity_beer_details);
  }
}
