/*
 * Gives typed access to the views of the home_feed_item layout and holds its one bindable Post.
 * The static inflate and bind methods are the entry points. Each either inflates
 * R.layout.home_feed_item or attaches to a view already built from it, through ViewDataBinding.
 * The subclass that comes back fills the view fields in its constructor. It turns setHomeFeedItem
 * into view updates on the next binding pass. The getter only returns the last Post set and never
 * reads the views.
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

public abstract class HomeFeedItemBinding extends ViewDataBinding {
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
   * Last Post passed to setHomeFeedItem; it stays null until one is set.
   */
  @Bindable
  protected Post mHomeFeedItem;

  /**
   * Only stores views the subclass has already looked up. _localFieldCount tells ViewDataBinding
   * how many observable fields it tracks.
   */
  protected HomeFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView clock, ImageView contentPost, EmojiAppCompatTextView emoji,
      AppCompatTextView expTime, TextView fullname, ConstraintLayout leftTime,
      ConstraintLayout mainLayout, ConstraintLayout photo, View placeholderForAlignment) {
    super(_bindingComponent, _root, _localFieldCount);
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
   * The implementation stores the Post, marks the binding dirty and requests a rebind, so the
   * views change later in executeBindings, not during this call.
   */
  public abstract void setHomeFeedItem(@Nullable Post homeFeedItem);

  @Nullable
  public Post getHomeFeedItem() {
    return mHomeFeedItem;
  }

  @NonNull
  public static HomeFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. With attachToRoot false, a non-null root only supplies
    // layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeFeedItemBinding>inflateInternal(inflater, R.layout.home_feed_item, root, attachToRoot, component);
  }

  @NonNull
  public static HomeFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeFeedItemBinding>inflateInternal(inflater, R.layout.home_feed_item, null, false, component);
  }

  /**
   * The view must come from home_feed_item, for example a row view that is reused.
   */
  public static HomeFeedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeFeedItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (HomeFeedItemBinding)bind(component, view, R.layout.home_feed_item);
  }
}
