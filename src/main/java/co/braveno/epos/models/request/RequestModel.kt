/*
 * Sealed, serializable root for request models, so implementations can be serialized
 * polymorphically.
 */
package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

@Serializable
sealed interface RequestModel : BaseRequestModel
