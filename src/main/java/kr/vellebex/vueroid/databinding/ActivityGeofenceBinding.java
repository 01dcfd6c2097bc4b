/*
 * Looks up each child view of an inflated activity_geofence layout by id and keeps it in a final
 * field, so callers skip findViewById. Both inflate overloads inflate unattached, add the root to
 * the parent only when asked, and then call bind. bind either returns a binding with all ten views
 * present or throws, naming the first id it could not find.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.util.GeofenceSettingSelector;

/**
 * View binding for activity_geofence: the map host, the three geofence rows with their dividers, the
 * empty-list placeholder and the back, add and save buttons.
 */
public final class ActivityGeofenceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnAdd;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final FragmentContainerView fragmentGeofenceMap;

    @NonNull
    public final LinearLayout layoutEmptyPosition;

    @NonNull
    public final GeofenceSettingSelector selectorPosition1;

    @NonNull
    public final GeofenceSettingSelector selectorPosition2;

    @NonNull
    public final GeofenceSettingSelector selectorPosition3;

    /**
     * Private, so bind is the only way to build one; the arguments arrive in the order bind passes
     * them.
     */
    private ActivityGeofenceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnAdd,
            @NonNull ImageView btnBack, @NonNull TextView btnSave, @NonNull View divider1,
            @NonNull View divider2, @NonNull FragmentContainerView fragmentGeofenceMap,
            @NonNull LinearLayout layoutEmptyPosition,
            @NonNull GeofenceSettingSelector selectorPosition1,
            @NonNull GeofenceSettingSelector selectorPosition2,
            @NonNull GeofenceSettingSelector selectorPosition3) {
        this.rootView = rootView;
        this.btnAdd = btnAdd;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.fragmentGeofenceMap = fragmentGeofenceMap;
        this.layoutEmptyPosition = layoutEmptyPosition;
        this.selectorPosition1 = selectorPosition1;
        this.selectorPosition2 = selectorPosition2;
        this.selectorPosition3 = selectorPosition3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout_ attributes on the XML root are not applied until the view is
        // added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGeofenceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the returned view is the layout's root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_geofence, parent, false);
        // When attachToParent is true, parent must be non-null, or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGeofenceBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so that after a break the error can name the
        // view that was missing.
        int id;
        // Labeled block: the first lookup that returns null breaks out to the throw below. For
        // example, if btn_save is absent, id is R.id.btn_save and the message names it.
        missingId: {
            id = R.id.btn_add;
            // Searches the root's children and their descendants, not the root itself.
            TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
            if (btnAdd == null) {
                break missingId;
            }

            id = R.id.btn_back;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.fragment_geofence_map;
            FragmentContainerView fragmentGeofenceMap = ViewBindings.findChildViewById(rootView, id);
            if (fragmentGeofenceMap == null) {
                break missingId;
            }

            id = R.id.layout_empty_position;
            LinearLayout layoutEmptyPosition = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyPosition == null) {
                break missingId;
            }

            id = R.id.selector_position1;
            GeofenceSettingSelector selectorPosition1 = ViewBindings.findChildViewById(rootView, id);
            if (selectorPosition1 == null) {
                break missingId;
            }

            id = R.id.selector_position2;
            GeofenceSettingSelector selectorPosition2 = ViewBindings.findChildViewById(rootView, id);
            if (selectorPosition2 == null) {
                break missingId;
            }

            id = R.id.selector_position3;
            GeofenceSettingSelector selectorPosition3 = ViewBindings.findChildViewById(rootView, id);
            if (selectorPosition3 == null) {
                break missingId;
            }

            // Assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityGeofenceBinding((ConstraintLayout) rootView, btnAdd, btnBack, btnSave,
                    divider1, divider2, fragmentGeofenceMap, layoutEmptyPosition, selectorPosition1,
                    selectorPosition2, selectorPosition3);
        }
        // getResourceName gives the full package:type/entry name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers get an exception naming the layout id instead of a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
