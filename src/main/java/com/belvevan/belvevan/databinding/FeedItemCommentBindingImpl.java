/*
 * Fills the feed_item_comment views from a HistoryItem. The constructor maps eight views, keeps
 * one unnamed image view privately and calls invalidateAll so an initial pass runs. setHistoryItem
 * marks a dirty bit and requests a rebind. executeBindings claims and clears the bits under the
 * object lock, reads three values from the item, and passes them plus the item itself to five view
 * helpers.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.HistoryItem;

public class FeedItemCommentBindingImpl extends FeedItemCommentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 5 to 7 are located by view id. Slots 0 to 4 are the views that get bound values.
    sViewsWithIds.put(R.id.photoLayout, 5);
    sViewsWithIds.put(R.id.middleLayout, 6);
    sViewsWithIds.put(R.id.somePost, 7);
  }
  /**
   * Receives the item's online value through checkOnline. It is reachable only inside this class.
   */
  @NonNull
  private final com.google.android.material.imageview.ShapeableImageView mboundView2;

  public FeedItemCommentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array holds 8 entries, indices 0 to 7.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private FeedItemCommentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the layout root, is a CardView and becomes the public root field.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.ImageView) bindings[4]
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (androidx.cardview.widget.CardView) bindings[0]
        , (android.widget.RelativeLayout) bindings[7]
        );
    this.feedHistoryDesc.setTag(null);
    this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
    this.mboundView2.setTag(null);
    this.post.setTag(null);
    this.profilePhoto.setTag(null);
    this.root.setTag(null);
    setRootTag(root);
    // Leaves flag 0x2 set, so the first pass runs all five helpers even without an item.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assignment drops a pending 0x1 bit, but 0x2 alone still satisfies the 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // The id 7 matches the one setHistoryItem passes to notifyPropertyChanged. Other ids return
    // false.
    if (7 == variableId) {
      setHistoryItem((com.belvevan.belvevan.models.HistoryItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHistoryItem(@Nullable HistoryItem HistoryItem) {
    this.mHistoryItem = HistoryItem;
    synchronized(this) {
      // Set under the lock that executeBindings uses, so an item set mid-pass triggers the next
      // pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(7);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags together means later updates raise new bits and request
      // another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int historyItemIsOnline = 0;
    java.lang.String historyItemPhotoString = null;
    int historyItemRead = 0;
    com.belvevan.belvevan.models.HistoryItem historyItem = mHistoryItem;

    // Either bit gives the same work. For example, 0x2 & 0x3 = 2 after construction, so every
    // helper runs.
    if ((dirtyFlags & 0x3L) != 0) {



        // If the item is null, read stays 0, photo null and online 0, and the helpers below still
        // get called.
        if (historyItem != null) {
            // read historyItem.read
            historyItemRead = historyItem.getRead();
            // read historyItem.photo
            historyItemPhotoString = historyItem.getPhoto();
            // read historyItem.online
            historyItemIsOnline = historyItem.getOnline();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // nameAndDateForComment and coverVisibleForCommentHistory receive the item itself, even
        // when it is null. The 30 is forwarded unchanged.
        com.belvevan.belvevan.models.HistoryItem.nameAndDateForComment(this.feedHistoryDesc, historyItem);
        com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView2, historyItemIsOnline);
        com.belvevan.belvevan.models.HistoryItem.coverVisibleForCommentHistory(this.post, historyItem, 30);
        com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhoto, historyItemPhotoString);
        // The read value is applied to the root card.
        com.belvevan.belvevan.models.HistoryItem.historyIsRead(this.root, historyItemRead);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): historyItem
      flag 1 (0x2L): null
    flag mapping end*/
}
