/*
 * Holds the views of the feed_item_like layout and its one bindable history item, and offers
 * static methods that inflate that layout or attach to a view already inflated from it.
 * FeedItemLikeBindingImpl supplies setHistoryItem and writes the item's values into these views.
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

public abstract class FeedItemLikeBinding extends ViewDataBinding {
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

  @NonNull
  public final CardView root;

  @NonNull
  public final RelativeLayout yourPost;

  /**
   * Written by the subclass setter; it is null until set, and the getter returns it as stored.
   */
  @Bindable
  protected HistoryItem mHistoryItem;

  /**
   * Each view argument goes to the field of the same name; _localFieldCount is the number of
   * observed fields, handed to the base class.
   */
  protected FeedItemLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView feedHistoryDesc, RelativeLayout middleLayout, RelativeLayout photoLayout,
      ImageView post, ShapeableImageView profilePhoto, CardView root, RelativeLayout yourPost) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedHistoryDesc = feedHistoryDesc;
    this.middleLayout = middleLayout;
    this.photoLayout = photoLayout;
    this.post = post;
    this.profilePhoto = profilePhoto;
    this.root = root;
    this.yourPost = yourPost;
  }

  public abstract void setHistoryItem(@Nullable HistoryItem historyItem);

  @Nullable
  public HistoryItem getHistoryItem() {
    return mHistoryItem;
  }

  @NonNull
  public static FeedItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true, the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding to build for the inflated view, and the result
    // is typed to this class.
    return ViewDataBinding.<FeedItemLikeBinding>inflateInternal(inflater, R.layout.feed_item_like, root, attachToRoot, component);
  }

  @NonNull
  public static FeedItemLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedItemLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is not attached and no parent layout params are
    // applied to it.
    return ViewDataBinding.<FeedItemLikeBinding>inflateInternal(inflater, R.layout.feed_item_like, null, false, component);
  }

  public static FeedItemLikeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedItemLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from feed_item_like, found or built from the layout
    // id.
    return (FeedItemLikeBinding)bind(component, view, R.layout.feed_item_like);
  }
}
