/*
 * Sealed marker that groups background requests; its subtypes must share this package and module.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
sealed interface BackgroundRequest : BaseRequestModel
