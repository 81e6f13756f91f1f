/*
 * Describes the shared dependencies of the integration library: the application, a response
 * listener, an optional extension listener and the request dispatcher.
 */
package co.braveno.epos.integrationlib.di

import android.app.Application
import co.braveno.epos.integrationlib.EposExtensionResponseListener
import co.braveno.epos.integrationlib.EposRequestDispatcher
import co.braveno.epos.integrationlib.EposResponseListener

interface CompositionRoot {
    val app: Application
    val listener: EposResponseListener
    /**
     * Null when no extension listener was supplied.
     */
    val extensionListener: EposExtensionResponseListener?
    val eposRequestDispatcherApi: EposRequestDispatcher
}
