package unnamed;

import annotations.NonNull;
import annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.util.ArrayList;
import java.util.List;

public class WatchedFileValidator extends WatchedFileHandler {

    @Nullable
    private Repository validator;

    @NonNull
    private final ValidationMode validationMode;

    @Override
    protected String getDescription() {
        return STRINGS[7];
    }

    public WatchedFileValidator(@NonNull Session2 session)
            throws IOException {
        super(session);

        String modeParam = null;

        ProjectLicence licence = (ProjectLicence) ActivationContext
                .getCurrent().getLicence((Object) STRINGS[0]);

        if (licence != null) {
            Object lValue = licence.getLastValue();
            if (lValue != null) {
                modeParam = lValue.toString();
            }
        }

        if (modeParam != null) {
            ValidationMode mode = ValidationMode.valueOf(modeParam);

            switch (mode) {
                case DEFAULT:
                    validationMode = ValidationMode.DEFAULT;
                    break;
                case VALIDATION:
                    validationMode = ValidationMode.VALIDATION;
                    this.validator = new Repository(this, ActivationContext
                            .getCurrent(), licence, this.session);
                    break;
                case MANDATORYVALIDATION:
                    validationMode = ValidationMode.MANDATORYVALIDATION;
                    this.validator = new Repository(this, ActivationContext
                            .getCurrent(), licence, this.session);
                    break;
                default:
                    validationMode = mode;
                    if (Log.logger != null) {
                        Log.logger.error(new StringBuilder(STRINGS[1])
                                .append(mode).toString());
                    }
            }

        } else {
            validationMode = ValidationMode.DEFAULT;
        }
    }

    @Override
    protected Choice processFile(@NonNull File file, WatchEvent.Kind<Path> kind) {
        if (!this.accepts(file)) {
            return Choice.SKIP;
        }

        SubscriptionTable ce = session.getSubscriptionTable();

        if (!file.canRead() && file.exists()) {
            Log.logger.error(STRINGS[12], file);
            return Choice.FAIL;
        } else {

            CacheEntry cacheEntry = ce.addOrUpdateEntry(file.toPath(), null);
            if (cacheEntry != null) {
                handleRecord(cacheEntry, false);
                return Choice.SUCCESS;
            } else {
                Log.logger.debug(STRINGS[10], file);
                return Choice.SUCCESS;
            }
        }
    }

    private Category scopeFor(File file) {
        return null;
    }

    @Override
    protected void processWatchKey(WatchKey key, @Nullable Path path) {
        List<Path> processedPaths = new ArrayList<Path>();

        for (WatchEvent<?> event : key.pollEvents()) {
            Object context = event.context();

            if (context instanceof Path) {
                Path pathForContext = (Path) context;
                Path realPath = ((Path) key.watchable()).resolve(pathForContext);

                if ((path == null || realPath.equals(path))
                        && !processedPaths.contains(realPath)) {
                    notifyCreatedEvent(event, realPath);
                    processedPaths.add(realPath);
                }
            }
        }
    }

    public boolean handleRecord(CacheEntry cacheEntry, boolean silentUpdate) {
        SubscriptionTable ce = session.getSubscriptionTable();

        switch (cacheEntry.getState(silentUpdate)) {
            case NEW:
                if ((cacheEntry.getDocState() != null)
                        && validationMode.isActive()) {

                    switch (cacheEntry.getDocState()) {
                        case PENDING:
                            if (this.validator != null
                                    && this.validator.validate(cacheEntry)) {
                                if (this.validator.isEnabled()
                                        && !this.validator.isChecked(cacheEntry)) {
                                    ce.applyAction(cacheEntry,
                                            cacheEntry.getAction());
                                    this.validator.release(cacheEntry);
                                    return true;
                                }

                                Session2.getInstance()
                                        .getWidget()
                                        .createElementWith(new Object[] {
                                                new StringBuilder(
                                                        STRINGS[6])
                                                        .append(
                                                                cacheEntry
                                                                        .getName())
                                                        .append(
                                                                STRINGS[2])
                                                        .toString() });

                                return true;
                            }
                            return false;

                        case REFUSED:
                            if (validator != null && validator.validate(cacheEntry)) {
                                validator.refuse(cacheEntry);
                                return true;
                            }
                            return false;

                        case VALIDATED:
                            if (validator != null && validator.validate(cacheEntry)) {
                                validator.approve(cacheEntry);
                                return true;
                            }
                            return false;

                        default:
                            Log.logger.error(new StringBuilder(
                                    STRINGS[5]).append(
                                    cacheEntry.getTitle()).append(
                                    STRINGS[8]).toString());
                            return false;
                    }
                }
                if (cacheEntry.getOwner() == ActivationContext.getCurrent().getDefaultOwner()) {
                    return false;
                }
                this.notifyCreated(cacheEntry);
                return false;

            case OUTDATED:
                if ((cacheEntry.getDocState() != null)
                        && validationMode.isActive()) {

                    switch (cacheEntry.getDocState()) {
                        case PENDING:
                            if (this.validator.isEnabled()
                                    && !this.validator.isChecked(cacheEntry)) {
                                ce.applyAction(cacheEntry,
                                        cacheEntry.getAction());
                                this.validator.release(cacheEntry);
                                return true;
                            }
                            Session2.getInstance()
                                    .getWidget()
                                    .createElementWith(new Object[] {
                                            new StringBuilder(
                                                    STRINGS[13])
                                                    .append(
                                                            cacheEntry
                                                                    .getName())
                                                    .append(
                                                            STRINGS[11])
                                                    .toString() });
                            return true;

                        case REFUSED:
                            if (this.validator != null
                                    && this.validator.validate(cacheEntry)) {
                                if (this.validator.isChecked(cacheEntry)) {
                                    this.validator.refuse(cacheEntry);
                                    return true;
                                }

                                Binding REFUSAL = Binding.REFUSAL_IS_SENT;
                                WidgetBase WIDGET = session.getWidget();
                                MessagePanel notification = WIDGET
                                        .createWidget(REFUSAL,
                                                cacheEntry);

                                notification.setMessage(STRINGS[3]);
                                WIDGET.wrap(notification);
                                session.getSubscriptionTable()
                                        .addListener(
                                                cacheEntry,
                                                notification);
                                return true;
                            }
                            break;

                        case VALIDATED:
                            if (this.validator != null
                                    && this.validator.isChecked(cacheEntry)) {
                                this.validator.approve(cacheEntry);
                                return true;
                            }
                            break;

                        default:
                            Log.logger.error(new StringBuilder(
                                    STRINGS[4]).append(
                                    cacheEntry.getTitle()).append(
                                    STRINGS[9])
                                    .toString());
                            return false;
                    }
                } else {
                    notifyModified(cacheEntry);
                }
                return false;

            case DELETED: {
                boolean changeApplied = false;
                if (!cacheEntry.isLocal() || cacheEntry.getDocState() != null) {
                    if (validator != null) {
                        changeApplied = validator.validate(cacheEntry);
                        if (validator.isChecked(cacheEntry)
                                && cacheEntry.getDocState() == DocState.REFUSED) {
                            changeApplied = false;
                        }
                    } else {
                        changeApplied = true;
                    }
                }
                if (changeApplied) {
                    Project project = cacheEntry.getProject();
                    GroupRegistry groups = project != null ? project.getGroups() : null;
                    if (groups != null) {
                        Group group = groups.getGroup((long) cacheEntry.getGroupId());
                        if (group != null && group.getView() != null) {
                            group.getView().refresh();
                        }
                    }
                    notifyDeleted(cacheEntry);
                }
                return changeApplied;
            }

            default:
                return false;
        }
    }

    public void notifyCreated(CacheEntry cacheEntry) {
        if (session == null) {
            return;
        }
        Binding CREATION = Binding.CREATION;
        WidgetBase widget = session.getWidget();
        MessagePanel created = widget.createWidget(CREATION, cacheEntry);
        widget.wrap(created);
        session.getSubscriptionTable().addListener(cacheEntry, created);
        widget.remove(created);
    }

    public void notifyModified(CacheEntry cacheEntry) {
        if (session == null) {
            return;
        }

        Binding MODIFICATION = Binding.MODIFICATION;

        WidgetBase widget = session.getWidget();
        MessagePanel modified = widget.createWidget(MODIFICATION, cacheEntry);
        widget.wrap(modified);
        session.getSubscriptionTable().addListener(cacheEntry, modified);
        widget.remove(modified);
    }

    public void notifyDeleted(CacheEntry cacheEntry) {
        if (session == null) {
            return;
        }

        Binding DELETION = null;
        if (this.validator != null && cacheEntry.getDocState() != null) {
            if (cacheEntry.getDocState() == DocState.VALIDATED) {
                DELETION = Binding.FINALIZE_VALIDATION;
            } else if (cacheEntry.getDocState() == DocState.REFUSED) {
                DELETION = Binding.FINALIZE_REFUSAL;
            }
        } else {
            DELETION = Binding.DELETION;
        }

        if (DELETION != null) {
            WidgetBase widget = session.getWidget();
            MessagePanel deleted = widget.createWidget(DELETION,
                    cacheEntry);
            widget.wrap(deleted);
            session.getSubscriptionTable().addListener(cacheEntry, deleted);
            widget.remove(deleted);
        }
    }

    /**
     * @return the validator
     */
    @Nullable
    public Repository getValidator() {
        return validator;
    }

    public boolean hasValidator() {
        return this.validator != null;
    }

    public ValidationMode getValidationMode() {
        return validationMode;
    }

    public void updateStatus(CacheEntry cacheEntry, boolean addListener) {
        EntryStatusProvider provider = getValidator();
        SyncStatus status = SyncStatus.NONE;
        if (addListener && provider != null) {
            status = provider.getStatus(cacheEntry);
        }
        if (status == SyncStatus.NONE) {
            switch (cacheEntry.getState(addListener)) {
                case NEW:
                case OUTDATED:
                    status = SyncStatus.NEEDUPDATE;
                    break;
                case UP_TO_DATE:
                    status = SyncStatus.OK;
                    break;
                case DELETED:
                case ERROR:
                    status = SyncStatus.ERROR;
                    break;
                default:
                    status = SyncStatus.NONE;
            }
        }
        Group group = cacheEntry.getGroup(addListener);
        GroupView view = group != null ? group.getView() : null;
        if (!addListener && view != null) {
            view.setStatus(status, cacheEntry.getDocState() == null
                    ? Category.Subscriptions : Category.ValidationProcess);
            view.fireEvent(EventType.GROUP_MODIFIED_LIGHT, false);
        }
    }

    /**
     * @param file a {@link java.io.File} object.
     * @return a boolean.
     */
    protected boolean accepts(@Nullable File file) {
        return WatchFilter.INSTANCE.accepts(file);
    }

    private static final String[] STRINGS;

    // decodes the string table
    static {
        String[] decoded = new String[14];
        int count = 0;
        String encoded = "";
        int length = "".length();
        char partLength = '\u000e';
        int offset = -1;
        java.util.Arrays.fill(decoded, "");
        if (length == 0) STRINGS = decoded; else
        outer:
        while (true) {
            int key = 68;
            offset++;
            String part = encoded.substring(offset, offset + partLength);
            int stage = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int pos = 0;
                do {
                    int mask;
                    switch (pos % 7) {
                        case 0:
                            mask = 120;
                            break;
                        case 1:
                            mask = 63;
                            break;
                        case 2:
                            mask = 104;
                            break;
                        case 3:
                            mask = 8;
                            break;
                        case 4:
                            mask = 73;
                            break;
                        case 5:
                            mask = 16;
                            break;
                        default:
                            mask = 112;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (key ^ mask));
                    pos++;
                } while (pos < chars.length);
                String value = new String(chars).intern();
                switch (stage) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += partLength) < length) {
                            partLength = encoded.charAt(offset);
                            break;
                        }
                        STRINGS = decoded;
                        break outer;
                    default:
                        decoded[count++] = value;
                        if ((offset += partLength) < length) {
                            partLength = encoded.charAt(offset);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        partLength = ')';
                        offset = -1;
                        break;
                }
                key = 83;
                offset++;
                part = encoded.substring(offset, offset + partLength);
                stage = 0;
            }
        }
    }

}
