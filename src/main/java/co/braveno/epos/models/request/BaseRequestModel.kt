package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * Represents a request.
 */
@Serializable
sealed interface BaseRequestModel {
  /**
   * A unique ID for the request.
   */
  val requestId: String
}
