/*
 * Holds the views of the fls_flg_item layout, two bindable variables (a Follower and a
 * FlsFlgViewModel), and static methods that inflate that layout or attach to a view already
 * inflated from it. The setters are abstract, so storing each variable and binding it to these
 * views is left to a subclass, and callers reach the views through the public final fields.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Follower;
import com.belvevan.belvevan.ui.profile.FlsFlgViewModel;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class FlsFlgItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttons;

  @NonNull
  public final MaterialButton followBtn;

  @NonNull
  public final CardView followerCardView;

  @NonNull
  public final MaterialButton followingBtn;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final ShapeableImageView profilePhoto;

  @NonNull
  public final MaterialButton requestedBtn;

  /**
   * Stored by the subclass setter; null until set, and getFollower returns it as stored.
   */
  @Bindable
  protected Follower mFollower;

  /**
   * Likewise stored by the subclass setter and returned as stored by getViewModel; null until set.
   */
  @Bindable
  protected FlsFlgViewModel mViewModel;

  /**
   * Each view argument is assigned to the field of the same name; a subclass must pass its views
   * in this parameter order, and _localFieldCount goes to the base class.
   */
  protected FlsFlgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout buttons, MaterialButton followBtn, CardView followerCardView,
      MaterialButton followingBtn, TextView fullName, RelativeLayout photoLayout,
      ShapeableImageView profilePhoto, MaterialButton requestedBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.followBtn = followBtn;
    this.followerCardView = followerCardView;
    this.followingBtn = followingBtn;
    this.fullName = fullName;
    this.photoLayout = photoLayout;
    this.profilePhoto = profilePhoto;
    this.requestedBtn = requestedBtn;
  }

  /**
   * Declared here so callers can set the follower without knowing the subclass; the subclass
   * stores it in mFollower.
   */
  public abstract void setFollower(@Nullable Follower follower);

  @Nullable
  public Follower getFollower() {
    return mFollower;
  }

  /**
   * Same contract as setFollower, for the view model stored in mViewModel.
   */
  public abstract void setViewModel(@Nullable FlsFlgViewModel viewModel);

  @Nullable
  public FlsFlgViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FlsFlgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; attachToRoot true adds the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlsFlgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding class to build for the inflated view.
    return ViewDataBinding.<FlsFlgItemBinding>inflateInternal(inflater, R.layout.fls_flg_item, root, attachToRoot, component);
  }

  @NonNull
  public static FlsFlgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FlsFlgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view comes back unattached and no parent layout params are
    // applied.
    return ViewDataBinding.<FlsFlgItemBinding>inflateInternal(inflater, R.layout.fls_flg_item, null, false, component);
  }

  public static FlsFlgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FlsFlgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from fls_flg_item, found or built from the layout
    // id.
    return (FlsFlgItemBinding)bind(component, view, R.layout.fls_flg_item);
  }
}
