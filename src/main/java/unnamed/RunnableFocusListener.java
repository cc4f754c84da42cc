package unnamed;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * On focus gain, runs runnable1 and then runnable2, in that order. Focus loss keeps FocusAdapter's
 * empty behaviour. The super call does nothing, since FocusAdapter's method is empty.
 */
class RunnableFocusListener extends FocusAdapter {

    final ViewSettingsDialog owner;
    private final Runnable runnable1;
    private final Runnable runnable2;

    RunnableFocusListener(final ViewSettingsDialog owner,
                                 final Runnable runnable1, final Runnable runnable2) {
        this.owner = owner;
        this.runnable1 = runnable1;
        this.runnable2 = runnable2;
    }

    @Override
    public void focusGained(final FocusEvent e) {
        super.focusGained(e);
        runnable1.run();
        runnable2.run();
    }
}
