package co.braveno.epos.models.request

import co.braveno.epos.models.common.ExperimentalTeyaApi
import kotlinx.serialization.Serializable

/**
 * Data Model class for the Get Merchant Data request.
 *
 * @param requestId Unique identifier for this background request.
 */
@Serializable
@ExperimentalTeyaApi
class MerchantDataRequest(
    override val requestId: String
) : ExtensionRequestModel, BackgroundRequest
