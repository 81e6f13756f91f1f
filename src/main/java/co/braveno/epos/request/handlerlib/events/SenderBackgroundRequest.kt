/*
 * A background request received from another app. Valid carries the parsed BackgroundRequest;
 * Invalid keeps only the sender package, library version and request id read from an intent that
 * failed to parse. Being sealed, a when over it can be exhaustive.
 */
package co.braveno.epos.request.handlerlib.events

import co.braveno.epos.models.request.BackgroundRequest

sealed interface SenderBackgroundRequest {

    val requestingPackage: String
    val requestingLibVersion: String
    val requestId: String

    data class Valid(
        val backgroundRequest: BackgroundRequest,
        override val requestingPackage: String,
        override val requestingLibVersion: String,
        override val requestId: String,
    ) : SenderBackgroundRequest

    data class Invalid(
        override val requestingPackage: String,
        override val requestingLibVersion: String,
        override val requestId: String,
    ) : SenderBackgroundRequest
}
