/*
 * Holds one nullable config value that starts as null; @JvmField exposes it to Java as a plain
 * field.
 */
package ext.model

class ItemHolder {
    @JvmField
    var config: ConfigSource.ConfigValue? = null
}
