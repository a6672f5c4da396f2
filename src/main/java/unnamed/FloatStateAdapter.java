/*
 * Turns a numeric argument into a float and passes it to whatever function the state holds at call
 * time, returning that function's Float result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FloatStateAdapter extends LambdaBase implements Function1 {
   final BatchUiState lambdaState;

   public FloatStateAdapter(MutableUiState lambdaState) {
      super(1);
      this.lambdaState = lambdaState;
   }

   @Override
   public final Object invoke(Object value) {
      float floatValue = ((Number)value).floatValue();
      return (Float)((Function1)this.lambdaState.getValue()).invoke(floatValue);
   }
}
