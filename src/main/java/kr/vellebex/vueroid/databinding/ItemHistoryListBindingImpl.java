/*
 * Binds the history list item layout to an ItemHistoryListBinding, taking its root layout, name
 * text and check box from a single mapBindings pass and tracking pending work in one dirty-flag
 * word. The constructor calls invalidateAll, so a rebind is requested as soon as the object
 * exists. executeBindings only clears the flags, and the listVO value is kept for getListVO
 * without being written to any view.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;

import kr.vellebex.vueroid.R;

public class ItemHistoryListBindingImpl extends ItemHistoryListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the array that mapBindings fills; slot 0 is the root, so the name
    // text goes to slot 1 and the check box to slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.item_history_name, 1);
    sViewsWithIds.put(R.id.item_history_cb, 2);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until executeBindings first
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public ItemHistoryListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Three slots: the root plus the two ids put in sViewsWithIds.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemHistoryListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The slot order does not match the parameter order: slot 2 (check box) goes first, then
      // slot 0 (root layout), then slot 1 (name text).
      super(bindingComponent, root, 0
          , (android.widget.CheckBox) bindings[2]
          , (android.widget.RelativeLayout) bindings[0]
          , (android.widget.TextView) bindings[1]
          );
    this.itemHistoryLayout.setTag(null);
    // Ties the root view to this binding so a later bind on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than OR-ing into them; 0x2 is the only bit this class ever
        // sets.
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
    // Only variable id 3 is handled; any other id returns false so the caller knows it was not
    // taken.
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
    this.mListVO = ListVO;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count passed to the base class is 0, so no observable field is watched and
    // there is never a change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  /* flag mapping
      flag 1 (0x2L): invalidateAll
  flag mapping end*/
}
