package unnamed;

/**
 * Stand-in for the Chartboost SDK's full-screen ad controller (closed SDK, not served): only the
 * member that BackPressCallback calls.
 */
public interface FullscreenAdController {
    void onBackPressed();
}
