/*
 * Serializable response pairing the inherited requestId with a host status, as one
 * ExtensionResponseModel subtype.
 */
package co.braveno.epos.models.response

import co.braveno.epos.models.common.HostStatus
import kotlinx.serialization.Serializable

@Serializable
data class HostStatusResponse(
    override val requestId: String,
    val hostStatus: HostStatus,
) : ExtensionResponseModel
