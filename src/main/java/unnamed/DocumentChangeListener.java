/*
 * Calls the owning ImportDialog2's applyFilter on every document event, whether text is inserted,
 * removed or its attributes change.
 */
package unnamed;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class DocumentChangeListener implements DocumentListener {
   final ImportDialog2 owner;

   DocumentChangeListener(ImportDialog2 owner) {
      this.owner = owner;
   }

   /**
    * Attribute-only changes also trigger applyFilter, even though the text is the same.
    */
   @Override
   public void changedUpdate(DocumentEvent e) {
      this.owner.applyFilter();
   }

   @Override
   public void insertUpdate(DocumentEvent e) {
      this.owner.applyFilter();
   }

   @Override
   public void removeUpdate(DocumentEvent e) {
      this.owner.applyFilter();
   }
}
