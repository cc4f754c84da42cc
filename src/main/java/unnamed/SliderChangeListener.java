/*
 * Seeks the owner's pipeline whenever the slider moves, turning the slider value into a position
 * shifted by the offset fixed at construction.
 */
package unnamed;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {
    final PlayerPanel owner;
    private final long offset;

    SliderChangeListener(PlayerPanel owner, long offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void stateChanged(ChangeEvent change) {
        int newValue = ((JSlider) change.getSource()).getValue();
        // A value of 5 gives 5 * 1000 + offset; the multiplication is done in int before the long
        // offset is added.
        owner.pipeline.seek(0L, newValue * 1000 + offset, null, false);
    }
}
