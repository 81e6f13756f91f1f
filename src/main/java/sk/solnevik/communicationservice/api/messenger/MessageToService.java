/*
 * Wraps an android.os.Message as a request, with the id in arg1 and arg2, the payload Bundle in
 * obj and the reply Messenger in replyTo.
 */
package sk.solnevik.communicationservice.api.messenger;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

public class MessageToService {

    private Message message;

    MessageToService() {
        message = new Message();
    }

    public void setId(long id) {
        // The low 32 bits go into arg1 and the high 32 bits into arg2; for example, 0x100000002
        // gives arg1 = 2 and arg2 = 1.
        message.arg1 = (int) id;
        message.arg2 = (int) (id >> 32);
    }


    public void setMessenger(Messenger messenger) {
        message.replyTo = messenger;
    }


    public void setBundle(Bundle bundle) {
        message.obj = bundle;
    }

    public long getId() {
        // Masking arg1 keeps its sign out of the high word: arg1 = -1, arg2 = 0 rebuilds
        // 0xFFFFFFFF, not -1.
        return ((long) message.arg2) << 32 | (message.arg1 & 0xFFFFFFFFL);
    }

    public Messenger getMessenger() {
        return message.replyTo;
    }

    public Bundle getBundle() {
        // Returns null both when there is no payload and when the payload is not exactly a Bundle.
        if (message.obj == null) {
            return null;
        }
        if (message.obj.getClass() != Bundle.class) {
            return null;
        }
        return (Bundle) message.obj;
    }

    public Message getMessage() {
        return message;
    }


}
