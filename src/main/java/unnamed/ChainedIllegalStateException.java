/*
 * IllegalStateException that keeps its own cause field and returns it from getCause, so a cause
 * can be attached without the superclass's cause constructor.
 */
package unnamed;

public final class ChainedIllegalStateException extends IllegalStateException {

   private Throwable cause;


   public ChainedIllegalStateException(String message, Exception cause) {
      super(message);
      this.cause = cause;
   }

   @Override
   public final Throwable getCause() {
      return this.cause;
   }

   /**
    * Leaves the cause field null, so getCause returns null.
    */
   public ChainedIllegalStateException(String s) {
       super(s);
   }
}
