package ext.model

/**
 * A source of configuration values; ItemHolder holds one [ConfigValue] read from it.
 */
class ConfigSource {
    /**
     * Declares no members, so any instance is like any other.
     */
    class ConfigValue
}
