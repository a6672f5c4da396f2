/*
 * Holds the root ConstraintLayout of a screen and sixteen views under it as final public fields,
 * so code reaches each view without another lookup. The constructor only stores its arguments, and
 * getRoot returns the root.
 */
package com.eldetia.cosmoscreenimagetranslate.databinding;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.eldetia.cosmoscreenimagetranslate.ui.browser.WebviewOverlayRenderer;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * View binding of R.layout.webview_translate, written as the generator would write it; the
 * fragment finds the views and passes them in, in this order.
 */
public final class WebviewTranslateBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;
  /**
   * Back, forward, reader-mode-on and reload are plain ImageButtons; the other buttons use
   * Material types.
   */
  @NonNull public final ImageButton backButton;
  @NonNull public final MaterialButton bookmarkButton;
  @NonNull public final ImageView bookmarkIcon;
  @NonNull public final ImageButton forwardButton;
  @NonNull public final ImageButton readerModeOnButton;
  @NonNull public final ImageButton reloadButton;
  /**
   * A ComposeView, the host for Compose content placed among these views.
   */
  @NonNull public final ComposeView composeOverlay;
  @NonNull public final ExtendedFloatingActionButton metadataButton;
  @NonNull public final FloatingActionButton readerModeOffButton;
  @NonNull public final ProgressBar liveProgress;
  @NonNull public final CardView readerExitFab;
  @NonNull public final SwitchCompat liveSwitch;
  /**
   * The app's own WebviewOverlayRenderer view type.
   */
  @NonNull public final WebviewOverlayRenderer overlayRenderer;
  @NonNull public final WebView webView;
  @NonNull public final ProgressBar pageProgress;
  /**
   * A LinearLayout, so its children are laid out in one row or column.
   */
  @NonNull public final LinearLayout toolbarView;

  /**
   * Arguments are stored unchecked, so the NonNull annotations are a promise the caller keeps.
   * Several parameters share a type, four ImageButtons and two ProgressBars, so passing them in
   * the wrong order still compiles but swaps the fields.
   */
  public WebviewTranslateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull MaterialButton bookmarkButton,
      @NonNull ImageView bookmarkIcon,
      @NonNull ImageButton forwardButton, @NonNull ImageButton readerModeOnButton,
      @NonNull ImageButton reloadButton, @NonNull ComposeView composeOverlay,
      @NonNull ExtendedFloatingActionButton metadataButton,
      @NonNull FloatingActionButton readerModeOffButton, @NonNull ProgressBar liveProgress,
      @NonNull CardView readerExitFab, @NonNull SwitchCompat liveSwitch,
      @NonNull WebviewOverlayRenderer overlayRenderer, @NonNull WebView webView,
      @NonNull ProgressBar pageProgress, @NonNull LinearLayout toolbarView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bookmarkButton = bookmarkButton;
    this.bookmarkIcon = bookmarkIcon;
    this.forwardButton = forwardButton;
    this.readerModeOnButton = readerModeOnButton;
    this.reloadButton = reloadButton;
    this.composeOverlay = composeOverlay;
    this.metadataButton = metadataButton;
    this.readerModeOffButton = readerModeOffButton;
    this.liveProgress = liveProgress;
    this.readerExitFab = readerExitFab;
    this.liveSwitch = liveSwitch;
    this.overlayRenderer = overlayRenderer;
    this.webView = webView;
    this.pageProgress = pageProgress;
    this.toolbarView = toolbarView;
  }

  /**
   * Overrides ViewBinding's getRoot with the narrower ConstraintLayout type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
