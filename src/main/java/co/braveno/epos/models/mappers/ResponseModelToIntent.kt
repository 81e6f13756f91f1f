package co.braveno.epos.models.mappers

import android.content.Intent
import co.braveno.epos.models.response.BaseResponseModel

/**
 * Puts the current [BaseResponseModel] instance inside an [Intent] ready for communicating the
 * result of a request processing with the consuming app.
 *
 * This intent is always broadcast.
 *
 * @receiver [BaseResponseModel] the data model that will be serialized into the intent
 * @param requestPackage: the [String] package name of the app that originally requested the data
 * @param requestLibVersion: the [String] library version of the app that originally requested the data
 */
fun BaseResponseModel.toIntent(requestPackage: String, requestLibVersion: String): Intent =
    Intent(INTENT_RESPONSE_ACTION)
        .setComponent(responseHandlerComponent(requestPackage))
        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        .apply {
            modelData = encodingJson.encodeToString(BaseResponseModel.serializer(), this@toIntent)
            // payAppLibVersion carries the responder's own version. The request's ID, package and
            // lib version are echoed back so the requester can match the response.
            payAppLibVersion = "1.2.1"
            requestId = this@toIntent.requestId
            requestingPackage = requestPackage
            requestingLibVersion = requestLibVersion
        }
