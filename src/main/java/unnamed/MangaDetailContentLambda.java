/*
 * Captures the state holders, flags, callbacks and event sinks of a manga detail screen. When
 * invoked with a composer and an integer, it forwards all of them to
 * MangaDetailScreenKt.buildMangaContent and returns the result. As a plain two-argument function,
 * it can be handed to code that only calls invoke(composer, int) and never sees the captured
 * values.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.library.MangaDetailViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MangaDetailContentLambda implements Function2 {
    public final BatchUiState titleState;
    public final MangaDetailViewModel viewModel;
    public final BatchUiState chaptersState;
    public final BatchUiState selectionState;
    public final BatchUiState sortState;
    public final BatchUiState filterState;
    public final boolean isLoading;
    public final BatchUiState downloadState;
    public final BatchUiState bookmarkState;
    public final boolean isRefreshing;
    public final BatchUiState readerState;
    public final Function1 onChapterClick;
    public final Function1 onMenuAction;
    public final BrowserEventSink scrollState;
    public final BrowserEventSink listState;
    public final BrowserEventSink gridState;
    public final BrowserEventSink snackbarState;

    /**
     * Each argument is stored unchanged, and invoke passes the fields on positionally in this same
     * order, so reordering parameters here or in that call changes which value reaches which
     * argument of buildMangaContent.
     */
    public MangaDetailContentLambda(BatchUiState titleState, MangaDetailViewModel viewModel, BatchUiState chaptersState,
            BatchUiState selectionState, BatchUiState sortState, BatchUiState filterState, boolean isLoading,
            BatchUiState downloadState, BatchUiState bookmarkState, boolean isRefreshing, BatchUiState readerState,
            Function1 onChapterClick, Function1 onMenuAction, BrowserEventSink scrollState, BrowserEventSink listState,
            BrowserEventSink gridState, BrowserEventSink snackbarState) {
        this.titleState = titleState;
        this.viewModel = viewModel;
        this.chaptersState = chaptersState;
        this.selectionState = selectionState;
        this.sortState = sortState;
        this.filterState = filterState;
        this.isLoading = isLoading;
        this.downloadState = downloadState;
        this.bookmarkState = bookmarkState;
        this.isRefreshing = isRefreshing;
        this.readerState = readerState;
        this.onChapterClick = onChapterClick;
        this.onMenuAction = onMenuAction;
        this.scrollState = scrollState;
        this.listState = listState;
        this.gridState = gridState;
        this.snackbarState = snackbarState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a UiComposer and the second a boxed Integer; any other type
        // fails with ClassCastException, and a null second argument fails with
        // NullPointerException on unboxing.
        UiComposer composer = (UiComposer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The composer and the integer go last, after all the captured values.
        return MangaDetailScreenKt.buildMangaContent(titleState, viewModel, chaptersState, selectionState, sortState, filterState, isLoading, downloadState, bookmarkState, isRefreshing, readerState, onChapterClick, onMenuAction, scrollState, listState, gridState, snackbarState, composer, intValue);
    }
}
