/*
 * Forwards SDK log messages to a client interceptor instead of Logcat, using the same
 * minimum-level rule as LogcatLogger. Each level method drops messages below the stored level,
 * replaces a null message with a placeholder and calls post. post queues the interceptor call on
 * the main looper, so interception runs on the main thread, after the caller has returned. The tag
 * is not forwarded.
 */
package com.zaltevo.engage.core.util.log

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.zaltevo.engage.core.IEngageLoggingInterceptor

internal class InterceptingLogger(private val interceptor: IEngageLoggingInterceptor) : AppLogger {

    /**
     * Starts at VERBOSE; L.setInterceptor replaces it with the level of the logger being swapped
     * out.
     */
    private var level = Log.VERBOSE

    private val nullMessage = "null_log_message"
    private val handler = Handler(Looper.getMainLooper())

    override fun getLevel() = level

    override fun verbose(msg: String?, tag: String) {
        if (level <= Log.VERBOSE)
            post(msg ?: nullMessage, Log.VERBOSE)
    }

    override fun debug(msg: String?, tag: String) {
        if (level <= Log.DEBUG)
            post(msg ?: nullMessage, Log.DEBUG)
    }

    override fun info(msg: String?, tag: String) {
        if (level <= Log.INFO)
            post(msg ?: nullMessage, Log.INFO)
    }

    override fun warning(msg: String?, tag: String) {
        if (level <= Log.WARN)
            post(msg ?: nullMessage, Log.WARN)
    }

    override fun error(msg: String?, tr: Throwable?, tag: String) {
        if (level <= Log.ERROR)
            // The throwable's message is used only when msg is null; a null throwable adds the
            // text null to the placeholder.
            post(msg ?: "${nullMessage}${tr?.message}", Log.ERROR)
    }

    override fun setLevel(level: Int) {
        this.level = level
    }

    /**
     * Invokes [IEngageLoggingInterceptor.intercept] on the main thread
     *
     * @param tr AKA Throwable, the exception or error associated with the message
     * @param tag of the message
     */
    override fun exception(tr: Throwable?, tag: String) {
        if (level <= Log.ERROR)
            post(tr?.message ?: "no exception message", Log.ERROR)
    }

    private fun post(msg: String, level: Int) {
        handler.post { interceptor.intercept(msg, level) }
    }
}
