/*
 * Reacts to GROUPS_REMOVED events by marking one tracked group DELETED and clearing its instance
 * and item. It acts only when the event item's instance is the same object as group.instance and
 * the project's pageCache still has groupName. Any other event returns early. Exceptions are
 * caught and logged with FAILURE_MESSAGE and the stack trace rather than propagated.
 */
package unnamed;

class GroupRemovalHandler extends EventHandler
{

    /**
     * Used only for its pageCache lookup by groupName.
     */
    final Project project;

    private final String groupName;

    private final Group group;

    private static final String FAILURE_MESSAGE;

    // Decodes the failure message string
    static
    {
        // Same repeating XOR scheme as elsewhere, combining 96 with the mask entry at index mod 7.
        final int[] mask = {40, 16, 124, 121, 21, 16, 115};
        char[] chars = "".toCharArray();
        int index = 0;
        if (chars.length > 0) do
        {
            chars[index] = (char) (chars[index] ^ (96 ^ mask[index % 7]));
            index++;
        }
        while (index < chars.length);
        FAILURE_MESSAGE = new String(chars).intern();
    }

    GroupRemovalHandler(
        Project project,
        String groupName,
        Group group
    )
    {
        this.project = project;
        this.groupName = groupName;
        this.group = group;
    }

    @Override
    public void handleEvent(EventRequest req)
    {
        try
        {
            if (req.getKind() != EventType.GROUPS_REMOVED)
            {
                return;
            }

            Item2 item = req.getItem();

            Instance gui;
            try
            {
                // A null item yields a null instance, so the check below covers both cases.
                gui = item != null ? item.getInstance() : null;
            }
            catch (Exception ex)
            {
                throw unwrap(ex);
            }

            try
            {
                if (item == null || gui == null)
                {
                    return;
                }
            }
            catch (Exception ex)
            {
                throw unwrap(ex);
            }

            try
            {
                // Returns early when pageCache has no entry under groupName.
                if (!this.project.pageCache.containsKey(this.groupName))
                {
                    return;
                }
            }
            catch (Exception ex)
            {
                throw unwrap(ex);
            }

            try
            {
                // Compares references, not equals, so only the exact instance object the group
                // holds matches.
                if (gui != this.group.instance)
                {
                    return;
                }
            }
            catch (Exception ex)
            {
                throw unwrap(ex);
            }

            // Once instance is set to null, a later event for the same instance no longer matches,
            // because a non-null gui never equals null.
            this.group.status = GroupStatus.DELETED;
            this.group.instance = null;
            this.group.item = null;

        }
        catch (Exception ex)
        {
            // The exception is swallowed after logging the message and then the stack trace.
            Log.logger.error(FAILURE_MESSAGE);
            Log.logger.error(Log.stackTrace(ex));
        }
    }

    /**
     * Returns the exception unchanged, so each inner rethrow reaches the outer catch.
     */
    private static Exception unwrap(Exception ex)
    {
        return ex;
    }
}
