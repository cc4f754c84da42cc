/*
 * Registers a key event dispatcher with the current AWT keyboard focus manager as soon as a hook
 * is constructed. The hook passes itself to the dispatcher so it can reach the stored KeyHandler.
 * Any exception during registration is logged with the message held in ERROR_MESSAGE instead of
 * being thrown.
 */
package unnamed;

import java.awt.KeyboardFocusManager;

public class KeyEventHook {
  KeyHandler listener = null;
  private static final String ERROR_MESSAGE;

  // Decodes the message logged when the dispatcher cannot be installed.
  static {
    char[] chars = "".toCharArray();
    int index = 0;
    if (chars.length > 0) do {
      int mask;
      switch (index % 7) {
        case 0:
          mask = 63;
          break;
        case 1:
          mask = 84;
          break;
        case 2:
          mask = 74;
          break;
        case 3:
          mask = 33;
          break;
        case 4:
          mask = 40;
          break;
        case 5:
          mask = 55;
          break;
        default:
          mask = 46;
          break;
      }
      // Each char is XORed with 65 combined with a mask chosen by position modulo 7.
      chars[index] = (char) (chars[index] ^ (65 ^ mask));
      index++;
    } while (index < chars.length);
    ERROR_MESSAGE = new String(chars).intern();
  }

  public KeyEventHook(KeyHandler listener) {
    this.listener = listener;
    installDispatcher();
  }

  //Adds the keyboard event dispatcher.
  private void installDispatcher() {
    try {
      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
      manager.addKeyEventDispatcher(new KeyDispatcher(this));
    } catch (Exception e) {
      // The stack trace is appended directly after the decoded message to form a single log entry.
      Log.logger.error(new StringBuilder(ERROR_MESSAGE).append(Log.stackTrace(e)).toString());
    }
  }
}
