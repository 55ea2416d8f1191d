package app.settings

import android.content.res.Resources
import android.graphics.Color
import com.tencent.mmkv.MMKV

/**
 * The prompter's text settings (colour, size) and the floating prompter's size in pixels, kept
 * in the app's MMKV store. The float starts at half the screen each way.
 */
object AppSettings {
    /**
     * Looked up on each access, so MMKV must be initialised before any setting is read.
     */
    private val mmkv: MMKV
        get() = MMKV.defaultMMKV()

    var color: Int
        get() = mmkv.decodeInt("FontColor", Color.BLACK)
        set(value) {
            mmkv.encode("FontColor", value)
        }

    var fontSize: Float
        get() = mmkv.decodeFloat("FontSize", 20f)
        set(value) {
            mmkv.encode("FontSize", value)
        }

    /**
     * Until a width is stored, the default follows the screen: 1080 px wide gives 540.
     */
    var floatWidth: Float
        get() = mmkv.decodeFloat("FloatWidth", Resources.getSystem().displayMetrics.widthPixels / 2f)
        set(value) {
            mmkv.encode("FloatWidth", value)
        }

    var floatHeight: Float
        get() = mmkv.decodeFloat("FloatHeight", Resources.getSystem().displayMetrics.heightPixels / 2f)
        set(value) {
            mmkv.encode("FloatHeight", value)
        }
}
