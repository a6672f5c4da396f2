/*
 * Steps an AnimationClock by one frame: play time comes from the time since the previous frame,
 * the clock's spec gives the new value and velocity, and the drop in value goes to a callback.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FrameClockLambda extends LambdaBase implements Function1 {
    final Function1 beforeFrame;
    final AnimationClock clock;
    final float durationScale;

    public FrameClockLambda(AnimationClock animationClock, float f, Function1 function1) {
        super(1);
        this.clock = animationClock;
        this.durationScale = f;
        this.beforeFrame = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        long roundToLong;
        long longValue = ((Number) obj).longValue();
        AnimationClock animationClock = this.clock;
        long j = animationClock.startTime;
        // Long.MIN_VALUE marks an unstarted clock, so the first frame has zero elapsed time.
        if (j == Long.MIN_VALUE) {
            animationClock.startTime = longValue;
            j = longValue;
        }
        AnimationClock animationClock2 = this.clock;
        AnimationVector animationVector = new AnimationVector(animationClock2.value);
        float f = this.durationScale;
        AnimationVector animationVector2 = AnimationClock.threshold;
        // A scale of 0 takes the spec's whole duration as the play time; otherwise elapsed nanos
        // are divided by the scale, so 16,000,000 elapsed at scale 2 gives 8,000,000.
        if (f == 0.0f) {
            roundToLong = animationClock2.spec.durationNanos(new AnimationVector(animationClock2.value), animationVector2, animationClock2.velocity);
        } else {
            roundToLong = FloatMath.roundToLong(((float) (longValue - j)) / f);
        }
        AnimationClock animationClock3 = this.clock;
        float f2 = ((AnimationVector) animationClock3.spec.valueAt(roundToLong, animationVector, animationVector2, animationClock3.velocity)).value;
        AnimationClock animationClock4 = this.clock;
        animationClock4.velocity = (AnimationVector) animationClock4.spec.velocityAt(roundToLong, animationVector, animationVector2, animationClock4.velocity);
        // The next frame measures its time from here, starting from the value stored just below.
        this.clock.startTime = longValue;
        // The callback gets old minus new, so a step from 10 to 7 passes 3.
        float f3 = this.clock.value - f2;
        this.clock.value = f2;
        this.beforeFrame.invoke(Float.valueOf(f3));
        return Unit.INSTANCE;
    }
}
