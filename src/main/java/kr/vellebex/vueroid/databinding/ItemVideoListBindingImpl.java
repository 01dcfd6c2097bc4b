/*
 * Concrete binding for the first video row. It maps a RelativeLayout root and three id-tagged
 * children once, stores the Video variable, and tracks a rebind state in mDirtyFlags under a lock
 * on this. invalidateAll sets a flag, hasPendingBindings reads it and executeBindings clears it.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.data.model.Video;
import kr.vellebex.vueroid.R;

public class ItemVideoListBindingImpl extends ItemVideoListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Three ids in slots 1 to 3 plus the root at 0 give the size 4 passed to mapBindings; for
    // example, the checkbox at slot 2 becomes itemVideoListCb.
    sViewsWithIds.put(R.id.item_video_list_thumbnail, 1);
    sViewsWithIds.put(R.id.item_video_list_cb, 2);
    sViewsWithIds.put(R.id.item_video_list_item, 3);
  }
  @NonNull
  private final RelativeLayout mboundView0;

  public ItemVideoListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ItemVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CheckBox) bindings[2]
      , (TextView) bindings[3]
      , (ImageView) bindings[1]
      );
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Clears the layout marker tag on the root; setRootTag then records this binding on the same
    // root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones value with bit 0x2 before requesting a rebind.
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
    // Accepts only variable id 3 and returns false for any other id, without changing state.
    if (3 == variableId) {
      setListVO((Video) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setListVO(@Nullable Video ListVO) {
    // Assigns the field and nothing more, so no rebind is scheduled by this call.
    this.mListVO = ListVO;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Resetting the flags ends the pass; no view is written here.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
