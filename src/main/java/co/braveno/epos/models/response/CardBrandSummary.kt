package co.braveno.epos.models.response

import co.braveno.epos.models.serializers.BigDecimalSerializer
import java.math.BigDecimal
import kotlinx.serialization.Serializable

/**
 * Card brand summary
 */
@Serializable
data class CardBrandSummary(
    val name: String,
    @Serializable(with = BigDecimalSerializer::class) val totalAmount: BigDecimal,
    val quantity: Int? = null
)
