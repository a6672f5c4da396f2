/*
 * Pauses the video of the host's impression, if one is attached, by notifying the playback tracker
 * and then pausing the player. Failures along that chain are logged rather than thrown, and the
 * action always returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PauseVideoAction extends LambdaBase implements Function0<Unit> {
   public final TemplateController host;

   public PauseVideoAction(TemplateController host) {
      super(0);
      this.host = host;
   }

   @Override
   public final Unit invoke() {
      ImpressionInterface impressionInterface = this.host.impressionInterface;
      Unit result;
      if (impressionInterface != null) {
         VideoBridge bridge = impressionInterface.videoBridge;
         if (bridge != null) {
            try {
               AdVideoController controller = (AdVideoController)bridge.session.controller;
               Logger2.debug("pauseVideo()", (Throwable)null);
               controller.tracker.onPause();
               VideoPlayer player = controller.player;
               if (player != null) {
                  player.pause();
               }
            } catch (Exception exception) {
               Logger2.log(2, "Invalid pause video command", exception);
            }
         }

         // Result is non-null whenever the impression interface exists, even with no video bridge,
         // so only a missing interface reaches the debug message below.
         result = Unit.INSTANCE;
      } else {
         result = null;
      }

      if (result == null) {
         Logger2.debug("Impression interface is missing in template pause video", (Throwable)null);
      }

      return Unit.INSTANCE;
   }
}
