package unnamed;

import java.io.Serializable;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Serialized form of a {@link CompiledRegex}: keeps the pattern source and its compile flags.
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
    * Recompiles the pattern on deserialization and returns the {@link CompiledRegex} it stands for.
    * @return a {@link CompiledRegex}
    */
   private Object readResolve() {
      // readResolve substitutes the recompiled CompiledRegex for this holder, so deserializing
      // yields the regex itself. Invalid patterns or flags throw here.
      return new CompiledRegex( Objects.requireNonNull( Pattern.compile( pattern, flags ) ) );
   }
}
