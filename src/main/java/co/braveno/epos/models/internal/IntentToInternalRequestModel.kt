/*
 * Decodes the Intent's modelData text as JSON into an InternalRequestModel, using the shared
 * decodingJson settings.
 */
package co.braveno.epos.models.internal

import android.content.Intent

import co.braveno.epos.models.mappers.decodingJson
import co.braveno.epos.models.mappers.modelData

import kotlinx.serialization.decodeFromString

internal fun Intent.toInternalRequestModel() =
    decodingJson.decodeFromString<InternalRequestModel>(
        modelData
    )
