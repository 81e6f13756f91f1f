/*
 * Holds the action names, extra keys, Json configurations and component builders shared by the
 * request and response mappers. The Intent extension properties read and write each extra under
 * its key. Every String getter asserts non-null with !!, so reading an extra that was never put
 * throws. isInternalRequest is the only exception and falls back to false.
 */
package co.braveno.epos.models.mappers

import android.content.ComponentName
import android.content.Intent
import kotlinx.serialization.json.Json

internal const val INTENT_JSON_DATA_KEY = "data"
internal const val INTENT_REQUESTING_PACKAGE_KEY = "requestingPackage"
internal const val INTENT_REQUESTING_LIB_VERSION = "requestingLibVersion"
internal const val INTENT_PAY_APP_LIB_VERSION = "payAppLibVersion"
internal const val INTENT_REQUEST_ID = "requestId"
internal const val INTENT_IS_INTERNAL_REQUEST = "isInternalRequest"

internal const val INTENT_BACKGROUND_REQUEST_ACTION = "co.braveno.terminal.REQUEST"
internal const val INTENT_FOREGROUND_REQUEST_ACTION = "co.braveno.terminal.FOREGROUND_REQUEST"
internal const val INTENT_RESPONSE_ACTION = "co.braveno.terminal.RESPONSE"

/**
 * ignoreUnknownKeys lets JSON with extra fields still decode. explicitNulls = false lets a
 * nullable property that is absent from the JSON decode as null.
 */
val decodingJson = Json {
    ignoreUnknownKeys = true
    explicitNulls = false
}

/**
 * explicitNulls keeps its default here, so null properties are written out as explicit nulls.
 */
val encodingJson = Json {
    ignoreUnknownKeys = true
}

/**
 * A response always goes to this fixed receiver class inside the requesting package.
 */
fun responseHandlerComponent(requestingPackage: String) = ComponentName(
    requestingPackage,
    "co.braveno.epos.integrationlib.receiver.ResponseBroadcastReceiver"
)

/**
 * The foreground target is the activity named in the enum entry.
 */
fun HandlerApp.getForegroundRequestHandlerComponent() =
    ComponentName(packageName, componentName)

/**
 * The background target is a fixed receiver class, whatever the handler entry.
 */
fun HandlerApp.getBackgroundRequestHandlerComponent() =
    ComponentName(packageName, "co.braveno.epos.request.handlerlib.receiver.RequestBroadcastReceiver")

/**
 * This throws NullPointerException if the intent has no "data" extra.
 */
var Intent.modelData: String
    get() = getStringExtra(INTENT_JSON_DATA_KEY)!!
    set(value) {
        putExtra(INTENT_JSON_DATA_KEY, value)
    }

var Intent.requestingPackage: String
    get() = getStringExtra(INTENT_REQUESTING_PACKAGE_KEY)!!
    set(value) {
        putExtra(INTENT_REQUESTING_PACKAGE_KEY, value)
    }

var Intent.requestingLibVersion: String
    get() = getStringExtra(INTENT_REQUESTING_LIB_VERSION)!!
    set(value) {
        putExtra(INTENT_REQUESTING_LIB_VERSION, value)
    }

var Intent.requestId: String
    get() = getStringExtra(INTENT_REQUEST_ID)!!
    set(value) {
        putExtra(INTENT_REQUEST_ID, value)
    }

var Intent.payAppLibVersion: String
    get() = getStringExtra(INTENT_PAY_APP_LIB_VERSION)!!
    set(value) {
        putExtra(INTENT_PAY_APP_LIB_VERSION, value)
    }

/**
 * Intents from the public request mapper never set this extra, so they read as false.
 */
var Intent.isInternalRequest: Boolean
    get() = getBooleanExtra(INTENT_IS_INTERNAL_REQUEST, false)
    set(value) {
        putExtra(INTENT_IS_INTERNAL_REQUEST, value)
    }
