package com.lanrania.lib_base.ext

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/** from..to 之间（含两端）的随机整数。 */
fun Int.Companion.randomBetween(from: Int, to: Int): Int = (from..to).random()

/** serializeNulls 为 true 时，序列化保留值为 null 的字段。 */
fun gsonInstance(serializeNulls: Boolean): Gson =
    if (serializeNulls) GsonBuilder().serializeNulls().create() else Gson()
