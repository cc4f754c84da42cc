/*
 * Describes a detection outcome as text and publishes such outcomes as events. submitSuccess and
 * submitFailure create an instance set to Mode.DETECT with a final status and pass it to
 * Dispatcher inside an Event. describe turns the inherited mode and status into text. It picks its
 * pieces from textTable, filled once by the static initializer, by mapping enum ordinals through
 * the cached arrays from detectModeMap and statusMap.
 */
package unnamed;

public class DetectResult extends BaseEffect {
    /**
     * Value printed by describe. It stays 0.0 unless setLevel is called, and submitFailure never
     * calls it.
     */
    private double level;
    private static volatile int[] detectModeCache;
    private static volatile int[] statusCache;
    private static final String[] textTable;

    public DetectResult(Callback sender) {
        super(sender);
    }

    public void setLevel(double level) {
        this.level = level;
    }

    @Override
    public String describe(boolean fullInfo) {
        String envValue = Environment.getValue();
        String desc = new Messages(textTable[0]).toString() + "";
        // DETECT maps to 1 and TEXTURING to 3, while PROPAG maps to 2 and adds nothing here.
        // DETECT stops after its own text only when envValue is non-null; otherwise it falls
        // through and also appends the case-3 text.
        switch (detectModeMap()[defaultTurnStep.ordinal()]) {
            case 1:
                desc += new Messages(textTable[15]).toString();
                if (envValue != null) break;
            case 3:
                desc += new Messages(textTable[4]).toString();
        }
        String result = null;
        // Only ONGOING (1), DONE_SUCCESS (2) and DONE_FAIL (3) build text. PENDING and ABORT map
        // to 4 and 5, match no case and leave result null.
        switch (statusMap()[defaultTiltStep.ordinal()]) {
            case 1:
                result = desc + new Messages(textTable[16]).toString();
                // The level part is skipped when level is exactly 0.0, so an ongoing detection
                // with no level shows only its status text.
                if (level != 0) {
                    result += textTable[6];
                    result += textTable[12] + String.format(textTable[8], level) + textTable[11];
                }
                if (SequenceStore > 0)
                    result += textTable[1] + (int) SequenceStore + textTable[13];
                break;
            case 2:
                result = desc + new Messages(textTable[10]).toString() + textTable[5];
                // Unlike the ongoing case, the success text always includes the formatted level,
                // even when it is 0.0.
                result += textTable[7] + String.format(textTable[9], level) + textTable[14];
                break;
            case 3:
                result = desc + new Messages(textTable[3]).toString() + "";
                break;
        }
        if (fullInfo && tiltStep != null)
            result += textTable[2] + tiltStep;
        return result;
    }

    public static void submitFailure(Callback sender) {
        DetectResult sdr = new DetectResult(sender);
        sdr.setMode(Mode.DETECT);
        // No level is set, so describe sees 0.0.
        sdr.setStatus(Status.DONE_FAIL);
        Dispatcher.dispatch(new Event(sdr));
    }

    public static void submitSuccess(Callback sender, double level) {
        DetectResult sdr = new DetectResult(sender);
        sdr.setMode(Mode.DETECT);
        sdr.setStatus(Status.DONE_SUCCESS);
        sdr.setLevel(level);
        Dispatcher.dispatch(new Event(sdr));
    }

    @Override
    public int getKind() {
        return 3;
    }

    /**
     * Maps each Mode ordinal to a fixed case number, built on the first call and kept in the
     * volatile cache. Each assignment has its own catch, so a constant missing from Mode at run
     * time leaves its slot 0, which matches no case in describe. Two threads may each build an
     * array, and both arrays hold the same numbers.
     */
    static int[] detectModeMap() {
        try {
            int[] cached = detectModeCache;
            if (cached != null) {
                return cached;
            }
        } catch (NoSuchFieldError noSuchFieldError) {
            // passThrough returns the error unchanged, so this rethrows it.
            throw DetectResult.passThrough(noSuchFieldError);
        }
        int[] map = new int[Mode.values().length];
        try {
            map[Mode.DETECT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Mode.PROPAG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Mode.TEXTURING.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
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
        } catch (NoSuchFieldError noSuchFieldError) {
            throw DetectResult.passThrough(noSuchFieldError);
        }
        // Uses the same scheme as detectModeMap, keyed by Status ordinals.
        int[] map = new int[Status.values().length];
        try {
            map[Status.ABORT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.DONE_FAIL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.DONE_SUCCESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.ONGOING.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        try {
            map[Status.PENDING.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
            // empty catch block
        }
        statusCache = map;
        return map;
    }

    private static NoSuchFieldError passThrough(NoSuchFieldError noSuchFieldError) {
        return noSuchFieldError;
    }

    static {
        // Decode the text table from its packed form
        String[] table = new String[17];
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        char chunkLength = '\u0014';
        int pos = -1;
        int key = 89;
        boolean lastPart = false;
        java.util.Arrays.fill(table, "");
        // The first chunk length is the initial chunkLength. After each chunk, the character at
        // pos gives the next length, and ++pos steps past it. When the first source runs out, a
        // second source is read once with its own first length and key, and lastPart ends the loop
        // after it.
        if (!packed.isEmpty()) while (true) {
            String chunk = packed.substring(++pos, pos + chunkLength);
            char[] chars = chunk.toCharArray();
            int index = 0;
            do {
                char mask = switch (index % 7) {
                    case 0 -> '*';
                    case 1 -> 'z';
                    case 2 -> '\u0018';
                    case 3 -> 'Z';
                    case 4 -> '\u001a';
                    case 5 -> '\u0017';
                    default -> '\u0015';
                };
                // Each character is XORed with key combined with a mask that repeats every seven
                // positions.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // count fills the table slots in decode order.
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
            key = 36;
            lastPart = true;
        }
        textTable = table;
    }
}
