package app.gl.core

/**
 * A GL object that is made current with bind and released from the context with unbind.
 */
interface GlResource {
    /**
     * Acts on the GL context that is current on the calling thread.
     */
    fun bind()
    fun unbind()
}
