/*
 * Typed handle to the views of the change_account_item layout and to its one bindable User
 * variable. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.change_account_item, so callers receive the concrete subclass for that layout. The
 * view fields are fixed once in the constructor. The user lives in mUser, which the subclass's
 * setUser updates before it schedules a rebind.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.User;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ChangeAccountItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView fullName;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final AppCompatCheckBox userCheckBox;

  @NonNull
  public final ShapeableImageView userPhoto;

  /**
   * The user shown in this row; it stays null until setUser runs, and getUser returns it as
   * stored.
   */
  @Bindable
  protected User mUser;

  /**
   * The subclass finds the views in the inflated layout and passes them in; this constructor only
   * stores them. _localFieldCount tells the base class how many observable fields it watches.
   */
  protected ChangeAccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fullName, RelativeLayout mainLayout, RelativeLayout photoLayout,
      AppCompatCheckBox userCheckBox, ShapeableImageView userPhoto) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullName = fullName;
    this.mainLayout = mainLayout;
    this.photoLayout = photoLayout;
    this.userCheckBox = userCheckBox;
    this.userPhoto = userPhoto;
  }

  public abstract void setUser(@Nullable User user);

  @Nullable
  public User getUser() {
    return mUser;
  }

  @NonNull
  public static ChangeAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default binding component, so this is the usual entry point when
    // inflating a row into a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChangeAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangeAccountItemBinding>inflateInternal(inflater, R.layout.change_account_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChangeAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ChangeAccountItemBinding>inflateInternal(inflater, R.layout.change_account_item, null, false, component);
  }

  public static ChangeAccountItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ChangeAccountItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Works on a view already inflated from change_account_item; the cast assumes the view's
    // layout matches that id.
    return (ChangeAccountItemBinding)bind(component, view, R.layout.change_account_item);
  }
}
