/*
 * Runs the report client against the in-process TscenterServer stub, which issues a fresh key to
 * each test. A wrapper comes from ReportClientFactory, and each test checks the wrapper's answer
 * and what the server stored. With a known key, a report gives status 1 and a token made of the
 * key and a count of that key's reports. An unknown key gives status 3 with the server's message.
 * A null report gives status 2.
 */
package app.report

import org.robolectric.RuntimeEnvironment
import app.report.model.ReportRequestModel
import app.report.wrapper.ReportWrapperImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.tscenter.TscenterServer
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ReportClientTest {
    private val server = TscenterServer.shared()

    /** The client and wrapper keep the first app key for good: each test starts them afresh. */
    @Before
    fun fresh() {
        ReportClientImpl.instance = null
        ReportWrapperImpl.instance = null
    }

    private fun wrapper(key: String?) = ReportClientFactory.createWrapper(RuntimeEnvironment.getApplication(), key)

    private fun model() = ReportRequestModel().apply {
        bizType = "device"
        bizData = mapOf("screen" to "1080x1920")
        deviceData = mapOf("model" to "robolectric")
    }

    @Test
    fun reportsDataAndCollectsALogAtTheService() {
        val key = server.issueKey()
        val wrapper = wrapper(key)

        val response = wrapper.submitReport(model())
        assertEquals(1, response.statusCode)
        assertTrue(response.isSuccess)
        // The token is the key followed by the count of reports for that key; this is the first.
        assertEquals("$key-1", response.resultToken)
        val stored = server.reports(key).single()
        assertEquals("device", stored.bizType)
        assertEquals("1080x1920", stored.bizData["screen"])

        // The log text must reach the server unchanged, under the same key.
        assertTrue(wrapper.logCollect("crash in prompter"))
        assertEquals("crash in prompter", server.logs(key).single().getString("log"))
    }

    @Test
    fun reportsSentAtOnceEachGetTheirOwnResult() {
        val key = server.issueKey()
        val wrapper = wrapper(key)
        val start = CountDownLatch(1)
        val tokens = arrayOfNulls<String>(2)
        // Both threads wait on the latch so the two submissions start together. Each must get its
        // own token, -1 and -2 in either order, so that neither count is lost or repeated.
        val calls = (0..1).map { i -> thread { start.await(); tokens[i] = wrapper.submitReport(model()).resultToken } }
        start.countDown()
        calls.forEach { it.join() }
        assertEquals(setOf("$key-1", "$key-2"), tokens.toSet())
    }

    @Test
    fun unknownKeyAndMissingResultAreFailures() {
        val wrapper = wrapper("not-issued")
        val response = wrapper.submitReport(model())
        assertEquals(3, response.statusCode)
        assertFalse(response.isSuccess)
        assertEquals("unknown app key", response.errorMessage)
        // logCollect gives false with the unknown key, and also when the log is only a space.
        assertFalse(wrapper.logCollect("crash"))
        assertFalse(wrapper.logCollect(" "))
        // Nothing to send gives no result, which reads as a plain failure.
        assertEquals(2, wrapper.submitReport(null).statusCode)
    }
}
