// Stand-in for the maker's attribution upload (service not reachable): sends nothing.
package com.lanrania.lib_base.upload

import android.app.Activity
import android.app.Application

object GuiYinUploadUtils {

    fun openAction(activity: Activity, app: Application) {
    }
}
