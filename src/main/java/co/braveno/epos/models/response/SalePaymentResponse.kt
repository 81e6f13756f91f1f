/*
 * Represents the result of a sale payment as either Approved or Failed, both serializable and both
 * exposing requestId through ResponseModel, with money amounts handled by BigDecimalSerializer.
 */
package co.braveno.epos.models.response

import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.serializers.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
sealed interface SalePaymentResponse : ResponseModel {

    /**
     * Success case: timestamp, amount, currency and saleId are always non-null, while tip,
     * maskedPan, externalId and extendedData may be null.
     */
    @Serializable
    data class Approved(
        override val requestId: String,
        val creationDateEpochTimestamp: Long,
        @Serializable(with = BigDecimalSerializer::class)
        val amount: BigDecimal,
        @Serializable(with = BigDecimalSerializer::class)
        val tip: BigDecimal?,
        val currency: Currency,
        val maskedPan: String?,
        val saleId: String,
        val externalId: String?,
        val extendedData: ExtendedData?
    ) : SalePaymentResponse

    /**
     * Failure case: only requestId and reason are non-null, and every other field may be null.
     */
    @Serializable
    data class Failed(
        override val requestId: String,
        val creationDateEpochTimestamp: Long?,
        val saleId: String?,
        val reason: Reason,
        val externalId: String?,
        @Serializable(with = BigDecimalSerializer::class)
        val amount: BigDecimal?,
        @Serializable(with = BigDecimalSerializer::class)
        val tip: BigDecimal?,
        val currency: Currency?,
        val maskedPan: String?,
        val extendedData: ExtendedData?
    ) : SalePaymentResponse {
        /**
         * Gives the cause of the failure and is serialized by its constant name.
         */
        enum class Reason {
            CURRENCY_NOT_AVAILABLE, FAILED, CANCELLED, DECLINED
        }
    }
}
