// Stand-in for the maker's user-info service (server not reachable): refuses every token as invalid.
package com.lanrania.lib_base.api

import com.lanrania.lib_base.entity.LoginEntity

object ContextRequestService {

    private const val CODE_TOKEN_INVALID = 10301

    var apiService: ApiService = object : ApiService {
        override suspend fun getUserInfo(authorization: String): BaseResponse<LoginEntity> =
            BaseResponse(CODE_TOKEN_INVALID, null, "token invalid")
    }

    interface ApiService {
        suspend fun getUserInfo(authorization: String): BaseResponse<LoginEntity>
    }
}

data class BaseResponse<T>(val code: Int, val data: T?, val msg: String)
