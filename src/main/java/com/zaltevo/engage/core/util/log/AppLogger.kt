package com.zaltevo.engage.core.util.log

/**
 * Provides an [android.util.Log]-like API with minimum error level filtering when interacting with the logger
 */
internal interface AppLogger {

    /**
     * Gets the minimum log level of the logger
     *
     * @return the level as an [Int]
     */
    fun getLevel(): Int

    /**
     * log message specialization
     *
     * @param msg message
     * @param tag of the message
     */
    fun verbose(msg: String?, tag: String)

    /**
     * log message specialization
     *
     * @param msg message
     * @param tag of the message
     */
    fun debug(msg: String?, tag: String)

    /**
     * log message specialization
     *
     * @param msg message
     * @param tag of the message
     */
    fun info(msg: String?, tag: String)

    /**
     * log message specialization
     *
     * @param msg message
     * @param tag of the message
     */
    fun warning(msg: String?, tag: String)

    /**
     * log message specialization
     *
     * @param msg message
     * @param tr AKA Throwable, the exception or error associated with the message
     * @param tag of the message
     */
    fun error(msg: String?, tr: Throwable?, tag: String)

    /**
     * Sets the minimum log level. Log messages below this level will be filtered out.
     *
     * @param level of the message
     */
    fun setLevel(level: Int)

    /**
     * log message specialization
     *
     * @param tr AKA Throwable, the exception or error associated with the message
     * @param tag of the message
     */
    fun exception(tr: Throwable?, tag: String)
}
