package co.braveno.epos.integrationlib

import android.app.Application
import co.braveno.epos.integrationlib.common.RequestSendingResult
import co.braveno.epos.integrationlib.common.log
import co.braveno.epos.integrationlib.di.CompositionRootImpl
import co.braveno.epos.integrationlib.di.prepareRootAccessor
import co.braveno.epos.models.common.ExperimentalTeyaApi
import co.braveno.epos.models.request.ExtensionRequestModel
import co.braveno.epos.models.request.RequestModel

/**
 * To be used to issue requests to the installed pay app.
 * Results can be obtained by implementing the [EposResponseListener] interface and passing it to the [init] function.
 */
interface EposRequestDispatcherApi {

    /**
     * To be called when the app wants to issue a payment request
     */
    fun request(requestModel: RequestModel): RequestSendingResult

    /**
     * To be called when the app wants to issue a custom action not covered by [request]
     */
    @ExperimentalTeyaApi
    fun extensionRequest(extensionRequestModel: ExtensionRequestModel): RequestSendingResult

    companion object {

        /**
         * Call this function to obtain an instance of [EposRequestDispatcherApi]
         *
         * @param listener instance of [EposResponseListener] that will be notified with a [ResponseModel] after triggered by [EposRequestDispatcherApi.request]
         */
        fun init(app: Application, listener: EposResponseListener): EposRequestDispatcherApi =
            init(app, listener, null)

        /**
         * This overload also takes an optional listener for extension responses.
         */
        fun init(
            app: Application,
            listener: EposResponseListener,
            extensionListener: EposExtensionResponseListener?
        ): EposRequestDispatcherApi {
            val rootAccessor = CompositionRootImpl(app, listener, extensionListener)
            // The root is prepared before the dispatcher is returned or used to send anything.
            prepareRootAccessor(rootAccessor)
            return rootAccessor.eposRequestDispatcherApi.also {
                // The init log goes out as an internal request, so a send failure is only written
                // to Logcat and init does not throw.
                it.log(
                    tag = "EposRequestDispatcherApi",
                    message = "init called!"
                )
            }
        }
    }
}
