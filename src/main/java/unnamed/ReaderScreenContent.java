/*
 * A three-argument composable lambda that captures the reader screen's state holders, view model,
 * repository, context and action callback. It forwards all of them, along with its own call
 * arguments, to ReaderScreenKt.pagerContent and has no logic of its own.
 */
package unnamed;

import android.content.Context;

import com.eldetia.cosmoscreenimagetranslate.ui.library.ReaderViewModel;
import com.eldetia.cosmoscreenimagetranslate.ui.library.compose.ReaderScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ReaderScreenContent implements Function3 {
    public final Context context;
    public final ReaderViewModel viewModel;
    public final Function0 onAction;
    public final ReaderRepository repository;
    public final BatchUiState sourceB;
    public final BatchUiState sourceD;
    public final BrowserEventSink sourceK;
    public final BrowserEventSink sourceR;
    public final BatchUiState sourceG;
    public final BatchUiState sourceH;
    public final BatchUiState sourceI;
    public final BatchUiState sourceJ;
    public final BatchUiState sourceM;
    public final BatchUiState sourceN;
    public final BatchUiState sourceO;
    public final BatchUiState sourceP;
    public final BatchUiState sourceQ;

    /**
     * Takes seventeen values, and their order here matches the order of the arguments passed to
     * pagerContent. Keep the parameter, field and argument positions aligned when changing any of
     * them.
     */
    public ReaderScreenContent(BrowserEventSink batchUiState, Context context, BrowserEventSink batchUiState2, ReaderViewModel readerViewModel, ReaderRepository repository, BrowserEventSink batchUiState3, BrowserEventSink batchUiState4, BrowserEventSink batchUiState5, BrowserEventSink batchUiState6, BrowserEventSink browserEventSink, Function0 function0, BrowserEventSink batchUiState7, BrowserEventSink batchUiState8, BrowserEventSink batchUiState9, BrowserEventSink batchUiState10, BrowserEventSink batchUiState11, BrowserEventSink browserEventSink2) {
        this.sourceB = batchUiState;
        this.context = context;
        this.sourceD = batchUiState2;
        this.viewModel = readerViewModel;
        this.repository = repository;
        this.sourceG = batchUiState3;
        this.sourceH = batchUiState4;
        this.sourceI = batchUiState5;
        this.sourceJ = batchUiState6;
        this.sourceK = browserEventSink;
        this.onAction = function0;
        this.sourceM = batchUiState7;
        this.sourceN = batchUiState8;
        this.sourceO = batchUiState9;
        this.sourceP = batchUiState10;
        this.sourceQ = batchUiState11;
        this.sourceR = browserEventSink2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The first call argument is cast to Long, the second to UiComposer, and the third is
        // unboxed from Integer to int. Any other types throw ClassCastException.
        return ReaderScreenKt.pagerContent(this.sourceB, this.context, this.sourceD, this.viewModel, this.repository, this.sourceG, this.sourceH, this.sourceI, this.sourceJ, this.sourceK, this.onAction, this.sourceM, this.sourceN, this.sourceO, this.sourceP, this.sourceQ, this.sourceR, (Long) obj, (UiComposer) obj2, (int) (Integer) obj3);
    }
}
