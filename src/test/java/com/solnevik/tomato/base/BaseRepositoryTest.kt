/*
 * Checks two base classes of the data layer. request, called through a UserRepository, returns the
 * reply object itself for error codes 0 and 200, and for any other code throws an exception whose
 * class depends on the code and whose message is errorMsg. launchUI on BaseViewModel is expected
 * to put a thrown error into getError and 200 into getFinally, and also 200 into getFinally when
 * the block succeeds.
 */
package com.solnevik.tomato.base

import android.os.Looper
import app.model.ResponseData
import app.repository.UserRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseRepositoryTest {
    /**
     * Because errorMsg embeds the code, each thrown exception's message can be traced back to the
     * code that caused it.
     */
    private fun reply(code: Int) = ResponseData<String>().apply { errorCode = code; errorMsg = "msg $code"; data = "d" }

    @Test
    fun requestReturnsOnSuccessCodesAndThrowsByErrorCode() = runBlocking {
        val repository = UserRepository()
        for (code in listOf(0, 200)) {
            val ok = reply(code)
            assertSame(ok, repository.request { ok })
        }
        // 418 stands for any code without a type of its own, which must raise a plain Exception.
        // The exact-class check below would reject a subclass.
        val thrown = mapOf(
            401 to BaseRepository.TokenInvalidException::class, 100 to BaseRepository.TokenInvalidException::class,
            500 to BaseRepository.InterfaceErrException::class, 504 to BaseRepository.TimeOutErrException::class,
            403 to BaseRepository.NoPermissionsException::class, 404 to BaseRepository.NotFoundException::class,
            418 to Exception::class
        )
        for ((code, type) in thrown) {
            val error = runCatching { repository.request { reply(code) } }.exceptionOrNull()!!
            assertEquals(type, error::class)
            assertEquals("msg $code", error.message)
        }
    }

    @Test
    fun launchUIPostsTheErrorAndTheFinallySignal() {
        val failing = BaseViewModel()
        failing.launchUI { throw IllegalStateException("no network") }
        val passing = BaseViewModel()
        passing.launchUI { }
        // launchUI's results reach the LiveData only once the main looper runs, so it is idled
        // before the values are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("no network", failing.getError().value?.message)
        assertEquals(200, failing.getFinally().value)
        assertNull(passing.getError().value)
        assertEquals(200, passing.getFinally().value)
    }
}
