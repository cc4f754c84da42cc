/*
 * Supplies the default settings map and writes it to a new config file. defaultSettings builds a
 * fresh LinkedHashMap from eleven put calls keyed by labels; DirectoryScanner uses one such map
 * per found file, and CacheLoader later fills it. createConfigFile writes that map through
 * CacheWriter only when createNewFile actually creates the file, so an existing file is left as it
 * is. lookup is shared state: defaultSettings may set it, and createConfigFile tests it for null.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import javax.swing.JOptionPane;

public class DefaultConfig
{
    
    /**
     * Null after the static block; defaultSettings sets a two-slot array when
     * Registry2.getSession() returns null, and createConfigFile only checks it against null.
     */
    private static String[] lookup;
    private static final String[] labels;
    
    /**
     * Returns the File object in every case, including when creation failed or the file already
     * existed, so callers cannot tell from the result whether it was written.
     */
    public static File createConfigFile( final String pathString )
    {
        String[] registry = getLookup();
        final File file = new File( pathString );
        final LinkedHashMap<String, String> map = defaultSettings();
        try
        {
            // createNewFile returns false when the file already exists, which skips the write and
            // leads to the labels[15] log line.
            if ( file.createNewFile() )
            {
                Log.logger.info( DefaultConfig.labels[13] + file.getPath() + "" );
                CacheWriter.write( map, file );
                // With lookup non-null the method does not return here and also logs the
                // labels[15] message that an existing file produces.
                if ( registry == null )
                {
                    return file;
                }
            }
            Log.logger.info( DefaultConfig.labels[15] + file.getPath() + DefaultConfig.labels[6] );
        }
        catch ( IOException e )
        {
            Log.logger.error( DefaultConfig.labels[7] );
            // A null parent makes Swing use a default frame; the call blocks until the user closes
            // the dialog, and throws HeadlessException where no display is available.
            JOptionPane.showMessageDialog( null, DefaultConfig.labels[1], DefaultConfig.labels[10], JOptionPane.INFORMATION_MESSAGE );
            e.printStackTrace();
        }
        return file;
    }
    
    /**
     * Each call returns a new map, so per-file maps stored by DirectoryScanner never share state;
     * iteration follows put order, and duplicate label strings would collapse into one entry.
     */
    public static LinkedHashMap<String, String> defaultSettings()
    {
        final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put( DefaultConfig.labels[9], "" );
        map.put( DefaultConfig.labels[14], "" );
        map.put( DefaultConfig.labels[8], "" );
        map.put( DefaultConfig.labels[4], "" );
        map.put( DefaultConfig.labels[11], "" );
        String[] current = getLookup();
        map.put( DefaultConfig.labels[0], "" );
        map.put( DefaultConfig.labels[5], "" );
        String[] currentCopy = current;
        map.put( DefaultConfig.labels[3], "" );
        map.put( DefaultConfig.labels[12], "" );
        map.put( DefaultConfig.labels[16], "" );
        map.put( DefaultConfig.labels[2], "" );
        // A side effect of building defaults: after this, createConfigFile no longer returns early
        // after writing a new file.
        if ( Registry2.getSession() == null )
        {
            setLookup( new String[2] );
        }
        return map;
    }
    
    public static void setLookup( String[] _registry )
    {
        DefaultConfig.lookup = _registry;
    }
    
    public static String[] getLookup()
    {
        return DefaultConfig.lookup;
    }
    
    /**
     * Clears lookup, then decodes two strings into the seventeen labels the same way as the other
     * classes, switching to the second string with chunk length 20 and key 10.
     */
    static
    {
        final String[] label = new String[17];
        int ins = 0;
        setLookup( null );
        String count = "";
        int countLen = count.length();
        char trans = 11;
        int insertCounter = -1;
        int insertPosition = 26;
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
                        mask = 77;
                        break;
                    case 1:
                        mask = 113;
                        break;
                    case 2:
                        mask = 10;
                        break;
                    case 3:
                        mask = 70;
                        break;
                    case 4:
                        mask = 44;
                        break;
                    case 5:
                        mask = 40;
                        break;
                    default:
                        mask = 125;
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
            trans = 20;
            insertCounter = -1;
            insertPosition = 10;
            state = 0;
        }
        labels = label;
    }
}
