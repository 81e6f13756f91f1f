/*
 * Defines a logger with error, warning and info levels, and turns a throwable's full stack trace
 * into a string.
 */
package co.braveno.epos.request.handlerlib

import java.io.PrintWriter
import java.io.StringWriter

interface Logger {
    fun e(tag: String, message: String)
    fun w(tag: String, message: String)
    fun i(tag: String, message: String)
}

internal fun Throwable.asLog(): String {
    return StringWriter(256)
        .use { sw -> PrintWriter(sw, false).use { pw -> printStackTrace(pw); pw.flush() }; sw }
        .toString()
}
