/*
 * Gives typed access to the seven views of the add-location screen, without the data binding
 * machinery. inflate creates the activity_add_location layout and hands the root to bind. bind
 * looks up each required child by id and builds the binding only if every lookup succeeds;
 * otherwise it throws with the resource name of the first missing id. The layout root must be a
 * ConstraintLayout, because bind casts it and getRoot returns it with that type.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class ActivityAddLocationBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which satisfies the ViewBinding interface.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageView btnCurrentPosition;

    @NonNull
    public final TextView btnSave;

    @NonNull
    public final FragmentContainerView fragmentAddLocationMap;

    @NonNull
    public final ImageView imgPin;

    @NonNull
    public final LinearLayoutCompat layoutCurrentLocation;

    @NonNull
    public final TextView textAddress;

    private ActivityAddLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView btnBack, @NonNull ImageView btnCurrentPosition,
            @NonNull TextView btnSave, @NonNull FragmentContainerView fragmentAddLocationMap,
            @NonNull ImageView imgPin, @NonNull LinearLayoutCompat layoutCurrentLocation,
            @NonNull TextView textAddress) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnCurrentPosition = btnCurrentPosition;
        this.btnSave = btnSave;
        this.fragmentAddLocationMap = fragmentAddLocationMap;
        this.imgPin = imgPin;
        this.layoutCurrentLocation = layoutCurrentLocation;
        this.textAddress = textAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with false yields a detached root that has no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with false and added by hand below. The parent still
        // supplies layout params. If attachToParent is true, parent must not be null, because
        // addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_add_location, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Every inflate path ends in bind, so the missing-view checks also apply to freshly
        // inflated layouts.
        return bind(root);
    }

    @NonNull
    public static ActivityAddLocationBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // A labeled block. Any failed lookup breaks out with id still holding the failing
        // resource, and only the full success path reaches the return.
        missingId: {
            id = R.id.btn_back;
            // findChildViewById searches the descendants of rootView for the given id and yields
            // null when none matches.
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            id = R.id.btn_current_position;
            ImageView btnCurrentPosition = ViewBindings.findChildViewById(rootView, id);
            if (btnCurrentPosition == null) {
                break missingId;
            }

            id = R.id.btn_save;
            TextView btnSave = ViewBindings.findChildViewById(rootView, id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.fragment_add_location_map;
            FragmentContainerView fragmentAddLocationMap = ViewBindings.findChildViewById(rootView, id);
            if (fragmentAddLocationMap == null) {
                break missingId;
            }

            id = R.id.img_pin;
            ImageView imgPin = ViewBindings.findChildViewById(rootView, id);
            if (imgPin == null) {
                break missingId;
            }

            id = R.id.layout_current_location;
            LinearLayoutCompat layoutCurrentLocation = ViewBindings.findChildViewById(rootView, id);
            if (layoutCurrentLocation == null) {
                break missingId;
            }

            id = R.id.text_address;
            TextView textAddress = ViewBindings.findChildViewById(rootView, id);
            if (textAddress == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a ConstraintLayout; binding any other root
            // type throws ClassCastException here.
            return new ActivityAddLocationBinding((ConstraintLayout) rootView, btnBack,
                    btnCurrentPosition, btnSave, fragmentAddLocationMap, imgPin,
                    layoutCurrentLocation, textAddress);
        }
        // Turns the failing numeric id into its full resource name for the message. For example, a
        // missing img_pin is reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException to signal the missing view; the lookups are ordered, so only
        // the first missing view is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
