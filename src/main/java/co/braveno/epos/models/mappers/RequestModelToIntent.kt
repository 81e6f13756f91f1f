package co.braveno.epos.models.mappers

import android.app.Application
import android.content.Intent
import co.braveno.epos.models.request.BackgroundRequest
import co.braveno.epos.models.request.BaseRequestModel
import co.braveno.epos.models.request.ForegroundRequest
import co.braveno.epos.models.request.PrintReceipt

/**
 * Puts the current [BaseRequestModel] instance inside an [Intent] ready for an integration lib to handle
 * the request
 */
fun BaseRequestModel.toIntent(requestingApp: Application, handlerApp: HandlerApp): Intent {
    // The intent kind follows the model's type, except for the PrintReceipt case below.
    return when (this) {
        is ForegroundRequest -> {
            // `PrintReceipt` is sent as a background request to the PAY_APP_V2 family of handlers.
            if (this is PrintReceipt && handlerApp.packageName.startsWith(HandlerApp.PAY_APP_V2.packageName)) {
                // The prefix test matches "sk.co.braveno.posapp" and its ".uat" and ".debug"
                // packages, but none of the V3 ones.
                backgroundRequestIntent(this, handlerApp, requestingApp)
            } else {
                foregroundRequestIntent(this, handlerApp, requestingApp)
            }
        }
        is BackgroundRequest -> {
            backgroundRequestIntent(this, handlerApp, requestingApp)
        }
    }
}

/**
 * Foreground intents start the handler's activity. NEW_TASK allows starting it from a non-Activity
 * context such as the Application. SINGLE_TOP reuses an instance already on top.
 */
private fun foregroundRequestIntent(
    model: BaseRequestModel,
    app: HandlerApp,
    application: Application,
): Intent =
    Intent(INTENT_FOREGROUND_REQUEST_ACTION)
        .setComponent(app.getForegroundRequestHandlerComponent())
        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        .putRequestExtras(application, model)

private fun backgroundRequestIntent(
    model: BaseRequestModel,
    app: HandlerApp,
    application: Application,
): Intent =
    Intent(INTENT_BACKGROUND_REQUEST_ACTION)
        .setComponent(app.getBackgroundRequestHandlerComponent())
        .addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        .putRequestExtras(application, model)

/**
 *  Copies a background request intent into a foreground request version of that same
 *  intent addressed to the [HandlerApp] matching the receiving app's package.
 * */
fun Intent.backgroundToForegroundRequestIntent(receivingApp: Application): Intent {
    // Throws NullPointerException when the receiving package is not one of the HandlerApp entries.
    val gatewayApp = HandlerApp.values().find { handlerApp ->
        handlerApp.packageName == receivingApp.packageName
    }!!

    // The copy keeps all extras and existing flags, so model data, request ID and requesting
    // package carry over unchanged.
    return Intent(this)
        .setAction(INTENT_FOREGROUND_REQUEST_ACTION)
        .setComponent(gatewayApp.getForegroundRequestHandlerComponent())
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
}

private fun Intent.putRequestExtras(
    application: Application,
    model: BaseRequestModel,
): Intent = apply {
    modelData = encodingJson.encodeToString(BaseRequestModel.serializer(), model)
    requestId = model.requestId
    requestingPackage = application.packageName
    // isInternalRequest is not set here, so receivers read false for these requests.
    requestingLibVersion = "1.2.1"
}
