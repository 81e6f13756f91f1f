/*
 * Runs a POS app and a payment app in one Robolectric process and prints what each side gets. It
 * registers the payment app's package entries, starts the handler library with a background
 * handler for config and host-status requests, then starts the POS dispatcher with two listeners
 * that print and count. The sale leaves as an activity start, and the example passes that intent
 * to processForegroundIntent with a foreground handler that approves it. The config and
 * host-status requests follow, and the run ends by driving the main looper until all three
 * responses are counted.
 */
package co.braveno.epos.example

import co.braveno.epos.PaymentApp
import co.braveno.epos.install
import co.braveno.epos.integrationlib.EposRequestDispatcherApi
import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.common.HostStatus
import co.braveno.epos.models.mappers.HandlerApp
import co.braveno.epos.models.request.HostStatusRequest
import co.braveno.epos.models.request.PayAppConfigRequest
import co.braveno.epos.models.request.SalePayment
import co.braveno.epos.models.response.HostStatusResponse
import co.braveno.epos.models.response.PayAppConfigResponse
import co.braveno.epos.models.response.SalePaymentResponse
import co.braveno.epos.request.handlerlib.BackgroundRequestHandler
import co.braveno.epos.request.handlerlib.EposRequestHandler
import co.braveno.epos.request.handlerlib.ForegroundRequestHandler
import co.braveno.epos.request.handlerlib.Logger
import co.braveno.epos.runMainUntil
import java.math.BigDecimal
import java.util.TimeZone
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A POS app pays through a payment app, both in this process: the example plays the hosts (it
 * installs the payment app, answers its requests and prints what each side gets).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentExample {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Without these package entries the dispatcher finds no handler app and answers
        // HandlerAppNotAvailable.
        install(app, HandlerApp.PAY_APP_V3)

        // The logger prefixes each line so the payment app's log stands apart from the POS app's
        // prints.
        EposRequestHandler.init(PaymentApp(HandlerApp.PAY_APP_V3.packageName), object : Logger {
            override fun e(tag: String, message: String) = println("payment app E/$tag: $message")
            override fun w(tag: String, message: String) = println("payment app W/$tag: $message")
            override fun i(tag: String, message: String) = println("payment app I/$tag: $message")
        }) {
            // Any request other than config or host status gets null.
            BackgroundRequestHandler { request, _ ->
                when (request) {
                    is PayAppConfigRequest -> PayAppConfigResponse(
                        request.requestId, listOf(Currency("EUR", "978", 2)), TimeZone.getDefault(), "en", true, false
                    )
                    is HostStatusRequest -> HostStatusResponse(request.requestId, HostStatus.Online)
                    else -> null
                }
            }
        }

        // Counts answers on both listeners: the first gets the sale and config responses, the
        // second the host-status extension response.
        var received = 0
        val pos = EposRequestDispatcherApi.init(
            app,
            { println("POS app got: $it"); received++ },
            { println("POS app got: $it"); received++ }
        )
        // Prints the RequestSendingResult, such as SentSuccessfully, not the response, which comes
        // later to a listener.
        println("sale sent: " + pos.request(SalePayment("sale-1", BigDecimal("24.90"), Currency("EUR", "978", 2))))
        // The payment app's activity hands the intent that started it to the library.
        EposRequestHandler.processForegroundIntent({}, shadowOf(app).nextStartedActivity) {
            // The cast holds because the sale is the only request sent to the foreground here.
            ForegroundRequestHandler { request, _ ->
                val sale = request as SalePayment
                SalePaymentResponse.Approved(
                    sale.requestId, System.currentTimeMillis(), sale.amount, sale.tip, sale.currency,
                    "****1234", "sale-id-1", null, null
                )
            }
        }
        println("config request sent: " + pos.request(PayAppConfigRequest("config-1")))
        // Host status goes through extensionRequest, so its answer reaches the second listener.
        println("host status request sent: " + pos.extensionRequest(HostStatusRequest("host-1")))

        // Three is the sale, config and host-status answers; runMainUntil gives up after five
        // seconds, and the check then fails with the count reached.
        check(runMainUntil { received == 3 }) { "the POS app got $received of 3 responses" }
    }
}
