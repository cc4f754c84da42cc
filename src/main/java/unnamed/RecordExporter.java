/*
 * Builds export text from record files and appends it to an output file. main picks the input (a
 * single file or a directory) and the output location, collectRecords turns each regular file in a
 * directory into text through RecordFile, and appendRecord writes the result, adding a header row
 * only when it creates the file. The separator and the decoded headerParts table are set once in
 * the static initializer and shared by all three methods. The value from Flags.get() changes
 * control flow in main and collectRecords, and main increments and stores it whenever
 * AppState.getCurrent() returns null.
 */
package unnamed;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordExporter {

    /**
     * Field delimiter passed to every RecordFile and placed between header columns; set to ';'
     * after the table is decoded.
     */
    private static char separator;
    /**
     * Decoded strings read by fixed index: the log location parts, the output file suffix, the
     * file-name prefix, the date pattern, the header column names and the log messages.
     */
    private static final String[] headerParts;

    static {
        // decode the string table, read in two encoded blocks
        String[] decoded = new String[16];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\n';
        int position = -1;
        int xorKey = 55;
        boolean secondPart = false;
        // Slots that decoding does not reach stay non-null empty strings instead of null.
        java.util.Arrays.fill(decoded, "");
        if (encodedLength > 0) while (true) {
            position++;
            // Chunks are interleaved with length characters: each chunk starts one past position,
            // and the character right after it holds the next chunk's length.
            char[] decodeChars = encoded.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 36;
                        break;
                    case 1:
                        mask = 103;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 119;
                        break;
                    case 4:
                        mask = 59;
                        break;
                    case 5:
                        mask = 12;
                        break;
                    default:
                        mask = 7;
                        break;
                }
                // The XOR value combines the block key with one of seven masks that cycle by index
                // within the chunk, so the second block, with key 39, decodes differently.
                decodeChars[index] = (char) (decodeChars[index] ^ (xorKey ^ mask));
                index++;
            } while (index < decodeChars.length);
            decoded[count++] = new String(decodeChars).intern();
            position += chunkLength;
            if (position < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            // After the first block runs out, the state resets once for the second block, and the
            // loop stops when that one ends.
            if (secondPart) {
                break;
            }
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\t';
            position = -1;
            xorKey = 39;
            secondPart = true;
        }
        headerParts = decoded;
        separator = ';';
    }

    public static void main(String[] args) {
        int flag = Flags.get();
        //create logger
        Log.init(Paths.get(System.getProperty(headerParts[3]) + headerParts[11]));
        // A break out of this block skips the error log below; falling through to its end logs
        // that error.
        exported: {
            //check args for reference file name / path
            if (args.length >= 1) {
                //init file handle
                File recDir = new File(args[0]);
                //check for explicit reference to export path, or use same dir
                String outHandle;
                if (args.length > 1) {
                    outHandle = args[1];
                } else {
                    outHandle = recDir.getParent();
                }

                File outDir = new File(outHandle);

                String records = "";
                read: {
                    // With flag 0 the directory's collected text is kept; otherwise it is replaced
                    // by a RecordFile built on the path itself.
                    if (recDir.isDirectory()) {
                        records = collectRecords(recDir);
                        if (flag == 0) {
                            break read;
                        }
                    }
                    RecordFile rec = new RecordFile(recDir, separator);
                    records = rec.toString();
                }
                // Blank text produces no write and no error log.
                if (records.trim().equals("")) {
                    break exported;
                }
                appendRecord(outDir, records);
                // With a nonzero flag the code falls through after a successful append and also
                // logs the error.
                if (flag == 0) {
                    break exported;
                }
            }
            Log.logger.error(headerParts[15]);
        }
        if (AppState.getCurrent() == null) {
            flag++;
            Flags.set(flag);
        }
    }

    private static String collectRecords(File dirRecords) {
        int flag = Flags.get();
        File[] records = dirRecords.listFiles();
        StringBuilder sb = new StringBuilder();
        int index = 0;
        // a nonzero flag skips the bounds check before the first entry
        boolean checkBounds = flag == 0;
        // Example with three files and flag 0: indexes 0, 1 and 2 are read, and the loop returns
        // when index reaches 3.
        while (true) {
            if (checkBounds && index >= records.length) {
                return sb.toString();
            }
            File f = records[index];
            if (f.isFile()) {
                try {
                    sb.append(new RecordFile(f, separator).toString());
                } catch (IllegalArgumentException ex) {
                    Log.logger.error(ex.getMessage());
                }
            }
            index++;
            checkBounds = true;
        }
    }

    private static void appendRecord(File target, String record) {
        File writeTarget = null;
        // A target ending in the suffix, in any letter case, is written directly; otherwise it is
        // treated as a directory and gets a new prefix-plus-timestamp file.
        if (target.getName().toLowerCase().endsWith(headerParts[7])) {
            writeTarget = target;
        } else {
            String baseName = headerParts[12] + new SimpleDateFormat(headerParts[10]).format(new Date());
            writeTarget = Paths.get(target.getAbsolutePath(), baseName).toFile();
        }
        try {
            String header = "";
            // createNewFile returns true only when the file did not exist, so the header is
            // written only once; an existing file gets an empty line instead.
            if (writeTarget.createNewFile()) {
                header = headerParts[8] + separator +
                        headerParts[9] + separator +
                        headerParts[13] + separator +
                        headerParts[0] + separator +
                        headerParts[6] + separator +
                        headerParts[5] + separator +
                        headerParts[1] + separator +
                        headerParts[14];
            }
            // Append mode keeps earlier exports in the file.
            PrintWriter w = new PrintWriter(new BufferedWriter(new FileWriter(writeTarget, true)));
            w.println(header);
            w.print(record);
            w.flush();
            Log.logger.info(headerParts[2]);
        } catch (IOException e) {
            // Write failures are logged with the target path and not rethrown.
            Log.logger.error(headerParts[4] + writeTarget.getAbsolutePath());
        }
    }

}
