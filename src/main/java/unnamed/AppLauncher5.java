/*
 * Runnable task that builds a MonitorPanel with a null argument and shows it, logging any
 * exception's stack trace at debug level instead of letting it escape.
 */
package unnamed;

class AppLauncher5 implements Runnable {

    //-------------------------------------------------------------------------------------------------------

    @Override
    public void run() {
        try {
            MonitorPanel launcher = new MonitorPanel(null);
            launcher.setVisible(true);
        } catch (Exception e) {
            Log.logger.debug(Log.stackTrace(e));
        }
    }
}
