/*
 * Adapts one stored delegate object to many unrelated interfaces. These cover web view provider
 * factories, typed argument binding, a single-segment index, media codec input, ad visibility
 * tracking, URL parameter building, toolbar menus, layout edge queries, a byte string stack and
 * playback progress checks. Each method casts the shared delegate field to the type it needs, so
 * an instance supports only the methods that match the object it was built with, and other calls
 * fail with ClassCastException. The kind field selects branches in the menu callbacks and
 * onAdLoaded, and it decides what the int-only constructor allocates.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.explorestack.protobuf.ByteString;

import io.bidmachine.ViewAdObject;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class DelegatingAdapter implements SegmentIndex, SegmentProvider, MenuSource, ClickListener, StoreSource, WebViewSource, ResourceSource, ConfigSource, ReportSource, ToolbarCallback, ProvisionSource, ContentSource, ActionSource, CacheSource, ObserverSource, PlaybackSource {
    /**
     * Set at construction and never changed. It is read by the int constructor, the two menu
     * callbacks and onAdLoaded.
     */
    public final int kind;
    /**
     * The single object that every interface method casts and forwards to. The int constructor
     * with 20 is the one path that leaves it null.
     */
    public Object delegate;

    /**
     * Keeps only the UUID as the delegate and fixes kind at 3; the other arguments are not stored.
     */
    public DelegatingAdapter(UUID uuid, int i, byte[] bArr, UUID[] uuidArr) {
        this.kind = 3;
        this.delegate = uuid;
    }

    public DelegatingAdapter(Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * Kind 13 allocates a SizedContainer of 10 and kind 20 leaves delegate null. Every other kind
     * allocates the ArrayDeque that pushByteString needs.
     */
    public DelegatingAdapter(int i) {
        this.kind = i;
        switch (i) {
            case 13:
                this.delegate = new SizedContainer(10);
                return;
            case 20:
                return;
            default:
                this.delegate = new ArrayDeque<>();
                return;
        }
    }

    /**
     * The four factory methods need a WebViewProviderFactoryBoundaryInterface delegate.
     * getFeatures returns its array as is, while the other three pass each result through
     * BoundaryInterfaces.castTo with the interface they return.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) BoundaryInterfaces.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public String[] getFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) BoundaryInterfaces.castTo(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaces.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryInterfaces.castTo(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getWebkitToCompatConverter());
    }

    /**
     * Binds each argument of the TypeRecord delegate by its type code: 1 long, 2 double, 3 string,
     * 4 blob, 5 null. Codes outside 1 to 5 bind nothing at that position.
     */
    @Override
    public void writeTo(ByteSink byteSink) {
        TypeRecord typeRecord = (TypeRecord) this.delegate;
        int length = typeRecord.bindingTypes.length;
        // Starts at 1 because bind positions are one-based, so slot 0 of each array is never read.
        for (int i = 1; i < length; i++) {
            int i2 = typeRecord.bindingTypes[i];
            if (i2 != 1) {
                if (i2 != 2) {
                    if (i2 != 3) {
                        if (i2 != 4) {
                            if (i2 == 5) {
                                byteSink.bindNull(i);
                            }
                        } else {
                            byte[] bArr = typeRecord.blobBindings[i];
                            // A null blob or string entry throws NullPointerException here, before
                            // it is bound, and earlier positions stay bound.
                            bArr.getClass();
                            byteSink.bindBlob(i, bArr);
                        }
                    } else {
                        String str = typeRecord.stringBindings[i];
                        str.getClass();
                        byteSink.bindString(i, str);
                    }
                } else {
                    // bindDouble takes the value before the position, the reverse of the other
                    // bind calls.
                    byteSink.bindDouble(typeRecord.doubleBindings[i], i);
                }
            } else {
                byteSink.bindLong(i, typeRecord.longBindings[i]);
            }
        }
    }

    /**
     * Returns the delegate for every index.
     */
    @Override
    public IndexedItem get(int i) {
        return (IndexedItem) this.delegate;
    }

    /**
     * The segment methods describe exactly one segment, numbered 0 and starting at time 0. Counts
     * are 1 and the duration is just the second argument, e.g. getDurationUs(5, 2000000) gives
     * 2000000.
     */
    @Override
    public long getAvailableSegmentCount(long j, long j2) {
        return 1L;
    }

    @Override
    public long getDurationUs(long j, long j2) {
        return j2;
    }

    @Override
    public long getFirstAvailableSegmentNum(long j, long j2) {
        return 0L;
    }

    @Override
    public long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public long getNextSegmentAvailableTimeUs(long j, long j2) {
        return -9223372036854775807L;
    }

    @Override
    public long getSegmentCount(long j) {
        return 1L;
    }

    @Override
    public long getSegmentNum(long j, long j2) {
        return 0L;
    }

    /**
     * Returns the same delegate for any segment number, in line with the one-segment layout.
     */
    @Override
    public RepresentationLinks getSegmentUrl(long j) {
        return (RepresentationLinks) this.delegate;
    }

    @Override
    public long getTimeUs(long j) {
        return 0L;
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public void flush() {
    }

    @Override
    public void release() {
    }

    /**
     * setParameters and both queue methods need a MediaCodec delegate; flush, release, shutdown
     * and start do nothing.
     */
    @Override
    public void setParameters(Bundle bundle) {
        ((MediaCodec) this.delegate).setParameters(bundle);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }

    /**
     * Both tracking methods forward to the process callback of the ViewAdObject delegate.
     */
    @Override
    public boolean hasShownVisibilityTracker() {
        return ((ViewAdObject) this.delegate).getProcessCallback().processVisibilityTrackerShown();
    }

    @Override
    public void trackImpression() {
        ((ViewAdObject) this.delegate).getProcessCallback().processVisibilityTrackerImpression();
    }

    /**
     * Decodes the EntryHolder delegate's parameters into an EntryMap and returns that map's entry
     * set.
     */
    @Override
    public Set entries() {
        return ((EntryMap) ParameterCodec.decodeParameters((EntryHolder) this.delegate)).entries();
    }

    /**
     * Encodes the name with the false flag and each value with the true flag, then appends them
     * all in one appendAll call. A null name, iterable or value throws NullPointerException before
     * appendAll, so nothing is appended.
     */
    @Override
    public void setHeaderValues(String str, Iterable iterable) {
        str.getClass();
        iterable.getClass();
        ValuesBuilder builder = (EntryHolder) this.delegate;
        String name = UrlEncoding.encode(str, false);
        // Presized from the iterable's size through collectionSizeOrDefault, with 10 as the
        // fallback.
        ArrayList arrayList = new ArrayList<>(CollectionHelpers.collectionSizeOrDefault(iterable, 10));
        for (String value : (Iterable<String>) iterable) {
            value.getClass();
            arrayList.add(UrlEncoding.encode(value, true));
        }
        builder.appendAll(name, arrayList);
    }

    /**
     * Wraps the PathWrapper delegate; the size, direction and density arguments are ignored.
     */
    @Override
    public PathHolder createPath(long j, ParagraphDirection paragraphDirection, Density density) {
        return new PathHolderImpl((PathWrapper) this.delegate);
    }

    /**
     * Marks the holder active and reads the entry for its key id while holding the store's lock,
     * so code that also locks the store never sees one step without the other. Returns null when
     * the store has no entry for that id.
     */
    public CacheResult pollResult() {
        CacheHolder cacheHolder = (CacheHolder) this.delegate;
        CacheStore store = (CacheStore) cacheHolder.store;
        CacheEntry e;
        synchronized (store) {
            cacheHolder.setActive(true);
            e = store.get(((CacheKey) cacheHolder.key).id);
        }
        if (e != null) {
            return new CacheResult(e);
        }
        return null;
    }

    /**
     * Reorders the arguments for MediaCodec: i is the buffer index, i2 the size, i3 the flags and
     * j the presentation time, with the offset fixed at 0. For example, (2, 512, 0, 1000) queues
     * 512 bytes of buffer 2 at time 1000.
     */
    @Override
    public void queueInputBuffer(int i, int i2, int i3, long j) {
        ((MediaCodec) this.delegate).queueInputBuffer(i, 0, i2, j, i3);
    }

    /**
     * Uses the same mapping on the secure path: offset 0, the framework CryptoInfo taken from the
     * wrapper, j as the time and i2 as the flags.
     */
    @Override
    public void queueSecureInputBuffer(int i, CryptoInfo cryptoInfo, long j, int i2) {
        ((MediaCodec) this.delegate).queueSecureInputBuffer(i, 0, cryptoInfo.frameworkCryptoInfo, j, i2);
    }

    /**
     * Only kind 18 forwards, to the Toolbar delegate's ToolbarCallback field. It returns false
     * when that field is null and for every other kind.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        switch (this.kind) {
            case 18: {
                ToolbarCallback toolbarCallback = ((Toolbar) this.delegate).P;
                return toolbarCallback != null && toolbarCallback.onMenuItemSelected(menuBuilder, menuItem);
            }
            default:
                return false;
        }
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
        switch (this.kind) {
            // Kind 18 first runs prepareMenu on each provider in the copy-on-write list, unless
            // bVar is non-null and its c() returns true. It then passes the mode change to the
            // toolbar's callback if one is set.
            case 18: {
                Toolbar toolbar = (Toolbar) this.delegate;
                androidx.appcompat.widget.b bVar = toolbar.b.u;
                if (bVar == null || !bVar.c()) {
                    for (MenuItemProvider provider : (CopyOnWriteArrayList<MenuItemProvider>) toolbar.H.b) {
                        ((MenuListenerHolder) provider).host.prepareMenu(menuBuilder);
                    }
                }
                ToolbarCallback toolbarCallback = toolbar.P;
                if (toolbarCallback != null) {
                    toolbarCallback.onMenuModeChange(menuBuilder);
                }
                return;
            }
            // For other kinds, the panel with id 108 is closed when the overflow menu is showing.
            // Otherwise it is opened only if onPreparePanel for panel 0 returns true.
            default: {
                WindowCallbackHolder windowCallbackHolder = (WindowCallbackHolder) this.delegate;
                if (windowCallbackHolder.toolbarWrapper.toolbar.isOverflowMenuShowing()) {
                    windowCallbackHolder.windowCallback.onPanelClosed(108, menuBuilder);
                } else if (windowCallbackHolder.windowCallback.onPreparePanel(0, null, menuBuilder)) {
                    windowCallbackHolder.windowCallback.onMenuOpened(108, menuBuilder);
                }
                return;
            }
        }
    }

    /**
     * Dispatches detachment and clears any animation only when a child exists at i; removeViewAt
     * runs either way.
     */
    public void removeView(int i) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        View childAt = recyclerView.getChildAt(i);
        if (childAt != null) {
            recyclerView.dispatchChildDetached(childAt);
            childAt.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    /**
     * size and byteAt treat the delegate as a byte array, and byteAt throws
     * ArrayIndexOutOfBoundsException when i is below 0 or at least the size.
     */
    @Override
    public int size() {
        return ((byte[]) this.delegate).length;
    }

    /**
     * Targets the item one before the given view's current item, so 3 becomes 2. The holder's
     * pager moves there with the true flag only when its s flag is set, and the result is true in
     * both cases.
     */
    @Override
    public boolean perform(View view, ViewAction viewAction) {
        PagerHolder pagerHolder = (PagerHolder) this.delegate;
        int currentItem = ((androidx.viewpager2.widget.b) view).getCurrentItem() - 1;
        androidx.viewpager2.widget.b bVar = (androidx.viewpager2.widget.b) pagerHolder.pager;
        if (bVar.s) {
            bVar.e(currentItem, true);
            return true;
        }
        return true;
    }

    @Override
    public byte byteAt(int i) {
        return ((byte[]) this.delegate)[i];
    }

    /**
     * Uses the ArrayDeque delegate as a stack of byte strings. A balanced string is pushed after
     * merging smaller strings from the top. An unbalanced u3 has u3.b and then u3.c of it pushed
     * recursively, and any other ByteString type reaches ExceptionHelpers.fail.
     */
    public void pushByteString(ByteString byteString) {
        if (byteString.isBalanced()) {
            int size = byteString.size();
            int[] iArr = com.explorestack.protobuf.u3.b;
            // A miss becomes the index of the last table entry not above size. binarySearch
            // returns -(insertion point) - 1, so the formula yields insertion point - 1; a size
            // between entries 2 and 3 gives 2.
            int binarySearch = Arrays.binarySearch(iArr, size);
            if (binarySearch < 0) {
                binarySearch = (-(binarySearch + 1)) - 1;
            }
            int f = com.explorestack.protobuf.u3.f(binarySearch + 1);
            ArrayDeque arrayDeque = (ArrayDeque) this.delegate;
            // Pushes directly when the stack is empty or the top is at least the threshold for the
            // next index.
            if (arrayDeque.isEmpty() || ((ByteString) arrayDeque.peek()).size() >= f) {
                arrayDeque.push(byteString);
                return;
            }
            int f2 = com.explorestack.protobuf.u3.f(binarySearch);
            ByteString byteString2 = (ByteString) arrayDeque.pop();
            // Otherwise pops the top and joins every further top below the threshold for the
            // current index on its left. The new string is then joined on the right.
            while (!arrayDeque.isEmpty() && ((ByteString) arrayDeque.peek()).size() < f2) {
                byteString2 = new com.explorestack.protobuf.u3((ByteString) arrayDeque.pop(), byteString2);
            }
            com.explorestack.protobuf.u3 u3Var = new com.explorestack.protobuf.u3(byteString2, byteString);
            // Keeps absorbing tops below the threshold for the next index of the growing node's
            // size, recomputed each round, then pushes the result.
            while (!arrayDeque.isEmpty()) {
                int size3 = u3Var.size();
                int binarySearch3 = Arrays.binarySearch(iArr, size3);
                if (binarySearch3 < 0) {
                    binarySearch3 = (-(binarySearch3 + 1)) - 1;
                }
                int f3 = com.explorestack.protobuf.u3.f(binarySearch3 + 1);
                if (((ByteString) arrayDeque.peek()).size() >= f3) {
                    break;
                }
                u3Var = new com.explorestack.protobuf.u3((ByteString) arrayDeque.pop(), u3Var);
            }
            arrayDeque.push(u3Var);
            return;
        }
        if (byteString instanceof com.explorestack.protobuf.u3) {
            com.explorestack.protobuf.u3 u3Var2 = (com.explorestack.protobuf.u3) byteString;
            pushByteString(com.explorestack.protobuf.u3.b(u3Var2));
            pushByteString(com.explorestack.protobuf.u3.c(u3Var2));
            return;
        }
        ExceptionHelpers.fail(byteString.getClass(), "Has a new type of ByteString been created? Found ");
    }

    @Override
    public void onAdLoaded() {
        switch (this.kind) {
            case 10:
                // Stores the task's value in the store's concurrent map under the key id,
                // replacing any earlier value for that id.
                TrackingTask trackingTask = (TrackingTask) this.delegate;
                ((ConcurrentHashMap) ((TrackingStore) trackingTask.store).entries).put(((TrackingKey) trackingTask.key).id, (TrackingValue) trackingTask.value);
                return;
            default:
                TrackingTask trackingTask2 = (TrackingTask) this.delegate;
                ((ConcurrentHashMap) ((TrackingStore) trackingTask2.store).entries).put(((TrackingKey) trackingTask2.key).id, (TrackingValue) trackingTask2.value);
                return;
        }
    }

    /**
     * Keeps the reported positions i2 in the delegate's list to spot backward jumps and stalls.
     * Progress is forwarded only when the percent f rises.
     */
    public void onPlaybackProgress(int i, int i2, float f) {
        io.bidmachine.iab.vast.activity.e eVar = (io.bidmachine.iab.vast.activity.e) this.delegate;
        String str = eVar.b;
        LinkedList linkedList = eVar.U;
        // With exactly two entries, a first value above the last means the position went backward;
        // this is logged and the older entry dropped.
        if (linkedList.size() == 2) {
            if (((Integer) linkedList.getFirst()).intValue() > ((Integer) linkedList.getLast()).intValue()) {
                VastLog.error(str, "Playing progressing error: seek");
                linkedList.removeFirst();
            }
        }
        // At 19 entries, the list is dropped from the front if the newest position exceeds the
        // oldest. Otherwise the delegate's V count grows, and at 3 an error goes to p and the call
        // returns without recording i2.
        if (linkedList.size() == 19) {
            Integer num = (Integer) linkedList.getFirst();
            int intValue = num.intValue();
            Integer num2 = (Integer) linkedList.getLast();
            int intValue2 = num2.intValue();
            VastLog.debug(str, "Playing progressing position: last=%d, first=%d)", num2, num);
            if (intValue2 > intValue) {
                linkedList.removeFirst();
            } else {
                int i3 = eVar.V + 1;
                eVar.V = i3;
                if (i3 >= 3) {
                    eVar.p(VastErrors.create("Playing progressing error: video hang detected"));
                    return;
                }
            }
        }
        // Exceptions here are discarded. i2 is added before the report, so it stays recorded even
        // if reporting throws.
        try {
            linkedList.addLast(Integer.valueOf(i2));
            // Needs nonzero i, positive i2 and a non-null m. m.h runs only when f exceeds W, which
            // then becomes f. Times are divided by 1000, e.g. i 30000 and i2 12500 give min(30,
            // ceil(12.5)) = 13 and 30.
            if (i != 0 && i2 > 0 && eVar.m != null) {
                VastLog.debug(str, "Playing progressing percent: %s", Float.valueOf(f));
                if (eVar.W < f) {
                    eVar.W = f;
                    eVar.m.h(f, Math.min(i / 1000, (int) Math.ceil(i2 / 1000.0f)), i / 1000);
                }
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Subtracts only the right padding, e.g. width 400 with right padding 16 gives 384.
     */
    @Override
    public int getContentWidth() {
        androidx.recyclerview.widget.n nVar = (androidx.recyclerview.widget.n) this.delegate;
        return nVar.getWidth() - nVar.getPaddingRight();
    }

    /**
     * Reads the name from a TypeRecord delegate, the same type writeTo binds from.
     */
    @Override
    public String getName() {
        return ((TypeRecord) this.delegate).name;
    }

    @Override
    public int getLeftPadding() {
        return ((androidx.recyclerview.widget.n) this.delegate).getPaddingLeft();
    }

    @Override
    public View getChildView(int i) {
        return ((androidx.recyclerview.widget.n) this.delegate).getChildAt(i);
    }

    /**
     * The end adds the right margin, and the start below subtracts the left margin, e.g. decorated
     * left 20 with left margin 8 gives a start of 12.
     */
    @Override
    public int getDecoratedEnd(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.n) this.delegate).getDecoratedRight(view) + layoutParams.rightMargin;
    }

    @Override
    public int getDecoratedStart(View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ItemLayoutParams) view.getLayoutParams();
        return ((androidx.recyclerview.widget.n) this.delegate).getDecoratedLeft(view) - layoutParams.leftMargin;
    }
}
