/*
 * Renders one MediaItem into the media_item layout. The media path goes to the content image, and
 * the video flag goes to a second ImageView that only this class holds. Inputs are tracked as bits
 * in mDirtyFlags, with 0x1 for a new media item and 0x2 for a full refresh. setMediaItem and
 * invalidateAll set a bit and call requestRebind, and the base class later runs executeBindings.
 * Both static MediaItem helpers run whenever either bit is set.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.models.MediaItem;

public class MediaItemBindingImpl extends MediaItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by resource id; mapBindings fills all three slots from the views'
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ImageView mboundView2;

    public MediaItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MediaItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.content.setTag(null);
        this.mainLayout.setTag(null);
        // Slot 2 is not exposed by MediaItemBinding, so its reference is kept here for
        // executeBindings.
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones mask with 0x2, so the first pass runs the two MediaItem helpers
        // even when no item has been set.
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
            // 11 matches the id that setMediaItem passes to notifyPropertyChanged; other ids
            // return false.
            if (11 == variableId) {
                setMediaItem((MediaItem) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setMediaItem(@Nullable MediaItem MediaItem) {
        this.mMediaItem = MediaItem;
        synchronized(this) {
            // Example: from a clear mask this gives 0x1, and 0x1 & 0x3 is nonzero, so the next
            // pass runs both MediaItem helpers again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so edits inside a MediaItem show only after another
        // setMediaItem or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask in one locked step keeps a concurrent setMediaItem from
            // being dropped, because it sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidxDatabindingViewDataBindingSafeUnboxMediaItemGetMediaPath = null;
        MediaItem mediaItem = mMediaItem;
        boolean mediaItemIsVideo = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, the helpers receive a null path and false.
                if (mediaItem != null) {
                    // read mediaItem.mediaPath
                    androidxDatabindingViewDataBindingSafeUnboxMediaItemGetMediaPath = mediaItem.getMediaPath();
                    // read mediaItem.isVideo
                    mediaItemIsVideo = mediaItem.isVideo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.belvevan.belvevan.models.MediaItem.representPostWithShowingCheck(this.content, androidxDatabindingViewDataBindingSafeUnboxMediaItemGetMediaPath);
            com.belvevan.belvevan.models.MediaItem.isVideo(this.mboundView2, mediaItemIsVideo);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mediaItem
        flag 1 (0x2L): null
    flag mapping end*/
}
