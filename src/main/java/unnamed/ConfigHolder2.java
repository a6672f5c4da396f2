/*
 * Wraps a single ConfigValue, exposed as the final config field.
 */
package unnamed;

public final class ConfigHolder2 extends ConfigHolderBase {
    public final ConfigValue config;

    public ConfigHolder2(ConfigValue config) {
        this.config = config;
    }
}
