/*
 * Under Robolectric, checks that when BowaMessenger cannot bind the service, a later sendMessage
 * fails with ERROR_MESSENGER_IS_NOT_CONNECTED. Binding fails either because the shadow declares
 * the component unbindable or because it makes bindService throw a SecurityException. It also
 * checks that unbindService lets the messenger's thread end. Each messenger is started before it
 * binds, and each send runs on a separate daemon thread whose outcome is awaited for at most five
 * seconds.
 */
package sk.solnevik.communicationservice.api.messenger

import android.content.ComponentName
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.solnevik.communicationservice.api.exceptions.InternalException

/**
 * Binding the service and sending to it, when the service can't be bound.
 */
@RunWith(RobolectricTestRunner::class)
class BowaMessengerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val service = ComponentName("sk.singularisdev.androidekasa.client", "Absent")

    /** Binds right after start, as Session does. */
    private fun boundMessenger() = BowaMessenger(app).apply {
        start()
        bindService(service)
    }

    /** Sends from another thread, as callers do. */
    private fun sendingFails(): InternalException.Error? {
        val messenger = boundMessenger()
        // runCatching turns the throw into the task's value, so get returns the exception itself
        // instead of wrapping it in an ExecutionException.
        val sending = FutureTask { runCatching { messenger.sendMessage(MessageToService()) }.exceptionOrNull() }
        Thread(sending).apply { isDaemon = true }.start()
        return (sending.get(5, TimeUnit.SECONDS) as InternalException).error
    }

    @Test
    fun aBindingThatFailsOrIsRefusedFailsTheSend() {
        shadowOf(app).declareComponentUnbindable(service)
        assertEquals(InternalException.Error.ERROR_MESSENGER_IS_NOT_CONNECTED, sendingFails())

        shadowOf(app).setThrowInBindService(SecurityException("not allowed"))
        assertEquals(InternalException.Error.ERROR_MESSENGER_IS_NOT_CONNECTED, sendingFails())
    }

    @Test
    fun unbindingEndsTheMessengersThread() {
        val messenger = boundMessenger()
        messenger.unbindService()
        messenger.join(2000)
        assertFalse(messenger.isAlive)
    }
}
