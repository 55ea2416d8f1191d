/*
 * No-op implementation of the seek bar progress callbacks; both methods ignore their arguments, so
 * a subclass can override just the one it needs.
 */
package ui.popup.compat;

import com.solnevik.tomato.ui.view.seekbar.BubbleSeekBar;

public class EmptySeekBarListener implements BubbleSeekBar.OnProgressChangedListener {

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }

    @Override
    public void onProgressFinished(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

    }
}
