package unnamed;

public class PropagStatus extends BaseEffect {
    private double level;
    private static volatile int[] detectModeCache;
    private static volatile int[] statusCache;
    private static final String[] textTable;

    public PropagStatus(Callback sender) {
        super(sender);
    }

    public void setLevel(double level) {
        this.level = level;
    }

    @Override
    public String describe(boolean fullInfo) {
        String envValue = Environment.getValue();
        String desc = new Messages(textTable[7]).toString() + textTable[6];
        switch (detectModeMap()[defaultTurnStep.ordinal()]) {
            case 1:
                desc += new Messages(textTable[15]).toString() + " ";
                if (envValue != null) break;
            case 2:
                desc += new Messages(textTable[9]).toString() + " ";
                if (envValue != null) break;
            case 3:
                desc += new Messages(textTable[5]).toString() + " ";
        }
        String result = null;
        switch (statusMap()[defaultTiltStep.ordinal()]) {
            case 1:
                result = desc + " " + new Messages(textTable[3]).toString();
                if (defaultTurnStep != Mode.TEXTURING)
                    result += textTable[8] + String.format(textTable[2], level) + textTable[0];
                if (SequenceStore > 0)
                    result += textTable[16] + ((int) SequenceStore) + textTable[1];
                break;
            case 2:
                result = desc + " " + new Messages(textTable[10]).toString();
                if (defaultTurnStep != Mode.TEXTURING)
                    result += textTable[4] + String.format(textTable[13], level) + textTable[11];
                break;
            case 3:
                result = desc + " " + new Messages(textTable[12]).toString() + "";
                break;
        }
        if (fullInfo && tiltStep != null)
            result += textTable[14] + tiltStep;
        return result;
    }

    @Override
    public int getKind() {
        return 2;
    }

    static {
        // Decode the text table from its packed form
        String[] table = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0003';
        int pos = -1;
        int key = 45;
        boolean lastPart = false;
        java.util.Arrays.fill(table, "");
        if (!packed.isEmpty()) while (true) {
            String chunk = packed.substring(++pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                char mask = switch (index % 7) {
                    case 0 -> '\u0011';
                    case 1 -> '\t';
                    case 2 -> '<';
                    case 3 -> '\'';
                    case 4 -> 'h';
                    case 5 -> '3';
                    default -> '(';
                };
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            table[count++] = new String(chars).intern();
            if ((pos += chunkLength) < packedLength) {
                chunkLength = packed.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = packed.length();
            chunkLength = '\u001a';
            pos = -1;
            key = 59;
            lastPart = true;
        }
        textTable = table;
    }

    static int[] detectModeMap() {
        try {
            int[] cached = detectModeCache;
            if (cached != null) {
                return cached;
            }
        }
        catch (NoSuchFieldError noSuchFieldError) {
            throw PropagStatus.passThrough(noSuchFieldError);
        }
        int[] map = new int[Mode.values().length];
        try {
            map[Mode.DETECT.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Mode.PROPAG.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Mode.TEXTURING.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        detectModeCache = map;
        return map;
    }

    static int[] statusMap() {
        try {
            int[] cached = statusCache;
            if (cached != null) {
                return cached;
            }
        }
        catch (NoSuchFieldError noSuchFieldError) {
            throw PropagStatus.passThrough(noSuchFieldError);
        }
        int[] map = new int[Status.values().length];
        try {
            map[Status.ABORT.ordinal()] = 5;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.DONE_FAIL.ordinal()] = 3;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.DONE_SUCCESS.ordinal()] = 2;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.ONGOING.ordinal()] = 1;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.PENDING.ordinal()] = 4;
        }
        catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        statusCache = map;
        return map;
    }

    private static NoSuchFieldError passThrough(NoSuchFieldError noSuchFieldError) {
        return noSuchFieldError;
    }
}
