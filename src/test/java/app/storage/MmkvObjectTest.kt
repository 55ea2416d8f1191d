/*
 * Stores a list and a Rect in the default MMKV store through the serialize and putObject
 * extensions, and reads them back through getObject and deserialize. Writing null leaves a key
 * with no object. A later read then gives null, the default Rect passed in, or
 * getObjectOrDefault's fallback.
 */
package app.storage

import android.graphics.Rect
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MmkvObjectTest {
    @Test
    fun storesAndReadsBackSerializableAndParcelableObjects() {
        val mmkv = MMKV.defaultMMKV()
        mmkv.serialize("scripts" to arrayListOf("开场", "结尾"), "window" to Rect(10, 20, 300, 400))

        assertEquals(listOf("开场", "结尾"), mmkv.getObject<ArrayList<String>>("scripts"))
        assertEquals(listOf("开场", "结尾"), mmkv.deserialize("scripts", ArrayList::class.java))
        assertEquals(Rect(10, 20, 300, 400), mmkv.deserialize("window", Rect::class.java))

        mmkv.putObject("scripts", null)
        mmkv.serialize("window" to null)
        assertNull(mmkv.getObject<ArrayList<String>>("scripts"))
        assertEquals(Rect(), mmkv.deserialize("window", Rect::class.java, Rect()))
        assertEquals("none", mmkv.getObjectOrDefault("scripts", "none"))
    }
}
