/*
 * Reports either an error or a completed track selection, made up of the tracks, the selection and
 * a result.
 */
package unnamed;

public interface SessionCallback {
    void onError(eu7 error);

    void onTracksSelected(j0a tracks, lx3 selection, u7a result);
}
