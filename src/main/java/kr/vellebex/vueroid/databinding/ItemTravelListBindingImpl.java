/*
 * Concrete binding for the travel list row: it locates the root ConstraintLayout and five
 * id-tagged children once, at construction, and holds the list variable. mDirtyFlags is guarded by
 * synchronizing on this and is shared by invalidateAll, hasPendingBindings and executeBindings;
 * setListVO does not touch it.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import kr.vellebex.vueroid.R;

public class ItemTravelListBindingImpl extends ItemTravelListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each id maps to its slot in the array that mapBindings returns, and slot 0 is the root. Five
    // entries plus the root give the size 6 passed below; for example, R.id.item_travel_cb lands
    // in bindings[4] and becomes itemTravelCb.
    sViewsWithIds.put(R.id.item_travel_type, 1);
    sViewsWithIds.put(R.id.item_travel_date, 2);
    sViewsWithIds.put(R.id.item_travel_time, 3);
    sViewsWithIds.put(R.id.item_travel_cb, 4);
    sViewsWithIds.put(R.id.item_travel_next, 5);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ItemTravelListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemTravelListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CheckBox) bindings[4]
      , (TextView) bindings[2]
      , (ImageView) bindings[5]
      , (TextView) bindings[3]
      , (TextView) bindings[1]
      );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // After mapping, the root's layout tag is cleared, and setRootTag then records this binding on
    // the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value with the single bit 0x2, so hasPendingBindings
        // reports true until executeBindings runs.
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
    // 3 is the only variable id accepted; any other id changes nothing and returns false.
    if (3 == variableId) {
      setListVO((ArrayList) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListVO(@Nullable ArrayList ListVO) {
    // Only the reference is stored: no dirty bit is set and no rebind is requested.
    this.mListVO = ListVO;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed up is 0, so no observable field is registered and there is
    // never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags is the whole pass, so afterwards hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
