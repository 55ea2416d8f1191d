/*
 * Holds a pending min, max and value for one BubbleSeekBar, seeded by getConfigBuilder() with the
 * bar's current ones. Each setter returns the builder for chaining, and nothing reaches the bar
 * until build() hands all three to config(), which clamps them there.
 */
package app.ui.widget.seekbar;

import com.solnevik.tomato.ui.view.seekbar.BubbleSeekBar;

/**
 * Collects a BubbleSeekBar's range and value; build() applies them to the bar.
 */
public class ConfigBuilder {
    private final BubbleSeekBar bar;
    private float min;
    private float max;
    private float progress;

    public ConfigBuilder(BubbleSeekBar bar, float min, float max, float progress) {
        this.bar = bar;
        this.min = min;
        this.max = max;
        this.progress = progress;
    }

    public ConfigBuilder min(float min) {
        this.min = min;
        return this;
    }

    public ConfigBuilder max(float max) {
        this.max = max;
        return this;
    }

    public ConfigBuilder progress(float progress) {
        this.progress = progress;
        return this;
    }

    public void build() {
        bar.config(min, max, progress);
    }
}
