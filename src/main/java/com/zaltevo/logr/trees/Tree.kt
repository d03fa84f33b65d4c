package com.zaltevo.logr.trees

import org.jetbrains.annotations.NonNls

/** A logging destination: formats each message with its arguments and hands it to [log]. */
abstract class Tree {

    abstract fun log(priority: Priority, tag: String?, message: String, t: Throwable?)

    open fun verbose(@NonNls message: String?, vararg args: Any?) = prepareLog(Priority.VERBOSE, null, message, args)

    open fun debug(@NonNls message: String?, vararg args: Any?) = prepareLog(Priority.DEBUG, null, message, args)

    open fun info(@NonNls message: String?, vararg args: Any?) = prepareLog(Priority.INFO, null, message, args)

    open fun warn(@NonNls message: String?, vararg args: Any?) = prepareLog(Priority.WARN, null, message, args)

    open fun error(t: Throwable?) = prepareLog(Priority.ERROR, t, null, emptyArray())

    private fun prepareLog(priority: Priority, t: Throwable?, message: String?, args: Array<out Any?>) {
        var text = if (message != null && args.isNotEmpty()) message.format(*args) else message ?: ""
        if (t != null) text = if (text.isEmpty()) t.stackTraceToString() else text + "\n" + t.stackTraceToString()
        log(priority, null, text, t)
    }
}
