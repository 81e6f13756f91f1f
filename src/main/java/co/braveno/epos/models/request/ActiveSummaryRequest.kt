/*
 * Serializable request holding only its ID, typed as both an extension and a background request.
 */
package co.braveno.epos.models.request

import co.braveno.epos.models.common.ExperimentalTeyaApi
import kotlinx.serialization.Serializable

@Serializable
@ExperimentalTeyaApi
data class ActiveSummaryRequest(
  override val requestId: String
) : ExtensionRequestModel, BackgroundRequest
