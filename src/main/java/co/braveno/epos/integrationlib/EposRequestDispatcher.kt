/*
 * Sends request models to an installed pay handler app as Android intents and reports whether
 * sending worked. Public requests and internal log requests both go through chooseIntent. It asks
 * each handler app for an intent in priority order and keeps the first one the package manager can
 * resolve. The chosen intent's action then decides between a broadcast and starting an activity.
 * Extension requests are refused unless the constructor was told an extension listener exists.
 */
package co.braveno.epos.integrationlib

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import co.braveno.epos.integrationlib.common.FailureSendingRequest
import co.braveno.epos.integrationlib.common.RequestSendingResult
import co.braveno.epos.integrationlib.common.SentSuccessfully
import co.braveno.epos.models.internal.InternalRequestModel
import co.braveno.epos.models.internal.toIntent
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.mappers.INTENT_BACKGROUND_REQUEST_ACTION
import co.braveno.epos.models.mappers.INTENT_FOREGROUND_REQUEST_ACTION
import co.braveno.epos.models.mappers.toIntent
import co.braveno.epos.models.request.BaseRequestModel
import co.braveno.epos.models.request.ExtensionRequestModel
import co.braveno.epos.models.request.RequestModel

class EposRequestDispatcher(
    internal val app: Application,
    private val hasSetExtensionListener: Boolean
) : EposRequestDispatcherApi {

    override fun request(requestModel: RequestModel): RequestSendingResult =
        requestSendingResult(requestModel)

    override fun extensionRequest(extensionRequestModel: ExtensionRequestModel): RequestSendingResult {
        // This check sits outside runCatching, so a missing extension listener reaches the caller
        // as an IllegalArgumentException rather than as a FailureSendingRequest.
        require(hasSetExtensionListener) {
            "EposExtensionResponseListener is not provided. " +
                    "You need to provide it to handle extension request!"
        }
        return requestSendingResult(extensionRequestModel)
    }

    private fun requestSendingResult(model: BaseRequestModel): RequestSendingResult = runCatching {
        val intent = chooseIntent { model.toIntent(app, it) }
            ?: return FailureSendingRequest.HandlerAppNotAvailable
        when (intent.action) {
            INTENT_BACKGROUND_REQUEST_ACTION -> app.sendBroadcast(intent)
            INTENT_FOREGROUND_REQUEST_ACTION -> app.startActivity(intent)
        }
        SentSuccessfully
    }.getOrElse { FailureSendingRequest.Unknown(it) }

    internal fun internalRequest(internalRequest: InternalRequestModel) {
        // Internal requests report nothing back to the caller: a missing handler or an exception
        // is only logged.
        runCatching {
            val intent = chooseIntent { internalRequest.toIntent(app, it) }
            if (intent == null) {
                Log.w(
                    "EposRequestDispatcher",
                    "No handlers to receive the internal request $internalRequest"
                )
                return@runCatching
            }
            app.sendBroadcast(intent)
        }.onFailure { Log.w("EposRequestDispatcher", "Error sending internal request to pay app: ${it.stackTraceToString()}") }
    }

    // Picks the first handler app (highest first) whose intent can be resolved on the device
    private fun chooseIntent(provideIntent: (HandlerApp) -> Intent): Intent? {
        val apps = HandlerApp.values()
        // Apps are tried highest priority first: with priorities 2 and 1, the priority-2 app is
        // tried first, and the other only if that intent has no handler.
        apps.sortByDescending { it.priority }
        return apps.firstNotNullOfOrNull { handlerApp ->
            provideIntent(handlerApp).takeIf {
                if (it.action == INTENT_BACKGROUND_REQUEST_ACTION) {
                    hasBackgroundHandlers(it)
                } else {
                    hasForegroundHandlers(it)
                }
            }
        }
    }

    private fun hasBackgroundHandlers(intent: Intent): Boolean {
        val flags = PackageManager.MATCH_DEFAULT_ONLY
        val receivers = app.packageManager.queryBroadcastReceivers(intent, flags)
        return receivers.isNotEmpty()
    }

    private fun hasForegroundHandlers(intent: Intent): Boolean {
        val flags = PackageManager.MATCH_DEFAULT_ONLY
        val activities = app.packageManager.queryIntentActivities(intent, flags)
        // Only the first resolved activity is checked, and the handler counts only if that
        // activity is exported.
        return activities.firstOrNull()?.activityInfo?.exported == true
    }
}
