package co.braveno.epos.models.response

import kotlinx.serialization.Serializable

/**
 * Response payload containing merchant and terminal data.
 *
 * @property terminalId Terminal identifier.
 * @property merchantId Merchant identifier.
 * @property storeId Store identifier associated with the merchant.
 * @property merchantName Public merchant name.
 * @property merchantAddress Merchant address line.
 * @property merchantCity Merchant city.
 */
@Serializable
sealed interface MerchantDataResponse : ExtensionResponseModel {
    /**
     * Successful response containing merchant data.
     */
    @Serializable
    data class Success(
        override val requestId: String,
        val terminalId: String,
        val merchantId: String,
        val storeId: String,
        val merchantName: String,
        val merchantAddress: String,
        val merchantCity: String,
    ) : MerchantDataResponse

    /**
     * Failure response indicating merchant data could not be provided.
     */
    @Serializable
    data class Failure(
        override val requestId: String,
    ) : MerchantDataResponse
}
