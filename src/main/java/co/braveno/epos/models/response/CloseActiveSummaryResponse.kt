/*
 * Models the serializable result of closing an active summary: either Success with the summary
 * data, or Failure with one of three reasons, each carrying the request id.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface CloseActiveSummaryResponse : ExtensionResponseModel {
    @Serializable
    data class Success(
        override val requestId: String,
        val summaryData: SummaryData
    ) : CloseActiveSummaryResponse

    @Serializable
    data class Failure(
        override val requestId: String,
        val reason: Reason
    ) : CloseActiveSummaryResponse {
        enum class Reason { NO_ACTIVE_SESSION, NETWORK_ERROR, UNKNOWN }
    }
}
