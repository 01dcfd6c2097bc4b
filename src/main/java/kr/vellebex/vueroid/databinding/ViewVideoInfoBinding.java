/*
 * Binds the view_video_info layout, a LinearLayout root holding eight TextViews for video
 * statistics such as codec, resolution, delay and demux counters. Callers use either inflate
 * overload or wrap an existing view with bind, and every path ends in bind. bind resolves each
 * child by id and builds a holder whose final public fields point straight at those TextViews. A
 * layout lacking any of the eight ids fails in bind rather than producing a partly filled binding.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class ViewVideoInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public TextView field is final and non-null once bind succeeds, so callers can set text
     * on it without checking.
     */
    @NonNull
    public final TextView codec;

    @NonNull
    public final TextView decodedVideo;

    @NonNull
    public final TextView delay;

    @NonNull
    public final TextView demuxBitrate;

    @NonNull
    public final TextView demuxReadBytes;

    @NonNull
    public final TextView displayedPictures;

    @NonNull
    public final TextView frame;

    @NonNull
    public final TextView resolution;

    private ViewVideoInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView codec,
                                 @NonNull TextView decodedVideo, @NonNull TextView delay, @NonNull TextView demuxBitrate,
                                 @NonNull TextView demuxReadBytes, @NonNull TextView displayedPictures,
                                 @NonNull TextView frame, @NonNull TextView resolution) {
        this.rootView = rootView;
        this.codec = codec;
        this.decodedVideo = decodedVideo;
        this.delay = delay;
        this.demuxBitrate = demuxBitrate;
        this.demuxReadBytes = demuxReadBytes;
        this.displayedPictures = displayedPictures;
        this.frame = frame;
        this.resolution = resolution;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewVideoInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVideoInfoBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is created unattached and added to parent only when attachToParent is true;
        // parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.view_video_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVideoInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block lets any failed lookup break out while id still holds the id that was
        // not found, so the single error path below can name it.
        missingId: {
            id = R.id.codec;
            // ViewBindings.findChildViewById searches the root's descendants; null here means the
            // layout has no view with that id.
            TextView codec = ViewBindings.findChildViewById(rootView, id);
            if (codec == null) {
                break missingId;
            }

            id = R.id.decodedVideo;
            TextView decodedVideo = ViewBindings.findChildViewById(rootView, id);
            if (decodedVideo == null) {
                break missingId;
            }

            id = R.id.delay;
            TextView delay = ViewBindings.findChildViewById(rootView, id);
            if (delay == null) {
                break missingId;
            }

            id = R.id.demuxBitrate;
            TextView demuxBitrate = ViewBindings.findChildViewById(rootView, id);
            if (demuxBitrate == null) {
                break missingId;
            }

            id = R.id.demuxReadBytes;
            TextView demuxReadBytes = ViewBindings.findChildViewById(rootView, id);
            if (demuxReadBytes == null) {
                break missingId;
            }

            id = R.id.displayedPictures;
            TextView displayedPictures = ViewBindings.findChildViewById(rootView, id);
            if (displayedPictures == null) {
                break missingId;
            }

            id = R.id.frame;
            TextView frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.resolution;
            TextView resolution = ViewBindings.findChildViewById(rootView, id);
            if (resolution == null) {
                break missingId;
            }

            // Reached only when all eight lookups returned non-null; the cast requires the root to
            // be a LinearLayout.
            return new ViewVideoInfoBinding((LinearLayout) rootView, codec, decodedVideo, delay,
                    demuxBitrate, demuxReadBytes, displayedPictures, frame, resolution);
        }
        // Turns the failing numeric id into its resource name, for example the entry for
        // R.id.delay when that view is absent, so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
