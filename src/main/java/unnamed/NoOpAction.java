/*
 * Gives the abstract Action methods other than actionPerformed fixed defaults, so an implementer
 * supplies only that one method; values are never stored and listeners are ignored.
 */
package unnamed;

import java.beans.PropertyChangeListener;

import javax.swing.Action;

@FunctionalInterface
interface NoOpAction extends Action {
   @Override
   default Object getValue(String key) {
      return null;
   }

   @Override
   default void putValue(String key, Object value) {
   }

   @Override
   default void setEnabled(boolean enabled) {
   }

   @Override
   default boolean isEnabled() {
      // Always enabled, since setEnabled discards its argument.
      return true;
   }

   @Override
   default void addPropertyChangeListener(PropertyChangeListener listener) {
   }

   @Override
   default void removePropertyChangeListener(PropertyChangeListener listener) {
   }
}
