/*
 * Holds the title, subtitle and icon views of one list row, found by resource ID, and sends row
 * clicks to a ClickDispatcher built with this holder and tag 25.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder extends androidx.recyclerview.widget.v {

   public final ItemAdapter adapter;
   public final ImageView iconView;
   public final TextView subtitleView;
   public final TextView titleView;

   public ItemViewHolder(ItemAdapter adapter, View view) {
      super(view);
      this.adapter = adapter;
      // Below API 26 the row is made focusable explicitly; on newer versions its focusable setting
      // is left as the layout defines it.
      if(Platform.sdkInt < 26) {
         view.setFocusable(true);
      }

      this.titleView = (TextView)view.findViewById(2131362361);
      this.subtitleView = (TextView)view.findViewById(2131362383);
      this.iconView = (ImageView)view.findViewById(2131362359);
      view.setOnClickListener(new ClickDispatcher(this, 25));
   }
}
