/*
 * Fills a locations_item row by resolving the layout's views and tracking which inputs changed in
 * a bit mask. On executeBindings it copies a LocationBind's name and region into the two text
 * views. setLocation and invalidateAll set a bit and call requestRebind, and the base class later
 * runs executeBindings. That pass takes and clears the mask under the object lock before reading
 * the model. Bit 0x1 marks a new location and 0x2 a full refresh, so either one rewrites both
 * texts.
 */
package com.belvevan.belvevan.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.LocationBind;

public class LocationsItemBindingImpl extends LocationsItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon is found by resource id, at slot 3. Slots 0 to 2 are the tagged root and
        // text views that mapBindings fills from their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
    }

    public LocationsItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, one slot for each view the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LocationsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[0]
            );
        // Clearing the binding tags leaves these views' tags free once their references are
        // stored.
        this.locationName.setTag(null);
        this.locationRegion.setTag(null);
        this.mainLayout.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set every bit and replaces the mask with 0x2, so
        // the first pass writes both texts even before any location is set.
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
        // 10 is the same id that setLocation passes to notifyPropertyChanged; any other id is
        // reported as not handled.
        if (10 == variableId) {
            setLocation((LocationBind) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLocation(@Nullable LocationBind Location) {
        this.mLocation = Location;
        synchronized(this) {
            // Example: with the mask at 0 this makes it 0x1, and 0x1 & 0x3 is nonzero, so the next
            // executeBindings rewrites both text views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside a LocationBind reach the views
        // only through another setLocation or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing in one locked step means a setLocation that arrives during the
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String androidxDatabindingViewDataBindingSafeUnboxLocationName = null;
        LocationBind location = mLocation;
        String locationRegion = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null location both strings stay null, and both text views are set to
                // null.
                if (location != null) {
                    // read location.name
                    androidxDatabindingViewDataBindingSafeUnboxLocationName = location.getName();
                    // read location.region
                    locationRegion = location.getRegion();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationName, androidxDatabindingViewDataBindingSafeUnboxLocationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.locationRegion, locationRegion);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): location
        flag 1 (0x2L): null
    flag mapping end*/
}
