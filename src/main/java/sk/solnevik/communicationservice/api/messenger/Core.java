/*
 * A singleton that sends one Bundle to the bound service and returns the Bundle carried in the
 * reply. Each request gets a random id that BowaMessenger uses to match the answer.
 */
package sk.solnevik.communicationservice.api.messenger;

import android.os.Bundle;
import android.os.Message;

import java.util.Random;

import sk.solnevik.communicationservice.api.exceptions.InternalException;

public class Core {
    private static Core instance;
    private Random random;

    private Core() {
        random = new Random(System.currentTimeMillis());
    }

    public static Core getInstance() {
        if (instance == null) {
            instance = new Core();
        }
        return instance;
    }

    public Bundle sendMessage(Bundle bundle, BowaMessenger messenger) throws InternalException {
        MessageToService messageToService = new MessageToService();
        messageToService.setBundle(bundle);
        // nextInt() is widened to long, so the high word holds sign bits: -5 becomes arg1 = -5,
        // arg2 = -1, and getId gives -5 back.
        messageToService.setId(random.nextInt());
        Message message = messenger.sendMessage(messageToService);
        if (message == null || message.obj == null) {
            throw new InternalException(InternalException.Error.ERROR_RECEIVING_RESPONSE);
        }
        // Exact class comparison, so a Bundle subclass is rejected too.
        if (message.obj.getClass() != Bundle.class) {
            throw new InternalException(InternalException.Error.ERROR_RECEIVING_RESPONSE);
        }
        return (Bundle) message.obj;
    }


}
