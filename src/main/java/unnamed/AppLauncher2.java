package unnamed;

import javax.swing.JFrame;

class AppLauncher2 implements Runnable {
	
	/**
	 * Shows a properties dialog over a new, visible frame.
	 */
	public void run() {
		
		try{
			
			JFrame parent = new JFrame();
			parent.setVisible(true);
			PropertiesDialog propertiesDialog = new PropertiesDialog(parent, null, false);
			propertiesDialog.setVisible(true);
		} catch(Exception e) {
			Log.logger.debug(Log.format(e));
		}
	}
	
}
