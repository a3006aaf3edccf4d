/*
 * EGL render surface built either from an Android Surface or from a SurfaceTexture, with the EGL
 * surface created by eglCore.createSurface before the superclass constructor runs. Only the
 * Surface constructor records the Surface and its ownership flag; after the SurfaceTexture
 * constructor, surface stays null and isOwnSurface stays false.
 */
package app.gl.egl

import android.graphics.SurfaceTexture
import android.view.Surface
import app.gl.core.EglCore

open class WindowEglSurface : EglRenderSurface {
    var surface: Surface? = null
        private set

    var isOwnSurface = false
        private set

    constructor(eglCore: EglCore, surface: Surface, isOwnSurface: Boolean) : super(
        eglCore,
        eglCore.createSurface(surface)
    ) {
        this.surface = surface
        this.isOwnSurface = isOwnSurface
    }

    constructor(eglCore: EglCore, surfaceTexture: SurfaceTexture) : super(
        eglCore,
        eglCore.createSurface(surfaceTexture)
    )
}
