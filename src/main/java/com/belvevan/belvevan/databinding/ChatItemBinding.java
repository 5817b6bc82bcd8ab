/*
 * Typed handle to the views of the chat_item layout and to its one bindable Chat variable. The
 * subclass locates the view fields in the inflated layout and hands them in, and they are never
 * reassigned. Each inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.chat_item. The component-taking forms are deprecated, and the others pass
 * DataBindingUtil's default component.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Chat;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ChatItemBinding extends ViewDataBinding {
  /**
   * The view fields are public and final, so callers may reach the row's views directly.
   * ChatItemBindingImpl also keeps the root layout and one extra TextView that are not exposed
   * here.
   */
  @NonNull
  public final ShapeableImageView chatPhoto;

  @NonNull
  public final ImageView justArrow;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView lastMessageDate;

  @NonNull
  public final MaterialCardView mainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final ShapeableImageView online;

  @NonNull
  public final RelativeLayout photoLayout;

  /**
   * The chat shown by this row; it stays null until setChat stores one.
   */
  @Bindable
  protected Chat mChat;

  /**
   * _localFieldCount is the number of observable fields the base class watches;
   * ChatItemBindingImpl passes 0.
   */
  protected ChatItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView chatPhoto, ImageView justArrow, TextView lastMessage,
      TextView lastMessageDate, MaterialCardView mainLayout, TextView name,
      ConstraintLayout nameLayout, ShapeableImageView online, RelativeLayout photoLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatPhoto = chatPhoto;
    this.justArrow = justArrow;
    this.lastMessage = lastMessage;
    this.lastMessageDate = lastMessageDate;
    this.mainLayout = mainLayout;
    this.name = name;
    this.nameLayout = nameLayout;
    this.online = online;
    this.photoLayout = photoLayout;
  }

  /**
   * Implementations store the chat in mChat, which is what getChat returns, and then schedule a
   * rebind.
   */
  public abstract void setChat(@Nullable Chat chat);

  @Nullable
  public Chat getChat() {
    return mChat;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatItemBinding>inflateInternal(inflater, R.layout.chat_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view itself.
    return ViewDataBinding.<ChatItemBinding>inflateInternal(inflater, R.layout.chat_item, null, false, component);
  }

  public static ChatItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ChatItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must come from chat_item.
    return (ChatItemBinding)bind(component, view, R.layout.chat_item);
  }
}
