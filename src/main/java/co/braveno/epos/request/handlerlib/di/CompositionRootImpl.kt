/*
 * Builds the concrete dependency graph from the Application, logger and handler factory it is
 * given. It uses GlobalScope, and one BroadcastEventPubSub object serves as both publisher and
 * subscriber.
 */
package co.braveno.epos.request.handlerlib.di

import android.app.Application

import co.braveno.epos.request.handlerlib.BackgroundRequestHandler
import co.braveno.epos.request.handlerlib.ForegroundRequestProcessor
import co.braveno.epos.request.handlerlib.InternalEposRequestHandler
import co.braveno.epos.request.handlerlib.Logger
import co.braveno.epos.request.handlerlib.events.BroadcastEventPubSub
import co.braveno.epos.request.handlerlib.events.BroadcastEventsPublisher
import co.braveno.epos.request.handlerlib.events.BroadcastEventsSubscriber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

internal class CompositionRootImpl(
    override val app: Application,
    override val logger: Logger,
    override val backgroundHandler: () -> BackgroundRequestHandler,
) : CompositionRoot {

    override val processScope: CoroutineScope = GlobalScope
    override val eventsPublisher: BroadcastEventsPublisher = BroadcastEventPubSub
    /**
     * The cast needs BroadcastEventPubSub to implement both interfaces, or construction throws
     * ClassCastException.
     */
    override val eventsSubscriber: BroadcastEventsSubscriber = eventsPublisher as BroadcastEventsSubscriber

    /**
     * Properties initialize in declaration order, so processScope and eventsSubscriber must stay
     * above this line. Constructing this handler starts request collection in GlobalScope at once,
     * so creating the root begins handling requests.
     */
    override val eposIntegrationApi: InternalEposRequestHandler = InternalEposRequestHandler(
        processScope = processScope,
        app = app,
        eventsSubscriber = eventsSubscriber,
        backgroundRequestHandler = backgroundHandler
    )
    override val foregroundRequestProcessor: ForegroundRequestProcessor =
        ForegroundRequestProcessor(processScope, app, logger)
}
