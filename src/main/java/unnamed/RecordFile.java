/*
 * Reads one record file into a list of field maps and writes the records back out as separated
 * text. The constructor accepts only a regular file whose lowercase name ends with an expected
 * suffix; anything else throws IllegalArgumentException. It then calls loadRecords, which takes
 * letter, code and base name from the file name and passes each non-empty line to parseLine.
 * toString repeats the name-derived fields on every record line, so records are only filled during
 * construction.
 */
package unnamed;

import annotations.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecordFile
{
	private File					file;
	private String					letter,
									code, baseName;
	/**
	 * Holds one map per accepted line; lines that parse to an empty map are never added.
	 */
	private ArrayList<Map<Counter, String>>	records;
	private char					separator;
	private static final String[]	strings;

	static
	{
		String[] decoded = new String[8];
		int count = decode(decoded, 0, "", 9, 23);
		decode(decoded, count, "", 16, 82);
		strings = decoded;
	}

	/**
	 * Reads length-prefixed chunks from the blob, XORs every char with the key
	 * and a position-based table, and stores the results from index count on.
	 *
	 * @return the next free index
	 */
	private static int decode(String[] out, int count, String blob, int length, int key)
	{
		final int[] table = {71, 8, 64, 24, 45, 11, 116};
		int pos = -1;
		// An empty blob fills every slot from count to the end, and returning out.length leaves a
		// later call nothing to fill.
		if(blob.isEmpty()) {
			java.util.Arrays.fill(out, count, out.length, "");
			return out.length;
		}
		while(true)
		{
			pos++;
			char[] chars = blob.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				// Each char is XORed with the key mixed with a table entry that repeats every
				// seven positions.
				chars[j] = (char)(chars[j] ^ (key ^ table[j % 7]));
				j++;
			} while(j < chars.length);
			out[count++] = new String(chars).intern();
			pos += length;
			if(pos >= blob.length()) {
				return count;
			}
			// The char after a chunk gives the next chunk's length, and the pos++ at the loop top
			// steps past it.
			length = blob.charAt(pos);
		}
	}

	public RecordFile(File file, char separator)
	{
		this.separator = ';';
		if(file.isFile() && file.getName().toLowerCase().endsWith(strings[4])) {
			Log.logger.info(strings[6] + file.getName());
			this.file      = file;
			this.records   = new ArrayList<>();
			letter = null; code = null;
			baseName = null;
			this.separator = separator;
			// Runs only after file and records are set, since loadRecords reads both.
			loadRecords();
		} else {
			throw new IllegalArgumentException(strings[5] + file);
		}
	}
	
	private void loadRecords()
	{
		String[] nameParts = file.getName().split("");
		letter = nameParts[0];
		code   = nameParts[1];
		// A base name is built only when there are more than two name parts and the third lacks
		// the marker string; otherwise it stays null and a note is logged.
		if(nameParts.length > 2 && !nameParts[2].trim().contains(strings[0]))
		{
            StringBuilder b = new StringBuilder();
            for(int x = 2; x < nameParts.length; x++){ b.append(nameParts[x]+(x==nameParts.length-1? "": "")); }
            baseName = b.toString();
            // Cuts off everything from the last dot onward.
            baseName = baseName.substring(0,baseName.lastIndexOf('.'));
		} else {
			Log.logger.info(strings[2]);
		}
		
		try
		{
			// Decodes the bytes with the platform default charset.
			String content = new String(Files.readAllBytes(file.toPath()));
			for(String line : content.split("\n")) {
				if(!line.isEmpty())
				{
					Map<Counter, String> record = parseLine(line);
					if(!record.isEmpty()) {
						records.add(record);
					}
					// Any unused line will be discarded totally.
				}
			}
		} catch (IOException e) {
			// The whole file is read before any parsing, so on failure records stays empty and the
			// constructor still returns.
			Log.logger.error(strings[3] + (file.getAbsolutePath()));
			e.printStackTrace();
		}
	}
	
	/**
	 * Splits a line into its start date, licence and, where present,
	 * end date and duration.
	 */
	@NonNull
	private Map<Counter, String> parseLine(String line)
	{	final Map<Counter, String>	record = new HashMap<>();
		final String[]				parts = line.split("");
		// Four or five parts fall through to case 3, so with four parts the duration is parts[3],
		// the start date is parts[0] and the licence comes from parts[2]; parts[1] is never
		// stored.
		switch(parts.length)
		{
			case 5:
			case 4:
				record.put(Counter.DURATION, parts[parts.length-1].trim());
			case 3:
				record.put(Counter.DATE_STARTED, parts[0].trim()); // This is a date
				final String[] parts2 = parts[2].split(strings[1]);
				record.put(Counter.LICENCE, parts2[0].trim());
				if(parts2.length > 1) {
					record.put(Counter.DATE_ENDED, parts2[1].trim());
				}
				break;
			// Any other part count leaves the map empty, so loadRecords drops the line.
			default:
				Log.logger.error(strings[7] + line);
				break;
		}
		return record;
	}
	
	/**
	 * @return
	 * one line per record, each field
	 * followed by the separator
	 */
	@Override
	public String toString()
	{
		StringBuilder b = new StringBuilder();
		for(Map<Counter, String> record : records) {
			// A missing field is appended as the text null by string concatenation.
			b.append(letter + separator);
			b.append(code + separator);
			b.append(record.get(Counter.LICENCE) + separator);       // Licence ID
			b.append(record.get(Counter.DATE_STARTED) + separator);  // Licence start date
			b.append(record.get(Counter.DATE_ENDED) + separator);
			b.append(record.get(Counter.DURATION) + separator);
			b.append(baseName + separator);
			b.append(file.getAbsolutePath() + separator);
			b.append('\n');                           // Prepare for next line
		}
		return b.toString();
	}
}
