package co.braveno.epos.models.mappers

import android.content.Intent
import co.braveno.epos.models.request.BaseRequestModel

/**
 * Deserializes the [BaseRequestModel] held by this [Intent].
 */
fun Intent.toRequestModel(): BaseRequestModel =
    decodingJson.decodeFromString(BaseRequestModel.serializer(), modelData)
