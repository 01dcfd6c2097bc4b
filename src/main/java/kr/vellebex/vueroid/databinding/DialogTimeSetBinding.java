/*
 * Holds typed references to the dialog_time_set layout's close, current and submit text views and
 * its six ListViews, named day, month, year, hour, minute and second, along with the DialogTimeSet
 * bound to it. Every static inflate and bind factory resolves through the data binding library
 * with R.layout.dialog_time_set, so the returned object is the concrete binding mapped to that
 * layout. The dialog is kept in mDialog, and subclasses implement setDialog so that assigning it
 * also refreshes the views.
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
import kr.vellebex.vueroid.dialog.DialogTimeSet;

public abstract class DialogTimeSetBinding extends ViewDataBinding {
    @NonNull
    public final TextView dialogTimeSetClose;
    @NonNull
    public final TextView dialogTimeSetCurrent;
    @NonNull
    public final ListView dialogTimeSetDayListContent;
    @NonNull
    public final ListView dialogTimeSetHourListContent;
    @NonNull
    public final ListView dialogTimeSetMinuteListContent;
    @NonNull
    public final ListView dialogTimeSetMonthListContent;
    @NonNull
    public final ListView dialogTimeSetSecondListContent;
    @NonNull
    public final TextView dialogTimeSetSubmit;
    @NonNull
    public final ListView dialogTimeSetYearListContent;
    /**
     * Null until setDialog is called; getDialog returns whatever was last stored.
     */
    @Bindable
    protected DialogTimeSet mDialog;

    /**
     * Views arrive in alphabetical field order rather than layout order, so any subclass must pass
     * its looked-up views in exactly this sequence.
     */
    protected DialogTimeSetBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogTimeSetClose, TextView dialogTimeSetCurrent, ListView dialogTimeSetDayListContent, ListView dialogTimeSetHourListContent, ListView dialogTimeSetMinuteListContent, ListView dialogTimeSetMonthListContent, ListView dialogTimeSetSecondListContent, TextView dialogTimeSetSubmit, ListView dialogTimeSetYearListContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogTimeSetClose = dialogTimeSetClose;
        this.dialogTimeSetCurrent = dialogTimeSetCurrent;
        this.dialogTimeSetDayListContent = dialogTimeSetDayListContent;
        this.dialogTimeSetHourListContent = dialogTimeSetHourListContent;
        this.dialogTimeSetMinuteListContent = dialogTimeSetMinuteListContent;
        this.dialogTimeSetMonthListContent = dialogTimeSetMonthListContent;
        this.dialogTimeSetSecondListContent = dialogTimeSetSecondListContent;
        this.dialogTimeSetSubmit = dialogTimeSetSubmit;
        this.dialogTimeSetYearListContent = dialogTimeSetYearListContent;
    }

    /**
     * Implementations store the dialog and schedule a rebind; null is allowed and clears the bound
     * handlers.
     */
    public abstract void setDialog(@Nullable DialogTimeSet dialog);

    @Nullable
    public DialogTimeSet getDialog() {
        return mDialog;
    }

    @NonNull
    public static DialogTimeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the library's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogTimeSetBinding>inflateInternal(inflater, R.layout.dialog_time_set, root, attachToRoot, component);
    }

    @NonNull
    public static DialogTimeSetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimeSetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and attachToRoot false, so the root comes back detached for
        // the caller to attach.
        return ViewDataBinding.<DialogTimeSetBinding>inflateInternal(inflater, R.layout.dialog_time_set, null, false, component);
    }

    @NonNull
    public static DialogTimeSetBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogTimeSetBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated dialog_time_set layout for the cast to succeed.
        return (DialogTimeSetBinding)bind(component, view, R.layout.dialog_time_set);
    }
}
