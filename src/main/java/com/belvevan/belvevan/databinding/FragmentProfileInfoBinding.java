/*
 * Gives typed access to the views of the fragment_profile_info layout and to the AuthViewModel and
 * Profile that it binds. The static inflate and bind methods create or attach to that layout. A
 * concrete subclass implements the two abstract setters, and the getters return what those setters
 * last stored, or null before any call.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.auth_ui.AuthViewModel;
import com.belvevan.belvevan.models.Profile;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Declares only fields, getters and factories. Storing a variable and pushing it into the views is
 * left to the subclass that implements setViewModel and setProfile.
 */
public abstract class FragmentProfileInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText about;

  @NonNull
  public final ShapeableImageView bgPhoto;

  @NonNull
  public final LinearLayout form;

  @NonNull
  public final Spinner gender;

  @NonNull
  public final ImageButton goBackButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout marginFromBottom;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final ShapeableImageView photo;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatEditText site;

  /**
   * Null until setViewModel is called; getViewModel returns the field without locking.
   */
  @Bindable
  protected AuthViewModel mViewModel;

  @Bindable
  protected Profile mProfile;

  /**
   * The twelve view arguments arrive already cast from the inflated layout and are stored in the
   * final fields in the same order.
   */
  protected FragmentProfileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText about, ShapeableImageView bgPhoto, LinearLayout form, Spinner gender,
      ImageButton goBackButton, ImageView logo, LinearLayout marginFromBottom,
      AppCompatEditText name, ShapeableImageView photo, RelativeLayout progressLayout,
      MaterialButton saveButton, AppCompatEditText site) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.bgPhoto = bgPhoto;
    this.form = form;
    this.gender = gender;
    this.goBackButton = goBackButton;
    this.logo = logo;
    this.marginFromBottom = marginFromBottom;
    this.name = name;
    this.photo = photo;
    this.progressLayout = progressLayout;
    this.saveButton = saveButton;
    this.site = site;
  }

  public abstract void setViewModel(@Nullable AuthViewModel viewModel);

  @Nullable
  public AuthViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setProfile(@Nullable Profile profile);

  @Nullable
  public Profile getProfile() {
    return mProfile;
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_profile_info. If attachToRoot is true the new view is added to root;
    // otherwise root only supplies layout parameters.
    return ViewDataBinding.<FragmentProfileInfoBinding>inflateInternal(inflater, R.layout.fragment_profile_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentProfileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the returned root is not attached anywhere and the caller must add it to
    // a container.
    return ViewDataBinding.<FragmentProfileInfoBinding>inflateInternal(inflater, R.layout.fragment_profile_info, null, false, component);
  }

  public static FragmentProfileInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentProfileInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view inflated earlier from fragment_profile_info without inflating again; the layout
    // id tells the library which binding to create.
    return (FragmentProfileInfoBinding)bind(component, view, R.layout.fragment_profile_info);
  }
}
