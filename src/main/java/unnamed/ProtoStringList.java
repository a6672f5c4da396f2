/*
 * Declares list operations over ByteString elements: adding one, reading one or its raw stored
 * form by index, getting the backing element list and an unmodifiable view.
 */
package unnamed;

import com.explorestack.protobuf.ByteString;

import java.util.List;

public interface ProtoStringList extends pa8 {
   void add(ByteString element);

   ByteString getByteString(int index);

   Object getRaw(int index);

   List getUnderlyingElements();

   ProtoStringList getUnmodifiableView();
}
