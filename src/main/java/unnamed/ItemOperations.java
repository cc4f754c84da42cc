package unnamed;

import pipeline.NonNull;
import pipeline.Nullable;

import java.awt.event.ActionListener;
import java.nio.file.Path;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

/** 
 * The ItemOperations class provides operations for working with the Item objects.
 */
public class ItemOperations {
    
    /*
     * Static global flag.
     */
    public static final boolean enabled = true;
    
    /**
     * Get the string value of the property stored under a fixed key in the specified item.
     * 
     * @param iMap - The specified item.
     * @return The string property value, or null if the property is not set.
     */
    public static String getStringProperty(Item2 iMap) {
         
        String aValueStr = null;
        
        Object aValue = iMap.getProperty(strings[0]);
        if (aValue != null) {
            if (aValue instanceof String) {
                aValueStr = (String)aValue;
                
            } else {
                aValueStr = aValue.toString();
            }
        }
        
        return aValueStr;
    }
    
    /**
     * Get the group status for the specified cache entry.
     * 
     * @param iEntry - The specified cache entry.
     * @return The group status for the specified cache entry.
     */
    @NonNull
    public static Category getItemStatus(
        @Nullable
        final CacheEntry iEntry) {
         
        if (iEntry == null) {
            return Category.NULL;
        }
        
        final ItemSource aSProcess = iEntry.getSource();
        Category aGroupStatus = Category.NULL;
        if (aSProcess != null) {
            aGroupStatus = aSProcess.getCategory();
            if (aGroupStatus == Category.Subscriptions) {
                if (iEntry.getDocState() == null) {
                    aGroupStatus = Category.Subscriptions;
                    
                } else {
                    aGroupStatus = Category.ValidationProcess;
                }
            }
        }
        
        return aGroupStatus;
    }
    
    /**
     * Get the group for the specified group status from a configuration.
     * 
     * @param iGroupStatus - The specified Group status.
     * @param iConfiguration - The specified configuration.
     * @return The group that was found with the specified group status in the configuration (or null
     * if the configuration has no data record).
     */
    @Nullable
    public static Item2 getItemForStatus(
        @NonNull
        final Category iGroupStatus,
        @Nullable
        final Config iConfiguration) {
         
        if ((iConfiguration == null) ||
            (iConfiguration.getDataRecord() == null)) {
             
            return null;
            
        } else {
            return iConfiguration.getDataRecord().getStatusGroup(iGroupStatus).getItem();
        }
    }
    
    /**
     * Get the group for the specified cache entry.
     * 
     * @param iEntry - The specified cache entry.
     * @return The group for the specified cache entry.
     */
    @Nullable
    public static Item2 getCurrentItem(
        @NonNull
        final CacheEntry iEntry) {
         
        final Category aGroupStatus = getItemStatus(iEntry);
        return getItemForStatus(aGroupStatus, iEntry.getConfig());
    }
    
    /**
     * Request the deletion of the group at the specified path within the configuration of the
     * specified cache entry.
     * 
     * @param iEntry - The specified cache entry.
     * @param iGroupPath - The path of the specified group to delete.
     * @param isRecursive - The flag passed along with the delete request.
     * @return True if the delete request was sent, false otherwise.
     */
    static boolean deleteItem(
        final CacheEntry iEntry,
        @NonNull
        final Path iGroupPath,
        final boolean isRecursive) {
         
        /*
         * Validate the input data and get the document state of the entry, which selects the
         * status group to search in.
         */
        if (iEntry == null) {
            return false;
        }
        
        final DocState aLocalProcess =
            (iEntry != null) ? iEntry.getDocState() : null;
        
        final DataRecord aConfig =
            ((iEntry.getConfig() != null) ? iEntry.getConfig().getDataRecord() : null);
        
        if (aConfig == null) {
            return false;
        }
        
        Category aGroupStatus = null;
        if (aLocalProcess == null) {
            aGroupStatus = Category.Subscriptions;
            
        } else {
            aGroupStatus = Category.ValidationProcess;
        }
        
        final Instance aStatusGroup = aConfig.getStatusGroup(aGroupStatus);
        if (aStatusGroup == null) {
            return false;
        }
        
        final Instance aGroup = Instance.findByPath(aStatusGroup, iGroupPath);
        if (aGroup == null) {
            return false;
        }
        
        final Item2 aParentGroup = (aGroup == null) ? null : aGroup.getItem();
        
        if (aParentGroup == null) {
            return false;
        }
        
        if (Session2.getInstance() == null) {
            return false;
        }
        
        final PropertyMap aData = new PropertyMap();
        
        aData.put(strings[8], aParentGroup);
        aData.put(strings[9], true);
        aData.put(strings[5], isRecursive);
        
        Session2.getInstance().fireEvent(EventType2.DELETE_ITEM_GROUP, aData);
        
        Log.logger.error(strings[11]);
        
        return true;
    }
    
    /**
     * Run an import task for the specified item and cache entry.
     * 
     * @param iGroup - The specified item.
     * @param iEntry - The specified cache entry.
     * @param iManager - The specified manager session.
     * @return A CompletableFuture{@literal <}Boolean{@literal >} that is completed with true if the
     * task produced a group, false otherwise.
     * @see CompletableFuture
     * 
     */
    static CompletableFuture<Boolean> syncItem(
        final Item2 iGroup,
        final CacheEntry iEntry,
        final Session2 iManager) {
         
        Session2.getInstance().prepare();
        
        /*
         * Show a progress notification while the task runs.
         */
        final Console2 aUI = iManager.getConsole();
        final MessagePanel aService = aUI.createProgress(Translator.translate(strings[1]), 0);
        final Control aProgress = (Control) aService;
        
        SwingUtilities.invokeLater(() -> {
            
            aUI.show(aProgress);
        });
        
        final FileEntry aConfigParams = new FileEntry(iManager,iEntry.getPath().toFile());
        aConfigParams.setCopyFiles(false);
        aConfigParams.setIncludeSubgroups(false);
        final Registry2[] aSelectionTable = SubscriptionTable.getFilterCache();
        aConfigParams.setHierarchyOptions(false,false,false);
        aConfigParams.setUserOptions(false);
        aConfigParams.setUsePath(true);
        aConfigParams.setReplaceMetadata(false);
        aConfigParams.setReplaceExisting(false);
        aConfigParams.setKeepValidation(true);
        aConfigParams.setTarget(iGroup);
        aConfigParams.setShowDialog(false);
        if (aProgress != null) {
            aConfigParams.setProgressMonitor(aProgress.getMonitor());
        }
        aConfigParams.setAsync(false);
        Log.logger.debug(strings[7]);
        
        final ImportTask aImportTask = new ImportTask(aConfigParams);
        
        final CompletableFuture<Boolean> aCompletableFuture = new CompletableFuture<>();
        
        aImportTask.setCompletionHandler(() -> {
            
            Log.logger.debug(strings[2]);
            
            if (aProgress != null) {
                aProgress.setProgress(100.0f);
            }
            
            final MessagePanel aNotification =
                aUI.createMessage(
                    Translator.translate(strings[3]),
                    Translator.translate(strings[6]),
                    Translator.translate(strings[10]),
                    (e) -> { iManager.activate(); });
            
            aUI.replace(aService,aNotification);
            aUI.show(aNotification);
            
            final Instance aImportedGroup = aImportTask.getResult();
            
            updateItemMetadata(iEntry, aImportedGroup);
            
            aCompletableFuture.complete(aImportedGroup != null);
        });
        
        aImportTask.execute();
        
        if (aSelectionTable != null) {
            Registry2.check("");
        }
        
        return aCompletableFuture;
    }
    
    /**
     * Update the metadata of the specified group with the specified cache entry.
     * 
     * @param iEntry - The specified cache entry.
     * @param iGroup - The specified (parent) group.
     * @return True if the operation was successful, false otherwise.
     */
    private static boolean updateItemMetadata(
        @NonNull
        final CacheEntry iEntry,
        @Nullable
        final Instance iGroup) {
         
        if (iGroup == null) {
            return false;
        }
        
        final PropertyStore aGroupMetadata = iGroup.getMetadata();
        
        final String aLocation = iEntry.getPath().toString();
        aGroupMetadata.put(strings[4], (Object) aLocation);
        
        final Date aFirstTime = iEntry.getFirstTime(false);
        final Date aLastTime = iEntry.getLastTime(false);
        
        iGroup.setFirstTime(aFirstTime);
        iGroup.setLastTime(aLastTime,false);
        iGroup.setProperty(DocumentKeys.LAST_TIME,aLastTime.getTime(),false);
        iGroup.setProperty(DocumentKeys.INFO,(Object) iEntry.getInfo(),false);
        iGroup.setProperty(DocumentKeys.DATE,iGroup.getDate().getTime(),true);
        iGroup.fire(EventType.GROUP_MODIFIED_LIGHT,false,RequestMode.globally);
        iGroup.visitAll((Consumer<Instance>) (Instance iSource) -> {
            
            iSource.refresh();
        });
        
        long aLastKnownSize = iGroup.getSize();
        if (iGroup.getChildCount() == 1) {
            aLastKnownSize = iGroup.getChild(0).getSize();
        }
        
        iEntry.setLastKnownSize(aLastKnownSize);
        
        if (DataRecord.isManaged(iGroup)) {
            final ItemSource aConfig = iGroup.getSource();
            
            if (iEntry.getSource() != aConfig) {
                Log.logger.error(strings[12]);
                iGroup.setSource(aConfig);
            }
        }
        
        iEntry.setState(EntryState.UP_TO_DATE);
        
        return true;
    }
    
    /**
     * Create an ActionListener for a cache entry and manager service.
     * 
     * @param iEntry - The specified cache entry.
     * @param iManager - The specified manager service.
     * @return An ActionListener for the specified parameters.
     */
    static ActionListener createActionListener(
        final CacheEntry iEntry,
        final Session2 iManager) {
         
        return createActionListenerWithCallback(iEntry, iManager, null);
    }
    
    /**
     * Create an ActionListener for a cache entry, manager service, and a callback.
     * 
     * @param iEntry - The specified cache entry.
     * @param iManager - The specified manager service.
     * @param iCallback - The callback to invoke when the ActionListener is used.
     * @return An ActionListener for the specified parameters.
     */
    static ActionListener createActionListenerWithCallback(
        final CacheEntry iEntry,
        @NonNull
        final Session2 iManager,
        final Runnable iCallback) {
         
        return (iEvent)-> {
            
            iManager.getCache().select(iEntry);
            
            iManager.getCache().open(iEntry);
            
            if (iCallback != null) {
                iCallback.run();
            }
        };
    }
    
    private static final String strings [];
    
    /*
     * The string constants are stored encoded in two segments of length-prefixed chunks and
     * decoded once when the class is loaded.
     */
    static {
        final String[] aDecoded = new String[13];
        int aCount = 0;
        String aData = "";
        int aDataLength = aData.length();
        int aChunkLength = '\u0010';
        int aPosition = -1;
        int aKey = 17;
        boolean isSecondSegment = false;
        
        java.util.Arrays.fill(aDecoded, "");
        if (aDataLength > 0) while (true) {
            final char[] aChars = aData.substring(++aPosition, aPosition + aChunkLength).toCharArray();
            
            for (int aIndex = 0; aIndex < aChars.length; aIndex++) {
                int aMask;
                switch (aIndex % 7) {
                    case 0:
                        aMask = 89;
                        break;
                    case 1:
                        aMask = 85;
                        break;
                    case 2:
                        aMask = 36;
                        break;
                    case 3:
                        aMask = 109;
                        break;
                    case 4:
                        aMask = 39;
                        break;
                    case 5:
                        aMask = 123;
                        break;
                    default:
                        aMask = 30;
                        break;
                }
                aChars[aIndex] = (char) (aChars[aIndex] ^ (aKey ^ aMask));
            }
            
            aDecoded[aCount++] = new String(aChars).intern();
            
            aPosition += aChunkLength;
            if (aPosition < aDataLength) {
                aChunkLength = aData.charAt(aPosition);
                continue;
            }
            
            if (isSecondSegment) {
                break;
            }
            
            aData = "";
            aDataLength = aData.length();
            aChunkLength = 'F';
            aPosition = -1;
            aKey = 31;
            isSecondSegment = true;
        }
        
        strings = aDecoded;
    }
}
