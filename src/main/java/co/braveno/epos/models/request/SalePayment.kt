/*
 * Defines a sale request whose amount and tip use a custom BigDecimal serializer; the init checks
 * run on every construction, including deserialization, and reject invalid values.
 */
package co.braveno.epos.models.request

import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.serializers.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

@Serializable
data class SalePayment(
    override val requestId: String,
    @Serializable(with = BigDecimalSerializer::class)
    val amount: BigDecimal,
    val currency: Currency,
    @Serializable(with = BigDecimalSerializer::class)
    val tip: BigDecimal = BigDecimal.ZERO,
) : RequestModel, ForegroundRequest {

    init {
        require(amount > BigDecimal.ZERO) { "Amount value needs to be bigger than zero!" }
        // Tip is included in amount, so it must be strictly smaller; with the default zero tip,
        // any positive amount passes.
        require(tip < amount) {
            "Amount value should be composed of sale amount + tips, so tips need to be smaller than amount!"
        }
        // Only significant decimals count: 10.50 has one place, so it passes for a two-decimal
        // currency.
        require(getNumberOfDecimalPlaces(amount) <= currency.decimals) {
            "Amount value ($amount) has more decimal places than what is allowed for this currency (max is ${currency.decimals})!"
        }
        require(getNumberOfDecimalPlaces(tip) <= currency.decimals) {
            "Tip value ($tip) has more decimal places than what is allowed for this currency (max is ${currency.decimals})!"
        }
    }

    private fun getNumberOfDecimalPlaces(decimal: BigDecimal): Int {
        // Stripping gives 10.50 a scale of 1, while 1E+2 gets a negative scale, which is clamped
        // to 0.
        return decimal.stripTrailingZeros().scale().coerceAtLeast(0)
    }
}
