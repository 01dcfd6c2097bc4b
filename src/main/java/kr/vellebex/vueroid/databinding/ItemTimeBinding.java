package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

/**
 * Abstract data binding for item_time. It exposes only the itemTime text view, and the concrete
 * subclass does the binding.
 */
public abstract class ItemTimeBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemTime;

  protected ItemTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView itemTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTime = itemTime;
  }

  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the variant without the DataBindingComponent parameter instead.
   */
  @Deprecated
  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_time. The returned binding is expected to be of this type.
    return ViewDataBinding.<ItemTimeBinding>inflateInternal(inflater, R.layout.item_time, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the variant without the DataBindingComponent parameter instead.
   */
  @Deprecated
  @NonNull
  public static ItemTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, no parent layout params apply and the view is not attached.
    return ViewDataBinding.<ItemTimeBinding>inflateInternal(inflater, R.layout.item_time, null, false, component);
  }

  @NonNull
  public static ItemTimeBinding bind(@NonNull View view) {
    // Uses the default binding component. The view is expected to be the root of an item_time
    // layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the variant without the DataBindingComponent parameter instead.
   */
  @Deprecated
  @NonNull
  public static ItemTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding created for item_time to be of this type.
    return (ItemTimeBinding)bind(component, view, R.layout.item_time);
  }
}
