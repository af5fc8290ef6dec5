/*
 * Sets the login-session rules: whether a token is usable, whether a request still matches the
 * live session, and which result codes mean authorization failed.
 */
package com.rz.lib_user

import com.lanrania.lib_base.entity.LoginEntity

object LoginSessionPolicy {

    private const val INVALID_TOKEN_CODE = 10301

    fun hasValidToken(loginInfo: LoginEntity): Boolean {
        // If reading the token throws, the token counts as missing.
        return runCatching {
            loginInfo.token.isNotBlank()
        }.getOrDefault(false)
    }

    fun isSameSession(
        requestToken: String,
        requestVersion: Long,
        currentToken: String?,
        currentVersion: Long
    ): Boolean {
        // A null current token never equals a request token, so a logged-out session never
        // matches.
        return requestToken == currentToken && requestVersion == currentVersion
    }

    fun withFallbackToken(requestToken: String, refreshedLoginInfo: LoginEntity): LoginEntity {
        return if (hasValidToken(refreshedLoginInfo)) {
            refreshedLoginInfo
        } else {
            refreshedLoginInfo.copy(token = requestToken)
        }
    }

    fun isAuthInvalidCode(code: Int): Boolean {
        return code == INVALID_TOKEN_CODE || code == 401 || code == 403
    }
}
