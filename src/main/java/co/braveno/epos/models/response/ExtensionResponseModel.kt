/*
 * Sealed serializable subset of BaseResponseModel, so its subtypes serialize polymorphically.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface ExtensionResponseModel : BaseResponseModel
