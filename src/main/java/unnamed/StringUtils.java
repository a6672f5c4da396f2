/*
 * Stateless static helpers. Most build or extend strings with StringBuilder, and some pass the
 * result to a logger. Others compute hash-mixing steps, name layout states, merge protobuf values
 * or create a synchronized map. The methods do not call one another.
 */
package unnamed;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.applovin.mediation.MaxAdListener;
import com.applovin.shadow.okio.Path;
import com.explorestack.protobuf.StringValue;
import com.ironsource.A5;
import com.ironsource.mediationsdk.logger.IronLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public abstract class StringUtils {
    /**
     * The whole builder is logged, so anything already in sb appears before the two strings.
     */
    public static void appendAndLogVerbose(StringBuilder sb, String first, String second, IronLog ironLog) {
        sb.append(first);
        sb.append(second);
        ironLog.verbose(sb.toString());
    }

    public static StringBuilder newBuilderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String layoutStateName(int state) {
        // Maps 1 to 5 to state names, e.g. 4 gives LookaheadLayingOut; any other value, including
        // 0, yields the text null, not a null reference.
        return state != 1 ? state != 2 ? state != 3 ? state != 4 ? state != 5 ? "null" : "Idle" : "LookaheadLayingOut" : "LayingOut" : "LookaheadMeasuring" : "Measuring";
    }

    public static int hashStep(int value, int addend, int multiplier) {
        // For an int, Integer.hashCode is the value itself, so hashStep(5, 31, 31) is (5 + 31) *
        // 31 = 1116; overflow wraps.
        return (Integer.hashCode(value) + addend) * multiplier;
    }

    /** Rotates the sum of the first three values left by {@code shift} bits and adds {@code addend}. */
    public static int rotateLeftSum(int first, int second, int third, int shift, int addend) {
        int sum = first + second + third;
        // Sum 1 with shift 4 gives 16 before the addend; shift 0 shifts right by 32, which Java
        // masks to 0, so the result is sum plus addend.
        return (sum >>> (32 - shift) | sum << shift) + addend;
    }

    public static int longHashStep(int addend, int multiplier, long value) {
        // Long.hashCode XORs the high and low 32 bits before the add and multiply.
        return (Long.hashCode(value) + addend) * multiplier;
    }

    public static StringValue mergeStringValues(StringValue stringValue, StringValue other) {
        // Fields set in other override those copied from stringValue; buildPartial returns without
        // checking initialization.
        return StringValue.newBuilder(stringValue).mergeFrom(other).buildPartial();
    }

    public static com.mbridge.msdk.foundation.same.report.l buildReport(String key) {
        return new com.mbridge.msdk.foundation.same.report.l.b(key).a();
    }

    public static String randomUuidString() {
        return UUID.randomUUID().toString();
    }

    public static String trimEnds(int endTrim, int start, String str) {
        // Drops start characters from the front and endTrim from the back: trimEnds(1, 2,
        // "abcdef") gives "cde". It throws StringIndexOutOfBoundsException if the bounds cross or
        // pass the ends.
        return str.substring(start, str.length() - endTrim);
    }

    public static String appendPairAndInt(int value, String first, String second, StringBuilder sb) {
        // Writes into the caller's builder, so its earlier contents lead the returned string and
        // the builder keeps the additions.
        sb.append(first);
        sb.append(second);
        sb.append(value);
        return sb.toString();
    }

    public static String appendIntAndString(int value, String str, StringBuilder sb) {
        sb.append(value);
        sb.append(str);
        return sb.toString();
    }

    public static String concatLong(long value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String readGroupString(GroupComposer composer, int groupKey, int resourceId, GroupComposer source, boolean flag) {
        // The resource lookup runs between startGroup and endGroup on composer, but it reads
        // through source, which may be a different composer.
        composer.startGroup(groupKey);
        String str = ResourceStrings.stringResource(source, resourceId);
        composer.endGroup(flag);
        return str;
    }

    public static String concatPath(Path path, String prefix) {
        return new StringBuilder(prefix).append(path).toString();
    }

    public static String describeFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String replacePattern(String pattern, String replacement, String input) {
        return new TextPattern(pattern).replace(input, replacement);
    }

    public static String appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static String appendListAndChar(StringBuilder sb, List list, char c) {
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static String appendMessage(Throwable th, StringBuilder sb) {
        // A throwable with no message appends the four characters null.
        sb.append(th.getMessage());
        return sb.toString();
    }

    public static StringBuilder concatIntBuilder(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder builderStartingWith(String prefix, String suffix) {
        return new StringBuilder(prefix).append(suffix);
    }

    public static Map newSynchronizedMap() {
        // Callers must hold the map's own lock while iterating it, as Collections.synchronizedMap
        // requires.
        return Collections.synchronizedMap(new HashMap());
    }

    public static void validateAll(int first, int second, int third, int fourth, int fifth) {
        ByteConstants.checkValue(first);
        ByteConstants.checkValue(second);
        ByteConstants.checkValue(third);
        ByteConstants.checkValue(fourth);
        ByteConstants.checkValue(fifth);
    }

    public static void addTo(A5 a5, Set set) {
        set.add(a5.b());
    }

    public static void addHashRule(String str, int start, RelativeLayout.LayoutParams layoutParams, int verb) {
        // addRule takes a view id here: the hashCode of str from start onward, which the anchor
        // view must use as its id.
        layoutParams.addRule(verb, str.substring(start).hashCode());
    }

    public static void logConcat(String prefix, String suffix, com.inmobi.media.n9 logger, String tag) {
        logger.b(tag, new StringBuilder(prefix).append(suffix).toString());
    }

    public static void appendListenerAndLog(StringBuilder sb, MaxAdListener maxAdListener, com.applovin.impl.sdk.o logger, String tag) {
        sb.append(maxAdListener);
        logger.a(tag, sb.toString());
    }
}
