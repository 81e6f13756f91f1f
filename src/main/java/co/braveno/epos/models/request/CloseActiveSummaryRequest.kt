/*
 * Mirrors the active summary request, with one ID field and the same extension and background
 * roles.
 */
package co.braveno.epos.models.request

import co.braveno.epos.models.common.ExperimentalTeyaApi
import kotlinx.serialization.Serializable

@Serializable
@ExperimentalTeyaApi
data class CloseActiveSummaryRequest(
  override val requestId: String
) : ExtensionRequestModel, BackgroundRequest
