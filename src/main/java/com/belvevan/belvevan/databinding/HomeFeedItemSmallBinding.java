/*
 * Gives typed access to the views of the home_feed_item_small layout and holds its one bindable
 * Post. It has the same view set as the full feed row plus a bottomInfo container. The static
 * inflate and bind methods create or attach a binding for R.layout.home_feed_item_small through
 * ViewDataBinding. They use the default binding component unless one is passed. The subclass fills
 * the fields and applies setHomeFeedItem on the next binding pass.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;

public abstract class HomeFeedItemSmallBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomInfo;

  @NonNull
  public final ImageView clock;

  @NonNull
  public final ImageView contentPost;

  @NonNull
  public final EmojiAppCompatTextView emoji;

  @NonNull
  public final AppCompatTextView expTime;

  @NonNull
  public final TextView fullname;

  @NonNull
  public final ConstraintLayout leftTime;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout photo;

  @NonNull
  public final View placeholderForAlignment;

  /**
   * Last Post passed to setHomeFeedItem; null until one is set.
   */
  @Bindable
  protected Post mHomeFeedItem;

  /**
   * Only stores views the subclass has already looked up, and passes _localFieldCount to
   * ViewDataBinding as the number of observed fields.
   */
  protected HomeFeedItemSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomInfo, ImageView clock, ImageView contentPost,
      EmojiAppCompatTextView emoji, AppCompatTextView expTime, TextView fullname,
      ConstraintLayout leftTime, ConstraintLayout mainLayout, ConstraintLayout photo,
      View placeholderForAlignment) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomInfo = bottomInfo;
    this.clock = clock;
    this.contentPost = contentPost;
    this.emoji = emoji;
    this.expTime = expTime;
    this.fullname = fullname;
    this.leftTime = leftTime;
    this.mainLayout = mainLayout;
    this.photo = photo;
    this.placeholderForAlignment = placeholderForAlignment;
  }

  /**
   * The implementation stores the Post and requests a rebind, so views change later in
   * executeBindings, not inside this call.
   */
  public abstract void setHomeFeedItem(@Nullable Post homeFeedItem);

  @Nullable
  public Post getHomeFeedItem() {
    return mHomeFeedItem;
  }

  @NonNull
  public static HomeFeedItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, a non-null root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFeedItemSmallBinding>inflateInternal(inflater, R.layout.home_feed_item_small, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFeedItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFeedItemSmallBinding>inflateInternal(inflater, R.layout.home_feed_item_small, null, false, component);
  }

  /**
   * The view must come from home_feed_item_small.
   */
  public static HomeFeedItemSmallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFeedItemSmallBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFeedItemSmallBinding)bind(component, view, R.layout.home_feed_item_small);
  }
}
