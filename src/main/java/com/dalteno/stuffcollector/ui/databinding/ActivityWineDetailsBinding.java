/*
 * Typed access to the views of the wine details layout, plus a bindable view-model reference. Each
 * public final field is one view of that layout and is set once by the constructor. The static
 * inflate methods create the layout and this binding together, while bind wraps a view that is
 * already inflated. The overloads without a component pass DataBindingUtil.getDefaultComponent()
 * to the deprecated ones that take it. setVm is abstract, so the concrete subclass decides how a
 * new model is stored and when the views are refreshed.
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
import com.dalteno.stuffcollector.ui.vm.WineDetailsViewModel;

public abstract class ActivityWineDetailsBinding extends ViewDataBinding {
  /**
   * Every view field is non-null and final: it is assigned once from the constructor arguments and
   * stays the same view for the whole life of the binding.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelAbv;

  @NonNull
  public final TextView labelComment;

  @NonNull
  public final TextView labelCountry;

  @NonNull
  public final TextView labelGrape;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final TextView labelProducer;

  @NonNull
  public final TextView labelRating;

  @NonNull
  public final TextView labelStyle;

  @NonNull
  public final TextView labelSweetness;

  @NonNull
  public final TextView labelYear;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText valueAbv;

  @NonNull
  public final EditText valueComment;

  @NonNull
  public final AutoCompleteTextView valueCountry;

  @NonNull
  public final AutoCompleteTextView valueGrape;

  @NonNull
  public final EditText valueName;

  @NonNull
  public final AutoCompleteTextView valueProducer;

  @NonNull
  public final RatingBar valueRating;

  @NonNull
  public final TextView valueRatingDescription;

  @NonNull
  public final AutoCompleteTextView valueStyle;

  @NonNull
  public final AutoCompleteTextView valueSweetness;

  @NonNull
  public final EditText valueYear;

  /**
   * Current view model, null until setVm is first called; it is protected so the subclass's setVm
   * can store it, and getVm returns it unchanged.
   */
  @Bindable
  protected WineDetailsViewModel mVm;

  /**
   * Receives each view already located in the inflated layout; _localFieldCount tells the base
   * class how many observable slots the subclass will register.
   */
  protected ActivityWineDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ImageView image, TextView labelAbv, TextView labelComment,
      TextView labelCountry, TextView labelGrape, TextView labelName, TextView labelProducer,
      TextView labelRating, TextView labelStyle, TextView labelSweetness, TextView labelYear,
      Toolbar toolbar, EditText valueAbv, EditText valueComment,
      AutoCompleteTextView valueCountry, AutoCompleteTextView valueGrape, EditText valueName,
      AutoCompleteTextView valueProducer, RatingBar valueRating, TextView valueRatingDescription,
      AutoCompleteTextView valueStyle, AutoCompleteTextView valueSweetness, EditText valueYear) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.image = image;
    this.labelAbv = labelAbv;
    this.labelComment = labelComment;
    this.labelCountry = labelCountry;
    this.labelGrape = labelGrape;
    this.labelName = labelName;
    this.labelProducer = labelProducer;
    this.labelRating = labelRating;
    this.labelStyle = labelStyle;
    this.labelSweetness = labelSweetness;
    this.labelYear = labelYear;
    this.toolbar = toolbar;
    this.valueAbv = valueAbv;
    this.valueComment = valueComment;
    this.valueCountry = valueCountry;
    this.valueGrape = valueGrape;
    this.valueName = valueName;
    this.valueProducer = valueProducer;
    this.valueRating = valueRating;
    this.valueRatingDescription = valueRatingDescription;
    this.valueStyle = valueStyle;
    this.valueSweetness = valueSweetness;
    this.valueYear = valueYear;
  }

  /**
   * Each concrete binding must store the model and schedule a refresh; passing null is allowed.
   */
  public abstract void setVm(@Nullable WineDetailsViewModel vm);

  @Nullable
  public WineDetailsViewModel getVm() {
    return mVm;
  }

  /**
   * Common entry point: inflates the layout under root, attaching it only when attachToRoot is
   * true, with the default binding component.
   */
  @NonNull
  public static ActivityWineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_wine_details and builds the matching binding in one step, so the
    // returned binding already owns the new view tree.
    return ViewDataBinding.<ActivityWineDetailsBinding>inflateInternal(inflater, R.layout.activity_wine_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, which leaves the new root detached and without layout params from a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with root null and attachToRoot false, so the caller must add the returned
    // root view to a hierarchy itself.
    return ViewDataBinding.<ActivityWineDetailsBinding>inflateInternal(inflater, R.layout.activity_wine_details, null, false, component);
  }

  /**
   * Wraps an existing view; it must be the root of an inflated activity_wine_details layout.
   */
  public static ActivityWineDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWineDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind is given this layout id so it builds the binding for this layout; the result
    // is cast to this type.
    return (ActivityWineDetailsBinding)bind(component, view, R.layout.activity_wine_details);
  }
}
