/*
 * Adapts an Action to Runnable, so running it fires the action's actionPerformed with a newly
 * built CommandEvent.
 */
package unnamed;

import javax.swing.Action;

class ActionRunner implements Runnable {
   private final Action action;

   ActionRunner(Action action) {
      this.action = action;
   }

   @Override
   public void run() {
      this.action.actionPerformed(new CommandEvent(this, this, 1001, null));
   }
}
