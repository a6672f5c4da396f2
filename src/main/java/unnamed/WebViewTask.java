/*
 * Runnable that makes one of seven static web client calls on the stored client and WebView.
 * action selects the call: values 0 to 5 each select one method, and any other value selects the
 * last. Each run makes exactly one call.
 */
package unnamed;

import android.webkit.WebView;

import com.vungle.ads.internal.ui.VungleWebClient;

public final class WebViewTask implements Runnable {
   public final VungleWebClient client;

   public final int action;

   public final WebView webView;

   public WebViewTask(VungleWebClient vungleWebClient, WebView webView, int action) {
      this.action = action;
      this.client = vungleWebClient;
      this.webView = webView;
   }

   @Override
   public final void run() {
       switch (this.action) {
           case 0:
               VungleWebClient.a(this.client, this.webView);
               break;

           case 1:
               VungleWebClient.f(this.client, this.webView);
               break;

           case 2:
               VungleWebClient.d(this.client, this.webView);
               break;

           case 3:
               VungleWebClient.j(this.client, this.webView);
               break;

           case 4:
               VungleWebClient.i(this.client, this.webView);
               break;

           case 5:
               VungleWebClient.h(this.client, this.webView);
               break;

           // Covers 6 and every other value outside 0 to 5.
           default:
               VungleWebClient.g(this.client, this.webView);
               break;
       }

   }
}
