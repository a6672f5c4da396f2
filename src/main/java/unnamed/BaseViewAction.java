/*
 * Declares an abstract ViewAction subclass that adds no members of its own.
 */
package unnamed;

public abstract class BaseViewAction extends ViewAction {}
