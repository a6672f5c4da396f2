/*
 * Walks two tables in step, one sample per advance call. The secondary reader supplies one offset
 * per sample. The primary reader lists runs and is read only when the sample index reaches the
 * next run's start. Both constructors read the sample count from the secondary table and the run
 * count from the primary one, each at byte 12, and require the first entry to be 1. tableType,
 * fixed by whichever constructor ran, selects the buffer type the advance path casts to.
 */
package unnamed;

public final class SampleTableIterator {
        public int remainingRuns;
        public int nextRunStart;
        public int runIndex;
        public int sampleIndex;
        public long runOffset;
        
        public final Object primaryReader;
        public final Object secondaryReader;
        public final boolean isCyclic;
        public final int sampleCount;
        public final int tableType;

        public SampleTableIterator(ParsableByteBuffer stscReader, ParsableByteBuffer stszReader, boolean isCyclic) throws ParseException {
            tableType = 0;
            this.primaryReader = stscReader;
            this.secondaryReader = stszReader;
            this.isCyclic = isCyclic;

            stszReader.setPosition(12);
            this.sampleCount = stszReader.readUnsignedIntToInt();
            stscReader.setPosition(12);
            this.remainingRuns = stscReader.readUnsignedIntToInt();

            FloatMath.checkContainerInput(stscReader.readInt() == 1, "first_chunk must be 1");
            this.sampleIndex = -1;
        }
        
        public SampleTableIterator(ParsableByteArray reader1, ParsableByteArray reader2, boolean isCyclic) throws ParserException2 {
            tableType = 1;
            this.primaryReader = reader1;
            this.secondaryReader = reader2;
            this.isCyclic = isCyclic;

            reader2.setPosition(12);
            sampleCount = reader2.readUnsignedIntToInt();
            reader1.setPosition(12);
            remainingRuns = reader1.readUnsignedIntToInt();
            ParserChecks.checkContainerInput(reader1.readInt() == 1, "first_chunk must be 1");
            sampleIndex = -1;
        }

        public boolean advance() {
            switch (tableType) {
                case 0:
                    return advanceMP4();
                default:
                    return advanceFLV();
            }
        }

        /**
         * With two runs whose first values are 1 and 3, samples 0 and 1 use the first run's index,
         * sample 2 reads the second run's index, and nextRunStart then becomes -1, so no further
         * run is read.
         */
        private boolean advanceMP4() {
            ParsableByteBuffer stsc = (ParsableByteBuffer) primaryReader;

            // Pre-increment moves from the initial -1 to 0 on the first call; once the index
            // equals sampleCount the method returns false without reading.
            if (++this.sampleIndex == sampleCount) {
                return false;
            }
            // isCyclic selects a 64-bit rather than a 32-bit unsigned offset from the secondary
            // table.
            this.runOffset = this.isCyclic
                    ? ((ParsableByteBuffer) secondaryReader).readUnsignedLongToLong()
                    : ((ParsableByteBuffer) secondaryReader).readUnsignedInt();
            if (this.sampleIndex == this.nextRunStart) {
                this.runIndex = stsc.readUnsignedIntToInt();
                stsc.skipBytes(4);

                // Each run entry's third field is skipped. The next run's starting value is
                // 1-based, hence the minus one, and -1 means no run remains.
                this.nextRunStart = --this.remainingRuns > 0 ? stsc.readUnsignedIntToInt() - 1 : -1;
            }

            return true;
        }
        
        /**
         * Same steps as advanceMP4, on ParsableByteArray readers.
         */
        private boolean advanceFLV() {
            ParsableByteArray chunks = (ParsableByteArray) primaryReader;

            if (++this.sampleIndex == this.sampleCount) return false;

            this.runOffset = this.isCyclic ? ((ParsableByteArray) this.secondaryReader).readUnsignedLongToLong()
                    : ((ParsableByteArray) this.secondaryReader).readUnsignedInt();

            if (this.sampleIndex == this.nextRunStart) {
                this.runIndex = chunks.readUnsignedIntToInt();
                chunks.skipBytes(4);
                --this.remainingRuns;
                this.nextRunStart = this.remainingRuns > 0 ? chunks.readUnsignedIntToInt() - 1 : -1;
            }

            return true;
        }
    }
