/*
 * Binds one follow entry of the feed to its card views and sends taps on its three buttons to the
 * view model. setHistoryItem and setViewModel store their value, set a bit in mDirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits and pushes the item's values
 * into the views through static adapter methods. The constructor must end with invalidateAll: only
 * the invalidate-all bit attaches the click listeners, whose taps arrive in
 * _internalCallbackOnClick with the id each listener was built with.
 */
package com.belvevan.belvevan.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.HistoryItem;
import com.belvevan.belvevan.ui.feed.FeedViewModel;

public class FeedItemFollowBindingImpl extends FeedItemFollowBinding implements com.belvevan.belvevan.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 9 of the bindings array go to these three id-only layouts, after slots 0 to 6
        // that hold the views this class writes to or listens on; executeBindings never touches
        // them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.photoLayout, 7);
        sViewsWithIds.put(R.id.middleLayout, 8);
        sViewsWithIds.put(R.id.buttons, 9);
    }
    /**
     * Image at slot 2 that checkOnline updates from the item's online value; only this class keeps
     * a reference to it.
     */
    @NonNull
    private final com.google.android.material.imageview.ShapeableImageView mboundView2;
    /**
     * Attached to followBtn and built with source id 1, while mCallback53 carries id 2 and
     * mCallback54 id 3, so the field suffix does not follow the id.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback52;
    @NonNull
    private final android.view.View.OnClickListener mCallback54;
    @NonNull
    private final android.view.View.OnClickListener mCallback53;

    // Dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * mDirtyFlags starts at -1L with every bit set, and the constructor's invalidateAll narrows it
     * to 0x4; each read and write of it holds the lock on this object.
     */
    public FeedItemFollowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the slot count: the seven bound views plus the three entries from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FeedItemFollowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order, so
        // buttons from slot 9 comes first and the root card from slot 0 comes last; 0 is the count
        // of observed fields, which is why onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Clears the tags mapBindings used to find these views, now that each is held in a field.
        this.feedHistoryDesc.setTag(null);
        this.followBtn.setTag(null);
        this.followingBtn.setTag(null);
        this.mboundView2 = (com.google.android.material.imageview.ShapeableImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.profilePhoto.setTag(null);
        this.requestedFlwBtn.setTag(null);
        this.root.setTag(null);
        // Links the root view to this binding so a later bind call on that view returns this
        // object.
        setRootTag(root);
        // listeners
        mCallback52 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 1);
        // The source id given here, not the field name, picks the branch in
        // _internalCallbackOnClick.
        mCallback54 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 3);
        mCallback53 = new com.belvevan.belvevan.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass with only bit 0x4, which matches both the item mask 0x5 and the
        // listener mask 0x4, so the views are filled and the listeners attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing because 0x4 already reaches every block in
                // executeBindings.
                mDirtyFlags = 0x4L;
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

    /**
     * Ids 7 and 21 are the values the two setters pass to notifyPropertyChanged; any other id
     * returns false without touching state, and a value of the wrong type throws
     * ClassCastException in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setHistoryItem((HistoryItem) variable);
        }
        else if (21 == variableId) {
            setViewModel((FeedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHistoryItem(@Nullable HistoryItem HistoryItem) {
        // The field is written before the bit is set, so the pass the bit triggers reads the new
        // item.
        this.mHistoryItem = HistoryItem;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setViewModel(@Nullable FeedViewModel ViewModel) {
        // No view reads the view model and no block in executeBindings tests bit 0x2; the model is
        // only read when a button is tapped.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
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
        // Taking and clearing the flags under the lock means a setter running during this pass
        // sets a fresh bit for the next pass instead of having it wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String historyItemPhoto = null;
        int historyItemOnline = 0;
        int historyItemRead = 0;
        int historyItemFollowing = 0;
        com.belvevan.belvevan.models.HistoryItem historyItem = mHistoryItem;
        com.belvevan.belvevan.ui.feed.FeedViewModel viewModel = mViewModel;

        // 0x5 is the item bit 0x1 or the invalidate bit 0x4. Example: after setHistoryItem alone
        // the flags are 0x1, so 0x1 & 0x5 = 1 and the views refresh, while 0x1 & 0x4 = 0 leaves
        // the listeners as they were. With a null item the locals keep 0 and null, and those
        // defaults reach the adapters.
        if ((dirtyFlags & 0x5L) != 0) {



                if (historyItem != null) {
                    // read historyItem.read
                    historyItemRead = historyItem.getRead();
                    // read historyItem.following
                    historyItemFollowing = historyItem.getFollowing();
                    // read historyItem.photo
                    historyItemPhoto = historyItem.getPhoto();
                    // read historyItem.online
                    historyItemOnline = historyItem.getOnline();
                }
        }

        if ((dirtyFlags & 0x5L) != 0) {

            // This method gets the whole item, null included, while the adapters below get the
            // single values read above.
            com.belvevan.belvevan.models.HistoryItem.nameAndDateForFollow(this.feedHistoryDesc, historyItem);
            // All three buttons get the same following value, each with its own last argument 0, 1
            // or 2, so the adapter can treat each button differently from one value.
            com.belvevan.belvevan.BindingAdaptersKt.alreadyFollowOrNot(this.followBtn, historyItemFollowing, 0);
            com.belvevan.belvevan.BindingAdaptersKt.alreadyFollowOrNot(this.followingBtn, historyItemFollowing, 1);
            com.belvevan.belvevan.BindingAdaptersKt.checkOnline(this.mboundView2, historyItemOnline);
            com.belvevan.belvevan.BindingAdaptersKt.loadCircleImage(this.profilePhoto, historyItemPhoto);
            com.belvevan.belvevan.BindingAdaptersKt.alreadyFollowOrNot(this.requestedFlwBtn, historyItemFollowing, 2);
            com.belvevan.belvevan.models.HistoryItem.historyIsRead(this.root, historyItemRead);
        }
        // The listener objects never change, so they are attached only on the invalidate pass.
        if ((dirtyFlags & 0x4L) != 0) {

            this.followBtn.setOnClickListener(mCallback52);
            this.followingBtn.setOnClickListener(mCallback53);
            this.requestedFlwBtn.setOnClickListener(mCallback54);
        }
    }

    /**
     * Runs on a tap with the source id of the tapped button. Id 1 (followBtn) adds a following for
     * the item's user id, and ids 2 (followingBtn) and 3 (requestedFlwBtn) both delete it. A tap
     * with no view model or no item does nothing, and so does an unknown id.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // historyItem
        com.belvevan.belvevan.models.HistoryItem historyItem = mHistoryItem;
        // viewModel
        com.belvevan.belvevan.ui.feed.FeedViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // historyItem != null
        boolean historyItemJavaLangObjectNull = false;


        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);




                if (viewModelJavaLangObjectNull) {
                    // historyItem != null
                    historyItemJavaLangObjectNull = (historyItem) != (null);



                    if (historyItemJavaLangObjectNull) {

                        viewModel.addFollowing(historyItem.getUser_id());
                    }
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);




                if (viewModelJavaLangObjectNull) {
                    // historyItem != null
                    historyItemJavaLangObjectNull = (historyItem) != (null);



                    if (historyItemJavaLangObjectNull) {

                        viewModel.deleteFollowing(historyItem.getUser_id());
                    }
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);




                if (viewModelJavaLangObjectNull) {
                    // historyItem != null
                    historyItemJavaLangObjectNull = (historyItem) != (null);



                    if (historyItemJavaLangObjectNull) {

                        viewModel.deleteFollowing(historyItem.getUser_id());
                    }
                }
                break;
            }
        }
    }
    /* flag mapping
        flag 0 (0x1L): historyItem
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
