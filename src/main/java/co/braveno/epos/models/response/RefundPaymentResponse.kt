package co.braveno.epos.models.response

import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.serializers.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Represents the response of a refund payment request.
 */
@Serializable
sealed interface RefundPaymentResponse : ResponseModel {

  /**
   * Emitted when a refund has successfully been processed.
   * @param requestId The `requestId` from the request.
   * @param creationDateEpochTimestamp The refund creation date, in epoch.
   * @param amount The amount that was refunded.
   * @param currency The refund currency.
   * @param maskedPan The card masked PAN, can be null.
   * @param refundId The refund ID.
   * @param extendedData The extended data received from the payment terminal if any.
   */
  @Serializable
  data class Approved(
    override val requestId: String,
    val creationDateEpochTimestamp: Long,
    @Serializable(BigDecimalSerializer::class)
    val amount: BigDecimal,
    val currency: Currency,
    val maskedPan: String?,
    val refundId: String,
    val extendedData: ExtendedData?,
  ) : RefundPaymentResponse

  /**
   * Emitted when a refund cannot be processed.
   * @param requestId The `requestId` from the request.
   * @param creationDateEpochTimestamp The refund creation date, in epoch.
   * @param refundId The refund ID.
   * @param reason The reason for the refund to have failed.
   * @param amount The refund amount that was requested.
   * @param currency The refund currency.
   * @param maskedPan The card masked PAN, can be null.
   * @param extendedData The extended data received from the payment terminal if any.
   */
  @Serializable
  data class Failed(
    override val requestId: String,
    val creationDateEpochTimestamp: Long?,
    val refundId: String?,
    val reason: Reason,
    @Serializable(BigDecimalSerializer::class)
    val amount: BigDecimal?,
    val currency: Currency?,
    val maskedPan: String?,
    val extendedData: ExtendedData?,
  ) : RefundPaymentResponse {

    /**
     * Carried inside the serializable Failed response, so kotlinx.serialization writes each
     * constant by its name, not its position. Reordering or adding entries keeps existing values
     * readable, but renaming or removing one changes what is written and read. A peer still
     * sending the old name would then fail to decode unless the decoder is set to tolerate unknown
     * values. Failed keeps its other fields nullable, so this reason is the only detail a caller
     * can rely on receiving with every failure.
     */
    enum class Reason {
      /**
       * The original payment cannot be refunded.
       */
      PAYMENT_NON_REFUNDABLE,

      /**
       * The currency from the request did not match the original payment.
       */
      CURRENCY_DOES_NOT_MATCH_ORIGINAL,

      /**
       * The currency is not available.
       */
      CURRENCY_NOT_AVAILABLE,

      /**
       * An invalid sale ID was used in the request.
       */
      INVALID_SALE_ID,

      /**
       * A wrong manager PIN was provided in the request.
       */
      WRONG_MANAGER_PIN,

      /**
       * The refund amount exceeds the remaining amount from the original payment.
       */
      AMOUNT_EXCEEDS_REMAINING,

      /**
       * The server could not be reached.
       */
      SERVER_CONNECTION_ERROR,

      /**
       * The processing of the refund failed.
       */
      FAILED,

      /**
       * The refund was cancelled.
       */
      CANCELLED,

      /**
       * The refund was declined.
       */
      DECLINED
    }
  }
}
