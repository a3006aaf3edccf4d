package app.gl.base

import android.opengl.GLES11Ext
import android.opengl.GLES20

/**
 * The texture settings GlTexture uses: unit 0, external (camera/video) textures, linear filtering
 * and edges clamped.
 */
object GlConstants {
    const val TEXTURE_UNIT_DEFAULT = GLES20.GL_TEXTURE0
    /**
     * An external texture is bound to this target, not GL_TEXTURE_2D, and sampled as
     * samplerExternalOES in shaders.
     */
    const val TEXTURE_TARGET_DEFAULT = GLES11Ext.GL_TEXTURE_EXTERNAL_OES
    const val MIN_FILTER = GLES20.GL_TEXTURE_MIN_FILTER
    const val MAG_FILTER = GLES20.GL_TEXTURE_MAG_FILTER
    /**
     * As floats for glTexParameterf.
     */
    const val MIN_FILTER_VALUE = GLES20.GL_LINEAR.toFloat()
    const val MAG_FILTER_VALUE = GLES20.GL_LINEAR.toFloat()
    const val WRAP_S = GLES20.GL_TEXTURE_WRAP_S
    const val WRAP_T = GLES20.GL_TEXTURE_WRAP_T

    /**
     * External textures accept only this wrap mode.
     */
    fun clampToEdge() = GLES20.GL_CLAMP_TO_EDGE
}
