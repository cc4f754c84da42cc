package unnamed;

import java.io.File;
import java.util.ArrayList;

public class FileCollector2
{
	public static ArrayList<File> collectFiles(File file)
	{	ArrayList<File> files = new ArrayList<>();
		try {
			if(file.isDirectory()) {
				if(hasCompanion(file)) {
					Log.logger.info(strings[2]+file.getName()+"");
					files.add(file);
				} else {
					Log.logger.info(strings[3] + (file.getName()));
					for(File sub : file.listFiles()) {
						files.addAll(collectFiles(sub));
					}
				}
			}
		} catch (NullPointerException e) {
			// An unlistable directory ends the search with what was collected so far
		}

		return files;
	}
	
	private static boolean hasCompanion(File file) throws NullPointerException
	{
		for(File sub : file.listFiles())
		{
			if(sub.isFile())
			{
				if(sub.getName().equalsIgnoreCase(file.getName() + strings[1])) {
					return true;
				} else if(sub.getName().equalsIgnoreCase(file.getName() + strings[0])) {				
					return true;
				} else if(sub.getName().equalsIgnoreCase(file.getName() + strings[4])) {				
					return true;
				}
			}
		}
		return false;
	}
	
	private static final String[] strings;

	static
	{
		String[] decoded = new String[5];
		int count = decode(decoded, 0, "", 4, 27);
		decode(decoded, count, "", 22, 92);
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
		final int[] table = {120, 35, 27, 57, 73, 9, 17};
		if(blob.isEmpty()) {
			java.util.Arrays.fill(out, count, out.length, "");
			return out.length;
		}
		int pos = -1;
		while(true)
		{
			pos++;
			char[] chars = blob.substring(pos, pos + length).toCharArray();
			int j = 0;
			do {
				chars[j] = (char)(chars[j] ^ (key ^ table[j % 7]));
				j++;
			} while(j < chars.length);
			out[count++] = new String(chars).intern();
			pos += length;
			if(pos >= blob.length()) {
				return count;
			}
			length = blob.charAt(pos);
		}
	}
}
