/*
 * Value object pairing an executionTime with a headers map. Equality, hashing and text all use
 * both fields, with the time compared and formatted through hn3.
 */
package unnamed;

import java.util.Map;

public final class CallData {
    public final long executionTime;
    public final Map headers;

    public CallData(long time, Map headers) {
        this.executionTime = time;
        this.headers = headers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CallData)) {
            return false;
        }
        CallData that = (CallData) other;
        // executionTime is compared with hn3.d rather than ==, and hn3.k formats it in toString.
        if (!hn3.d(this.executionTime, that.executionTime)) {
            return false;
        }
        return this.headers.equals(that.headers);
    }

    @Override
    public final int hashCode() {
        x32 companion = hn3.c;
        // Combines the fields as 31 times the time's hash plus the headers' hash.
        return this.headers.hashCode() + (Long.hashCode(this.executionTime) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("CallData(executionTime=");
        sb.append((Object) hn3.k(this.executionTime));
        sb.append(", headers=");
        return kw6.p(sb, this.headers, ')');
    }
}
