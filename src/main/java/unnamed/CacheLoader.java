/*
 * Fills the per-file settings maps that DirectoryScanner found with values read from each file's
 * lines. loadAll adopts the scanner's results map as its own cache, so DirectoryScanner.scan must
 * run first, and the maps edited here are the same objects the scanner holds. For each file it
 * sets two entries from the file's path and name, then checks every line against every key and
 * stores the text that follows the key up to a closing marker made of labels[7] plus the key.
 * getCache then hands out that shared map.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Pattern;

public class CacheLoader
{
    
    /**
     * Holds the very map returned by DirectoryScanner.getResults, not a copy, so edits here are
     * visible through the scanner too; null until loadAll runs.
     */
    private static HashMap<File, HashMap<String, String>> cache;
    /**
     * Set to a five-slot array by the static block; loadAll only tests it against null, and a null
     * value changes how its three loops start.
     */
    private static Registry2[] sinks;
    private static final String[] labels;
    
    public static void loadAll()
    {
        // Read once so the whole pass works from one value even if setSinks is called meanwhile.
        final Registry2[] currentSinks = getSinks();
        
        CacheLoader.cache = DirectoryScanner.getResults();
        final Iterator<Map.Entry<File, HashMap<String, String>>> iterator = CacheLoader.cache.entrySet().iterator();
        // without sinks the first entry, key and line are taken without checking for them
        boolean takeEntry = currentSinks == null;
        if ( currentSinks == null )
        {
            Registry2.handle( "" );
        }
        while ( takeEntry || iterator.hasNext() )
        {
            takeEntry = false;
            final Map.Entry<File, HashMap<String, String>> entry = iterator.next();
            Log.logger.info( CacheLoader.labels[4] + entry.getKey().getName() + "" );
            // replace changes a value only when the key already exists, so a file's map never
            // gains keys here; these two entries are set only if the default map holds those
            // labels.
            CacheLoader.cache.get( entry.getKey() ).replace( CacheLoader.labels[3], entry.getKey().getPath() );
            // Keeps the last three characters of the name upper-cased, e.g. a name ending in
            // "abc.xyz" gives "XYZ"; a name shorter than three characters makes substring throw
            // StringIndexOutOfBoundsException, which neither catch clause handles.
            CacheLoader.cache.get( entry.getKey() ).replace( CacheLoader.labels[0], entry.getKey().getName().substring( entry.getKey().getName().length() - 3 ).toUpperCase() );
            try
            {
                final BufferedReader bufferedReader = new BufferedReader( new FileReader( entry.getKey() ) );
                String readLine = bufferedReader.readLine();
                boolean takeLine = currentSinks == null;
                while ( takeLine || readLine != null )
                {
                    takeLine = false;
                    // The key set is walked again for every line, so one line can supply values
                    // for several keys.
                    final Iterator<String> keys = CacheLoader.cache.get( entry.getKey() ).keySet().iterator();
                    boolean takeKey = currentSinks == null;
                    while ( takeKey || keys.hasNext() )
                    {
                        takeKey = false;
                        final String key = keys.next();
                        if ( readLine.contains( "" + key + "" ) )
                        {
                            // A limit of -1 keeps trailing empty pieces, so piece 1 exists even
                            // when the key ends the line; Pattern.quote makes the key match
                            // literally even if it holds regex characters.
                            final String afterOpen = readLine.split( Pattern.quote( "" + key + "" ), -1 )[1];
                            // The extracted value overwrites readLine itself, so keys tested later
                            // on this same line see only that value, not the full line; without a
                            // closing marker the value runs to the end of the line.
                            readLine = afterOpen.split( Pattern.quote( CacheLoader.labels[7] + key + "" ) )[0];
                            CacheLoader.cache.get( entry.getKey() ).replace( key, readLine );
                            Log.logger.info( key + CacheLoader.labels[1] + readLine );
                        }
                    }
                    readLine = bufferedReader.readLine();
                }
                bufferedReader.close();
            }
            catch ( FileNotFoundException e )
            {
                Log.logger.error( CacheLoader.labels[2] + entry.getKey().getPath() + CacheLoader.labels[6] );
                e.printStackTrace();
                // Moves on to the next file, leaving this file's map with whatever values were
                // stored before the failure.
                continue;
            }
            catch ( IOException e )
            {
                Log.logger.error( CacheLoader.labels[5] );
                e.printStackTrace();
                continue;
            }
        }
    }
    
    public static HashMap<File, HashMap<String, String>> getCache()
    {
        return CacheLoader.cache;
    }
    
    public static void setSinks( final Registry2[] _sinks )
    {
        CacheLoader.sinks = _sinks;
    }
    
    public static Registry2[] getSinks()
    {
        return CacheLoader.sinks;
    }
    
    /**
     * Builds labels by cutting length-prefixed chunks from two encoded strings in turn and masking
     * each character; state is -1 during the first string and 0 during the second, whose first
     * chunk length and key are reset below. Arrays.fill makes any slot the loop does not reach a
     * non-null string.
     */
    static
    {
        final String[] label = new String[8];
        int ins = 0;
        final Registry2[] element = new Registry2[5];
        String count = "";
        int countLen = count.length();
        char trans = 9;
        // A non-null array here keeps loadAll's null-sink branches off unless setSinks(null) is
        // called later.
        setSinks( element );
        int insertCounter = -1;
        int insertPosition = 28;
        int state = -1;
        // the encoded text is split into chunks whose length is read from the character
        // before each chunk (the first length is given); each chunk is xor-masked with the part's key
        java.util.Arrays.fill( label, "" );
        if ( countLen > 0 ) while ( true )
        {
            ++insertCounter;
            String id = count.substring( insertCounter, insertCounter + trans );
            final char[] chars = id.toCharArray();
            int i = 0;
            do
            {
                int mask;
                switch ( i % 7 )
                {
                    case 0:
                        mask = 18;
                        break;
                    case 1:
                        mask = 117;
                        break;
                    case 2:
                        mask = 25;
                        break;
                    case 3:
                        mask = 99;
                        break;
                    case 4:
                        mask = 92;
                        break;
                    case 5:
                        mask = 9;
                        break;
                    default:
                        mask = 68;
                        break;
                }
                // The value applied is insertPosition xor the mask for i % 7, e.g. with
                // insertPosition 28 and i = 0 it is 28 ^ 18 = 14.
                chars[i] = (char)( chars[i] ^ ( insertPosition ^ mask ) );
                ++i;
            }
            while ( i < chars.length );
            label[ins++] = new String( chars ).intern();
            // Skips past the chunk; the character now at insertCounter gives the next chunk's
            // length, and the increment at the loop top steps over it.
            if ( ( insertCounter += trans ) < countLen )
            {
                trans = count.charAt( insertCounter );
                continue;
            }
            if ( state == 0 )
            {
                break;
            }
            count = "";
            countLen = count.length();
            trans = 13;
            insertCounter = -1;
            insertPosition = 4;
            state = 0;
        }
        labels = label;
    }
}
