/*
 * When invoked, it only calls clearMyFamilyCache on the held view model.
 */
package com.zy.gamapp.family

internal class FamilyViewModelFetchMyFamilyFromServerClosure1x1x3(
    private val model: FamilyViewModel
) : () -> Unit {

    override fun invoke() {
        model.clearMyFamilyCache()
    }
}
