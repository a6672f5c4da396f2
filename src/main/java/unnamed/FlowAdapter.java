/*
 * A Flow whose collect chooses its source by kind: 0 and 1 wrap the collector before collecting an
 * upstream flow, 2 emits the source object itself as a single value, 3 combines an array of flows,
 * and any other kind collects a SourceFlow through a transforming collector.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowAdapter implements Flow {
    public final int kind;
    public final Object source;

    public FlowAdapter(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }


    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {

        int i = this.kind;
        Object obj = Unit.INSTANCE;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object source = this.source;
        switch (i) {
            case 0:
                ((HotFlow) source).collect(new ForwardingCollector(collector), continuation);
                // This branch returns the suspension marker without looking at what collect
                // returned.
                return coroutineSingletons;
            case 1:
                Object collect = ((UpstreamFlow) source).collect(new MappingCollector(collector), continuation);
                // The suspension marker is passed through so the coroutine can suspend; any other
                // result means collection finished and is replaced by Unit.
                if (collect != coroutineSingletons) collect = obj;
                return collect;
            case 2:
                Object emit = collector.emit(source, continuation);
                if (emit != coroutineSingletons) emit = obj;
                return emit;
            case 3:
                Flow[] flowArr = (Flow[]) source;
                Object w = ComposeValueUtils.combineFlows(continuation, new FlowArrayFactory(flowArr), new CombineTransform(3, null), collector, flowArr);
                if (w != coroutineSingletons) w = obj;
                return w;
        }

        Object collect_2 = ((SourceFlow) source).collect(new TransformingCollector(collector), continuation);
        if (collect_2 != coroutineSingletons) collect_2 = obj;
        return collect_2;


    }
}
