/*
 * Gives callers an object interface to the settings service: every method forwards to a static
 * LcsServiceSettingsCore helper, passing the messenger supplied at construction. Most per-device
 * properties are addressed by a command key plus a device id, and keys pair up by prefix, with
 * "get:" for reads, "set:" for writes and "remove:" for device removal, followed by the same
 * dotted property name. Typed helpers for string, int, boolean and int-list values decide how
 * values are sent and parsed, while DeviceSettings, device type and peripherals state go through
 * dedicated core methods. No method catches anything, so ApiException from the core call reaches
 * the caller.
 */
package sk.solnevik.communicationservice.api.lcsservice;

import java.util.ArrayList;
import java.util.Date;

import sk.solnevik.communicationservice.api.devices.DeviceSettings;
import sk.solnevik.communicationservice.api.exceptions.ApiException;
import sk.solnevik.communicationservice.api.exceptions.LcsServiceSettingsException;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

public class LcsServiceSettings {
    /**
     * Every request made by this instance goes through this one messenger, so all calls reach
     * whichever service it is connected to.
     */
    private BowaMessenger messenger;

    public LcsServiceSettings(BowaMessenger messenger)
    {
        this.messenger = messenger;
    }

    /**
     * Unlike exportServiceSettingsXml, this returns nothing to the caller; any result stays inside
     * the core call.
     */
    public void exportDeviceSettings() throws ApiException
    {
        LcsServiceSettingsCore.exportDeviceSettings(messenger);
    }

    public String getVersion() throws ApiException
    {
        return LcsServiceSettingsCore.getVersion(messenger);
    }

    public String exportServiceSettingsXml() throws ApiException
    {
        return LcsServiceSettingsCore.exportServiceSettingsXml(messenger);
    }

    /**
     * The XML string is passed through as given, with no parsing or checking at this level.
     */
    public void importServiceSettingsXml(String settingsXml) throws ApiException
    {
        LcsServiceSettingsCore.importServiceSettingsXml(settingsXml,messenger);
    }

    public String getLicenseUniqueValue() throws ApiException
    {
        return LcsServiceSettingsCore.getLicenseUniqueValue(messenger);
    }

    public void setLicenseKey(String licenseKey) throws ApiException
    {
        LcsServiceSettingsCore.setLicenseKey(licenseKey,messenger);
    }

    public String getLicenseKey() throws ApiException
    {
        return LcsServiceSettingsCore.getLicenseKey(messenger);
    }

    public Constants.LicenseStatus getLicenseStatus() throws ApiException
    {
        return LcsServiceSettingsCore.getLicenseStatus(messenger);
    }

    public Date getLicenseExpirationDate() throws ApiException
    {
        return LcsServiceSettingsCore.getLicenseExpirationDate(messenger);
    }

    public int createDevice(DeviceSettings deviceSettings) throws ApiException
    {
        return LcsServiceSettingsCore.createDevice(deviceSettings,messenger);
    }

    public void removeDevice(int deviceId) throws ApiException
    {
        // Removal reuses the boolean property writer with a "remove:" key and the fixed value
        // true, rather than a dedicated core method.
        LcsServiceSettingsCore.setBooleanSettingsProperty(deviceId,"remove:bowa.cm.settings.device",true,messenger);
    }

    public void setDeviceSettings(int deviceId,DeviceSettings deviceSettings) throws ApiException
    {
        // The deviceId argument overwrites any id already in the caller's DeviceSettings object,
        // and the object keeps that id after the call returns.
        deviceSettings.setDeviceID(deviceId);
        LcsServiceSettingsCore.setDeviceSettings(deviceSettings,messenger);
    }

    public ArrayList<DeviceSettings> getDevicesSettings() throws ApiException
    {
        return LcsServiceSettingsCore.getDevicesSettings(messenger);
    }

    public DeviceSettings getDeviceSettings(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getDeviceSettings(deviceId,messenger);
    }

    /**
     * The key carries no device id because it lists the ids of all devices at once.
     */
    public ArrayList<Integer> getDevicesIds() throws ApiException
    {
        ArrayList<Integer> ids = LcsServiceSettingsCore.getIntArrayListSettingsProperty("get:bowa.cm.settings.devices.id_arraylist",messenger);
        // A null list from the core helper is turned into an exception here; an empty list passes
        // through as a normal result.
        if(ids == null)
            throw new LcsServiceSettingsException("Error parsing response!");
        return ids;
    }

    /**
     * The get and set keys for one property differ only in prefix, so renaming a property means
     * changing both strings to keep the pair matching.
     */
    public void setDeviceName(int deviceId,String deviceName) throws ApiException
    {
        LcsServiceSettingsCore.setStringSettingsProperty(deviceId,"set:bowa.cm.settings.device.name",deviceName,messenger);
    }

    public String getDeviceName(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getStringSettingsProperty(deviceId,"get:bowa.cm.settings.device.name",messenger);
    }

    /**
     * The type goes through a dedicated core method instead of a key string, which takes the
     * messenger before the type value.
     */
    public void setDeviceType(int deviceId,Constants.MessageConstants.DeviceType deviceType) throws ApiException
    {
        LcsServiceSettingsCore.setDeviceType(deviceId,messenger,deviceType);
    }

    public Constants.MessageConstants.DeviceType getDeviceType(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getDeviceType(deviceId,messenger);
    }

    public void setDeviceNetworkIp(int deviceId,String ip) throws ApiException
    {
        LcsServiceSettingsCore.setStringSettingsProperty(deviceId,"set:bowa.cm.settings.device.network.ip",ip,messenger);
    }

    public String getDeviceNetworkIp(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getStringSettingsProperty(deviceId,"get:bowa.cm.settings.device.network.ip",messenger);
    }

    /**
     * The port is sent as a plain int with no range check here, so values outside 0 to 65535 reach
     * the service unchanged.
     */
    public void setDeviceNetworkPort(int deviceId,int port) throws ApiException
    {
        LcsServiceSettingsCore.setIntSettingsProperty(deviceId,"set:bowa.cm.settings.device.network.port",port,messenger);
    }

    public int getDeviceNetworkPort(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getIntSettingsProperty(deviceId,"get:bowa.cm.settings.device.network.port",messenger);
    }

    public void setDeviceBluetoothMac(int deviceId,String mac) throws ApiException
    {
        LcsServiceSettingsCore.setStringSettingsProperty(deviceId,"set:bowa.cm.settings.device.bluetooth.mac",mac,messenger);
    }

    public String getDeviceBluetoothMac(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getStringSettingsProperty(deviceId,"get:bowa.cm.settings.device.bluetooth.mac",messenger);
    }


    /**
     * Vendor and product ids are sent as plain ints; nothing here limits them to 16 bits.
     */
    public void setDeviceUsbVid(int deviceId,int usbVid) throws ApiException
    {
        LcsServiceSettingsCore.setIntSettingsProperty(deviceId,"set:bowa.cm.settings.device.usb.vid",usbVid,messenger);
    }

    public int getDeviceUsbVid(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getIntSettingsProperty(deviceId,"get:bowa.cm.settings.device.usb.vid",messenger);
    }

    public void setDeviceUsbPid(int deviceId,int usbPid) throws ApiException
    {
        LcsServiceSettingsCore.setIntSettingsProperty(deviceId,"set:bowa.cm.settings.device.usb.pid",usbPid,messenger);
    }

    public int getDeviceUsbPid(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getIntSettingsProperty(deviceId,"get:bowa.cm.settings.device.usb.pid",messenger);
    }

    /**
     * Read-only, with no matching setter in this class; the state object comes from a dedicated
     * core method.
     */
    public DeviceSettings.PeripheralsState getDevicePeripheralsState(int deviceId)throws ApiException
    {
        return LcsServiceSettingsCore.getDevicePeripheralsState(deviceId,messenger);
    }

    /**
     * Each connection type (USB HID, USB serial, network, Bluetooth, I2C) has its own enabled flag
     * under ".connection.enabled", set and read separately.
     */
    public void setDeviceUsbHidConnectionEnabled(int deviceId,boolean enabled) throws ApiException
    {
       LcsServiceSettingsCore.setBooleanSettingsProperty(deviceId,"set:bowa.cm.settings.device.usb_hid.connection.enabled",enabled,messenger);
    }

    public boolean getDeviceUsbHidConnectionEnabled(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getBooleanSettingsProperty(deviceId,"get:bowa.cm.settings.device.usb_hid.connection.enabled",messenger);
    }

    public void setDeviceUsbSerialConnectionEnabled(int deviceId,boolean enabled) throws ApiException
    {
        LcsServiceSettingsCore.setBooleanSettingsProperty(deviceId,"set:bowa.cm.settings.device.usb_serial.connection.enabled",enabled,messenger);
    }

    public boolean getDeviceUsbSerialConnectionEnabled(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getBooleanSettingsProperty(deviceId,"get:bowa.cm.settings.device.usb_serial.connection.enabled",messenger);

    }

    public void setDeviceNetworkConnectionEnabled(int deviceId,boolean enabled) throws ApiException
    {
        LcsServiceSettingsCore.setBooleanSettingsProperty(deviceId,"set:bowa.cm.settings.device.network.connection.enabled",enabled,messenger);
    }

    public boolean getDeviceNetworkConnectionEnabled(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getBooleanSettingsProperty(deviceId,"get:bowa.cm.settings.device.network.connection.enabled",messenger);
    }

    public void setDeviceBluetoothConnectionEnabled(int deviceId,boolean enabled) throws ApiException
    {
        LcsServiceSettingsCore.setBooleanSettingsProperty(deviceId,"set:bowa.cm.settings.device.bluetooth.connection.enabled",enabled,messenger);
    }

    public void setDeviceI2CConnectionEnabled(int deviceId,boolean enabled) throws ApiException
    {
        LcsServiceSettingsCore.setBooleanSettingsProperty(deviceId,"set:bowa.cm.settings.device.i2c.connection.enabled",enabled,messenger);
    }

    public boolean getDeviceBluetoothConnectionEnabled(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getBooleanSettingsProperty(deviceId,"get:bowa.cm.settings.device.bluetooth.connection.enabled",messenger);
    }

    public boolean getDeviceI2CConnectionEnabled(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getBooleanSettingsProperty(deviceId,"get:bowa.cm.settings.device.i2c.connection.enabled",messenger);
    }

    /**
     * The baud rate sits under the USB serial connection key and is passed without validation, so
     * an unsupported rate is left to the service to reject.
     */
    public void setUsbSerialBaudRate(int deviceId, int baudRate) throws ApiException
    {
        LcsServiceSettingsCore.setIntSettingsProperty(deviceId,"set:bowa.cm.settings.device.usb_serial.connection.baud_rate",baudRate,messenger);
    }

    public int getUsbSerialBaudRate(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getIntSettingsProperty(deviceId,"get:bowa.cm.settings.device.usb_serial.connection.baud_rate",messenger);
    }

    /**
     * Unlike the connection flags, this key ends in ".logging" with no ".enabled" suffix.
     */
    public void setDeviceLoggingEnabled(int deviceId,boolean enabled) throws ApiException
    {
        LcsServiceSettingsCore.setBooleanSettingsProperty(deviceId,"set:bowa.cm.settings.device.logging",enabled,messenger);
    }

    public boolean getDeviceLoggingEnabled(int deviceId) throws ApiException
    {
        return LcsServiceSettingsCore.getBooleanSettingsProperty(deviceId,"get:bowa.cm.settings.device.logging",messenger);
    }
}
