/*
 * Holds one shared entry point that ties a messenger to the device factory and the settings
 * object. initComponents must run before createDeviceInstance or getLcsServiceSettingsApi, because
 * the factory and the settings stay null until then.
 */
package sk.solnevik.communicationservice.api;

import sk.solnevik.communicationservice.api.devices.Device;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.lcsservice.LcsServiceSettings;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

public class LcsServiceApi {
    static private LcsServiceApi instance;

    private Factory factory;
    private BowaMessenger messenger;
    private LcsServiceSettings lcsServiceSettings;

    static {
        instance = new LcsServiceApi();
    }

    public static LcsServiceApi getInstance() {
        return instance;
    }

    /**
     * Writes to the static instance rather than this, so it always configures the shared object.
     * Calling it again replaces the messenger and the settings and points the factory at the new
     * messenger.
     */
    public void initComponents(BowaMessenger messenger) {
        instance.setMessenger(messenger);
        instance.factory = Factory.getInstance();
        instance.factory.init(messenger);
        instance.lcsServiceSettings = new LcsServiceSettings(messenger);
    }

    private void setMessenger(BowaMessenger messenger) {
        this.messenger = messenger;
    }

    public BowaMessenger getMessenger() {
        return messenger;
    }

    public Device createDeviceInstance(int port, Constants.MessageConstants.DeviceType deviceType) {
        return factory.createDeviceInstance(port, deviceType);
    }

    public LcsServiceSettings getLcsServiceSettingsApi(){
        return lcsServiceSettings;
    }

    /**
     * True once initComponents has stored a non-null messenger.
     */
    public boolean hasMessenger(){
        return messenger != null;
    }
}
