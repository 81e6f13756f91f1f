package co.braveno.epos.models.mappers

import android.content.Intent
import co.braveno.epos.models.response.BaseResponseModel

/**
 * Deserializes the [BaseResponseModel] held by this [Intent].
 */
fun Intent.toResponseModel(): BaseResponseModel =
    decodingJson.decodeFromString(BaseResponseModel.serializer(), modelData)
