/*
 * Callback interface that reports playback start, prepare, pause, stop and state changes.
 */
package app.callback;

public interface PlaybackCallback {

    void onStart();

    void onStateChanged(int state,boolean iftag,boolean ifhas);

    void onPrepare();

    void onPause();

    void onStop();
}
