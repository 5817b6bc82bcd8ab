/*
 * Defines the typed view holder for the feed_item_comment layout. It exposes seven views and holds
 * one bindable HistoryItem. The inflate overloads build the layout and the bind overloads wrap
 * existing views. Every path ends in ViewDataBinding with R.layout.feed_item_comment. Storing the
 * item and refreshing the views is left to a subclass.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.HistoryItem;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The class is abstract because setHistoryItem needs per-layout refresh code. The constructor
 * stores views that were already looked up.
 */
public abstract class FeedItemCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView feedHistoryDesc;

  @NonNull
  public final RelativeLayout middleLayout;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final ImageView post;

  @NonNull
  public final ShapeableImageView profilePhoto;

  /**
   * This field is the card view named root. It is separate from the root View that the base class
   * receives as _root.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final RelativeLayout somePost;

  /**
   * Holds the current history item. The subclass's setHistoryItem writes it, and it is null until
   * set.
   */
  @Bindable
  protected HistoryItem mHistoryItem;

  protected FeedItemCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView feedHistoryDesc, RelativeLayout middleLayout, RelativeLayout photoLayout,
      ImageView post, ShapeableImageView profilePhoto, CardView root, RelativeLayout somePost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedHistoryDesc = feedHistoryDesc;
    this.middleLayout = middleLayout;
    this.photoLayout = photoLayout;
    this.post = post;
    this.profilePhoto = profilePhoto;
    // The constructor parameter root here is the CardView, while _root is the View that goes to
    // the base class.
    this.root = root;
    this.somePost = somePost;
  }

  /**
   * FeedItemCommentBindingImpl stores the value, marks it dirty and requests a rebind. Null is
   * allowed.
   */
  public abstract void setHistoryItem(@Nullable HistoryItem historyItem);

  @Nullable
  public HistoryItem getHistoryItem() {
    return mHistoryItem;
  }

  @NonNull
  public static FeedItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, the caller attaches the returned view
    // itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FeedItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedItemCommentBinding>inflateInternal(inflater, R.layout.feed_item_comment, root, attachToRoot, component);
  }

  @NonNull
  public static FeedItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FeedItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FeedItemCommentBinding>inflateInternal(inflater, R.layout.feed_item_comment, null, false, component);
  }

  @NonNull
  public static FeedItemCommentBinding bind(@NonNull View view) {
    // Wraps an already inflated feed_item_comment hierarchy.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FeedItemCommentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FeedItemCommentBinding)bind(component, view, R.layout.feed_item_comment);
  }
}
