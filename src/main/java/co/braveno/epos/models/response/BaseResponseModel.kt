/*
 * Sealed serializable base type for response models, requiring each to expose a requestId string.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface BaseResponseModel {
    val requestId: String
}
