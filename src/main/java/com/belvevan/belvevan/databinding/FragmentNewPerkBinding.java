/*
 * Holds typed references to the views of the fragment_new_perk layout plus a PerksViewModel slot,
 * and supplies the static entry points that create such a holder. The inflate overloads build the
 * view tree from the layout resource, while bind attaches to a tree that already exists. Both hand
 * off to ViewDataBinding, which returns the concrete subclass, and that subclass's constructor
 * fills every view field exactly once. setViewModel is left to the subclass, and getViewModel
 * reads the protected field the subclass writes.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.belvevan.belvevan.R;
import com.belvevan.belvevan.ui.perks.PerksViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;

/**
 * The fields are final and set only in the constructor, so each instance keeps the views it was
 * built with for its whole life; a fresh inflate or bind is needed to reach a new tree.
 */
public abstract class FragmentNewPerkBinding extends ViewDataBinding {
  @NonNull
  public final TextView accessComments;

  @NonNull
  public final TextView accessLikes;

  @NonNull
  public final TextView accessViews;

  @NonNull
  public final MaterialButton bigSendBtn;

  @NonNull
  public final ImageView changeDurExpBtn;

  @NonNull
  public final Chip chipDuration;

  @NonNull
  public final Chip chipExpiration;

  @NonNull
  public final LinearLayout chips;

  @NonNull
  public final TextView closeBtn;

  @NonNull
  public final LinearLayout commentsLayout;

  @NonNull
  public final RelativeLayout durExpBlock;

  @NonNull
  public final TextView durExpText;

  @NonNull
  public final WheelPicker durationPicker;

  @NonNull
  public final RelativeLayout feedToolbar;

  @NonNull
  public final TextView firstNextBtn;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final WheelPicker leftPickerPlaceholder;

  @NonNull
  public final LinearLayout likesLayout;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView mentionRecycler;

  @NonNull
  public final EditText perkText;

  @NonNull
  public final CardView pickerDurationCard;

  @NonNull
  public final CardView pickerExpirationCard;

  @NonNull
  public final RelativeLayout pickerLayout;

  @NonNull
  public final WheelPicker rightPickerPlaceholder;

  @NonNull
  public final MaterialButton saveDurationBtn;

  @NonNull
  public final MaterialButton saveExpirationBtn;

  @NonNull
  public final TextView secondNextBtn;

  @NonNull
  public final LinearLayout sendBlock;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final ConstraintLayout settingsBlocks;

  @NonNull
  public final CheckBox showTimerCheckBox;

  @NonNull
  public final RelativeLayout textCountLayout;

  @NonNull
  public final TextView textCountView;

  @NonNull
  public final ContentLoadingProgressBar textProgress;

  @NonNull
  public final WheelPicker timeHourPicker;

  @NonNull
  public final WheelPicker timeHoursPickerString;

  @NonNull
  public final WheelPicker timeMinutesPicker;

  @NonNull
  public final WheelPicker timeMinutesPickerString;

  @NonNull
  public final WheelPicker timeSecondsPicker;

  @NonNull
  public final WheelPicker timeSecondsPickerString;

  @NonNull
  public final LinearLayout viewsLayout;

  /**
   * Null until setViewModel stores a model; only the subclass writes it, and getViewModel hands it
   * back unchanged.
   */
  @Bindable
  protected PerksViewModel mViewModel;

  /**
   * View arguments are sorted by field name in ASCII order, so capitals sort before lowercase:
   * chipDuration precedes chips, and durExpBlock precedes durationPicker. A subclass must pass its
   * views in exactly this order, because neighbouring parameters of the same type, such as the
   * many WheelPicker ones, would otherwise be swapped without any error. _localFieldCount is
   * handed to ViewDataBinding, which uses it to size its table of observed fields.
   */
  protected FragmentNewPerkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accessComments, TextView accessLikes, TextView accessViews,
      MaterialButton bigSendBtn, ImageView changeDurExpBtn, Chip chipDuration, Chip chipExpiration,
      LinearLayout chips, TextView closeBtn, LinearLayout commentsLayout,
      RelativeLayout durExpBlock, TextView durExpText, WheelPicker durationPicker,
      RelativeLayout feedToolbar, TextView firstNextBtn, FragmentContainerView fragmentContainer,
      WheelPicker leftPickerPlaceholder, LinearLayout likesLayout, TextView location,
      LinearLayout locationLayout, ConstraintLayout mainLayout, RecyclerView mentionRecycler,
      EditText perkText, CardView pickerDurationCard, CardView pickerExpirationCard,
      RelativeLayout pickerLayout, WheelPicker rightPickerPlaceholder,
      MaterialButton saveDurationBtn, MaterialButton saveExpirationBtn, TextView secondNextBtn,
      LinearLayout sendBlock, TextView sendBtn, ConstraintLayout settingsBlocks,
      CheckBox showTimerCheckBox, RelativeLayout textCountLayout, TextView textCountView,
      ContentLoadingProgressBar textProgress, WheelPicker timeHourPicker,
      WheelPicker timeHoursPickerString, WheelPicker timeMinutesPicker,
      WheelPicker timeMinutesPickerString, WheelPicker timeSecondsPicker,
      WheelPicker timeSecondsPickerString, LinearLayout viewsLayout) {
    // The root and binding component go to ViewDataBinding first, as Java requires, before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.accessComments = accessComments;
    this.accessLikes = accessLikes;
    this.accessViews = accessViews;
    this.bigSendBtn = bigSendBtn;
    this.changeDurExpBtn = changeDurExpBtn;
    this.chipDuration = chipDuration;
    this.chipExpiration = chipExpiration;
    this.chips = chips;
    this.closeBtn = closeBtn;
    this.commentsLayout = commentsLayout;
    this.durExpBlock = durExpBlock;
    this.durExpText = durExpText;
    this.durationPicker = durationPicker;
    this.feedToolbar = feedToolbar;
    this.firstNextBtn = firstNextBtn;
    this.fragmentContainer = fragmentContainer;
    this.leftPickerPlaceholder = leftPickerPlaceholder;
    this.likesLayout = likesLayout;
    this.location = location;
    this.locationLayout = locationLayout;
    this.mainLayout = mainLayout;
    this.mentionRecycler = mentionRecycler;
    this.perkText = perkText;
    this.pickerDurationCard = pickerDurationCard;
    this.pickerExpirationCard = pickerExpirationCard;
    this.pickerLayout = pickerLayout;
    this.rightPickerPlaceholder = rightPickerPlaceholder;
    this.saveDurationBtn = saveDurationBtn;
    this.saveExpirationBtn = saveExpirationBtn;
    this.secondNextBtn = secondNextBtn;
    this.sendBlock = sendBlock;
    this.sendBtn = sendBtn;
    this.settingsBlocks = settingsBlocks;
    this.showTimerCheckBox = showTimerCheckBox;
    this.textCountLayout = textCountLayout;
    this.textCountView = textCountView;
    this.textProgress = textProgress;
    this.timeHourPicker = timeHourPicker;
    this.timeHoursPickerString = timeHoursPickerString;
    this.timeMinutesPicker = timeMinutesPicker;
    this.timeMinutesPickerString = timeMinutesPickerString;
    this.timeSecondsPicker = timeSecondsPicker;
    this.timeSecondsPickerString = timeSecondsPickerString;
    this.viewsLayout = viewsLayout;
  }

  /**
   * Abstract so the subclass decides whether storing a model also updates views; the parameter may
   * be null to clear the model.
   */
  public abstract void setViewModel(@Nullable PerksViewModel viewModel);

  /**
   * Returns whatever the last setViewModel stored, or null if none was set.
   */
  @Nullable
  public PerksViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies layout parameters for the inflated tree, and with attachToRoot true the tree is
   * also added to root. The default component comes from DataBindingUtil and is null unless one
   * was registered there.
   */
  @NonNull
  public static FragmentNewPerkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentNewPerkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_new_perk and binds the result; the type argument
    // only fixes the static return type.
    return ViewDataBinding.<FragmentNewPerkBinding>inflateInternal(inflater, R.layout.fragment_new_perk, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout's root element are not resolved
   * against any container.
   */
  @NonNull
  public static FragmentNewPerkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentNewPerkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return ViewDataBinding.<FragmentNewPerkBinding>inflateInternal(inflater, R.layout.fragment_new_perk, null, false, component);
  }

  /**
   * For a tree already inflated elsewhere; the view passed must be the root of a fragment_new_perk
   * tree.
   */
  @NonNull
  public static FragmentNewPerkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type.
   *
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentNewPerkBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for this layout id against the view, and the cast
    // narrows its general return type to this class.
    return (FragmentNewPerkBinding)bind(component, view, R.layout.fragment_new_perk);
  }
}
