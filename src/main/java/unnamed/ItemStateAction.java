package unnamed;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Base listener for item state changes tied to a component.
 */
public class ItemStateAction implements ItemListener {

	/** Target object of this action. */
	protected Object target = null;
	
	/** Label of this action. */
	protected String label;
	
	/** Component this action is associated with. */
	protected Component component;

	/**
	 * ItemStateAction Constructor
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
	public ItemStateAction(Object target, String label, Component component) {

		this.target = target;
		this.label = label;
		this.component = component;
	}

	
	/**
	 * Does nothing; subclasses may override it.
	 * 
	 * @param e
	 *            event to be processed
	 */
	public void itemStateChanged(ItemEvent e) { 
    }


}
