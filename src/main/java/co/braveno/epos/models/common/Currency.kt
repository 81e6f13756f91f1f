package co.braveno.epos.models.common

import kotlinx.serialization.Serializable

/**
 * Property names serve as the serialized field names, so renaming one changes the expected data.
 */
@Serializable
public data class Currency(
    val alphaCode: String, // currency alphabetic code
    val numericCode: String, // currency numeric code
    val decimals: Int // currency decimals
)
