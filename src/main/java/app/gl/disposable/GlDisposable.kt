/*
 * Interface with a single no-argument dispose() method for implementers to provide.
 */
package app.gl.disposable

interface GlDisposable {
    fun dispose()
}
