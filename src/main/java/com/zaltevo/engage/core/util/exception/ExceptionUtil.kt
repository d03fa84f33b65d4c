package com.zaltevo.engage.core.util.exception

import androidx.annotation.Keep
import com.zaltevo.engage.core.util.log.L
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter

@Keep
object ExceptionUtil {

    /**
     * Converts an exception to a string for errors
     */
    fun convertExceptionToString(t: Throwable): String {
        val sw = StringWriter()
        var pw: PrintWriter? = null
        try {
            pw = PrintWriter(sw)
            t.printStackTrace(pw)
            return sw.toString()
        } finally {
            // close the streams
            try {
                sw.close()
                pw?.close()
            } catch (e: IOException) {
                val msg = "Error while converting exception to string"
                L.e(msg)
            }
        }
    }
}
