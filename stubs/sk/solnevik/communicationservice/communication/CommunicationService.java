// Stand-in for the fiscal-device communication service, which runs in another app and drives
// fiscal modules and printers. It drives no device: it answers the client's Bundles over a
// Messenger as the client's parsers expect, keeps what it is told (devices, their settings, GDI
// configuration, chains, the settings XML) so that a later read returns it, and makes its reports,
// ESC/POS replies and signatures from what it is sent. As a licence server it always refuses.
package sk.solnevik.communicationservice.communication;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.io.ByteArrayOutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import sk.solnevik.communicationservice.api.exported.Constants.MessageConstants.CommandGroup;

public class CommunicationService extends Service {
    private static final String RESULT = "bowa.cm.result";
    private static final String DEVICE_ID = "bowa.cm.device_id";
    // The numbers that replies carry: results, a driver error, sign card errors, a licence status.
    private static final int OK = 0, DRIVER_EXCEPTION = 1, INVALID_DEVICE = 2, INVALID_PARAMETER = 3, INVALID_LICENSE = 4;
    private static final int DRIVER_INVALID_SCRIPT = 3;
    private static final int CARD_OK = 0, CARD_INVALID_HASH = 3, CARD_UNKNOWN_ERROR = 99;
    private static final int LICENSE_NOT_ACTIVATED = 3;

    /** Values of each GDI_CONFIG "send:get:" reply after its status, as a device starts. */
    private static final Map<String, String[]> GDI_DEFAULTS = new HashMap<>();
    /** Where init.settings' setter parameters stand in its getter's reply (-1: not in it). */
    private static final int[] INIT_SETTINGS_ORDER = {0, 3, 4, 5, -1, 6, 7, 8};

    static {
        String[][] defaults = {
                {"bluetooth.state", "1"}, {"bluetooth.name", "Modulino"}, {"bluetooth.mac", "00:00:00:00:00:00"},
                {"wifi.state", "0"}, {"wifi.ssid", ""}, {"wifi.ip", "0.0.0.0"}, {"wifi.port", "0"}, {"wifi.encryption", "0"},
                {"display.state", "1"}, {"display.backlight_intensity", "100"}, {"display.backlight_contrast", "50"},
                {"printing.contrast", "50"}, {"printing.width", "0"},
                {"pwm.accumulator_capacity", "100", "4200", "1"}, {"pwm.5v_source", "0"}, {"pwm.low_current_charging", "0"},
                {"pwm.charging_mode", "2"}, {"pwm.keyboard_backlight", "1"}, {"pwm.automatic_pwm_mode", "0", "0", "0"},
                {"init.settings", "1", "384", "0", "0", "0", "50", "100", "1", "50"},
                {"init.firmware_sha1", "", ""},
        };
        for (String[] entry : defaults) {
            GDI_DEFAULTS.put("bowa.cm.proto.gdi." + entry[0], Arrays.copyOfRange(entry, 1, entry.length));
        }
    }

    /** What the service keeps of one device. */
    private static class Device {
        final Bundle settings = new Bundle();
        final Map<String, ArrayList<String>> gdiConfig = new HashMap<>();
        final List<String> scriptChain = new ArrayList<>();
        /** Printable items of the GDI chain; -1 before it is begun. */
        int printChainItems = -1;
    }

    private final TreeMap<Integer, Device> devices = new TreeMap<>();
    private final String uniqueValue = UUID.randomUUID().toString();
    private String settingsXml = "<settings/>";
    private HandlerThread thread;
    private Messenger messenger;
    private KeyPair signKeys;
    private long certificateSerial;

    @Override
    public void onCreate() {
        super.onCreate();
        thread = new HandlerThread("CommunicationService");
        thread.start();
        messenger = new Messenger(new Handler(thread.getLooper(), this::reply));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        thread.quitSafely();
        super.onDestroy();
    }

    private boolean reply(Message request) {
        Message reply = Message.obtain(null, request.what, request.arg1, request.arg2);
        reply.obj = answer((Bundle) request.obj);
        try {
            request.replyTo.send(reply);
        } catch (RemoteException e) {
            // The client is gone: nobody waits for this reply.
        }
        return true;
    }

    private synchronized Bundle answer(Bundle request) {
        Bundle reply = new Bundle();
        reply.putInt(RESULT, OK);
        CommandGroup group = commandGroup(request.getInt("bowa.cm.command_group", -1));
        Device device = null;
        if (request.containsKey(DEVICE_ID)) {
            device = devices.get(request.getInt(DEVICE_ID));
            if (device == null) {
                return result(reply, INVALID_DEVICE);
            }
            reply.putInt(DEVICE_ID, request.getInt(DEVICE_ID));
        }
        if (group == null) {
            return result(reply, INVALID_PARAMETER);
        }
        switch (group) {
            case SERVICE_SETTINGS:
                return settings(request, device, reply);
            case SERVICE_MAINTENANCE:
                return maintenance(request, reply);
            case SERVICE_LICENSE:
                return license(request, reply);
            case DRIVERS_STATUS:
                return driversStatus(reply);
            case BREAK_OPERATION:
                return reply;
        }
        if (device == null) {
            return result(reply, INVALID_PARAMETER);
        }
        switch (group) {
            case PEGSASFMSCRIPT:
                return script(request.getString("send:bowa.cm.proto.pegasfm_script.data", ""), "send:bowa.cm.proto.pegasfm_script.report", reply);
            case PEGSASFMSCRIPT_CHAIN:
                return scriptChain(request, device, reply);
            case ESCPOS:
                reply.putByteArray("send:bowa.cm.proto.escpos.data", escPosReply(request.getByteArray("send:bowa.cm.proto.escpos.data")));
                return reply;
            case GDI:
                // Nothing is printed here: the result says only whether the item's data has a
                // printable shape.
                return printed(reply, printable(request, "gdi"));
            case GDI_CHAIN:
                return printChain(request, device, reply);
            case GDI_CONFIG:
                return gdiConfig(request, device, reply);
            case SIGN:
                return sign(request, reply);
            default:
                return result(reply, INVALID_PARAMETER);
        }
    }

    private static CommandGroup commandGroup(int value) {
        for (CommandGroup group : CommandGroup.values()) {
            if (group.getValue() == value) {
                return group;
            }
        }
        return null;
    }

    private static Bundle result(Bundle reply, int code) {
        reply.putInt(RESULT, code);
        return reply;
    }

    private Bundle settings(Bundle request, Device device, Bundle reply) {
        if (request.getBoolean("create:bowa.cm.settings.device")) {
            device = new Device();
            int id = devices.isEmpty() ? 0 : devices.lastKey() + 1;
            devices.put(id, device);
            reply.putInt("create:bowa.cm.settings.device", id);
        } else if (request.containsKey("get:bowa.cm.settings.devices.id_arraylist")) {
            reply.putIntegerArrayList("get:bowa.cm.settings.devices.id_arraylist", new ArrayList<>(devices.keySet()));
            return reply;
        } else if (device == null) {
            return result(reply, INVALID_PARAMETER);
        } else if (request.containsKey("remove:bowa.cm.settings.device")) {
            devices.remove(request.getInt(DEVICE_ID));
            reply.putBoolean("remove:bowa.cm.settings.device", true);
            return reply;
        }
        for (String key : request.keySet()) {
            if (key.startsWith("set:")) {
                String property = key.substring(4);
                copy(request, key, device.settings, property);
                copy(request, key, reply, key);
            } else if (key.startsWith("get:") && device.settings.containsKey(key.substring(4))) {
                copy(device.settings, key.substring(4), reply, key);
            }
        }
        return reply;
    }

    private static void copy(Bundle from, String fromKey, Bundle to, String toKey) {
        Object value = from.get(fromKey);
        if (value instanceof String) {
            to.putString(toKey, (String) value);
        } else if (value instanceof Integer) {
            to.putInt(toKey, (Integer) value);
        } else if (value instanceof Boolean) {
            to.putBoolean(toKey, (Boolean) value);
        }
    }

    private Bundle maintenance(Bundle request, Bundle reply) {
        if (request.containsKey("get:bowa.cm.version")) {
            reply.putString("get:bowa.cm.version", "stand-in " + getClass().getSimpleName());
        } else if (request.containsKey("get:bowa.cm.settings.xml")) {
            reply.putString("get:bowa.cm.settings.xml", settingsXml);
        } else if (request.containsKey("set:bowa.cm.settings.xml")) {
            settingsXml = request.getString("set:bowa.cm.settings.xml");
        } else if (!request.containsKey("export:bowa.cm.settings.devices")) {
            return result(reply, INVALID_PARAMETER);
        }
        return reply;
    }

    /** No licence can be had from the stand-in: no key is taken and none is valid. */
    private Bundle license(Bundle request, Bundle reply) {
        if (request.containsKey("get:bowa.cm.license.unique_value")) {
            reply.putString("get:bowa.cm.license.unique_value", uniqueValue);
        } else if (request.containsKey("get:bowa.cm.license.value")) {
            reply.putString("get:bowa.cm.license.value", "");
        } else if (request.containsKey("get:bowa.cm.license.status")) {
            reply.putInt("get:bowa.cm.license.status", LICENSE_NOT_ACTIVATED);
        } else {
            return result(reply, INVALID_LICENSE);
        }
        return reply;
    }

    /** No driver is connected to a device; Wi-Fi and Bluetooth are the phone's own. */
    private Bundle driversStatus(Bundle reply) {
        for (String driver : new String[]{"usb_hid", "usb_serial", "bluetooth", "network"}) {
            reply.putBoolean("bowa.cm.device.drivers." + driver + ".status", false);
        }
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        reply.putBoolean("android.wifi.enabled", wifi != null && wifi.isWifiEnabled());
        if (wifi != null && wifi.getConnectionInfo() != null) {
            reply.putString("android.wifi.ssid", wifi.getConnectionInfo().getSSID());
        }
        BluetoothManager bluetooth = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = bluetooth == null ? null : bluetooth.getAdapter();
        reply.putBoolean("android.bluetooth.enabled", adapter != null && adapter.isEnabled());
        return reply;
    }

    /** A script's report: each command of the script, acknowledged in order. */
    private static Bundle script(String script, String reportKey, Bundle reply) {
        StringBuilder report = new StringBuilder();
        for (String command : script.split("\\R")) {
            if (!command.trim().isEmpty()) {
                report.append("OK ").append(command.trim()).append('\n');
            }
        }
        if (report.length() == 0) {
            reply.putInt("bowa.cm.driver_error", DRIVER_INVALID_SCRIPT);
            return result(reply, DRIVER_EXCEPTION);
        }
        reply.putString(reportKey, report.toString());
        return reply;
    }

    private static Bundle scriptChain(Bundle request, Device device, Bundle reply) {
        if (request.getBoolean("bowa.cm.proto.pegasfm_script.chain.begin")) {
            device.scriptChain.clear();
        } else if (request.getBoolean("bowa.cm.proto.pegasfm_script.chain.add")) {
            device.scriptChain.add(request.getString("send:bowa.cm.proto.pegasfm_script.chain.data", ""));
        } else if (request.getBoolean("bowa.cm.proto.pegasfm_script.chain.execute")) {
            String chain = String.join("\n", device.scriptChain);
            device.scriptChain.clear();
            if (!chain.trim().isEmpty()) {
                return script(chain, "send:bowa.cm.proto.pegasfm_script.chain.report", reply);
            }
        }
        return reply;
    }

    /**
     * An ESC/POS printer answers each real-time status request (DLE EOT n) with one status byte:
     * online, no error. What it prints gives no reply.
     */
    private static byte[] escPosReply(byte[] data) {
        ByteArrayOutputStream status = new ByteArrayOutputStream();
        for (int i = 0; data != null && i + 2 < data.length; i++) {
            if (data[i] == 0x10 && data[i + 1] == 0x04) {
                // Every status request gets this same byte whatever n is, whereas an ESC/POS
                // printer answers according to n and its actual state, such as paper or cover
                // status.
                status.write(0x12);
                i += 2;
            }
        }
        return status.toByteArray();
    }

    /**
     * Checks one printable item: a bitmap whose data fills width x height at one bit a pixel, or
     * text, or a QR code's text.
     */
    private static boolean printable(Bundle request, String prefix) {
        String key = "send:bowa.cm.proto." + prefix + ".";
        if (request.containsKey(key + "print.data")) {
            byte[] data = request.getByteArray(key + "print.data");
            int width = request.getInt(key + "print.width", -1);
            int height = request.getInt(key + "print.height", -1);
            return data != null && width > 0 && width % 8 == 0 && height > 0 && data.length == width / 8 * height;
        }
        String text = request.getString(key + "escpos.data",
                request.getString(key + "escpos.file", request.getString("send:bowa.cm.proto.gdi_chain.qr.data")));
        return text != null && !text.isEmpty();
    }

    private static Bundle printed(Bundle reply, boolean printable) {
        // 0x00: printed; 0x03: the bitmap could not be set up.
        reply.putInt("bowa.cm.proto.gdi.print.result", printable ? 0x00 : 0x03);
        return reply;
    }

    private static Bundle printChain(Bundle request, Device device, Bundle reply) {
        if (request.getBoolean("bowa.cm.proto.gdi_chain.begin")) {
            device.printChainItems = 0;
        } else if (request.getBoolean("bowa.cm.proto.gdi_chain.add")) {
            if (device.printChainItems >= 0 && printable(request, "gdi_chain")) {
                device.printChainItems++;
            }
        } else if (request.getBoolean("bowa.cm.proto.gdi_chain.execute")) {
            boolean printable = device.printChainItems > 0;
            device.printChainItems = -1;
            // 0x08: a chain must be begun and hold printable items.
            reply.putInt("bowa.cm.proto.gdi.print.result", printable ? 0x00 : 0x08);
        }
        return reply;
    }

    private static Bundle gdiConfig(Bundle request, Device device, Bundle reply) {
        for (String key : request.keySet()) {
            ArrayList<String> parameters = request.getStringArrayList(key);
            if (parameters == null) {
                continue;
            }
            ArrayList<String> answer = new ArrayList<>();
            answer.add("0");
            if (key.startsWith("send:set:")) {
                String operation = key.substring(9);
                if (operation.equals("bowa.cm.proto.gdi.init.settings")) {
                    parameters = initSettings(device.gdiConfig.get(operation), parameters);
                }
                device.gdiConfig.put(operation, parameters);
            } else if (key.startsWith("send:get:")) {
                String operation = key.substring(9);
                String[] defaults = GDI_DEFAULTS.get(operation);
                if (defaults == null) {
                    answer.set(0, "1");
                } else {
                    ArrayList<String> stored = device.gdiConfig.get(operation);
                    for (int i = 0; i < defaults.length; i++) {
                        answer.add(stored != null && i < stored.size() ? stored.get(i) : defaults[i]);
                    }
                }
            }
            reply.putStringArrayList(key, answer);
        }
        return reply;
    }

    private static ArrayList<String> initSettings(ArrayList<String> stored, ArrayList<String> set) {
        ArrayList<String> settings = new ArrayList<>(stored != null ? stored
                : Arrays.asList(GDI_DEFAULTS.get("bowa.cm.proto.gdi.init.settings")));
        for (int i = 0; i < INIT_SETTINGS_ORDER.length && i < set.size(); i++) {
            if (INIT_SETTINGS_ORDER[i] >= 0) {
                settings.set(INIT_SETTINGS_ORDER[i], set.get(i));
            }
        }
        return settings;
    }

    /** The sign card: a key pair made on first use stands for the card's certificate. */
    private Bundle sign(Bundle request, Bundle reply) {
        try {
            if (signKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                signKeys = generator.generateKeyPair();
                certificateSerial = new SecureRandom().nextLong() & Long.MAX_VALUE;
            }
            if (request.containsKey("get:bowa.cm.proto.sign.cin")) {
                reply.putString("get:bowa.cm.proto.sign.cin", Long.toString(certificateSerial % 1000000000L));
            } else if (request.containsKey("get:bowa.cm.proto.sign.serial_hex")) {
                reply.putString("get:bowa.cm.proto.sign.serial_hex", Long.toHexString(certificateSerial));
            } else if (request.containsKey("get:bowa.cm.proto.sign.serial")) {
                reply.putLong("get:bowa.cm.proto.sign.serial", certificateSerial);
            } else if (request.containsKey("get:bowa.cm.proto.sign.cert_bytes")) {
                reply.putByteArray("get:bowa.cm.proto.sign.cert_bytes", signKeys.getPublic().getEncoded());
            } else {
                String operation = request.containsKey("do:bowa.cm.proto.sign.signature")
                        ? "do:bowa.cm.proto.sign.signature" : "do:bowa.cm.proto.sign.signature_without_selection";
                byte[] hash = request.getByteArray("param:bowa.cm.proto.sign.signature.hash");
                if (hash == null || hash.length != 32) {
                    reply.putInt("bowa.cm.smartcard_error", CARD_INVALID_HASH);
                    reply.putString("err:bowa.cm.proto.sign.sign_card", "a SHA-256 hash has 32 bytes");
                    return reply;
                }
                Signature signature = Signature.getInstance("NONEwithRSA");
                signature.initSign(signKeys.getPrivate());
                signature.update(hash);
                reply.putByteArray(operation, signature.sign());
            }
            reply.putInt("bowa.cm.smartcard_error", CARD_OK);
        } catch (GeneralSecurityException e) {
            reply.putInt("bowa.cm.smartcard_error", CARD_UNKNOWN_ERROR);
            reply.putString("err:bowa.cm.proto.sign.sign_card", e.getMessage());
        }
        return reply;
    }
}
