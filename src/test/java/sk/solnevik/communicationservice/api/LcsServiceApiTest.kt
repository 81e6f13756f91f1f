/*
 * Runs the client end to end against the CommunicationService bound by startSession, which runs
 * before every test. The binding is kept for the process, and device 0 is created only when the
 * service has none, so devices created by one test are still present in later ones. Tests go
 * through LcsServiceApi, the models, LdmClient and the device classes, and mostly compare the
 * service's exact replies or the callbacks their listeners receive.
 */
package sk.solnevik.communicationservice.api

import android.graphics.Bitmap
import android.os.Environment
import java.io.ByteArrayInputStream
import java.io.File
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sk.solnevik.communicationservice.api.devices.BowaEKasaPegasFM
import sk.solnevik.communicationservice.api.devices.BowaFM
import sk.solnevik.communicationservice.api.devices.DeviceSettings
import sk.solnevik.communicationservice.api.devices.EscPos
import sk.solnevik.communicationservice.api.devices.Factory
import sk.solnevik.communicationservice.api.devices.ModulinoGdi
import sk.solnevik.communicationservice.api.exceptions.ExecutionException
import sk.solnevik.communicationservice.api.exceptions.InvalidParameterException
import sk.solnevik.communicationservice.api.exceptions.ModulinoFmException
import sk.solnevik.communicationservice.api.exported.Constants
import sk.solnevik.communicationservice.api.exported.Constants.MessageConstants.DeviceType
import sk.solnevik.communicationservice.api.misc.Helper
import sk.solnevik.communicationservice.api.model.device.EKasaFmModel
import sk.solnevik.communicationservice.api.model.device.ModulinoFmModel
import sk.solnevik.communicationservice.api.model.device.PegasScriptDeviceModel
import sk.solnevik.communicationservice.api.model.devices.DevicesModel
import sk.solnevik.communicationservice.api.model.devices.DevicesModelContract
import sk.solnevik.communicationservice.api.model.files.FilesModel
import sk.solnevik.communicationservice.api.model.files.FilesModelContract

/**
 * The client against the stand-in communication service, bound once for the process.
 */
@RunWith(RobolectricTestRunner::class)
class LcsServiceApiTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use fetches the settings from the current LcsServiceApi instance.
     */
    private val settings get() = LcsServiceApi.getInstance().lcsServiceSettingsApi

    @Before
    fun connect() {
        startSession(app)
        // LdmClient always uses device 0: the session's first device.
        if (settings.devicesIds.isEmpty()) create(DeviceType.BowaEKasaPegasFM, "LDM")
    }

    /**
     * Returns the id the service gives the new device.
     */
    private fun create(type: DeviceType, name: String): Int =
        settings.createDevice(DeviceSettings.DeviceSettingsBuilder(type).setName(name).setIp("10.0.0.5").setPort(9100).build())

    /** Runs the script model's call and gives what its listener got. */
    private fun PegasScriptDeviceModel.run(script: String): String {
        // The outcome is read as soon as executeScript returns, so a listener that is called later
        // leaves it empty. Each of the three callbacks gets its own prefix.
        var outcome = ""
        executeScript(script, object : PegasScriptDeviceModel.OnScriptExecutionFinishedListener {
            override fun onSuccess(report: String) { outcome = "success: $report" }
            override fun onFailure(error: String) { outcome = "failure: $error" }
            override fun onFailure(error: String, driverError: String) { outcome = "driver failure: $error / $driverError" }
        })
        return outcome
    }

    @Test
    fun initSessionBindsTheServiceAndInitialisesTheApi() {
        assertTrue(LcsServiceApi.getInstance().messenger.isConnected)
        // The first id is 0 however many devices earlier tests created.
        assertEquals(listOf(0), settings.devicesIds.take(1))
    }

    @Test
    fun fiscalModuleScriptsRunThroughTheClientTheModelsAndTheDevices() {
        val fm = create(DeviceType.BowaEKasaPegasFM, "eKasa")
        val ldm = LdmClient(app)
        assertTrue(ldm.connect())
        // The output has one OK line for each command in the script, each line ending in a
        // newline.
        assertEquals("OK PRINT 1\nOK CUT\n", ldm.processFmScript("PRINT 1\nCUT"))

        val eKasa = EKasaFmModel().apply { setActiveDevice(fm) }
        assertEquals("success: OK STATUS\n", eKasa.run("STATUS"))
        // An empty script is expected to fail through the two-argument onFailure, with text
        // beginning BWRC000001.
        assertTrue(eKasa.run("").startsWith("driver failure: BWRC000001"))
        val modulino = ModulinoFmModel().apply { setActiveDevice(fm) }
        assertEquals("success: OK STATUS\n", modulino.run("STATUS"))
        var terminated = false
        eKasa.disableScriptExecution(object : PegasScriptDeviceModel.OnTerminationExecutionFinishedListener {
            override fun onSuccess() { terminated = true }
            override fun onFailure(error: String) {}
        })
        // The termination listener has already fired when disableScriptExecution returns.
        assertTrue(terminated)

        val pegas = LcsServiceApi.getInstance().createDeviceInstance(fm, DeviceType.BowaEKasaPegasFM) as BowaEKasaPegasFM
        assertEquals("OK A\n", pegas.sendScript("A"))
        pegas.terminateScriptExecution()
        // The file-backed step B is answered like an inline command.
        assertEquals("OK A\nOK B\n", pegas.chain.init().add("A").addFile("B", "/scripts/b.txt").execute())
        val bowaFm = LcsServiceApi.getInstance().createDeviceInstance(fm, DeviceType.ModulinoFmPL) as BowaFM
        assertEquals("OK C\n", bowaFm.chain.init().add("C").execute())
        // Executing a chain with no commands is refused with ModulinoFmException.
        assertThrows(ModulinoFmException::class.java) { bowaFm.chain.init().execute() }
    }

    @Test
    fun devicesModelManagesTheDeviceConfigurations() {
        val progress = mutableListOf<String>()
        var loaded: List<DeviceSettings> = emptyList()
        var one: DeviceSettings? = null
        val loader = object : DevicesModelContract.DeviceLoaderListener {
            override fun onDeviceLoaded(settings: DeviceSettings) { one = settings }
            override fun onDeviceLoadingError(error: String) { progress += "error $error" }
        }
        val creation = object : DevicesModelContract.DeviceCreationListener {
            override fun onDeviceCreated() { progress += "created" }
            override fun onDeviceCreationError(error: String) { progress += "creation error" }
        }
        val model = DevicesModel.getInstance()
        // Counted first because devices from earlier tests remain in the service.
        val before = settings.getDevicesIds().size

        model.createNewDevice(DeviceSettings.DeviceSettingsBuilder(DeviceType.BowaEKasaPegasFM).setName("FM").setPort(1).setLogging(true).build(), creation)
        model.createNewDevice(DeviceSettings.DeviceSettingsBuilder(DeviceType.ModulinoGdi).setName("GDI").setPort(2).build(), creation)
        val devicesLoader = object : DevicesModelContract.DevicesLoaderListener {
            override fun onDevicesIdsLoaded(count: Int) { progress += "ids $count" }
            override fun onDeviceLoaded(loadedCount: Int) { progress += "loaded $loadedCount" }
            override fun onDevicesLoaded(devices: List<DeviceSettings>) { loaded = devices }
            override fun onDevicesLoadingError(error: String) { progress += "loading error" }
        }
        model.loadDevices(devicesLoader)
        // Both creations are confirmed before loading starts, and the ids count includes the two
        // new devices.
        assertEquals(listOf("created", "created", "ids ${before + 2}"), progress.take(3))
        assertEquals("loaded ${before + 2}", progress.last())
        assertTrue(loaded.all { it.deviceType == DeviceType.BowaEKasaPegasFM })
        val fm = loaded.last()
        assertEquals("FM", fm.name)
        assertTrue(fm.isLogging)

        fm.setDeviceName("FM renamed")
        // The renamed copy is written back with editDevice, then reloaded to check that the
        // service kept the name.
        model.editDevice(fm, creation)
        model.loadDevice(fm.id, loader)
        assertEquals("FM renamed", one!!.name)
        assertEquals("FM renamed", settings.getDeviceName(fm.id))
        settings.setDeviceSettings(fm.id, DeviceSettings.DeviceSettingsBuilder(DeviceType.BowaEKasaPegasFM).setName("FM set").build())
        // Only the targeted device changes; device 0 keeps its name.
        assertEquals("FM set" to "LDM", settings.getDeviceName(fm.id) to settings.getDeviceName(0))
        settings.setDeviceNetworkPort(fm.id, 4000)
        // The new port is read through a fresh device instance, so it comes from the service.
        assertEquals(4000, LcsServiceApi.getInstance().createDeviceInstance(fm.id, DeviceType.BowaEKasaPegasFM).settings.networkPort)
        assertFalse(settings.getDevicePeripheralsState(fm.id).isUsbHidConnected)

        model.deleteDevice(fm.id, object : DevicesModelContract.DeviceDeletingListener {
            override fun onDeviceDeleted() { progress += "deleted" }
            override fun onDeviceDeletingError(error: String) {}
        })
        model.loadDevice(fm.id, loader)
        // Once the device is deleted, loading its id reports BWRC000002 to the loader.
        assertEquals(listOf("deleted", "error BWRC000002"), progress.takeLast(2))
        // This overwrites one with the default configuration, which is then created and expected
        // to appear last with its default name.
        model.loadDefaultConfDevice(loader)
        model.createNewDevice(one!!, creation)
        model.loadDevices(devicesLoader)
        assertEquals("Modulino FM device", loaded.last().name)
    }

    @Test
    fun theServiceIsMaintained() {
        assertTrue(settings.version.isNotEmpty())
        settings.importServiceSettingsXml("<settings><device id=\"1\"/></settings>")
        // The imported XML comes back unchanged on export.
        assertEquals("<settings><device id=\"1\"/></settings>", settings.exportServiceSettingsXml())
        settings.exportDeviceSettings()
    }

    @Test
    fun theLicenceIsRefusedByTheStandIn() {
        assertTrue(settings.licenseUniqueValue.isNotEmpty())
        val refused = assertThrows(ExecutionException::class.java) { settings.setLicenseKey("KEY-1") }
        // The key is refused with ERROR_INVALID_LICENSE and is not stored, so the key reads back
        // empty.
        assertEquals(Constants.ReturnCodes.ERROR_INVALID_LICENSE, refused.returnCode)
        assertEquals("", settings.licenseKey)
        assertNotEquals(Constants.LicenseStatus.VALID, settings.licenseStatus)
        assertThrows(ExecutionException::class.java) { settings.licenseExpirationDate }
    }

    @Test
    fun anEscPosPrinterPrintsAndAnswersStatusRequests() {
        // Factory must be initialised with the session's messenger before getInstance is used.
        Factory.init(LcsServiceApi.getInstance().messenger)
        val printer = Factory.getInstance().createDeviceInstance(create(DeviceType.EscPos, "ESC/POS"), DeviceType.EscPos) as EscPos

        // Plain text gives an empty stream back.
        assertEquals(0, printer.print(ByteArrayInputStream("Hello\n".toByteArray())).available())
        // This three-byte input gets one byte back.
        assertArrayEquals(byteArrayOf(0x12), printer.print(ByteArrayInputStream(byteArrayOf(0x10, 0x04, 0x01))).readBytes())
        // Empty input is rejected before printing.
        assertThrows(InvalidParameterException::class.java) { printer.print(ByteArrayInputStream(ByteArray(0))) }
    }

    @Test
    fun aModulinoGdiPrinterPrintsIsConfiguredAndSigns() {
        val gdi = LcsServiceApi.getInstance().createDeviceInstance(create(DeviceType.ModulinoGdi, "GDI"), DeviceType.ModulinoGdi) as ModulinoGdi
        val ok = ModulinoGdi.LastError.OK

        assertEquals(ok, gdi.print("Receipt", "cp1250").lastError)
        assertEquals(ok, gdi.print(Bitmap.createBitmap(10, 3, Bitmap.Config.ARGB_8888)).lastError)
        assertEquals(ok, gdi.print(ModulinoGdi.QrCodeDescriptor().apply { setString("https://example.org"); setPrintWidth(200); setQrHeight(200) }).lastError)
        gdi.startPrintingChain()
        gdi.chainAdd("Line", "cp1250")
        gdi.chainAdd(8, 1, byteArrayOf(1))
        assertEquals(ok, gdi.executeChain().lastError)
        // A second executeChain without a new startPrintingChain is expected to give
        // COMMAND_NOT_ALLOWED.
        assertEquals(ModulinoGdi.LastError.COMMAND_NOT_ALLOWED, gdi.executeChain().lastError)
        gdi.setDisplayText(arrayListOf("Total", "12.50"))

        gdi.setWifiSsid("shop")
        gdi.setWifiState(true)
        gdi.setBluetoothName("till-1")
        gdi.setDisplayState(false)
        gdi.setDisplayBacklightIntensity(30)
        gdi.setPrintingContrast(70)
        gdi.setAutomaticSleepMode(ModulinoGdi.AutomaticSleepMode().apply { enabled = true; displayBacklightOffTime = 30; printerPowerOffTime = 600 })
        // The current configuration is read, changed in place and sent back, so the fields not set
        // here keep their values.
        gdi.setInitConfiguration(gdi.initConfiguration.apply { fwMaster = 7; displayContrast = 40 })
        assertEquals("shop", gdi.wifiSsid)
        assertTrue(gdi.wifiState)
        assertEquals("till-1", gdi.bluetoothName)
        assertFalse(gdi.displayState)
        assertEquals(30, gdi.displayBacklightIntensity)
        assertEquals(70, gdi.printingContrast)
        assertEquals(600, gdi.automaticSleepMode.printerPowerOffTime)
        assertEquals(7, gdi.initConfiguration.fwMaster)
        assertEquals(40, gdi.initConfiguration.displayContrast)
        assertEquals(gdi.deviceSha.shaStored, gdi.deviceSha.shaComputed)
        assertEquals(100, gdi.batteryStatus)

        val hash = MessageDigest.getInstance("SHA-256").digest("receipt".toByteArray())
        val verifier = Signature.getInstance("NONEwithRSA")
        // X509EncodedKeySpec needs a SubjectPublicKeyInfo encoding, so certificateBytes must hold
        // the public key in that form.
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(gdi.signCard.certificateBytes)))
        verifier.update(hash)
        // NONEwithRSA verifies the signature over the SHA-256 digest exactly as passed, without
        // hashing it again.
        assertTrue(verifier.verify(gdi.signCard.doSignature(hash, "1234")))
        // The hex text must equal the serial written in base 16 by toString(16).
        assertEquals(gdi.signCard.certificateSerial.toString(16), gdi.signCard.certificateSerialHex)
        assertTrue(gdi.signCard.cin.isNotEmpty())
    }

    @Test
    fun scriptFilesAreListedReadAndWritten() {
        val folder = File(Environment.getExternalStorageDirectory(), "scripts").apply { mkdirs() }
        // The file is written in cp1250, so reading it back correctly shows that loadFileByName
        // decodes with that charset.
        File(folder, "sale.txt").writeBytes("Čaša 1\n".toByteArray(charset("cp1250")))
        val files = FilesModel.getInstance()
        var listed: List<String> = emptyList()
        var content = ""
        val written = mutableListOf<String>()
        val writer = object : FilesModelContract.OnStringWrittenListener {
            override fun fileExists() { written += "exists" }
            override fun stringWritingError() { written += "error" }
            override fun stringWritten() { written += "written" }
        }

        files.writeStringAsFile(folder.path, "new.txt", "PRINT", writer)
        files.writeStringAsFile(folder.path, "new.txt", "OTHER", writer)
        files.loadFiles(folder.path, object : FilesModelContract.OnFilesLoadedListener {
            override fun filesLoaded(names: List<String>) { listed = names }
            override fun filesLoadingError() {}
        })
        files.loadFileByName(folder.path + "/", "sale.txt", object : FilesModelContract.OnFileLoadedListener {
            override fun fileLoaded(text: String) { content = text }
            override fun fileLoadingError() {}
        })

        // The second write to an existing name reports exists and leaves the first content in
        // place.
        assertEquals(listOf("written", "exists"), written)
        assertEquals("PRINT", File(folder, "new.txt").readText())
        assertEquals(setOf("sale.txt", "new.txt"), listed.toSet())
        // The loaded text ends each line with the platform line separator.
        assertEquals("Čaša 1" + System.lineSeparator(), content)
        // stringToFile writes its text in cp1250.
        assertEquals("Čaša", String(File(Helper.stringToFile("Čaša")).readBytes(), charset("cp1250")))
        assertArrayEquals(byteArrayOf(1, 2, 3), File(Helper.byteArrayToFile(byteArrayOf(1, 2, 3))).readBytes())
        assertArrayEquals(byteArrayOf(1, 2, 3), Helper.Base64Util.decodeFromList(listOf(Helper.Base64Util.encodeToString(byteArrayOf(1, 2, 3))))[0])
    }
}
