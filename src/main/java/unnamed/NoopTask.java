/*
 * An empty task whose run does nothing when called.
 */
package unnamed;

class NoopTask implements Runnable {
    @Override
    public void run() {
        // Do nothing
    }
}
