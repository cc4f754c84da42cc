/*
 * Titled window tied to a ProjectEditor whose close requests go through a confirmation listener
 * instead of closing directly.
 */
package unnamed;

import javax.swing.JFrame;

public class ChildFrame extends JFrame {

    private static final long serialVersionUID = 1L;
    ProjectEditor config = null;
    private WindowManager manager;

    public ChildFrame(ProjectEditor config, String string) {
        super();
        this.setTitle(string);
        this.config = config;
        this.initWindow();
        // Swing performs no close by itself, leaving closing entirely to the
        // WindowClosingConfirmListener.
        this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
    }

    private void initWindow() {
    	
    	manager = new WindowManager(config);
        this.addWindowListener(new WindowClosingConfirmListener(this)); 
    }
}
