/*
 * Binds the client to a messenger whose service answers every request with the Bundle held in
 * reply at that moment, and records each request Bundle. Calling replying before a call lets one
 * test walk a single method through several replies. The messenger and the ModulinoGdi are created
 * lazily on first use, once per test instance. The requests list lets tests check what was sent,
 * or that nothing was.
 */
package sk.solnevik.communicationservice.api

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sk.solnevik.communicationservice.api.devices.BowaEKasaPegasFM
import sk.solnevik.communicationservice.api.devices.DeviceSettings
import sk.solnevik.communicationservice.api.devices.ModulinoGdi
import sk.solnevik.communicationservice.api.exceptions.BowaGdiDeviceException
import sk.solnevik.communicationservice.api.exceptions.ExecutionException
import sk.solnevik.communicationservice.api.exceptions.LcsServiceSettingsException
import sk.solnevik.communicationservice.api.exported.Constants.DriverError
import sk.solnevik.communicationservice.api.exported.Constants.MessageConstants.DeviceType
import sk.solnevik.communicationservice.api.exported.Constants.ReturnCodes
import sk.solnevik.communicationservice.api.lcsservice.LcsServiceSettings
import sk.solnevik.communicationservice.api.model.files.FilesModel
import sk.solnevik.communicationservice.api.model.files.FilesModelContract

/**
 * The rules under the client's calls, against replies that a service answering [reply] gives.
 */
@RunWith(RobolectricTestRunner::class)
class ClientRulesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val requests = mutableListOf<Bundle>()
    private var reply = Bundle()
    private val messenger by lazy { messengerAnswering(app) { requests += it; reply } }
    private val gdi by lazy { ModulinoGdi(0, messenger) }

    /**
     * Each call starts from an empty Bundle, so keys from an earlier reply never leak into the
     * next one. Values other than Int, Boolean or a list of strings are skipped.
     */
    private fun replying(vararg values: Pair<String, Any>) {
        reply = Bundle()
        for ((key, value) in values) {
            when (value) {
                is Int -> reply.putInt(key, value)
                is Boolean -> reply.putBoolean(key, value)
                is List<*> -> reply.putStringArrayList(key, ArrayList(value.map { it as String }))
            }
        }
    }

    @Test
    fun resultsAndDriverErrorsBecomeExecutionExceptions() {
        val fm = BowaEKasaPegasFM(0, messenger)
        // Local helper: calls sendScript, expects an ExecutionException and returns it for
        // inspection.
        fun failure(): ExecutionException = assertThrows(ExecutionException::class.java) { fm.sendScript("X") }

        // With result 1 the driver error is carried along, so 2 here surfaces as ERROR_TIMEOUT.
        replying("bowa.cm.result" to 1, "bowa.cm.driver_error" to 2)
        assertEquals(ReturnCodes.ERROR_DRIVER_EXCEPTION to DriverError.ERROR_TIMEOUT, failure().let { it.returnCode to it.driverReturnCode })
        replying("bowa.cm.result" to 1)
        // Result 1 without a driver error key reports DriverError.OK.
        assertEquals(ReturnCodes.ERROR_DRIVER_EXCEPTION to DriverError.OK, failure().let { it.returnCode to it.driverReturnCode })
        replying("bowa.cm.result" to 2, "bowa.cm.driver_error" to 2)
        // With result 2 the exception reports ERROR_INVALID_DEVICE, and the driver error in the
        // reply is ignored.
        assertEquals(ReturnCodes.ERROR_INVALID_DEVICE to DriverError.OK, failure().let { it.returnCode to it.driverReturnCode })
        replying("bowa.cm.result" to 77)
        // A result code the client does not recognise becomes UNKNOWN_ERROR.
        assertEquals(ReturnCodes.UNKNOWN_ERROR, failure().returnCode)
        replying()
        // An empty reply counts as success and yields an empty script output. The last request
        // shows that the device id 0 given to the constructor was sent.
        assertEquals("", fm.sendScript("X"))
        assertEquals(0, requests.last().getInt("bowa.cm.device_id", -1))
    }

    @Test
    fun settingsFailWithoutTheirKeyOrOnAnErrorResult() {
        val settings = LcsServiceSettings(messenger)
        replying()
        // Unlike sendScript, getDeviceName treats a reply without its key as a failure.
        assertEquals(ReturnCodes.UNKNOWN_ERROR, assertThrows(LcsServiceSettingsException::class.java) { settings.getDeviceName(3) }.returnCode)
        replying("bowa.cm.result" to 2)
        assertEquals(ReturnCodes.ERROR_INVALID_DEVICE, assertThrows(LcsServiceSettingsException::class.java) { settings.setDeviceNetworkPort(3, 80) }.returnCode)
        val fm = DeviceSettings.DeviceSettingsBuilder(DeviceType.BowaEKasaPegasFM).build()
        // setDeviceSettings reports an invalid device as an ExecutionException rather than an
        // LcsServiceSettingsException.
        assertEquals(ReturnCodes.ERROR_INVALID_DEVICE, assertThrows(ExecutionException::class.java) { settings.setDeviceSettings(3, fm) }.returnCode)
    }

    @Test
    fun peripheralsStateKeepsDriverStatusApartFromThePhonesBluetooth() {
        // The driver's Bluetooth status and the phone's Bluetooth switch are set to opposite
        // values, so a mix-up between them shows on both the settings path and the GDI path.
        replying("bowa.cm.device.drivers.bluetooth.status" to false, "android.bluetooth.enabled" to true)
        for (state in listOf(LcsServiceSettings(messenger).getDevicePeripheralsState(0), gdi.peripheralsDiagnostic)) {
            assertFalse(state.isBluetoothConnected)
            assertTrue(state.isBluetoothEnabled)
        }
    }

    @Test
    fun gdiRepliesAreCheckedForStatusLengthAndNumbers() {
        val key = "send:get:bowa.cm.proto.gdi.printing.contrast"
        // The list holds a status first and then a value. A status other than 0 becomes the
        // exception message.
        replying(key to listOf("1A", "5"))
        assertEquals("Error code: 1A", assertThrows(BowaGdiDeviceException::class.java) { gdi.printingContrast }.message)
        replying(key to listOf("0"))
        // A 0 status without a value still fails, but with no message.
        assertNull(assertThrows(BowaGdiDeviceException::class.java) { gdi.printingContrast }.message)
        replying(key to listOf("0", "high"))
        // A value that is not a number is refused.
        assertThrows(BowaGdiDeviceException::class.java) { gdi.printingContrast }
        replying(key to listOf("0", "55"))
        assertEquals(55, gdi.printingContrast)
    }

    @Test
    fun gdiInputIsCheckedBeforeAnythingIsSent() {
        fun refused(call: () -> Unit) = assertThrows(BowaGdiDeviceException::class.java) { call() }
        // A pin of 0 is refused, while 0123 below is accepted, so the length is checked as well as
        // the digits.
        refused { gdi.setBluetoothPin("0") }
        refused { gdi.setBluetoothPin("10000") }
        refused { gdi.setBluetoothPin("12a") }
        refused { gdi.setWifiSsid("s".repeat(56)) }
        refused { gdi.setPassword("p".repeat(56)) }
        // 65536 is beyond the 0 to 65535 range of a port.
        refused { gdi.setWifiPort(65536) }
        refused { gdi.setWifiEncryption(ModulinoGdi.WifiEncryption(3)) }
        refused { gdi.setAutomaticSleepMode(ModulinoGdi.AutomaticSleepMode().apply { printerPowerOffTime = -1 }) }
        // All of these were refused before any request reached the service.
        assertTrue(requests.isEmpty())

        replying("send:set:bowa.cm.proto.gdi.bluetooth.pin" to listOf("0"))
        gdi.setBluetoothPin("0123")
        // The pin is sent unchanged, leading zero included, as a one-element string list.
        assertEquals(listOf("0123"), requests.single().getStringArrayList("send:set:bowa.cm.proto.gdi.bluetooth.pin"))
    }

    @Test
    fun bitmapsArePackedAndFeedsConvertedForTheDevice() {
        replying("bowa.cm.proto.gdi.print.result" to 4, "bowa.cm.proto.gdi.print.status.no_paper" to true)
        // A transparent black bitmap 10 pixels wide, with one white and one red pixel.
        val bitmap = Bitmap.createBitmap(10, 3, Bitmap.Config.ARGB_8888)
        bitmap.setPixel(1, 0, Color.WHITE)
        bitmap.setPixel(9, 2, Color.RED)

        val result = gdi.print(bitmap)

        val sent = requests.single()
        // The width is padded to 16, so each row takes 2 bytes and 3 rows take 6. White at x 1 of
        // row 0 and red at x 9 of row 2 each set bit 0x02 of their byte; the transparent black
        // pixels set nothing.
        assertEquals(16, sent.getInt("send:bowa.cm.proto.gdi.print.width"))
        assertEquals(3, sent.getInt("send:bowa.cm.proto.gdi.print.height"))
        assertArrayEquals(byteArrayOf(0x02, 0, 0, 0, 0, 0x02), sent.getByteArray("send:bowa.cm.proto.gdi.print.data"))
        // Print result 4 is expected to come back as FULL_BUFFERS, with the no-paper flag passed
        // through.
        assertEquals(ModulinoGdi.LastError.FULL_BUFFERS, result.lastError)
        assertTrue(result.noPaper)

        replying("send:set:bowa.cm.proto.gdi.printing.feed" to listOf("0"))
        gdi.printerFeed(5)
        // A feed of 5 is expected to go out as the string 80, so the value is converted rather
        // than passed through.
        assertEquals(listOf("80"), requests.last().getStringArrayList("send:set:bowa.cm.proto.gdi.printing.feed"))
    }

    @Test
    fun missingFilesAndFoldersAreReported() {
        val missing = File(app.cacheDir, "missing").path
        val errors = mutableListOf<String>()
        FilesModel.getInstance().loadFiles(missing, object : FilesModelContract.OnFilesLoadedListener {
            override fun filesLoaded(files: List<String>) {}
            override fun filesLoadingError() { errors += "folder" }
        })
        FilesModel.getInstance().loadFileByName("$missing/", "script.txt", object : FilesModelContract.OnFileLoadedListener {
            override fun fileLoaded(content: String) {}
            override fun fileLoadingError() { errors += "file" }
        })
        // Both listeners have been called by the time the loads return, and in call order.
        assertEquals(listOf("folder", "file"), errors)
    }
}
