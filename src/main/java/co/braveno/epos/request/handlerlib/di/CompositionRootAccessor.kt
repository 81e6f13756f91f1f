/*
 * Holds one process-wide CompositionRootImpl. Any CompositionRootAccessor reads it through
 * compositionRoot, which throws IllegalStateException until prepareRootAccessor has run.
 */
package co.braveno.epos.request.handlerlib.di

import co.braveno.epos.request.handlerlib.EposRequestHandler

interface CompositionRootAccessor

private var _compositionRoot: CompositionRootImpl? = null

internal val CompositionRootAccessor.compositionRoot: CompositionRoot
    get() = _compositionRoot
        ?: throw IllegalStateException(
            "You need to call ${EposRequestHandler::class.simpleName}.init on Application's onCreate method!"
        )

internal fun prepareRootAccessor(root: CompositionRootImpl) {
    // A later call replaces the earlier root.
    _compositionRoot = root
}
