/*
 * Stand-in for the analytics SDK's manager (not available here): plain no-ops.
 */
package unnamed;

public class AnalyticsManager {
    private static final AnalyticsManager instance = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return instance;
    }

    public void setCrashReportEnabled(boolean enabled) {
    }

    public void start() {
    }
}
