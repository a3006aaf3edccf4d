package app.gl.core

import android.opengl.GLES20

/**
 * Throws when the last GL call left an error, naming the call (op) and the error code.
 */
fun checkGlError(op: String) {
    // glGetError returns one error flag and clears it; others may remain set. It needs a current
    // context on this thread.
    val error = GLES20.glGetError()
    if (error != GLES20.GL_NO_ERROR) {
        throw RuntimeException("$op: glError 0x${Integer.toHexString(error)}")
    }
}
