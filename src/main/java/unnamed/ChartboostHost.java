/*
 * Lists two remote hosts; each constant keeps its host name in the host field.
 */
package unnamed;

public enum ChartboostHost {
    AD_GET("live.chartboost.com"),
    DA("da.chartboost.com");

    public final String host;

    ChartboostHost(String host) {
        this.host = host;
    }
}
