/*
 * Resolves and normalizes file paths held as byte strings, accepting either '/' or '\\' as the
 * separator. resolve joins a relative path onto a base path with a separator taken from one of the
 * inputs and then calls normalize. normalize keeps the root (a leading separator, a
 * double-backslash UNC prefix, or a drive letter), splits the rest into segments and rebuilds the
 * path. The separator constants are built once in the static block and shared by every method.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathUtilKt {

    public static final ByteString2 backslash;
    public static final ByteString2 dot;
    public static final ByteString2 dotDot;
    public static final ByteString2 slash;
    public static final ByteString2 slashes;

    static {
        // Makes sure ByteString2 is initialized before the constants below.
        ByteString2 empty = ByteString2.EMPTY;
        slash = ByteStringFactory.fromString("/");
        backslash = ByteStringFactory.fromString("\\");
        slashes = ByteStringFactory.fromString("/\\");
        dot = ByteStringFactory.fromString(".");
        dotDot = ByteStringFactory.fromString("..");
    }

    /**
     * An argument with a root or a drive letter is returned unchanged. Otherwise the separator
     * comes from the base, then from other, then from the platform default. For example, "a/b"
     * plus "c" gives "a/b/c".
     */
    public static final SessionHolder resolve(SessionHolder sessionHolder, SessionHolder other, boolean normalizeParents) {
        if (rootLength(other) != -1) {
            return other;
        }
        if (other.driveLetter() != null) {
            return other;
        }
        ByteString2 separator = findSeparator(sessionHolder);
        if (separator == null && (separator = findSeparator(other)) == null) {
            separator = stringToSlash(SessionHolder.DIRECTORY_SEPARATOR);
        }
        Buffer buffer = new Buffer();
        buffer.writeBytes(sessionHolder.bytes);
        // When the base is empty, no separator is added, so the result is the normalized form of
        // other alone.
        if (buffer.size > 0) {
            buffer.writeBytes(separator);
        }
        buffer.writeBytes(other.bytes);
        return normalize(buffer, normalizeParents);
    }

    /**
     * Returns slash if the path contains any '/', otherwise backslash if it contains any '\\',
     * otherwise null.
     */
    public static final ByteString2 findSeparator(SessionHolder sessionHolder) {
        ByteString2 bytes = sessionHolder.bytes;
        ByteString2 slash2 = slash;
        if (ByteString2.indexOfBytes(bytes, slash2) != -1) {
            return slash2;
        }
        ByteString2 bytes2 = sessionHolder.bytes;
        ByteString2 backslash2 = backslash;
        if (ByteString2.indexOfBytes(bytes2, backslash2) != -1) {
            return backslash2;
        }
        return null;
    }

    // Length of the root part: a leading slash, a UNC prefix or a drive like "C:\".
    public static final int rootLength(SessionHolder sessionHolder) {
        ByteString2 bytes = sessionHolder.bytes;
        if (bytes.size() == 0) {
            return -1;
        }
        // Byte 47 is '/' and byte 92 is '\\'; a single leading separator is a root of length 1.
        if (bytes.getByte(0) == 47) {
            return 1;
        }
        if (bytes.getByte(0) == 92) {
            if (bytes.size() <= 2 || bytes.getByte(1) != 92) {
                return 1;
            }
            ByteString2 backslash2 = backslash;
            // For "\\\\srv\\share" the root runs up to the backslash after the server name, which
            // is index 5. With no further backslash, the whole string is the root.
            int index = bytes.indexOf(backslash2.internalArray(), 2);
            return index == -1 ? bytes.size() : index;
        }
        if (bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92) {
            char letter = (char) bytes.getByte(0);
            // A letter in a–z or A–Z, followed by ':' (byte 58) and '\\', is a drive root of
            // length 3.
            if (('a' <= letter && letter < '{') || ('A' <= letter && letter < '[')) {
                return 3;
            }
        }
        return -1;
    }

    public static final ByteString2 byteToSlash(byte b) {
        if (b == 47) {
            return slash;
        }
        if (b == 92) {
            return backslash;
        }
        // A byte that is not a separator is logged and gives null.
        ErrorLogger.error(StringHelpers.prefixByte(b, "not a directory separator: "));
        return null;
    }

    public static final ByteString2 stringToSlash(String str) {
        if (ComposeValueUtils.areEqual(str, "/")) {
            return slash;
        }
        if (ComposeValueUtils.areEqual(str, "\\")) {
            return backslash;
        }
        ErrorLogger.error(StringHelpers.concat("not a directory separator: ", str));
        return null;
    }

    /**
     * Consumes the buffer. Separators are dropped from the front and counted, then the root prefix
     * goes into result, then segments are collected and joined with one separator. With
     * normalizeParents, "a/./b/../c" becomes "a/c"; without it, the ".." is kept.
     */
    public static final SessionHolder normalize(Buffer buffer, boolean normalizeParents) {
        ByteString2 backslash2;
        Buffer result = new Buffer();
        ByteString2 separator = null;
        int leadingSlashes = 0;
        // Consume the leading separators, remembering the first one.
        while (true) {
            if (!buffer.rangeEquals(0L, slash)) {
                backslash2 = backslash;
                if (!buffer.rangeEquals(0L, backslash2)) {
                    break;
                }
            }
            byte readByte = buffer.readByte();
            if (separator == null) {
                separator = byteToSlash(readByte);
            }
            leadingSlashes++;
        }
        // Two or more leading backslashes mark a UNC path, and both separators are kept in the
        // output.
        boolean windowsUnc = leadingSlashes >= 2 && ComposeValueUtils.areEqual(separator, backslash2);
        ByteString2 slashes2 = slashes;
        if (windowsUnc) {
            result.writeBytes(separator);
            result.writeBytes(separator);
        } else if (leadingSlashes > 0) {
            result.writeBytes(separator);
        } else {
            long separatorIndex = buffer.indexOfElement(slashes2);
            if (separator == null) {
                // A relative path takes its separator from its first separator byte, or from the
                // platform default when it has none.
                separator = separatorIndex == -1L ? stringToSlash(SessionHolder.DIRECTORY_SEPARATOR) : byteToSlash(buffer.byteAt(separatorIndex));
            }
            if (ComposeValueUtils.areEqual(separator, backslash2) && buffer.size >= 2L && buffer.byteAt(1L) == 58) {
                char letter = (char) buffer.byteAt(0L);
                if (('a' <= letter && letter < '{') || ('A' <= letter && letter < '[')) {
                    // The drive is copied as "C:\\" (3 bytes) when the first separator follows the
                    // colon, otherwise as "C:" (2 bytes). Either way the path then counts as
                    // absolute.
                    if (separatorIndex == 2L) {
                        result.write(buffer, 3L);
                    } else {
                        result.write(buffer, 2L);
                    }
                }
            }
        }
        boolean absolute = result.size > 0L;
        ArrayList arrayList = new ArrayList();
        while (!buffer.exhausted()) {
            // Splits on either separator byte. The separator that ends a segment is consumed so it
            // is not seen again.
            long partEnd = buffer.indexOfElement(slashes2);
            ByteString2 part;
            if (partEnd == -1L) {
                part = buffer.readByteString(buffer.size);
            } else {
                part = buffer.readByteString(partEnd);
                buffer.readByte();
            }
            ByteString2 dotDot2 = dotDot;
            if (ComposeValueUtils.areEqual(part, dotDot2)) {
                // ".." at the root of an absolute path is dropped, so "/../a" gives "/a".
                if (absolute && arrayList.isEmpty()) {
                    continue;
                }
                // A parent segment is removed only when the path is absolute or the last kept
                // segment is not "..". For example, "../.." stays as it is when the path is
                // relative.
                if (normalizeParents && (absolute || (!arrayList.isEmpty() && !ComposeValueUtils.areEqual(ListUtils.last(arrayList), dotDot2)))) {
                    // On a UNC path the server name is never removed by "..".
                    if (windowsUnc && arrayList.size() == 1) {
                        continue;
                    }
                    MutableListUtils.removeLast(arrayList);
                    continue;
                }
                arrayList.add(part);
                continue;
            }
            // "." and empty segments are skipped, which turns "a//b" into "a/b".
            if (!ComposeValueUtils.areEqual(part, dot) && !ComposeValueUtils.areEqual(part, ByteString2.EMPTY)) {
                arrayList.add(part);
            }
        }
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            if (i > 0) {
                result.writeBytes(separator);
            }
            result.writeBytes((ByteString2) arrayList.get(i));
            i++;
        }
        // A path that normalizes to nothing, such as "a/..", becomes ".".
        if (result.size == 0L) {
            result.writeBytes(dot);
        }
        return new SessionHolder(result.readByteString(result.size));
    }
}
