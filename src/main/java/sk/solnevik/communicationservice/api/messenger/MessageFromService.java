package sk.solnevik.communicationservice.api.messenger;

import android.os.Message;

/**
 * Reads a reply from CommunicationService.
 */
public class MessageFromService {

    /**
     * The id that the service echoes back: the low half in arg1, the high half in arg2, as
     * MessageToService.setId splits it.
     */
    public static long getId(Message message) {
        return ((long) message.arg2) << 32 | (message.arg1 & 0xFFFFFFFFL);
    }
}
