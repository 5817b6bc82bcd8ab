/*
 * Pushes one SavedPost onto its item views: the post image, a delete check box's checked state and
 * visibility, and a video marker over the cover. setSavedPost sets dirty bit 0x1 and schedules a
 * rebind, while invalidateAll sets 0x2. executeBindings clears the bits under the lock and, if
 * either was set, reads all values and applies all four adapters together. A null saved post, or
 * one with no post, binds false for both flags and a null post and cover.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.models.Post;
import com.belvevan.belvevan.models.SavedPost;

public class SavedPostsItemBindingImpl extends SavedPostsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ImageView mboundView2;

    public SavedPostsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the content image, 2 the video marker and 3 the
        // check box.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SavedPostsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.CheckBox) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        this.content.setTag(null);
        this.deleteCheckBox.setTag(null);
        this.mainLayout.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x2, so the first pass binds every view even
        // before setSavedPost is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 17 is the one setSavedPost reports; any other id returns false and changes nothing.
        if (17 == variableId) {
            setSavedPost((com.belvevan.belvevan.models.SavedPost) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSavedPost(@Nullable com.belvevan.belvevan.models.SavedPost SavedPost) {
        this.mSavedPost = SavedPost;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        // The views update later, when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so changes made inside a SavedPost show only
        // after setSavedPost is called again or the binding is invalidated.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps the bit a concurrent setter sets for the next pass.
            mDirtyFlags = 0;
        }
        com.belvevan.belvevan.models.SavedPost savedPost = mSavedPost;
        boolean savedPostCheckBoxVisible = false;
        java.lang.String postCover = null;
        boolean savedPostCheckedToDelete = false;
        com.belvevan.belvevan.models.Post post = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (savedPost != null) {
                    // read savedPost.checkBoxVisible
                    savedPostCheckBoxVisible = savedPost.getCheckBoxVisible();
                    // read savedPost.checkedToDelete
                    savedPostCheckedToDelete = savedPost.getCheckedToDelete();
                    // read savedPost.post
                    post = savedPost.getPost();
                }


                // post is null both when savedPost is null and when it holds no post, and either
                // way the cover stays null.
                if (post != null) {
                    // read post.cover
                    postCover = post.getCover();
                }
        }
        // Both bits lead to the same full update, because the single variable feeds every view.
        if ((dirtyFlags & 0x3L) != 0) {
            SavedPost.representSavedPost(this.content, post);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.deleteCheckBox, savedPostCheckedToDelete);
            SavedPost.isCheckBoxVisible(this.deleteCheckBox, savedPostCheckBoxVisible);
            Post.isVideo(this.mboundView2, postCover);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): savedPost
        flag 1 (0x2L): null
    flag mapping end*/
}
