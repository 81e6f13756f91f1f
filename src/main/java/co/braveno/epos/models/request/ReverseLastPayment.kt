/*
 * Defines a serializable request to reverse the last payment, optionally requiring a manager PIN;
 * it is deprecated in favour of refunds.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Deprecated(
    message = "Reverse is deprecated. Issue a refund via RefundPayment instead!",
)
@Serializable
data class ReverseLastPayment(override val requestId: String, val askForManagerPIN: Boolean) :
    RequestModel, ForegroundRequest
