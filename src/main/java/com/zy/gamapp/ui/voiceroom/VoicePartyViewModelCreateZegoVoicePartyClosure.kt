/*
 * Runs the create-party request in a coroutine, picking the repository flow by partyChannel and
 * sending results or mapped errors to one observer.
 */
package com.zy.gamapp.ui.voiceroom

import com.zy.gamapp.base.GamResponseObserver
import com.zy.gamapp.ui.voiceroom.bean.VoiceRoomInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch

internal class VoicePartyViewModelCreateZegoVoicePartyClosure(
    private val partyChannel: Int,
    private val viewModel: VoicePartyViewModel,
    private val type: Int,
    private val liveRequestCallback: GamResponseObserver<VoiceRoomInfo>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only 1 selects createZegoVoiceParty; any other value, including 0 or a negative, uses
        // createVoiceParty.
        val flow = when (partyChannel) {
            1 -> viewModel.repository.createZegoVoiceParty(type = type)
            else -> viewModel.repository.createVoiceParty(type = type)
        }
        // catch comes before collect, so an upstream exception becomes an error post instead of
        // escaping invoke.
        flow
            .catch { onCreateZegoVoicePartyError(liveRequestCallback, it) }
            .collect(CreateZegoVoicePartyCollector(liveRequestCallback))
    }
}
