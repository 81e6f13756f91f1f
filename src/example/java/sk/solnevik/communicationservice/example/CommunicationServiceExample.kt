/*
 * Drives the communication service API end to end and prints each result. It starts a session and
 * creates three devices through DevicesModel, reads their saved settings back, and sends a script
 * through LdmClient. It then makes a GDI instance from the API to print and set its Wi-Fi SSID,
 * and an ESC/POS instance from Factory to send raw bytes. Last, it reads the service version and
 * licence status and tries a licence key.
 */
package sk.solnevik.communicationservice.example

import java.io.ByteArrayInputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sk.solnevik.communicationservice.api.LcsServiceApi
import sk.solnevik.communicationservice.api.LdmClient
import sk.solnevik.communicationservice.api.devices.DeviceSettings
import sk.solnevik.communicationservice.api.devices.EscPos
import sk.solnevik.communicationservice.api.devices.Factory
import sk.solnevik.communicationservice.api.devices.ModulinoGdi
import sk.solnevik.communicationservice.api.exceptions.ApiException
import sk.solnevik.communicationservice.api.exported.Constants.MessageConstants.DeviceType
import sk.solnevik.communicationservice.api.model.devices.DevicesModel
import sk.solnevik.communicationservice.api.model.devices.DevicesModelContract
import sk.solnevik.communicationservice.api.startSession

/**
 * An app talks to the communication service (the stand-in in stubs/, bound as the system would)
 * and prints each result.
 */
@RunWith(RobolectricTestRunner::class)
class CommunicationServiceExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        startSession(app)
        val api = LcsServiceApi.getInstance()
        println("connected: " + api.messenger.isConnected)

        val created = object : DevicesModelContract.DeviceCreationListener {
            override fun onDeviceCreated() = println("device created")
            override fun onDeviceCreationError(error: String) = println("device not created: $error")
        }
        // Each type is paired with a display name, and all use port 9100; a creation error is only
        // printed and does not stop the loop.
        for ((type, name) in listOf(DeviceType.BowaEKasaPegasFM to "eKasa", DeviceType.ModulinoGdi to "Modulino GDI", DeviceType.EscPos to "ESC/POS")) {
            DevicesModel.getInstance().createNewDevice(DeviceSettings.DeviceSettingsBuilder(type).setName(name).setPort(9100).build(), created)
        }
        // The saved settings supply the ids from which device instances are made below.
        val devices = api.lcsServiceSettingsApi.devicesSettings
        devices.forEach { println("device ${it.id}: ${it.name} (${it.deviceType})") }

        val ldm = LdmClient(app)
        println("LDM connected: " + ldm.connect())
        println("script report:\n" + ldm.processFmScript("OPEN RECEIPT\nITEM Coffee 2.50\nCLOSE RECEIPT"))

        // first throws NoSuchElementException if no ModulinoGdi device was saved.
        val gdi = api.createDeviceInstance(devices.first { it.deviceType == DeviceType.ModulinoGdi }.id, DeviceType.ModulinoGdi) as ModulinoGdi
        println("GDI print:\n" + gdi.print("Thank you!", "cp1250"))
        // The SSID is set and then read back.
        gdi.setWifiSsid("shop-wifi")
        println("GDI Wi-Fi SSID: " + gdi.wifiSsid)

        // Factory gets the API's messenger before its instance is asked for a device.
        Factory.init(api.messenger)
        val escPos = Factory.getInstance().createDeviceInstance(devices.first { it.deviceType == DeviceType.EscPos }.id, DeviceType.EscPos) as EscPos
        // The text is followed by three raw bytes, and the reply stream is read whole and printed
        // as hex, so a byte 18 prints as 0x12.
        val status = escPos.print(ByteArrayInputStream("Hello\n".toByteArray() + byteArrayOf(0x10, 0x04, 0x01))).readBytes()
        println("ESC/POS status reply: " + status.joinToString { "0x%02x".format(it) })

        println("service version: " + api.lcsServiceSettingsApi.version)
        println("licence status: " + api.lcsServiceSettingsApi.licenseStatus)
        // A refusal is printed instead of failing the run; an ExecutionException's message is its
        // result's string code, such as BWRC000004.
        try {
            api.lcsServiceSettingsApi.setLicenseKey("KEY")
        } catch (e: ApiException) {
            println("licence key refused: " + e.message)
        }
    }
}
