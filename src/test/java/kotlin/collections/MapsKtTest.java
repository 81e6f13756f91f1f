/*
 * Checks that Java code can call kotlin-stdlib's map functions through the MapsKt facade, with
 * pairs made by TuplesKt.
 */
package kotlin.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.TuplesKt;
import org.junit.Test;

/**
 * Java callers use kotlin-stdlib's map facade.
 */
public class MapsKtTest {
    @Test
    public void javaCallersBuildAndReadMaps() {
        Map<String, Integer> map = MapsKt.mapOf(TuplesKt.to("a", 1), TuplesKt.to("b", 2));

        assertEquals(Integer.valueOf(2), MapsKt.getValue(map, "b"));
        // getValue throws NoSuchElementException for an absent key, where Map.get would return
        // null.
        assertThrows(NoSuchElementException.class, () -> MapsKt.getValue(map, "c"));
        assertEquals(map, MapsKt.toMap(Arrays.asList(TuplesKt.to("a", 1), TuplesKt.to("b", 2))));
        assertEquals(0, MapsKt.emptyMap().size());
    }
}
