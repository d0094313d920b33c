package com.zenreren.ai.mark.mark.vm

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

internal class NotesViewModelCollector(private val viewModel: NotesViewModel) : FlowCollector<NotesIntent> {

    override suspend fun emit(value: NotesIntent) {
        // Only ParseNotesIntent is handled; other intents are received and ignored.
        when (value) {
            is ParseNotesIntent -> {
                // Parse on the IO dispatcher, then deliver the result to the UI channel
                val respond: GetNotesRespond = withContext(Dispatchers.IO) {
                    value.respond()
                }
                // Runs only after respond() has finished on the IO dispatcher.
                viewModel.uiState.send(respond)
            }
        }
    }
}
