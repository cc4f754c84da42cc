/*
 * Lets a lambda act as a Swing Action: actionPerformed ignores the event and calls perform.
 */
package unnamed;

import java.awt.event.ActionEvent;

@FunctionalInterface
interface ActionHandler extends NoOpAction {
   void perform();

   @Override
   default void actionPerformed(ActionEvent event) {
      this.perform();
   }
}
