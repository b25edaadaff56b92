package org.nordaren.easyads

/**
 * Result of initializing a provider or a single ad network.
 */
interface InitCallback {
    fun onInitComplete(success: Boolean)
}
