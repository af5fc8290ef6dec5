/*
 * Holds one in-memory login session, stored in MMKV as Gson JSON under "USER_INFO", and refreshes
 * it from the user-info API. Read paths first call restoreLocalLoginInfo, so storage is loaded
 * once, on first use. Every load, save and clear raises sessionVersion under sessionLock. A
 * background refresh captures a token/version snapshot and only writes or clears if the session is
 * unchanged, so a late response cannot overwrite a newer login or logout. Listener callbacks run
 * on an IO thread.
 */
package com.rz.lib_user

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.lanrania.lib_base.api.ContextRequestService
import com.lanrania.lib_base.common.event.EventDispatcher
import com.lanrania.lib_base.entity.LoginEntity
import com.lanrania.lib_base.mmkv.MMKVUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

object UserInfoManger {

    interface LoginListener {
        fun success()
        fun fail()
    }

    /**
     * Token and version taken before a request and compared with the live session when the
     * response arrives.
     */
    internal data class SessionSnapshot(
        val token: String,
        val version: Long
    )

    @Volatile
    private var initialized = false

    @Volatile
    private var loginInfo: LoginEntity? = null
    private var refreshStarted = false
    /**
     * Because the version changes on every load, save and clear, a snapshot taken before any of
     * these stops matching even when the token is the same.
     */
    private var sessionVersion = 0L
    private val sessionLock = Any()

    /**
     * Returns true only on the first call. Later calls leave memory untouched, so storage written
     * elsewhere is not re-read.
     */
    fun restoreLocalLoginInfo(): Boolean {
        synchronized(sessionLock) {
            if (initialized) return false
            loginInfo = getDbLoginInfo()
            sessionVersion++
            initialized = true
            return true
        }
    }

    fun init() {
        restoreLocalLoginInfo()
        // refreshStarted is never reset, so init starts at most one background refresh however
        // often it is called.
        val shouldRefresh = synchronized(sessionLock) {
            if (refreshStarted) {
                false
            } else {
                refreshStarted = true
                true
            }
        }
        if (!shouldRefresh) return
        //查询用户信息
        refreshLoginInfo(null)
    }

    fun checkLoginInfoValid(listener: LoginListener?) {
        refreshLoginInfo(listener, clearWhenInvalid = true)
    }

    /**
     * Fails the listener at once when there is no token; otherwise the listener is called from the
     * IO coroutine. With clearWhenInvalid, an auth-failure result code or HTTP status logs the
     * user out.
     */
    fun refreshLoginInfo(listener: LoginListener?, clearWhenInvalid: Boolean = false) {
        val snapshot = getSessionSnapshot() ?: run {
            listener?.fail()
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {
                ContextRequestService.apiService.getUserInfo("Bearer ${snapshot.token}")
            }.onSuccess {
                // Only result code 10000 counts as success; any other code fails the listener.
                if (it.code == 10000) {
                    val refreshedLoginInfo = it.data
                    if (refreshedLoginInfo != null) {
                        val updatedLoginInfo =
                            LoginSessionPolicy.withFallbackToken(snapshot.token, refreshedLoginInfo)
                        // A login, logout or other refresh in the meantime changed the version, so
                        // this stale result is dropped and reported as a failure.
                        if (saveLoginInfoIfCurrent(snapshot, updatedLoginInfo)) {
                            listener?.success()
                        } else {
                            listener?.fail()
                        }
                    } else {
                        listener?.fail()
                    }
                } else {
                    listener?.fail()
                    if (clearWhenInvalid && LoginSessionPolicy.isAuthInvalidCode(it.code)) {
                        clearLoginInfoIfCurrent(snapshot)
                    }
                }
                LogUtils.d("刷新用户信息: ${it}")
            }.onFailure {
                listener?.fail()
                if (clearWhenInvalid && isHttpAuthFailure(it)) {
                    clearLoginInfoIfCurrent(snapshot)
                }
                LogUtils.e("刷新用户信息失败: ${it.message}")
            }
        }
    }

    private fun getSessionSnapshot(): SessionSnapshot? = synchronized(sessionLock) {
        getToken()?.let { SessionSnapshot(it, sessionVersion) }
    }

    private fun getDbLoginInfo(): LoginEntity? {
        return runCatching {
            // Empty storage gives null. A parse error is logged and also gives null, and a record
            // without a token is thrown away as if absent.
            val loginStr = MMKVUtils.get("USER_INFO", "")!!
            if (loginStr.isNotEmpty()) {
                GsonUtils.fromJson(loginStr, LoginEntity::class.java)
            } else {
                null
            }
        }.getOrElse {
            LogUtils.e("读取本地用户信息失败: ${it.message}")
            null
        }.takeIf { it != null && LoginSessionPolicy.hasValidToken(it) }
    }

    private fun isHttpAuthFailure(throwable: Throwable): Boolean {
        // Only HttpException statuses are checked; any other throwable returns false and never
        // clears the session.
        return (throwable as? HttpException)?.let { LoginSessionPolicy.isAuthInvalidCode(it.code()) } == true
    }

    fun getLoginInfo(): LoginEntity? {
        restoreLocalLoginInfo()
        return loginInfo
    }

    fun saveLoginInfo(entity: LoginEntity): Boolean {
        if (!LoginSessionPolicy.hasValidToken(entity)) {
            LogUtils.e("拒绝保存缺少 token 的登录信息")
            return false
        }
        // Storage and memory change together under the lock, so snapshot checks never see one
        // without the other.
        synchronized(sessionLock) {
            persistLoginInfo(entity)
            loginInfo = entity
            sessionVersion++
        }
        return true
    }

    private fun saveLoginInfoIfCurrent(
        snapshot: SessionSnapshot,
        entity: LoginEntity
    ): Boolean = synchronized(sessionLock) {
        if (!isCurrentSession(snapshot)) {
            return false
        }
        persistLoginInfo(entity)
        loginInfo = entity
        sessionVersion++
        true
    }

    private fun persistLoginInfo(entity: LoginEntity) {
        MMKVUtils.save("USER_INFO", GsonUtils.toJson(entity))
    }

    fun clearLoginInfo() {
        synchronized(sessionLock) {
            loginInfo = null
            MMKVUtils.remove("USER_INFO")
            sessionVersion++
        }
        // The exit event is sent after the lock is released.
        EventDispatcher.notifyExitLogin()
    }

    private fun clearLoginInfoIfCurrent(snapshot: SessionSnapshot) {
        val cleared = synchronized(sessionLock) {
            if (!isCurrentSession(snapshot)) {
                // This return leaves the whole function from inside the inlined block, so a
                // changed session is kept and no exit event is sent.
                return
            }
            loginInfo = null
            MMKVUtils.remove("USER_INFO")
            sessionVersion++
            true
        }
        if (cleared) {
            EventDispatcher.notifyExitLogin()
        }
    }

    /**
     * Called only while sessionLock is held, so the token and version are read as one consistent
     * pair.
     */
    private fun isCurrentSession(snapshot: SessionSnapshot): Boolean {
        return LoginSessionPolicy.isSameSession(
            requestToken = snapshot.token,
            requestVersion = snapshot.version,
            currentToken = getToken(),
            currentVersion = sessionVersion
        )
    }

    fun checkLogin(): Boolean {
        return getToken() != null
    }


    //检查vip信息
    fun checkVip(): Boolean {
        restoreLocalLoginInfo()
        val info = loginInfo
        // A missing session counts as non-VIP. Any vip_type other than 0 counts as VIP, even
        // values that getVipType labels as a regular user.
        return info != null && info.user_info.vip_info.vip_type != 0
    }

    //获取vip等级 1：永久会员 2：月度会员 3：季度会员 4：年度会员
    fun getVipType(): String {
        restoreLocalLoginInfo()
        val info = loginInfo
        if (info == null) {
            return "普通用户"
        }
        return when (info.user_info.vip_info.vip_type) {
            1 -> "永久会员"
            2 -> "月度会员"
            3 -> "季度会员"
            4 -> "年度会员"
            else -> "普通用户"
        }
    }

    fun getToken(): String? {
        restoreLocalLoginInfo()
        return runCatching {
            // A blank token is reported as null, so checkLogin treats it as logged out.
            loginInfo?.token?.takeIf { it.isNotBlank() }
        }.getOrNull()
    }

}
