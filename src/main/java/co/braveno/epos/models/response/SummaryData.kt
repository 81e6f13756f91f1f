/*
 * Serializable summary response holding a start value, a nullable end value, and the summary
 * items.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
data class SummaryData(
    val startDate: Long,
    val endDate: Long?,
    val items: List<SummaryDataItem>,
)
