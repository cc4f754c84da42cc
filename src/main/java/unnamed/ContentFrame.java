/*
 * Wraps a CaptureSource panel in a hidden 1200 by 700 window at the screen origin, titled from the
 * model's current workspace, which disposes itself on close and reports window events to a
 * FrameCloseListener.
 */
package unnamed;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class ContentFrame extends JFrame {
    private static final long serialVersionUID = 1L;
    CaptureSource content;

    public CaptureSource getContent() {
        return this.content;
    }

    public ContentFrame(CaptureSource cs) {
        this.content = null;
        this.content = cs;
        this.add(this.content);
        final int[] bitsdiff = { 0, 0 };
        final int outerWidth = 1200;
        final int outerHeight = 700;
        final float scaleFactorWidth = 4.0f;
        this.setBounds(bitsdiff[0], bitsdiff[1], outerWidth, outerHeight);
        String title = "";
        // With no current item in the model, the title stays the empty string.
        if (this.content.getModel().getCurrent() != null) {
            title = this.content.getModel().getCurrent().getWorkspace().getTitle();
        }
        this.setTitle(title);
        // The frame starts hidden, so the caller must show it.
        this.setVisible(false);
        this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.addWindowListener(new FrameCloseListener(this));
    }
}
