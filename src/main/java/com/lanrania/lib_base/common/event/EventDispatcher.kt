package com.lanrania.lib_base.common.event

import androidx.lifecycle.MutableLiveData

/**
 * 全局事件分发，页面按生命周期观察。
 */
object EventDispatcher {

    /** Posted when the login session is cleared; may be posted from any thread. */
    val exitLoginEvent = MutableLiveData<Unit>()

    fun notifyExitLogin() {
        exitLoginEvent.postValue(Unit)
    }
}
