/*
 * Holds typed references to the close view, list view and submit view of the dialog_time_region
 * layout, along with the DialogTimeRegion bound to it. Every static inflate and bind factory ends
 * in the data binding library with R.layout.dialog_time_region, so the returned object is the
 * concrete binding mapped to that layout. Subclasses implement setDialog so that storing a dialog
 * also schedules a refresh of the views.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogTimeRegion;

public abstract class DialogTimeRegionBinding extends ViewDataBinding {
    @NonNull
    public final TextView dialogTimeRegionClose;
    @NonNull
    public final ListView dialogTimeRegionListContent;
    @NonNull
    public final TextView dialogTimeRegionSubmit;
    /**
     * Null until setDialog runs; getDialog returns it as stored.
     */
    @Bindable
    protected DialogTimeRegion mDialog;

    protected DialogTimeRegionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogTimeRegionClose, ListView dialogTimeRegionListContent, TextView dialogTimeRegionSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogTimeRegionClose = dialogTimeRegionClose;
        this.dialogTimeRegionListContent = dialogTimeRegionListContent;
        this.dialogTimeRegionSubmit = dialogTimeRegionSubmit;
    }

    /**
     * Implementations store the dialog and schedule a rebind; null clears the binding.
     */
    public abstract void setDialog(@Nullable DialogTimeRegion dialog);

    @Nullable
    public DialogTimeRegion getDialog() {
        return mDialog;
    }

    @NonNull
    public static DialogTimeRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; the deprecated overloads let a caller supply its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimeRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogTimeRegionBinding>inflateInternal(inflater, R.layout.dialog_time_region, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTimeRegionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimeRegionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent and attachToRoot false, the returned root is detached, and the caller
        // must add it to a hierarchy.
        return ViewDataBinding.<DialogTimeRegionBinding>inflateInternal(inflater, R.layout.dialog_time_region, null, false, component);
    }

    @NonNull
    public static DialogTimeRegionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimeRegionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view is the root of an inflated dialog_time_region layout.
        return (DialogTimeRegionBinding)bind(component, view, R.layout.dialog_time_region);
    }
}
