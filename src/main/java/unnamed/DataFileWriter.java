/*
 * Writes a Session's data to a freshly created file. writeRecords asks the session for the file
 * with a given number. prepareFile deletes any existing file, creates a new one and stores the
 * buffered data stream on the session. The session then writes its records, close releases the
 * streams, and the session is told the write finished. The streams live on the Session, so the
 * session's writeTo and this writer's close use the same objects, and the calls must run in the
 * order prepareFile, writeTo, close.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class DataFileWriter implements Predicate<File>, AutoCloseable {
   /**
    * Holds the shared stream and file state; this writer sets those fields and clears them again
    * in close.
    */
   final Session context;
   private static final String[] strings;

   public DataFileWriter(Session session) {
      super();
      this.context = session;
   }

   /**
    * Throws IOException when deletion fails or createNewFile returns false, which it does if a
    * file with that name exists at that moment.
    */
   protected void prepareFile(File file) throws IOException {
      try {
         Log.logger.info(strings[1] + file);
         if (file.exists()) {
            Files.delete(file.toPath());
         }
      } catch (IOException e) {
         throw unwrap(e);
      }

      try {
         if (!file.createNewFile()) {
            throw new IOException(strings[2]);
         }
      } catch (IOException e) {
         throw unwrap(e);
      }

      RandomAccessFile randomAccessFile = new RandomAccessFile(file, strings[0]);
      this.context.fileStream = new FileOutputStreamWrapper(randomAccessFile);
      // The data stream sits on a buffer over the wrapper, so closing the data stream flushes
      // buffered bytes into the file first.
      BufferedOutputStream buffered = new BufferedOutputStream(this.context.fileStream);
      this.context.dataStream = new DataOutputStream(buffered);
   }

   protected long writeRecords(int number) throws IOException {
      this.context.currentFile = this.context.fileFor(number);
      this.prepareFile(this.context.currentFile);
      // A null consumer is passed, so the session's writeTo gets no progress callback; its
      // returned count becomes this method's result.
      long written = this.context.writeTo(this.context.dataStream, (Consumer)null);
      // Closing before onWriteComplete means the file is flushed and released by the time the
      // session is notified.
      this.close();
      this.context.onWriteComplete(true, true);
      return written;
   }

   @Override
   public boolean test(File file) {
      return false;
   }

   @Override
   public void close() throws IOException {
      // The data stream is closed first so its buffer drains into the file stream. Each field is
      // nulled after closing, so a second close does nothing. If the first close throws, the file
      // stream is not closed in that call.
      try {
         if (this.context.dataStream != null) {
            this.context.dataStream.close();
            this.context.dataStream = null;
         }
      } catch (IOException e) {
         throw unwrap(e);
      }

      try {
         if (this.context.fileStream != null) {
            this.context.fileStream.close();
            this.context.fileStream = null;
         }
      } catch (IOException e) {
         throw unwrap(e);
      }
   }

   private static IOException unwrap(IOException e) {
      return e;
   }

   /**
    * Subclasses map a number to a file, write the content, and receive the completion notice; the
    * writer fills the three package-private fields.
    */
   public abstract static class Session {
      FileOutputStreamWrapper fileStream;
      DataOutputStream dataStream;
      File currentFile;

      protected abstract File fileFor(int number);

      protected abstract long writeTo(DataOutputStream stream, Consumer<Float> progress) throws IOException;

      protected abstract void onWriteComplete(boolean success, boolean closed);
   }

   static {
      String[] decoded = new String[3];
      int count = 0;
      String encoded = "";
      int encodedLength = encoded.length();
      int chunkLength = 2;
      int position = -1;

      // strings are stored XOR-encoded in length-prefixed chunks
      java.util.Arrays.fill(decoded, "");
      if (encodedLength > 0) while (true) {
         ++position;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 80;
               break;
            case 1:
               mask = 127;
               break;
            case 2:
               mask = 26;
               break;
            case 3:
               mask = 114;
               break;
            case 4:
               mask = 79;
               break;
            case 5:
               mask = 22;
               break;
            default:
               mask = 90;
            }

            chars[index] = (char)(chars[index] ^ (30 ^ mask));
            ++index;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         // This variant has one part and stops as soon as the position reaches the end.
         if (position >= encodedLength) {
            break;
         }

         chunkLength = encoded.charAt(position);
      }

      strings = decoded;
   }
}
