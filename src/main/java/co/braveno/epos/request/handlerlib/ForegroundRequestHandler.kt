/*
 * Lambda-compatible foreground request handler; returning null means no response is broadcast.
 */
package co.braveno.epos.request.handlerlib

import co.braveno.epos.models.request.ForegroundRequest
import co.braveno.epos.models.response.ResponseModel

fun interface ForegroundRequestHandler {

    suspend fun handle(request: ForegroundRequest, requestingPackage: String): ResponseModel?
}
