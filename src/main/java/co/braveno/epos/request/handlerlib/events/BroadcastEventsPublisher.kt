/*
 * Write side of the background-request stream; publishing may suspend.
 */
package co.braveno.epos.request.handlerlib.events

interface BroadcastEventsPublisher {

    suspend fun publish(request: SenderBackgroundRequest)
}
