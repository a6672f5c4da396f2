/*
 * Exception for a failed audio write that carries the error code, the format being played and
 * whether the error is recoverable; its message combines the code with a fixed text.
 */
package unnamed;

public final class AudioSinkWriteException extends Exception {

   public final boolean isRecoverable;
   public final int errorCode;
   public final io.bidmachine.media3.common.b format;


   public AudioSinkWriteException(int errorCode, io.bidmachine.media3.common.b format, boolean isRecoverable) {
      super(StringUtils.concat(errorCode, "AudioTrack write failed: "));
      this.isRecoverable = isRecoverable;
      this.errorCode = errorCode;
      this.format = format;
   }
}
