package com.zaltevo.engage.core.util.log

import androidx.annotation.Keep
import com.zaltevo.engage.core.IEngageLoggingInterceptor
import com.zaltevo.engage.core.util.Config

/**
 * Provides a simple API to facilitate Engage SDK logging
 *
 * Log messages are enabled/disabled based on the flags defined [com.zaltevo.engage.core.util.Config] and [setEnableLogs]
 *
 * Wraps an instance of an internal logger defined as an [AppLogger].
 * By default, info, warning and error messages are written to Logcat. An [IEngageLoggingInterceptor]
 * may be registered to enable custom logging functionality.
 *
 */
@Keep
object L {
    private const val TAG = "engage.app"

    /**
     * Starts as LogcatLogger; setInterceptor replaces this instance, so a level set earlier must
     * be carried over.
     */
    private var logger: AppLogger = LogcatLogger()
    /**
     * Read once when the object is initialized; setEnableLogs overrides it at runtime.
     */
    private var enableLogs = Config.getBoolean("log.tag.enable_debug_logs", false)

    /**
     * Log an error.
     *
     * @param throwable The throwable to be logged.
     * @param tag Used to identify the source of a log message.
     */
    @JvmStatic
    @JvmOverloads
    fun e(throwable: Throwable?, tag: String = TAG) {
        logger.exception(throwable, tag)
    }

    /**
     * Log an error message.
     *
     * @param message The message you would like logged.
     * @param throwable Throwable to be logged.
     * @param tag Used to identify the source of a log message.
     */
    @JvmStatic
    @JvmOverloads
    fun e(message: String?, throwable: Throwable? = null, tag: String = TAG) {
        logger.error(message, throwable, tag)
    }

    /**
     * Log a debug message.
     *
     * @param message The message you would like logged.
     * @param important If debug logs are disabled, only important messages will be logged.
     * @param tag Used to identify the source of a log message.
     */
    @JvmStatic
    @JvmOverloads
    fun d(message: String?, important: Boolean = false, tag: String = TAG) {
        // Non-important debug, info and verbose messages stop here unless enableLogs is on; the
        // logger's own level filter applies after this gate.
        if (!important && !enableLogs) {
            return
        }

        logger.debug(message, tag)
    }

    /**
     * Log an info message.
     *
     * @param message The message you would like logged.
     * @param important If debug logs are disabled, only important messages will be logged.
     * @param tag Used to identify the source of a log message.
     */
    @JvmStatic
    @JvmOverloads
    fun i(message: String?, important: Boolean = false, tag: String = TAG) {
        if (!important && !enableLogs) {
            return
        }
        logger.info(message, tag)
    }

    /**
     * Log a verbose message.
     *
     * @param message The message you would like logged.
     * @param important If debug logs are disabled, only important messages will be logged.
     * @param tag Used to identify the source of a log message.
     */
    @JvmStatic
    @JvmOverloads
    fun v(message: String?, important: Boolean = false, tag: String = TAG) {
        if (!important && !enableLogs) {
            return
        }
        logger.verbose(message, tag)
    }

    /**
     * Log a warning message.
     *
     * @param message The message you would like logged.
     * @param tag Used to identify the source of a log message.
     */
    @JvmStatic
    @JvmOverloads
    fun w(message: String?, tag: String = TAG) {
        // Warnings, like errors, skip the enableLogs gate; only the logger's level filters them.
        logger.warning(message, tag)
    }

    /**
     * When enabled, allows non-important [d], [i] and [v] log messages through.
     */
    internal fun setEnableLogs(enabling: Boolean) {
        enableLogs = enabling
    }

    /**
     * Attaches an [IEngageLoggingInterceptor] to the SDK logger.
     * Sets the minimum log level based on the current SDK log level
     *
     * @param interceptor instance of a client's interceptor.
     */
    internal fun setInterceptor(interceptor: IEngageLoggingInterceptor) {
        // The level is read before the swap because a new InterceptingLogger starts at VERBOSE;
        // without this a raised level would be lost. A second call replaces the earlier
        // interceptor.
        val level = logger.getLevel()
        logger = InterceptingLogger(interceptor)
        logger.setLevel(level)
    }

    /**
     * Sets the minimum level of log messages to process
     */
    internal fun setLevel(level: Int) = logger.setLevel(level)
}
