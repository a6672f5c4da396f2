/*
 * A no-argument function that, on each invoke, returns a new HeldValue wrapping the holder given
 * at construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class ResultFactory extends CompositionLocalBase implements Function0 {

  final LazyValueHolder holder;

  public ResultFactory(LazyValueHolder valueHolder) {
    super(0);
    this.holder = valueHolder;
  }

  @Override
  public final Object invoke() {
    return new HeldValue(holder);
  }
}
