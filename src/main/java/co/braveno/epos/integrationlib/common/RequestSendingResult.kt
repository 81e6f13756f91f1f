package co.braveno.epos.integrationlib.common

/**
 * What became of sending a request to the handler app.
 */
sealed interface RequestSendingResult

/**
 * The request was handed to the handler app; its response comes to the listener.
 */
object SentSuccessfully : RequestSendingResult

sealed interface FailureSendingRequest : RequestSendingResult {
    /**
     * No installed handler app can take the request.
     */
    object HandlerAppNotAvailable : FailureSendingRequest

    /**
     * Sending failed with [throwable].
     */
    data class Unknown(val throwable: Throwable) : FailureSendingRequest
}
