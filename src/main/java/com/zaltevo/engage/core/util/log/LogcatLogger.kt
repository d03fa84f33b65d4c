package com.zaltevo.engage.core.util.log

import android.annotation.SuppressLint
import android.util.Log

/**
 * Only prints out [Log.ERROR], [Log.WARN] and [Log.INFO] messages to Logcat.
 */
@SuppressLint("LogNotTimber")
internal class LogcatLogger : AppLogger {
    /**
     * Defaults to VERBOSE, so info, warning and error all print until setLevel raises it; verbose
     * and debug never print.
     */
    private var level = Log.VERBOSE

    /**
     * @return the minimum level of messages provided to the logger to be processed
     */
    override fun getLevel() = level

    /**
     * No op method
     *
     * @param msg message
     * @param tag of the message
     */
    override fun verbose(msg: String?, tag: String) = Unit

    /**
     * No op method
     *
     * @param msg message
     * @param tag of the message
     */
    override fun debug(msg: String?, tag: String) = Unit

    /**
     * Prints the message to Logcat
     *
     * @param msg message
     * @param tag of the message
     */
    override fun info(msg: String?, tag: String) {
        if (level <= Log.INFO) {
            Log.i(tag, msg ?: "no message")
        }
    }

    /**
     * Prints the message to Logcat
     *
     * @param msg message
     * @param tag of the message
     */
    override fun warning(msg: String?, tag: String) {
        if (level <= Log.WARN) {
            Log.w(tag, msg ?: "no message")
        }
    }

    /**
     * Prints the message and error to Logcat
     *
     * @param msg to be printed
     * @param tr error to be printed
     * @param tag of the message
     */
    override fun error(msg: String?, tr: Throwable?, tag: String) {
        if (level <= Log.ERROR) {
            Log.e(tag, msg ?: "no message", tr)
        }
    }

    /**
     * Sets the minimum level of messages to print
     */
    override fun setLevel(level: Int) {
        // Example: Log.WARN (5) suppresses info (4) while warning (5) and error (6) still print.
        this.level = level
    }

    /**
     * Prints the throwable to Logcat
     *
     * @param tr throwable to be printed
     * @param tag of the message
     */
    override fun exception(tr: Throwable?, tag: String) {
        if (level <= Log.ERROR)
            // Empty message; the throwable's stack trace carries the detail when tr is not null.
            Log.e(tag, "", tr)
    }
}
