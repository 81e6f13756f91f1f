package co.braveno.epos.models.common

/**
 * Describes all possible payment types supported by the transaction operations:
 *     - SALE
 *     - REFUND
 *     - REVERSAL
 *
 */
public enum class PaymentType {
    SALE, // Sale transaction
    REFUND, // Refund transaction
    REVERSAL, // Reversal transaction
}
