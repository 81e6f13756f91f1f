@file:JvmName("LoggerKt")

package co.braveno.epos.request.handlerlib

import java.io.PrintWriter
import java.io.StringWriter

/**
 * Renders this throwable's stack trace, including causes, into one string.
 */
internal fun Throwable.asLog(): String {
    return StringWriter(256)
        .use { sw -> PrintWriter(sw, false).use { pw -> printStackTrace(pw); pw.flush() }; sw }
        .toString()
}
