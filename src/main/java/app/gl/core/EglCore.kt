/*
 * Initializes the default EGL display, picks the first config with 8 bits per RGBA channel and
 * GLES 2 rendering, and creates a GLES 2 context from it. Each of these steps throws a
 * RuntimeException from the constructor on failure. createSurface reuses the same display and
 * config, so every window surface it makes matches the context.
 */
package app.gl.core

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import app.gl.base.EglSurface

/**
 * An EGL display with a GLES 2 context (RGBA8888, shared with sharedContext when given), and the
 * window surfaces drawn into with it.
 */
open class EglCore(sharedContext: EGLContext = EGL14.EGL_NO_CONTEXT) {
    val display: EGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    val config: EGLConfig
    val context: EGLContext

    init {
        if (display == EGL14.EGL_NO_DISPLAY) throw RuntimeException("unable to get EGL14 display")
        // eglInitialize writes the major version into index 0 and the minor version into index 1
        // of this one array.
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) throw RuntimeException("unable to initialize EGL14")
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        // This asks for at most one config. The call can succeed while matching none, so count 0
        // is checked separately.
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw RuntimeException("no RGBA8888 ES2 EGL config")
        }
        config = configs[0]!!
        context = EGL14.eglCreateContext(display, config, sharedContext,
            intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
        // The EGL error is read straight after the failing call, so the code shown belongs to
        // eglCreateContext.
        if (context == EGL14.EGL_NO_CONTEXT) throw RuntimeException("eglCreateContext failed: 0x${Integer.toHexString(EGL14.eglGetError())}")
    }

    /** surface is a Surface, SurfaceView holder or SurfaceTexture, as eglCreateWindowSurface takes. */
    fun createSurface(surface: Any): EglSurface {
        val native = EGL14.eglCreateWindowSurface(display, config, surface, intArrayOf(EGL14.EGL_NONE), 0)
        if (native == null || native == EGL14.EGL_NO_SURFACE) throw RuntimeException("eglCreateWindowSurface failed")
        return EglSurface(native)
    }
}
