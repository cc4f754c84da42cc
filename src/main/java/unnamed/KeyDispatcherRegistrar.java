/*
 * Installs a global keyboard event dispatcher for a project editor as soon as the registrar is
 * built; the dispatcher reaches the editor through this registrar's field.
 */
package unnamed;

import java.awt.KeyboardFocusManager;

/*
 *  Registers the dispatcher for keyboard shortcuts
 */
public class KeyDispatcherRegistrar {
  ProjectEditor editor = null;

  public KeyDispatcherRegistrar(ProjectEditor pe) {
    this.editor = pe;
    register();
  }

  private void register() {
    try {
      KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      kfm.addKeyEventDispatcher(new PageKeyDispatcher(this));
    } catch (Exception e) {
      Log.logger.debug(Log.format(e));
    }
  }
}
