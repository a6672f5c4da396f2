/*
 * A single Function0 class serves thirty zero-argument factories. Each PROVIDER_n constant fixes
 * an index, and invoke() switches on that index. Cases that return a DEFAULT constant give back
 * the same object every time. Cases that call a constructor build a new object per call, so a
 * caller that needs one shared instance must cache the result.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;

import com.google.android.exoplayer2.DefaultLoadControl;

import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchableProvider extends LambdaBase implements Function0 {

	/**
	 * Every constant passes arity 0, and its index from 0 to 29 selects a case in invoke(); 29 is
	 * served by the default branch.
	 */
	public static final SwitchableProvider PROVIDER_0 = new SwitchableProvider(0, 0);
	public static final SwitchableProvider PROVIDER_1 = new SwitchableProvider(0, 1);
	public static final SwitchableProvider PROVIDER_2 = new SwitchableProvider(0, 2);
	public static final SwitchableProvider PROVIDER_3 = new SwitchableProvider(0, 3);
	public static final SwitchableProvider PROVIDER_4 = new SwitchableProvider(0, 4);
	public static final SwitchableProvider PROVIDER_5 = new SwitchableProvider(0, 5);
	public static final SwitchableProvider PROVIDER_6 = new SwitchableProvider(0, 6);
	public static final SwitchableProvider PROVIDER_7 = new SwitchableProvider(0, 7);
	public static final SwitchableProvider PROVIDER_8 = new SwitchableProvider(0, 8);
	public static final SwitchableProvider PROVIDER_9 = new SwitchableProvider(0, 9);
	public static final SwitchableProvider PROVIDER_10 = new SwitchableProvider(0, 10);
	public static final SwitchableProvider PROVIDER_11 = new SwitchableProvider(0, 11);
	public static final SwitchableProvider PROVIDER_12 = new SwitchableProvider(0, 12);
	public static final SwitchableProvider PROVIDER_13 = new SwitchableProvider(0, 13);
	public static final SwitchableProvider PROVIDER_14 = new SwitchableProvider(0, 14);
	public static final SwitchableProvider PROVIDER_15 = new SwitchableProvider(0, 15);
	public static final SwitchableProvider PROVIDER_16 = new SwitchableProvider(0, 16);
	public static final SwitchableProvider PROVIDER_17 = new SwitchableProvider(0, 17);
	public static final SwitchableProvider PROVIDER_18 = new SwitchableProvider(0, 18);
	public static final SwitchableProvider PROVIDER_19 = new SwitchableProvider(0, 19);
	public static final SwitchableProvider PROVIDER_20 = new SwitchableProvider(0, 20);
	public static final SwitchableProvider PROVIDER_21 = new SwitchableProvider(0, 21);
	public static final SwitchableProvider PROVIDER_22 = new SwitchableProvider(0, 22);
	public static final SwitchableProvider PROVIDER_23 = new SwitchableProvider(0, 23);
	public static final SwitchableProvider PROVIDER_24 = new SwitchableProvider(0, 24);
	public static final SwitchableProvider PROVIDER_25 = new SwitchableProvider(0, 25);
	public static final SwitchableProvider PROVIDER_26 = new SwitchableProvider(0, 26);
	public static final SwitchableProvider PROVIDER_27 = new SwitchableProvider(0, 27);
	public static final SwitchableProvider PROVIDER_28 = new SwitchableProvider(0, 28);
	public static final SwitchableProvider PROVIDER_29 = new SwitchableProvider(0, 29);

	public final int index;

	/**
	 * An index outside 0 to 28 reaches the default branch, so any unknown value yields a
	 * ClickHandler.
	 */
	public SwitchableProvider(int arity, int i) {
		super(arity);
		this.index = i;
	}

	@Override
	public final Object invoke() {
		switch (this.index) {
			case 0:
				return RootScope.DEFAULT;
			case 1:
				return new EventStore();
			case 2:
				return new SessionStore();
			case 3:
				return new OmidSessionFactory();
			case 4:
				// Cases 4, 20 and 26 all return the running API level as an Integer.
				return Integer.valueOf(Build.VERSION.SDK_INT);
			case 5:
				return ConnectionState.DEFAULT;
			case 6:
				return DeviceState.DEFAULT;
			case 7:
				return AppState.DEFAULT;
			case 8:
				// Buffer settings in milliseconds: minimum 500, maximum 50000, 500 before playback
				// starts and 500 before playback resumes after a rebuffer.
				DefaultLoadControl defaultLoadControl = new DefaultLoadControl.Builder()
						.setBufferDurationsMs(500, 50000, 500, 500)
						.build();
				return defaultLoadControl;
			case 9:
				// A new ACTION_VIEW intent with no data, so each caller can set its own target
				// without affecting others.
				return (Intent) new Intent("android.intent.action.VIEW");
			case 10:
				return new AdCache();
			case 11:
				return (RequestQueue) new RequestQueue();
			case 12:
				return (TrackingStore) new TrackingStore();
			case 13:
				return (ConfigStore) new ConfigStore();
			case 14:
				return ViewState.DEFAULT;
			case 15:
				return MainExecutor.DEFAULT;
			case 16:
				return (ImpressionStore) new ImpressionStore();
			case 17:
				return (WorkQueue) new WorkQueue();
			case 18:
				return (PlayerRegistry) new PlayerRegistry();
			case 19:
				return (ReplayState) new ReplayState();
			case 20:
				return Integer.valueOf(Build.VERSION.SDK_INT);
			case 21:
				// Cases 21 and 22 each return a new, empty AtomicReference, so no two calls share
				// a holder.
				return new AtomicReference(null);
			case 22:
				return new AtomicReference(null);
			case 23:
				return (AtomicInteger) new AtomicInteger();
			case 24:
				// This case logs on every call and returns Unit.
				Logger2.log("Video replay command is run", null);
				return Unit.INSTANCE;
			case 25:
				// Flag 1 is Paint.ANTI_ALIAS_FLAG; the paint fills with a fixed ARGB color.
				Paint paint = new Paint(1);
				paint.setStyle(Paint.Style.FILL);
				int backgroundColor = OverlayColors.background;
				paint.setColor(-15262682);
				return paint;
			case 26:
				return Build.VERSION.SDK_INT;
			case 27:
				OrderingSupport holder = OrderingSupport.instance;
				// A sorted set ordered by a TypedComparator built with 13; elements that compare
				// equal under that ordering are kept only once.
				TypedComparator comparator = new TypedComparator(13);
				return new TreeSet(comparator);
			case 28:
				return new StorageCache();
			default:
				return new ClickHandler();
		}
	}
}
