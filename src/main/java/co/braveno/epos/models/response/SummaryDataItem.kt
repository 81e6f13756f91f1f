/*
 * Serializable summary row for one currency, holding tip, debit, credit and total amounts plus a
 * card brand breakdown, with each amount routed through BigDecimalSerializer.
 */
package co.braveno.epos.models.response

import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.serializers.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * The totalVolume field is stored as received, and nothing here checks it against debitVolume plus
 * creditVolume.
 */
@Serializable
data class SummaryDataItem(
    val currency: Currency,
    @Serializable(with = BigDecimalSerializer::class)
    val tipAmount: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val debitVolume: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val creditVolume: BigDecimal,
    @Serializable(with = BigDecimalSerializer::class)
    val totalVolume: BigDecimal,
    val cardBrandSummary: List<CardBrandSummary>,
)
