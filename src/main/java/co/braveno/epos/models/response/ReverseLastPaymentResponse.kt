/*
 * Describes the outcome of reversing the last payment as either Approved, with a creation
 * timestamp and reversal id always present, or Failed, carrying a Reason.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface ReverseLastPaymentResponse : ResponseModel {

    @Serializable
    data class Approved(
        override val requestId: String,
        val creationDateEpochTimestamp: Long,
        val reversalId: String
    ) : ReverseLastPaymentResponse

    @Serializable
    data class Failed(
        override val requestId: String,
        val creationDateEpochTimestamp: Long?,
        val reversalId: String?,
        val reason: Reason
    ) : ReverseLastPaymentResponse {
        enum class Reason {
            WRONG_MANAGER_PIN, FAILED, CANCELLED
        }
    }
}
