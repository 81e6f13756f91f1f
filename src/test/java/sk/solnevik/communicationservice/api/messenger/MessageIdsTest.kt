/*
 * Sets several long ids, some beyond Int range, on a MessageToService and reads each back from it
 * and from its Message; -5 is stored as arg1 -5 and arg2 -1.
 */
package sk.solnevik.communicationservice.api.messenger

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessageIdsTest {
    @Test
    fun anIdSurvivesTheSplitIntoArg1AndArg2() {
        for (id in listOf(-5L, 0x1_0000_0002L, Int.MIN_VALUE.toLong(), 0xFFFF_FFFFL)) {
            val message = MessageToService().apply { setId(id) }
            assertEquals(id, message.id)
            assertEquals(id, MessageFromService.getId(message.message))
        }
        val negative = MessageToService().apply { setId(-5) }.message
        assertEquals(-5 to -1, negative.arg1 to negative.arg2)
    }
}
