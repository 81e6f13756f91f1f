/*
 * Single process-wide hub behind both interfaces: publish emits into a shared flow with no replay
 * or buffer, so emit suspends until current collectors take it, and values emitted without
 * collectors are lost.
 */
package co.braveno.epos.request.handlerlib.events

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object BroadcastEventPubSub : BroadcastEventsSubscriber, BroadcastEventsPublisher {

    private val mutableFlow = MutableSharedFlow<SenderBackgroundRequest>()

    override suspend fun publish(request: SenderBackgroundRequest) {
        mutableFlow.emit(request)
    }

    override val requestsFlow: SharedFlow<SenderBackgroundRequest>
        get() = mutableFlow.asSharedFlow()
}
