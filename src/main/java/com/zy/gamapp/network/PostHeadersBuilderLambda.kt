package com.zy.gamapp.network

import AbAbB.abaA_2

/**
 * Adds one header for each entry of params, in the map's iteration order.
 */
class PostHeadersBuilderLambda(private val params: Map<String, String>) :
    Function1<abaA_2, Unit> {
    override operator fun invoke(requestBuilder: abaA_2) {
        requestBuilder.apply {
            for ((key, value) in params) {
                aBAAbaAb(key, value)
            }
        }
    }
}
