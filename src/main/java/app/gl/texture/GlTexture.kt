/*
 * Wraps one OpenGL ES 2 texture name, either generated here or taken over from an existing id. For
 * a generated name the constructor binds it, sets min and mag filtering and clamp-to-edge wrapping
 * on S and T, then unbinds. bind() selects the texture unit and binds the id to the target, while
 * unbind() binds 0 and resets the active unit to the default. Every call here is a GL call, so it
 * needs a current GL context on the calling thread, and each step is followed by checkGlError with
 * a label.
 */
package app.gl.texture

import android.opengl.GLES20
import app.gl.base.GlConstants
import app.gl.core.GlResource
import app.gl.core.checkGlError

class GlTexture(
    val unit: Int = GlConstants.TEXTURE_UNIT_DEFAULT,
    val target: Int = GlConstants.TEXTURE_TARGET_DEFAULT,
    existingId: Int? = null
) : GlResource {

    val width: Int? = null
    val height: Int? = null
    val format: Int? = null
    val type: Int? = null
    /**
     * Holds either the name from glGenTextures or the caller's existingId, passed through
     * unchanged.
     */
    val textureId: Int

    init {
        if (existingId == null) {
            // glGenTextures writes into an Int array, so one slot is generated and copied back
            // into the unsigned array before being read as textureId.
            val ids = UIntArray(1)
            val glIds = IntArray(ids.size) { ids[it].toInt() }
            GLES20.glGenTextures(1, glIds, 0)
            ids[0] = glIds[0].toUInt()
            checkGlError("glGenTextures")
            textureId = ids[0].toInt()
        } else {
            // An adopted id gets no bind and no parameter setup; its filtering and wrapping stay
            // as they are.
            textureId = existingId
        }
        if (existingId == null) {
            // glTexParameter applies to the texture currently bound on the target, so binding must
            // come before the parameter calls.
            bind()
            existingId?.let {
                if (width != null && height != null && format != null && type != null) {
                    GLES20.glTexImage2D(
                        target.toUInt().toInt(),
                        0,
                        it,
                        width,
                        height,
                        0,
                        format.toUInt().toInt(),
                        type.toUInt().toInt(),
                        null
                    )
                }
            }
            target.toUInt().toInt().let {
                // Filtering values come from GlConstants, and both wrap axes use clampToEdge().
                GLES20.glTexParameterf(it, GlConstants.MIN_FILTER, GlConstants.MIN_FILTER_VALUE)
                GLES20.glTexParameterf(it, GlConstants.MAG_FILTER, GlConstants.MAG_FILTER_VALUE)
                GLES20.glTexParameteri(it, GlConstants.WRAP_S, GlConstants.clampToEdge())
                GLES20.glTexParameteri(it, GlConstants.WRAP_T, GlConstants.clampToEdge())
                checkGlError("glTexParameter")
            }
            // Leaves the target bound to 0 and the default unit active once setup is done.
            unbind()
        }
    }

    override fun bind() {
        // The unit is passed straight to glActiveTexture, so it must hold a texture-unit enum
        // value rather than a plain index.
        GLES20.glActiveTexture(unit.toUInt().toInt())
        GLES20.glBindTexture(target.toUInt().toInt(), textureId.toUInt().toInt())
        checkGlError("bind")
    }

    override fun unbind() {
        // Binding 0 detaches this texture from the target, and the active unit returns to the
        // default rather than to whichever unit was active before.
        GLES20.glBindTexture(target.toUInt().toInt(), 0.toUInt().toInt())
        GLES20.glActiveTexture(GlConstants.TEXTURE_UNIT_DEFAULT)
        checkGlError("unbind")
    }
}
