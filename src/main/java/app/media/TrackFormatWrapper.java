/*
 * Adapts a TrackFormat to the MediaTrackBase type: it passes the format's source to the base class
 * and reports the format as the track's MediaFormat.
 */
package app.media;

import android.media.MediaFormat;

/**
 * MediaTrack 包装 TrackFormat
 *
 */
public class TrackFormatWrapper extends MediaTrackBase {

    public final TrackFormat trackFormat;

    public TrackFormatWrapper(TrackFormat trackFormat) {
        super(trackFormat.source);
        this.trackFormat = trackFormat;
    }

    @Override
    public MediaFormat getMediaFormat() {
        return trackFormat.getFormat();
    }
}
