/*
 * Sealed, serializable root for response types; implementations must share this module and
 * package.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
sealed interface ResponseModel : BaseResponseModel
