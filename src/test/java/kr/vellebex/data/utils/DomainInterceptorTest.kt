/*
 * Checks that DomainInterceptor answers a request itself, with status 504 and an empty body, while
 * DomainConfig has not settled on HTTP or HTTPS.
 */
package kr.vellebex.data.utils

import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DomainInterceptorTest {

    @After
    fun reset() {
        // isHttpsEnabled is shared global state, so each test leaves it unknown for the next one.
        DomainConfig.isHttpsEnabled = null
    }

    @Test
    fun unknownProtocolAnswersLocally504WithoutCallingTheCamera() {
        DomainConfig.isHttpsEnabled = null
        val client = OkHttpClient.Builder().addInterceptor(DomainInterceptor()).build()

        // The .invalid host cannot resolve, so a forwarded request would fail rather than return
        // 504.
        client.newCall(Request.Builder().url("http://camera.invalid/getstatus").build()).execute().use {
            assertEquals(504, it.code)
            assertEquals("", it.body!!.string())
        }
    }
}
