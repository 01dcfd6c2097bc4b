/*
 * Stand-in for libVLC's interfaces.IMedia: what the callers read from the media a player holds
 * (its track count and play statistics) and its reference-counted release.
 */
package org.videolan.libvlc.interfaces;

public interface IMedia {

    /** Play statistics of a media; only the count of pictures shown is kept. */
    class Stats {
        public final int displayedPictures;

        public Stats(int displayedPictures) {
            this.displayedPictures = displayedPictures;
        }
    }

    /** 0 until a player has opened the media, then 1 (its one video track). */
    int getTrackCount();

    /** null until a player has opened the media. */
    Stats getStats();

    void release();

    boolean isReleased();
}
