/*
 * Plays both the payment app, through EposRequestHandler initialised as PAY_APP_V2, and the
 * requester, through EposRequestDispatcherApi, in one process, with Recorder collecting the logs
 * and the responses. Requests arrive either as broadcasts or through processForegroundIntent, and
 * each test waits for its answer by request id with runMainUntil. Recorder's responses are read
 * only by id, so each test uses ids of its own and is not misled by answers that other tests left
 * behind. The handler is initialised once per process, while the dispatcher is initialised before
 * every test.
 */
package co.braveno.epos.request.handlerlib

import android.content.Intent
import co.braveno.epos.PaymentApp
import co.braveno.epos.Recorder
import co.braveno.epos.integrationlib.EposRequestDispatcherApi
import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.common.PaymentType
import co.braveno.epos.models.internal.InternalRequestModel
import co.braveno.epos.models.internal.toIntent
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.mappers.getForegroundRequestHandlerComponent
import co.braveno.epos.models.mappers.modelData
import co.braveno.epos.models.mappers.requestingLibVersion
import co.braveno.epos.models.mappers.toIntent
import co.braveno.epos.models.mappers.toRequestModel
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.request.PrintReceipt
import co.braveno.epos.models.request.SalePayment
import co.braveno.epos.models.response.LibrariesVersionMismatch
import co.braveno.epos.models.response.PayAppBusy
import co.braveno.epos.models.response.PayAppConfigResponse
import co.braveno.epos.models.response.PrintReceiptResponse
import co.braveno.epos.models.response.ResponseModel
import co.braveno.epos.runMainUntil
import java.math.BigDecimal
import java.util.TimeZone
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The payment app's side, as the V2 payment app; the POS app is played by this process
 * too, through the integration library, whose listener gets the responses.
 */
@RunWith(RobolectricTestRunner::class)
class EposRequestHandlerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One instance is shared by the config responses and the sale payments, so the responses built
     * in the assertions compare equal to the ones received.
     */
    private val euro = Currency("EUR", "978", 2)

    @Before
    fun startApps() {
        // The companion flag outlives each test instance, so only the first test initialises the
        // handler and every later test reuses the background handler registered here.
        if (!paymentAppStarted) {
            paymentAppStarted = true
            EposRequestHandler.init(PaymentApp(HandlerApp.PAY_APP_V2.packageName), Recorder) {
                BackgroundRequestHandler { request, _ ->
                    if (request.requestId == "config-fails") {
                        backgroundHandlerThrew = true
                        error("the terminal failed")
                    }
                    // Any other id gets a config response carrying that same id, which is what
                    // responseTo matches on.
                    configResponse(request.requestId)
                }
            }
        }
        EposRequestDispatcherApi.init(app, Recorder)
    }

    private fun configResponse(requestId: String) =
        PayAppConfigResponse(requestId, listOf(euro), TimeZone.getTimeZone("UTC"), "sk", true, true)

    /**
     * Pumps the main looper until a response with this id has arrived. singleOrNull gives null if
     * none arrived or if more than one did, so a duplicate answer also fails the comparison.
     */
    private fun responseTo(requestId: String): ResponseModel? {
        runMainUntil { Recorder.responses.any { it.requestId == requestId } }
        return Recorder.responses.singleOrNull { it.requestId == requestId }
    }

    @Test
    fun initLogsItsVersion() {
        // The version logged here is also the handler's side of the LibrariesVersionMismatch
        // responses expected below.
        assertTrue("I init called - version 1.2.1" in Recorder.logs)
    }

    @Test
    fun aBackgroundRequestIsAnsweredToTheRequester() {
        app.sendBroadcast(PayAppConfigRequest("config-1").toIntent(app, HandlerApp.PAY_APP_V2))

        assertEquals(configResponse("config-1"), responseTo("config-1"))
    }

    @Test
    fun aBackgroundHandlerThatThrowsLeavesLaterRequestsAnswered() {
        app.sendBroadcast(PayAppConfigRequest("config-fails").toIntent(app, HandlerApp.PAY_APP_V2))
        // Waiting until the handler has actually thrown makes sure config-2 is sent after the
        // failure, so its answer shows the handler survived it.
        assertTrue(runMainUntil { backgroundHandlerThrew })
        app.sendBroadcast(PayAppConfigRequest("config-2").toIntent(app, HandlerApp.PAY_APP_V2))

        assertEquals(configResponse("config-2"), responseTo("config-2"))
    }

    @Test
    fun aForegroundRequestThatArrivesByBroadcastStartsThePaymentAppsActivity() {
        val receipt = PrintReceipt("receipt-1", PaymentType.SALE, "sale", PrintReceipt.ReceiptType.CUSTOMER)
        app.sendBroadcast(receipt.toIntent(app, HandlerApp.PAY_APP_V2))

        val payment = shadowOf(app)
        // The activity starts asynchronously, so the looper is pumped until one is queued.
        assertTrue(runMainUntil { payment.peekNextStartedActivity() != null })
        val started = payment.nextStartedActivity
        assertEquals("co.braveno.terminal.FOREGROUND_REQUEST", started.action)
        assertEquals(HandlerApp.PAY_APP_V2.getForegroundRequestHandlerComponent(), started.component)
        // The started intent must decode back to an equal PrintReceipt, so the request reaches the
        // activity intact.
        assertEquals(receipt, started.toRequestModel())
    }

    @Test
    fun aForegroundRequestIsAnsweredByItsHandler() {
        val intent = SalePayment("sale-1", BigDecimal.ONE, euro).toIntent(app, HandlerApp.PAY_APP_V3)

        // The intent goes straight to processForegroundIntent, as an activity would pass it on.
        // The first lambda is called only for undecodable requests, as the version-mismatch test
        // shows.
        EposRequestHandler.processForegroundIntent({}, intent) {
            ForegroundRequestHandler { request, _ -> PrintReceiptResponse.Success(request.requestId) }
        }

        assertEquals(PrintReceiptResponse.Success("sale-1"), responseTo("sale-1"))
    }

    @Test
    fun whileOneRequestRunsAnotherGetsPayAppBusyAndTheSameIdIsIgnored() {
        // The deferred keeps sale-2 inside the handler, so the next two calls arrive while it is
        // still running. handled counts how many times the handler was entered.
        val release = CompletableDeferred<Unit>()
        var handled = 0
        val handler = ForegroundRequestHandler { request, _ ->
            handled++
            release.await()
            PrintReceiptResponse.Success(request.requestId)
        }
        val first = SalePayment("sale-2", BigDecimal.ONE, euro).toIntent(app, HandlerApp.PAY_APP_V3)

        EposRequestHandler.processForegroundIntent({}, first) { handler }
        assertTrue(runMainUntil { handled == 1 })
        // A different id sent while sale-2 runs is answered PayAppBusy, naming sale-2 as the
        // request in progress.
        EposRequestHandler.processForegroundIntent({}, SalePayment("sale-3", BigDecimal.ONE, euro).toIntent(app, HandlerApp.PAY_APP_V3)) { handler }
        // Resending sale-2 is only logged as a repeated id and never reaches the handler.
        EposRequestHandler.processForegroundIntent({}, first) { handler }

        assertEquals(PayAppBusy("sale-3", "sale-2"), responseTo("sale-3"))
        assertTrue(runMainUntil { Recorder.logs.any { it.contains("Received request with id sale-2 same id") } })
        release.complete(Unit)
        assertEquals(PrintReceiptResponse.Success("sale-2"), responseTo("sale-2"))
        // handled staying at 1 after sale-2 completes shows that the repeated sale-2 was not
        // handled a second time.
        assertEquals(1, handled)
    }

    @Test
    fun aForegroundHandlerThatThrowsDoesNotLeaveThePaymentAppBusy() {
        var threw = false
        EposRequestHandler.processForegroundIntent({}, SalePayment("sale-4", BigDecimal.ONE, euro).toIntent(app, HandlerApp.PAY_APP_V3)) {
            ForegroundRequestHandler { _, _ -> threw = true; error("the terminal failed") }
        }
        assertTrue(runMainUntil { threw })
        // If the failed sale-4 had left the app busy, sale-5 would get PayAppBusy instead of
        // Success.
        EposRequestHandler.processForegroundIntent({}, SalePayment("sale-5", BigDecimal.ONE, euro).toIntent(app, HandlerApp.PAY_APP_V3)) {
            ForegroundRequestHandler { request, _ -> PrintReceiptResponse.Success(request.requestId) }
        }

        assertEquals(PrintReceiptResponse.Success("sale-5"), responseTo("sale-5"))
    }

    @Test
    fun undecodableRequestsGetLibrariesVersionMismatchOnBothPaths() {
        val background = PayAppConfigRequest("bad-1").toIntent(app, HandlerApp.PAY_APP_V2)
        // An empty JSON object cannot be decoded. The claimed version 0.9 is echoed back in the
        // response, next to the handler's 1.2.1.
        background.modelData = "{}"
        background.requestingLibVersion = "0.9"
        app.sendBroadcast(background)

        val foreground = SalePayment("bad-2", BigDecimal.ONE, euro).toIntent(app, HandlerApp.PAY_APP_V3)
        // An unknown type cannot be decoded either. The requester's version stays what toIntent
        // wrote, which the assertion expects to be 1.2.1.
        foreground.modelData = "{\"type\":\"unknown\"}"
        var wentToBackground = false
        EposRequestHandler.processForegroundIntent({ wentToBackground = true }, foreground) {
            error("an undecodable request reached the handler")
        }

        // The flag is checked without pumping the looper, so the background callback must run
        // inside processForegroundIntent itself.
        assertTrue(wentToBackground)
        assertEquals(LibrariesVersionMismatch("bad-1", "0.9", "1.2.1"), responseTo("bad-1"))
        assertEquals(LibrariesVersionMismatch("bad-2", "1.2.1", "1.2.1"), responseTo("bad-2"))
    }

    @Test
    fun aNonEposIntentDoesNothing() {
        var wentToBackground = false
        EposRequestHandler.processForegroundIntent({ wentToBackground = true }, Intent(Intent.ACTION_VIEW)) {
            error("a non-EPOS intent reached the handler")
        }

        // Gives any queued work the chance to run before the checks; the condition never holds, so
        // the result is ignored.
        runMainUntil { false }
        assertFalse(wentToBackground)
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }

    @Test
    fun internalLogsReachTheLoggerAtTheirSeverityWithTheRelatedRequest() {
        for (log in listOf(
            InternalRequestModel.Log("log-1", "sale-9", InternalRequestModel.Log.Severity.WARN, "Pos", "careful"),
            InternalRequestModel.Log("log-2", null, InternalRequestModel.Log.Severity.ERROR, "Pos", "broken")
        )) {
            app.sendBroadcast(log.toIntent(app, HandlerApp.PAY_APP_V2))
        }

        assertTrue(runMainUntil {
            // A related request id appears in the message only when the log carried one; the
            // leading letter follows the severity.
            Recorder.logs.containsAll(listOf("W [EPOS_LOG] Related request id sale-9: careful", "E [EPOS_LOG]: broken"))
        })
    }

    private companion object {
        var paymentAppStarted = false
        /**
         * Volatile, so a write from whichever thread runs the background handler is seen by the
         * test polling on the main looper.
         */
        @Volatile var backgroundHandlerThrew = false
    }
}
