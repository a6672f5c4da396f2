package unnamed;

/**
 * Function-style contract: seven untyped arguments in, one Object out.
 */
public interface SevenArgFunction extends CapturedState {
    Object invoke(Object p0, Object p1, Object p2, Object p3, Object p4, Object p5, Object p6);
}
