package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base listener for actions and state changes tied to a component.
 */
public class ComponentAction implements ActionListener, ChangeListener {

	/** Target object of this action. */
	protected Object target = null;
	
	/** Label of this action. */
	protected String label;
	
	/** Component this action is associated with. */
	protected Component component;

	/**
	 * ComponentAction Constructor.
	 * 
	 * @param target
	 *            target object of this action.
	 * 
	 * @param label
	 *            label of this action.
	 * 
	 * @param component
	 *            Component associated with this action.
	 */
	public ComponentAction(Object target, String label, Component component) {
		
		this.target = target;
		this.label = label;
		this.component = component;
		
		if( ComponentAction.getCounter() == 0 ) {
			Registry2.handle("");
		}
		
	}


	public ComponentAction(Object target, String label) {
		this(target, label, null);
	}


	/**
	 * Does nothing; subclasses override it.
	 * 
	 * @param event
	 *            event to be processed
	 */
	public void actionPerformed( ActionEvent event ) {
		
	}

	
	/** Does nothing; subclasses may override it. */
	public void stateChanged( ChangeEvent e ) {
		
	}
	
	

	
	public static void setCounter(int counter) {
		ComponentAction.counter = counter;
	}

	public static int getCounter() {
		return counter;
	}

	private static int counter;

	static {
		if( getCounter() == 0 ) {
			setCounter( 113 );
		}
	}
	
	
	public static int getCode() {
		if(getCounter() == 0) {
			return 41;
		}
		return 0;
	}
}
