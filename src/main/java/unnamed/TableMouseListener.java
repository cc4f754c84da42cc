package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import org.apache.logging.log4j.Logger;

class TableMouseListener implements MouseListener {
   final SubscriptionTable panel;
   private static final String[] STRINGS;

   // Builds the masked string table when the class is loaded.
   static {
      String[] decoded = new String[2];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      char chunkLength = '\u000b';
      int position = -1;
      java.util.Arrays.fill(decoded, "");
      if (encodedLength > 0) while (true) {
         position++;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 83;
               break;
            case 1:
               mask = 118;
               break;
            case 2:
               mask = 30;
               break;
            case 3:
               mask = 33;
               break;
            case 4:
               mask = 117;
               break;
            case 5:
               mask = 12;
               break;
            default:
               mask = 99;
               break;
            }
            chars[index] = (char) (chars[index] ^ (47 ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < encodedLength) {
            chunkLength = encoded.charAt(position);
         } else {
            break;
         }
      }
      STRINGS = decoded;
   }

   TableMouseListener(SubscriptionTable panel) {
      this.panel = panel;
   }

   @Override
   public void mouseClicked(MouseEvent e) {
   }

   @Override
   public void mousePressed(MouseEvent e) {
      Registry2[] filterCache = SubscriptionTable.getFilterCache();
      e.getPoint().getLocation();
      int row = this.panel.table.getSelectedRow();
      int col = this.panel.table.getSelectedColumn();
      switch(e.getButton()) {
      case MouseEvent.BUTTON1:
         if (filterCache == null) {
            return;
         }
         break;
      case MouseEvent.BUTTON3:
         break;
      default:
         return;
      }

      Logger logger = Log.logger;
      logger.debug(new StringBuilder(STRINGS[1]).append(row).append(STRINGS[0]).append(col).toString());
   }

   @Override
   public void mouseReleased(MouseEvent e) {
   }

   @Override
   public void mouseEntered(MouseEvent e) {
   }

   @Override
   public void mouseExited(MouseEvent e) {
   }
}
