/*
 * Turns incoming intents into foreground requests, runs them one at a time through a handler
 * chosen per request, and broadcasts each response to the requesting package. process parses
 * first: other actions are ignored, unparseable intents get an immediate version-mismatch
 * broadcast, and valid requests are handled in processScope. There, handleRequest guards the
 * single processingRequestId slot on the main dispatcher.
 */
package co.braveno.epos.request.handlerlib

import android.app.Application
import android.content.Intent
import co.braveno.epos.models.mappers.INTENT_FOREGROUND_REQUEST_ACTION
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.mappers.requestingLibVersion
import co.braveno.epos.models.mappers.requestingPackage
import co.braveno.epos.models.mappers.toIntent
import co.braveno.epos.models.mappers.toRequestModel
import co.braveno.epos.models.request.ForegroundRequest
import co.braveno.epos.models.response.LibrariesVersionMismatch
import co.braveno.epos.models.response.PayAppBusy
import co.braveno.epos.models.response.ResponseModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ForegroundRequestProcessor(
    private val processScope: CoroutineScope,
    private val app: Application,
    private val logger: Logger,
) {
    /**
     * Id of the request whose handler is running, or null when idle; it is read and written only
     * inside handleRequest on the main dispatcher.
     */
    private var processingRequestId: String? = null

    fun process(
        goToBackground: () -> Unit,
        intent: Intent,
        handlerProvider: (ForegroundRequest) -> ForegroundRequestHandler
    ) {
        val parseResult = parse(intent)
        when (parseResult) {
            is IntentParseResult.EposRequest -> {
                handleAndRespond(parseResult, intent, handlerProvider)
            }

            is IntentParseResult.ErrorParsingIntent -> {
                // With no parsed request, the failure reply is addressed using the raw intent's
                // package and library version.
                goToBackground()
                app.sendBroadcast(
                    parseResult.response.toIntent(
                        intent.requestingPackage,
                        intent.requestingLibVersion
                    )
                )
            }

            is IntentParseResult.NonEposIntent -> {
                // not an EPOS request, nothing to do
            }
        }
    }

    private fun handleAndRespond(
        request: IntentParseResult.EposRequest,
        intent: Intent,
        handlerProvider: (ForegroundRequest) -> ForegroundRequestHandler
    ) {
        logger.i("ForegroundRequestProcessor", "Request received = ${request.request}")
        // Handling is asynchronous, so process returns before the handler completes.
        processScope.launch {
            // A null result, from a duplicate id or a handler with no answer, means nothing is
            // broadcast.
            val response = handleRequest(
                handlerProvider,
                request.request,
                intent.requestingPackage
            ) ?: return@launch

            app.sendBroadcast(
                response.toIntent(
                    intent.requestingPackage,
                    intent.requestingLibVersion
                )
            )
        }
    }

    /**
     * Main.immediate keeps the check-and-set of processingRequestId on one thread. The slot stays
     * set while the handler suspends, which is how a later request sees the processor as busy.
     */
    private suspend fun handleRequest(
        handlerProvider: (ForegroundRequest) -> ForegroundRequestHandler,
        request: ForegroundRequest,
        requestingPackage: String,
    ): ResponseModel? = withContext(Dispatchers.Main.immediate) {
        // Example: while A runs, a repeated A is ignored and B gets PayAppBusy(requestId = B,
        // requestIdInProgress = A); both branches return, so only an idle processor falls through.
        processingRequestId?.let { processingId ->
            if (processingId == request.requestId) {
                logger.i(
                    "ForegroundRequestProcessor",
                    "Received request with id $processingId same id we are processing now, ignoring.."
                )
                return@withContext null
            } else {
                return@withContext PayAppBusy(
                    requestId = request.requestId,
                    requestIdInProgress = processingId
                )
            }
        }
        processingRequestId = request.requestId
        try {
            val handler = handlerProvider(request)
            handler.handle(request, requestingPackage)
        } finally {
            // The slot is cleared whether the handler returns, throws or is cancelled, so a failed
            // request does not leave the processor busy.
            processingRequestId = null
        }
    }

    private fun parse(intent: Intent): IntentParseResult {
        // A null action also fails this check and counts as a non-EPOS intent.
        if (intent.action != INTENT_FOREGROUND_REQUEST_ACTION) {
            return IntentParseResult.NonEposIntent
        }

        return runCatching {
            // Any failure, including a cast error when the decoded model is not a
            // ForegroundRequest, is answered as a library version mismatch that reports 1.2.1 as
            // payAppLibVersion.
            intent.toRequestModel() as ForegroundRequest
        }.fold(
            onSuccess = { request ->
                IntentParseResult.EposRequest(request)
            },
            onFailure = { failure ->
                val versionMismatchResponse =
                    LibrariesVersionMismatch(
                        requestId = intent.requestId,
                        eposLibVersion = intent.requestingLibVersion,
                        payAppLibVersion = "1.2.1"
                    )

                logger.e(
                    "ForegroundRequestProcessor",
                    "Couldn't parse received intent. " +
                            "Reason: ${failure.asLog()}, " +
                            "responding: $versionMismatchResponse"
                )

                IntentParseResult.ErrorParsingIntent(response = versionMismatchResponse)
            }
        )
    }

    private sealed interface IntentParseResult {
        object NonEposIntent : IntentParseResult
        data class EposRequest(val request: ForegroundRequest) : IntentParseResult
        data class ErrorParsingIntent(val response: ResponseModel) : IntentParseResult
    }
}
