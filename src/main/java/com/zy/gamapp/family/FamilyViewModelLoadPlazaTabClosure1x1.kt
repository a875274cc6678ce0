/*
 * Chooses which flow follows a first plaza tab response: on success (resultCode 0) it returns that
 * response at once and collects flow4 in the background; otherwise it returns flow4 itself.
 */
package com.zy.gamapp.family

import androidx.lifecycle.viewModelScope
import com.zy.gamapp.network.model.GamResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class FamilyViewModelLoadPlazaTabClosure1x1(
    private val viewModel: FamilyViewModel,
    private val flow4: Flow<GamResponse<PlazaTab>>
) : suspend (GamResponse<PlazaTab>) -> Flow<GamResponse<PlazaTab>> {
    override suspend operator fun invoke(it: GamResponse<PlazaTab>): Flow<GamResponse<PlazaTab>> =
        if (it.resultCode == 0) {
            // The job runs on the view model's scope after a 200 ms delay, and its collect()
            // discards flow4's values, so only side effects remain.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                delay(200)
                flow4.catch(FamilyViewModelLoadPlazaTabClosure1x1x1x1()).collect()
            }
            flowOf(it)
        } else flow4
}
