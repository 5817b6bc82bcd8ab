/*
 * Declares the typed views and the Follower variable of a selectable user row, along with static
 * factories that inflate or attach to the chat_users_select_item layout. Every factory ends in
 * ViewDataBinding.inflateInternal or the base bind method. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass supplies setUser and the view
 * instances; getUser only returns what setUser last stored.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Follower;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ChatUsersSelectItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView fullName;

  @NonNull
  public final MaterialCardView mainLayout;

  @NonNull
  public final ShapeableImageView online;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final AppCompatCheckBox userCheckBox;

  @NonNull
  public final ShapeableImageView userPhoto;

  @NonNull
  public final AppCompatImageView verify;

  /**
   * Written only by the subclass's setUser; null until a user is set.
   */
  @Bindable
  protected Follower mUser;

  /**
   * The view arguments come in a fixed order that the subclass's casts must match;
   * _localFieldCount is passed to the base class unchanged.
   */
  protected ChatUsersSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fullName, MaterialCardView mainLayout, ShapeableImageView online,
      RelativeLayout photoLayout, AppCompatCheckBox userCheckBox, ShapeableImageView userPhoto,
      AppCompatImageView verify) {
    // The base constructor runs before the final view fields are assigned, so nothing in it can
    // see them.
    super(_bindingComponent, _root, _localFieldCount);
    this.fullName = fullName;
    this.mainLayout = mainLayout;
    this.online = online;
    this.photoLayout = photoLayout;
    this.userCheckBox = userCheckBox;
    this.userPhoto = userPhoto;
    this.verify = verify;
  }

  /**
   * The implementation stores the user, marks it dirty, notifies listeners and schedules a rebind
   * of the row.
   */
  public abstract void setUser(@Nullable Follower user);

  @Nullable
  public Follower getUser() {
    return mUser;
  }

  /**
   * The parent supplies layout parameters, and with attachToRoot true the inflated row is also
   * added to it.
   */
  @NonNull
  public static ChatUsersSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatUsersSelectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatUsersSelectItemBinding>inflateInternal(inflater, R.layout.chat_users_select_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatUsersSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChatUsersSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ChatUsersSelectItemBinding>inflateInternal(inflater, R.layout.chat_users_select_item, null, false, component);
  }

  /**
   * The view is expected to be the root of an already inflated chat_users_select_item layout.
   */
  public static ChatUsersSelectItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatUsersSelectItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatUsersSelectItemBinding)bind(component, view, R.layout.chat_users_select_item);
  }
}
