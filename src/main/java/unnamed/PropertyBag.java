package unnamed;

import annotations.NonNull;

import java.nio.file.Path;
import java.util.Iterator;
import java.util.Map;

public class PropertyBag {

    private ClashMode mode;
    private Event3 entity;
    private boolean flagged;
    private int index;
    private Path path;
    private double scale;
    private final Config context;
    private static final String keySlot13;
    private static final String keySlot7;
    private static final String keySlot17;
    private static final String keySlot10;
    private static final String keySlot8;
    private static final String keySlot11;
    private static final String keySlot4;
    private static final String keySlot12;
    private static final String[] lookupKeys;
    private static Registry2[] registry;

    // Decodes the string table from two encoded blobs, chunk by chunk.
    static {
        String[] strings = new String[18];
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        char chunkLength = '\u000f';
        int position = -1;
        int key = 17;
        boolean secondBlob = false;
        setRegistry(null);
        java.util.Arrays.fill(strings, "");
        if (blobLength > 0) while (true) {
            position++;
            char[] chars = blob.substring(position, position + chunkLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 60;
                        break;
                    case 1:
                        mask = 24;
                        break;
                    case 2:
                        mask = 100;
                        break;
                    case 3:
                        mask = 22;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 27;
                        break;
                    default:
                        mask = 40;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < blobLength) {
                chunkLength = blob.charAt(position);
                continue;
            }
            if (secondBlob) {
                break;
            }
            blob = "";
            blobLength = "".length();
            chunkLength = '\u0004';
            position = -1;
            key = 82;
            secondBlob = true;
        }
        lookupKeys = strings;
        keySlot8 = strings[8];
        keySlot11 = strings[11];
        keySlot7 = strings[7];
        keySlot13 = strings[13];
        keySlot12 = strings[12];
        keySlot17 = strings[17];
        keySlot10 = strings[10];
        keySlot4 = strings[4];
    }

    public PropertyBag(@NonNull Event3 entity) {
        this.index = (int) entity.getIndex();
        this.flagged = entity instanceof ClickEvent;
        this.path = null;
        this.entity = entity;
        this.context = entity.getContext();
        this.mode = ClashMode.CLASH;
        this.scale = Application.getInstance().getDefaultScale();
    }

    public PropertyBag(Map<String, Object> settings, @NonNull Config context) {
        this.context = context;
        this.loadSettings(settings);
    }

    protected void loadSettings(Map<String, Object> settings) {
        Registry2[] registry = PropertyBag.getRegistry();
        Iterator<Map.Entry<String, Object>> iterator = settings.entrySet().iterator();
        // With a registry set, the first entry is read without a hasNext check
        // and matched settings fall through to the later setters.
        boolean checkNext = registry == null;
        while (true) {
            if (checkNext && !iterator.hasNext()) {
                this.applyStoredValue();
                return;
            }
            checkNext = true;
            Map.Entry<String, Object> entry = iterator.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            int stage;
            switch (key.hashCode()) {
                case 853619891:
                    stage = key.equals(lookupKeys[14]) ? 0 : -1;
                    break;
                case 3355:
                    stage = key.equals(lookupKeys[9]) ? 1 : -1;
                    break;
                case 1963210064:
                    stage = key.equals(lookupKeys[15]) ? 2 : -1;
                    break;
                case -1545477013:
                    stage = key.equals(lookupKeys[6]) ? 3 : -1;
                    break;
                case -1111864265:
                    stage = key.equals(lookupKeys[5]) ? 4 : -1;
                    break;
                default:
                    stage = -1;
                    break;
            }
            if (stage == -1) {
                continue;
            }
            if (stage <= 0) {
                this.setFlagged(value != null);
                if (registry == null) {
                    continue;
                }
            }
            if (stage <= 1) {
                this.setIndex(((Integer) value).intValue());
                if (registry == null) {
                    continue;
                }
            }
            if (stage <= 2) {
                this.setMode(((Boolean) value).booleanValue() ? ClashMode.CLASH : ClashMode.NONE);
                if (registry == null) {
                    continue;
                }
            }
            if (stage <= 3) {
                this.setScale(((Double) value).doubleValue());
                if (registry == null) {
                    continue;
                }
            }
            this.setPath(value);
        }
    }

    private void applyStoredValue() {
        Registry2[] registry = PropertyBag.getRegistry();
        EventBus eventBus = this.context.getServices().getEventBus();
        if (this.isFlagged()) {
            this.setEntity(eventBus.findClickEvent(this.getIndex()));
            if (registry == null) {
                return;
            }
        }
        this.setEntity(eventBus.findEntity((long) this.getIndex()));
    }

    public Event3 getEntity() {
        return this.entity;
    }

    private void setEntity(Event3 entity) {
        this.entity = entity;
    }

    public double getScale() {
        return this.scale;
    }

    private void setScale(double scale) {
        this.scale = scale;
    }

    public boolean isClash() {
        return this.mode == ClashMode.CLASH;
    }

    public boolean isFlagged() {
        return this.flagged;
    }

    private void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    private int getIndex() {
        return this.index;
    }

    private void setIndex(int index) {
        this.index = index;
    }

    private Path getPath() {
        return this.path;
    }

    private void setPath(Object value) {
        this.path = NumberCheck.toPath(value);
    }

    public ClashMode getMode() {
        return this.mode;
    }

    private void setMode(ClashMode mode) {
        this.mode = mode;
    }

    public String getLabel() {
        return this.entity != null ? this.entity.getLabel() : "";
    }

    public Object getProperty(String name, String ... args) {
        switch (name.hashCode()) {
            case -892481550: {
                if (!name.equals(lookupKeys[1])) break;
                return this.getMode() == ClashMode.CLASH ? Boolean.TRUE : Boolean.FALSE;
            }
            case 3373707: {
                if (!name.equals(lookupKeys[16])) break;
                return this.getLabel();
            }
            case 3575610: {
                if (!name.equals(lookupKeys[3])) break;
                return this.getEntity().getName();
            }
            case 224519530: {
                if (!name.equals(lookupKeys[2])) break;
                return this.describeTarget();
            }
            case 1706859993: {
                if (!name.equals(lookupKeys[0])) break;
                return this.getModeName();
            }
            default:
                break;
        }
        return this.entity != null ? this.entity.getProperty(name, args) : null;
    }

    private Object getModeName() {
        return this.getMode() != null ? this.getMode().toString() : "";
    }

    private String describeTarget() {
        if (this.entity == null) {
            return null;
        }
        Event3 entity = this.entity;
        if (entity instanceof Instance instance) {
            instance.getDescription();
        }
        return this.entity.getDescription();
    }

    public void toggleMode() {
        Registry2[] registry = PropertyBag.getRegistry();
        if (this.getMode() == ClashMode.CLASH) {
            this.setMode(ClashMode.NONE);
            if (registry != null) {
                this.setMode(ClashMode.CLASH);
            }
        } else {
            this.setMode(ClashMode.CLASH);
        }
        Application.getInstance().refresh();
        Application.getInstance().register(this);
    }

    public static void setRegistry(Registry2[] registry) {
        PropertyBag.registry = registry;
    }

    public static Registry2[] getRegistry() {
        return registry;
    }
}
