/*
 * Serializable response that carries only the request id and no other data.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
data class EposDisabledResponse(override val requestId: String) : ResponseModel
