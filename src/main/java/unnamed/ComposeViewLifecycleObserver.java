/*
 * Links a composition on an AndroidComposeView to a lifecycle. An ON_CREATE event sets the stored
 * content once the view tree owners are ready, and ON_DESTROY disposes the wrapper. Disposal
 * detaches it from the view tag and the lifecycle once, then releases the inner composition.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import kotlin.jvm.functions.Function2;

public final class ComposeViewLifecycleObserver implements CompositionHandle, LifecycleCallback {
   public final AndroidComposeView composeView;
   public final InnerComposition composition;
   public Function2 content;
   /**
    * Set by the first dispose call and never cleared, so a disposed wrapper ignores later
    * ON_CREATE events.
    */
   public boolean isDisposed;
   public ObservableLifecycle lifecycleOwner;

   public ComposeViewLifecycleObserver(AndroidComposeView composeView, InnerComposition composition) {
      this.composeView = composeView;
      this.composition = composition;
      this.content = DefaultContent.empty;
   }

   /**
    * The flag limits clearing the tag and removing the observer to the first call, but the
    * composition is released on every call.
    */
   public final void dispose() {
      if(!this.isDisposed) {
         this.isDisposed = true;
         // Clears this view's tag entry so that the view no longer holds this wrapper.
         this.composeView.getView().setTag(2131363659, (Object)null);
         ObservableLifecycle lifecycle = this.lifecycleOwner;
         if(lifecycle != null) {
            lifecycle.removeObserver(this);
         }
      }

      this.composition.release();
   }

   public final void setContentOnTreeReady(Function2 content) {
      // Content is applied through a callback that runs when the view's tree owners become
      // available, not right away.
      TreeOwnersCallback callback = new TreeOwnersCallback(this, content);
      this.composeView.setOnViewTreeOwnersAvailable(callback);
   }

   @Override
   public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
      if(event == LifecycleEvent.ON_DESTROY) {
         this.dispose();
      } else if(event == LifecycleEvent.ON_CREATE && !this.isDisposed) {
         this.setContentOnTreeReady(this.content);
      }

   }
}
