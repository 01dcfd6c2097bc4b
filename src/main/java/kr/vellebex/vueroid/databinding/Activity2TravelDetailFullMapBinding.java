/*
 * Exposes typed references to the five views of the full-map travel detail layout, so callers can
 * reach them without looking each one up. The static inflate and bind entry points all lead to
 * ViewDataBinding's inflateInternal or bind, called with the activity2_travel_detail_full_map
 * layout id. The library then builds a concrete subclass such as
 * Activity2TravelDetailFullMapBindingImpl, which fills the final view fields through the protected
 * constructor. The non-deprecated overloads only add DataBindingUtil's default component before
 * delegating to the deprecated ones.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ramotion.fluidslider.FluidSlider;

import kr.vellebex.vueroid.R;

public abstract class Activity2TravelDetailFullMapBinding extends ViewDataBinding {
    @NonNull
    public final FluidSlider fluidSlider;

    @NonNull
    public final ImageView ivTraceCheck;

    @NonNull
    public final RelativeLayout rlDriveTrace;

    @NonNull
    public final RelativeLayout travelDetailFullMapBack;

    @NonNull
    public final TextView tvTraceCheck;

    /**
     * The views arrive already resolved by the subclass, and the fields are final, so each
     * reference stays fixed for the life of the binding. _localFieldCount tells the superclass how
     * many observable fields this binding tracks.
     */
    protected Activity2TravelDetailFullMapBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FluidSlider fluidSlider, ImageView ivTraceCheck,
            RelativeLayout rlDriveTrace, RelativeLayout travelDetailFullMapBack,
            TextView tvTraceCheck) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fluidSlider = fluidSlider;
        this.ivTraceCheck = ivTraceCheck;
        this.rlDriveTrace = rlDriveTrace;
        this.travelDetailFullMapBack = travelDetailFullMapBack;
        this.tvTraceCheck = tvTraceCheck;
    }

    @NonNull
    public static Activity2TravelDetailFullMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component so callers need not pass one. With attachToRoot
        // false, root only supplies layout params and the inflated view is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static Activity2TravelDetailFullMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates activity2_travel_detail_full_map and returns the binding object the library
        // associates with that layout; the type argument only fixes the static return type.
        return ViewDataBinding.<Activity2TravelDetailFullMapBinding>inflateInternal(inflater, R.layout.activity2_travel_detail_full_map, root, attachToRoot, component);
    }

    @NonNull
    public static Activity2TravelDetailFullMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static Activity2TravelDetailFullMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null parent and false, so the returned root has no parent and no container
        // layout params; the caller must attach it itself.
        return ViewDataBinding.<Activity2TravelDetailFullMapBinding>inflateInternal(inflater, R.layout.activity2_travel_detail_full_map, null, false, component);
    }

    public static Activity2TravelDetailFullMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static Activity2TravelDetailFullMapBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id tells the library which binding class to build for an already inflated
        // view. The cast narrows the general ViewDataBinding result to this type.
        return (Activity2TravelDetailFullMapBinding)bind(component, view, R.layout.activity2_travel_detail_full_map);
    }
}
