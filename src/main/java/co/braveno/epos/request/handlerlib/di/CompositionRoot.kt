/*
 * Lists the shared dependencies: the Application, a logger, a process-wide coroutine scope and a
 * background handler factory. It also holds the event publisher and subscriber, plus the request
 * handler and foreground processor that are built from them.
 */
package co.braveno.epos.request.handlerlib.di

import android.app.Application

import co.braveno.epos.request.handlerlib.BackgroundRequestHandler
import co.braveno.epos.request.handlerlib.ForegroundRequestProcessor
import co.braveno.epos.request.handlerlib.InternalEposRequestHandler
import co.braveno.epos.request.handlerlib.Logger
import co.braveno.epos.request.handlerlib.events.BroadcastEventsPublisher
import co.braveno.epos.request.handlerlib.events.BroadcastEventsSubscriber

import kotlinx.coroutines.CoroutineScope

internal interface CompositionRoot {

    val app: Application
    val logger: Logger
    val processScope: CoroutineScope
    /**
     * A function, so InternalEposRequestHandler gets a handler at the moment each valid request
     * arrives.
     */
    val backgroundHandler: () -> BackgroundRequestHandler

    val eventsPublisher: BroadcastEventsPublisher
    val eventsSubscriber: BroadcastEventsSubscriber

    val eposIntegrationApi: InternalEposRequestHandler
    val foregroundRequestProcessor: ForegroundRequestProcessor
}
