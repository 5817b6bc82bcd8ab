/*
 * Defines the typed view holder for the content_data_item layout. It exposes eight of the layout's
 * views as final fields and holds one bindable UserContentData value. Callers get an instance from
 * inflate, which builds the layout, or from bind, which wraps views that were already inflated.
 * Each overload ends in ViewDataBinding with R.layout.content_data_item. Storing the user and
 * refreshing the views from it is left to the subclass.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.UserContentData;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The class is abstract because setUser needs per-layout refresh logic. The constructor only
 * stores views that its caller has already located and performs no lookups.
 */
public abstract class ContentDataItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout dataHeader;

  @NonNull
  public final TextView dataTime;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final ShapeableImageView online;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final ShapeableImageView userPhoto;

  @NonNull
  public final AppCompatImageView verify;

  @NonNull
  public final ImageView viewIcon;

  /**
   * Holds the current user. The subclass's setUser writes it, and getUser returns it unchanged. It
   * stays null until a user is set.
   */
  @Bindable
  protected UserContentData mUser;

  protected ContentDataItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout dataHeader, TextView dataTime, TextView fullName, ShapeableImageView online,
      RelativeLayout photoLayout, ShapeableImageView userPhoto, AppCompatImageView verify,
      ImageView viewIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dataHeader = dataHeader;
    this.dataTime = dataTime;
    this.fullName = fullName;
    this.online = online;
    this.photoLayout = photoLayout;
    this.userPhoto = userPhoto;
    this.verify = verify;
    this.viewIcon = viewIcon;
  }

  /**
   * ContentDataItemBindingImpl stores the value in mUser, marks it dirty and requests a rebind.
   * Null is accepted.
   */
  public abstract void setUser(@Nullable UserContentData user);

  @Nullable
  public UserContentData getUser() {
    return mUser;
  }

  @NonNull
  public static ContentDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot false, root only supplies layout
    // parameters, and the caller must add the returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ContentDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ContentDataItemBinding>inflateInternal(inflater, R.layout.content_data_item, root, attachToRoot, component);
  }

  @NonNull
  public static ContentDataItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root view has no parent-derived layout
    // parameters until it is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ContentDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ContentDataItemBinding>inflateInternal(inflater, R.layout.content_data_item, null, false, component);
  }

  @NonNull
  public static ContentDataItemBinding bind(@NonNull View view) {
    // Wraps a view that already holds the content_data_item hierarchy instead of inflating a new
    // one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ContentDataItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ContentDataItemBinding)bind(component, view, R.layout.content_data_item);
  }
}
