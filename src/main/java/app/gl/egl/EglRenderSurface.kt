package app.gl.egl

import app.gl.base.EglSurface
import app.gl.core.EglCore

/**
 * Base of the surfaces drawn into (WindowEglSurface): the core and the EGL surface it made.
 */
open class EglRenderSurface(eglCore: EglCore, eglSurface: EglSurface) : EglSurfaceState(eglCore, eglSurface)
