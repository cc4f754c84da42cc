/*
 * Reads a text config file line by line and groups the trimmed lines that fall between a
 * section-start marker and a section-end marker into lists keyed by section name. For each section
 * it also records the text after the separator on lines that carry a value prefix. The markers,
 * separator, end-of-name word and error text come from the keys table, which the static block
 * fills once at class load. Whether Resources2.getFlags() returns null changes how headers are
 * named and whether the header line itself is stored.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigLoader2 {
   /**
    * Roles as used below: 0 value separator (a regex), 1 value-line prefix, 2 section-start
    * prefix, 3 section-end prefix, 4 error-message prefix, 5 word that ends a section name.
    */
   private static final String[] keys;

   private void loadSections(String cfgPathString) {
      // Only compared with null; a non-null result makes header lines fall through and be stored
      // in their own section.
      String[] flags = Resources2.getFlags();
      File configFile = new File(cfgPathString);

      try (InputStream stream = new FileInputStream(configFile)) {
         InputStreamReader inputStreamReader = new InputStreamReader(stream);
         BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
         int lineNo = 0;
         boolean ignoreAll = false;
         List<String> tmpSection = null;
         Map<String, List<String>> sectionsMap = new HashMap<>();
         Map<String, String> enumConfigIni = new HashMap<>();
         String addSection = "";

         String line;
         while ((line = bufferedReader.readLine()) != null) {
            lineNo++;
            if (line.trim().startsWith(keys[2])) {
               // Splitting on a single space keeps empty words for repeated spaces, so "a  b"
               // yields three words and the name keeps the double space.
               String[] splitSection = line.trim().split(" ");
               // A header with no second word throws here, and the catch below ends the whole
               // load.
               addSection = splitSection[1];
               int sectNameIndex = 2;
               // without flags the name ends at the keys[5] word or the last part;
               // with flags the third part is always taken before the bound is checked
               boolean checkBound = flags == null;

               // With flags set, every remaining word joins the name, and a two-word header throws
               // on index 2.
               while (!checkBound || sectNameIndex < splitSection.length) {
                  if (keys[5].equals(splitSection[sectNameIndex].trim().toLowerCase()) && flags == null) {
                     break;
                  }

                  addSection = addSection + " " + splitSection[sectNameIndex];
                  ++sectNameIndex;
                  checkBound = true;
               }

               // Despite its name, true means lines are being collected into tmpSection.
               ignoreAll = true;
               tmpSection = new ArrayList<>();
               // A repeated section name replaces the earlier map entry.
               sectionsMap.put(addSection, tmpSection);
               if (flags == null) {
                  continue;
               }
            }

            if (line.trim().startsWith(keys[3])) {
               ignoreAll = false;
               if (flags == null) {
                  continue;
               }
            }

            // Lines before the first header are skipped here, which keeps tmpSection from being
            // used while null.
            if (!ignoreAll) {
               continue;
            }

            tmpSection.add(line.trim());
            if (line.trim().startsWith(keys[1])) {
               // A value line without the separator throws on index 1 and ends the load; a later
               // value line in the same section overwrites the stored text.
               String[] splitValues = line.trim().split(keys[0]);
               String enabled = splitValues[0].trim();
               String loc = splitValues[1].trim();
               if (loc.startsWith("")) {
                  loc = loc.substring(1);
               }

               enumConfigIni.put(addSection, loc);
            }
         }

         bufferedReader.close();
      } catch (Exception e) {
         // Any failure logs keys[4] followed by the path plus the stack trace, and the method
         // returns normally.
         Log.logger.error(keys[4] + cfgPathString);
         Log.logger.error(Log.stackTrace(e));
      }
   }

   static {
      String decoderInput = "";
      int decoderStartPoint = decoderInput.length();
      int decoderFrameSize = 2;
      int capturePoint = -1;
      String[] decoderDestination = new String[6];
      int decoderDestinationPosition = 0;
      int partKey = 93;
      boolean lastPart = false;
      java.util.Arrays.fill(decoderDestination, "");
      // Each frame is preceded by a character whose numeric value is the frame's length, except
      // the first, whose length is preset. With size 2: capturePoint goes -1 to 0, chars 0-1 are
      // decoded, capturePoint becomes 2, charAt(2) gives the next length, and the next frame
      // starts at 3.
      while (!decoderInput.isEmpty()) {
         ++capturePoint;
         char[] decoderChars = decoderInput.substring(capturePoint, capturePoint + decoderFrameSize).toCharArray();
         int decoderPositionInFrame = 0;

         // every character is xored with the part key and a seven-step mask
         do {
            int mask;
            switch (decoderPositionInFrame % 7) {
            case 0:
               mask = 80;
               break;
            case 1:
               mask = 124;
               break;
            case 2:
               mask = 19;
               break;
            case 3:
               mask = 68;
               break;
            case 4:
               mask = 105;
               break;
            case 5:
               mask = 49;
               break;
            default:
               mask = 57;
            }

            // At position 0 the combined key is 93 ^ 80 = 13; position 7 reuses mask 80 because of
            // the modulo.
            decoderChars[decoderPositionInFrame] = (char) (decoderChars[decoderPositionInFrame] ^ (partKey ^ mask));
            ++decoderPositionInFrame;
         } while (decoderPositionInFrame < decoderChars.length);

         decoderDestination[decoderDestinationPosition++] = new String(decoderChars).intern();
         capturePoint += decoderFrameSize;
         if (capturePoint < decoderStartPoint) {
            decoderFrameSize = decoderInput.charAt(capturePoint);
         } else if (lastPart) {
            break;
         } else {
            // After the first input is used up, a second input is read with its own first frame
            // size and part key; lastPart makes the next exhaustion stop the loop.
            decoderInput = "";
            decoderStartPoint = decoderInput.length();
            decoderFrameSize = 49;
            capturePoint = -1;
            partKey = 54;
            lastPart = true;
         }
      }

      // Slots never reached by the loop keep the value set by Arrays.fill.
      keys = decoderDestination;
   }
}
