package sk.solnevik.communicationservice.api.lcsservice;

import android.os.Bundle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import sk.solnevik.communicationservice.api.LcsServiceApi;
import sk.solnevik.communicationservice.api.devices.DeviceSettings;
import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.ExecutionException;
import sk.solnevik.communicationservice.api.exceptions.InternalException;
import sk.solnevik.communicationservice.api.exceptions.LcsServiceSettingsException;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;
import sk.solnevik.communicationservice.api.messenger.Core;

/**
 * A class which implements communication with service component
 * which methods are specified in {@link LcsServiceSettingsApi} interface.
 * Only methods which calls recurrent code are implemented here. {@link LcsServiceSettingsApi} decides which methods should be used.
 */
class LcsServiceSettingsCore {

    /**
     * Implements a recurrent code for methods of {@link LcsServiceSettingsApi} to take String property of service.
     *
     * @param deviceId identification number of specified device
     * @param propertyName key of the requested property
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @return {@link String}
     * @throws ApiException {@link ApiException}
     */
    static String getStringSettingsProperty(int deviceId, String propertyName, BowaMessenger clientMsgr) throws ApiException{
        Bundle rqBundle = new Bundle();
        rqBundle.putInt("bowa.cm.device_id", deviceId);
        // A getter asks for a property by putting its key with the value true. The reply is
        // expected to hold the value under that same key, and controlResponse checks for it.
        rqBundle.putBoolean(propertyName, true);

        Bundle response = sendServiceSettingsMessage(rqBundle, clientMsgr);
        // Only the presence of the key is checked, not the result code. A reply that holds the key
        // is accepted whatever result it carries.
        controlResponse(response, propertyName);
        // Bundle.getString returns null if the key holds a value that is not a String.
        return response.getString(propertyName);
    }

    /**
     * Implements a recurrent code for methods of {@link LcsServiceSettingsApi} to set String property of service.
     *
     * @param deviceId identification number of specified device
     * @param propertyName key of the property
     * @param newValue property for be set
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @throws ApiException {@link ApiException}
     */
    static void setStringSettingsProperty(int deviceId, String propertyName, String newValue, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();
        rqBundle.putInt("bowa.cm.device_id", deviceId);
        // The key carries the new value itself. The reply must echo the key, or controlResponse
        // throws.
        rqBundle.putString(propertyName, newValue);

        Bundle response = sendServiceSettingsMessage(rqBundle, clientMsgr);
        controlResponse(response, propertyName);
    }

    /**
     * Implements a recurrent code for methods of {@link LcsServiceSettingsApi} to set Int property of service.
     *
     * @param deviceId identification number of specified device
     * @param propertyName key of the property
     * @param newValue property for be set
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @throws ApiException {@link ApiException}
     */
    static void setIntSettingsProperty(int deviceId, String propertyName, int newValue, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();
        rqBundle.putInt("bowa.cm.device_id", deviceId);
        rqBundle.putInt(propertyName, newValue);

        Bundle response = sendServiceSettingsMessage(rqBundle, clientMsgr);
        controlResponse(response, propertyName);
    }

    /**
     * Implements a recurrent code for methods of {@link LcsServiceSettingsApi} to set boolean property of service.
     *
     * @param deviceId identification number of specified device
     * @param propertyName key of the property
     * @param newValue property for be set
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @throws ApiException {@link ApiException}
     */
    static void setBooleanSettingsProperty(int deviceId, String propertyName, boolean newValue, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();
        rqBundle.putInt("bowa.cm.device_id", deviceId);
        rqBundle.putBoolean(propertyName, newValue);

        Bundle response = sendServiceSettingsMessage(rqBundle, clientMsgr);
        controlResponse(response, propertyName);
    }

    /**
     * Implements a recurrent code for methods of {@link LcsServiceSettingsApi} to take boolean property of service.
     *
     * @param deviceId identification number of specified device
     * @param propertyName key of the requested property
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @return boolean value of the property
     * @throws ApiException {@link ApiException}
     */
    static boolean getBooleanSettingsProperty(int deviceId, String propertyName, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();
        rqBundle.putInt("bowa.cm.device_id", deviceId);
        rqBundle.putBoolean(propertyName, true);

        Bundle response = sendServiceSettingsMessage(rqBundle, clientMsgr);
        controlResponse(response, propertyName);
        // The key is known to be present, so the false default only applies when the stored value
        // is not a boolean.
        return response.getBoolean(propertyName, false);
    }

    /**
     * Implements a recurrent code for methods of {@link LcsServiceSettingsApi} to take Int property of service.
     *
     * @param deviceId identification number of specified device
     * @param propertyName key of the requested property
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @return int value of the property
     * @throws ApiException {@link ApiException}
     */
    static int getIntSettingsProperty(int deviceId, String propertyName, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();
        rqBundle.putInt("bowa.cm.device_id", deviceId);
        rqBundle.putBoolean(propertyName, true);

        Bundle response = sendServiceSettingsMessage(rqBundle, clientMsgr);
        controlResponse(response, propertyName);
        // Bundle.getInt returns 0 when the stored value is not an int. That 0 cannot be told apart
        // from a real 0.
        return response.getInt(propertyName);
    }

    /**
     * Implements a recurrent code for methods of {@link LcsServiceSettingsApi} to take a list of integers from service.
     *
     * @param propertyName key of the requested property
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @throws ApiException {@link ApiException}
     */
    static ArrayList<Integer> getIntArrayListSettingsProperty(String propertyName, BowaMessenger clientMsgr) throws ApiException {
        // No device id is sent, so this asks for a service-wide list rather than a per-device
        // property.
        Bundle rqBundle = new Bundle();
        rqBundle.putBoolean(propertyName, true);

        Bundle response = sendServiceSettingsMessage(rqBundle, clientMsgr);
        controlResponse(response, propertyName);
        // This may be null if the stored value is not an integer list. getDevicesSettings relies
        // on that null check.
        return response.getIntegerArrayList(propertyName);
    }

    /**
     * Implements a recurrent code for {@link LcsServiceSettingsApi#createDevice(DeviceSettings)} method to create new device in service.
     *
     * @param devSettings {@link DeviceSettings}
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @return identification number of created device
     * @throws ApiException
     */
    static int createDevice(DeviceSettings devSettings, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();
        // getDeviceType() must not be null here, or the call throws NullPointerException before
        // anything is sent.
        String deviceType = devSettings.getDeviceType().getBundleName();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_SETTINGS.getValue());

        // message params
        rqBundle.putBoolean("create:bowa.cm.settings.device", true);
        // Unlike setDeviceSettings, the type and name are sent even when null. The IP and MAC
        // below are sent only when non-null.
        rqBundle.putString("set:bowa.cm.settings.device.type", deviceType);
        rqBundle.putString("set:bowa.cm.settings.device.name", devSettings.getName());

        String devIp = devSettings.getIp();
        if (devIp != null) { rqBundle.putString("set:bowa.cm.settings.device.network.ip", devIp); }

        // The port, PID and VID are always sent, whatever value the settings object holds.
        rqBundle.putInt("set:bowa.cm.settings.device.network.port", devSettings.getPort());

        String devMac = devSettings.getMac();
        if (devMac != null) { rqBundle.putString("set:bowa.cm.settings.device.bluetooth.mac", devMac); }

        rqBundle.putInt("set:bowa.cm.settings.device.usb.pid", devSettings.getPID());
        rqBundle.putInt("set:bowa.cm.settings.device.usb.vid", devSettings.getVID());
        rqBundle.putBoolean("set:bowa.cm.settings.device.usb_hid.connection.enabled", devSettings.isUsbHidEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.usb_serial.connection.enabled", devSettings.isUsbSerialEnabled());
        // The baud rate is not part of the create request. Only setDeviceSettings sends it.
        rqBundle.putBoolean("set:bowa.cm.settings.device.network.connection.enabled", devSettings.isNetworkEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.bluetooth.connection.enabled", devSettings.isBluetoothEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.i2c.connection.enabled", devSettings.isI2CEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.logging", devSettings.isLogging());

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        // A missing result key is passed on as -1. Any code other than OK, including whatever -1
        // maps to, throws.
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if (rCode != Constants.ReturnCodes.OK) {
            throw new ExecutionException(rCode);
        }

        // The new id comes back under the same "create:" key that flagged the request. If it is
        // absent after an OK result, -1 is returned.
        return response.getInt("create:bowa.cm.settings.device", -1);
    }

    /**
     * Implements a recurrent code for {@link LcsServiceSettingsApi#setDeviceSettings(DeviceSettings)} method to set device settings in service.
     *
     * @param devSettings {@link DeviceSettings}
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @throws ApiException
     */
    static void setDeviceSettings(DeviceSettings devSettings, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();
        // As in createDevice, getDeviceType() itself must be non-null. The null check below only
        // covers getBundleName() returning null.
        String deviceType = devSettings.getDeviceType().getBundleName();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_SETTINGS.getValue());
        // The device id tells the service which existing device these settings replace.
        rqBundle.putInt("bowa.cm.device_id", devSettings.getId());

        // message params
        if (deviceType != null) { rqBundle.putString("set:bowa.cm.settings.device.type", deviceType); }
        if (devSettings.getName() != null) { rqBundle.putString("set:bowa.cm.settings.device.name", devSettings.getName()); }

        String devIp = devSettings.getIp();
        if (devIp != null) { rqBundle.putString("set:bowa.cm.settings.device.network.ip", devIp); }

        // Numeric and boolean fields have no null state, so they are always sent. A caller cannot
        // leave them unchanged by omission.
        rqBundle.putInt("set:bowa.cm.settings.device.network.port", devSettings.getPort());

        String devMac = devSettings.getMac();
        if (devMac != null) { rqBundle.putString("set:bowa.cm.settings.device.bluetooth.mac", devMac); }

        rqBundle.putInt("set:bowa.cm.settings.device.usb.pid", devSettings.getPID());
        rqBundle.putInt("set:bowa.cm.settings.device.usb.vid", devSettings.getVID());
        rqBundle.putBoolean("set:bowa.cm.settings.device.usb_hid.connection.enabled", devSettings.isUsbHidEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.usb_serial.connection.enabled", devSettings.isUsbSerialEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.network.connection.enabled", devSettings.isNetworkEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.bluetooth.connection.enabled", devSettings.isBluetoothEnabled());
        rqBundle.putBoolean("set:bowa.cm.settings.device.i2c.connection.enabled", devSettings.isI2CEnabled());
        rqBundle.putInt("set:bowa.cm.settings.device.usb_serial.connection.baud_rate", devSettings.getUsbSerialBaudRate());
        rqBundle.putBoolean("set:bowa.cm.settings.device.logging", devSettings.isLogging());

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if (rCode != Constants.ReturnCodes.OK) {
            throw new ExecutionException(rCode);
        }
    }

    /**
     * Implements a recurrent code for {@link LcsServiceSettingsApi#getDeviceSettings(int)} method to take device settings from service.
     *
     * @param deviceId identification number of specified device
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @throws ApiException
     */
    static DeviceSettings getDeviceSettings(int deviceId, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_SETTINGS.getValue());
        // The reply echoes the device id under this key. The builder below reads it back, falling
        // back to the requested id.
        rqBundle.putInt("bowa.cm.device_id", deviceId);

        // message params
        rqBundle.putBoolean("get:bowa.cm.settings.device.type", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.name", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.network.ip", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.network.port", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.bluetooth.mac", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.usb.pid", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.usb.vid", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.usb_hid.connection.enabled", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.usb_serial.connection.enabled", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.network.connection.enabled", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.bluetooth.connection.enabled", true);
        rqBundle.putBoolean("get:bowa.cm.settings.device.i2c.connection.enabled", true);
        rqBundle.putInt("get:bowa.cm.settings.device.usb_serial.connection.baud_rate", 0);
        rqBundle.putBoolean("get:bowa.cm.settings.device.logging", true);

        // A single request fetches every field. The result code is checked once for all of them.
        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if (rCode != Constants.ReturnCodes.OK) {
            throw new ExecutionException(rCode);
        }

        // parse response
        Constants.MessageConstants.DeviceType devType = DeviceSettings.stringToDeviceType(response.getString("get:bowa.cm.settings.device.type", ""));
        // Missing fields fall back as follows: text fields to "", the port, PID and VID to -1,
        // connection and logging flags to false, and the baud rate to 0.
        return new DeviceSettings.DeviceSettingsBuilder(devType)
                .setName(response.getString("get:bowa.cm.settings.device.name", ""))
                .setIp(response.getString("get:bowa.cm.settings.device.network.ip", ""))
                .setPort(response.getInt("get:bowa.cm.settings.device.network.port", -1))
                .setMac(response.getString("get:bowa.cm.settings.device.bluetooth.mac", ""))
                .setId(response.getInt("bowa.cm.device_id", deviceId))
                .setPID(response.getInt("get:bowa.cm.settings.device.usb.pid", -1))
                .setVID(response.getInt("get:bowa.cm.settings.device.usb.vid", -1))
                .setUsbHidEnabled(response.getBoolean("get:bowa.cm.settings.device.usb_hid.connection.enabled", false))
                .setUsbSerialEnabled(response.getBoolean("get:bowa.cm.settings.device.usb_serial.connection.enabled", false))
                .setBluetoothEnabled(response.getBoolean("get:bowa.cm.settings.device.bluetooth.connection.enabled", false))
                .setNetworkEnabled(response.getBoolean("get:bowa.cm.settings.device.network.connection.enabled", false))
                .setUsbSerialBaudRate(response.getInt("get:bowa.cm.settings.device.usb_serial.connection.baud_rate", 0))
                .setI2CEnabled(response.getBoolean("get:bowa.cm.settings.device.i2c.connection.enabled", false))
                .setLogging(response.getBoolean("get:bowa.cm.settings.device.logging", false))
                .build();
    }

    /**
     * The method which implements recurrent code for getting service settings {@link Bundle} via {@link Core#sendMessage(Bundle, BowaMessenger)}
     * @param rqBundle {@link Bundle} which must be send to the service client messenger
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @return {@link Bundle} which returns service's client messenger
     * @throws ApiException {@link ApiException} if an error happened when trying to send message
     */
    private static Bundle sendServiceSettingsMessage(Bundle rqBundle, BowaMessenger clientMsgr) throws ApiException{
        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_SETTINGS.getValue());

        // The caller's bundle is changed in place, and any command group already in it is
        // overwritten with SERVICE_SETTINGS. This is why the per-property helpers never set a
        // group themselves.
        return doSendMessage(rqBundle, clientMsgr);
    }

    /**
     * Method implements recurrent sending message code via {@link Core#sendMessage(Bundle, BowaMessenger)}
     *
     * @param rqBundle {@link Bundle} from {@link LcsServiceSettingsApi} implementor method containing data to be sent
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @return {@link Bundle}
     * @throws InternalException {@link InternalException}
     */
    private static Bundle doSendMessage(Bundle rqBundle, BowaMessenger clientMsgr) throws InternalException {
        // All traffic goes through the Core singleton. A send failure surfaces as
        // InternalException, and service-side errors arrive only inside the returned bundle.
        return Core.getInstance().sendMessage(rqBundle, clientMsgr);
    }

    /**
     * The method which controls the correct response from service {@link BowaMessenger} replied {@link Bundle}.
     * If replied {@link Bundle} does not contain the property under key <code>propertyName</code> a {@link LcsServiceSettingsException} is thrown
     * containing the return code sent by the service.
     *
     * @param receivedAnswer {@link Bundle} received from service
     * @param propertyName {@link String} key of the property
     * @throws LcsServiceSettingsException {@link LcsServiceSettingsException}
     */
    private static void controlResponse(Bundle receivedAnswer, String propertyName) throws LcsServiceSettingsException {
        // A missing property key is the only failure signal here. The result code is read only to
        // build the exception, with -1 used when it is absent.
        if(!receivedAnswer.containsKey(propertyName)){
            int res = receivedAnswer.getInt("bowa.cm.result", -1);
            Constants.ReturnCodes retEnum = Constants.ReturnCodes.getReturnCodeByInt(res);
            throw new LcsServiceSettingsException(retEnum);
        }
    }

    //------------------------------------------------------------------------------------------------------------------
    // LICENSE/VERSION/SETTINGS EXPORTS/IMPORTS
    //------------------------------------------------------------------------------------------------------------------
    static String getLicenseUniqueValue(BowaMessenger clientMsgr) throws ApiException{
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_LICENSE.getValue());

        // message params
        rqBundle.putBoolean("get:bowa.cm.license.unique_value", true);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }

        // An OK result without the key yields "" rather than null.
        return response.getString("get:bowa.cm.license.unique_value", "");
    }

    static void setLicenseKey(String key, BowaMessenger clientMsgr) throws ApiException{
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_LICENSE.getValue());

        // message params
        rqBundle.putString("set:bowa.cm.license.value", key);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }
    }

    static String getLicenseKey(BowaMessenger clientMsgr) throws ApiException{
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_LICENSE.getValue());

        // message params
        rqBundle.putBoolean("get:bowa.cm.license.value", true);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }

        return response.getString("get:bowa.cm.license.value", "");
    }

    static Constants.LicenseStatus getLicenseStatus(BowaMessenger clientMsgr) throws ApiException{
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_LICENSE.getValue());

        // message params
        rqBundle.putBoolean("get:bowa.cm.license.status", true);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }

        // When the status key is absent, -1 is passed to getById.
        return Constants.LicenseStatus.getById(response.getInt("get:bowa.cm.license.status", -1));
    }

    static Date getLicenseExpirationDate(BowaMessenger clientMsgr) throws ApiException{
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_LICENSE.getValue());

        // message params
        rqBundle.putBoolean("get:bowa.cm.license.expiration_date", true);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }
        String strDate = response.getString("get:bowa.cm.license.expiration_date", "");
        // The text must look like year/month/day with slashes, for example four, two and two
        // digits. It is parsed in the default time zone, so the result is local midnight of that
        // day. SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
        // into the next month or year instead of failing.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        try{
            // An empty string, which is what a missing key yields, fails to parse and takes the
            // catch branch.
            return dateFormat.parse(strDate);
        }
        catch (Exception ex){
            // Any parse failure gives the current moment instead of an exception, so the caller
            // cannot tell it apart from a real date.
            return new Date();
        }
    }

    static String getVersion(BowaMessenger clientMsgr) throws ApiException{
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_MAINTENANCE.getValue());

        // message params
        rqBundle.putBoolean("get:bowa.cm.version", true);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }

        return response.getString("get:bowa.cm.version", "");
    }

    static String exportServiceSettingsXml(BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_MAINTENANCE.getValue());

        // message params
        rqBundle.putBoolean("get:bowa.cm.settings.xml", true);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }

        // The whole settings document comes back as one string in the reply bundle.
        return response.getString("get:bowa.cm.settings.xml", "");
    }

    static void importServiceSettingsXml(String path, BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_MAINTENANCE.getValue());

        // message params
        rqBundle.putString("set:bowa.cm.settings.xml", path);

        Bundle response = doSendMessage(rqBundle, clientMsgr);
        Constants.ReturnCodes rCode = Constants.ReturnCodes.getReturnCodeByInt(response.getInt("bowa.cm.result", -1));
        if(rCode != Constants.ReturnCodes.OK){
            throw new ExecutionException(rCode);
        }
    }

    static void exportDeviceSettings(BowaMessenger clientMsgr) throws ApiException {
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.SERVICE_MAINTENANCE.getValue());

        // message params
        rqBundle.putBoolean("export:bowa.cm.settings.devices", true);

        // The reply is not read, so only a send failure from Core can make this throw.
        doSendMessage(rqBundle, clientMsgr);
    }

    //------------------------------------------------------------------------------------------------------------------

    /**
     * Method which returns all devices settings. Firstly it takes all device ids and then their settings.
     *
     * @param clientMsgr {@link BowaMessenger} client messenger
     * @return list of {@link DeviceSettings}
     * @throws ApiException {@link ApiException}
     */
    static ArrayList<DeviceSettings> getDevicesSettings(BowaMessenger clientMsgr) throws ApiException {
        ArrayList<DeviceSettings> devSettingsList = new ArrayList<DeviceSettings>();
        // The id list is asked for as a service-wide property, with no device id in the request.
        ArrayList<Integer> devIds = getIntArrayListSettingsProperty("get:bowa.cm.settings.devices.id_arraylist", clientMsgr);
        // A null list yields an empty result rather than an exception.
        if(devIds == null) return devSettingsList;
        // The ids are sorted ascending in place, so the returned settings are ordered by id, not
        // by the order the service sent.
        Collections.sort(devIds);

        for (int id : devIds) {
            // Each id costs one more request through the LcsServiceApi singleton, not through
            // clientMsgr. If any one of them throws, the settings already collected are discarded.
            DeviceSettings dev = LcsServiceApi.getInstance().getLcsServiceSettingsApi().getDeviceSettings(id);
            devSettingsList.add(dev);
        }

        return devSettingsList;
    }

    static DeviceSettings.PeripheralsState getDevicePeripheralsState(int deviceId, BowaMessenger clientMsgr) throws ApiException {
        // Fields not set below keep whatever defaults PeripheralsState is constructed with.
        DeviceSettings.PeripheralsState state = new DeviceSettings.PeripheralsState();
        Bundle rqBundle = new Bundle();

        // message group
        rqBundle.putInt("bowa.cm.device_id", deviceId);
        // This uses the DRIVERS_STATUS group. The reply's result code is never checked, so any
        // absent status reads as false and a missing SSID reads as "".
        rqBundle.putInt("bowa.cm.command_group", Constants.MessageConstants.CommandGroup.DRIVERS_STATUS.getValue());

        Bundle response = doSendMessage(rqBundle, clientMsgr);

        state.isUsbHidConnected = response.getBoolean("bowa.cm.device.drivers.usb_hid.status", false);
        state.isUsbSerialConnected = response.getBoolean("bowa.cm.device.drivers.usb_serial.status", false);
        state.isBluetoothConnected = response.getBoolean("bowa.cm.device.drivers.bluetooth.status", false);
        state.isNetworkConnected = response.getBoolean("bowa.cm.device.drivers.network.status", false);
        state.isWifiEnabled = response.getBoolean("android.wifi.enabled", false);
        state.wifiSsid = response.getString("android.wifi.ssid", "");
        state.isBluetoothEnabled = response.getBoolean("android.bluetooth.enabled", false);

        return state;
    }

    // DEVICE
    static Constants.MessageConstants.DeviceType getDeviceType(int deviceId, BowaMessenger clientMsgr) throws ApiException {
        String devType = getStringSettingsProperty(deviceId, "get:bowa.cm.settings.device.type", clientMsgr);
        // The service's type name is matched against the DeviceType bundle names.
        Constants.MessageConstants.DeviceType retType = Constants.MessageConstants.DeviceType.getByBundleName(devType);
        // A null or unrecognised name maps to Uninitialized, so this never returns null.
        if (retType == null) { retType = Constants.MessageConstants.DeviceType.Uninitialized; }

        return retType;
    }

    static void setDeviceType(int deviceId, BowaMessenger clientMsgr, Constants.MessageConstants.DeviceType newType) throws ApiException {
        // newType must not be null, because its bundle name is read before sending.
        setStringSettingsProperty(deviceId, "set:bowa.cm.settings.device.type", newType.getBundleName(), clientMsgr);
    }
}
