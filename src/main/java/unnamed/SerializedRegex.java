package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.text.Regex;

/**
 * Serialized form of a {@link Regex}: keeps the pattern source and its compile flags.
 */
public final class SerializedRegex implements Serializable {
   /**
    * Changing this value stops streams written with 0 from being read back.
    */
   private static final long serialVersionUID = 0;

   /**
    * The original pattern string.
    * @serial
    */
   private final String pattern;

   /**
    * The original compile flags.
    * @serial
    */
   private final int flags;

   /**
    * Constructor.
    * @param pattern the original pattern string
    * @param flags the original compile flags
    */
   public SerializedRegex( String pattern, int flags ) {
      this.pattern = pattern;
      this.flags = flags;
   }

   /**
    * Recompiles the pattern on deserialization and returns the {@link Regex} it stands for.
    * @return a {@link Regex}
    */
   private Object readResolve() {
      // readResolve substitutes the recompiled Regex for this holder, so deserializing
      // yields the regex itself. Invalid patterns or flags throw here.
      return new Regex( Objects.requireNonNull( Pattern.compile( pattern, flags ) ) );
   }
}
