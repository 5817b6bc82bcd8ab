/*
 * Declares the typed view holder for the locations_item layout. It keeps final references to the
 * icon, the two text views and the root RelativeLayout, plus the bindable LocationBind that the
 * concrete subclass writes into the text views. Every inflate and bind overload ends in the base
 * ViewDataBinding helpers with R.layout.locations_item. The forms without a component fill in
 * DataBindingUtil's default one. setLocation is abstract so the subclass can record the change and
 * request a rebind.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belvevan.belvevan.R;
import com.belvevan.belvevan.models.LocationBind;

public abstract class LocationsItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView locationName;
    @NonNull
    public final TextView locationRegion;
    @NonNull
    public final RelativeLayout mainLayout;
    /**
     * Holds the last value passed to setLocation. It stays null until a caller sets one, and
     * getLocation returns it unchanged.
     */
    @Bindable
    protected LocationBind mLocation;

    protected LocationsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView icon, TextView locationName, TextView locationRegion,
            RelativeLayout mainLayout) {
        // _localFieldCount is how many observable fields the base class must track; the subclass
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.locationName = locationName;
        this.locationRegion = locationRegion;
        this.mainLayout = mainLayout;
    }

    public abstract void setLocation(@Nullable LocationBind location);

    @Nullable
    public LocationBind getLocation() {
        return mLocation;
    }

    /**
     * root and attachToRoot go straight to inflation: true adds the new row to root, while false
     * only lets root supply layout parameters.
     */
    @NonNull
    public static LocationsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LocationsItemBinding>inflateInternal(inflater, R.layout.locations_item, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * itself.
     */
    @NonNull
    public static LocationsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static LocationsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<LocationsItemBinding>inflateInternal(inflater, R.layout.locations_item, null, false, component);
    }
    /**
     * The view must be the root of an inflated locations_item layout; the base bind result is cast
     * to this type.
     */
    public static LocationsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static LocationsItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (LocationsItemBinding)bind(component, view, R.layout.locations_item);
    }
}
