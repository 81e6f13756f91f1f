/*
 * Exposes a device's configuration, printing, smart-card signing and power functions as plain Java
 * calls, each of which becomes one Bundle message sent through the inherited messaging methods and
 * answered by a reply Bundle. Configuration calls go through the private sendMessage overloads,
 * which put a command-group number and an operation key into the Bundle; the reply is read back
 * under that same key as a list of strings whose first entry is a hexadecimal return code, checked
 * by controlResponse and then getReturnCode. Printing calls instead fill keyed fields directly and
 * turn the reply into a PrintResult. Inner helper classes group the operations by feature and
 * share only the outer instance's messaging and parsing helpers, while bitmaps are packed to one
 * bit per pixel before they are sent.
 */
package sk.solnevik.communicationservice.api.devices;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.BowaGdiDeviceException;
import sk.solnevik.communicationservice.api.exceptions.SmartCardException;
import sk.solnevik.communicationservice.api.exported.Constants.MessageConstants.CommandGroup;
import sk.solnevik.communicationservice.api.exported.Constants.SmartCardError;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;
import sk.solnevik.communicationservice.api.misc.Helper;

/**
 * Public methods are thin delegates: each forwards to exactly one helper object, sometimes filling
 * in saveToFlash as true, so all message keys, parameter order and reply checks live in the inner
 * classes further down.
 */
public class ModulinoGdi extends GdiDevice {

    /**
     * Each helper is a non-static inner class so it can call the outer sendMessage overloads and
     * the static reply parsers; apart from a fixed command group none of them keeps state, so one
     * instance of each serves every call.
     */
    private PowerManagement pm;
    private Wifi wifi;
    private Bluetooth bluetooth;
    private Display display;
    private PrintSettings print;
    private Gdi gdi;
    private EscPos escPos;
    private GdiChain gdiChain;
    private Init init;
    private FirmwareSha firmwareSha;
    private SmartphonePwm smartphonePwm;
    private DisplayData displayData;
    private Qr qr;

    /**
     * Public, unlike the other helpers, so callers reach the signing operations through this field
     * instead of through delegate methods; this class assigns it only in the constructor.
     */
    public SignCard signCard;

    private Other other;

    /**
     * The superclass receives the device id and reply messenger, which the inherited sending
     * methods rely on; every helper is then created once here, so none of the delegates below has
     * to check for a missing helper.
     */
    public ModulinoGdi(int deviceId, BowaMessenger replyTo) {
        super(deviceId, replyTo);
        pm = new PowerManagement();
        wifi = new Wifi();
        bluetooth = new Bluetooth();
        display = new Display();
        print = new PrintSettings();
        gdi = new Gdi();
        escPos = new EscPos();
        gdiChain = new GdiChain();
        init = new Init();
        firmwareSha = new FirmwareSha();
        smartphonePwm = new SmartphonePwm();
        displayData = new DisplayData();
        qr = new Qr();
        signCard = new SignCard();

        other = new Other();
    }

    /**
     * Each call runs a full accumulator query and keeps only the capacity, so calling this and
     * isAdapterConnected one after the other sends two separate requests; use
     * getAccumulatorCapacity to get all three values from one reply.
     */
    @Override
    public int getBatteryStatus() throws ApiException {
        return pm.getAccumulatorCapacity().accumulatorCapacity;
    }

    /**
     * The adapter flag comes from the fourth reply entry, which counts as connected only when it
     * parses to exactly 1.
     */
    @Override
    public boolean isAdapterConnected() throws ApiException {
        return pm.getAccumulatorCapacity().adapterConnected;
    }

    /**
     * Sends a bare break-operation message and discards the reply, so no device return code is
     * surfaced from this call; only failures of the send itself propagate.
     */
    public void terminateExecution() throws ApiException {
        other.terminate();
    }

    /**
     * Delegates to a request that checks only that the reply list has a single entry, without
     * parsing that entry as a return code.
     */
    public void synchronize() throws ApiException {
        other.synchronize();
    }

    /**
     * Unlike the other queries this uses the drivers-status command group and reads named boolean
     * and string keys instead of a string list, so a reply that lacks a key simply yields false or
     * an empty SSID.
     */
    public DeviceSettings.PeripheralsState getPeripheralsDiagnostic() throws ApiException {
        return other.getPeripheralsState();
    }

    /**
     * Only the first one or two strings of the list reach the device; a null or empty list throws
     * before anything is sent, and any further entries are dropped without notice.
     */
    public void setDisplayText(ArrayList<String> displayText) throws ApiException {
        displayData.set(displayText);
    }

    /**
     * The chain is exposed as startPrintingChain, then any number of chainAdd or add calls, then
     * executeChain; only executeChain returns a PrintResult, and the earlier calls ignore their
     * replies.
     */
    public void startPrintingChain() throws ApiException {
        gdiChain.start();
    }

    public void chainAdd(Bitmap bitmap) throws ApiException {
        gdiChain.add(bitmap);
    }

    public void chainAdd(String data, String codePage) throws ApiException {
        gdiChain.add(data, codePage);
    }

    public void chainAdd(int width, int height, byte[] data) throws ApiException {
        gdiChain.add(width, height, data);
    }

    /**
     * Appends a QR item to the current chain, the same way the chainAdd overloads do; the
     * descriptor's text, print width and QR height are sent as separate keys.
     */
    public void add(QrCodeDescriptor descr) throws ApiException {
        gdiChain.add(descr);
    }

    public PrintResult executeChain() throws ApiException {
        return gdiChain.execute();
    }

    /**
     * Prints text at once, outside any chain; text longer than the inline limit is written to a
     * file and passed by file name together with the code page, otherwise only the text itself is
     * sent.
     */
    public PrintResult print(String data, String codePage) throws ApiException {
        return escPos.printGdi(data, codePage);
    }

    /**
     * The bitmap is reduced to one bit per pixel by bitmapToRaw before sending, so colour depth
     * and alpha never reach the device; any non-black pixel becomes a set bit.
     */
    public PrintResult print(Bitmap bitmap) throws ApiException {
        return gdi.print(bitmap);
    }

    /**
     * Sends the QR descriptor as a single print job in the GDI command group, separate from the
     * chain's QR add.
     */
    public PrintResult print(QrCodeDescriptor descr) throws ApiException {
        return qr.print(descr);
    }

    /**
     * Sends the power-off request and ignores whatever the device replies.
     */
    public void shutDown() throws ApiException {
        pm.shutDown();
    }

    public AutomaticSleepMode getAutomaticSleepMode() throws ApiException {
        return pm.getAutomaticSleepMode();
    }

    public BatteryCapacity getAccumulatorCapacity() throws ApiException {
        return pm.getAccumulatorCapacity();
    }

    public boolean getButtonsBacklight() throws ApiException {
        return pm.getButtonsBacklight();
    }

    public ChargingMode getChargingMode() throws ApiException {
        return pm.getChargingMode();
    }

    public boolean getFiveVoltageSource() throws ApiException {
        return pm.getFiveVoltageSource();
    }

    public boolean getLowCurrentCharging() throws ApiException {
        return pm.getLowCurrentCharging();
    }

    public void setFiveVoltageSource(boolean enable) throws ApiException {
        pm.setFiveVoltageSource(enable);
    }

    public void setChargingMode(ChargingMode chargingMode) throws ApiException {
        pm.setChargingMode(chargingMode);
    }

    /**
     * The single-argument overload below is the same call with saveToFlash set to true.
     */
    public void setLowCurrentCharging(boolean enable, boolean saveToFlash) throws ApiException {
        pm.setLowCurrentCharging(enable, saveToFlash);
    }

    /**
     * Defaults to saving in flash, matching the other short overloads for display, printing
     * contrast and printing mode.
     */
    public void setLowCurrentCharging(boolean enable) throws ApiException {
        pm.setLowCurrentCharging(enable, true);
    }

    public void setButtonsBacklight(boolean enable) throws ApiException {
        pm.setButtonsBacklight(enable);
    }

    public void setSleepMode() throws ApiException {
        pm.setSleepMode();
    }

    /**
     * Always saves the sleep settings to flash; the helper takes a flag but no public overload
     * lets callers pass false.
     */
    public void setAutomaticSleepMode(AutomaticSleepMode automaticSleepMode) throws ApiException {
        pm.setAutomaticSleepMode(automaticSleepMode, true);
    }

    /**
     * Sends the wifi state operation with the single parameter 2, while setWifiState sends 0 or 1
     * under the same key.
     */
    public void resetWifi() throws ApiException {
        wifi.reset();
    }

    /**
     * Sends the state alone with no save flag at all, unlike setDisplayState, whose short form
     * adds a save flag of true.
     */
    public void setWifiState(boolean enable) throws ApiException {
        wifi.setState(enable);
    }

    public void setWifiState(boolean enable, boolean saveToFlash) throws ApiException {
        wifi.setState(enable, saveToFlash);
    }

    public boolean getWifiState() throws ApiException {
        return wifi.getState();
    }

    public void setWifiSsid(String ssid) throws ApiException {
        wifi.setSsid(ssid);
    }

    public String getWifiSsid() throws ApiException {
        return wifi.getSsid();
    }

    public void setWifiIp(String ip) throws ApiException {
        wifi.setIp(ip);
    }

    public String getWifiIp() throws ApiException {
        return wifi.getIp();
    }

    public void setWifiPort(int port) throws ApiException {
        wifi.setPort(port);
    }

    public int getWifiPort() throws ApiException {
        return wifi.getPort();
    }

    public void setWifiEncryption(WifiEncryption wifiEncryption) throws ApiException {
        wifi.setEncryption(wifiEncryption);
    }

    public WifiEncryption getWifiEncryption() throws ApiException {
        return wifi.getEncryption();
    }

    /**
     * The password is rejected before sending when null or longer than 55 characters.
     */
    public void setPassword(String password) throws ApiException {
        wifi.setPassword(password);
    }

    /**
     * Produces exactly the same message as setBluetoothState(false): the bluetooth state key with
     * the single parameter 0.
     */
    public void resetBluetooth() throws ApiException {
        bluetooth.reset();
    }

    public void setBluetoothState(boolean enable, boolean saveToFlash) throws ApiException {
        bluetooth.setState(enable, saveToFlash);
    }

    /**
     * Sends only the state, with no save flag, matching the wifi short form and not the display
     * one.
     */
    public void setBluetoothState(boolean enable) throws ApiException {
        bluetooth.setState(enable);
    }

    public boolean getBluetoothState() throws ApiException {
        return bluetooth.getState();
    }

    public void setBluetoothName(String name) throws ApiException {
        bluetooth.setName(name);
    }

    public String getBluetoothName() throws ApiException {
        return bluetooth.getName();
    }

    public String getBluetoothMac() throws ApiException {
        return bluetooth.getMac();
    }

    /**
     * The PIN must parse as a decimal integer from 1 to 9999; the string is then sent as typed,
     * not reformatted.
     */
    public void setBluetoothPin(String pin) throws ApiException {
        bluetooth.setPin(pin);
    }

    /**
     * Short form saves to flash; the same default holds for backlight intensity and contrast
     * below.
     */
    public void setDisplayState(boolean state) throws ApiException {
        display.setState(state, true);
    }

    public void setDisplayState(boolean state, boolean saveToFlash) throws ApiException {
        display.setState(state, saveToFlash);
    }

    public boolean getDisplayState() throws ApiException {
        return display.getState();
    }

    /**
     * The intensity is sent as a decimal string with no range check here; any limit is left to the
     * device's return code.
     */
    public void setDisplayBacklightIntensity(int intensity) throws ApiException {
        display.setBacklightIntensity(intensity, true);
    }

    public void setDisplayBacklightIntensity(int intensity, boolean saveToFlash) throws ApiException {
        display.setBacklightIntensity(intensity, saveToFlash);
    }

    public int getDisplayBacklightIntensity() throws ApiException {
        return display.getBacklightIntensity();
    }

    public void setDisplayBacklightContrast(int contrast) throws ApiException {
        display.setBacklightContrast(contrast, true);
    }
    public void setDisplayBacklightContrast(int contrast, boolean saveToFlash) throws ApiException {
        display.setBacklightContrast(contrast, saveToFlash);
    }

    public int getDisplayBacklightContrast() throws ApiException {
        return display.getBacklightContrast();
    }

    /**
     * Contrast is sent unchecked as a decimal string together with the save flag.
     */
    public void setPrintingContrast(int contrast, boolean saveToFlash) throws ApiException {
        print.setContrast(contrast, saveToFlash);
    }

    public void setPrintingContrast(int contrast) throws ApiException {
        print.setContrast(contrast, true);
    }

    public int getPrintingContrast() throws ApiException {
        return print.getContrast();
    }

    public void startPrinterTrimming() throws ApiException {
        print.startTrimming();
    }

    /**
     * Distance is converted to sixteen units per millimetre before sending, so 5 becomes 80.
     */
    public void printerFeed(int distanceMm) throws ApiException {
        print.feed(distanceMm);
    }

    /**
     * Short form saves to flash; the mode is sent as 0, 1 or 2 under the printing width key.
     */
    public void setPrintingMode(PrintingMode printingMode) throws ApiException {
        print.setPrintingMode(printingMode, true);
    }

    public void setPrintingMode(PrintingMode printingMode, boolean saveToFlash) throws ApiException {
        print.setPrintingMode(printingMode, saveToFlash);
    }

    public PrintingMode getPrintingMode() throws ApiException {
        return print.getPrintingMode();
    }

    /**
     * The reply carries nine settings, including printer head width and trimming, which
     * setInitConfiguration does not send back.
     */
    public InitConfig getInitConfiguration() throws ApiException {
        return init.get();
    }

    /**
     * The set message uses a different field order from the get reply and adds printing mode, so a
     * config read and then written goes field by field, not entry by entry.
     */
    public void setInitConfiguration(InitConfig initConfig) throws ApiException {
        init.set(initConfig);
    }

    public Sha getDeviceSha() throws ApiException {
        return firmwareSha.get();
    }

    /**
     * Sends the four values and the save flag as five decimal strings in this order; the overload
     * below uses the same operation key with only one parameter.
     */
    public void setPowerManagementDrivenBySmartphone(int wifiEnabledBeforeSleep, int bluetoothEnabledBeforeSleep, int displayBacklightEnabledBeforeSleep, int displayContrastBeforeSleep, boolean saveToFlash) throws ApiException {
        smartphonePwm.set(wifiEnabledBeforeSleep, bluetoothEnabledBeforeSleep, displayBacklightEnabledBeforeSleep, displayContrastBeforeSleep, saveToFlash);
    }

    /**
     * One-parameter form of the same operation, so the device tells the two apart by the number of
     * entries received.
     */
    public void setPowerManagementDrivenBySmartphone(int sleepTimeSeconds) throws ApiException {
        smartphonePwm.set(sleepTimeSeconds);
    }

    /**
     * Sends the operation key mapped to an empty string list, so the request has the same shape as
     * the list form and its reply can be checked by controlResponse under the same key.
     */
    private Bundle sendMessage(CommandGroup commandGroup, String operationName) throws ApiException {
        return sendMessage(commandGroup, operationName, new ArrayList<>());
    }

    /**
     * Writes the command group and a true flag under the operation name into the caller's Bundle
     * itself, so any parameters already put there travel in the same message.
     */
    private Bundle sendMessage(CommandGroup commandGroup, String operationName, Bundle message) throws ApiException {
        message.putInt("bowa.cm.command_group", commandGroup.getValue());
        message.putBoolean(operationName, true);

        return doSendMessage(message);
    }

    /**
     * The operation name doubles as the reply key: controlResponse later reads the answer list
     * under this same string, so request and reply keys must match exactly.
     */
    private Bundle sendMessage(CommandGroup commandGroup, String operationName, ArrayList<String> message) throws ApiException {
        Bundle messageBundle = new Bundle();

        messageBundle.putInt("bowa.cm.command_group", commandGroup.getValue());
        messageBundle.putStringArrayList(operationName, message);

        return doSendMessage(messageBundle);
    }

    /**
     * Rejects a reply that has no list under the key or a list of the wrong length; for example a
     * getter expecting 2 entries, a code and a value, throws on a reply of 1 or 3 entries, before
     * any entry is parsed.
     */
    private static ArrayList<String> controlResponse(Bundle  response, String key, int expectedParametersNumber) throws BowaGdiDeviceException {
        final ArrayList<String> responseParameters = response.getStringArrayList(key);
        if (responseParameters == null) {
            throw new BowaGdiDeviceException();
        }
        if (responseParameters.size() != expectedParametersNumber) {
            throw new BowaGdiDeviceException();
        }

        return responseParameters;
    }

    /**
     * Parses the first entry as hexadecimal: "00" gives 0 and returns, while "1A" gives 26 and
     * throws with the text of that entry in the message, and a non-hex entry throws without one.
     * When it returns, the value is therefore always 0.
     */
    private static int getReturnCode(ArrayList<String> response) throws BowaGdiDeviceException {
        int ret;
        try {
            final String responseCode = response.get(0);
            ret = Integer.parseInt(responseCode, 16);
            if (ret != 0) {
                throw new BowaGdiDeviceException("Error code: " + responseCode);
            }
        } catch (NumberFormatException e) {
            throw new BowaGdiDeviceException();
        }

        return ret;
    }

    /**
     * Turns any NumberFormatException into the device exception, so a malformed reply entry
     * surfaces as the same exception type as a device error.
     */
    private static int getIntFromString(String value, int radix) throws BowaGdiDeviceException {
        int ret;
        try {
            ret = Integer.parseInt(value, radix);
        } catch (NumberFormatException e) {
            throw new BowaGdiDeviceException();
        }

        return ret;
    }

    /**
     * True only when the entry parses to exactly 1: "1" and "01" give true, "0" and "2" give
     * false, and a non-number throws.
     */
    private static boolean getBooleanFromString(String value, int radix) throws BowaGdiDeviceException {
        return getIntFromString(value, radix) == 1;
    }

    /**
     * True above 265 * 1024 = 271,360 characters as counted by String.length, so inline text stays
     * within a Binder transaction. Longer text is handed over as a file name instead of inline.
     */
    private boolean isStringAboveLimit(String data) {
        // String.length counts UTF-16 units, so characters outside the basic plane count twice
        // toward this limit.
        return 265 * 1024 < data.length();
    }

    /**
     * Groups the calls that do not fit a device feature: printer synchronisation, the driver
     * status query and the break request, the last two of which bypass the operation-key overloads
     * and fill the Bundle directly.
     */
    private class Other {

        private final CommandGroup commandGroupGdiConfig = CommandGroup.GDI_CONFIG;

        private void synchronize() throws ApiException {
            ArrayList<String> operationParams = new ArrayList<>();

            // Sent with an empty parameter list, which is how every getter and parameterless
            // setter in this class asks the device for an operation.
            final Bundle response = sendMessage(commandGroupGdiConfig, "do:bowa.cm.proto.gdi.printer_synchronize", operationParams);
            controlResponse(response, "do:bowa.cm.proto.gdi.printer_synchronize", 1);
        }

        private DeviceSettings.PeripheralsState getPeripheralsState() throws ApiException {
            DeviceSettings.PeripheralsState ret = new DeviceSettings.PeripheralsState();

            Bundle prepareMessage = new Bundle();
            // Only the command group is set; no operation key is added, so the drivers-status
            // group alone selects what the reply contains.
            prepareMessage.putInt("bowa.cm.command_group", CommandGroup.DRIVERS_STATUS.getValue());
            final Bundle response = doSendMessage(prepareMessage);

            // Each flag defaults to false and the SSID to an empty string when its key is missing
            // from the reply, so a sparse reply produces a state with everything reported off.
            ret.isUsbHidConnected = response.getBoolean("bowa.cm.device.drivers.usb_hid.status", false);
            ret.isUsbSerialConnected = response.getBoolean("bowa.cm.device.drivers.usb_serial.status", false);
            ret.isBluetoothConnected = response.getBoolean("bowa.cm.device.drivers.bluetooth.status", false);
            ret.isNetworkConnected = response.getBoolean("bowa.cm.device.drivers.network.status", false);
            ret.isWifiEnabled = response.getBoolean("android.wifi.enabled", false);
            ret.wifiSsid = response.getString("android.wifi.ssid", "");
            ret.isBluetoothEnabled = response.getBoolean("android.bluetooth.enabled", false);

            return ret;
        }

        /**
         * Declared public but, being on a private class, it is reachable only through
         * terminateExecution.
         */
        public void terminate() throws ApiException {
            Bundle prepareMessage = new Bundle();
            // The message carries nothing but the break-operation command group.
            prepareMessage.putInt("bowa.cm.command_group", CommandGroup.BREAK_OPERATION.getValue());

            doSendMessage(prepareMessage);
        }
    }

    /**
     * Every signing call sends one SIGN message and turns a positive smart-card error code in the
     * reply into a SmartCardException; the request, error check and result read all use the same
     * operation string, so renaming one means renaming all three.
     */
    public class SignCard {
        private final CommandGroup commandGroup = CommandGroup.SIGN;

        public String getCIN() throws ApiException {
            final Bundle response = sendMessage(commandGroup, "get:bowa.cm.proto.sign.cin");

            // A missing error key reads as -1, and like 0 it is not positive, so only an explicit
            // code above zero throws.
            int errorCode = response.getInt("bowa.cm.smartcard_error", -1);
            if (errorCode > 0){
                // The extended message is attached only when non-empty; otherwise the exception
                // carries just the error enum looked up from the number.
                String extendedError = response.getString("err:bowa.cm.proto.sign.sign_card", "");
                if (extendedError.length() > 0) {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode), extendedError);
                } else {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode));
                }
            }

            // With no error, the result is read under the request's own key, and a missing value
            // comes back as an empty string instead of null.
            return response.getString("get:bowa.cm.proto.sign.cin", "");
        }

        /**
         * Same error handling as getCIN; only the operation key differs, and the serial comes back
         * as a string.
         */
        public String getCertificateSerialHex() throws ApiException {
            final Bundle response = sendMessage(commandGroup, "get:bowa.cm.proto.sign.serial_hex");

            int errorCode = response.getInt("bowa.cm.smartcard_error", -1);
            if (errorCode > 0){
                String extendedError = response.getString("err:bowa.cm.proto.sign.sign_card", "");
                if (extendedError.length() > 0) {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode), extendedError);
                } else {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode));
                }
            }

            return response.getString("get:bowa.cm.proto.sign.serial_hex", "");
        }

        /**
         * Same pattern, but the serial is read as a long, and a missing value returns 0, which
         * cannot be told apart from a real serial of zero.
         */
        public Long getCertificateSerial() throws ApiException {
            final Bundle response = sendMessage(commandGroup, "get:bowa.cm.proto.sign.serial");

            int errorCode = response.getInt("bowa.cm.smartcard_error", -1);
            if (errorCode > 0){
                String extendedError = response.getString("err:bowa.cm.proto.sign.sign_card", "");
                if (extendedError.length() > 0) {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode), extendedError);
                } else {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode));
                }
            }

            return response.getLong("get:bowa.cm.proto.sign.serial", 0);
        }

        /**
         * Bundle.getByteArray returns null when the key is absent, so callers can get null here
         * even when no error code was reported.
         */
        public byte[] getCertificateBytes() throws ApiException {
            final Bundle response = sendMessage(commandGroup, "get:bowa.cm.proto.sign.cert_bytes");

            int errorCode = response.getInt("bowa.cm.smartcard_error", -1);
            if (errorCode > 0){
                String extendedError = response.getString("err:bowa.cm.proto.sign.sign_card", "");
                if (extendedError.length() > 0) {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode), extendedError);
                } else {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode));
                }
            }

            return response.getByteArray("get:bowa.cm.proto.sign.cert_bytes");
        }

        /**
         * A null hash throws before any message is built; the PIN is passed through as given with
         * no null or format check.
         */
        public byte[] doSignature(byte[] sha256Hash, String pin) throws ApiException {
            if (sha256Hash == null) {
                throw new BowaGdiDeviceException("Error sha256Hash is null");
            }

            Bundle params = new Bundle();
            params.putByteArray("param:bowa.cm.proto.sign.signature.hash", sha256Hash);
            params.putString("param:bowa.cm.proto.sign.signature.pin", pin);

            // The params Bundle gains the command group and the operation flag inside sendMessage,
            // so hash, PIN and flag all travel in one message.
            final Bundle response = sendMessage(commandGroup, "do:bowa.cm.proto.sign.signature", params);

            int errorCode = response.getInt("bowa.cm.smartcard_error", -1);
            if (errorCode > 0){
                String extendedError = response.getString("err:bowa.cm.proto.sign.sign_card", "");
                if (extendedError.length() > 0) {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode), extendedError);
                } else {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode));
                }
            }

            // As with the certificate bytes, a reply without this key yields null instead of an
            // exception.
            return response.getByteArray("do:bowa.cm.proto.sign.signature");
        }

        /**
         * Same message layout and error handling as doSignature; only the operation key and the
         * reply key differ.
         */
        public byte[] doSignatureWithoutSelection(byte[] sha256Hash, String pin) throws ApiException {
            if (sha256Hash == null) {
                throw new BowaGdiDeviceException("Error sha256Hash is null");
            }

            Bundle params = new Bundle();
            params.putByteArray("param:bowa.cm.proto.sign.signature.hash", sha256Hash);
            params.putString("param:bowa.cm.proto.sign.signature.pin", pin);

            final Bundle response = sendMessage(commandGroup, "do:bowa.cm.proto.sign.signature_without_selection", params);

            int errorCode = response.getInt("bowa.cm.smartcard_error", -1);
            if (errorCode > 0){
                String extendedError = response.getString("err:bowa.cm.proto.sign.sign_card", "");
                if (extendedError.length() > 0) {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode), extendedError);
                } else {
                    throw new SmartCardException(SmartCardError.getReturnCodeByInt(errorCode));
                }
            }

            return response.getByteArray("do:bowa.cm.proto.sign.signature_without_selection");
        }
    }

    /**
     * Both setters share one operation key and expect a single-entry reply carrying only the
     * return code.
     */
    private class SmartphonePwm {
        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        // Set
        private void set(int wifiEnabledBeforeSleep, int bluetoothEnabledBeforeSleep, int displayBacklightEnabledBeforeSleep, int displayContrastBeforeSleep, boolean saveToFlash) throws ApiException {
            // Order matters: wifi, bluetooth, display backlight, display contrast, then the save
            // flag, each as a decimal string.
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(Integer.toString(wifiEnabledBeforeSleep));
            operationParameters.add(Integer.toString(bluetoothEnabledBeforeSleep));
            operationParameters.add(Integer.toString(displayBacklightEnabledBeforeSleep));
            operationParameters.add(Integer.toString(displayContrastBeforeSleep));
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.smartphone_sleepmode.sleepmode_params", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.smartphone_sleepmode.sleepmode_params", 1);

            getReturnCode(responseParameters);
        }

        /**
         * The seconds value is sent as its decimal string with no range check here.
         */
        private void set(int sleepTimeSeconds) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(Integer.toString(sleepTimeSeconds));

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.smartphone_sleepmode.sleepmode_params", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.smartphone_sleepmode.sleepmode_params", 1);

            getReturnCode(responseParameters);
        }
    }

    /**
     * Reads two firmware hash strings in one request.
     */
    private class FirmwareSha {
        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        private Sha get() throws ApiException {
            Sha ret = new Sha();

            String operationName = "send:get:bowa.cm.proto.gdi.init.firmware_sha1";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            // Three entries are required: return code, stored hash, computed hash; the strings are
            // stored as received, with no comparison made here.
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 3);

            getReturnCode(responseParameters);
            ret.setShaStored(responseParameters.get(1));
            ret.setShaComputed(responseParameters.get(2));

            return ret;
        }
    }

    /**
     * Reads and writes the device's start-up settings as one list; get and set use different keys,
     * entry counts and field orders.
     */
    private class Init {
        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        private InitConfig get() throws ApiException {
            InitConfig ret = new InitConfig();

            String operationName = "send:get:bowa.cm.proto.gdi.init.settings";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            // Ten entries: the return code followed by nine settings.
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 10);

            getReturnCode(responseParameters);

            // Reply order is firmware master, head width, trimming, 5 V source, low-current
            // charging, printing contrast, backlight intensity, backlight state, display contrast;
            // printing mode is not part of the reply, so that field keeps its prior value.
            ret.setFwMaster(getIntFromString(responseParameters.get(1), 10));
            ret.setPrinterHeadWidth(getIntFromString(responseParameters.get(2), 10));
            // Booleans here go through getBooleanFromString, so only an entry of exactly 1 counts
            // as true.
            ret.setTrimming(getBooleanFromString(responseParameters.get(3), 10));
            ret.setM5vSource(getBooleanFromString(responseParameters.get(4), 10));
            ret.setLowCurrentCharging(getBooleanFromString(responseParameters.get(5), 10));
            ret.setPrintingContrast(getIntFromString(responseParameters.get(6), 10));
            ret.setDisplayBacklightIntensity(getIntFromString(responseParameters.get(7), 10));
            ret.setDisplayBacklightState(getBooleanFromString(responseParameters.get(8), 10));
            ret.setDisplayContrast(getIntFromString(responseParameters.get(9), 10));

            return ret;
        }

        /**
         * Sends eight values and leaves out head width and trimming, which only appear in the get
         * reply.
         */
        private void set(InitConfig initConfig) throws ApiException {
            String operationName = "send:set:bowa.cm.proto.gdi.init.settings";
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(Integer.toString(initConfig.getFwMaster()));
            operationParameters.add(initConfig.isM5vSource() ? "1" : "0");
            operationParameters.add(initConfig.isLowCurrentCharging() ? "1" : "0");
            operationParameters.add(Integer.toString(initConfig.getPrintingContrast()));
            // Printing mode is sent as the raw int stored in the config, not mapped through the
            // PrintingMode enum used by setPrintingMode.
            operationParameters.add(Integer.toString(initConfig.getPrintingMode()));
            operationParameters.add(Integer.toString(initConfig.getDisplayBacklightIntensity()));
            operationParameters.add(initConfig.isDisplayBacklightState() ? "1" : "0");
            operationParameters.add(Integer.toString(initConfig.getDisplayContrast()));

            Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 1);

            getReturnCode(responseParameters);
        }
    }

    /**
     * Sends up to two text lines to the device's display in the GDI config group.
     */
    private class DisplayData {

        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;
        private void set(ArrayList<String> displayText) throws ApiException {

            final PrintResult result = new PrintResult();
            final String operationName = "send:bowa.cm.proto.gdi.display_data";
            final ArrayList<String> operationParameters = new ArrayList<>();
            // Null and empty lists are rejected first, so the size checks below always see at
            // least one element.
            if (displayText == null || displayText.size() == 0) {
                throw new BowaGdiDeviceException("Display data empty!!");
            }
            // Each guard adds one line, so a one-line list sends one entry and a five-line list
            // sends two.
            if (displayText.size() > 0) operationParameters.add(displayText.get(0));
            if (displayText.size() > 1) operationParameters.add(displayText.get(1));
            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            // The reply is parsed with the print-result reader, reading the same result and status
            // keys as a print job.
            result.getResponseFromBundle(response);
        }
    }

    /**
     * Prints a single QR code directly, outside the chain, in the GDI command group.
     */
    private class Qr {
        private CommandGroup commandGroup = CommandGroup.GDI;

        PrintResult print(QrCodeDescriptor descr) throws ApiException {

            Bundle prepareMessage = new Bundle();
            PrintResult printResult = new PrintResult();

            prepareMessage.putInt("bowa.cm.command_group",  commandGroup.getValue());
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.qr.print_width",  descr.getPrintWidth());
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.qr.qr_width",  descr.getQrHeight());
            prepareMessage.putString("send:bowa.cm.proto.gdi_chain.qr.data",  descr.getText());

            // Uses the inherited one-argument sendMessage, so no operation flag is added; the QR
            // keys in the Bundle are what select the operation.
            final Bundle response = sendMessage(prepareMessage);
            printResult.getResponseFromBundle(response);
            return printResult;
        }
    }
    /**
     * Every chain message carries the GDI_CHAIN group plus one marker key, begin, add or execute,
     * and the payload keys decide what kind of item an add carries.
     */
    private class GdiChain {
        private CommandGroup commandGroup = CommandGroup.GDI_CHAIN;

        /**
         * The begin marker alone is sent and the reply is ignored.
         */
        void start() throws ApiException {
            Bundle prepareMessage = new Bundle();
            prepareMessage.putInt("bowa.cm.command_group", commandGroup.getValue());
            prepareMessage.putBoolean("bowa.cm.proto.gdi_chain.begin", true);

            sendMessage(prepareMessage);
        }

        /**
         * No null check on data, so the length test runs straight away on the argument.
         */
        void add(String data, String codePage) throws ApiException {
            Bundle prepareMessage = new Bundle();
            prepareMessage.putInt("bowa.cm.command_group",  commandGroup.getValue());
            prepareMessage.putBoolean("bowa.cm.proto.gdi_chain.add", true);


            // Large text goes through a temporary file; a null file name from the helper turns
            // into an exception before anything is sent.
            if (isStringAboveLimit(data)) {
                final String fileName = Helper.stringToFile(data);
                if (fileName == null) {
                    throw new BowaGdiDeviceException("String to file conversion error!");
                }
                prepareMessage.putString("send:bowa.cm.proto.gdi_chain.escpos.file", fileName);
                prepareMessage.putString("send:bowa.cm.proto.gdi_chain.escpos.code_page", codePage);
            } else {
                // The inline branch sends no code page, so the code page argument only reaches the
                // device for text above the limit.
                prepareMessage.putString("send:bowa.cm.proto.gdi_chain.escpos.data", data);
            }
            sendMessage(prepareMessage);
        }

        /**
         * Null is rejected here because bitmapToRaw would return null and the packed data could
         * not be read.
         */
        void add(Bitmap bitmap) throws ApiException {
            Bundle prepareMessage = new Bundle();

            if (bitmap == null) {
                throw new BowaGdiDeviceException("Bitmap is null");
            }

            // The packed width is the bitmap width rounded up to a multiple of 8, so the width key
            // can be larger than the source bitmap.
            final RawBitmap rawBitmap = bitmapToRaw(bitmap);

            prepareMessage.putInt("bowa.cm.command_group",  commandGroup.getValue());
            prepareMessage.putBoolean("bowa.cm.proto.gdi_chain.add", true);
            prepareMessage.putByteArray("send:bowa.cm.proto.gdi_chain.print.data", rawBitmap.getData());
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.print.height", rawBitmap.getHeight());
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.print.width", rawBitmap.getWidth());

            sendMessage(prepareMessage);
        }

        /**
         * The data is sent as given, with no packing, null check or check that its length matches
         * width and height.
         */
        void add(int width, int height, byte[] data) throws ApiException {
            Bundle prepareMessage = new Bundle();
            prepareMessage.putInt("bowa.cm.command_group",  commandGroup.getValue());
            prepareMessage.putBoolean("bowa.cm.proto.gdi_chain.add", true);
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.print.width", width);
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.print.height", height);
            prepareMessage.putByteArray("send:bowa.cm.proto.gdi_chain.print.data", data);

            sendMessage(prepareMessage);
        }

        /**
         * The QR descriptor goes into the chain as width, height and text keys; the descriptor
         * itself is not validated.
         */
        void add(QrCodeDescriptor descr) throws ApiException {
            Bundle prepareMessage = new Bundle();
            prepareMessage.putInt("bowa.cm.command_group",  commandGroup.getValue());
            prepareMessage.putBoolean("bowa.cm.proto.gdi_chain.add", true);
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.qr.width", descr.getPrintWidth());
            prepareMessage.putInt("send:bowa.cm.proto.gdi_chain.qr.height", descr.getQrHeight());
            prepareMessage.putString("send:bowa.cm.proto.gdi_chain.qr.data", descr.getText());

            sendMessage(prepareMessage);
        }

        /**
         * The only chain call whose reply is parsed, so device errors from earlier add calls are
         * not reported until execute.
         */
        PrintResult execute() throws ApiException {
            Bundle prepareMessage = new Bundle();
            PrintResult printResult = new PrintResult();

            prepareMessage.putInt("bowa.cm.command_group",  commandGroup.getValue());
            prepareMessage.putBoolean("bowa.cm.proto.gdi_chain.execute", true);

            final Bundle response = sendMessage(prepareMessage);
            printResult.getResponseFromBundle(response);
            return printResult;
        }
    }

    /**
     * Bluetooth settings in the GDI config group; every setter expects a one-entry reply of only
     * the return code, every getter two entries of code and value.
     */
    private class Bluetooth {
        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        // Reset
        private void reset() throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add("0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.bluetooth.state", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.bluetooth.state", 1);

            getReturnCode(responseParameters);
        }

        // Set
        void setState(boolean state, boolean saveToFlash) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(state ? "1" : "0");
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.bluetooth.state", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.bluetooth.state", 1);

            getReturnCode(responseParameters);
        }

        /**
         * Same key as the two-argument form but with one parameter, so no save flag is
         * transmitted.
         */
        void setState(boolean state) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(state ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.bluetooth.state", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.bluetooth.state", 1);

            getReturnCode(responseParameters);
        }

        // Get
        boolean getState() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.bluetooth.state";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName , operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName , 2);

            getReturnCode(responseParameters);

            return getIntFromString(responseParameters.get(1), 10) == 1;
        }

        // Set
        protected void setName(String name) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            if (name == null) {
                throw new BowaGdiDeviceException();
            }
            operationParameters.add(name);

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.bluetooth.name", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.bluetooth.name", 1);

            getReturnCode(responseParameters);
        }

        // Get
        String getName() throws ApiException {
            String ret;
            String operationName = "send:get:bowa.cm.proto.gdi.bluetooth.name";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            ret = responseParameters.get(1);

            return ret;
        }

        // Set
        void setPin(String pin) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();

            if (pin == null) {
                throw new BowaGdiDeviceException("Pin is null!");
            }

            int pinInt;
            try {
                // Integer.parseInt accepts a leading sign, so "-5" parses but then fails the range
                // check, and "12345" parses but is above 9999.
                pinInt = Integer.parseInt(pin);
            } catch (NumberFormatException e) {
                throw new BowaGdiDeviceException("Pin is not a number!");
            }

            if (pinInt < 1 || pinInt > 9999) {
                throw new BowaGdiDeviceException("Pin value is outside of range!");
            }

            // The original string is sent, so "0042" passes the check as 42 yet reaches the device
            // with its leading zeros.
            operationParameters.add(pin);

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.bluetooth.pin", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.bluetooth.pin", 1);

            getReturnCode(responseParameters);

        }

        // Get
        String getMac() throws ApiException {
            String ret;
            String operationName = "send:get:bowa.cm.proto.gdi.bluetooth.mac";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            ret = responseParameters.get(1);

            return ret;
        }
    }

    /**
     * Wifi settings in the GDI config group, using the same reply shapes as the bluetooth helper:
     * one entry for a setter, two for a getter.
     */
    private class Wifi {
        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        // Reset
        protected void reset() throws ApiException {
            String operationName = "send:set:bowa.cm.proto.gdi.wifi.state";
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add("2");

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 1);

            getReturnCode(responseParameters);
        }

        // Set
        private void setState(boolean state, boolean saveToFlash) throws ApiException {
            String operationName = "send:set:bowa.cm.proto.gdi.wifi.state";
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(state ? "1" : "0");
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 1);

            getReturnCode(responseParameters);
        }

        // Set
        private void setState(boolean state) throws ApiException {
            String operationName = "send:set:bowa.cm.proto.gdi.wifi.state";
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(state ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 1);

            getReturnCode(responseParameters);
        }

        // Get
        private boolean getState() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.wifi.state";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            return getIntFromString(responseParameters.get(1), 10) == 1;
        }

        // Set
        private void setSsid(String ssid) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            if (ssid == null) {
                throw new BowaGdiDeviceException("SSID is null!");
            }
            if (ssid.length() > 55) {
                throw new BowaGdiDeviceException("SSID lenght too large!");
            }
            operationParameters.add(ssid);

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.wifi.ssid", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.wifi.ssid", 1);

            getReturnCode(responseParameters);

        }

        // Get
        String getSsid() throws ApiException {
            String ret;
            String operationName = "send:get:bowa.cm.proto.gdi.wifi.ssid";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            ret = responseParameters.get(1);

            return ret;
        }

        // Set
        private void setIp(String ip) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            if (ip == null) {
                throw new BowaGdiDeviceException();
            }
            operationParameters.add(ip);

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.wifi.ip", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.wifi.ip", 1);

            getReturnCode(responseParameters);

        }

        // Get
        private String getIp() throws ApiException {
            String ret;
            String operationName = "send:get:bowa.cm.proto.gdi.wifi.ip";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            ret = responseParameters.get(1);

            return ret;
        }

        // Set
        private void setPort(int port) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            if (port < 0 || port > 65535) {
                throw new BowaGdiDeviceException();
            }
            operationParameters.add(Integer.toString(port));

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.wifi.port", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.wifi.port", 1);

            getReturnCode(responseParameters);

        }

        // Get
        int getPort() throws ApiException {
            int ret;
            String operationName = "send:get:bowa.cm.proto.gdi.wifi.port";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            ret = getIntFromString(responseParameters.get(1), 10);

            return ret;
        }

        // Set
        void setEncryption(WifiEncryption wifiEncryption) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            if (wifiEncryption == null || (
                    wifiEncryption.state != WifiEncryption.NO_ENCRYPTION &&
                            wifiEncryption.state != WifiEncryption.WEP &&
                            wifiEncryption.state != WifiEncryption.WPA)) {
                throw new BowaGdiDeviceException();
            }
            operationParameters.add(Integer.toString(wifiEncryption.state));

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.wifi.encryption", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.wifi.encryption", 1);

            getReturnCode(responseParameters);

        }

        // Get
        WifiEncryption getEncryption() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.wifi.encryption";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);
            int state = getIntFromString(responseParameters.get(1), 10);

            return new WifiEncryption(state);
        }

        // Set
        private void setPassword(String password) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            if (password == null) {
                throw new BowaGdiDeviceException("SSID is null!");
            }
            if (password.length() > 55) {
                throw new BowaGdiDeviceException("SSID lenght too large!");
            }
            operationParameters.add(password);

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.wifi.password", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.wifi.password", 1);

            getReturnCode(responseParameters);

        }
    }

    /**
     * Power settings in the GDI config group; the getters that return objects build fresh
     * instances per call, so the results are snapshots and not live views.
     */
    private class PowerManagement {
        private final CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        // Shut down
        private void shutDown() throws ApiException {
            sendMessage(commandGroup,"send:set:bowa.cm.proto.gdi.pwm.power_off");
        }

        // Get
        private BatteryCapacity getAccumulatorCapacity() throws ApiException {
            BatteryCapacity ret = new BatteryCapacity();

            final Bundle response = sendMessage(commandGroup,"send:get:bowa.cm.proto.gdi.pwm.accumulator_capacity");
            final ArrayList<String> responseParameters = controlResponse(response, "send:get:bowa.cm.proto.gdi.pwm.accumulator_capacity", 4);

            getReturnCode(responseParameters);
            ret.accumulatorCapacity = getIntFromString(responseParameters.get(1), 10);
            ret.accumulatorVoltage = getIntFromString(responseParameters.get(2), 10);
            // The adapter counts as connected only for exactly 1.
            ret.adapterConnected = getIntFromString(responseParameters.get(3), 10) == 1;

            return ret;
        }

        // Get
        private boolean getFiveVoltageSource() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.pwm.5v_source";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            return getIntFromString(responseParameters.get(1), 10) == 1;
        }

        // Get
        private boolean getLowCurrentCharging() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.pwm.low_current_charging";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            return getIntFromString(responseParameters.get(1), 10) == 1;
        }

        // Get
        private ChargingMode getChargingMode() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.pwm.charging_mode";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);
            int state = getIntFromString(responseParameters.get(1), 10);

            return new ChargingMode(state);
        }

        // Get
        private boolean getButtonsBacklight() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.pwm.keyboard_backlight";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            return getIntFromString(responseParameters.get(1), 10) == 1;
        }

        // Get
        private AutomaticSleepMode getAutomaticSleepMode() throws ApiException {
            AutomaticSleepMode ret = new AutomaticSleepMode();

            final Bundle response = sendMessage(commandGroup,"send:get:bowa.cm.proto.gdi.pwm.automatic_pwm_mode");
            final ArrayList<String> responseParameters = controlResponse(response, "send:get:bowa.cm.proto.gdi.pwm.automatic_pwm_mode", 4);

            getReturnCode(responseParameters);

            ret.enabled = getIntFromString(responseParameters.get(1), 10) == 1;
            ret.displayBacklightOffTime = getIntFromString(responseParameters.get(2), 10);
            ret.printerPowerOffTime = getIntFromString(responseParameters.get(3), 10);

            return ret;
        }

        // Set
        private void setFiveVoltageSource(boolean enable) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(enable ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.pwm.5v_source", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.pwm.5v_source", 1);

            getReturnCode(responseParameters);

        }

        // Set
        private void setChargingMode(ChargingMode chargingMode) throws ApiException {
            if (chargingMode == null) {
                throw new BowaGdiDeviceException();
            }
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(Integer.toString(chargingMode.state));

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.pwm.charging_mode", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.pwm.charging_mode", 1);

            getReturnCode(responseParameters);
        }

        // Set
        private void setLowCurrentCharging(boolean enable, boolean saveToFlash) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(enable ? "1" : "0");
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.pwm.low_current_charging", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.pwm.low_current_charging", 1);

            getReturnCode(responseParameters);

        }

        // Set
        private void setButtonsBacklight(boolean enable) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(enable ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.pwm.keyboard_backlight", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.pwm.keyboard_backlight", 1);

            getReturnCode(responseParameters);

        }

        // Set
        private void setSleepMode() throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add("0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.pwm.sleep_mode", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.pwm.sleep_mode", 1);

            getReturnCode(responseParameters);

        }

        // Set
        private void setAutomaticSleepMode(AutomaticSleepMode automaticSleepMode, boolean saveToFlash) throws ApiException {
            if (automaticSleepMode == null) {
                throw new BowaGdiDeviceException();
            }

            // Zero times pass this check; only negative values are rejected, so 0 and 0 with
            // enabled true are sent as they are.
            if (automaticSleepMode.displayBacklightOffTime < 0 || automaticSleepMode.printerPowerOffTime < 0) {
                throw new BowaGdiDeviceException();
            }

            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(automaticSleepMode.enabled ? "1" : "0");
            operationParameters.add(Integer.toString(automaticSleepMode.displayBacklightOffTime));
            operationParameters.add(Integer.toString(automaticSleepMode.printerPowerOffTime));
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.pwm.automatic_pwm_mode", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.pwm.automatic_pwm_mode", 1);

            getReturnCode(responseParameters);

        }
    }

    /**
     * Every display setting is one int or flag sent with a save flag, so the setters share
     * setValue and the getters share getValue.
     */
    private class Display {
        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        // Set
        void setState(boolean state, boolean saveToFlash) throws ApiException {
            // The boolean is sent as 1 or 0 and read back through getValue, where only 1 means on.
            setValue("send:set:bowa.cm.proto.gdi.display.state", state ? "1" : "0", saveToFlash);
        }

        // Get
        boolean getState() throws ApiException {
            return getValue("send:get:bowa.cm.proto.gdi.display.state") == 1;
        }

        // Set
        void setBacklightIntensity(int intensity, boolean saveToFlash) throws ApiException {
            setValue("send:set:bowa.cm.proto.gdi.display.backlight_intensity", Integer.toString(intensity), saveToFlash);
        }

        // Get
        int getBacklightIntensity() throws ApiException {
            return getValue("send:get:bowa.cm.proto.gdi.display.backlight_intensity");
        }

        // Set
        void setBacklightContrast(int contrast, boolean saveToFlash) throws ApiException {
            setValue("send:set:bowa.cm.proto.gdi.display.backlight_contrast", Integer.toString(contrast), saveToFlash);
        }

        // Get
        int getBacklightContrast() throws ApiException {
            return getValue("send:get:bowa.cm.proto.gdi.display.backlight_contrast");
        }

        /**
         * Value then save flag; the reply must hold exactly the return code.
         */
        private void setValue(String operationName, String value, boolean saveToFlash) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(value);
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 1);

            getReturnCode(responseParameters);
        }

        /**
         * Two-entry reply: the return code, then the value parsed as decimal.
         */
        private int getValue(String operationName) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            getReturnCode(responseParameters);

            return getIntFromString(responseParameters.get(1), 10);
        }
    }

    /**
     * Printing contrast, trimming, paper feed and printing width, all in the GDI config group.
     */
    private class PrintSettings {
        private CommandGroup commandGroup = CommandGroup.GDI_CONFIG;

        // Set
        void setContrast(int contrast, boolean saveToFlash) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            operationParameters.add(Integer.toString(contrast));
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.printing.contrast", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.printing.contrast", 1);

            getReturnCode(responseParameters);

        }

        // Get
        int getContrast() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.printing.contrast";
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            int returnCode = getReturnCode(responseParameters);
            if (returnCode != 0) {
                throw new BowaGdiDeviceException();
            }

            return getIntFromString(responseParameters.get(1), 10);
        }

        // Set
        void startTrimming() throws ApiException {
            // Sent with no parameters and no save flag.
            ArrayList<String> operationParameters = new ArrayList<>();

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.printing.trimming", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.printing.trimming", 1);

            getReturnCode(responseParameters);

        }

        // Set
        void feed(int distanceMm) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            // Dividing by 0.0625 multiplies by 16 and the int cast then truncates, so 3 mm becomes
            // 48; negative distances are not rejected.
            operationParameters.add(Integer.toString((int) (distanceMm / 0.0625)));

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.printing.feed", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.printing.feed", 1);

            getReturnCode(responseParameters);

        }

        // Set
        void setPrintingMode(PrintingMode printingMode, boolean saveToFlash) throws ApiException {
            ArrayList<String> operationParameters = new ArrayList<>();
            // The enum maps to 0, 1 and 2; the default branch sends 0 just as DEFAULT does.
            switch (printingMode) {
                case DEFAULT:
                    operationParameters.add("0");
                    break;
                case MODE_2_INCH:
                    operationParameters.add("1");
                    break;
                case MODE_3_INCH:
                    operationParameters.add("2");
                    break;
                default:
                    operationParameters.add("0");
                    break;
            }
            operationParameters.add(saveToFlash ? "1" : "0");

            final Bundle response = sendMessage(commandGroup, "send:set:bowa.cm.proto.gdi.printing.width", operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, "send:set:bowa.cm.proto.gdi.printing.width", 1);

            int returnCode = getReturnCode(responseParameters);
            if (returnCode != 0) {
                throw new BowaGdiDeviceException();
            }
        }

        // Get
        PrintingMode getPrintingMode() throws ApiException {
            String operationName = "send:get:bowa.cm.proto.gdi.printing.width";
            ArrayList<String> operationParameters = new ArrayList<>();

            int value;

            final Bundle response = sendMessage(commandGroup, operationName, operationParameters);
            final ArrayList<String> responseParameters = controlResponse(response, operationName, 2);

            int returnCode = getReturnCode(responseParameters);
            if (returnCode != 0) {
                throw new BowaGdiDeviceException();
            }

            value = getIntFromString(responseParameters.get(1), 10);

            // Reverse of the mapping in setPrintingMode: 2 gives MODE_3_INCH, and a value outside
            // 0 to 2, such as 7, falls back to DEFAULT.
            switch (value) {
                case 0:
                    return PrintingMode.DEFAULT;
                case 1:
                    return PrintingMode.MODE_2_INCH;
                case 2:
                    return PrintingMode.MODE_3_INCH;
                default:
                    return PrintingMode.DEFAULT;
            }
        }
    }

    /**
     * Sends text for direct printing in the GDI command group and reads the print result.
     */
    private class EscPos {
        private CommandGroup commandGroup = CommandGroup.GDI;

        PrintResult printGdi(String data, String codePageName) throws ApiException {
            final PrintResult result = new PrintResult();
            final String operationName = "send:bowa.cm.proto.gdi.escpos.data";
            final String operationNameFile = "send:bowa.cm.proto.gdi.escpos.file";
            final String operationCodePage = "send:bowa.cm.proto.gdi.escpos.code_page";
            Bundle message = new Bundle();

            // Both null and empty text are rejected with distinct messages, and so is the code
            // page, even though the code page is only sent on the file path.
            if (data == null) {
                throw new BowaGdiDeviceException("String is null!");
            } else if (data.length() == 0) {
                throw new BowaGdiDeviceException("String is empty!");
            }

            if (codePageName == null) {
                throw new BowaGdiDeviceException("Code page is null!");
            } else if (codePageName.length() == 0) {
                throw new BowaGdiDeviceException("Code page is empty!");
            }

            message.putInt("bowa.cm.command_group", commandGroup.getValue());
            // At or under the limit the text travels inline under the data key; above it, only a
            // file name and the code page are sent.
            if (isStringAboveLimit(data)) {
                final String fileName = Helper.stringToFile(data);
                if (fileName == null) {
                    throw new BowaGdiDeviceException("String to file conversion error!");
                }
                message.putString(operationNameFile, fileName);
                message.putString(operationCodePage, codePageName);
            } else {
                message.putString(operationName, data);
            }
            final Bundle response = sendMessage(message);
            // The reply is parsed into the fresh result; missing keys leave flags false and set
            // the error to UNKNOWN_ERROR.
            result.getResponseFromBundle(response);

            return result;
        }
    }

    /**
     * Direct bitmap printing in the GDI command group with width, height and data keys.
     */
    private class Gdi {
        private CommandGroup commandGroup = CommandGroup.GDI;

        /**
         * Sends caller-supplied packed data and dimensions unchanged, with no packing or
         * validation.
         */
        PrintResult print(int width, int height, byte[] buffer) throws ApiException {
            final PrintResult result = new PrintResult();
            Bundle message = new Bundle();

            message.putInt("bowa.cm.command_group", commandGroup.getValue());
            message.putInt("send:bowa.cm.proto.gdi.print.width", width);
            message.putInt("send:bowa.cm.proto.gdi.print.height", height);
            message.putByteArray("send:bowa.cm.proto.gdi.print.data", buffer);

            final Bundle response = sendMessage(message);
            result.getResponseFromBundle(response);

            return result;
        }

        /**
         * Null is rejected before packing; the width sent is the padded width from bitmapToRaw.
         */
        PrintResult print(Bitmap bitmap) throws ApiException {
            final PrintResult result = new PrintResult();
            Bundle message = new Bundle();

            if (bitmap == null) {
                throw new BowaGdiDeviceException("Bitmap is null");
            }

            final RawBitmap rawBitmap = bitmapToRaw(bitmap);
            message.putInt("bowa.cm.command_group", commandGroup.getValue());
            message.putByteArray("send:bowa.cm.proto.gdi.print.data", rawBitmap.getData());
            message.putInt("send:bowa.cm.proto.gdi.print.height", rawBitmap.getHeight());
            message.putInt("send:bowa.cm.proto.gdi.print.width", rawBitmap.getWidth());

            final Bundle response = sendMessage(message);
            result.getResponseFromBundle(response);

            return result;
        }
    }

    /**
     * Rounds up to the next multiple: 13 with divider 8 leaves 5, so the result is 13 + 8 - 5 =
     * 16; 16 stays 16, and a divider of 0 returns the number unchanged.
     */
    private static int roundUp(int number, int divider) {
        if (divider == 0) return number;

        final int r = number % divider;
        if (r == 0) return number;
        return number + divider - r;
    }

    /**
     * Packs the image row by row into one bit per pixel, eight pixels per byte; null or zero-sized
     * bitmaps return null instead of a RawBitmap.
     */
    private static RawBitmap bitmapToRaw(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        RawByte rawByte = new RawByte();
        int counter = 0;

        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) return null;

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.reset();

        // Rows are padded to a whole number of bytes, one bit per pixel
        final int widthLength = roundUp(bitmap.getWidth(), 8);
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < widthLength; x++) {
                final int bitIndex = x % 8;
                // Alpha is masked off, so only the RGB part decides: pure black gives 0 and a
                // clear bit, and any other colour gives a set bit; padding columns are always 0.
                final int pixel = x < bitmap.getWidth() ? bitmap.getPixel(x, y) & 0xFFFFFF : 0;

                // Bit index is x modulo 8, so the leftmost pixel of each group lands in the least
                // significant bit of the byte.
                if (pixel != 0)
                    rawByte.setBit(bitIndex);
                else
                    rawByte.resetBit(bitIndex);

                // The counter runs across rows, but because every row length is a multiple of 8 a
                // byte never spans two rows; the output length is height times padded width
                // divided by 8.
                counter++;
                if (counter % 8 == 0) {
                    out.write(rawByte.getByte());
                    rawByte.reset();
                }
            }
        }

        // Note the argument order, height before width; the width stored is the padded one, not
        // the bitmap's own.
        return new RawBitmap(bitmap.getHeight(), widthLength, out.toByteArray());
    }

    /**
     * Accumulates one output byte bit by bit; the compound assignments narrow the int result back
     * to a byte.
     */
    private static class RawByte {
        byte rawByte;

        void reset() {
            rawByte = 0;
        }

        /**
         * Setting bit 7 makes the byte negative, -128, but ByteArrayOutputStream.write keeps only
         * the low 8 bits, so 0x80 is still written.
         */
        void setBit(int index) {
            rawByte |= (1 << index);
        }

        void resetBit(int index) {
            rawByte &= ~(1 << index);
        }

        byte getByte() {
            return rawByte;
        }
    }

    /**
     * Holds the packed pixels with their dimensions; the array is the one passed in, returned by
     * getData without copying.
     */
    private static class RawBitmap {
        private int width;
        private int height;
        private byte[] buffer;

        public RawBitmap(int height, int width, byte[] buffer) {
            this.width = width;
            this.height = height;
            this.buffer = buffer;
        }

        public byte[] getData() {
            return buffer;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    /**
     * Built from a reply Bundle after each direct print or chain execute; the setters are
     * package-private, so outside code can only read the result.
     */
    public static class PrintResult {
        private LastError lastError;
        private boolean noDisplay;
        private boolean noPrintHead;
        private boolean criticalTemperature;
        private boolean noPaper;
        private boolean shieldOpened;

        /**
         * A new result reads as success with no fault flags until getResponseFromBundle overwrites
         * every field.
         */
        public PrintResult() {
            this.lastError = LastError.OK;
            this.noDisplay = false;
            this.noPrintHead = false;
            this.criticalTemperature = false;
            this.noPaper = false;
            this.shieldOpened = false;
        }

        PrintResult setLastError(LastError lastError) {
            this.lastError = lastError;
            return this;
        }

        /**
         * Maps the device's numeric result to the enum; 0x06, 0x07 and anything else unlisted,
         * including the -1 used for a missing key, become UNKNOWN_ERROR.
         */
        PrintResult setLastError(int lastError) {
            switch (lastError) {
                case 0x00:
                    this.lastError = LastError.OK;
                    break;
                case 0x01:
                    this.lastError = LastError.CRC_ERROR;
                    break;
                case 0x02:
                    this.lastError = LastError.TIMEOUT_ERROR;
                    break;
                case 0x03:
                    this.lastError = LastError.INIT_BMP_ERROR;
                    break;
                case 0x04:
                    this.lastError = LastError.FULL_BUFFERS;
                    break;
                case 0x05:
                    this.lastError = LastError.PRINTING_ERROR;
                    break;
                case 0x08:
                    this.lastError = LastError.COMMAND_NOT_ALLOWED;
                    break;
                case 0x09:
                    this.lastError = LastError.INITIALIZATION_MISSING_ERROR;
                    break;
                default:
                    this.lastError = LastError.UNKNOWN_ERROR;
                    break;
            }
            return this;
        }

        PrintResult setNoDisplay(boolean noDisplay) {
            this.noDisplay = noDisplay;
            return this;
        }

        PrintResult setNoPrintHead(boolean noPrintHead) {
            this.noPrintHead = noPrintHead;
            return this;
        }

        PrintResult setCriticalTemperature(boolean criticalTemperature) {
            this.criticalTemperature = criticalTemperature;
            return this;
        }

        PrintResult setNoPaper(boolean noPaper) {
            this.noPaper = noPaper;
            return this;
        }

        PrintResult setShieldOpened(boolean shieldOpened) {
            this.shieldOpened = shieldOpened;
            return this;
        }

        public LastError getLastError() {
            return lastError;
        }

        public int getLastErrorValue() {
            return lastError.getValue();
        }

        public boolean getShieldOpened() {
            return shieldOpened;
        }

        public boolean getNoPaper() {
            return noPaper;
        }

        public boolean getCriticalTemperature() {
            return criticalTemperature;
        }

        public boolean getSgetNoPrintHead() {
            return noPrintHead;
        }

        public boolean getNoDisplay() {
            return noDisplay;
        }

        /**
         * Overwrites all six fields from the reply, so a result object reflects only the most
         * recent Bundle passed in.
         */
        void getResponseFromBundle (Bundle response) {
            // A reply without the result key reads as -1 and is recorded as UNKNOWN_ERROR, not OK.
            this.setLastError(response.getInt("bowa.cm.proto.gdi.print.result", -1));
            this.setShieldOpened(response.getBoolean("bowa.cm.proto.gdi.print.status.shield_opened", false));
            this.setNoPaper(response.getBoolean("bowa.cm.proto.gdi.print.status.no_paper", false));
            this.setCriticalTemperature(response.getBoolean("bowa.cm.proto.gdi.print.status.critical_temperature", false));
            this.setNoPrintHead(response.getBoolean("bowa.cm.proto.gdi.print.status.no_print_head", false));
            this.setNoDisplay(response.getBoolean("bowa.cm.proto.gdi.print.status.no_display", false));
        }

        @Override
        public String toString() {
            // The error is printed in hex from the enum value, so UNKNOWN_ERROR, whose value is
            // -1, shows as 0xffffffff.
            return "Last Error: 0x" + Integer.toHexString((this.lastError.getValue())) + System.lineSeparator() +
                    "Display state: " + (this.noDisplay ? "Missing" : "OK") + System.lineSeparator() +
                    "Print head state: " + (this.noPrintHead ? "Missing" : "OK") + System.lineSeparator() +
                    "Critical temperature: " + (this.criticalTemperature ? "YES" : "No") + System.lineSeparator() +
                    "Paper: " + (this.noPaper ? "No paper" : "OK") + System.lineSeparator() +
                    "Shield opened: " + (this.shieldOpened ? "Yes" : "No") + System.lineSeparator();
        }
    }

    /**
     * Numeric values match the cases in PrintResult.setLastError, so adding a constant here needs
     * a matching case there.
     */
    public enum LastError {
        OK(0x00),
        CRC_ERROR(0x01),
        TIMEOUT_ERROR(0x02),
        INIT_BMP_ERROR(0x03),
        FULL_BUFFERS(0x04),
        PRINTING_ERROR(0x05),
        COMMAND_NOT_ALLOWED(0x08),
        INITIALIZATION_MISSING_ERROR(0x09),
        /**
         * Set for any result number not listed above, including a missing result key.
         */
        UNKNOWN_ERROR(-1);

        private int id;

        LastError(int id) {
            this.id = id;
        }

        public int getValue() {
            return this.id;
        }
    }

    /**
     * Plain holder filled by getAutomaticSleepMode; setAutomaticSleepMode rejects negative times,
     * while zero is accepted.
     */
    public static class AutomaticSleepMode {
        public boolean enabled;
        public int displayBacklightOffTime;
        public int printerPowerOffTime;
    }

    /**
     * Filled from one accumulator reply; capacity and voltage are stored exactly as the device
     * sent them, without unit conversion.
     */
    public static class BatteryCapacity {
        public int accumulatorCapacity;
        public int accumulatorVoltage;
        public boolean adapterConnected;
    }

    /**
     * The mode values are instance fields, not static, so they can only be read through an object;
     * the public no-argument constructor leaves the state at 0.
     */
    public static class ChargingMode {
        public final int DISABLED = 0;
        public final int LOW_CURRENT_CHARGING = 1;
        public final int FULL_CHARGING = 2;

        public int state;

        public ChargingMode() { }

        ChargingMode(int state) {
            this.state = state;
        }
    }

    /**
     * Values sent by setEncryption must be one of the three constants, while getEncryption can
     * produce any number the device returns.
     */
    public static class WifiEncryption {
        public static final int NO_ENCRYPTION = 0;
        public static final int WEP = 1;
        public static final int WPA = 2;

        public int state;

        public WifiEncryption(int state) {
            this.state = state;
        }
    }
    /**
     * Built by callers through the public setters; the getters are package-private and read only
     * by the QR print and chain add code.
     */
    public static class QrCodeDescriptor {
        private String text;
        private int printWidth;
        private int qrHeight;

        String getText() {
            return this.text;
        }

        int getPrintWidth() {
            return this.printWidth;
        }

        int getQrHeight() {
            return this.qrHeight;
        }

        /**
         * Stores the text to encode; nothing here checks it, so a null text is put into the
         * message as null.
         */
        public void setString(String text) {
            this.text = text;
        }

        public void setPrintWidth(int width) {
            this.printWidth = width;
        }

        public void setQrHeight(int height) {
            this.qrHeight = height;
        }
    }

    /**
     * Ordinal order matches the device values 0, 1 and 2 used by the printing width operations.
     */
    public enum PrintingMode {
        DEFAULT,
        MODE_2_INCH,
        MODE_3_INCH
    }

    /**
     * Filled field by field from the init reply and read back when writing; printing mode is only
     * written, while head width and trimming are only read.
     */
    public static class InitConfig {
        int fwMaster;
        boolean m5vSource;
        boolean lowCurrentCharging;
        int printingContrast;
        int printingMode;
        int displayBacklightIntensity;
        boolean displayBacklightState;
        int displayContrast;
        int printerHeadWidth;
        boolean trimming;

        public int getFwMaster() {
            return fwMaster;
        }

        public void setFwMaster(int fwMaster) {
            this.fwMaster = fwMaster;
        }

        public boolean isM5vSource() {
            return m5vSource;
        }

        public void setM5vSource(boolean m5vSource) {
            this.m5vSource = m5vSource;
        }

        public boolean isLowCurrentCharging() {
            return lowCurrentCharging;
        }

        public void setLowCurrentCharging(boolean lowCurrentCharging) {
            this.lowCurrentCharging = lowCurrentCharging;
        }

        public int getPrintingContrast() {
            return printingContrast;
        }

        public void setPrintingContrast(int printingContrast) {
            this.printingContrast = printingContrast;
        }

        public int getPrintingMode() {
            return printingMode;
        }

        public void setPrintingMode(int printingMode) {
            this.printingMode = printingMode;
        }

        public int getDisplayBacklightIntensity() {
            return displayBacklightIntensity;
        }

        public void setDisplayBacklightIntensity(int displayBacklightIntensity) {
            this.displayBacklightIntensity = displayBacklightIntensity;
        }

        public boolean isDisplayBacklightState() {
            return displayBacklightState;
        }

        public void setDisplayBacklightState(boolean displayBacklightState) {
            this.displayBacklightState = displayBacklightState;
        }

        public int getDisplayContrast() {
            return displayContrast;
        }

        public void setDisplayContrast(int displayContrast) {
            this.displayContrast = displayContrast;
        }

        public void setPrinterHeadWidth(int printerHeadWidth) {
            this.printerHeadWidth = printerHeadWidth;
        }

        public void setTrimming(boolean trimming) {
            this.trimming = trimming;
        }

        public int getPrinterHeadWidth () {
            return this.printerHeadWidth;
        }

        public boolean getTrimming () {
            return this.trimming;
        }
    }

    /**
     * Holds the stored and computed firmware hashes as received; the setters are package-private,
     * so only the firmware query fills them.
     */
    public static class Sha {
        private String shaStored;
        private String shaComputed;

        public String getShaStored() {
            return shaStored;
        }

        void setShaStored(String shaStored) {
            this.shaStored = shaStored;
        }

        public String getShaComputed() {
            return shaComputed;
        }

        void setShaComputed(String shaComputed) {
            this.shaComputed = shaComputed;
        }
    }
}
