/*
 * Declares the binding for the hashtag_item layout. It exposes the root CardView, holds the
 * bindable Hashtag, and leaves setHashtag to the implementing class. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.hashtag_item, and uses
 * the default binding component when none is given.
 */
package com.belvevan.belvevan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Hashtag;

public abstract class HashtagItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView followerCardView;

  /**
   * Written by the setHashtag implementation and read back by getHashtag; null until a hashtag is
   * set.
   */
  @Bindable
  protected Hashtag mHashtag;

  /**
   * _localFieldCount is the number of observable slots the implementation watches; the
   * implementing class passes 0.
   */
  protected HashtagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView followerCardView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followerCardView = followerCardView;
  }

  public abstract void setHashtag(@Nullable Hashtag hashtag);

  @Nullable
  public Hashtag getHashtag() {
    return mHashtag;
  }

  @NonNull
  public static HashtagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HashtagItemBinding>inflateInternal(inflater, R.layout.hashtag_item, root, attachToRoot, component);
  }

  @NonNull
  public static HashtagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HashtagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view tree is returned unattached.
    return ViewDataBinding.<HashtagItemBinding>inflateInternal(inflater, R.layout.hashtag_item, null, false, component);
  }

  public static HashtagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HashtagItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from hashtag_item.
    return (HashtagItemBinding)bind(component, view, R.layout.hashtag_item);
  }
}
