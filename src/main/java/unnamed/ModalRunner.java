/*
 * Runs a callable on the JavaFX application thread while an invisible modal JDialog blocks the
 * calling Swing code. awaitResult posts a FutureTask through Platform.runLater and waits up to the
 * timeout for it to start. It then queues a countdown of the finish latch and shows the dialog.
 * The task runs the callable, waits on that latch, and then queues the dialog's hiding, which lets
 * setVisible(true) return. The caller and the task both lock the start latch, so either the task
 * starts or the caller cancels it, never both.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Runs a callable on the JavaFX application thread while an undecorated modal dialog
 * blocks the calling Swing code until the callable has finished.
 */
public class ModalRunner<T> {

    private final Callable<T> callable;

    final FileDialogs owner;

    /**
     * Takes a raw Callable and stores it as Callable<T> without a check.
     */
    public ModalRunner(FileDialogs owner, Callable callable) {
        this.owner = owner;
        this.callable = callable;
    }

    /**
     * Returns the callable's result or rethrows what it threw. It throws IllegalStateException
     * when the task has not started within the timeout; the timeout does not bound how long the
     * callable runs.
     */
    public T awaitResult(long timeout, TimeUnit unit) throws Exception {
        Flags.get();
        CountDownLatch start = new CountDownLatch(1);
        AtomicBoolean cancelled = new AtomicBoolean(false);
        JDialog ownerDialog = new JDialog();

        try {
            ownerDialog.setModal(true);
            ownerDialog.setUndecorated(true);
            // Opacity 0 is set only where it is supported, so the blocking dialog stays unseen.
            if (!ScreenInfo.isOpacityUnsupported())
                ownerDialog.setOpacity(0);
        } catch (Exception e) {
            throw unwrap(e);
        }
        // The user cannot close the dialog; only the task hides it.
        ownerDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        CountDownLatch finish = new CountDownLatch(1);

        try {
            FutureTask<T> jfxTask = new FutureTask<>(() -> {
                synchronized (start) {
                    // If the caller already timed out and cancelled, the task returns null without
                    // running the callable.
                    if (cancelled.get()) return null;
                    start.countDown();
                }
                try {
                    return callable.call();

                } finally {
                    // Waiting for finish makes sure the hide request is queued only after the
                    // caller has queued its countdown and is about to show the dialog.
                    finish.await();
                    SwingUtilities.invokeLater(() -> ownerDialog.setVisible(false));
                }
            });

            Platform.runLater(jfxTask);

            if (!start.await(timeout, unit)) {
                synchronized (start) {
                    // A zero-wait await just tests the count under the lock, to catch a task that
                    // started between the timeout and taking the lock.
                    if (!start.await(0, TimeUnit.MILLISECONDS)) {
                        cancelled.set(true);
                        throw new IllegalStateException(messages[1]);
                    }
                }
            }

            try {
                SwingUtilities.invokeLater(finish::countDown);
                // Blocks here until the task hides the dialog, then dispose releases it.
                ownerDialog.setVisible(true);
                ownerDialog.dispose();

                T result;
                try {
                    result = jfxTask.get();
                } catch (ExecutionException ee) {
                    // The callable's Exception or Error is rethrown as it is, not wrapped in
                    // ExecutionException.
                    Throwable cause = ee.getCause();
                    if (cause instanceof Exception) throw (Exception) cause;
                    if (cause instanceof Error) throw (Error) cause;
                    throw new AssertionError(messages[0], cause);
                }
                if (AppContext.current() == null)
                    Flags.set(new String[3]);
                return result;

            } catch (Exception e) {
                throw unwrap(e);
            }

        } catch (Exception e) {
            throw unwrap(e);
        }
    }

    /**
     * Returns its argument unchanged, so each catch rethrows the original exception.
     */
    private static Exception unwrap(Exception e) {
        return e;
    }

    private static final String[] messages = decodeStrings("");

    // Decodes the length-prefixed chunks of the encoded message table
    private static String[] decodeStrings(String s) {
        // Both slots are filled with empty strings first, so any slot that no chunk fills stays
        // non-null. The first chunk is 25 chars long and XORed with seed 53.
        String[] result = new String[2];
        java.util.Arrays.fill(result, "");
        int index = 0;
        int i = -1;
        int blockLen = 25;

        if (!s.isEmpty()) do {
            i++;
            char[] ck = s.substring(i, i + blockLen).toCharArray();
            int j = 0;
            do {
                ck[j] ^= 53 ^ keyAt(j);
                j++;
            } while (j < ck.length);
            result[index++] = new String(ck).intern();

            i += blockLen;
            if (i < s.length())
                blockLen = s.charAt(i);
            else
                break;
        } while (true);
        return result;
    }

    /**
     * A position key that repeats every seven chars, used in the decode above.
     */
    private static int keyAt(int j) {
        switch (j % 7) {
            case 0:
                return 89;
            case 1:
                return 45;
            case 2:
                return 95;
            case 3:
                return 59;
            case 4:
                return 115;
            case 5:
                return 53;
            default:
                return 121;
        }
    }
}
