package ui.style

/**
 * Marker interface with no members; implementing it requires no methods.
 */
interface StyleCallback {
}
