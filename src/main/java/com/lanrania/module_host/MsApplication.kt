package com.lanrania.module_host

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.lanrania.module_custom.utils.RecordDataManager
import com.rz.lib_user.UserInfoManger

class MsApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        // Utils first: MMKVUtils and the Room managers read Utils.getApp().
        Utils.init(this)
        RecordDataManager.initMigration()
        UserInfoManger.init()
    }
}
