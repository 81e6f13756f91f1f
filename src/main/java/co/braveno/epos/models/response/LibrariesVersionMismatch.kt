package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/**
 * Response reporting that the EPOSLib and PayAppLib versions don't match.
 *
 *  @param requestId The ID of the original request to which this response returns to.
 *  @param eposLibVersion The version of the EPOSLib which is running on the device.
 *  @param payAppLibVersion The version of the PayAppLib which is running on the device.
 */
@Serializable
data class LibrariesVersionMismatch internal constructor(
    override val requestId: String,
    val eposLibVersion: String,
    val payAppLibVersion: String,
): ResponseModel
