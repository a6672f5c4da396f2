/*
 * Measures a layout node by handing every size query and measurement to the owning coordinator's
 * layout modifier. It passes itself as the measure scope and the wrapped coordinator's lookahead
 * measurable as the child. Intrinsic queries return the modifier's answer directly, while measure
 * records the constraints and the measure result on this object. Alignment lines are computed and
 * kept in a per-instance cache.
 */
package unnamed;

import java.util.Objects;

public final class MeasureWrapper extends LookaheadMeasurable {

   public final ModifierCoordinator owner;

   public MeasureWrapper(ModifierCoordinator coordinator) {
      super(coordinator);
      this.owner = coordinator;
   }

   @Override
   public final int minIntrinsicWidth(int height) {
      LayoutModifier modifier = this.owner.layoutModifier;
      ModifierCoordinator coordinator = this.owner;
      LookaheadMeasurable lookahead = coordinator.wrapped.getLookahead();
      // The wrapped coordinator must already have a lookahead measurable; if it has none, this
      // throws NullPointerException before the modifier runs.
      Objects.requireNonNull(lookahead);
      return modifier.minIntrinsicWidth(this, lookahead, height);
   }

   @Override
   public final int maxIntrinsicWidth(int height) {
      LayoutModifier modifier = this.owner.layoutModifier;
      ModifierCoordinator coordinator = this.owner;
      LookaheadMeasurable lookahead = coordinator.wrapped.getLookahead();
      Objects.requireNonNull(lookahead);
      return modifier.maxIntrinsicWidth(this, lookahead, height);
   }

   @Override
   public final int minIntrinsicHeight(int width) {
      LayoutModifier modifier = this.owner.layoutModifier;
      ModifierCoordinator coordinator = this.owner;
      LookaheadMeasurable lookahead = coordinator.wrapped.getLookahead();
      Objects.requireNonNull(lookahead);
      return modifier.minIntrinsicHeight(this, lookahead, width);
   }

   @Override
   public final PlaceableItem measure(long constraints) {
      // Constraints are stored first, then the modifier's result, and the object itself is
      // returned as the placeable.
      this.setMeasurementConstraints(constraints);
      new LayoutConstraints(constraints);
      LayoutModifier modifier = this.owner.layoutModifier;
      ModifierCoordinator coordinator = this.owner;
      LookaheadMeasurable lookahead = coordinator.wrapped.getLookahead();
      Objects.requireNonNull(lookahead);
      this.setMeasureResult(modifier.measure(this, lookahead, constraints));
      return this;
   }

   @Override
   public final int maxIntrinsicHeight(int width) {
      LayoutModifier modifier = this.owner.layoutModifier;
      ModifierCoordinator coordinator = this.owner;
      LookaheadMeasurable lookahead = coordinator.wrapped.getLookahead();
      Objects.requireNonNull(lookahead);
      return modifier.maxIntrinsicHeight(this, lookahead, width);
   }

   @Override
   public final int calculateAlignmentLine(AlignmentLineKey alignmentLine) {
      Integer position = RefreshIcons.calculateAlignment(this, alignmentLine);
      // Each computed position is cached under its key, replacing any earlier entry for the same
      // line.
      this.cachedAlignmentLines.put(alignmentLine, position);
      return position.intValue();
   }
}
