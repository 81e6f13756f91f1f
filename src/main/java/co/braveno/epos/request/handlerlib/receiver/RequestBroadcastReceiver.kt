/*
 * Accepts only broadcasts with the background request action and routes them. Internal requests
 * become internal models, and only log entries act, written through the logger. Other intents are
 * parsed into request models: foreground requests are relaunched as an activity, while background
 * ones are wrapped as Valid or, on any failure, Invalid and published on the process scope.
 * goAsync keeps the broadcast alive until a path calls finish on the pending result, which the
 * publishing paths do only after publish returns.
 */
package co.braveno.epos.request.handlerlib.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.braveno.epos.models.internal.InternalRequestModel
import co.braveno.epos.models.internal.toInternalRequestModel
import co.braveno.epos.models.mappers.INTENT_BACKGROUND_REQUEST_ACTION
import co.braveno.epos.models.mappers.backgroundToForegroundRequestIntent
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.mappers.requestingLibVersion
import co.braveno.epos.models.mappers.requestingPackage
import co.braveno.epos.models.mappers.isInternalRequest
import co.braveno.epos.models.mappers.toRequestModel
import co.braveno.epos.models.request.BackgroundRequest
import co.braveno.epos.models.request.ForegroundRequest
import co.braveno.epos.request.handlerlib.Logger
import co.braveno.epos.request.handlerlib.asLog
import co.braveno.epos.request.handlerlib.di.CompositionRootAccessor
import co.braveno.epos.request.handlerlib.di.compositionRoot
import co.braveno.epos.request.handlerlib.events.BroadcastEventsPublisher
import co.braveno.epos.request.handlerlib.events.SenderBackgroundRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RequestBroadcastReceiver : BroadcastReceiver(), CompositionRootAccessor {

    /**
     * These getters read the composition root on every access rather than caching a value.
     */
    private val publisher: BroadcastEventsPublisher
        get() = this.compositionRoot.eventsPublisher

    private val processScope
        get() = this.compositionRoot.processScope

    private val logger: Logger
        get() = this.compositionRoot.logger

    override fun onReceive(context: Context?, intent: Intent) {
        // Unrelated actions return before goAsync, so they never open a pending result.
        if (intent.action != INTENT_BACKGROUND_REQUEST_ACTION) return

        // goAsync is only allowed from onReceive, so it is taken here and handed to the handlers
        // that finish it.
        val result = goAsync()

        if (intent.isInternalRequest) {
            handleInternalRequest(
                result = result,
                intent = intent,
            )
        } else {
            handleEposRequest(
                result = result,
                intent = intent,
            )
        }
    }

    private fun handleEposRequest(result: PendingResult, intent: Intent) {
        // Any exception from parsing or from starting the activity becomes the Invalid path below.
        // runCatching is inline, so the return inside it leaves the whole method.
        val requestResult = runCatching {
            when (val request = intent.toRequestModel()) {
                is ForegroundRequest -> {
                    this.compositionRoot.app.startActivity(
                        intent.backgroundToForegroundRequestIntent(
                            receivingApp = this.compositionRoot.app
                        )
                    )
                    result.finish()
                    // Exits handleEposRequest itself, so a foreground request is neither logged
                    // nor published.
                    return
                }

                is BackgroundRequest -> SenderBackgroundRequest.Valid(
                    backgroundRequest = request,
                    requestingPackage = intent.requestingPackage,
                    requestingLibVersion = intent.requestingLibVersion,
                    requestId = intent.requestId
                )
            }
        }

        val exception = requestResult.exceptionOrNull()

        if (exception == null) {
            // Cannot throw, since exception was checked to be null.
            val validRequest = requestResult.getOrThrow()
            logger.i(
                tag = "RequestBroadcastReceiver",
                message = "Request received = $validRequest"
            )

            // Publishing runs in a coroutine because emit can suspend until collectors take the
            // value; finish waits for it so the broadcast stays alive meanwhile.
            processScope.launch(Dispatchers.IO) {
                publisher.publish(validRequest)
                result.finish()
            }
        } else {
            // Sender fields are read again outside runCatching, so subscribers still learn which
            // package and request id failed.
            val invalidRequest = SenderBackgroundRequest.Invalid(
                requestingPackage = intent.requestingPackage,
                requestingLibVersion = intent.requestingLibVersion,
                requestId = intent.requestId
            )
            logger.e(
                tag = "RequestBroadcastReceiver",
                message = "Couldn't parse received intent. Reason: ${exception.asLog()}, " +
                        "invalid request: $invalidRequest"
            )

            processScope.launch(Dispatchers.IO) {
                publisher.publish(invalidRequest)
                result.finish()
            }
        }
    }

    private fun handleInternalRequest(result: PendingResult, intent: Intent) {
        // Only Log models act; any other internal model is ignored, but the result is still
        // finished.
        when (val internalRequestModel = intent.toInternalRequestModel()) {
            is InternalRequestModel.Log -> handle(internalRequestModel)
            else -> {} // Not supported
        }
        result.finish()
    }

    private fun handle(log: InternalRequestModel.Log) {
        // With relatedRequestId "42" and message "done" the line is "[EPOS_LOG] Related request id
        // 42: done"; with null it is "[EPOS_LOG]: done".
        val relatedRequestLog = log.relatedRequestId?.let { " Related request id $it" } ?: ""
        val logMessage = "[EPOS_LOG]$relatedRequestLog: ${log.message}"
        // Severity maps one to one onto logger levels, keeping the sender's own tag.
        when (log.severity) {
            InternalRequestModel.Log.Severity.INFO -> logger.i(tag = log.tag, message = logMessage)
            InternalRequestModel.Log.Severity.WARN -> logger.w(tag = log.tag, message = logMessage)
            InternalRequestModel.Log.Severity.ERROR -> logger.e(tag = log.tag, message = logMessage)
        }
    }
}
