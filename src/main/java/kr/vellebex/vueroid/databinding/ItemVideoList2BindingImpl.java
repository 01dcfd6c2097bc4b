/*
 * Concrete binding for the second video row. It maps the layout's root and six id-tagged children
 * into an array once, hands them to the parent constructor and holds the Video variable. Unlike
 * the other rows, the root here is itself a public field, llOutCover, taken from slot 0. The
 * dirty-flag state is guarded by synchronizing on this.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.data.model.Video;
import kr.vellebex.vueroid.R;

public class ItemVideoList2BindingImpl extends ItemVideoList2Binding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Six ids fill slots 1 to 6 and the root takes slot 0, hence the array size 7 below; for
    // example, R.id.iv_isnew_type sits at 6 and becomes ivIsnewType.
    sViewsWithIds.put(R.id.cv_fullcover, 1);
    sViewsWithIds.put(R.id.item_video_list_thumbnail, 2);
    sViewsWithIds.put(R.id.item_video_list_item, 3);
    sViewsWithIds.put(R.id.v_selected, 4);
    sViewsWithIds.put(R.id.iv_isbookmark_type, 5);
    sViewsWithIds.put(R.id.iv_isnew_type, 6);
  }

  public ItemVideoList2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ItemVideoList2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (CardView) bindings[1]
      , (TextView) bindings[3]
      , (ImageView) bindings[2]
      , (ImageView) bindings[5]
      , (ImageView) bindings[6]
      , (LinearLayout) bindings[0]
      , (View) bindings[4]
      );
    // llOutCover is bindings[0], the root, so clearing its layout tag here plays the part that the
    // separate root field plays in the sibling bindings.
    this.llOutCover.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Narrows the all-ones starting value to 0x2 and schedules a rebind, leaving one pending
        // bit.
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
    // Only id 3 sets the variable, cast to Video; a non-Video object would throw
    // ClassCastException here.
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
    // Stores the reference only, with no dirty bit or rebind request.
    this.mListVO = ListVO;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, because the local field count passed up is 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is all this pass does, so afterwards hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
