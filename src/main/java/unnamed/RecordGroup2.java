/*
 * Holds a list of Record objects and decides which may join it. With a level of zero or more, a
 * record must have a range containing that level; accepted records add their size to total, FLAG
 * records with a value already present are refused, and a second record of any other kind is
 * refused. With level -1, a record is refused when one of the same kind has an overlapping range.
 * Only level-less groups can be written to or read from data streams: writeTo emits the count
 * followed by each record, and readFrom rebuilds the list in the same form. The lookup, count,
 * write and dump loops all use an alternating hasNext flag whose start depends on AbstractStore's
 * streams.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

public class RecordGroup2 {
   List<Record> records;
   /**
    * -1 means no level; only the int constructors set another value.
    */
   private int level;
   /**
    * Grows only in leveled groups, by each accepted record's size.
    */
   private int total;
   private static final String[] messages;

   public int getTotal() {
      return this.total;
   }

   public boolean hasLevel() {
      return this.level >= 0;
   }

   public List<Record> getRecords() {
      return this.records;
   }

   /**
    * The field defaults are set first and then replaced by the argument.
    */
   public RecordGroup2(int level) {
      super();
      this.level = -1;
      this.total = 0;
      this.records = new ArrayList();
      this.level = level;
   }

   /**
    * Copies only the records of other that pass addAll's range filter and add's checks.
    */
   public RecordGroup2(int level, RecordGroup2 other) {
      this(level);
      if (other != null) {
         this.addAll(other.getRecords());
      }

   }

   /**
    * The level stays -1 here, so readFrom's leveled-group check passes.
    */
   public RecordGroup2(DataInputStream stream) throws IOException {
      super();
      this.level = -1;
      this.total = 0;
      this.readFrom(stream);
   }

   /**
    * The check runs before the append, so the record is never compared with itself.
    */
   public boolean add(Record record) {
      boolean accepted = this.addChecked(record);
      if (accepted) {
         this.records.add(record);
         if (this.hasLevel()) {
            this.total += record.getSize();
         }
      }

      return accepted;
   }

   /**
    * Used by level-less groups: two records of the same kind conflict only when their ranges
    * overlap.
    */
   public List<Record> findSameKind(Record record) {
      return this.records.stream().filter((other) -> {
         return other.getKind() == record.getKind();
      }).filter((other) -> {
         return other.getRange().overlaps(record.getRange());
      }).collect(Collectors.toList());
   }

   public List<Record> findByKind(Record record) {
      return this.records.stream().filter((other) -> {
         return other.getKind() == record.getKind();
      }).collect(Collectors.toList());
   }

   public boolean addChecked(Record record) {
      return this.hasLevel() ? this.addFlag(record) : this.addUnique(record);
   }

   /**
    * With level 3 and an existing FLAG of value 5, a new FLAG of value 5 is refused and one of
    * value 6 is accepted. A negative FLAG value is logged but still accepted. A record outside the
    * range, or a second record of a non-FLAG kind, is refused.
    */
   public boolean addFlag(Record record) {
      if (!record.getRange().contains(this.level)) {
         return false;
      } else {
         List sameKind = this.findByKind(record);
         if (sameKind.isEmpty()) {
            return true;
         } else if (record.getKind() == RecordKind.FLAG) {
            if (record.getValue() < 0) {
               Log.logger.error(record + messages[1]);
            }

            Iterator iterator = sameKind.iterator();

            while(iterator.hasNext()) {
               Record existing = (Record)iterator.next();
               if (existing.getValue() == record.getValue()) {
                  Log.logger.error(record.getKind() + messages[5] + this.level);
                  return false;
               }
            }

            return true;
         } else {
            Log.logger.error(record + messages[3] + this.level);
            return false;
         }
      }
   }

   /**
    * Logs the new record and then each conflicting record before refusing it.
    */
   public boolean addUnique(Record record) {
      List conflicts = this.findSameKind(record);
      if (conflicts.isEmpty()) {
         return true;
      } else {
         Log.logger.error(record + messages[0]);
         Iterator iterator = conflicts.iterator();

         while(iterator.hasNext()) {
            Record conflict = (Record)iterator.next();
            Log.logger.error(conflict);
         }

         return false;
      }
   }

   /**
    * Filters by range before calling add and ignores its result, so refused records are dropped
    * after the checks log them; for level -1 the filter is contains(-1).
    */
   public void addAll(List<Record> list) {
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         Record record = (Record)iterator.next();
         if (record.getRange().contains(this.level)) {
            this.add(record);
         }
      }

   }

   /**
    * Returns the first record of the kind in list order, or null when none matches.
    */
   public Record findFirst(RecordKind kind) {
      Registry2[] streams = AbstractStore.getStreams();
      Iterator iterator = this.records.iterator();
      boolean checkNext = streams != null;

      while(true) {
         if (!checkNext) {
            Record record = (Record)iterator.next();
            if (record.getKind() != kind) {
               checkNext = true;
               continue;
            }

            return record;
         }

         if (iterator.hasNext()) {
            checkNext = false;
            continue;
         }

         return null;
      }
   }

   /**
    * Counts FLAG records, using the same alternating loop as findFirst.
    */
   public int countFlags() {
      Registry2[] streams = AbstractStore.getStreams();
      int count = 0;
      Iterator iterator = this.records.iterator();
      boolean checkNext = streams != null;

      while(true) {
         while(true) {
            if (checkNext) {
               if (iterator.hasNext()) {
                  checkNext = false;
                  continue;
               }
            } else {
               Record record = (Record)iterator.next();
               if (record.getKind() == RecordKind.FLAG) {
                  ++count;
                  checkNext = true;
                  continue;
               }

               checkNext = true;
               continue;
            }

            return count;
         }
      }
   }

   /**
    * Throws for leveled groups. The result is 4 bytes for the count plus each record's reported
    * size, so two 10-byte records give 24.
    */
   public int writeTo(DataOutputStream stream) throws IOException {
      Registry2[] streams = AbstractStore.getStreams();

      try {
         if (this.hasLevel()) {
            throw new IOException(messages[6]);
         }
      } catch (IOException e) {
         throw unwrap(e);
      }

      stream.writeInt(this.records.size());
      int written = 4;
      Iterator iterator = this.records.iterator();
      boolean checkNext = streams != null;

      while(true) {
         if (!checkNext) {
            Record record = (Record)iterator.next();
            written += record.writeTo(stream);
            checkNext = true;
            continue;
         }

         if (iterator.hasNext()) {
            checkNext = false;
            continue;
         }

         return written;
      }
   }

   /**
    * Replaces the list and reads exactly the stored count of records, so the stream must contain
    * all of them.
    */
   public void readFrom(DataInputStream stream) throws IOException {
      Registry2[] streams = AbstractStore.getStreams();

      try {
         if (this.hasLevel()) {
            throw new IOException(messages[2]);
         }
      } catch (IOException e) {
         throw unwrap(e);
      }

      int size = stream.readInt();
      this.records = new ArrayList();
      int read = 0;
      boolean checkDone = streams != null;

      while(true) {
         while(true) {
            if (checkDone) {
               if (read >= size) {
                  return;
               }

               checkDone = false;
            } else {
               Record record = new Record(stream);
               this.records.add(record);
               ++read;
               checkDone = true;
            }
         }
      }
   }

   /**
    * Prints a header built from the record count, then one prefixed line per record.
    */
   public void dump(PrintWriter writer) {
      Registry2[] streams = AbstractStore.getStreams();
      writer.println(this.records.size() + messages[7]);
      Iterator iterator = this.records.iterator();
      boolean checkNext = streams != null;

      while(true) {
         if (!checkNext) {
            Record record = (Record)iterator.next();
            writer.println(messages[4] + record.toString());
            checkNext = true;
            continue;
         }

         if (iterator.hasNext()) {
            checkNext = false;
            continue;
         }

         return;
      }
   }

   private static IOException unwrap(IOException e) {
      return e;
   }

   static {
      String[] decoded = new String[8];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      int chunkLength = '7';
      int key = 68;
      boolean secondPart = false;
      int position = -1;

      // strings are stored XOR-encoded in length-prefixed chunks, split over two parts
      java.util.Arrays.fill(decoded, "");
      if (encodedLength > 0) while (true) {
         ++position;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 127;
               break;
            case 1:
               mask = 80;
               break;
            case 2:
               mask = 93;
               break;
            case 3:
               mask = 64;
               break;
            case 4:
               mask = 70;
               break;
            case 5:
               mask = 122;
               break;
            default:
               mask = 114;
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
         chunkLength = 25;
         key = 97;
         position = -1;
         secondPart = true;
      }

      messages = decoded;
   }
}
