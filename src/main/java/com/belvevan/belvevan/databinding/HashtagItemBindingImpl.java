/*
 * Binds a Hashtag's name and count to the two text views of hashtag_item. setHashtag stores the
 * value, raises bit 0x1 and requests a rebind; executeBindings takes and clears the flags under
 * the lock and sets both texts. No observable fields are watched, so only setHashtag and
 * invalidateAll schedule work.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HashtagItemBindingImpl extends HashtagItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because all three views are found by binding tag, so mapBindings fills a
        // 3-slot array with the CardView in slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public HashtagItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private HashtagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        this.followerCardView.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Both masks in executeBindings include it, so the
                // first pass fills the texts even before a hashtag is set.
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
        // Id 6 is the only variable this layout accepts; any other id returns false.
        if (6 == variableId) {
            setHashtag((com.belvevan.belvevan.models.Hashtag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHashtag(@Nullable com.belvevan.belvevan.models.Hashtag Hashtag) {
        this.mHashtag = Hashtag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor got a local field count of 0, so no slot can report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hashtagHashtag = null;
        java.lang.String hashtagCountTo = null;
        int hashtagCount = 0;
        com.belvevan.belvevan.models.Hashtag hashtag = mHashtag;

        // 0x3 covers a new hashtag (0x1) and a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null hashtag the name stays null and the count stays 0, so the second
                // text reads "0". A count of 12 becomes "12".
                if (hashtag != null) {
                    // read hashtag.hashtag
                    hashtagHashtag = hashtag.getHashtag();
                    // read hashtag.count
                    hashtagCount = hashtag.getCount();
                }


                // read String.valueOf(hashtag.count)
                hashtagCountTo = java.lang.String.valueOf(hashtagCount);
        }
        // This repeats the mask above, so the texts are set only after their values were read in
        // the same pass.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, hashtagHashtag);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, hashtagCountTo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hashtag
        flag 1 (0x2L): null
    flag mapping end*/
}
