package co.braveno.epos.integrationlib

import co.braveno.epos.models.common.ExperimentalTeyaApi
import co.braveno.epos.models.response.ExtensionResponseModel

/**
 * To be used to get the [ExtensionResponseModel] after a [ExtensionRequestModel] is issued
 */
@ExperimentalTeyaApi
fun interface EposExtensionResponseListener {
    /**
     * Called when the pay app responds back to the Handler Library.
     */
    fun onResponse(response: ExtensionResponseModel)
}
