package co.braveno.epos.models.common

/**
 * Marks the extension API, which may still change: callers opt in to use it.
 */
@RequiresOptIn(message = "The extension API is experimental and may change.")
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ExperimentalTeyaApi
