package app.gl.base

import android.opengl.EGLSurface

/**
 * An EGL surface handle as EglCore creates it.
 */
class EglSurface(val native: EGLSurface)
