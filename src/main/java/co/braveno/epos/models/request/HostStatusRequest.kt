package co.braveno.epos.models.request

import co.braveno.epos.models.common.ExperimentalTeyaApi
import kotlinx.serialization.Serializable

/**
 * Data Model class for the Host Status request.
 *
 * @param requestId Unique identifier for this background request.
 */
@Serializable
@ExperimentalTeyaApi
data class HostStatusRequest(
    override val requestId: String
) : ExtensionRequestModel, BackgroundRequest
