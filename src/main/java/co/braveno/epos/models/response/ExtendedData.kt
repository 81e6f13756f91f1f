/*
 * Holds optional card and approval details as a serializable value; all six fields are nullable,
 * so any may be absent.
 */
package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

@Serializable
data class ExtendedData(
    val cardBin: String?,
    val cardBrand: String?,
    val cardEntryMode: String?,
    val approvalCode: String?,
    val applicationId: String?,
    val responseCode: String?,
)
