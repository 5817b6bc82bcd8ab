/*
 * Renders one Post in hashtag_posts_item: the content image, the emoji text, and an ImageView
 * handed to isVideo along with the cover. setPost stores the post, raises bit 0x1 and requests a
 * rebind. executeBindings snapshots and clears the flags, reads cover, emoji_post and user_id
 * once, then calls the static Post adapters. With no observable slots, only setPost and
 * invalidateAll trigger passes.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HashtagPostsItemBindingImpl extends HashtagPostsItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are needed: all four views are found by binding tag and fill slots 0 to 3.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView3;

    public HashtagPostsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HashtagPostsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.contentPost.setTag(null);
        this.emoji.setTag(null);
        this.mainLayout.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces a full first pass through the 0x3 masks, even while mPost is still
                // null.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 14 is accepted, the same id FragmentVideoBindingImpl routes to its own setPost.
        if (14 == variableId) {
            setPost((com.belvevan.belvevan.models.Post) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPost(@Nullable com.belvevan.belvevan.models.Post Post) {
        this.mPost = Post;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the local field count passed up is 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belvevan.belvevan.models.Post post = mPost;
        int postUser_id = 0;
        java.lang.String postCover = null;
        java.lang.String postEmoji_post = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // If post is null, the adapters receive a null post, a null cover and emoji, and
                // user id 0.
                if (post != null) {
                    // read post.cover
                    postCover = post.getCover();
                    // read post.emoji_post
                    postEmoji_post = post.getEmoji_post();
                    // read post.user_id
                    postUser_id = post.getUser_id();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // representPostWithShowingCheck and isViewedWithEmoji receive the whole post, not only
            // the fields read into locals above.
            com.belvevan.belvevan.models.Post.representPostWithShowingCheck(this.contentPost, post, 1, postUser_id);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emoji, postEmoji_post);
            // Runs after setText on the same emoji view, so any change it makes to that view is
            // applied last.
            com.belvevan.belvevan.models.Post.isViewedWithEmoji(this.emoji, post, postUser_id);
            com.belvevan.belvevan.models.Post.isVideo(this.mboundView3, postCover);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): post
        flag 1 (0x2L): null
    flag mapping end*/
}
