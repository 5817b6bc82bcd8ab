/*
 * Typed handle to the views of the chat_message_item layout and to its one bindable ChatMessage
 * variable. A subclass finds the eleven views in the inflated layout and passes them to the
 * constructor, which stores them in final fields. Each inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.chat_message_item. The component-taking
 * forms are deprecated, and the others supply DataBindingUtil's default component.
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
import com.belvevan.belvevan.models.ChatMessage;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public abstract class ChatMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView chatPhoto;

  @NonNull
  public final MaterialCardView mainLayout;

  @NonNull
  public final ImageView media;

  @NonNull
  public final RelativeLayout messageBlock;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout nameLayout;

  @NonNull
  public final ShapeableImageView online;

  @NonNull
  public final RelativeLayout photoLayout;

  @NonNull
  public final TextView screenshotsText;

  /**
   * The message shown in this row; it stays null until an implementation of setMessage stores one.
   */
  @Bindable
  protected ChatMessage mMessage;

  /**
   * Stores the views in the order given. A subclass must pass them in exactly this parameter
   * order, because several share a type and a swap would still compile.
   */
  protected ChatMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView chatPhoto, MaterialCardView mainLayout, ImageView media,
      RelativeLayout messageBlock, TextView messageDate, TextView messageText, TextView name,
      ConstraintLayout nameLayout, ShapeableImageView online, RelativeLayout photoLayout,
      TextView screenshotsText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatPhoto = chatPhoto;
    this.mainLayout = mainLayout;
    this.media = media;
    this.messageBlock = messageBlock;
    this.messageDate = messageDate;
    this.messageText = messageText;
    this.name = name;
    this.nameLayout = nameLayout;
    this.online = online;
    this.photoLayout = photoLayout;
    this.screenshotsText = screenshotsText;
  }

  /**
   * Implementations store the message in mMessage, which is the field getMessage returns.
   */
  public abstract void setMessage(@Nullable ChatMessage message);

  @Nullable
  public ChatMessage getMessage() {
    return mMessage;
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates chat_message_item into root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ChatMessageItemBinding>inflateInternal(inflater, R.layout.chat_message_item, root, attachToRoot, component);
  }

  @NonNull
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ChatMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller must add the returned root view itself.
    return ViewDataBinding.<ChatMessageItemBinding>inflateInternal(inflater, R.layout.chat_message_item, null, false, component);
  }

  public static ChatMessageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ChatMessageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from chat_message_item.
    return (ChatMessageItemBinding)bind(component, view, R.layout.chat_message_item);
  }
}
