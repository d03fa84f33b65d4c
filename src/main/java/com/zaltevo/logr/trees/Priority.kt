package com.zaltevo.logr.trees

import android.util.Log

/** Log priorities, with the [android.util.Log] level each one writes at. */
enum class Priority(val level: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}
