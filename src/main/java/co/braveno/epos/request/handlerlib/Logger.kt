package co.braveno.epos.request.handlerlib

/**
 * Logging sink supplied by the host app, with error, warning and info levels.
 */
interface Logger {
    fun e(tag: String, message: String)
    fun w(tag: String, message: String)
    fun i(tag: String, message: String)
}
