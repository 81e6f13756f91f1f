/*
 * Binds to a remote Android service and turns its one-way Messenger traffic into blocking request
 * and reply calls. The thread's run() sets up a Looper whose handler copies each incoming reply,
 * stamps it with its arrival time and queues it in the MessageMatcher. A caller's sendMessage
 * waits until the ServiceConnection has marked the binding as Binded. It then sends the request
 * with this thread's Messenger as replyTo and polls the queue for a reply with the same id. The
 * atomic bindingState is shared by the caller threads, the looper thread and the connection
 * callbacks; start() must come first, and unbindService() ends both the binding and the looper.
 */
package sk.solnevik.communicationservice.api.messenger;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import sk.solnevik.communicationservice.api.exceptions.InternalException;

/**
 * Worker thread that owns the reply Looper. Start it before bindService or sendMessage: start()
 * returns once run() has created bindingState, messageMatcher and the reply Messenger.
 */
public class BowaMessenger extends Thread {
    private Messenger mMessenger;
    private Messenger mServiceMessenger;
    private Context context;
    private ComponentName componentName;
    /**
     * Written by the connection callbacks, doBindService and doUnbindService, and read by senders
     * and waiters on other threads; it stays null until run() creates it.
     */
    private AtomicReference<State> bindingState;
    /**
     * Set only by doUnbindService; run() reads it once, before the looper is prepared.
     */
    private AtomicBoolean stop;
    private MessageMatcher messageMatcher;
    /**
     * Volatile because start() spins on it from another thread; doUnbindService quits it to end
     * run().
     */
    private volatile Looper looper;

    public BowaMessenger(Context context) {
        this.context = context;
        stop = new AtomicBoolean();
        stop.set(false);
    }

    private enum State {
        Initialized, Binding, BindingError, Binded, Deinitialized
    }

    @SuppressLint("HandlerLeak")
    private static class IncomingHandler extends Handler {
        private MessageMatcher messageMatcher;
        private static IncomingHandler instance;

        IncomingHandler() {
        }

        /**
         * Built inside run() after Looper.prepare(), so the Handler attaches to the worker
         * thread's looper and replies are handled there, not on a caller's thread.
         */
        IncomingHandler(MessageMatcher messageMatcher) {
            this.messageMatcher = messageMatcher;
        }

        public static IncomingHandler getInstance() {
            if (instance == null) {
                instance = new IncomingHandler();
            }
            return instance;
        }

        @Override
        public void handleMessage(Message msg) {

            // Arrival time; discardOldMessages drops the entry once it is more than 10 s old.
            long currentTimeMillis = System.currentTimeMillis();
            MessageDescriptor messageDescriptor = new MessageDescriptor(msg, currentTimeMillis);
            Log.d("BowaComm", Long.toString(System.currentTimeMillis()));
            // Pruning on every arrival keeps unclaimed replies from piling up even while no caller
            // is polling.
            messageMatcher.add(messageDescriptor);
            messageMatcher.discardOldMessages();
        }

    }

    private static class MessageDescriptor {

        private Message message;
        private long timeStamp;

        MessageDescriptor(Message message, long timeStamp) {
            this.timeStamp = timeStamp;
            // The Looper recycles msg after handleMessage returns, so its fields are copied into a
            // new Message before they can be reused.
            this.message = new Message();
            this.message.copyFrom(message);
        }

        public Message getMessage() {
            return message;
        }

        long getTimeStamp() {
            return timeStamp;
        }

    }

    private class MessageMatcher {

        /**
         * A concurrent queue because the looper thread offers entries while sender threads iterate
         * and remove them; its iterators tolerate those concurrent changes without throwing.
         */
        private ConcurrentLinkedQueue<MessageDescriptor> queue;

        MessageMatcher() {
            queue = new ConcurrentLinkedQueue<>();
        }

        public void add(MessageDescriptor messageDescriptor) {
            queue.offer(messageDescriptor);
        }

        Message waitForMessage(long messageId, long timeoutMiliseconds, boolean dicardTimeout) throws InternalException {
            Log.d("BowaComm", "waitForMessage: " + messageId);
            long startOfWait = System.currentTimeMillis();
            while (true) {
                // The elapsed-time check runs only when dicardTimeout is true;
                // waitForMessageReceived passes false, so its wait ends only through a matching
                // reply or a thrown exception.
                if (dicardTimeout && (startOfWait + timeoutMiliseconds) < System.currentTimeMillis()) {
                    break;
                }
                // An empty queue sleeps 10 ms before the next pass, while a non-empty one is
                // scanned again at once.
                if (queue.isEmpty()) {
                    SystemClock.sleep(10);
                } else {
                    for (MessageDescriptor messageDescriptor : queue) {
                        Message message = messageDescriptor.getMessage();
                        long id = MessageFromService.getId(message);
                        if (id == messageId) {
                            // Removed before returning so each reply is handed out once; replies
                            // with other ids stay for their own waiters until they age out.
                            queue.remove(messageDescriptor);
                            return messageDescriptor.message;
                        }
                    }
                    discardOldMessages();
                }
                // Checked after the scan, so a reply that is already queued is still returned, but
                // a disconnect or unbind during the wait ends it with
                // ERROR_MESSENGER_IS_NOT_CONNECTED.
                if (bindingState.get() != State.Binded) {
                    throw new InternalException(InternalException.Error.ERROR_MESSENGER_IS_NOT_CONNECTED);
                }
            }
            Log.d("BowaComm", "concurrentLinkedQueue.size: " + queue.size());
            Log.d("BowaComm", "Timeout!!!");
            throw new InternalException(InternalException.Error.ERROR_INTERNAL_TIMEOUT);
        }

        void discardOldMessages() {
            for (MessageDescriptor messageDescriptor : queue) {
                long currentTimeMillis = System.currentTimeMillis();
                // Example: an entry stamped at 1000 ms is kept at 11000 ms and dropped from 11001
                // ms on, so unclaimed replies are lost once they are more than 10 s old.
                if ((messageDescriptor.getTimeStamp() + 10000L) < currentTimeMillis) {
                    Log.d("BowaComm", "discardOldMessages: " + Long.toString(MessageFromService.getId(messageDescriptor.getMessage())));
                    queue.remove(messageDescriptor);
                }
            }
        }
    }

    /**
     * onServiceConnected stores the service Messenger and sets Binded, which releases the wait in
     * doSendMessage; onServiceDisconnected sets Deinitialized, which makes later sends and running
     * waits throw.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Log.d("BowaComm", "Connected: " + System.currentTimeMillis());
            mServiceMessenger = new Messenger(binder);
            bindingState.set(State.Binded);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d("BowaComm", "Disconnected: " + System.currentTimeMillis());
            mServiceMessenger = null;
            bindingState.set(State.Deinitialized);
        }

    };

    @Override
    public void start() {
        // Polls in 1 ms steps for looper, which run() sets last.
        super.start();
        while (looper == null) {
            SystemClock.sleep(1);
        }
    }

    @Override
    public void run() {
        if (stop.get()) {
            Looper.myLooper().quit();
        } else {
            // Must come before IncomingHandler is created, because that handler needs this
            // thread's looper.
            Looper.prepare();
            bindingState = new AtomicReference<>();
            bindingState.set(State.Initialized);
            messageMatcher = new MessageMatcher();
            mMessenger = new Messenger(new IncomingHandler(messageMatcher));
            // Published after bindingState, messageMatcher and mMessenger, so through this
            // volatile write the waiting start() also sees those three initialised.
            looper = Looper.myLooper();
            // Blocks this thread dispatching replies until doUnbindService calls looper.quit().
            Looper.loop();
        }
    }

    public void bindService(ComponentName componentName) {
        // Kept so that doSendMessage can bind again by itself; while it is null, doBindService
        // does nothing.
        this.componentName = componentName;
        doBindService();
    }

    public void unbindService() {
        doUnbindService();
    }

    /**
     * Blocks the calling thread and returns the copied reply Message; it throws for a null
     * request, a failed or dropped binding, a send error or a disconnect during the wait.
     */
    Message sendMessage(MessageToService message) throws InternalException {
        if (message == null) {
            throw new InternalException(InternalException.Error.ERROR_MESSAGE_IS_NULL);
        }
        Log.d("BowaComm", Long.toString(System.currentTimeMillis()));
        return doSendMessage(message);
    }

    private void doBindService() {
        if (componentName == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(componentName);
            Log.d("BowaComm", "Calling bindService");
            // BIND_AUTO_CREATE starts the service if needed, and true only means the request was
            // accepted, since Binded comes later from onServiceConnected; false or a
            // SecurityException set BindingError, which makes doSendMessage throw.
            if (context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE)) {
                bindingState.set(State.Binding);
                Log.d("BowaComm", "Binding started: " + System.currentTimeMillis());
            } else {
                bindingState.set(State.BindingError);
                Log.d("BowaComm", "Not binded");
            }
        } catch (SecurityException e) {
            bindingState.set(State.BindingError);
            e.printStackTrace();
        }
        Log.d("BowaComm", "Binding");
    }

    /**
     * Quitting the looper ends run(), and the final Deinitialized makes any later sendMessage
     * throw ERROR_MESSENGER_IS_NOT_CONNECTED and stops any wait in progress.
     */
    private void doUnbindService() {
        context.unbindService(mConnection);
        mMessenger = null;
        stop.set(true);
        looper.quit();
        bindingState.set(State.Deinitialized);
    }

    private Message doSendMessage(MessageToService message) throws InternalException {
        // The id is read before sending because the reply is matched on it.
        long messageId = message.getId();
        // replyTo routes the service's answer to IncomingHandler on this thread.
        message.setMessenger(mMessenger);
        int i = 0;
        // Waits for the binding and fails when it failed or was dropped; rebinds when not yet
        // binding or when the 5 s budget runs out
        while (bindingState.get() != State.Binded) {
            // Trace: entering with Binding and i = 0 takes the else branch, which binds again and
            // sets i to 5000; each round subtracts 50, so Binding is then waited on for 100
            // rounds, about 5 s, before another bindService, while BindingError or Deinitialized
            // throw at once.
            if (bindingState.get() != State.Initialized && (bindingState.get() != State.Binding || i > 0)) {
                Log.d("BowaComm", bindingState.get().name());
                if (bindingState.get() == State.BindingError || bindingState.get() == State.Deinitialized) {
                    throw new InternalException(InternalException.Error.ERROR_MESSENGER_IS_NOT_CONNECTED);
                }
            } else {
                i = 5000;
                doBindService();
            }
            i -= 50;
            SystemClock.sleep(50);
        }
        // Read once into a local so the null check and the send use the same reference, even if
        // onServiceDisconnected clears the field in between.
        Messenger serviceMessenger = mServiceMessenger;
        if (serviceMessenger == null) {
            throw new InternalException(InternalException.Error.ERROR_MESSENGER_IS_NOT_CONNECTED);
        }
        try {
            serviceMessenger.send(message.getMessage());
        } catch (RemoteException e) {
            throw new InternalException(InternalException.Error.ERROR_REMOTE_EXCEPTION);
        }
        return waitForMessageReceived(messageId);
    }

    private Message waitForMessageReceived(long messageId) throws InternalException {
        return messageMatcher.waitForMessage(messageId, 3600000L, false);
    }

    public boolean isConnected() {
        // True only between onServiceConnected and a disconnect or unbind.
        return (bindingState.get() == State.Binded);
    }

}
