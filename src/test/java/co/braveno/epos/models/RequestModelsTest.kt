/*
 * Plain JUnit tests of the request and response models, with no Robolectric. They cover the
 * constructor checks on payment amounts, tips and decimal places, a request's JSON round trip with
 * the checks run again on decoding, and the other names that PrintReceipt failure reasons decode
 * from.
 */
package co.braveno.epos.models

import co.braveno.epos.models.common.Currency
import co.braveno.epos.models.common.PaymentType
import co.braveno.epos.models.mappers.decodingJson
import co.braveno.epos.models.mappers.encodingJson
import co.braveno.epos.models.request.BaseRequestModel
import co.braveno.epos.models.request.PrintReceipt
import co.braveno.epos.models.request.RefundPayment
import co.braveno.epos.models.request.SalePayment
import co.braveno.epos.models.response.BaseResponseModel
import co.braveno.epos.models.response.PrintReceiptResponse
import java.math.BigDecimal
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RequestModelsTest {
    private val euro = Currency("EUR", "978", 2)
    private val yen = Currency("JPY", "392", 0)

    /**
     * Runs the builder, requires an IllegalArgumentException, and returns its message for an exact
     * match.
     */
    private fun refused(build: () -> Any): String =
        assertThrows(IllegalArgumentException::class.java) { build() }.message!!

    @Test
    fun paymentsRefuseAmountsTipsAndDecimalsOutsideTheRules() {
        // A zero amount is refused whatever its scale, so "0.00" counts as zero.
        assertEquals("Amount value needs to be bigger than zero!", refused { SalePayment("s", BigDecimal("0.00"), euro) })
        // A tip equal to the amount is refused, so the tip must be strictly smaller.
        assertEquals(
            "Amount value should be composed of sale amount + tips, so tips need to be smaller than amount!",
            refused { SalePayment("s", BigDecimal("5"), euro, tip = BigDecimal("5")) }
        )
        // The currency's third argument caps the decimal places: yen allows 0, so 10.5 is refused;
        // euro allows 2, so a tip of 0.001 is refused.
        assertEquals(
            "Amount value (10.5) has more decimal places than what is allowed for this currency (max is 0)!",
            refused { SalePayment("s", BigDecimal("10.5"), yen) }
        )
        assertEquals(
            "Tip value (0.001) has more decimal places than what is allowed for this currency (max is 2)!",
            refused { SalePayment("s", BigDecimal("10"), euro, tip = BigDecimal("0.001")) }
        )
        // Trailing zeros are not decimal places.
        SalePayment("s", BigDecimal("100.000"), yen, tip = BigDecimal("1.0"))
        // A refund gets the same amount check, so -1 is refused with the zero message.
        assertEquals("Amount value needs to be bigger than zero!", refused { RefundPayment("r", false, BigDecimal("-1"), euro, "sale") })
    }

    @Test
    fun requestsTravelWithTheirRequestIdAndChecksRunOnDecoding() {
        val receipt = PrintReceipt("receipt-1", PaymentType.REFUND, "sale", PrintReceipt.ReceiptType.MERCHANT)
        // Encoding through BaseRequestModel's serializer writes the concrete type, so decoding
        // below gives back a PrintReceipt.
        val json = encodingJson.encodeToString(BaseRequestModel.serializer(), receipt)

        assertEquals("receipt-1", encodingJson.parseToJsonElement(json).jsonObject["requestId"]!!.jsonPrimitive.content)
        assertEquals(receipt, decodingJson.decodeFromString(BaseRequestModel.serializer(), json))

        val refund = encodingJson.encodeToString(BaseRequestModel.serializer(), RefundPayment("r", true, BigDecimal.ONE, euro, "sale"))
        assertThrows(IllegalArgumentException::class.java) {
            // The amount is encoded as the string "1", and the replace turns it into "0"; decoding
            // builds the model again, so its amount check throws.
            decodingJson.decodeFromString(BaseRequestModel.serializer(), refund.replace("\"1\"", "\"0\""))
        }
    }

    @Test
    fun printReceiptFailuresDecodeUnderTheirOtherNames() {
        // Decodes a failure by its type name and returns the reason that the given name maps to.
        fun reason(name: String) = (decodingJson.decodeFromString(
            BaseResponseModel.serializer(),
            """{"type":"co.braveno.epos.models.response.PrintReceiptResponse.Failure","requestId":"p","reason":"$name"}"""
        ) as PrintReceiptResponse.Failure).reason

        // MALFUNCTION decodes as BUSY and VOLTAGE_TOO_LOW as COVER_OPEN, while OUT_OF_PAPER keeps
        // its own name.
        assertEquals(PrintReceiptResponse.Failure.Reason.BUSY, reason("MALFUNCTION"))
        assertEquals(PrintReceiptResponse.Failure.Reason.COVER_OPEN, reason("VOLTAGE_TOO_LOW"))
        assertEquals(PrintReceiptResponse.Failure.Reason.OUT_OF_PAPER, reason("OUT_OF_PAPER"))
    }
}
