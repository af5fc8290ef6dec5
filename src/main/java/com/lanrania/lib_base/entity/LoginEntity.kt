package com.lanrania.lib_base.entity

/**
 * 登录信息（服务端 JSON 字段名），本地以 JSON 存于 USER_INFO。
 */
data class LoginEntity(
    val token: String = "",
    val user_info: UserInfo = UserInfo(),
) {
    data class UserInfo(
        val vip_info: VipInfo = VipInfo(),
    )

    /**
     * vip_type：0 普通用户，1 永久会员，2 月度会员，3 季度会员，4 年度会员。
     */
    data class VipInfo(
        val vip_type: Int = 0,
    )
}
