/*
 * Reacts to each space-key press in the application: it prints the current page's name, marks that
 * page dirty and notifies every listener of the editor's page tree manager with one shared
 * PageEvent for the page's holder. It is installed through KeyDispatcherRegistrar, whose editor
 * field it reads on each event.
 */
package unnamed;

import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;

class PageKeyDispatcher implements KeyEventDispatcher {
  final KeyDispatcherRegistrar manager;
  private static final String debugPrefix;

  static {
    char[] chars = "".toCharArray();
    int j = 0;
    // Each character is XORed with 93 ^ mask(j), the mask repeating every 7 positions.
    if (chars.length > 0) do {
      chars[j] = (char) (chars[j] ^ (93 ^ mask(j)));
      j++;
    } while (j < chars.length);
    debugPrefix = new String(chars).intern();
  }

  private static int mask(int index) {
    switch (index % 7) {
      case 0: return 78;
      case 1: return 116;
      case 2: return 104;
      case 3: return 18;
      case 4: return 119;
      case 5: return 55;
      default: return 56;
    }
  }

  PageKeyDispatcher(KeyDispatcherRegistrar manager) {
    this.manager = manager;
  }

  /**
   * Only KEY_PRESSED events are examined, and with no current page nothing happens; returning
   * false lets every key event, space included, continue to normal dispatch.
   */
  public boolean dispatchKeyEvent(KeyEvent e) {
    boolean ret = false;
    if (e.getID() == KeyEvent.KEY_PRESSED) {
      switch (e.getKeyCode()) {
        case KeyEvent.VK_SPACE:
          Page p = manager.editor.currentPage;
          if (p != null) {
            System.out.println(debugPrefix + p.name);
            p.dirty = true;
            PageHolder ph = manager.editor.pageTreeManager.holderFor(p.key);
            PageEvent event = null;
            for (PageListener l : manager.editor.pageTreeManager.getListeners()) {
              // Built only when at least one listener exists, then shared by all of them.
              if (event == null) event = new PageEvent(ph, null);
              l.fire(event);
            }
          }
          break;
      }
    }
    return ret;
  }
}
