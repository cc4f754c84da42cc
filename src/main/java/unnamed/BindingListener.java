/*
 * Event listener that is handed the Binding that changed, through onBindingChanged.
 */
package unnamed;

import java.util.EventListener;

public interface BindingListener extends EventListener {
    public void onBindingChanged(Binding binding);
}
