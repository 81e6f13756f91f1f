/*
 * Builds the concrete composition root from the application and listeners, and creates its request
 * dispatcher once, when the root is constructed.
 */
package co.braveno.epos.integrationlib.di

import android.app.Application
import co.braveno.epos.integrationlib.EposExtensionResponseListener
import co.braveno.epos.integrationlib.EposRequestDispatcher
import co.braveno.epos.integrationlib.EposResponseListener

internal class CompositionRootImpl(
    override val app: Application,
    override val listener: EposResponseListener,
    override val extensionListener: EposExtensionResponseListener?,
) : CompositionRoot {
    /**
     * Passes true to the dispatcher only when an extension listener was supplied.
     */
    override val eposRequestDispatcherApi = EposRequestDispatcher(app, extensionListener != null)
}
