package actions

/**
 * The block a family screen's confirm popup runs when its confirm button is tapped (the confirm
 * listeners hand it to the screen that built the popup).
 */
fun interface ConfirmAction {
    fun run()
}
