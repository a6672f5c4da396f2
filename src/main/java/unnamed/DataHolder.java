/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on which constructor built
 * the instance; tag records that choice. Each method casts the slots to the types its own
 * constructor stored, so a method called on an instance built by a different constructor fails
 * with a ClassCastException. The variants cover a program-stream seek search with a reusable peek
 * buffer, logging to a tag plus listeners, caption track setup, preference table reads and writes,
 * view-to-window matrix mapping, a serializer cache and per-content-type slot reuse counting.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

public final class DataHolder
        implements WebViewEventListener, SerializerCache, MatrixToWindowCalculator, MediaDataSourceFactory,
        SlotReusePolicy, ItemSource, TimestampSearcher, TableRecord {
    /**
     * Second slot, whose type depends on the constructor: a listener list, a peek buffer, a track
     * array, a cached read-only map, counts, a location array or an insert adapter.
     */
    public Object secondary;
    /**
     * Set by every constructor; in this class only toString reads it, to pick its format.
     */
    public int tag;
    /**
     * Static, so the threshold is shared by every instance and setLogLevel changes it for all of
     * them.
     */
    public static LogLevel logLevel = LogLevel.error;
    /**
     * First slot, cast by each method to whatever its constructor stored.
     */
    public Object primary;

    public DataHolder(ResourceLoader loader) {
        this.tag = 8;
        this.secondary = loader;
    }

    /**
     * Logging variant: primary is the Log tag and secondary the listener list that logMessage
     * reads.
     */
    public DataHolder(String logTag) {
        this.tag = 1;
        this.primary = logTag;
        this.secondary = new CopyOnWriteArrayList();
    }

    public DataHolder(AppServices services, Context context) {
        this.tag = 23;
        // getClass() serves as a null check, so a null context throws before any field is
        // assigned.
        context.getClass();
        this.secondary = services;
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.primary = applicationContext;
    }

    public DataHolder(int n, Object first, Object second) {
        this.tag = n;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * The arrays match the list size and stay full of nulls until initCaptionTracks (n == 20) or
     * initCea708Tracks (any other n) fills them index by index.
     */
    public DataHolder(List list, int n) {
        this.tag = n;
        switch (n) {
            case 20:
                this.primary = list;
                this.secondary = new TrackOutput2[list.size()];
                break;
            default:
                this.primary = list;
                this.secondary = new MediaTrackOutput[list.size()];
        }
    }

    public DataHolder(TimestampConverter converter) {
        this.tag = 16;
        this.primary = converter;
        // The buffer is reused by every searchSeekPoint call, and onSeekFinished empties it.
        this.secondary = new ParsableByteBuffer();
    }

    public DataHolder(Context context, HttpSourceFactory factory) {
        this.tag = 7;
        this.primary = context.getApplicationContext();
        this.secondary = factory;
    }

    public DataHolder(WorkDatabase workDatabase) {
        this.tag = 0;
        this.primary = workDatabase;
        // The database backs getLongPreference and insertPreference, and the adapter does the row
        // inserts.
        this.secondary = new PreferenceInsertAdapter(workDatabase);
    }

    public DataHolder(int n, boolean flag) {
        this.tag = n;
    }

    public DataHolder(Function1 serializerFactory) {
        this.tag = 5;
        this.primary = serializerFactory;
        this.secondary = new ConcurrentHashMap();
    }

    public DataHolder(float[] fArray) {
        this.tag = 4;
        this.primary = fArray;
        // primary is a caller-owned scratch matrix that mapViewToWindow overwrites; secondary
        // receives the x and y from getLocationInWindow.
        this.secondary = new int[2];
    }

    public DataHolder(Context context) {
        this(context, new HttpSourceFactory(8));
        this.tag = 7;
    }

    public DataHolder(int n) {
        this.tag = n;
        // default comes before case 15 in the source but still matches only unlisted values, and
        // its break stops it falling into case 15. Unlisted values get a byte stream with 512
        // bytes of initial capacity, wrapped by a DataOutputStream.
        switch (n) {
            case 12:
                this.primary = new HashMap();
                break;
            default:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.primary = byteArrayOutputStream;
                this.secondary = new DataOutputStream(byteArrayOutputStream);
                break;
            case 15:
                this.primary = new ItemList();
                this.secondary = new ItemIndex();
                // The initial item is registered at once, so the list and index are never empty
                // after construction.
                this.addListener(ItemSource.INITIAL);
        }
    }

    public DataHolder(ItemContentFactory factory) {
        this.tag = 13;
        this.primary = factory;
        this.secondary = new LinkedHashMap();
    }

    @Override
    public SearchResult searchSeekPoint(ExtractorInputSource input, long targetTimestamp) {
        long startPosition = input.getPosition();
        // The window is capped by the bytes remaining: with length 15000 and position 10000, only
        // 5000 bytes are peeked.
        int searchLength = (int) Math.min(20000L, input.getLength() - startPosition);
        ParsableByteBuffer buffer = (ParsableByteBuffer) this.secondary;
        buffer.reset(searchLength);
        input.peekFully(buffer.data, 0, searchLength);
        int lastPackEnd = -1;
        int lastPackStart = -1;
        // Marks that no timestamp has been seen yet; readScrValue's result is compared against the
        // same value to skip unreadable SCRs.
        long lastTimestamp = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            // 442 = 0x000001BA, the pack start code
            if (ByteReader.readInt(buffer.data, buffer.position) != 442) {
                // Slides one byte at a time until a pack start code lines up.
                buffer.skipBytes(1);
                continue;
            }
            buffer.skipBytes(4);
            long scrValue = PsTimestampReader.readScrValue(buffer);
            if (scrValue != -9223372036854775807L) {
                long timestamp = ((TimestampConverter) this.primary).adjust(scrValue);
                if (timestamp > targetTimestamp) {
                    if (lastTimestamp == -9223372036854775807L) {
                        return new SearchResult(-1, timestamp, startPosition);
                    }
                    return new SearchResult(0, -9223372036854775807L, startPosition + lastPackStart);
                }
                lastTimestamp = timestamp;
                // Recorded right after the SCR is read, as an offset within the buffer, and added
                // to startPosition when reported.
                lastPackStart = buffer.position;
                // Close enough counts as a hit: with target 500000 and timestamp 420000, 520000 >
                // 500000, so the search stops here.
                if (100000L + lastTimestamp > targetTimestamp) {
                    return new SearchResult(0, -9223372036854775807L, startPosition + lastPackStart);
                }
            }
            int limit = buffer.limit;
            // Any truncation sets the position to the limit, which also ends the outer loop; the
            // label lets a short system header jump straight to recording lastPackEnd.
            skipPack: {
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    // Skips the rest of the fixed pack header; the low three bits of the next byte
                    // give a stuffing length of 0 to 7.
                    buffer.skipBytes(9);
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffingLength);
                        if (buffer.bytesLeft() >= 4) {
                            // 443 = 0x000001BB, the system header start code
                            if (ByteReader.readInt(buffer.data, buffer.position) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipPack;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            while (buffer.bytesLeft() >= 4) {
                                int startCode = ByteReader.readInt(buffer.data, buffer.position);
                                // Stops at the next pack code, at 441, or at any word whose top
                                // three bytes are not 00 00 01.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                // The packet length is clamped to the limit, so an overlong length
                                // can't move the position past the data.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // Used only by the final code -2 result, as the end of the last pack fully walked.
            lastPackEnd = buffer.position;
        }
        if (lastTimestamp != -9223372036854775807L) {
            return new SearchResult(-2, lastTimestamp, startPosition + lastPackEnd);
        }
        return SearchResult.NO_RESULT;
    }

    @Override
    public void onPageReady(WebPage page) {
        page.getClass();
        ((WebViewController) this.primary).attach(page);
    }

    @Override
    public void transformView(View view, float[] fArray) {
        // Starts from identity so the result holds only this view's chain of transforms.
        MatrixUtils.reset(fArray);
        this.mapViewToWindow(view, fArray);
    }

    @Override
    public MediaDataSource createDataSource() {
        // Builds a new data source on every call, pairing the application context with a fresh
        // HTTP source.
        return new DefaultMediaDataSource((Context) this.primary, ((HttpSourceFactory) this.secondary).createDataSource());
    }

    /**
     * Returns early for empty messages, and also when the level is below the static threshold and
     * no listeners exist. Otherwise it builds "[source] message" and applies String.format when
     * args are given.
     */
    public void logMessage(LogLevel level, String source, String message, Object... args) {
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) this.secondary;
        if (TextUtils.isEmpty(message)) return;
        // A message is printed only when its level's priority is at least the threshold's.
        boolean loggable = logLevel.getPriority() <= level.getPriority();
        boolean empty = listeners.isEmpty();
        if (!loggable && empty) return;
        String text = StringConcatKt.concat4("[", source, "] ", message);
        // Formatting is skipped without args, so a literal % in a plain message is left untouched.
        if (args.length != 0) {
            try {
                text = String.format(text, args);
            }
            catch (Throwable throwable) {
                // keep the unformatted text
            }
        }
        if (loggable) {
            String logTag = (String) this.primary;
            // Only three levels map to a Log call; any other level is not printed even when
            // loggable.
            switch (LogLevelSwitch.$SwitchMap$unnamed$LogLevel[level.ordinal()]) {
                case 1: {
                    Log.d(logTag, text);
                    break;
                }
                case 2: {
                    Log.e(logTag, text);
                    break;
                }
                case 3: {
                    Log.w(logTag, text);
                    break;
                }
                default:
                    break;
            }
        }
        if (!empty) {
            Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                iterator.next().getClass();
                ErrorReporter.report();
            }
        }
    }

    public void logError(String source, Throwable throwable) {
        // Logs only throwable.toString(), with no stack trace; the empty args mean no
        // String.format pass.
        this.logMessage(LogLevel.error, source, throwable.toString(), new Object[0]);
    }

    public void setLogLevel(LogLevel level) {
        Log.d((String) this.primary, "Changing logging level. From: " + logLevel + ", To: " + level);
        // Assigns the static field, so every instance uses the new threshold.
        logLevel = level;
    }

    /**
     * For each list entry, generates new track ids, opens a track of type 3, accepts only the two
     * CEA caption MIME types and writes a caption format to the track. Ids must be generated
     * before trackId and formatId are read, which is why generateNewId comes first on each pass.
     */
    public void initCaptionTracks(ExtractorSink output, TrackIds trackIds) {
        TrackOutput2[] trackOutputs = (TrackOutput2[]) this.secondary;
        int index = 0;
        while (index < trackOutputs.length) {
            trackIds.generateNewId();
            trackIds.checkInitialized();
            TrackOutput2 trackOutput = output.track(trackIds.trackId, 3);
            io.bidmachine.media3.common.b channelFormat = (io.bidmachine.media3.common.b) ((List) this.primary).get(index);
            String mimeType = channelFormat.n;
            boolean validMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            Assertions.checkArgument(validMimeType, "Invalid closed caption MIME type provided: " + mimeType);
            CaptionFormatBuilder builder = new CaptionFormatBuilder();
            trackIds.checkInitialized();
            builder.id = trackIds.formatId;
            // The container type is fixed to MPEG-TS for every caption track built here.
            builder.containerMimeType = MimeTypeUtils.normalize("video/mp2t");
            builder.sampleMimeType = MimeTypeUtils.normalize(mimeType);
            builder.selectionFlags = channelFormat.e;
            builder.language = channelFormat.d;
            builder.accessibilityChannel = channelFormat.I;
            builder.initializationData = channelFormat.q;
            StringUtil.buildFormatInto(builder, trackOutput);
            trackOutputs[index] = trackOutput;
            ++index;
        }
    }

    /**
     * Every item goes into the list; indexed items are also registered by themselves, failure
     * results only by their cause, and other items are left out of the index.
     */
    public void addListener(Item item) {
        ItemIndex itemIndex = (ItemIndex) this.secondary;
        ((ItemList) this.primary).add(item);
        if (item instanceof IndexedItem) {
            itemIndex.register((IndexedItem) item);
            return;
        }
        if (!(item instanceof FailureResult)) return;
        itemIndex.registerCause(((FailureResult) item).cause);
    }

    /**
     * Same per-entry flow as initCaptionTracks, but it keeps the entry's own format id from field
     * a when non-null and sets no container MIME type.
     */
    public void initCea708Tracks(MediaExtractorSink output, TrackIds trackIds) {
        MediaTrackOutput[] trackOutputs = (MediaTrackOutput[]) this.secondary;
        int index = 0;
        while (index < trackOutputs.length) {
            trackIds.generateNewId();
            trackIds.checkInitialized();
            MediaTrackOutput trackOutput = output.openTrack(trackIds.trackId, 3);
            androidx.media3.common.b channelFormat = (androidx.media3.common.b) ((List) this.primary).get(index);
            String mimeType = channelFormat.m;
            boolean validMimeType = "application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType);
            ContextRunner.checkArgument(validMimeType, "Invalid closed caption MIME type provided: " + mimeType);
            String formatId = channelFormat.a;
            if (formatId == null) {
                trackIds.checkInitialized();
                formatId = trackIds.formatId;
            }
            MediaFormatBuilder builder = new MediaFormatBuilder();
            builder.id = formatId;
            builder.sampleMimeType = MediaMimeTypes.normalize(mimeType);
            builder.selectionFlags = channelFormat.e;
            builder.language = channelFormat.d;
            builder.accessibilityChannel = channelFormat.F;
            builder.initializationData = channelFormat.p;
            StringUtil.buildMediaFormatInto(builder, trackOutput);
            trackOutputs[index] = trackOutput;
            ++index;
        }
    }

    public void postEvent(Event event) {
        // waits for any thread currently holding the event's lock
        synchronized (event) {}
        Handler handler = (Handler) this.primary;
        // Instances built without a Handler in primary skip posting.
        if (handler == null) return;
        handler.post(new TaggedRunnable(10, this, event));
    }

    /**
     * Returns null both when no row matches and when long_value is SQL NULL, so callers can't tell
     * the two apart.
     */
    public Long getLongPreference(String key) {
        SqlQuery query = SqlQuery.acquire(1, "SELECT long_value FROM Preference where `key`=?");
        query.bindString(1, key);
        BaseRoomDatabase database = (BaseRoomDatabase) this.primary;
        database.assertNotSuspendingTransaction();
        Long result = null;
        Cursor cursor = database.query(query, null);
        try {
            if (cursor.moveToFirst()) {
                boolean isNull = cursor.isNull(0);
                if (!isNull) {
                    result = cursor.getLong(0);
                }
                return result;
            }
            return null;
        } finally {
            // Runs on every exit, including exceptions, so the cursor is closed and the pooled
            // query released.
            cursor.close();
            query.release();
        }
    }

    /**
     * Builds the snapshot once and caches it in secondary; later changes to the HashMap in primary
     * are not seen. Synchronized, so racing callers share one snapshot.
     */
    public synchronized Map getReadOnlyMap() {
        Map map = (Map) this.secondary;
        if (map != null) return map;
        map = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
        this.secondary = map;
        return map;
    }

    @Override
    public void onSeekFinished() {
        ParsableByteBuffer buffer = (ParsableByteBuffer) this.secondary;
        byte[] byArray = MediaUtil.EMPTY_BYTE_ARRAY;
        // Emptying the buffer after a seek means no stale peeked bytes carry into the next search.
        buffer.resetData(byArray, byArray.length);
    }

    @Override
    public void shouldOverrideUrl(WebPage page, Uri uri, PageRequest request) {
        page.getClass();
        uri.getClass();
        request.getClass();
        WebViewController controller = (WebViewController) this.primary;
        NavigationState state = (NavigationState) controller.state;
        // The request and URI are stored in the controller's state before openUri runs, so that
        // state is already set when the URI is opened.
        state.request = request;
        state.uri = uri;
        controller.openUri((Context) this.secondary, uri);
        controller.attach(page);
    }

    public void insertPreference(Preference preference) {
        BaseRoomDatabase database = (BaseRoomDatabase) this.primary;
        database.assertNotSuspendingTransaction();
        // If insert throws, setTransactionSuccessful is skipped and the endTransaction in finally
        // ends the transaction without marking it successful.
        database.beginTransaction();
        try {
            ((PreferenceInsertAdapter) this.secondary).insert(preference);
            database.setTransactionSuccessful();
            return;
        } finally {
            database.endTransaction();
        }
    }

    public void parseHeader(long timeUs, ParsableByteArray parsableByteArray) {
        // Needs 9 bytes for two ints and a byte; on a mismatch those 9 bytes are still consumed
        // before returning.
        if (parsableByteArray.bytesLeft() < 9) return;
        int first = parsableByteArray.readInt();
        int second = parsableByteArray.readInt();
        int third = parsableByteArray.readUnsignedByte();
        if (first != 434 || second != 1195456820 || third != 3) return;
        DarkModeIcons.consume(timeUs, parsableByteArray, (TrackOutput2[]) this.secondary);
    }

    @Override
    public void updateCounts(SlotIdSet slotIds) {
        LinkedHashMap counts = (LinkedHashMap) this.secondary;
        counts.clear();
        Iterator iterator = slotIds.ids.iterator();
        while (iterator.hasNext()) {
            Object slotId = iterator.next();
            Object contentType = ((ItemContentFactory) this.primary).getContentType(slotId);
            Integer count = (Integer) counts.get(contentType);
            int value;
            if (count != null) {
                value = count;
            } else {
                value = 0;
            }
            if (value == 7) {
                iterator.remove();
                continue;
            }
            counts.put(contentType, value + 1);
        }
    }

    @Override
    public boolean isEquivalent(Object first, Object second) {
        ItemContentFactory factory = (ItemContentFactory) this.primary;
        // Two slots are treated as equivalent when the factory reports equal content types for
        // them.
        return ComposeValueUtils.areEqual(factory.getContentType(first), factory.getContentType(second));
    }

    /**
     * Recurses to the root first, so ancestor transforms are applied before this view's. Each
     * level pre-applies its negated scroll, then its position, then its own matrix unless it is
     * the identity. The top view uses its location in the window instead of left and top.
     */
    public void mapViewToWindow(View view, float[] fArray) {
        float[] tmpMatrix = (float[]) this.primary;
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            this.mapViewToWindow((View) parent, fArray);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            MatrixUtils.reset(tmpMatrix);
            MatrixUtils.translate(scrollX, scrollY, tmpMatrix);
            MatrixMath.preTransform(fArray, tmpMatrix);
            float left = view.getLeft();
            float top = view.getTop();
            MatrixUtils.reset(tmpMatrix);
            MatrixUtils.translate(left, top, tmpMatrix);
            MatrixMath.preTransform(fArray, tmpMatrix);
        } else {
            int[] location = (int[]) this.secondary;
            view.getLocationInWindow(location);
            float scrollX = -(float) view.getScrollX();
            float scrollY = -(float) view.getScrollY();
            MatrixUtils.reset(tmpMatrix);
            MatrixUtils.translate(scrollX, scrollY, tmpMatrix);
            MatrixMath.preTransform(fArray, tmpMatrix);
            float x = location[0];
            float y = location[1];
            MatrixUtils.reset(tmpMatrix);
            MatrixUtils.translate(x, y, tmpMatrix);
            MatrixMath.preTransform(fArray, tmpMatrix);
        }
        Matrix matrix = view.getMatrix();
        if (matrix.isIdentity()) return;
        // Only non-identity matrices are copied into the scratch array and applied.
        JobUtil.setFrom(matrix, tmpMatrix);
        MatrixMath.preTransform(fArray, tmpMatrix);
    }

    @Override
    public String toString() {
        switch (this.tag) {
            default: {
                return super.toString();
            }
            case 11: 
        }
        // Only tag 11 reaches this line; it formats primary as the tag string.
        return StringConcatKt.concat3("LangSysRecord[langSysTag=", (String) this.primary, "]");
    }

    @Override
    public KSerializer getSerializer(KClass kClass) {
        ConcurrentHashMap cache = (ConcurrentHashMap) this.secondary;
        Class javaClass = ComposeValueUtils.getJavaClass(kClass);
        Object entry = cache.get(javaClass);
        if (entry == null) {
            // Under a race, the factory may run more than once, but putIfAbsent keeps one entry
            // and every caller returns that winner.
            entry = new SerializerEntry((KSerializer) ((Function1) this.primary).invoke(kClass));
            Object existing = cache.putIfAbsent(javaClass, entry);
            if (existing != null) {
                entry = existing;
            }
        }
        return ((SerializerEntry) entry).serializer;
    }

}
