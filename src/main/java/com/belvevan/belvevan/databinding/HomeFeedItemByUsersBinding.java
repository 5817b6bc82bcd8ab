/*
 * Gives typed access to three views of the home_feed_item_by_users layout and holds one bindable
 * HomeFeedUserItem. The static inflate and bind methods create a binding or attach one for
 * R.layout.home_feed_item_by_users through ViewDataBinding. They use the default binding component
 * unless one is passed. The subclass fills the view fields and turns setHomeFeedUserItem into view
 * updates on the next binding pass.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.HomeFeedUserItem;

public abstract class HomeFeedItemByUsersBinding extends ViewDataBinding {
  @NonNull
  public final TextView fullname;

  @NonNull
  public final ConstraintLayout photo;

  @NonNull
  public final ConstraintLayout userLayout;

  /**
   * Last item given to setHomeFeedUserItem; null until one is set.
   */
  @Bindable
  protected HomeFeedUserItem mHomeFeedUserItem;

  protected HomeFeedItemByUsersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fullname, ConstraintLayout photo, ConstraintLayout userLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullname = fullname;
    this.photo = photo;
    this.userLayout = userLayout;
  }

  /**
   * The implementation only records the item and requests a rebind; views update later in
   * executeBindings.
   */
  public abstract void setHomeFeedUserItem(@Nullable HomeFeedUserItem homeFeedUserItem);

  @Nullable
  public HomeFeedUserItem getHomeFeedUserItem() {
    return mHomeFeedUserItem;
  }

  @NonNull
  public static HomeFeedItemByUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Every overload ends in inflateInternal with the same layout; those without a component pass
    // DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedItemByUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFeedItemByUsersBinding>inflateInternal(inflater, R.layout.home_feed_item_by_users, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFeedItemByUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedItemByUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFeedItemByUsersBinding>inflateInternal(inflater, R.layout.home_feed_item_by_users, null, false, component);
  }

  /**
   * The view must come from home_feed_item_by_users.
   */
  public static HomeFeedItemByUsersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFeedItemByUsersBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFeedItemByUsersBinding)bind(component, view, R.layout.home_feed_item_by_users);
  }
}
