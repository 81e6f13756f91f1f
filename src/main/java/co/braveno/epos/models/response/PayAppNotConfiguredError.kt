package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/**
 * Response sent when the payment app has not been configured yet.
 * */
@Serializable
data class PayAppNotConfiguredError(override val requestId: String) : ResponseModel
