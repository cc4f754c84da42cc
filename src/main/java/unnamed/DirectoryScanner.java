/*
 * Searches a directory tree for settings files and records each one with a fresh default settings
 * map for CacheLoader.loadAll to read. scan resets the static results map and match counter, then
 * scanDirectory walks the tree depth first: in each directory a file named labels[1] is taken at
 * once, otherwise one named labels[7], and only a directory holding neither is descended into. A
 * new scan replaces the results map, while CacheLoader keeps the old one until loadAll runs again.
 * matchCount equals the number of files recorded and is logged when the walk ends.
 */
package unnamed;

import java.io.File;
import java.util.HashMap;

public class DirectoryScanner
{
    
    private static int matchCount;
    private static File rootDir;
    private static HashMap<File, HashMap<String, String>> results;
    /**
     * Null after the static block; a non-null value changes matching in scanDirectory and adds the
     * extra error branch in scan.
     */
    private static Registry2[] sinks;
    private static final String[] labels;
    
    public static void scan( final String rootPath )
    {
        final Registry2[] currentSinks = getSinks();
        
        DirectoryScanner.results = new HashMap<File, HashMap<String, String>>();
        DirectoryScanner.matchCount = 0;
        DirectoryScanner.rootDir = new File( rootPath );
        // isDirectory is false for a missing path as well as for a plain file, so both cases log
        // the error and leave results empty.
        if ( DirectoryScanner.rootDir.isDirectory() )
        {
            scanDirectory( DirectoryScanner.rootDir );
            // With the default null sinks this branch is skipped after a normal walk.
            if ( currentSinks != null )
            {
                Registry2.handle( "" );
                Log.logger.error( DirectoryScanner.labels[3] + DirectoryScanner.rootDir.getPath() + DirectoryScanner.labels[6] );
            }
        }
        else
        {
            Log.logger.error( DirectoryScanner.labels[3] + DirectoryScanner.rootDir.getPath() + DirectoryScanner.labels[6] );
        }
        // Logged even when the root was not a directory, in which case the count is 0.
        Log.logger.info( DirectoryScanner.labels[2] + DirectoryScanner.matchCount + DirectoryScanner.labels[4] );
    }
    
    /**
     * Stops at the first directory on each branch that holds a match, so matching files deeper
     * below it are never recorded.
     */
    private static void scanDirectory( final File scanDir )
    {
        boolean found = false;
        final Registry2[] currentSinks = getSinks();
        File matchFile = null;
        try
        {
            // listFiles returns null when the path cannot be listed; the .length below then throws
            // NullPointerException, which the catch turns into a log line, so only this directory
            // and its subtree are skipped.
            final File[] listFiles = scanDir.listFiles();
            for ( int length2 = listFiles.length, j = 0; j < length2; ++j )
            {
                final File fileListItem = listFiles[j];
                if ( fileListItem.isFile() )
                {
                    // With null sinks a labels[7] file is remembered and the loop continues, so a
                    // labels[1] file anywhere in the listing wins whatever order listFiles
                    // returns.
                    if ( fileListItem.getName().equals( DirectoryScanner.labels[7] ) )
                    {
                        found = true;
                        matchFile = fileListItem;
                        if ( currentSinks == null )
                        {
                            continue;
                        }
                    }
                    if ( fileListItem.getName().equals( DirectoryScanner.labels[1] ) )
                    {
                        ++DirectoryScanner.matchCount;
                        DirectoryScanner.results.put( fileListItem, DefaultConfig.defaultSettings() );
                        return;
                    }
                }
            }
            // Reached only when no labels[1] file was found in this directory.
            if ( found )
            {
                ++DirectoryScanner.matchCount;
                DirectoryScanner.results.put( matchFile, DefaultConfig.defaultSettings() );
                return;
            }
            // Lists the directory a second time; changes made between the two calls can make the
            // listings differ.
            final File[] folderList = scanDir.listFiles();
            final int length = folderList.length;
            // with sinks set the first item is taken without a bounds check
            boolean takeFirst = currentSinks != null;
            for ( int i = 0; takeFirst || i < length; ++i )
            {
                takeFirst = false;
                final File folderListItem = folderList[i];
                if ( folderListItem.isDirectory() )
                {
                    Log.logger.info( DirectoryScanner.labels[0] + folderListItem.getPath() + "" );
                    // Recursion depth equals the depth of the tree below the root.
                    scanDirectory( folderListItem );
                }
            }
        }
        catch ( NullPointerException ex )
        {
            Log.logger.error( DirectoryScanner.labels[5] );
        }
    }
    
    public static HashMap<File, HashMap<String, String>> getResults()
    {
        return DirectoryScanner.results;
    }
    
    public static void setSinks( final Registry2[] _sinks )
    {
        DirectoryScanner.sinks = _sinks;
    }
    
    public static Registry2[] getSinks()
    {
        return DirectoryScanner.sinks;
    }
    
    /**
     * Clears sinks, then decodes two strings into the eight labels, switching to the second string
     * with chunk length 26 and key 61.
     */
    static
    {
        final String[] label = new String[8];
        int ins = 0;
        setSinks( null );
        String count = "";
        int countLen = count.length();
        char trans = 17;
        int insertCounter = -1;
        int insertPosition = 77;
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
            // The value applied is insertPosition xor the mask for i % 7, e.g. with key 77 and i =
            // 0 it is 77 ^ 111 = 34.
            do
            {
                int mask;
                switch ( i % 7 )
                {
                    case 0:
                        mask = 111;
                        break;
                    case 1:
                        mask = 1;
                        break;
                    case 2:
                        mask = 48;
                        break;
                    case 3:
                        mask = 27;
                        break;
                    case 4:
                        mask = 13;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 91;
                        break;
                }
                chars[i] = (char)( chars[i] ^ ( insertPosition ^ mask ) );
                ++i;
            }
            while ( i < chars.length );
            label[ins++] = new String( chars ).intern();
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
            trans = 26;
            insertCounter = -1;
            insertPosition = 61;
            state = 0;
        }
        labels = label;
    }
}
