/*
 * Fills the exploring_item views from a Post. The constructor maps nine views, passes six to the
 * base class and keeps three unnamed ones privately, then calls invalidateAll so a first pass
 * always runs. setPost only records a dirty bit and requests a rebind. executeBindings takes and
 * clears the bits under the object lock, reads five values from the post and applies them. Two
 * Post static methods receive the whole post rather than single values.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.Post;

public class ExploringItemBindingImpl extends ExploringItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only slots 6 to 8 are found by id. Slots 0 to 5 are the views that receive bound values or
    // serve as the root.
    sViewsWithIds.put(R.id.content, 6);
    sViewsWithIds.put(R.id.bottomInfo, 7);
    sViewsWithIds.put(R.id.photo, 8);
  }
  /**
   * Gets the post's photo through loadCircleImage. Like mboundView4 and mboundView5, it is
   * reachable only inside this class.
   */
  @NonNull
  private final com.google.android.material.imageview.ShapeableImageView mboundView3;
  /**
   * Gets the post's online value through checkOnline.
   */
  @NonNull
  private final com.google.android.material.imageview.ShapeableImageView mboundView4;
  /**
   * Shows the post's full name.
   */
  @NonNull
  private final android.widget.TextView mboundView5;

  public ExploringItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The bindings array holds 9 entries, indices 0 to 8.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ExploringItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The photo field receives slot 8, the view with id photo. mainLayout is slot 0, the layout
    // root.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
        );
    this.contentPost.setTag(null);
    this.emoji.setTag(null);
    this.mainLayout.setTag(null);
    this.mboundView3 = (com.google.android.material.imageview.ShapeableImageView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (com.google.android.material.imageview.ShapeableImageView) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    // Raises flag 0x2 so the first pass binds every view even if setPost is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops a pending 0x1 bit, but 0x2 alone still passes the 0x3
        // mask.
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
    // The id 14 matches the one setPost passes to notifyPropertyChanged. Other ids report false.
    if (14 == variableId) {
      setPost((com.belvevan.belvevan.models.Post) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPost(@Nullable Post Post) {
    this.mPost = Post;
    synchronized(this) {
      // Set under the lock executeBindings uses, so a post set during a pass is picked up by the
      // next one.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(14);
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
      // The snapshot and reset happen together under the lock, so later changes schedule a new
      // pass instead of being cleared.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String postContent = null;
    int postUser_id = 0;
    java.lang.String userPhotoString = null;
    java.lang.String userFullnameString = null;
    com.belvevan.belvevan.models.Post post = mPost;
    int userOnline = 0;

    // Either bit runs the same work. For example, flags 0x1 after setPost give 0x1 & 0x3 = 1, so
    // every view is rebound.
    if ((dirtyFlags & 0x3L) != 0) {



        // For a null post, the locals stay null and 0, and the calls below still run with them.
        if (post != null) {
            // read post.emoji_post
            postContent = post.getEmoji_post();
            // read post.photo
            userPhotoString = post.getPhoto();
            // read post.online
            userOnline = post.getOnline();
            // read post.fullname
            userFullnameString = post.getFullname();
            // read post.user_id
            postUser_id = post.getUser_id();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // These static calls get the post itself, even when it is null, and the 15 is passed
        // through unchanged.
        com.belvevan.belvevan.models.Post.representExploringPostWithShowingCheck(this.contentPost, post, 15);
        // setText on emoji runs before isViewedWithEmoji, so that call finds the emoji text
        // already set.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emoji, postContent);
        com.belvevan.belvevan.models.Post.isViewedWithEmoji(this.emoji, post, postUser_id);
        com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.mboundView3, userPhotoString);
        com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView4, userOnline);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, userFullnameString);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): post
      flag 1 (0x2L): null
    flag mapping end*/
}
