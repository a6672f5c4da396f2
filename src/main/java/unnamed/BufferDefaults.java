/*
 * Shares one BufferConfig, created when the interface initialises, whose buffer is a
 * GrowableBuffer built with 10.
 */
package unnamed;

public interface BufferDefaults {

  static final BufferConfig DEFAULT = createDefault();

  static BufferConfig createDefault() {
    BufferConfig result = new BufferConfig();
    result.buffer = new GrowableBuffer(10);
    return result;
  }
}
