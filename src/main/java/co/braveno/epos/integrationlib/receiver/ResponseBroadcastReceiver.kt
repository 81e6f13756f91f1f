/*
 * Turns an incoming response broadcast into a response model and hands it, on the main thread, to
 * the matching listener from the composition root. goAsync keeps the broadcast pending, so every
 * path must call finish once: right away when parsing fails, otherwise after the listener returns.
 * Logging goes through the root's dispatcher. It waits at most 20 seconds for the root and
 * otherwise falls back to a local dispatcher.
 */
package co.braveno.epos.integrationlib.receiver

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.braveno.epos.integrationlib.EposRequestDispatcher
import co.braveno.epos.integrationlib.common.log
import co.braveno.epos.integrationlib.di.CompositionRoot
import co.braveno.epos.integrationlib.di.CompositionRootAccessor
import co.braveno.epos.integrationlib.di.compositionRoot
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.mappers.toResponseModel
import co.braveno.epos.models.response.ExtensionResponseModel
import co.braveno.epos.models.response.ResponseModel
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal class ResponseBroadcastReceiver : BroadcastReceiver(), CompositionRootAccessor {

    override fun onReceive(context: Context?, intent: Intent) {
        // Keeps the broadcast pending after onReceive returns, so the result must be finished on
        // every path below.
        val result: PendingResult = goAsync()
        val response = runCatching {
            intent.toResponseModel()
        }.also { runResult ->
            val exception = runResult.exceptionOrNull()
            if (exception != null) {
                log(
                    context = context,
                    relatedRequestId = intent.requestId,
                    tag = "ResponseBroadcastReceiver",
                    message = "Couldn't parse response ${exception.stackTraceToString()}"
                )
                // Because also is inline, this return exits onReceive, so getOrThrow only runs on
                // success.
                result.finish()
                return
            }
        }.getOrThrow()

        log(
            context,
            intent.requestId, "ResponseBroadcastReceiver",
            "ResponseBroadcastReceiver - got response $response"
        )

        // the pending broadcast is finished once the listener has been notified
        GlobalScope.launch(Dispatchers.Main) {
            // Suspends with no timeout until prepareRootAccessor publishes the root, so responses
            // that arrive before init wait here.
            val root: CompositionRoot = compositionRoot.await()
            when (response) {
                is ResponseModel -> {
                    root.listener.onResponse(response)
                }

                is ExtensionResponseModel -> {
                    // Extension responses are dropped without notice when no extension listener
                    // was given.
                    root.extensionListener?.onResponse(response)
                }
            }
            result.finish()
        }
    }

    private fun log(context: Context?, relatedRequestId: String, tag: String, message: String) {
        GlobalScope.launch(Dispatchers.Main) {
            val dispatcherResult = runCatching {
                // runCatching catches the timeout and any other failure, which then falls through
                // to getOrElse.
                withTimeout(20.seconds) {
                    compositionRoot.await().eposRequestDispatcherApi
                }
            }.getOrElse {
                // Without an Application context, the failure is rethrown wrapped in an
                // IllegalStateException.
                val applicationContext =
                    context?.applicationContext as? Application ?: throw IllegalStateException(
                        "Timeout waiting for init to be called",
                        it,
                    )
                // using local dispatcher
                EposRequestDispatcher(applicationContext, false).also { dispatcher ->
                    dispatcher.log("ResponseBroadcastReceiver", "init wasn't called before onReceive!")
                }
            }
            dispatcherResult.log(tag, message, relatedRequestId)
        }
    }
}
