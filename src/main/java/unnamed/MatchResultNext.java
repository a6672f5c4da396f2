/*
 * Shared function reference that advances a regex match result to its next match, for use wherever
 * a Function1 from one match to the following match is expected.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class MatchResultNext extends FunctionRefBase implements Function1 {
    /**
     * The base records arity 1, owner RegexMatchResult, the name next and its JVM signature for
     * reflection on this reference.
     */
    public static final MatchResultNext INSTANCE = new MatchResultNext(1, RegexMatchResult.class, "next", "next()Lkotlin/text/MatchResult;", 0);

    @Override
    public final Object invoke(Object match) {
        ((RegexMatchResult) match).getClass();
        return ((MatcherRegexMatch) match).next();
    }

    public MatchResultNext(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
