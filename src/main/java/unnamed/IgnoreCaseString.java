/*
 * Wraps a non-null string so that equals and hash-based collections treat strings that differ only
 * in letter case as the same key.
 */
package unnamed;

import static java.util.Objects.requireNonNull;

/** String wrapper whose equality and hash code ignore case. */
public final class IgnoreCaseString {

  public final String value;
  public final int hash;

  public IgnoreCaseString(String value) {
    this.value = requireNonNull(value);
    // The hash is computed once, over lowercased characters with multiplier 31: "Ab" and "aB" both
    // give 31*97+98 = 3105.
    int hash = 0;
    int len = value.length();
    for (int i = 0; i < len; i++) {
      hash = hash * 31 + Character.toLowerCase(value.charAt(i));
    }
    this.hash = hash;
  }

  @Override
  public String toString() {
    return value;
  }

  @Override
  public int hashCode() {
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof IgnoreCaseString
        && ((IgnoreCaseString) obj).value != null
        && ((IgnoreCaseString) obj).value.equalsIgnoreCase(value);
  }
}
