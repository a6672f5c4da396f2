/*
 * Zero-argument function returning a new StateComponent on every invoke, keeping the
 * LazyValueHolder it was given.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyStateFactory extends LambdaBase implements Function0 {
  public LazyStateFactory(LazyValueHolder lazyValueProvider) {
    super(0);
    this.this$0 = lazyValueProvider;
  }

  @Override
  public final Object invoke() {
    return new StateComponent();
  }

  final LazyValueHolder this$0;
}
