/*
 * Writes one history item's values into the views of a like entry in the feed. setHistoryItem
 * stores the item, sets bit 0x1 and asks for a rebind, and invalidateAll, run from the
 * constructor, sets bit 0x2. executeBindings takes and clears the bits and, when either is set,
 * reads the item once and passes its values to static adapter methods. This layout has no click
 * listeners and no observed fields.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.HistoryItem;

public class FeedItemLikeBindingImpl extends FeedItemLikeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These id-only layouts fill slots 5 to 7 and are never written by executeBindings.
        sViewsWithIds.put(R.id.photoLayout, 5);
        sViewsWithIds.put(R.id.middleLayout, 6);
        sViewsWithIds.put(R.id.yourPost, 7);
    }
    /**
     * Image at slot 2 that checkOnline updates from the item's online value.
     */
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;

    // Dirty flag
    private  long mDirtyFlags = -1L;

    public FeedItemLikeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: five bound views at 0 to 4 plus the three layouts from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FeedItemLikeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, so middleLayout from slot 6 comes
        // before photoLayout from slot 5.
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
        // Starts the first pass with bit 0x2, so the views are filled even before any item is set.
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
        // Only id 7, the value setHistoryItem reports, is accepted; any other id returns false.
        if (7 == variableId) {
            setHistoryItem((HistoryItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHistoryItem(@Nullable HistoryItem HistoryItem) {
        this.mHistoryItem = HistoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setter arriving mid-pass sets a bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String historyItemPhoto = null;
        int historyItemOnline = 0;
        int historyItemRead = 0;
        com.belvevan.belvevan.models.HistoryItem historyItem = mHistoryItem;

        // 0x3 covers the item bit and the invalidate bit. Example: the constructor leaves 0x2, so
        // the first pass runs this block with a null item, the locals stay 0 and null, and those
        // defaults go to the adapters.
        if ((dirtyFlags & 0x3L) != 0) {



                if (historyItem != null) {
                    // read historyItem.read
                    historyItemRead = historyItem.getRead();
                    // read historyItem.photo
                    historyItemPhoto = historyItem.getPhoto();
                    // read historyItem.online
                    historyItemOnline = historyItem.getOnline();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            com.belvevan.belvevan.models.HistoryItem.nameAndDateForLike(this.feedHistoryDesc, historyItem);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView2, historyItemOnline);
            // Receives the whole item, which may be null, and the constant 30 as given.
            com.belvevan.belvevan.models.HistoryItem.coverVisibleForLikeHistory(this.post, historyItem, 30);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhoto, historyItemPhoto);
            com.belvevan.belvevan.models.HistoryItem.historyIsRead(this.root, historyItemRead);
        }
    }
    /* flag mapping
        flag 0 (0x1L): historyItem
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
