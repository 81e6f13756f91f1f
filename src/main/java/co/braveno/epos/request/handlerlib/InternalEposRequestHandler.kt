/*
 * Listens for incoming requests and answers each one with a broadcast Intent sent through the
 * Application. Collection of requestsFlow starts in the constructor and lasts as long as
 * processScope does. Invalid requests get a version-mismatch reply that carries both the
 * requesting version and the local version. Valid requests go to a BackgroundRequestHandler, and
 * its result is mapped to an Intent for the requesting package.
 */
package co.braveno.epos.request.handlerlib

import android.app.Application

import co.braveno.epos.models.mappers.toIntent
import co.braveno.epos.models.response.LibrariesVersionMismatch
import co.braveno.epos.request.handlerlib.events.BroadcastEventsSubscriber
import co.braveno.epos.request.handlerlib.events.SenderBackgroundRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InternalEposRequestHandler(
    processScope: CoroutineScope,
    private val app: Application,
    private val eventsSubscriber: BroadcastEventsSubscriber,
    private val backgroundRequestHandler: () -> BackgroundRequestHandler
) {
    init {
        // collect takes one request at a time, so a slow handle call delays every request behind
        // it.
        processScope.launch {
            // A request whose handling throws goes unanswered; the collection goes on.
            eventsSubscriber.requestsFlow.collect { request -> runCatching { handle(request) } }
        }
    }

    internal suspend fun handle(request: SenderBackgroundRequest) {
        when (request) {
            is SenderBackgroundRequest.Invalid -> {
                // Reply with this library's version so the sender can detect the mismatch
                val resultIntent = LibrariesVersionMismatch(
                    request.requestId,
                    request.requestingLibVersion,
                    "1.2.1"
                ).toIntent(request.requestingPackage, request.requestingLibVersion)
                app.sendBroadcast(resultIntent)
            }

            is SenderBackgroundRequest.Valid -> {
                val requestResult = backgroundRequestHandler().handle(
                    request.backgroundRequest, request.requestingPackage
                ) ?: return
                // The requesting library version goes into the reply as well as the package, so
                // the reply can be shaped for the sender's version.
                val resultIntent = requestResult.toIntent(
                    request.requestingPackage, request.requestingLibVersion
                )
                app.sendBroadcast(resultIntent)
            }
        }
    }
}
