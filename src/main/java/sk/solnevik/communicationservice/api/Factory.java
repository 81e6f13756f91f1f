/*
 * Builds device objects for a port and a device type, and every device shares the one messenger
 * passed to init. A single eager instance is kept in ourInstance. init must run first, because
 * while no messenger is set createDeviceInstance always throws.
 */
package sk.solnevik.communicationservice.api;

import sk.solnevik.communicationservice.api.devices.BowaEKasaPegasFM;
import sk.solnevik.communicationservice.api.devices.BowaFM;
import sk.solnevik.communicationservice.api.devices.Device;
import sk.solnevik.communicationservice.api.devices.ModulinoGdi;
import sk.solnevik.communicationservice.api.exported.Constants;
import sk.solnevik.communicationservice.api.messenger.BowaMessenger;

public class Factory {
    private static final Factory ourInstance = new Factory();

    public static Factory getInstance() {
        return ourInstance;
    }

    private BowaMessenger bowaMessenger;

    private Factory() {
    }

    /**
     * Package-private, so only code in this package, such as LcsServiceApi, can supply the
     * messenger, and it writes the field of the singleton.
     */
    void init(BowaMessenger bowaMessenger) {
        Factory.ourInstance.bowaMessenger = bowaMessenger;
    }

    public Device createDeviceInstance(int port, Constants.MessageConstants.DeviceType deviceType) {
        if (bowaMessenger != null) {
            // Some types share a class: Smartprinter on port 2 yields a BowaFM just as
            // ModulinoFmPL does, and BowaEKasaPegasFM_PT yields a BowaEKasaPegasFM.
            switch (deviceType) {
                case ModulinoFmPL:
                    return new BowaFM(port, bowaMessenger);
                case ModulinoGdi:
                    return new ModulinoGdi(port, bowaMessenger);
                case Smartprinter:
                    return new BowaFM(port, bowaMessenger);
                case BowaEKasaPegasFM:
                    return new BowaEKasaPegasFM(port, bowaMessenger);
                case BowaEKasaPegasFM_PT:
                    return new BowaEKasaPegasFM(port, bowaMessenger);
            }

        }
        // Reached both when no messenger was set and when the type matches none of the cases
        // above.
        throw new RuntimeException("Unsupported device!!!");
    }
}
