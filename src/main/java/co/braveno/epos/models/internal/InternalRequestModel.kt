/*
 * Defines serializable internal request models under one sealed interface, each with a requestId;
 * Log carries a severity, tag, message and optional related request id.
 */
package co.braveno.epos.models.internal

import kotlinx.serialization.Serializable

@Serializable
internal sealed interface InternalRequestModel {
    val requestId: String

    @Serializable
    data class Log(
        override val requestId: String,
        val relatedRequestId: String?,
        val severity: Severity,
        val tag: String,
        val message: String,
    ) : InternalRequestModel {
        enum class Severity {
            INFO,
            WARN,
            ERROR
        }
    }
}
