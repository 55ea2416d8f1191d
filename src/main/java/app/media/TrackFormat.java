package app.media;

import android.media.MediaFormat;

/**
 * The format of one track, read from the media file at source.
 */
public class TrackFormat {

    public final String source;

    private final MediaFormat format;

    /**
     * The format is kept as given, and getFormat returns that same object.
     */
    public TrackFormat(String source, MediaFormat format) {
        this.source = source;
        this.format = format;
    }

    public MediaFormat getFormat() {
        return format;
    }
}
