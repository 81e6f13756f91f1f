/*
 * Lists every handler package known to the mappers. Each entry has a distinct priority: the V3
 * entries take 7 to 4, the V2 entries 3 to 1, and the mock app 0.
 */
package co.braveno.epos.models.mappers

/**
 * Apps known to handle requests, each with a priority, its package name and the component
 * handling foreground requests.
 */
enum class HandlerApp(val priority: Int, val packageName: String, val componentName: String) {

    PAY_APP_V3(7, "com.teya.terminal", "com.teya.terminal.MainActivity"),
    PAY_APP_V3_UAT(6, "com.teya.terminal.uat", "com.teya.terminal.MainActivity"),
    PAY_APP_V3_OPTIMIZED(5, "com.teya.terminal.optimized", "com.teya.terminal.MainActivity"),
    PAY_APP_V3_DEBUG(4, "com.teya.terminal.debug", "com.teya.terminal.MainActivity"),

    /**
     * All three V2 packages start with "sk.co.braveno.posapp", and the request mapper relies on
     * this for its prefix match against PAY_APP_V2.
     */
    PAY_APP_V2(3, "sk.co.braveno.posapp", "sk.co.braveno.posapp.activity.FragmentHostActivity"),
    PAY_APP_V2_UAT(2, "sk.co.braveno.posapp.uat", "sk.co.braveno.posapp.activity.FragmentHostActivity"),
    PAY_APP_V2_DEBUG(1, "sk.co.braveno.posapp.debug", "sk.co.braveno.posapp.activity.FragmentHostActivity"),

    /**
     * This entry has the lowest priority value.
     */
    INTERNAL_MOCKED_APP(0, "co.braveno.mockterminalapp", "co.braveno.mockterminalapp.MockAppActivity")
}
