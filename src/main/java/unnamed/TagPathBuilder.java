/*
 * Builds serialization tags by joining the current tag with an element name through the abstract
 * composeName, so subclasses choose the format. getTag passes elementName, which subclasses may
 * override, into nested. renderTagStack prints the whole tag stack as a dotted path.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class TagPathBuilder extends TaggedCodec {
    public abstract String composeName(String str, String str2);

    public String elementName(SerialDescriptor descriptor, int i) {
        descriptor.getClass();
        return descriptor.getElementName(i);
    }

    @Override
    public final String getTag(SerialDescriptor descriptor, int i) {
        descriptor.getClass();
        return nested(elementName(descriptor, i));
    }

    public final String nested(String str) {
        str.getClass();
        String str2 = (String) getCurrentTagOrNull();
        // At the root there is no current tag, so composeName receives the empty string as its
        // parent.
        if (str2 == null) {
            str2 = "";
        }
        return composeName(str2, str);
    }

    public final String renderTagStack() {
        if (getTagStack$kotlinx_serialization_core().isEmpty()) {
            return "$";
        }
        // Example: tags a and b render as $.a.b, while an empty stack renders as just $.
        String access$deepTag = IterableFormatting.joinToString(getTagStack$kotlinx_serialization_core(), ".", "$.", null, null, 60);
        return access$deepTag;
    }
}
