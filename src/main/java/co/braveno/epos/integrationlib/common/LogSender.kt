/*
 * Wraps a message in an internal log request with a freshly generated random UUID as its own id
 * and passes it to the dispatcher's internalRequest, which broadcasts it and never reports failure
 * to the caller.
 */
package co.braveno.epos.integrationlib.common

import co.braveno.epos.integrationlib.EposRequestDispatcher
import co.braveno.epos.models.internal.InternalRequestModel
import java.util.UUID

internal fun EposRequestDispatcher.log(
    tag: String,
    message: String,
    relatedRequestId: String? = null,
    severity: InternalRequestModel.Log.Severity = InternalRequestModel.Log.Severity.INFO
) =
    internalRequest(
        InternalRequestModel.Log(
            requestId = UUID.randomUUID().toString(),
            tag = tag,
            message = message,
            relatedRequestId = relatedRequestId,
            severity = severity
        )
    )
