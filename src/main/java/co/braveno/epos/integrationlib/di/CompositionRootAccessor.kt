/*
 * Holds one process-wide root that prepareRootAccessor publishes once and that every
 * CompositionRootAccessor implementer awaits.
 */
package co.braveno.epos.integrationlib.di

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

interface CompositionRootAccessor

/**
 * Only the first complete call sets the value; later calls are ignored.
 */
private val _compositionRoot: CompletableDeferred<CompositionRootImpl> = CompletableDeferred()

internal val CompositionRootAccessor.compositionRoot: Deferred<CompositionRoot>
    get() = _compositionRoot

internal fun prepareRootAccessor(root: CompositionRootImpl) {
    _compositionRoot.complete(root)
}
