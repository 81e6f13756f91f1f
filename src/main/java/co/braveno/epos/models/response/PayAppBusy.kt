package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/**
 * Response from PayApp when it cannot handle a new request because another one is in progress.
 *
 */
@Serializable
public data class PayAppBusy(
    override val requestId: String,

    /**
     * Request ID of the request that is currently being processed by PayApp.
     */
    public val requestIdInProgress: String,

) : ResponseModel
