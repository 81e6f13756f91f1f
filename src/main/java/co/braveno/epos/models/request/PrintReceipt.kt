package co.braveno.epos.models.request

import co.braveno.epos.models.common.PaymentType
import kotlinx.serialization.Serializable

/**
 * Request to print a new receipt
 *
 * @param requestId The ID that will identify this request
 * @param paymentType Type of payment that needs it's receipt to be printed
 * @param paymentId Unique ID that identifies a payment
 * @param receiptType Type to indicate if we are to print a customer or merchant receipt.
 */
@Serializable
public data class PrintReceipt(
    override val requestId: String,
    public val paymentType: PaymentType,
    public val paymentId: String,
    public val receiptType: ReceiptType,
) : RequestModel, ForegroundRequest {

    /**
     * Constants are serialized by name, so renaming one changes the value sent and expected.
     */
    public enum class ReceiptType {
        MERCHANT,
        CUSTOMER
    }
}
