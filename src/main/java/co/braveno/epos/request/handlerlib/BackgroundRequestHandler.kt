/*
 * Single-method contract, usable as a lambda, for answering a background request from a named
 * calling package.
 */
package co.braveno.epos.request.handlerlib

import co.braveno.epos.models.request.BackgroundRequest
import co.braveno.epos.models.response.BaseResponseModel

fun interface BackgroundRequestHandler {

    suspend fun handle(request: BackgroundRequest, requestingPackage: String): BaseResponseModel?
}
