/*
 * Returns whatever the producer produces; the live flag is ignored.
 */
package unnamed

class CollectorLambda : suspend (ValueProducer, Boolean) -> Any? {

    override suspend fun invoke(producer: ValueProducer, live: Boolean): Any? {
        return producer.produce()
    }
}
