package co.braveno.epos.models.request

import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.serializers.BigDecimalSerializer
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Request to refund a payment.
 *
 * @param requestId The ID that will identify this request
 * @param askForManagerPIN True if the app should ask for a manager PIN before processing the refund.
 * @param amount is the refund amount, must be bigger than zero.
 * @param currency currency of the refund
 * @param originalSaleId ID of the payment that will be refunded
 */
@Serializable
public data class RefundPayment(
    override val requestId: String,
    public val askForManagerPIN: Boolean,
    @Serializable(with = BigDecimalSerializer::class)
    public val amount: BigDecimal,
    public val currency: Currency,
    public val originalSaleId: String,
) : RequestModel, ForegroundRequest {

    /**
     * Runs on every construction, including deserialization, so no instance exists with a
     * non-positive amount; require throws IllegalArgumentException.
     */
    init {
        // The comparison ignores scale: 0.00 and -1 are rejected, 0.01 passes.
        require(amount > BigDecimal.ZERO) {
            "Amount value needs to be bigger than zero!"
        }
    }
}
