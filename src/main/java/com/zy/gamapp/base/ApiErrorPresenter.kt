/*
 * A presenter that overrides the API error hook with an empty body.
 */
package com.zy.gamapp.base

class ApiErrorPresenter<V: MvpView> : BasePresenter<V>() {
    override fun handleApiError(e: Exception?) {
    }
}
