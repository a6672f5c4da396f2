/*
 * Defines multipart media types with no parameters and keeps multipart/form-data in a public
 * constant.
 */
package unnamed;

public abstract class MediaTypes {
    public static final MediaType MULTIPART_FORM_DATA;

    static {
        EmptyList list = EmptyList.INSTANCE;
        new MediaType("multipart", "*", list);
        new MediaType("multipart", "mixed", list);
        new MediaType("multipart", "alternative", list);
        new MediaType("multipart", "related", list);
        // This is the only type assigned to a field, and it is built once when the class
        // initializes.
        MULTIPART_FORM_DATA = new MediaType("multipart", "form-data", list);
        new MediaType("multipart", "signed", list);
        new MediaType("multipart", "encrypted", list);
        new MediaType("multipart", "byteranges", list);
    }
}
