/*
 * Holds typed references to the ImageView ivBackTitle and the RecyclerView settingListContent of
 * the fragment2_setting layout, plus the SettingFragment2 bound to it through the activity
 * variable. Every static inflate and bind factory resolves through the data binding library with
 * R.layout.fragment2_setting, so the returned object is the concrete binding mapped to that
 * layout. Subclasses implement setActivity to store the value in mActivity and refresh the bound
 * views.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.SettingFragment2;

public abstract class Fragment2SettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivBackTitle;
    @NonNull
    public final RecyclerView settingListContent;
    /**
     * Null until setActivity runs; getActivity returns it as stored.
     */
    @Bindable
    protected SettingFragment2 mActivity;

    protected Fragment2SettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBackTitle, RecyclerView settingListContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBackTitle = ivBackTitle;
        this.settingListContent = settingListContent;
    }

    /**
     * Implementations store the value and schedule a rebind; null is accepted.
     */
    public abstract void setActivity(@Nullable SettingFragment2 activity);

    @Nullable
    public SettingFragment2 getActivity() {
        return mActivity;
    }

    @NonNull
    public static Fragment2SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the default component; the deprecated overloads let a caller supply its own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Fragment2SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<Fragment2SettingBinding>inflateInternal(inflater, R.layout.fragment2_setting, root, attachToRoot, component);
    }

    @NonNull
    public static Fragment2SettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Fragment2SettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means no parent layout params are applied and the
        // caller must attach the returned root.
        return ViewDataBinding.<Fragment2SettingBinding>inflateInternal(inflater, R.layout.fragment2_setting, null, false, component);
    }

    @NonNull
    public static Fragment2SettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static Fragment2SettingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of an inflated fragment2_setting layout.
        return (Fragment2SettingBinding)bind(component, view, R.layout.fragment2_setting);
    }
}
