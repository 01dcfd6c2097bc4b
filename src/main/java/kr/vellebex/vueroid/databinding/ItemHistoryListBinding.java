package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import kr.vellebex.vueroid.R;

/**
 * Abstract data binding for item_history_list. The concrete subclass supplies setListVO and does
 * the binding work, while this class holds the three child views.
 */
public abstract class ItemHistoryListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox itemHistoryCb;

  @NonNull
  public final RelativeLayout itemHistoryLayout;

  @NonNull
  public final TextView itemHistoryName;

  /**
   * Holds a raw, untyped list. The subclass's setListVO writes it, and getListVO returns whatever
   * was last set, which may be null.
   */
  @Bindable
  protected ArrayList mListVO;

  protected ItemHistoryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox itemHistoryCb, RelativeLayout itemHistoryLayout, TextView itemHistoryName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemHistoryCb = itemHistoryCb;
    this.itemHistoryLayout = itemHistoryLayout;
    this.itemHistoryName = itemHistoryName;
  }

  public abstract void setListVO(@Nullable ArrayList listVO);

  @Nullable
  public ArrayList getListVO() {
    return mListVO;
  }

  @NonNull
  public static ItemHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. When attachToRoot is true, the inflated view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the variant without the DataBindingComponent parameter instead.
   */
  @Deprecated
  @NonNull
  public static ItemHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_history_list. The returned binding is expected to be of this type for
    // that layout.
    return ViewDataBinding.<ItemHistoryListBinding>inflateInternal(inflater, R.layout.item_history_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the variant without the DataBindingComponent parameter instead.
   */
  @Deprecated
  @NonNull
  public static ItemHistoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no parent layout params apply and the view is not attached anywhere.
    return ViewDataBinding.<ItemHistoryListBinding>inflateInternal(inflater, R.layout.item_history_list, null, false, component);
  }

  @NonNull
  public static ItemHistoryListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * Use the variant without the DataBindingComponent parameter instead.
   */
  @Deprecated
  @NonNull
  public static ItemHistoryListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is expected to be the root of an item_history_list layout.
    return (ItemHistoryListBinding)bind(component, view, R.layout.item_history_list);
  }
}
