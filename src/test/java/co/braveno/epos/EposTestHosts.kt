package co.braveno.epos

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import co.braveno.epos.integrationlib.EposExtensionResponseListener
import co.braveno.epos.integrationlib.EposResponseListener
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.mappers.getBackgroundRequestHandlerComponent
import co.braveno.epos.models.mappers.getForegroundRequestHandlerComponent
import co.braveno.epos.models.response.ExtensionResponseModel
import co.braveno.epos.models.response.ResponseModel
import co.braveno.epos.request.handlerlib.Logger
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The apps on the other end of an intent, as the tests play them: the payment app's package
 * in this process, the listeners and logger that the libraries' callers hand in,
 * recording what they get, and the package manager entries of an installed handler app.
 */
class PaymentApp(private val packageName: String) : Application() {
    // Robolectric gives each test its own application: the payment app, started once, acts
    // through the current one.
    private val current get() = RuntimeEnvironment.getApplication()

    override fun getPackageName() = packageName

    override fun sendBroadcast(intent: Intent) = current.sendBroadcast(intent)

    override fun startActivity(intent: Intent) = current.startActivity(intent)
}

object Recorder : EposResponseListener, EposExtensionResponseListener, Logger {
    val responses = CopyOnWriteArrayList<ResponseModel>()
    val extensionResponses = CopyOnWriteArrayList<ExtensionResponseModel>()
    val logs = CopyOnWriteArrayList<String>()

    override fun onResponse(response: ResponseModel) {
        responses += response
    }

    override fun onResponse(response: ExtensionResponseModel) {
        extensionResponses += response
    }

    override fun e(tag: String, message: String) {
        logs += "E $message"
    }

    override fun w(tag: String, message: String) {
        logs += "W $message"
    }

    override fun i(tag: String, message: String) {
        logs += "I $message"
    }
}

fun install(app: Application, handlerApp: HandlerApp) {
    val packageManager = shadowOf(app.packageManager)
    val activity = handlerApp.getForegroundRequestHandlerComponent()
    packageManager.addActivityIfNotPresent(activity).exported = true
    packageManager.addIntentFilterForActivity(
        activity,
        IntentFilter("co.braveno.terminal.FOREGROUND_REQUEST").apply { addCategory(Intent.CATEGORY_DEFAULT) }
    )
    val receiver = handlerApp.getBackgroundRequestHandlerComponent()
    packageManager.addReceiverIfNotPresent(receiver).exported = true
    packageManager.addIntentFilterForReceiver(receiver, IntentFilter("co.braveno.terminal.REQUEST"))
}

/**
 * Runs the main looper, where the libraries' coroutines and broadcasts land, until [done] holds
 * or five seconds pass; then runs it once more.
 */
fun runMainUntil(done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + 5000
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    shadowOf(Looper.getMainLooper()).idle()
    return done()
}
