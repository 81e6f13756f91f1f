package co.braveno.epos.models.response

import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.serializers.TimeZoneSerializer
import java.util.TimeZone
import kotlinx.serialization.Serializable

/**
 * Response from PayApp providing configuration details of the payment application.
 *
 */
@Serializable
public data class PayAppConfigResponse(
    override val requestId: String,

    /**
     * List of available currencies.
     */
    public val availableCurrencies: List<Currency>,

    /**
     * Payment application's defined time zone.
     */
    @Serializable(with = TimeZoneSerializer::class)
    public val timezone: TimeZone,

    /**
     * Language used by the PayApp.
     */
    public val language: String,

    /**
     * Indicates whether the merchant receipt has to be printed automatically.
     * True if the automatic merchant receipt printing is on, false otherwise.
     */
     public val merchantAutoReceiptPrintingOn: Boolean,

    /**
     * Indicates whether the customer receipt has to be printed automatically.
     * True if the automatic customer receipt printing is on, false otherwise.
     */
    public val customerAutoReceiptPrintingOn: Boolean,

) : ResponseModel
