/*
 * Sealed serializable base for extension requests, whose subtypes kotlinx serialization resolves
 * polymorphically.
 */
package co.braveno.epos.models.request

import co.braveno.epos.models.common.ExperimentalTeyaApi
import kotlinx.serialization.Serializable

@Serializable
@ExperimentalTeyaApi
sealed interface ExtensionRequestModel : BaseRequestModel
