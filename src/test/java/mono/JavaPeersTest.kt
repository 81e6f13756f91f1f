/*
 * Constructs each Java peer and triggers one of its callbacks. Each call must end in
 * UnsatisfiedLinkError, and the error's message must name the n_ method the callback went to. The
 * map pairs each expected method name with a lambda that triggers it. The file listener is reached
 * indirectly, through FilesModel.loadFileByName reading a real file.
 */
package mono

import android.content.Intent
import co.braveno.epos.models.response.PayAppNotConfiguredError
import cydavia.NfcBroadcastReceiver
import java.io.File
import mono.co.braveno.epos.integrationlib.EposResponseListenerImplementor
import mono.com.pax.dal.IWifiProbe_ProbeListenerImplementor
import mono.sk.bowa.communicationservice.api.model.files.FilesModelContract_OnFileLoadedListenerImplementor
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ralbedex.WebViewHybridRenderer
import sk.solnevik.communicationservice.api.model.files.FilesModel

/**
 * The peers register and construct; each callback goes to its native n_ method, which the
 * managed code binds (not part of this build, so the call ends in UnsatisfiedLinkError).
 */
@RunWith(RobolectricTestRunner::class)
class JavaPeersTest {
    @Test
    fun peersConstructAndHandTheirCallbacksToManagedCode() {
        val app = RuntimeEnvironment.getApplication()
        // The file has to exist and be readable; otherwise loadFileByName would report
        // fileLoadingError instead of calling fileLoaded.
        val script = File(app.cacheDir, "script.txt").apply { writeText("PRINT") }
        val fileListener = FilesModelContract_OnFileLoadedListenerImplementor()
        val callbacks = mapOf(
            "n_fileLoaded" to { FilesModel.getInstance().loadFileByName(script.parent + "/", script.name, fileListener) },
            "n_onResponse" to { EposResponseListenerImplementor().onResponse(PayAppNotConfiguredError("r")) },
            "n_onFinish" to { IWifiProbe_ProbeListenerImplementor().onFinish() },
            "n_onReceive" to { NfcBroadcastReceiver().onReceive(app, Intent()) },
            "n_onScrollChanged" to { WebViewHybridRenderer(app).onScrollChanged(0, 1, 0, 0) },
        )
        for ((method, callback) in callbacks) {
            val unbound = assertThrows(UnsatisfiedLinkError::class.java) { callback() }
            // The error message doubles as the assertion's text, so a failure shows which method
            // was actually reached.
            assertTrue(unbound.message, unbound.message!!.contains(method))
        }
        // Adding a reference and then clearing the references must complete without throwing.
        fileListener.monodroidAddReference(script)
        fileListener.monodroidClearReferences()
    }
}
