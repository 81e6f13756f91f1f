package co.braveno.epos.models.request

import kotlinx.serialization.Serializable

/**
 * Data Model class for the Pay App Config request.
 * Used to configure how the PayApp app will behave at runtime
 *
 * @param requestId Unique identifier for this background request.
 * @param enableReceiptFullControl Whether full receipt control is enabled.
 * @param allowPayAppTips Whether or not the PayApp app will accept transactions that contain a tip.
 */
@Serializable
data class PayAppConfigRequest(
    override val requestId: String,
    val enableReceiptFullControl: Boolean = true,
    val allowPayAppTips: Boolean = false
) : RequestModel, BackgroundRequest
