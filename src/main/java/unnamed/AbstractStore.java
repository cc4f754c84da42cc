/*
 * Base for data stores that keep a map from string keys to TreeNodeState entries and can save each
 * key with its index to a text file. Subclasses supply credentials, readiness, description and the
 * candidate search methods, while save hands the instance map to the static saveTo. saveTo creates
 * the directory and file when they are missing, then writes one line per key in sorted key order.
 * indexOf reads the same map and gives -1 for absent keys. The static initializer fills the
 * strings table before label and fieldNames are read from it, and it also sets the shared streams
 * array that the loops here and in RecordGroup2 consult.
 */
package unnamed;

import pipeline.Nullable2;

import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.poi.ss.formula.eval.NotImplementedException;

public abstract class AbstractStore implements DataStore {
   public static final String label;
   public static IndexType indexType;
   protected String name;
   public static final int KIND_A = 1;
   public static final int KIND_B = 2;
   public static final int MODE_A = 1;
   public static final int MODE_B = 2;
   public static final int MODE_C = 3;
   protected static final String[] fieldNames;
   /**
    * Each value's index is what saveTo writes and what indexOf returns for its key.
    */
   protected Map<String, TreeNodeState> entries;
   /**
    * Set to a two-element array by the static initializer; loops here and in RecordGroup2 start
    * with a hasNext check only when it is non-null.
    */
   private static Registry2[] streams;
   private static final String[] strings;

   public String getName() {
      return this.name;
   }

   /**
    * Returns null for an absent key, unlike indexOf, which substitutes -1.
    */
   protected TreeNodeState lookup(String key) {
      return this.entries.get(key);
   }

   public AbstractStore() {
      super();
      // Safe to read from the table here because class initialization runs the static block before
      // any constructor.
      this.name = strings[2];
      this.entries = new HashMap();
   }

   public abstract Credentials getPrimary();

   @Deprecated
   public Credentials getPrimaryLegacy() {
      return this.getPrimary();
   }

   public abstract void refresh();

   public abstract String getDescription();

   public abstract boolean isReady();

   @Deprecated
   public abstract Report getLegacyHelper();

   public abstract void collectCandidates(List<GraphNode> sources, List<GraphNode> targets, List<Candidate> candidates, boolean append, int mode, Function<? super Candidate, Candidate> mapper, int limit);

   public abstract Candidate findCandidate(MutablePoint3d origin, MutableVector3d direction, double distance, double threshold, float weight, boolean flag, int from, int to, Document2 document, boolean exclusive, List<GraphNode> nodes, SearchContext context, List<GraphNode> otherNodes, Predicate<Candidate> filter);

   public boolean save(Path path) throws IOException {
      return saveTo(path, this.entries);
   }

   /**
    * Returns false when the directory or the file cannot be created; an IOException from creating
    * or writing the file propagates. FileWriter truncates an existing file, so each call replaces
    * its contents. Each line is the key, the separator strings[11] and the index, so keys b→2 and
    * a→1 give the a line first.
    */
   public static boolean saveTo(Path path, Map<String, TreeNodeState> map) throws IOException {
      Registry2[] streams = getStreams();
      File directory = path.toFile();
      if (!directory.exists() || !directory.isDirectory()) {
         if (!directory.mkdirs()) {
            return false;
         }
      }

      File file = path.resolve(strings[0]).toFile();
      if (!file.exists()) {
         try {
            if (!file.createNewFile()) {
               return false;
            }
         } catch (IOException e) {
            throw unwrap(e);
         }
      }

      try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
         List<String> keys = new ArrayList<>(map.keySet());
         // Sorting makes the file order independent of the HashMap's iteration order.
         Collections.sort(keys);
         Iterator<String> iterator = keys.iterator();
         // The flag alternates: when true, the loop tests hasNext and stops at the end; when
         // false, it writes one entry and sets the flag back.
         boolean checkNext = streams != null;

         while(true) {
            if (checkNext) {
               if (!iterator.hasNext()) {
                  break;
               }

               checkNext = false;
            } else {
               String key = iterator.next();
               // Every key must map to a non-null state, since its index is read directly.
               Integer index = map.get(key).index;
               writer.write(key + strings[11] + index + "\n");
               checkNext = true;
            }
         }
      }

      return true;
   }

   public int indexOf(String key) {
      // An absent key falls back to a throwaway state with index -1, so indexOf("missing") returns
      // -1; the default object is built on every call.
      return this.entries.getOrDefault(key, new TreeNodeState(-1, "")).index;
   }

   public boolean setProgressListener(@Nullable2 Consumer<Float> listener) {
      throw new NotImplementedException(strings[4]);
   }

   public static void setStreams(Registry2[] value) {
      streams = value;
   }

   public static Registry2[] getStreams() {
      return streams;
   }

   /**
    * Returns its argument unchanged, so callers rethrow the original exception.
    */
   private static IOException unwrap(IOException e) {
      return e;
   }

   static {
      // Twelve slots, matching the highest index used in this class, strings[11].
      String[] decoded = new String[12];
      setStreams(new Registry2[2]);
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      int chunkLength = '\r';
      int key = 35;
      boolean secondPart = false;
      int position = -1;

      // strings are stored XOR-encoded in length-prefixed chunks, split over two parts
      java.util.Arrays.fill(decoded, "");
      // Each chunk's length is taken from the character after the previous chunk; when the first
      // part runs out, the loop switches once to the second part with its own chunk length and
      // key, then stops.
      if (encodedLength > 0) while (true) {
         ++position;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 48;
               break;
            case 1:
               mask = 118;
               break;
            case 2:
               mask = 62;
               break;
            case 3:
               mask = 33;
               break;
            case 4:
               mask = 14;
               break;
            case 5:
               mask = 102;
               break;
            default:
               mask = 60;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < encodedLength) {
            chunkLength = encoded.charAt(position);
            continue;
         }

         if (secondPart) {
            break;
         }

         encoded = "";
         encodedLength = encoded.length();
         chunkLength = 4;
         key = 59;
         position = -1;
         secondPart = true;
      }

      strings = decoded;
      // These must follow strings = decoded, because they read entries from that table.
      label = strings[3];
      indexType = IndexType.SPATIALINDEX;
      fieldNames = new String[]{strings[8], strings[1], strings[5], strings[9], strings[10], strings[7], strings[6]};
   }
}
