/*
 * Pairs an EGL core with a surface and caches a width and height that both start at -1.
 */
package app.gl.egl

import app.gl.base.EglSurface
import app.gl.core.EglCore

open class EglSurfaceState(
    var eglCore: EglCore,
    var eglSurface: EglSurface
) {
    var cachedWidth = -1
    var cachedHeight = -1
}
