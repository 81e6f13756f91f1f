/*
 * Serializable result of an active-summary request: Success carries summary data, Failure carries
 * a reason, and both carry requestId.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface ActiveSummaryResponse : ExtensionResponseModel {
    @Serializable
    data class Success(
        override val requestId: String,
        val summaryData: SummaryData
    ) : ActiveSummaryResponse

    @Serializable
    data class Failure(
        override val requestId: String,
        val reason: Reason
    ) : ActiveSummaryResponse {
        /**
         * Serialized by constant name, so renaming a constant changes the wire format.
         */
        enum class Reason {
            NO_ACTIVE_SESSION,
            NETWORK_ERROR,
            UNKNOWN
        }
    }
}
