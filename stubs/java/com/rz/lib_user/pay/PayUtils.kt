// Stand-in for the VIP billing service (payment can't be had here): every purchase answers unpaid.
package com.rz.lib_user.pay

import android.app.Activity

object PayUtils {

    fun pay(activity: Activity, onResult: (paid: Boolean) -> Unit) {
        onResult(false)
    }
}
