package app.media;

import android.media.MediaFormat;

/**
 * One track of a media file: the file it comes from and the format of its samples.
 */
public abstract class MediaTrackBase {

    /**
     * Final, so a track never changes file after construction.
     */
    public final String source;

    public MediaTrackBase(String source) {
        this.source = source;
    }

    public abstract MediaFormat getMediaFormat();
}
