/*
 * Declares a single test flag, TestTagsAsResourceId, which is off by default.
 */
package unnamed;

public abstract class ComposeTestFlags {
    public static final TestFlag TEST_TAGS_AS_RESOURCE_ID = new TestFlag("TestTagsAsResourceId", false, TestFlagDefaults.DEFAULT);
}
