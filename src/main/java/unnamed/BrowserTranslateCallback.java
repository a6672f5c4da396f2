/*
 * Function1 that passes its argument, with the stored viewModel and state, to one of three
 * BrowserTranslateScreenKt functions, picked by kind.
 */
package unnamed;

import com.eldetia.cosmoscreenimagetranslate.data.MangaEntity;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateScreenKt;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.BrowserTranslateViewModel;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BrowserTranslateCallback implements Function1 {
  public final int kind;
  public final BrowserTranslateViewModel viewModel;
  public final y67 state;

  public BrowserTranslateCallback(BrowserTranslateViewModel viewModel, y67 state, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
    this.state = state;
  }

  @Override
  public final Object invoke(Object obj) {
    // The argument is cast to the type that kind's target expects: a List for 0, a MangaEntity for
    // 1 and a String for anything else. A mismatched argument throws ClassCastException.
    switch (this.kind) {
      case 0:
        return BrowserTranslateScreenKt.Q(this.viewModel, this.state, (List) obj);
      case 1:
        return BrowserTranslateScreenKt.p(this.viewModel, this.state, (MangaEntity) obj);
      default:
        return BrowserTranslateScreenKt.H(this.viewModel, this.state, (String) obj);
    }
  }
}
