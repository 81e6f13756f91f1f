package sk.solnevik.communicationservice.api

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Messenger
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import sk.solnevik.communicationservice.api.api.Session
import sk.solnevik.communicationservice.api.messenger.BowaMessenger
import sk.solnevik.communicationservice.communication.CommunicationService

/**
 * The system's part of binding, which Robolectric leaves to the test: Session.initSession gets the
 * stand-in service's binder, once a process, as an app gets the installed service.
 */
fun startSession(app: Application) {
    if (!LcsServiceApi.getInstance().hasMessenger()) {
        val service = Robolectric.buildService(CommunicationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName("sk.singularisdev.androidekasa.client", CommunicationService::class.java.name),
            service.onBind(Intent())
        )
    }
    Session.initSession(app)
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * A messenger bound to a service that answers each request with [answer], for replies that the
 * stand-in never gives.
 */
fun messengerAnswering(app: Application, answer: (Bundle) -> Bundle): BowaMessenger {
    val thread = HandlerThread("crafted service").apply { start() }
    val service = Messenger(Handler(thread.looper) { request ->
        val reply = Message.obtain(null, 0, request.arg1, request.arg2)
        reply.obj = answer(request.obj as Bundle)
        request.replyTo.send(reply)
        true
    })
    val component = ComponentName("crafted", "CraftedService")
    shadowOf(app).setComponentNameAndServiceForBindService(component, service.binder)
    return BowaMessenger(app).apply {
        start()
        Thread.sleep(20)
        bindService(component)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
