/*
 * Tests the POS side against a payment app played in the same process. The payment app is started
 * once for the whole run, and startApps gives each test a new dispatcher with Recorder as both
 * listeners. Each test installs the handler apps it needs into its own application's package
 * manager. The tests check which app is chosen, whether a request leaves as a broadcast or an
 * activity start, and where responses and logs land. Recorder is shared and keeps growing across
 * tests, so the checks look for each test's own request ids or compare against earlier counts.
 */
package co.braveno.epos.integrationlib

import co.braveno.epos.PaymentApp
import co.braveno.epos.Recorder
import co.braveno.epos.install
import co.braveno.epos.integrationlib.common.FailureSendingRequest
import co.braveno.epos.integrationlib.common.SentSuccessfully
import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.common.HostStatus
import co.braveno.epos.models.common.PaymentType
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.mappers.getBackgroundRequestHandlerComponent
import co.braveno.epos.models.mappers.getForegroundRequestHandlerComponent
import co.braveno.epos.models.mappers.isInternalRequest
import co.braveno.epos.models.mappers.modelData
import co.braveno.epos.models.mappers.requestId
import co.braveno.epos.models.mappers.responseHandlerComponent
import co.braveno.epos.models.request.HostStatusRequest
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.request.PrintReceipt
import co.braveno.epos.models.request.SalePayment
import co.braveno.epos.models.response.HostStatusResponse
import co.braveno.epos.models.response.PayAppConfigResponse
import co.braveno.epos.models.response.SalePaymentResponse
import co.braveno.epos.request.handlerlib.BackgroundRequestHandler
import co.braveno.epos.request.handlerlib.EposRequestHandler
import co.braveno.epos.request.handlerlib.ForegroundRequestHandler
import co.braveno.epos.runMainUntil
import android.content.Intent
import java.math.BigDecimal
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The POS app's side; the payment app (V3) is played by this process too, through the
 * handler library.
 */
@RunWith(RobolectricTestRunner::class)
class EposRequestDispatcherApiTest {
    /**
     * Each test instance takes the application of its own test.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val euro = Currency("EUR", "978", 2)
    private lateinit var pos: EposRequestDispatcherApi

    /**
     * The handler approves with a zero timestamp and echoes amount, tip and currency, so the
     * amount sent can be compared on arrival.
     */
    private val saleHandler = ForegroundRequestHandler { request, _ ->
        val sale = request as SalePayment
        SalePaymentResponse.Approved(
            sale.requestId, 0L, sale.amount, sale.tip, sale.currency, null, "sale", null, null
        )
    }

    @Before
    fun startApps() {
        // JUnit makes a new instance per test, so the flag sits in the companion object to keep
        // the payment app to one start per run.
        if (!paymentAppStarted) {
            EposRequestHandler.init(PaymentApp(HandlerApp.PAY_APP_V3.packageName), Recorder) {
                BackgroundRequestHandler { request, _ ->
                    when (request) {
                        is PayAppConfigRequest -> PayAppConfigResponse(
                            request.requestId, listOf(euro), TimeZone.getTimeZone("UTC"), "en", false, false
                        )
                        is HostStatusRequest -> HostStatusResponse(request.requestId, HostStatus.Online)
                        else -> null
                    }
                }
            }
            paymentAppStarted = true
        }
        // Recorder serves as both the payment listener and the extension listener.
        pos = EposRequestDispatcherApi.init(app, Recorder, Recorder)
    }

    @Test
    fun initSendsItsLogToThePaymentApp() {
        install(app, HandlerApp.PAY_APP_V3)
        // Recorder's log survives from earlier tests, so the check below needs a count above this
        // one.
        val before = Recorder.logs.count { it == "I [EPOS_LOG]: init called!" }

        EposRequestDispatcherApi.init(app, Recorder)

        // single fails unless exactly one broadcast was sent; the startApps init came before
        // install in this test.
        val sent = shadowOf(app).broadcastIntents.single()
        assertTrue(sent.isInternalRequest)
        assertEquals(HandlerApp.PAY_APP_V3.getBackgroundRequestHandlerComponent(), sent.component)
        assertTrue(runMainUntil { Recorder.logs.count { it == "I [EPOS_LOG]: init called!" } > before })
    }

    @Test
    fun paymentRequestsReachThePaymentAppAndTheirResponsesTheListener() {
        install(app, HandlerApp.PAY_APP_V3)

        assertEquals(SentSuccessfully, pos.request(SalePayment("sale-1", BigDecimal("12.50"), euro)))
        // The sale leaves as an activity start for the V3 foreground component; handing that
        // intent to processForegroundIntent plays the payment app's activity.
        val activity = shadowOf(app).nextStartedActivity
        assertEquals(HandlerApp.PAY_APP_V3.getForegroundRequestHandlerComponent(), activity.component)
        EposRequestHandler.processForegroundIntent({}, activity) { saleHandler }

        assertEquals(SentSuccessfully, pos.request(PayAppConfigRequest("config-1")))
        // The config request starts no activity, so it went by broadcast to the background
        // handler.
        assertNull(shadowOf(app).nextStartedActivity)

        // The order of the two waits does not matter, since each only needs its own request id to
        // appear.
        assertTrue(runMainUntil { Recorder.responses.any { it.requestId == "config-1" } })
        assertTrue(runMainUntil { Recorder.responses.any { it.requestId == "sale-1" } })
        val sale = Recorder.responses.first { it.requestId == "sale-1" } as SalePaymentResponse.Approved
        assertEquals(BigDecimal("12.50"), sale.amount)
        // The currency list comes from the background handler set up in startApps.
        assertEquals(listOf(euro), (Recorder.responses.first { it.requestId == "config-1" } as PayAppConfigResponse).availableCurrencies)
    }

    @Test
    fun extensionRequestsAnswerTheExtensionListenerAndNeedOne() {
        install(app, HandlerApp.PAY_APP_V3)

        assertEquals(SentSuccessfully, pos.extensionRequest(HostStatusRequest("host-1")))

        assertTrue(runMainUntil { Recorder.extensionResponses.any { it.requestId == "host-1" } })
        assertEquals(HostStatusResponse("host-1", HostStatus.Online), Recorder.extensionResponses.first { it.requestId == "host-1" })
        // An init without an extension listener makes extensionRequest throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) {
            EposRequestDispatcherApi.init(app, Recorder).extensionRequest(HostStatusRequest("host-2"))
        }
    }

    @Test
    fun anUndecodableResponseIsLoggedToThePaymentApp() {
        install(app, HandlerApp.PAY_APP_V3)
        // A response addressed to the POS app's own response component, carrying model data that
        // is not valid JSON.
        val response = Intent("co.braveno.terminal.RESPONSE").setComponent(responseHandlerComponent(app.packageName))
        response.modelData = "{not a response"
        response.requestId = "broken-1"

        app.sendBroadcast(response)

        // The parse failure is logged with the request id through the payment app's logger, which
        // is Recorder, and no response reaches the listener.
        assertTrue(runMainUntil {
            Recorder.logs.any { it.startsWith("I [EPOS_LOG] Related request id broken-1: Couldn't parse response") }
        })
        assertTrue(Recorder.responses.none { it.requestId == "broken-1" })
    }

    @Test
    fun withoutAHandlerAppNothingIsSent() {
        // No install in this test, so both the activity route and the broadcast route refuse, and
        // nothing is started or broadcast.
        assertEquals(FailureSendingRequest.HandlerAppNotAvailable, pos.request(SalePayment("sale-2", BigDecimal.TEN, euro)))
        assertEquals(FailureSendingRequest.HandlerAppNotAvailable, pos.request(PayAppConfigRequest("config-2")))
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }

    @Test
    fun theInstalledHandlerAppOfHighestPriorityIsChosen() {
        // V3_UAT is installed third, so the choice does not follow install order: it wins over the
        // V2 apps and the internal mocked app.
        install(app, HandlerApp.INTERNAL_MOCKED_APP)
        install(app, HandlerApp.PAY_APP_V2_DEBUG)
        install(app, HandlerApp.PAY_APP_V3_UAT)
        install(app, HandlerApp.PAY_APP_V2)

        pos.request(SalePayment("sale-3", BigDecimal.TEN, euro))

        assertEquals(HandlerApp.PAY_APP_V3_UAT.getForegroundRequestHandlerComponent(), shadowOf(app).nextStartedActivity.component)
    }

    @Test
    fun printReceiptGoesByBroadcastToV2AppsAndByActivityToV3Apps() {
        val receipt = PrintReceipt("receipt-1", PaymentType.SALE, "sale", PrintReceipt.ReceiptType.CUSTOMER)
        // With only a V2 app installed, the receipt goes by broadcast to its background receiver.
        install(app, HandlerApp.PAY_APP_V2_UAT)

        assertEquals(SentSuccessfully, pos.request(receipt))
        assertNull(shadowOf(app).nextStartedActivity)
        val broadcast = shadowOf(app).broadcastIntents.last()
        assertEquals("co.braveno.terminal.REQUEST", broadcast.action)
        assertEquals(HandlerApp.PAY_APP_V2_UAT.getBackgroundRequestHandlerComponent(), broadcast.component)

        // Once a V3 app is also installed it is chosen, and the same receipt goes as a foreground
        // activity instead.
        install(app, HandlerApp.PAY_APP_V3_DEBUG)
        pos.request(receipt)
        val activity = shadowOf(app).nextStartedActivity
        assertEquals("co.braveno.terminal.FOREGROUND_REQUEST", activity.action)
        assertEquals(HandlerApp.PAY_APP_V3_DEBUG.getForegroundRequestHandlerComponent(), activity.component)
    }

    private companion object {
        var paymentAppStarted = false
    }
}
