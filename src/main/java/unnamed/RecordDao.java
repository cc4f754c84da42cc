/*
 * Maps Entity objects to rows of a named table and back, and sends that table's SQL through
 * SqlExecutor and DbSession. Column names and SQL fragments come from the static strings table,
 * which the static initializer fills when the class loads. columnNames gives the column order
 * handed to every SqlExecutor call. toRow turns an entity into a PropertyMap that the save, insert
 * and copy methods pass on, and toRowMap reads a ResultSet row back into one. The methods that run
 * raw SQL get a Statement from the session, log any failure instead of throwing, and fall back to
 * a default result.
 */
package unnamed;

import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SortOrder;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Has only static members, so it is used without creating instances; its only shared state is the
 * two static arrays the static initializer sets.
 */
public class RecordDao
{

    
    public static void clearTable( final DbSession session, final String tblName )
    {
        // The result of SqlExecutor.execute is discarded, so callers cannot tell whether the call
        // succeeded.
        SqlExecutor.execute( session, tblName, strings[47], strings[30], 
                columnNames, strings[52] ) ;
    }


    public static boolean checkSchema( final DbSession session, 
                                       final String tblName )
    {
        // One executeForKeys call with the key pair strings[4] and strings[10] comes first, then
        // five executeAlt calls that each name one column entry.
        SqlExecutor.executeForKeys( session, tblName, strings[32], 
                strings[12], columnNames, 
                new String[] { strings[4], strings[10] } ) ;

        SqlExecutor.executeAlt( session, tblName, strings[32], 
                strings[12], columnNames, strings[61] ) ;
        SqlExecutor.executeAlt( session, tblName, strings[32], 
                strings[12], columnNames, strings[71] ) ;
        SqlExecutor.executeAlt( session, tblName, strings[32], 
                strings[12], columnNames, strings[9] ) ;
        SqlExecutor.executeAlt( session, tblName, strings[32], 
                strings[12], columnNames, strings[3] ) ;

        // Only this last call's boolean is returned, so a failure in any earlier call does not
        // reach the caller.
        return SqlExecutor.executeAlt( session, tblName, strings[32], 
                strings[12], columnNames, strings[48] ) ;
    }


    /**
     * Runs the SQL in strings[91], then for each result row writes the parsed value of column 2
     * into the strings[48] column of the row whose key is column 1, with one updateColumn call per
     * row.
     */
    public static void exportIdMappings( final DbSession session,
            String tblName )
    {
        // rs stays null when the query fails, and the null check below then skips all row
        // handling.
        ResultSet rs = null;

        // Each call gets a new SIMPLE statement from the session for this table name.
        final Statement stmt = session.createStatement( tblName, 
                StatementType.SIMPLE );
        final String sql = strings[91];

        try
        {
            rs = stmt.executeQuery( sql );
        }
        catch( Exception ex )
        {
            // The message and the SQL text are logged instead of rethrown, so the method returns
            // normally with nothing updated.
            Log.logger.fatal( strings[31] + ex.getMessage() );
            Log.logger.fatal( strings[2] + sql );
        }

        if( rs != null )
        {
            try
            {
                while( rs.next() )
                {
                    int id = rs.getInt( 1 );
                    // Column 2 is read as text and converted by IntParser rather than read with
                    // getInt.
                    int idde = IntParser.parse( rs.getString( 2 ) );
                    SqlExecutor.updateColumn( session, tblName, strings[12],
                            columnNames, strings[48], idde, id );
                }

            }
            catch( Exception ex )
            {
                // An exception ends the loop at the failing row, and rows already passed to
                // updateColumn are not revisited.
                Log.logger.fatal( strings[94] + ex.getMessage() );
            }
            
            // Close runs in its own try, so the result set is closed even after a read error.
            try
            {
                rs.close();
            }
            catch( Exception ex )
            {
                Log.logger.fatal( strings[94] + ex.getMessage() );
            }
        }
    }

    
    public static int countForId( final DbSession session,
                                   String tblName,  int iddde )
    {
        // Wraps the single id in a list, so countForId(s, t, 7) gives the same result as
        // countForIds with the list [7].
        return countForIds( session, tblName, 
                Strings2.toList( new Integer[] { iddde } ) ); 
    }

    
    public static int countForIds( final DbSession session, String tblName, 
            List<Integer> idList )
    {
        // An empty list, as judged by Strings2.isEmpty, returns 0 without touching the database.
        if( Strings2.isEmpty( idList ) )
        {
            return 0 ;
        }
        
        // DbSession.count gets the id list together with the strings[21] entry.
        return DbSession.count( session, tblName, strings[21], idList );
    }


    /**
     * Flattens values into parallel arrays of keys and texts and collects the item ids as texts.
     * It then makes a single updateRows call that sets those fields on each row whose strings[4]
     * column matches one of the ids.
     */
    public static boolean saveRecords( final DbSession session,
                                       String tblName, List<Entity> items, 
                                       PropertyMap values )
    {
        // Both arrays are sized from values.size(), so the number of entries that entries() yields
        // must equal that size.
        final String[] vars = new String[values.size()];
        final String[] vals = new String[values.size()];
        
        int cntr = 0 ;
        
        for( Object obj: values.entries() )
        {
            // Entries arrive as Object and are cast; a key that is not a String throws
            // ClassCastException.
            final Map.Entry<?, ?> item = (Map.Entry<?, ?>) obj ;
            final String var = (String) item.getKey() ;
            // String.valueOf turns an Integer 1 into "1" and a null value into the text "null".
            final String val = String.valueOf( item.getValue() ) ;
            vars[cntr] = var ;
            vals[cntr] = val ;
            cntr++ ;
        }
        
        int idsCntr = 0 ;

        // This first pass only counts the items so the ids array can be sized; two items leave
        // idsCntr at 2.
        for( Entity item: items )
        {
            idsCntr++ ;
        }

        final String[] ids = new String[idsCntr] ;
        // Reset so the second pass fills ids from index 0.
        idsCntr = 0 ;
        
        for( Entity item: items )
        {
            // An id of 42 is stored as "42", in the same order as the list.
            ids[idsCntr] = String.valueOf( item.getId() ) ;
            idsCntr++ ;
        }
        
        return SqlExecutor.updateRows( session, tblName, strings[32], 
                strings[12], columnNames, vars, vals, strings[4], ids ) ;
    }


    public static boolean saveRecordFields( final DbSession session,
                                            final String tblName,
                                            Entity entity, PropertyMap values )
    {
        // A one-element list lets the single entity share the batch update path.
        ArrayList<Entity> items = new ArrayList<>();
        items.add( entity );
        return saveRecords( session, tblName, items, values );
    }

    
    public static boolean saveRecord( final DbSession session,
                                      final String tblName, Entity entity )
    {
        // toRow returns null when no Config is found for the entity, and that null is passed
        // straight to updateRecord.
        return updateRecord( session, tblName, toRow( entity ) );
    }


    public static boolean updateRecord( final DbSession session,
            final String tblName, PropertyMap row )
    {
        // The row is matched on strings[4], the same entry toRow fills with the entity id.
        return SqlExecutor.updateRow( session, tblName, strings[12], 
                columnNames, strings[4], row ) ;
    }


    public static boolean updateRecordFields( final DbSession session,
            final String tblName, PropertyMap props )
    {
        // Sends the map down SqlExecutor's insert path; importAttachment and copyAttachment finish
        // here.
        return SqlExecutor.insertRow( session, tblName,
                strings[12], columnNames, props ) ;
    }
   
    
    public static boolean updateEntity( final DbSession session,
            String tblName, Entity ent )
    {
        // Same insert path as updateRecordFields, with the row built from the entity by toRow.
        return SqlExecutor.insertRow( session, tblName, strings[12], 
                columnNames, toRow( ent ) ) ;
    }


    public static ResultSet queryRecords( final DbSession session,
                                          final String tblName,
                                          final String queryField,
                                          final Object queryValue,
                                          final SortOrder sortType,
                                          final boolean caseSens )
    {
        // The filter field and value, sort order and case flag are forwarded with strings[4], and
        // SqlExecutor's ResultSet is returned as is.
        return SqlExecutor.query( session, tblName, strings[32], strings[12], 
                columnNames, queryField, queryValue, sortType, caseSens, strings[4] ) ;
    }
    
    
    /**
     * Reads the current row of rs into a map and replaces its key with enId. It remaps the parent
     * and class references through the two lookup maps and copies any attached file inside
     * sourceDir, then inserts the row.
     */
    public static boolean importAttachment( final DbSession session,
            final String tblName, 
            final ResultSet rs, 
            final int enId, final int newDbId, 
            final PropertyMap classIdTTOclassId, 
            final PropertyMap selfIdToNewSelfId,
            final String sourceDir  ) 
    {
        // rs must already be positioned on a row by the caller.
        final PropertyMap entity = RecordDao.toRowMap( rs );
        entity.put( strings[4], enId );
        final int oldParentId = (Integer) entity.get( strings[46] );
        // A parent id of zero or below means no parent and becomes -1; old parent 5 becomes
        // whatever selfIdToNewSelfId holds for 5, and a missing entry throws NullPointerException
        // on unboxing.
        final int newParentId = oldParentId > 0 ? 
                (Integer) selfIdToNewSelfId.get( oldParentId ) 
                : -1 ;
        entity.put( strings[46], newParentId );
        final int oldClassId = (Integer) entity.get( strings[59] );
        // The class id has no guard, so every old class id must be a key in classIdTTOclassId, or
        // unboxing throws.
        final int newClassId = (Integer) classIdTTOclassId.get( oldClassId );
        entity.put( strings[59], newClassId );
        final String fileName = (String) entity.get( strings[89] );

        // The copy is skipped when no file name is stored.
        if( ! Strings2.isNullOrEmpty( fileName ) )
        {
            final Path source = Paths.get( sourceDir, fileName );
            // The copy goes into the same sourceDir, named by enId followed by strings[15]; enId
            // 12 gives 12 followed by that entry.
            final Path to = Paths.get( sourceDir, enId + strings[15] );
            // REPLACE_EXISTING overwrites an earlier copy of the same name, and COPY_ATTRIBUTES
            // carries over attributes such as the modification time.
            final CopyOption[] options = new CopyOption[]
            {
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES
            };
            
            try
            {
                Files.copy( source, to, options );
            }
            catch( IOException e )
            {
                // A failed copy is only logged; the row is still inserted below.
                Log.logger.error( Log.stackTraceOf( e ) );
            }
        }

        return updateRecordFields( session, tblName, entity );
    }


    /**
     * Builds the row from a live entity instead of a result set, gives it the id newDbId, copies
     * any attached file within sourceDir, and inserts the row.
     */
    public static boolean copyAttachment( 
            final DbSession session,
            final String tblName,
            final Entity entity, final int newDbId, 
            final String sourceDir  )
    {
        final int newId = newDbId;
        // When toRow finds no Config it returns null, and the put on the next line throws.
        final PropertyMap entityMap = RecordDao.toRow( entity );
        entityMap.put( strings[4], newId );
        final String fileName = (String) entityMap.get( strings[89] );

        if( ! Strings2.isNullOrEmpty( fileName ) )
        {
            final Path source = Paths.get( sourceDir, fileName );
            // The target name is newId followed by strings[60]; newDbId 30 gives 30 followed by
            // that entry.
            final Path to = Paths.get( sourceDir, newId + strings[60] );
            final CopyOption[] options = new CopyOption[]
            {
                    StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.COPY_ATTRIBUTES
            };
            
            try
            {
                Files.copy( source, to, options );
            }
            catch( IOException e )
            {
                // As in importAttachment, a copy failure is logged and the insert still runs.
                Log.logger.error( Log.stackTraceOf( e ) );
            }
        }

        return updateRecordFields( session, tblName, entityMap );
    }

    
    public static int findIdByCode( final DbSession session, 
            final String tblName, final int classId )
    {
        // Passing -1 as origId leaves out the second condition in findId.
        return findId( session, tblName, -1, classId ); 
    }
    
    
    /**
     * Returns column 1 of the first row the built query yields, or 0 when there is no row or any
     * step fails.
     */
    public static int findId( 
            final DbSession session, 
            final String tblName,
            final int origId, 
            final int classId  )
    {
        // 0 is the value reported both for no match and for an error.
        int rntVal = 0;
        ResultSet rs = null;
        
        final Statement stmt = session.createStatement( tblName, 
                StatementType.SIMPLE );
        
        // classId 3 with origId 7 gives strings[56] + "3" + strings[11] + "7"; origId -1 gives
        // only strings[56] + "3".
        String sql = strings[56]+classId+
                ((origId>0)?strings[11]+origId:"") ;

        try
        {
            rs = stmt.executeQuery( sql );
        }
        catch( Exception ex )
        {
            Log.logger.fatal( strings[83] + ex.getMessage() );
            Log.logger.fatal( strings[16] + sql );
        }

        if( rs != null )
        {
            try
            {
                // Only the first row is read, even when the query matches several.
                if( rs.next() )
                {
                    rntVal = rs.getInt( 1 );
                }
            }
            catch( Exception ex )
            {
                Log.logger.fatal( strings[64]+ ex.getMessage() );
            }
            
            try
            {
                rs.close();
            }
            catch( Exception ex )
            {
                Log.logger.fatal( strings[50]+ ex.getMessage() );
            }
        }
        return rntVal ;
    }
    
    
    
    public static PropertyMap toRowMap( final ResultSet rs )
    {
        // Reads the current row through columnNames, so the caller must already have moved rs onto
        // a row with next().
        return SqlExecutor.readRow( rs, columnNames ) ;
    }

    
    /**
     * Gives one column's value as text by comparing fieldName with table entries in turn; the
     * first equal entry wins, and a name that matches none returns null. Booleans become "1" or
     * "0", nullable texts become "", and dates use the java.sql.Date or Timestamp text form.
     */
    public static String getFieldValue( final Entity item,
            final String fieldName )
    {
        String result = null ;
        
        // Only the strings[10] branch uses config, but a missing config makes the method return
        // null for every field.
        final Config config = ClassLookup.lookup( item);

        if( config == null )
        {
            // The log message puts the entity code between two table entries.
            final StringBuilder message = new StringBuilder() ;
            message.append( strings[58] ) ;
            message.append( item.getCode() ) ;
            message.append( strings[7] ) ;
            Log.logger.error( message.toString() );
            return null;
        }
        
        // flags are stored as 1 / 0
        if( fieldName.equals( strings[84] ) )
        {
            result = item.getComments() ;
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[74] ) )
        {
            result = String.valueOf( item.isPickingContributor() ? 1 : 0 ) ;
        }
        else if( fieldName.equals( strings[45] ) )
        {
            // java.sql.Date.toString gives the yyyy-mm-dd form, with no time part.
            result = new Date( item.getCreationDate().getTime()).toString() ; 
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[44] ) )
        {
            result = String.valueOf( item.isAllowCommentEditing() ? 1 : 0 ) ;
        }
        else if( fieldName.equals( strings[71] ) )
        {                
            // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, so this entry keeps the time
            // that strings[45] drops.
            result = new Timestamp( item.getCreationDate().getTime()).toString() ; 
        }
        else if( fieldName.equals( strings[17] ) )
        {
            result = item.getClass().getName() ;
        }
        else if( fieldName.equals( strings[8] ) )
        {
            result = String.valueOf( item.isDisplayedIn3d() ? 1 : 0 ) ;
        }
        else if( fieldName.equals( strings[34] ) )
        {
            result = String.valueOf( item.getStationDrawOrders() ) ;
        }
        else if( fieldName.equals( strings[38] ) )
        {
            result = item.getSrcLocatorName() ;
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[4] ) )
        {
            result = String.valueOf( item.getId() ) ;
        }
        else if( fieldName.equals( strings[10] ) )
        {
            // This is the only field taken from the config and not from the item itself.
            result = String.valueOf( config.getSettings().getId() ) ;
        }
        else if( fieldName.equals( strings[88] ) )
        {
            result = item.getCode() ;
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[72] ) )
        {
            result = item.getSpecificData();
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[93] ) )
        {
            result = String.valueOf( item.isHyperlink() ? 1 : 0 ) ;
        }
        else if( fieldName.equals( strings[3] ) )
        {
            result = item.getBinding().getValue();
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[35] ) )
        {
            // An entity that has never been modified reports its creation date here.
            if( item.getLastModifiedDate() == null )
            {
                result = new Date( item.getCreationDate().getTime()).toString() ;
            }
            else
            {
                result = new Date( item.getLastModifiedDate().getTime()).toString() ;
            }
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[57] ) )
        {
            // This entry always yields "" whatever the item holds.
            result = "" ;
        }
        else if( fieldName.equals( strings[89] ) )
        {
            result = item.getAttachedFile() ;
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[59] ) )
        {
            result = String.valueOf( item.getGroupId() ) ;
        }
        else if( fieldName.equals( strings[1] ) )
        {
            result = item.getSitePath();
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[9] ) )
        {
            // Same fallback as the date branch above, but in Timestamp form.
            if( item.getLastModifiedDate() == null )
            {
                result = new Timestamp( item.getCreationDate().getTime()).toString();
            } 
            else
            {
                result = new Timestamp( item.getLastModifiedDate().getTime()).toString();
            }
        }
        else if( fieldName.equals( strings[43] ) )
        {
            result = item.getName() ;
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[67] ) )
        {
            result = String.valueOf( item.isDisplayedInPovView() ? 1 : 0 ) ;
        }
        else if( fieldName.equals( strings[61] ) )
        {
            // Always "" for this entry.
            result = "" ;
        }
        else if( fieldName.equals( strings[48] ) )
        {
            result = String.valueOf( item.getConstituentId() ) ;
        }
        else if( fieldName.equals( strings[81] ) )
        {
            result = String.valueOf( item.isDisplayedByDefault() ? 1 : 0 ) ;
        }
        else if( fieldName.equals( strings[62] ) )
        {
            result = item.getAcquisitionKey();
            
            if( result == null )
            {
                result = "" ;
            }
        }
        else if( fieldName.equals( strings[13] ) )
        {
            // Always "" for this entry as well.
            result = "" ;
        }
        // null here means fieldName matched no entry, or a branch's getter returned null where no
        // "" fallback follows.
        return result ;
    }


    
    /**
     * Builds a full row with typed values: Integer ids and flags, Strings, java.sql.Date and
     * Timestamp, not the text getFieldValue returns. Returns null when no Config is found.
     */
    public static PropertyMap toRow( final Entity entity )
    {
        final PropertyMap valueMap = new PropertyMap() ;
        
        valueMap.put( strings[4], (int) entity.getId() )  ;
        valueMap.put( strings[17], entity.getClass().getName() ) ;
        
        // The id and class name are already in the map, but the map is dropped on failure.
        final Config config = ClassLookup.lookup( entity ) ;
        
        if( config == null )
        {
            Log.logger.error( strings[58] + entity.getCode() 
            + strings[7] );
            return null ;
        }
        
        valueMap.put( strings[10], config.getSettings().getId() ) ;
        
        // The parent column starts at -1, the same "no parent" marker importAttachment writes.
        valueMap.put( strings[46], -1 ) ;
        valueMap.put( strings[59], entity.getSrcLocatorId() ) ;      
        valueMap.put( strings[13], 0 ) ;
        valueMap.put( strings[43], entity.getName() ) ;
        valueMap.put( strings[34], entity.getStationDrawOrders() ) ;
        valueMap.put( strings[62], entity.getAcquisitionKey() ) ;
        valueMap.put( strings[45], new Date( 
                entity.getCreationDate().getTime() ) ) ;
        
        // Same fallback as getFieldValue: the creation date stands in when there is no
        // last-modified date.
        if( entity.getLastModifiedDate() == null )
        {
            valueMap.put( strings[35], new Date( 
                    entity.getCreationDate().getTime() ) ) ;
        }
        else
        {
            valueMap.put( strings[35], new Date( 
                    entity.getLastModifiedDate().getTime() ) ) ;
        }
        
        valueMap.put( strings[88], entity.getCode() ) ;
        valueMap.put( strings[57], "" ) ;
        // Flags are stored as Integer 1 or 0, which matches the text form in getFieldValue.
        valueMap.put( strings[81], entity.isDisplayedByDefault() ? 1 : 0 ) ;
        valueMap.put( strings[74], entity.isPickingContributor() ? 1 : 0 ) ;
        valueMap.put( strings[8], entity.isDisplayedIn3d() ? 1 : 0 ) ;
        valueMap.put( strings[44], entity.isAllowCommentEditing() ? 1 : 0 ) ;
        valueMap.put( strings[93], entity.isHyperlink() ? 1 : 0 ) ;
        
        valueMap.put( strings[72], entity.getSpecificData() ) ;
        valueMap.put( strings[38], entity.getSrcLocatorName() ) ;
        valueMap.put( strings[67], entity.isDisplayedInPovView() ? 1 : 0 ) ;
        valueMap.put( strings[1], entity.getSitePath() ) ;
        valueMap.put( strings[89], entity.getAttachedFile() ) ;
        valueMap.put( strings[84], entity.getComments() ) ;
        valueMap.put( strings[61], "" ) ;
        
        // The Timestamp columns sit beside the Date columns, so the time of day is kept as well.
        valueMap.put( strings[71], new Timestamp( entity.getCreationDate().getTime() ) ) ;
        
        if( entity.getLastModifiedDate() == null )
        {
            valueMap.put( strings[9],  new Timestamp( entity.getCreationDate().getTime() ) ) ;
        }
        else
        {
            valueMap.put( strings[9],  new Timestamp( entity.getLastModifiedDate().getTime() ) ) ;
        }
        
                
        // The entity's binding is bound into a new ElementBinding, and its value is read from that
        // copy.
        final ElementBinding bdg= new ElementBinding() ;
        bdg.bind( entity.getBinding() );
        
        String extref = bdg.getValue() ;
        
        // A null binding value is stored as "", not null.
        if( extref == null )
        {
            extref = "" ;
        }
        
        valueMap.put( strings[3], extref) ;
        valueMap.put( strings[48], entity.getConstituentId() ) ;

        return valueMap ;
    }
   
    /**
     * Returns an EnumMap holding only the requested fields. A null entity or an empty set gives an
     * empty map, and requesting IDDE for an entity with no Config gives null.
     */
    public static Map<Field, Object> toFieldMap( final Entity entity, 
            final Set<Field> toFetch )
    {
        // EnumMap keeps entries in Field declaration order, whatever order toFetch iterates in.
        Map<Field, Object> result= new EnumMap<>( Field.class );
        
        if( entity == null || Strings2.isEmpty( toFetch ) )
        {
            return result ;
        }
        
        for( Field fld: toFetch )
        {            
            switch( fld ) 
            {
                // UNKNOW adds nothing to the map.
                case UNKNOW:
                {
                    break;
                }
                case ID:
                {
                    result.put( fld, entity.getId() ) ;
                    break;
                }
                case CLASSNAME:
                {
                    result.put( fld, entity.getClass().getName() ) ;
                    break;
                }    
                case IDDE:
                {
                    final Config config = ClassLookup.lookup( entity ) ;
                    
                    if( config == null )
                    {
                        Log.logger.error( strings[77] + entity.getCode() +
                                strings[54] );
                        // Returning null here drops any fields already collected in this call.
                        return null ;
                    }
                    
                    result.put( Field.IDDE, config.getSettings().getId() ) ;
                    break ;
                }
                case CONSTITUANTID:
                {
                    // A constant -1, not a value read from the entity.
                    result.put( Field.CONSTITUANTID, -1 ) ;
                    break ;
                }
                case GROUPID:
                {
                    result.put( Field.GROUPID, entity.getSrcLocatorId() ) ;
                    break ;
                }
                case SRCLOCATORID:
                {
                    result.put( fld, 0 ) ;
                    break ;
                }    
                case SRCLOCATORNAME:
                {
                    result.put( fld, entity.getName() ) ;
                    break ;
                }    
                case CREATORID:
                {
                    result.put( fld, entity.getStationDrawOrders() ) ;
                    break ;
                }
                case CREATORNAME:
                {
                    result.put( fld, entity.getAcquisitionKey() ) ;
                    break ;
                }
                case DATECREATION:
                {
                    result.put( fld, new Date( entity.getCreationDate().getTime() ) ) ;
                    break ;
                }  
                case DATELASTMODIFIED:
                {
                    if( entity.getLastModifiedDate() == null  )
                    {
                        result.put( fld, new Date( entity.getCreationDate().getTime() ) ) ;
                        break ;
                    }
                    
                    result.put( fld, new Date( entity.getLastModifiedDate().getTime() ) ) ;
                    break ;
                }   
                // Both cases share one body and always map to "".
                case STATIONDRAWORDERS:
                case SRCLOCATORACQUISITIONKEY:
                {
                    result.put( fld, "" ) ;
                    break ;
                }
                // Values in this part of the switch stay Boolean, not the 1 or 0 that toRow
                // stores.
                case DISPLAYEDIN3D:
                {
                    result.put( fld, entity.isDisplayedByDefault() ) ;
                    break ;
                }
                case DISPLAYEDINTOPVIEW:
                {
                    result.put( fld, entity.isPickingContributor() ) ;
                    break ;
                }
                case DISPLAYEDINPOVVIEW:
                {
                    result.put( fld, entity.isDisplayedIn3d() ) ;
                    break ;
                }
                case DISPLAYEDBYDEFAULT:
                {
                    result.put( fld, entity.isAllowCommentEditing() ) ;
                    break ;
                }   
                case PICKINGCONTRIBUTOR:
                {
                    result.put( fld, entity.isHyperlink() ) ;
                    break ;
                }
                case COMMENTS:
                {
                    result.put( fld, entity.getSpecificData() ) ;
                    break ;
                }
                case HYPERLINK:
                {
                    result.put( fld, entity.getSrcLocatorName() ) ;
                    break ;
                }
                case ALLOWCOMMENTEDITING:
                {
                    result.put( fld, entity.isDisplayedInPovView() ) ;
                    break ;
                }
                case SPECIFICDATA:
                {
                    result.put( fld, entity.getSitePath() ) ;
                    break ;
                }
                case ATTACHEDFILE:
                {
                    result.put( fld, entity.getAttachedFile() ) ;
                    break ;
                }
                case SITENODEPATH:
                {
                    result.put( fld, entity.getComments() ) ;
                    break ;
                }
                case NAME:
                {
                    result.put( fld, entity.getCode() ) ;
                    break ;
                }
                case DATECREATIONTS:
                {
                    result.put( fld, new Timestamp( entity.getCreationDate().getTime() ) ) ;
                    break ;
                }
                case DATELASTMODIFIEDTS:
                {
                    // Same creation-date fallback as DATELASTMODIFIED, but as a Timestamp.
                    if( entity.getLastModifiedDate() == null )
                    {
                        result.put( fld, new Timestamp( entity.getCreationDate().getTime() ) ) ;
                        break ;
                    }
                    result.put( fld, new Timestamp( entity.getLastModifiedDate().getTime() ) ) ;
                    break ;
                } 
                case METADATA:
                {
                    final ElementBinding bdg = new ElementBinding() ;
                    bdg.bind( entity.getBinding() );
                    // The binding value may be null here, because unlike toRow this does not
                    // replace null with "".
                    result.put( fld, bdg.getValue() ) ;
                    break ;
                }
                case CLASSID:
                {
                    result.put( fld, entity.getConstituentId() ) ;
                    break ;
                }
                // Any other Field value adds nothing.
                default:
                    break;
            }
        }
        
        return result ;
    }


    public static List<PropertyMap> toRows( final List<Entity> data )
    {
        // A null list throws NullPointerException here, at size().
        final List<PropertyMap> result = new ArrayList<>( data.size() );
        
        for( Entity entity : data )
        {
            // Null entities are skipped, but a null that toRow returns for an entity without
            // Config is still added.
            if( entity != null )
            {
                result.add( toRow( entity ) );
            }
        }
        return result ;
    }

    
    public static boolean exportToWorkbook( final DbSession session,
            String tblName, XSSFWorkbook xlsx )
    {
        // The workbook is filled by SqlExecutor.exportTable, using the same two table entries
        // checkSchema uses.
        return SqlExecutor.exportTable( session, tblName, strings[32], strings[12], 
                columnNames, xlsx ) ;
    }


    /**
     * 99 entries, set once by the static initializer; every column name and SQL fragment above is
     * an index into this table.
     */
    private static final String[] strings;

    /**
     * Column order for every SqlExecutor call; it has 58 positions, and several indices repeat,
     * such as strings[85], which appears five times.
     */
    private static String[] columnNames;

    // decodes the string table, then builds the column definitions from it
    static
    {
        // Arrays.fill first sets every slot to "", so slots the loop does not reach hold "" rather
        // than null.
        final String[] decoded = new String[99];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        // Part lengths are chars used as ints; after the first part, each length is read from the
        // char just past the previous part.
        char partLength = '\t';
        int pos = -1;
        java.util.Arrays.fill( decoded, "" );
        // The loop runs only when data holds text; otherwise decoded keeps its fill.
        if( dataLength > 0 ) outer: while( true )
        {
            // The first block is read with key 62; the switch to the second block changes it to
            // 57.
            int key = 62;
            pos++;
            String part = data.substring( pos, pos + partLength );
            // stage -1 marks the first block and 0 the second, and it decides how reaching the end
            // is handled.
            int stage = -1;
            while( true )
            {
                final char[] chars = part.toCharArray();
                int k = 0;
                do
                {
                    int mask;
                    // The mask cycles through seven values by position, so k = 8 gives k % 7 = 1
                    // and uses 98.
                    switch( k % 7 )
                    {
                        case 0:
                            mask = 107;
                            break;
                        case 1:
                            mask = 98;
                            break;
                        case 2:
                            mask = 34;
                            break;
                        case 3:
                            mask = 95;
                            break;
                        case 4:
                            mask = 119;
                            break;
                        case 5:
                            mask = 44;
                            break;
                        default:
                            mask = 6;
                            break;
                    }
                    // Each char is XORed with key combined with the position mask.
                    chars[k] = (char) ( chars[k] ^ ( key ^ mask ) );
                    k++;
                }
                while( k < chars.length );
                // intern makes equal entries share one String instance.
                final String value = new String( chars ).intern();
                if( stage == 0 )
                {
                    decoded[count++] = value;
                    // In the second block, reaching the end of data ends the whole decode.
                    if( ( pos += partLength ) >= dataLength )
                    {
                        break outer;
                    }
                    partLength = data.charAt( pos );
                }
                else
                {
                    decoded[count++] = value;
                    // In the first block, decoding continues part by part until data runs out, and
                    // then the second block is loaded.
                    if( ( pos += partLength ) < dataLength )
                    {
                        partLength = data.charAt( pos );
                        continue outer;
                    }
                    // data is replaced by the second block, read from its start with a fresh
                    // partLength and, below, key 57.
                    data = "";
                    dataLength = data.length();
                    partLength = '\r';
                    pos = -1;
                }
                key = 57;
                pos++;
                part = data.substring( pos, pos + partLength );
                stage = 0;
            }
        }
        // The filled table is published only after decoding ends, so every method sees the
        // complete table.
        strings = decoded;

        // Built after strings is set, since every entry is an index into it.
        columnNames = new String[] {
            strings[4],
            strings[39],
            strings[51],
            strings[18],
            strings[79],
            strings[19],
            strings[41],
            strings[65],
            strings[98],
            strings[19],
            strings[24],
            strings[37],
            strings[70],
            strings[82],
            strings[0],
            strings[37],
            strings[5],
            strings[20],
            strings[96],
            strings[95],
            strings[40],
            strings[28],
            strings[73],
            strings[14],
            strings[75],
            strings[33],
            strings[63],
            strings[68],
            strings[6],
            strings[85],
            strings[25],
            strings[85],
            strings[90],
            strings[85],
            strings[80],
            strings[85],
            strings[27],
            strings[97],
            strings[92],
            strings[69],
            strings[86],
            strings[85],
            strings[36],
            strings[26],
            strings[53],
            strings[55],
            strings[23],
            strings[55],
            strings[29],
            strings[20],
            strings[78],
            strings[66],
            strings[22],
            strings[76],
            strings[49],
            strings[87],
            strings[42],
            strings[37]
        };
    }
}
