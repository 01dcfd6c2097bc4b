/*
 * Holds typed references to the views of the dialog_history layout and to the DialogHistory bound
 * to it, and provides static factories that either inflate that layout or attach to a view already
 * inflated from it. Every factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.dialog_history, so the object returned is the concrete binding the data binding
 * library maps to that layout. The dialog is kept in mDialog, and subclasses implement setDialog
 * so that storing a dialog also refreshes the views.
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
import kr.vellebex.vueroid.dialog.DialogHistory;

public abstract class DialogHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView dialogHistoryClose;
    @NonNull
    public final ListView dialogHistoryListContent;
    @NonNull
    public final TextView dialogHistorySelect;
    @NonNull
    public final TextView dialogHistorySubmit;
    /**
     * Written only through the subclass's setDialog and read by getDialog; it stays null until a
     * dialog is set.
     */
    @Bindable
    protected DialogHistory mDialog;

    protected DialogHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView dialogHistoryClose, ListView dialogHistoryListContent, TextView dialogHistorySelect, TextView dialogHistorySubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dialogHistoryClose = dialogHistoryClose;
        this.dialogHistoryListContent = dialogHistoryListContent;
        this.dialogHistorySelect = dialogHistorySelect;
        this.dialogHistorySubmit = dialogHistorySubmit;
    }

    /**
     * Implementations store the dialog and schedule a rebind of the views; null is accepted.
     */
    public abstract void setDialog(@Nullable DialogHistory dialog);

    @Nullable
    public DialogHistory getDialog() {
        return mDialog;
    }

    @NonNull
    public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the library's default component, so any component-supplied adapters come from the
        // global setting.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DialogHistoryBinding>inflateInternal(inflater, R.layout.dialog_history, root, attachToRoot, component);
    }

    @NonNull
    public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated with no parent and attachToRoot false, so the caller must add the
        // returned root to a hierarchy itself.
        return ViewDataBinding.<DialogHistoryBinding>inflateInternal(inflater, R.layout.dialog_history, null, false, component);
    }

    @NonNull
    public static DialogHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an inflated dialog_history layout, or the cast fails.
        return (DialogHistoryBinding)bind(component, view, R.layout.dialog_history);
    }
}
