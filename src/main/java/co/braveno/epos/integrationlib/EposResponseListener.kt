package co.braveno.epos.integrationlib

import co.braveno.epos.models.response.ResponseModel

/**
 * To be used to get the [ResponseModel] after a [RequestModel] is issued
 */
fun interface EposResponseListener {
    /**
     * Called when the pay app responds back to the Handler Library.
     */
    fun onResponse(response: ResponseModel)
}
