package ui.style

/**
 * Told which error page it was when the page's button is tapped (DaMoErrorPage).
 */
interface StyleCallback {
    fun onError(type: ErrorPageType)
}
