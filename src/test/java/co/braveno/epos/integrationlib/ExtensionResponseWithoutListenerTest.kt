/*
 * Starts the dispatcher with only a payment listener, then broadcasts a host-status response and a
 * not-configured error to this app's package. The error reaches Recorder.responses, while the
 * host-status response is dropped and no extension response is recorded.
 */
package co.braveno.epos.integrationlib

import co.braveno.epos.Recorder
import co.braveno.epos.models.common.HostStatus
import co.braveno.epos.models.mappers.toIntent
import co.braveno.epos.models.response.HostStatusResponse
import co.braveno.epos.models.response.PayAppNotConfiguredError
import co.braveno.epos.runMainUntil
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A POS app that gave no extension listener: the first init of the process sets the listeners.
 */
@RunWith(RobolectricTestRunner::class)
class ExtensionResponseWithoutListenerTest {
    @Test
    fun extensionResponsesAreDroppedAndOthersDelivered() {
        val app = RuntimeEnvironment.getApplication()
        EposRequestDispatcherApi.init(app, Recorder)

        // toIntent addresses each response to the POS app's own package, as a payment app would.
        app.sendBroadcast(HostStatusResponse("host-1", HostStatus.Offline).toIntent(app.packageName, "1.2.1"))
        app.sendBroadcast(PayAppNotConfiguredError("config-1").toIntent(app.packageName, "1.2.1"))

        assertTrue(runMainUntil { Recorder.responses.any { it.requestId == "config-1" } })
        // Checked after the wait, which also gives the host-status broadcast, sent first, time to
        // be handled.
        assertTrue(Recorder.extensionResponses.isEmpty())
    }
}
