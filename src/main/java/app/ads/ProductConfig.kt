package app.ads

/** The product id of the subscription the user holds; empty when there is none. */
object ProductConfig {
    var subscriptionSku = ""
        private set

    fun setCurrentSubscription(sku: String) {
        subscriptionSku = sku
    }
}
