/*
 * Builds the broadcast Intent that carries an InternalRequestModel to a handler app's background
 * request receiver. toIntent sets the action, the component and the stopped-packages flag, and
 * then putRequestExtras stores the JSON model, the request id, the caller's package, a fixed
 * library version and the internal-request marker.
 */
package co.braveno.epos.models.internal

import android.app.Application
import android.content.Intent
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.mappers.INTENT_BACKGROUND_REQUEST_ACTION
import co.braveno.epos.models.mappers.encodingJson
import co.braveno.epos.models.mappers.getBackgroundRequestHandlerComponent
import co.braveno.epos.models.mappers.isInternalRequest
import co.braveno.epos.models.mappers.modelData
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.mappers.requestingLibVersion
import co.braveno.epos.models.mappers.requestingPackage

/**
 * FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach a handler app that is in the stopped
 * state.
 */
internal fun InternalRequestModel.toIntent(requestingApp: Application, handlerApp: HandlerApp): Intent =
    Intent(INTENT_BACKGROUND_REQUEST_ACTION)
        .setComponent(handlerApp.getBackgroundRequestHandlerComponent())
        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        .putRequestExtras(requestingApp, this)

private fun Intent.putRequestExtras(
    application: Application,
    model: InternalRequestModel,
) = apply {
    // The receiving side reads this JSON back from the same "data" extra.
    modelData = encodingJson.encodeToString(InternalRequestModel.serializer(), model)
    requestId = model.requestId
    requestingPackage = application.packageName
    // This literal matches the version written by the public request and response mappers.
    requestingLibVersion = "1.2.1"
    isInternalRequest = true
}
