/*
 * Read side: collectors receive background requests published after they subscribe.
 */
package co.braveno.epos.request.handlerlib.events

import kotlinx.coroutines.flow.SharedFlow

interface BroadcastEventsSubscriber {

    val requestsFlow: SharedFlow<SenderBackgroundRequest>
}
