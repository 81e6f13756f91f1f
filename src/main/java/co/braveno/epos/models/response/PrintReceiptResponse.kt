/*
 * Models the print-receipt reply as a sealed interface with a success case and a failure case
 * carrying a reason, so callers can match both cases exhaustively.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * SDK's model for printer message responses
 **/
@Serializable
sealed interface PrintReceiptResponse : ResponseModel {
    @Serializable
    data class Success(override val requestId: String) : PrintReceiptResponse

    @Serializable
    data class Failure(override val requestId: String, val reason: Reason) : PrintReceiptResponse {
        enum class Reason {
            SERVER_CONNECTION_ERROR,
            OUT_OF_PAPER,
            /**
             * Either name on the wire decodes to BUSY, so the two cannot be told apart after
             * parsing.
             */
            @JsonNames("BUSY","MALFUNCTION")
            BUSY,
            OVERHEAT,
            @JsonNames("COVER_OPEN","VOLTAGE_TOO_LOW")
            COVER_OPEN,
            UNKNOWN,
        }
    }
}
