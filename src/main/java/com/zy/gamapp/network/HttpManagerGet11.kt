/*
 * Binds a result to a success callback, delivering it when invoked.
 */
package com.zy.gamapp.network

class HttpManagerGet11(
    private val successful: (data: String) -> Unit,
    private val result: String
) : () -> Unit {
    override fun invoke() {
        successful(result)
    }
}
