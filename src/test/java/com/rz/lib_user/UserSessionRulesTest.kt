/*
 * Tests of UserInfoManger's session rules. Saving needs a non-blank token, and clearing empties
 * the USER_INFO value in MMKV. Refreshes and token checks call ContextRequestService.apiService,
 * which the tests swap for GatedApi so they can change the session while a request is held. Result
 * turns the listener callbacks into a future the test waits on. The login is cleared before each
 * test, and the service is put back after each one.
 */
package com.rz.lib_user

import com.lanrania.lib_base.api.BaseResponse
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.mmkv.MMKVUtils
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserSessionRulesTest {

    /** A user-info service that answers [answer] once the test opens [gate]. */
    private class GatedApi(private val answer: BaseResponse<LoginEntity>, open: Boolean) :
        ContextRequestService.ApiService {
        /**
         * Counts down when the request arrives, so the test knows the call is in flight before it
         * changes the session.
         */
        val called = CountDownLatch(1)
        /**
         * A count of 0 lets the request answer at once. A count of 1 holds it until the test
         * counts down, or until 5 s pass.
         */
        val gate = CountDownLatch(if (open) 0 else 1)
        override suspend fun getUserInfo(authorization: String): BaseResponse<LoginEntity> {
            called.countDown()
            // The result of await is ignored, so after a timeout the same answer is still
            // returned.
            gate.await(5, TimeUnit.SECONDS)
            return answer
        }
    }

    private class Result : UserInfoManger.LoginListener {
        /**
         * Only the first complete takes effect, so a second callback cannot change the outcome.
         */
        val outcome = CompletableFuture<Boolean>()
        override fun success() { outcome.complete(true) }
        override fun fail() { outcome.complete(false) }
        /**
         * Waits at most 5 s and throws TimeoutException if neither callback came.
         */
        fun get(): Boolean = outcome.get(5, TimeUnit.SECONDS)
    }

    /**
     * Read when the test instance is built, before any test replaces the service.
     */
    private val realApi = ContextRequestService.apiService

    private fun login(token: String, vipType: Int = 0) =
        LoginEntity(token, LoginEntity.UserInfo(LoginEntity.VipInfo(vipType)))

    @Before
    fun reset() = UserInfoManger.clearLoginInfo()

    @After
    fun restore() {
        ContextRequestService.apiService = realApi
    }

    @Test
    fun loginWithoutTokenIsRefusedAndClearEmpties() {
        // A blank token is refused and nothing is stored.
        assertFalse(UserInfoManger.saveLoginInfo(login(" ", 2)))
        assertNull(UserInfoManger.getLoginInfo())

        assertTrue(UserInfoManger.saveLoginInfo(login("token-1", 2)))
        // A refused login leaves the earlier session in place.
        assertFalse(UserInfoManger.saveLoginInfo(login("")))
        assertEquals("token-1", UserInfoManger.getToken())
        assertTrue(UserInfoManger.checkVip())

        UserInfoManger.clearLoginInfo()
        assertNull(UserInfoManger.getLoginInfo())
        assertFalse(UserInfoManger.checkLogin())
        assertFalse(UserInfoManger.checkVip())
        // Clearing leaves an empty string under USER_INFO in MMKV.
        assertEquals("", MMKVUtils.get("USER_INFO", ""))
    }

    @Test
    fun refreshAnsweredTokenInvalid() {
        // Without a token no request is sent.
        val noToken = Result()
        UserInfoManger.refreshLoginInfo(noToken)
        // getNow(true) returns true while the future is unfinished. A false here means fail was
        // called before refreshLoginInfo returned.
        assertFalse(noToken.outcome.getNow(true))

        UserInfoManger.saveLoginInfo(login("token-1"))
        val plain = Result()
        UserInfoManger.refreshLoginInfo(plain)
        // The default service answers 10301, token invalid, so the refresh reports fail.
        assertFalse(plain.get())
        Thread.sleep(200)
        // After a short wait the token is still there: a failed refresh does not clear the
        // session.
        assertEquals("token-1", UserInfoManger.getToken())

        val checked = Result()
        UserInfoManger.checkLoginInfoValid(checked)
        assertFalse(checked.get())
        var tries = 0
        // checkLoginInfoValid on the same answer does clear the session, maybe after the callback.
        // So this polls up to 50 times, 20 ms apart.
        while (UserInfoManger.getLoginInfo() != null && tries++ < 50) Thread.sleep(20)
        assertNull(UserInfoManger.getLoginInfo())
    }

    @Test
    fun refreshOfAChangedSessionIsDropped() {
        // Unchanged session: the answer is saved, keeping the request token when it has none.
        ContextRequestService.apiService = GatedApi(BaseResponse(10000, login("", 2), "ok"), open = true)
        UserInfoManger.saveLoginInfo(login("token-1"))
        val saved = Result()
        UserInfoManger.refreshLoginInfo(saved)
        assertTrue(saved.get())
        // The request token is kept because the answer had none, and vip type 2 from the answer
        // gives the monthly label.
        assertEquals("token-1", UserInfoManger.getToken())
        assertEquals("月度会员", UserInfoManger.getVipType())

        // The same user logs in again while the request runs: its answer is dropped.
        UserInfoManger.saveLoginInfo(login("token-1"))
        val api = GatedApi(BaseResponse(10000, login("token-1", 2), "ok"), open = false)
        ContextRequestService.apiService = api
        val dropped = Result()
        UserInfoManger.refreshLoginInfo(dropped)
        assertTrue(api.called.await(5, TimeUnit.SECONDS))
        // The same token is saved again while the request is held, and that alone is enough to
        // drop its answer.
        UserInfoManger.saveLoginInfo(login("token-1"))
        api.gate.countDown()
        assertFalse(dropped.get())
        // The held answer with vip type 2 was not saved, so the label stays the ordinary user.
        assertEquals("普通用户", UserInfoManger.getVipType())

        // Another user logs in while a token check runs: the new session is not cleared.
        val invalid = GatedApi(BaseResponse(10301, null, "token invalid"), open = false)
        ContextRequestService.apiService = invalid
        val check = Result()
        UserInfoManger.checkLoginInfoValid(check)
        assertTrue(invalid.called.await(5, TimeUnit.SECONDS))
        UserInfoManger.saveLoginInfo(login("token-2"))
        invalid.gate.countDown()
        assertFalse(check.get())
        Thread.sleep(200)
        // A token-invalid answer that arrives after token-2 logged in does not clear the new
        // session.
        assertEquals("token-2", UserInfoManger.getToken())
    }
}
