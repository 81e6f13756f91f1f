/*
 * Public entry point that wires the library together and forwards foreground intents. init builds
 * a CompositionRootImpl from the application, logger and handler factory and registers it with
 * prepareRootAccessor. processForegroundIntent then reaches the foreground processor through the
 * accessor's compositionRoot.
 */
package co.braveno.epos.request.handlerlib

import android.app.Application
import android.content.Intent
import co.braveno.epos.models.request.ForegroundRequest
import co.braveno.epos.request.handlerlib.di.CompositionRootAccessor
import co.braveno.epos.request.handlerlib.di.CompositionRootImpl
import co.braveno.epos.request.handlerlib.di.compositionRoot
import co.braveno.epos.request.handlerlib.di.prepareRootAccessor

object EposRequestHandler : CompositionRootAccessor {

    /**
     * requestHandler is passed on as a factory and is not invoked here.
     */
    fun init(app: Application, logger: Logger, requestHandler: () -> BackgroundRequestHandler) {
        val compositionRoot = CompositionRootImpl(app, logger, requestHandler).also { root ->
            root.logger.i("EposRequestHandler", "init called - version 1.2.1")
        }
        prepareRootAccessor(compositionRoot)
    }

    fun processForegroundIntent(
        goToBackground: () -> Unit,
        intent: Intent,
        handlerProvider: (ForegroundRequest) -> ForegroundRequestHandler
    ) {
        compositionRoot.foregroundRequestProcessor.process(goToBackground, intent, handlerProvider)
    }
}
