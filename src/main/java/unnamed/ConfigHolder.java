/*
 * Holds a reader set at construction, plus title and subtitle fields that start null until callers
 * set them.
 */
package unnamed;

public final class ConfigHolder {
    public String title;
    public String subtitle;
    public final ResourceLoader2 reader;

    public ConfigHolder(ResourceLoader2 reader) {
        this.reader = reader;
    }
}
