package unnamed;

import geometry2.ColorValue;
import geometry2.Vector2;
import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Global parameter store.
 * All configurable values live here as static fields; {@link #load(PropertyMap)} reads them from a property map.
 */
public class ParameterStore {

    public static final double defaultGeometry = 0.03;
    public static final double defaultTiltStep = 0.01;
    public static final double defaultZoomStep = 0.05;
    public static final double defaultScrollStep = 0.05;
    public static final double defaultImage = 1.0;

    // general settings
    public static double geometry;
    public static double tiltStep;
    public static double zoomStep;
    public static double image;
    public static double scrollStep;
    public static double step;
    public static double pageStep;
    public static double minimum;
    public static double maximum;
    public static boolean showLabels;
    public static java.awt.Font labelFont;
    public static java.awt.Color labelColor;
    public static int labelSize;
    public static boolean showHandles;

    public static final double initialScale = 1.0;
    public static final double halfScale = 0.5;
    public static final double maxDistance = 20.0;
    public static final boolean antialiasEnabled = true;
    public static final int defaultDepth = 3;
    public static final double DockableBase = 1000.0;
    /** degrees-to-radians factor */
    public static final double DockableViewerBase = 0.017453292519943295;
    public static final double epsilon = 0.05;
    /** cosine of one degree */
    public static final double PlaybackSlot;

    public static ViewBounds viewBounds;

    public static final String SequenceStore;
    public static final String ContextHolder;
    public static final String TEXT_77;
    public static final String TEXT_63;
    public static final String TEXT_126;
    public static final String TEXT_119;
    public static final String TEXT_134;
    public static final String TEXT_86;
    public static final String TEXT_256;
    public static final String TEXT_341;
    public static final String TEXT_285;
    public static final String TEXT_167;
    public static final String TEXT_282;
    public static final String TEXT_44;
    public static final String TEXT_275;
    public static final String TEXT_106;
    public static final String TEXT_107;
    public static final String TEXT_277;
    public static final String TEXT_14;
    public static final String TEXT_199;
    public static final String TEXT_65;
    public static final String TEXT_49;
    public static final String TEXT_166;
    public static final String TEXT_6;
    public static final String TEXT_41;
    public static final String TEXT_177;
    public static final String TEXT_213;
    public static final String TEXT_101;
    public static final String TEXT_221;
    public static final String TEXT_26;
    public static final String TEXT_31;
    public static final String TEXT_331;
    public static final String TEXT_229;
    public static final String TEXT_260;
    public static final String TEXT_249;

    /** weights returned by weightForDistance, parallel to weightThresholds */
    public static List<Double> weightValues;
    /** ascending distance thresholds; weightValues[i] is returned when the distance is <= weightThresholds[i] */
    public static List<Double> weightThresholds;
    public static double minWeight;
    public static double maxWeight;
    public static boolean smoothingEnabled;

    public static final String TEXT_68;
    public static final String TEXT_320;
    public static final String TEXT_10;
    public static final String TEXT_109;
    public static final String TEXT_218;
    public static final String TEXT_293;
    public static final String TEXT_190;
    public static final String TEXT_53;
    public static final String TEXT_19;
    public static final String TEXT_83;
    public static final String TEXT_125;
    public static final String TEXT_143;
    public static final String TEXT_339;
    public static final String TEXT_12;
    public static final String TEXT_278;
    public static final String TEXT_110;
    public static final String TEXT_184;
    public static final String TEXT_47;
    public static final String TEXT_90;
    public static final String TEXT_286;

    public static final int defaultFontSize = 18;

    public static final String TEXT_208;
    public static final String TEXT_262;
    public static final String TEXT_283;
    public static final String TEXT_324;
    public static final String TEXT_347;
    public static final String TEXT_87;
    public static final String TEXT_268;
    public static final String TEXT_174;

    // visual styling section
    public static double TargetFieldKeyListener;
    public static double cosRightLimit;
    public static double cosTopLimit;
    public static double minScale;
    public static double maxScale;
    public static int bufferSize;
    public static boolean wireframeEnabled;
    public static boolean shadowEnabled;
    public static boolean lightingEnabled;
    public static boolean fogEnabled;
    public static boolean edgesEnabled;

    // faces (QuadFace): the checks, the reference shape, the texture of the two face kinds, the image fit
    public static double sizeTolerance = 0.001;
    public static double tolerance = 0.001;
    public static boolean showReferenceShape = true;
    public static double primaryScaleX = 1, primaryScaleY = 1, primaryOffsetX, primaryOffsetY;
    public static boolean primarySmooth = true, primaryOutline, primaryGrid, primaryShadow;
    public static double secondaryScaleX = 1, secondaryScaleY = 1, secondaryOffsetX, secondaryOffsetY;
    public static boolean secondarySmooth = true, secondaryOutline, secondaryGrid, secondaryShadow;
    public static double borderWidth, borderGap, edgeInset;
    public static int imageMode;

    // shapes (ShapeEntity): the drawn shape, the depth to the partner, the export of the shape and the image trace
    public static boolean showShapes = true;
    public static double depthFactor = 1, maxDepth = Double.POSITIVE_INFINITY;
    public static LengthUnit exportUnit = LengthUnit.METRE;
    public static double exportScale = 1, exportTolerance = 0.001;
    public static String exportAxisOrder = "XYZ";
    public static boolean includeTextures = true, includeNormals = true, includeColors = true, includeMaterials = true;
    public static double traceMargin = 0.05, traceThreshold = 128;

    public static int repeatA;
    public static int repeatB;
    public static int PopupListener;
    public static int repeatD;

    public static double opacityA;
    public static double opacityB;
    public static double opacityC;
    public static double opacityD;

    public static int segmentsA;
    public static int segmentsB;
    public static int segmentsC;
    public static int segmentsD;

    /** group key mapped to the list of allowed values; null allows everything */
    public static Map<String, List<String>> aliasGroups;
    public static Map<String, Double> weightByName;
    public static Map<String, Vector2> rangeByName;

    public static double minTilt;
    public static double minTurn;

    /** default weight for names without a matching weight config entry */
    private static double defaultWeight;

    /** default range for names without a matching range config entry */
    private static Vector2 defaultRange;

    public static double defaultOffset;

    public static double gridStepF;
    public static double IconPressListener;
    public static double gridStepH;
    public static double gridStepI;
    public static double spreadJ;
    public static double spreadK;
    public static double fadeL;
    public static double fadeM;
    public static double spreadN;
    public static double spreadO;
    public static double fadeP;
    public static double rangeQ;
    public static double spreadR;
    public static double spreadS;
    public static double fadeT;
    public static double fadeU;
    public static double PathClickListener;
    public static double rangeW;
    public static double rangeX;
    public static double rangeY;
    public static double rangeZ;
    public static double rangeA;
    public static double rangeB;
    public static double rangeC;
    public static double scaleD;

    // general settings
    /** angle in radians */
    public static double angleRadE;
    /** angle in radians */
    public static double angleRadF;
    public static double ZoomInListener;
    public static double ZoomOutListener;
    /** angle in radians */
    public static double ResetListener;
    public static double FitListener;
    public static double distanceK;
    public static int maxIterations;

    public static String text272;
    public static String text146;
    public static String text248;
    public static String FrameWindowListener;
    public static String text132;
    public static String text34;

    public static int WindowCloser;
    public static boolean DialogCloseListener;
    public static double WindowCloser2;
    public static boolean DialogWindowListener;
    public static double WindowAdapterHandler;
    public static double limitX;
    public static double thresholdY;
    public static int fpsLimit;
    public static double tolerance0;
    public static double scale1;
    public static double ratio2;
    public static int countA3;
    public static int countB4;
    public static int countC5;
    public static int countD6;
    public static double smallStep7;
    public static double gapB8;
    public static int maxCount9;

    public static Color defaultColor;

    public static String[] primaryNames;
    public static PropertyMap primaryConfig;
    public static String[] tertiaryNames;
    public static PropertyMap WindowFactory;
    public static String[] secondaryNames;
    public static PropertyMap secondaryConfig;

    public static boolean featureEnabled;
    public static boolean optionEnabled;
    public static double pixelSize;
    /** the property map last passed to load */
    public static PropertyMap currentConfig;
    public static String[] WindowRegistry;

    public static final String TEXT_269;
    public static final String TEXT_337;
    public static final String TEXT_321;
    public static final String TEXT_223;

    public static String[] nodeLabels;
    public static boolean configEnabled;
    public static boolean debugMode;
    public static boolean extendedEnabled;
    public static List<BoardGroup> Reader;

    /** label-pairing index: up to two boards per label */
    private static Map<String, Board[]> nodeCache;
    /** marks the label-pairing index as out of date, causing a rebuild on next lookup */
    private static boolean cacheDirty;

    private static final String[] decodedStrings;

    static {
        String[] strings = new String[349];
        int count = 0;
        String encryptedBlob = "";
        int blobLength = encryptedBlob.length();
        char segmentLength = '\u0010';
        int blobIndex = -1;
        int key = 79;
        boolean secondBlob = false;
        // each segment is prefixed by its length and xored with the key and a position mask
        java.util.Arrays.fill(strings, "");
        if (blobLength > 0) while (true) {
            blobIndex++;
            char[] chars = encryptedBlob.substring(blobIndex, blobIndex + segmentLength).toCharArray();
            int charIndex = 0;
            do {
                int mask;
                switch (charIndex % 7) {
                    case 0:
                        mask = 63;
                        break;
                    case 1:
                        mask = 57;
                        break;
                    case 2:
                        mask = 115;
                        break;
                    case 3:
                        mask = 104;
                        break;
                    case 4:
                        mask = 60;
                        break;
                    case 5:
                        mask = 119;
                        break;
                    default:
                        mask = 18;
                        break;
                }
                chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
                charIndex++;
            } while (charIndex < chars.length);
            strings[count++] = new String(chars).intern();
            if ((blobIndex += segmentLength) < blobLength) {
                segmentLength = encryptedBlob.charAt(blobIndex);
                continue;
            }
            if (secondBlob) {
                break;
            }
            // the remaining strings come from a second blob with its own key
            encryptedBlob = "";
            blobLength = encryptedBlob.length();
            segmentLength = '\u0006';
            blobIndex = -1;
            key = 89;
            secondBlob = true;
        }
        decodedStrings = strings;

        TEXT_320 = decodedStrings[320];
        TEXT_10 = decodedStrings[10];
        TEXT_6 = decodedStrings[6];
        TEXT_249 = decodedStrings[249];
        TEXT_286 = decodedStrings[286];
        TEXT_324 = decodedStrings[324];
        TEXT_321 = decodedStrings[321];
        TEXT_341 = decodedStrings[341];
        TEXT_218 = decodedStrings[218];
        TEXT_229 = decodedStrings[229];
        TEXT_190 = decodedStrings[190];
        TEXT_221 = decodedStrings[221];
        TEXT_77 = decodedStrings[77];
        TEXT_277 = decodedStrings[277];
        TEXT_223 = decodedStrings[223];
        TEXT_44 = decodedStrings[44];
        ContextHolder = decodedStrings[219];
        TEXT_268 = decodedStrings[268];
        TEXT_184 = decodedStrings[184];
        TEXT_90 = decodedStrings[90];
        TEXT_87 = decodedStrings[87];
        TEXT_339 = decodedStrings[339];
        TEXT_65 = decodedStrings[65];
        TEXT_19 = decodedStrings[19];
        TEXT_278 = decodedStrings[278];
        TEXT_26 = decodedStrings[26];
        TEXT_53 = decodedStrings[53];
        TEXT_31 = decodedStrings[31];
        TEXT_107 = decodedStrings[107];
        TEXT_63 = decodedStrings[63];
        TEXT_199 = decodedStrings[199];
        TEXT_256 = decodedStrings[256];
        TEXT_125 = decodedStrings[125];
        TEXT_83 = decodedStrings[83];
        TEXT_47 = decodedStrings[47];
        TEXT_283 = decodedStrings[283];
        TEXT_331 = decodedStrings[331];
        TEXT_174 = decodedStrings[174];
        TEXT_282 = decodedStrings[282];
        TEXT_275 = decodedStrings[275];
        TEXT_293 = decodedStrings[293];
        TEXT_337 = decodedStrings[337];
        TEXT_49 = decodedStrings[49];
        TEXT_347 = decodedStrings[347];
        TEXT_119 = decodedStrings[119];
        TEXT_285 = decodedStrings[285];
        TEXT_110 = decodedStrings[110];
        TEXT_109 = decodedStrings[109];
        TEXT_41 = decodedStrings[41];
        TEXT_12 = decodedStrings[12];
        TEXT_14 = decodedStrings[14];
        SequenceStore = decodedStrings[136];
        TEXT_167 = decodedStrings[167];
        TEXT_262 = decodedStrings[262];
        TEXT_101 = decodedStrings[101];
        TEXT_143 = decodedStrings[143];
        TEXT_134 = decodedStrings[134];
        TEXT_86 = decodedStrings[86];
        TEXT_106 = decodedStrings[106];
        TEXT_68 = decodedStrings[68];
        TEXT_208 = decodedStrings[208];
        TEXT_166 = decodedStrings[166];
        TEXT_126 = decodedStrings[126];
        TEXT_177 = decodedStrings[177];
        TEXT_260 = decodedStrings[260];
        TEXT_269 = decodedStrings[269];
        TEXT_213 = decodedStrings[213];
        geometry = 0.03;
        tiltStep = 0.01;
        zoomStep = 0.05;
        image = 1.0;
        scrollStep = 0.05;
        PlaybackSlot = Math.cos(0.017453292519943295);
        weightValues = new ArrayList<>();
        weightThresholds = new ArrayList<>();
        minWeight = 0.01;
        maxWeight = 0.01;
        smoothingEnabled = true;
        TargetFieldKeyListener = Math.abs(Math.cos(0.8726646259971648));
        cosRightLimit = Math.abs(Math.cos(0.8726646259971648));
        cosTopLimit = Math.abs(Math.cos(0.3490658503988659));
        minScale = 5.0;
        maxScale = 10.0;
        bufferSize = 8192;
        wireframeEnabled = false;
        shadowEnabled = true;
        lightingEnabled = true;
        fogEnabled = true;
        edgesEnabled = true;
        repeatA = 1;
        repeatB = 1;
        PopupListener = 1;
        repeatD = 1;
        opacityA = 0.65;
        opacityB = 0.65;
        opacityC = 0.65;
        opacityD = 0.65;
        segmentsA = 5;
        segmentsB = 5;
        segmentsC = 5;
        segmentsD = 5;
        aliasGroups = null;
        weightByName = new HashMap<>();
        rangeByName = new HashMap<>();
        minTilt = 0.01;
        minTurn = 0.01;
        defaultWeight = 0.02;
        defaultRange = new Vector2(-0.05, 0.05);
        defaultOffset = 0.05;
        gridStepF = 0.02;
        IconPressListener = 0.02;
        gridStepH = 0.02;
        gridStepI = 0.02;
        spreadJ = 1.5;
        spreadK = 1.5;
        fadeL = 0.8;
        fadeM = 0.8;
        spreadN = 1.5;
        spreadO = 2.5;
        fadeP = 0.8;
        rangeQ = 2.0;
        spreadR = 1.5;
        spreadS = 1.5;
        fadeT = 0.8;
        fadeU = 0.8;
        PathClickListener = 1.5;
        rangeW = 1.5;
        rangeX = 1.5;
        rangeY = 1.5;
        rangeZ = 1.5;
        rangeA = 1.5;
        rangeB = 1.5;
        rangeC = 1.5;
        scaleD = 1.0;
        angleRadE = 0.010000736613927507;
        angleRadF = 0.017453292519943295;
        ZoomInListener = 0.05;
        ZoomOutListener = 0.005;
        ResetListener = 0.010000736613927507;
        FitListener = 0.01;
        distanceK = 0.001;
        maxIterations = 100;
        text272 = decodedStrings[272];
        text146 = decodedStrings[146];
        text248 = decodedStrings[248];
        FrameWindowListener = decodedStrings[186];
        text132 = decodedStrings[132];
        text34 = decodedStrings[34];
        WindowCloser = 3;
        DialogCloseListener = true;
        WindowCloser2 = 0.003;
        DialogWindowListener = false;
        WindowAdapterHandler = 5.0;
        limitX = 20.0;
        thresholdY = 0.1;
        fpsLimit = 60;
        tolerance0 = 0.1;
        scale1 = 4.0;
        ratio2 = 0.5;
        countA3 = 5;
        countB4 = 2;
        countC5 = 5;
        countD6 = 2;
        smallStep7 = 0.05;
        gapB8 = 0.1;
        maxCount9 = 100;
        defaultColor = new Color(0.0F, 0.5F, 0.0F);
        primaryNames = null;
        primaryConfig = null;
        tertiaryNames = null;
        WindowFactory = null;
        secondaryNames = null;
        secondaryConfig = null;
        featureEnabled = true;
        optionEnabled = true;
        pixelSize = 0.002;
        currentConfig = new PropertyMap();
        WindowRegistry = null;
        nodeLabels = null;
        configEnabled = true;
        debugMode = Feature.DebugMode.isEnabled();
        extendedEnabled = false;
        Reader = new ArrayList<>();
        nodeCache = new HashMap<>();
        cacheDirty = true;
    }

    /**
     * returns the weight of the first threshold that the distance does not exceed
     *
     * @param distance link distance d in graph units
     */
    public static double weightForDistance(double distance) {
        int index = 0;
        for (double threshold : weightThresholds) {
            if (distance <= threshold) {
                return weightValues.get(index);
            }
            index++;
        }
        // fallback to the last defined weight, or the default weight when none is defined
        return weightValues.isEmpty() ? defaultWeight : weightValues.get(weightValues.size() - 1);
    }

    /**
     * return the symmetric range for the given distance
     *
     * @param distance link distance used to look up the weight
     */
    public static Vector2 symmetricRange(double distance) {
        double weight = weightForDistance(distance);
        return new Vector2(-weight, weight);
    }

    public static String stripMarkers(String text) {
        return text.replace(decodedStrings[270], "").replace(decodedStrings[264], "");
    }

    public static boolean containsTokenB(String text) {
        return text.contains(decodedStrings[15]);
    }

    public static boolean containsTokenC(String text) {
        return text.contains(decodedStrings[54]);
    }

    public static boolean containsTokenD(String text) {
        return text.contains(decodedStrings[226]);
    }

    public static boolean containsTokenE(String text) {
        return text.contains(decodedStrings[162]);
    }

    public static boolean containsTokenF(String text) {
        return text.contains(decodedStrings[261]);
    }

    public static boolean containsTokenG(String text) {
        return text.contains(decodedStrings[1]);
    }

    public static boolean containsTokenH(String text) {
        return text.contains(decodedStrings[120]);
    }

    public static boolean containsTokenI(String text) {
        return text.contains(decodedStrings[56]);
    }

    // check if the value is allowed for the given group key
    private static boolean isAllowedValue(String groupKey, String value) {
        // no configured alias groups => allow all
        if (aliasGroups == null) {
            return true;
        }

        List<String> allowed = aliasGroups.get(groupKey);
        if (PathChecks.isEmpty(allowed)) {
            return false;
        }

        for (String entry : allowed) {
            if (entry.equalsIgnoreCase(value)) {
                return true;
            }
        }

        return false;
    }

    // check if the node's group key is allowed for the given group
    public static boolean isAllowed(String name, Board node) {
        if (node == null) return false;
        else {
            String pluginValue = node.getGroupKey();
            return isAllowedValue(name, pluginValue);
        }
    }

    // get the group names whose allowed values contain the given value
    public static List<String> groupsContaining(String fusionPluginValue) {
        boolean mode = FormatUtil.getMode() != 0;

        if (aliasGroups == null) return null;
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, List<String>> entry : aliasGroups.entrySet()) {
            String groupKey = entry.getKey();
            List<String> allowed = entry.getValue();
            if (PathChecks.isEmpty(allowed) && mode);
            else if (allowed.contains(fusionPluginValue)) {
                list.add(groupKey);
            }
        }

        return list;
    }

    public static void invalidateNodeCache() {
        cacheDirty = true;
    }

    // rebuild the label pairing index
    public static void rebuildNodeCache() {
        boolean mode = FormatUtil.getMode() != 0;
        if (!cacheDirty) return;
        nodeCache.clear();
        for (BoardGroup group : Reader) {
            if (group == null && mode)
                continue;
            List<Board> boards = group.getBoards();
            if (PathChecks.isEmpty(boards) && mode)
                continue;

            for (Board node : boards) {
                String str = (String) node.getProperty(decodedStrings[150]);
                if (str == null) {
                    str = (String) node.getProperty(decodedStrings[189]);
                    if (str != null && str.equals(node.getName()))
                        str = null;
                }
                if (str == null && mode)
                    continue;

                Board[] boards1 = nodeCache.get(str);
                if (boards1 == null) {
                    boards1 = new Board[2];
                    boards1[0] = null;
                    boards1[1] = null;
                    nodeCache.put(str, boards1);
                }

                if (boards1[0] == null) {
                    boards1[0] = node;
                    if (mode)
                        continue;
                }
                boards1[1] = node;
            }

        }

        cacheDirty = false;
    }

    // find the paired board or null
    public static Board findPairedBoard(Board node) {
        if (node == null) {
            return null;
        }

        if (cacheDirty) {
            rebuildNodeCache();
        }

        String key = (String) node.getProperty(decodedStrings[245]);
        if (key == null) {
            key = (String) node.getProperty(decodedStrings[67]);
            if (key != null && key.equals(node.getName()))
                key = null;
        }
        if (key == null)
            return null;

        Board[] pair = nodeCache.get(key);
        if (pair == null)
            return null;

        if (pair[0] != node) return pair[0];

        if (pair[1] != node) return pair[1];

        return null;
    }

    // find all nodes with given label, or null if none
    public static List<Board> findBoardsByLabel(String labelValue) {
        boolean mode = FormatUtil.getMode() != 0;
        List<Board> matched = null;

        for (BoardGroup group : Reader) {
            if (group == null && mode) {
                continue;
            }

            List<Board> boards = group.getBoards();
            if (PathChecks.isEmpty(boards) && mode) {
                continue;
            }

            for (Board node : boards) {
                String nodeLabel = (String) node.getProperty(decodedStrings[150]);
                if (nodeLabel != null && nodeLabel.equals(labelValue)) {
                    if (matched == null) {
                        matched = new ArrayList<>();
                    }
                    matched.add(node);
                }
            }
        }

        return matched;
    }

    /**
     * load parameters from a property map
     **/
    public static void load(PropertyMap properties) {
        boolean mode = FormatUtil.getMode() != 0;

        currentConfig = properties;

        if (currentConfig.containsKey(decodedStrings[203]))
            gapB8 = (Double) currentConfig.get(decodedStrings[194]);

        // angles are configured in degrees
        if (currentConfig.containsKey(decodedStrings[176])) {
            cosRightLimit = Math.abs(Math.cos((Double) currentConfig.get(decodedStrings[82]) * Math.PI / 180));
        }
        if (currentConfig.containsKey(decodedStrings[291])) {
            cosTopLimit = Math.abs(Math.cos((Double) currentConfig.get(decodedStrings[299]) * Math.PI / 180));
        }
        if (currentConfig.containsKey(decodedStrings[205])) {
            TargetFieldKeyListener = Math.abs(Math.cos((Double) currentConfig.get(decodedStrings[310]) * Math.PI / 180));
        }

        if (currentConfig.containsKey(decodedStrings[178])) {
            maxScale = (Double) currentConfig.get(decodedStrings[198]);
        }
        if (currentConfig.containsKey(decodedStrings[175])) {
            minScale = (Double) currentConfig.get(decodedStrings[152]);
        }

        if (currentConfig.containsKey(decodedStrings[85])) {
            wireframeEnabled = (Boolean) currentConfig.get(decodedStrings[252]);
        }

        if (currentConfig.containsKey(decodedStrings[327]))
            bufferSize = (Integer) currentConfig.get(decodedStrings[302]);

        if (currentConfig.containsKey(decodedStrings[306]))
            defaultWeight = (Double) currentConfig.get(decodedStrings[322]);

        if (currentConfig.containsKey(decodedStrings[29])) {
            double value = (Double) currentConfig.get(decodedStrings[91]);
            defaultRange.x = -value;
            defaultRange.y = value;
        }

        if (currentConfig.containsKey(decodedStrings[338]))
            angleRadE = (Double) currentConfig.get(decodedStrings[45]) * Math.PI / 180;

        if (currentConfig.containsKey(decodedStrings[333])) {
            angleRadF = (Double) currentConfig.get(decodedStrings[273]) * Math.PI / 180;
        }

        if (currentConfig.containsKey(decodedStrings[232]))
            defaultOffset = (Double) currentConfig.get(decodedStrings[71]);

        if (currentConfig.containsKey(decodedStrings[209])) {
            ZoomInListener = (Double) currentConfig.get(decodedStrings[301]);
        }

        if (currentConfig.containsKey(decodedStrings[344]))
            ZoomOutListener = (Double) currentConfig.get(decodedStrings[137]);

        if (currentConfig.containsKey(decodedStrings[258]))
            ResetListener = (Double) currentConfig.get(decodedStrings[172]) * Math.PI / 180;

        if (currentConfig.containsKey(decodedStrings[216]))
            FitListener = (Double) currentConfig.get(decodedStrings[242]);

        if (currentConfig.containsKey(decodedStrings[84]))
            minTilt = (Double) currentConfig.get(decodedStrings[200]);
        if (currentConfig.containsKey(decodedStrings[263]))
            minTurn = (Double) currentConfig.get(decodedStrings[60]);
        if (currentConfig.containsKey(decodedStrings[129])) {
            distanceK = (Double) currentConfig.get(decodedStrings[197]);
        }
        if (currentConfig.containsKey(decodedStrings[165])) {
            gridStepF = (Double) currentConfig.get(decodedStrings[139]);
        }
        if (currentConfig.containsKey(decodedStrings[246]))
            IconPressListener = (Double) currentConfig.get(decodedStrings[334]);

        if (currentConfig.containsKey(decodedStrings[135]))
            gridStepH = (Double) currentConfig.get(decodedStrings[140]);

        if (currentConfig.containsKey(decodedStrings[157]))
            gridStepI = (Double) currentConfig.get(decodedStrings[50]);

        if (currentConfig.containsKey(decodedStrings[202]))
            text272 = (String) currentConfig.get(decodedStrings[280]);

        if (currentConfig.containsKey(decodedStrings[297]))
            WindowCloser = (Integer) currentConfig.get(decodedStrings[224]);

        if (currentConfig.containsKey(decodedStrings[323]))
            WindowCloser2 = (Double) currentConfig.get(decodedStrings[38]);

        if (currentConfig.containsKey(decodedStrings[108]))
            thresholdY = (Double) currentConfig.get(decodedStrings[61]);

        if (currentConfig.containsKey(decodedStrings[122]))
            DialogWindowListener = currentConfig.getBoolean(decodedStrings[149], false);

        if (currentConfig.containsKey(decodedStrings[70]))
            WindowAdapterHandler = currentConfig.getDouble(decodedStrings[111], WindowAdapterHandler);

        if (currentConfig.containsKey(decodedStrings[210]))
            limitX = currentConfig.getDouble(decodedStrings[117], limitX);

        if (currentConfig.containsKey(decodedStrings[55]))
            fpsLimit = (Integer) currentConfig.get(decodedStrings[234]);

        if (currentConfig.containsKey(decodedStrings[147]))
            tolerance0 = (Double) currentConfig.get(decodedStrings[319]);

        if (currentConfig.containsKey(decodedStrings[17])) {
            scale1 = (Double) currentConfig.get(decodedStrings[21]);
        }
        if (currentConfig.containsKey(decodedStrings[348]))
            ratio2 = (Double) currentConfig.get(decodedStrings[138]);

        if (currentConfig.containsKey(decodedStrings[311]))
            countA3 = (Integer) currentConfig.get(decodedStrings[20]);

        if (currentConfig.containsKey(decodedStrings[141])) {
            countB4 = (Integer) currentConfig.get(decodedStrings[207]);
        }
        if (currentConfig.containsKey(decodedStrings[345]))
            countC5 = (Integer) currentConfig.get(decodedStrings[36]);

        if (currentConfig.containsKey(decodedStrings[161]))
            countD6 = (Integer) currentConfig.get(decodedStrings[114]);

        if (currentConfig.containsKey(decodedStrings[13]))
            smallStep7 = (Double) currentConfig.get(decodedStrings[8]);

        if (currentConfig.containsKey(decodedStrings[308])) {
            ColorValue color = currentConfig.getTyped(decodedStrings[181], ColorValue.class,
                    new ColorValue(0.0F, 0.5882353F, 0.0F));
            defaultColor = new Color(color.getX(), color.getY(), color.getZ());
        }

        if (currentConfig.containsKey(decodedStrings[169]))
            maxCount9 = (Integer) currentConfig.get(decodedStrings[118]);

        if (currentConfig.containsKey(decodedStrings[295]))
            DialogCloseListener = (Boolean) currentConfig.get(decodedStrings[325]);

        if (currentConfig.containsKey(decodedStrings[151]))
            spreadJ = (Double) currentConfig.get(decodedStrings[171]);

        if (currentConfig.containsKey(decodedStrings[183]))
            spreadK = (Double) currentConfig.get(decodedStrings[296]);

        if (currentConfig.containsKey(decodedStrings[96]))
            fadeL = (Double) currentConfig.get(decodedStrings[104]);

        if (currentConfig.containsKey(decodedStrings[298]))
            fadeM = (Double) currentConfig.get(decodedStrings[133]);

        if (currentConfig.containsKey(decodedStrings[328]))
            spreadN = (Double) currentConfig.get(decodedStrings[163]);

        if (currentConfig.containsKey(decodedStrings[225]))
            spreadO = (Double) currentConfig.get(decodedStrings[233]);

        if (currentConfig.containsKey(decodedStrings[81]))
            fadeP = (Double) currentConfig.get(decodedStrings[212]);

        if (currentConfig.containsKey(decodedStrings[39]))
            rangeQ = (Double) currentConfig.get(decodedStrings[78]);

        if (currentConfig.containsKey(decodedStrings[238]))
            spreadR = (Double) currentConfig.get(decodedStrings[250]);

        if (currentConfig.containsKey(decodedStrings[113]))
            spreadS = (Double) currentConfig.get(decodedStrings[313]);

        if (currentConfig.containsKey(decodedStrings[187]))
            fadeT = (Double) currentConfig.get(decodedStrings[51]);

        if (currentConfig.containsKey(decodedStrings[80]))
            fadeU = (Double) currentConfig.get(decodedStrings[185]);

        if (currentConfig.containsKey(decodedStrings[154]))
            PathClickListener = (Double) currentConfig.get(decodedStrings[48]);

        if (currentConfig.containsKey(decodedStrings[40]))
            rangeW = (Double) currentConfig.get(decodedStrings[59]);

        if (currentConfig.containsKey(decodedStrings[206]))
            rangeX = (Double) currentConfig.get(decodedStrings[276]);

        if (currentConfig.containsKey(decodedStrings[330]))
            rangeY = (Double) currentConfig.get(decodedStrings[316]);

        if (currentConfig.containsKey(decodedStrings[274]))
            rangeZ = (Double) currentConfig.get(decodedStrings[335]);

        if (currentConfig.containsKey(decodedStrings[128]))
            rangeA = (Double) currentConfig.get(decodedStrings[214]);

        if (currentConfig.containsKey(decodedStrings[18]))
            rangeB = (Double) currentConfig.get(decodedStrings[342]);

        if (currentConfig.containsKey(decodedStrings[58]))
            rangeC = (Double) currentConfig.get(decodedStrings[11]);

        if (currentConfig.containsKey(decodedStrings[75]))
            scaleD = (Double) currentConfig.get(decodedStrings[64]);

        if (currentConfig.containsKey(decodedStrings[98]))
            configEnabled = (Boolean) currentConfig.get(decodedStrings[230]);

        if (currentConfig.containsKey(decodedStrings[148]))
            ParameterStore.geometry = (Double) currentConfig.get(decodedStrings[244]);

        if (currentConfig.containsKey(decodedStrings[227]))
            ParameterStore.tiltStep = (Double) currentConfig.get(decodedStrings[43]);

        if (currentConfig.containsKey(decodedStrings[30]))
            ParameterStore.zoomStep = (Double) currentConfig.get(decodedStrings[46]);

        if (currentConfig.containsKey(decodedStrings[130]))
            ParameterStore.image = (Double) currentConfig.get(decodedStrings[88]);

        if (currentConfig.containsKey(decodedStrings[7]))
            minWeight = (Double) currentConfig.get(decodedStrings[2]);

        if (currentConfig.containsKey(decodedStrings[94]))
            maxWeight = (Double) currentConfig.get(decodedStrings[155]);

        if (currentConfig.containsKey(decodedStrings[69]))
            shadowEnabled = currentConfig.getBoolean(decodedStrings[340], true);

        if (currentConfig.containsKey(decodedStrings[329]))
            lightingEnabled = currentConfig.getBoolean(decodedStrings[217], true);

        if (currentConfig.containsKey(decodedStrings[243]))
            fogEnabled = currentConfig.getBoolean(decodedStrings[215], true);

        if (currentConfig.containsKey(decodedStrings[37]))
            edgesEnabled = currentConfig.getBoolean(decodedStrings[92], true);

        if (currentConfig.containsKey(decodedStrings[196]))
            repeatA = (Integer) currentConfig.get(decodedStrings[115]);

        if (currentConfig.containsKey(decodedStrings[99]))
            repeatB = (Integer) currentConfig.get(decodedStrings[314]);

        if (currentConfig.containsKey(decodedStrings[182]))
            PopupListener = (Integer) currentConfig.get(decodedStrings[193]);

        if (currentConfig.containsKey(decodedStrings[257]))
            repeatD = (Integer) currentConfig.get(decodedStrings[35]);

        if (currentConfig.containsKey(decodedStrings[9]))
            opacityA = (Double) currentConfig.get(decodedStrings[93]);

        if (currentConfig.containsKey(decodedStrings[279]))
            opacityB = (Double) currentConfig.get(decodedStrings[159]);

        if (currentConfig.containsKey(decodedStrings[305]))
            opacityC = (Double) currentConfig.get(decodedStrings[5]);

        if (currentConfig.containsKey(decodedStrings[103]))
            opacityD = (Double) currentConfig.get(decodedStrings[235]);

        if (currentConfig.containsKey(decodedStrings[222]))
            segmentsA = (Integer) currentConfig.get(decodedStrings[79]);

        if (currentConfig.containsKey(decodedStrings[179]))
            segmentsB = (Integer) currentConfig.get(decodedStrings[236]);

        if (currentConfig.containsKey(decodedStrings[240]))
            segmentsC = (Integer) currentConfig.get(decodedStrings[254]);

        if (currentConfig.containsKey(decodedStrings[52]))
            segmentsD = (Integer) currentConfig.get(decodedStrings[100]);

        if (currentConfig.containsKey(decodedStrings[95]))
            optionEnabled = currentConfig.getBoolean(decodedStrings[346], false);

        if (currentConfig.containsKey(decodedStrings[281]))
            pixelSize = (Double) currentConfig.get(decodedStrings[72]);

        if (currentConfig.containsKey(decodedStrings[3]))
            extendedEnabled = currentConfig.getBoolean(decodedStrings[158], false);

        // allowed values per group key
        if (currentConfig.containsKey(decodedStrings[312])) {
            aliasGroups = new HashMap<>();
            String[] entries = ((String) currentConfig.get(decodedStrings[124])).split("");
            if (entries != null) {
                if (!mode)
                    Registry2.handle("");
                for (String entry : entries) {
                    if (PathChecks.isBlank(entry) && mode)
                        continue;
                    String[] pair = entry.split("");
                    if (pair != null && (pair.length == 2 || !mode)) {
                        String key = null;
                        String value = null;
                        for (int j = 0; j < 2; j++) {
                            String part = pair[j].trim();
                            if (part.contains("") || !mode) {
                                String low = part.toLowerCase();
                                if (low.startsWith(decodedStrings[228])) {
                                    String[] splits = part.split("");
                                    if (splits.length != 2 || !splits[0].trim().equalsIgnoreCase(decodedStrings[16]))
                                        continue;
                                    key = splits[1].trim();
                                    if (mode)
                                        continue;
                                }

                                String lower = part.toLowerCase();
                                if (lower.startsWith(decodedStrings[164])) {
                                    String[] splits = part.split("");
                                    if (splits.length == 2 && splits[0].trim().equalsIgnoreCase(decodedStrings[288])) {
                                        value = splits[1].trim();
                                    }
                                }
                            }
                        }

                        if (!PathChecks.isBlank(key) && (!PathChecks.isBlank(value) || !mode)) {
                            if (!value.contains("")) {
                                value = value + "";
                            }

                            String[] vals = value.split("");
                            if (vals != null && (vals.length != 0 || !mode)) {
                                List<String> allowed = new ArrayList<>();
                                for (String aval : vals) {
                                    allowed.add(aval.trim());
                                }

                                if (!PathChecks.isEmpty(allowed)) {
                                    aliasGroups.put(key, allowed);
                                }
                            }
                        }
                    }
                }
            }
        }

        // label names and display names
        if (currentConfig.containsKey(decodedStrings[145])) {
            String[] entries = ((String) currentConfig.get(decodedStrings[265])).split("");
            WindowRegistry = new String[entries.length];
            nodeLabels = new String[entries.length];
            for (int k = 0; k < nodeLabels.length; k++) {
                nodeLabels[k] = decodedStrings[271];
            }
            for (int k = 0; k < WindowRegistry.length; k++) {
                String e = entries[k].trim();
                if (e.contains(decodedStrings[237])) {
                    String[] splits = e.split(decodedStrings[160]);
                    WindowRegistry[k] = splits[0].trim();
                    if (splits[1].trim().startsWith(decodedStrings[173])) {
                        nodeLabels[k] = splits[1].substring(decodedStrings[192].length()).trim();
                        if (!mode)
                            WindowRegistry[k] = e;
                    }
                } else {
                    WindowRegistry[k] = e;
                }
            }
            Board.labelNames = WindowRegistry;
            Board.labelValues = nodeLabels;
            Board.defaultLabel = WindowRegistry[0];

        }

        if (currentConfig.containsKey(decodedStrings[74])) {
            if (primaryConfig == null) primaryConfig = new PropertyMap();
            primaryConfig.put(decodedStrings[4], ((String) currentConfig.get(decodedStrings[201])).split(""));
        }
        if (currentConfig.containsKey(decodedStrings[309])) {
            if (primaryConfig == null) primaryConfig = new PropertyMap();
            primaryConfig.load((String) currentConfig.get(decodedStrings[97]));
        }

        if (currentConfig.containsKey(decodedStrings[290])) {
            if (primaryConfig == null) primaryConfig = new PropertyMap();
            String itemsStr = (String) currentConfig.get(decodedStrings[292]);
            if (itemsStr != null) {
                ArrayList<PropertyMap> itemsList = Codec.parseList(itemsStr);
                primaryConfig.put(decodedStrings[42], itemsList);
            }
        }
        if (currentConfig.containsKey(decodedStrings[188])) {
            if (primaryConfig == null) primaryConfig = new PropertyMap();
            PropertyMap mapStr = Codec.parseProperties((String) currentConfig.get(decodedStrings[131]));
            primaryConfig.put(decodedStrings[0], mapStr);
        }

        if (currentConfig.containsKey(decodedStrings[267]))
            primaryNames = ((String) currentConfig.get(decodedStrings[62])).split("");

        if (currentConfig.containsKey(decodedStrings[211])) {
            if (WindowFactory == null) WindowFactory = new PropertyMap();
            WindowFactory.put(decodedStrings[4], ((String) currentConfig.get(decodedStrings[195])).split(""));
        }

        if (currentConfig.containsKey(decodedStrings[142])) {
            if (WindowFactory == null) WindowFactory = new PropertyMap();
            WindowFactory.load((String) currentConfig.get(decodedStrings[28]));
        }

        if (currentConfig.containsKey(decodedStrings[231])) {
            if (WindowFactory == null) WindowFactory = new PropertyMap();
            String itemsStr = (String) currentConfig.get(decodedStrings[255]);
            if (itemsStr != null) {
                ArrayList<PropertyMap> itemsList = Codec.parseList(itemsStr);
                WindowFactory.put(decodedStrings[42], itemsList);
            }
        }
        if (currentConfig.containsKey(decodedStrings[116])) {
            if (WindowFactory == null) WindowFactory = new PropertyMap();
            PropertyMap mapStr = Codec.parseProperties((String) currentConfig.get(decodedStrings[284]));
            WindowFactory.put(decodedStrings[0], mapStr);
        }

        if (currentConfig.containsKey(decodedStrings[289]))
            tertiaryNames = ((String) currentConfig.get(decodedStrings[127])).split("");

        if (currentConfig.containsKey(decodedStrings[153])) {
            if (secondaryConfig == null) secondaryConfig = new PropertyMap();
            secondaryConfig.put(decodedStrings[4], ((String) currentConfig.get(decodedStrings[332])).split(""));
        }

        if (currentConfig.containsKey(decodedStrings[76])) {
            if (secondaryConfig == null) secondaryConfig = new PropertyMap();
            secondaryConfig.load((String) currentConfig.get(decodedStrings[180]));
        }

        if (currentConfig.containsKey(decodedStrings[317])) {
            if (secondaryConfig == null) secondaryConfig = new PropertyMap();
            String itemsStr = (String) currentConfig.get(decodedStrings[112]);
            if (itemsStr != null) {
                ArrayList<PropertyMap> itemsList = Codec.parseList(itemsStr);
                secondaryConfig.put(decodedStrings[42], itemsList);
            }
        }
        if (currentConfig.containsKey(decodedStrings[144])) {
            if (secondaryConfig == null) secondaryConfig = new PropertyMap();
            PropertyMap mapStr = Codec.parseProperties((String) currentConfig.get(decodedStrings[57]));
            secondaryConfig.put(decodedStrings[0], mapStr);
        }

        if (currentConfig.containsKey(decodedStrings[27]))
            secondaryNames = ((String) currentConfig.get(decodedStrings[168])).split("");

        float markFactor = -30.0F * (float) distanceK;
        float focusFactor = -10.0F * (float) distanceK;
        float negativeFactor = -(float) distanceK;
        float zeroFactor = 0.0F;
        float positiveFactor = (float) distanceK;
        float markRatio = 10.0F * (float) distanceK;
        float focusRatio = 30.0F * (float) distanceK;
        viewBounds = new ViewBounds(markFactor, focusFactor, negativeFactor, zeroFactor, positiveFactor, markRatio, focusRatio);

        // distance thresholds and their weights
        if (currentConfig.containsKey(decodedStrings[32])) {
            weightThresholds.clear();
            weightValues.clear();

            String[] entries = ((String) currentConfig.get(decodedStrings[25])).split("");
            if (entries != null) {
                for (String entry : entries) {
                    if (PathChecks.isBlank(entry) && mode)
                        continue;
                    String[] pair = entry.split("");
                    if (pair != null && (pair.length == 2 || !mode)) {
                        double t = Double.POSITIVE_INFINITY;
                        double w = Double.POSITIVE_INFINITY;
                        for (int j = 0; j < 2; j++) {
                            String part = pair[j].trim();
                            if (part.contains("") || !mode) {
                                String lower = part.toLowerCase();
                                if (lower.startsWith(decodedStrings[156])) {
                                    String[] splits = part.split("");
                                    if (splits.length != 2 || !splits[0].trim().equalsIgnoreCase(decodedStrings[73]))
                                        continue;
                                    t = Double.parseDouble(splits[1].trim());
                                    if (mode)
                                        continue;
                                }

                                String lower2 = part.toLowerCase();
                                if (lower2.startsWith(decodedStrings[253])) {
                                    String[] splits = part.split("");
                                    if (splits.length == 2 && splits[0].trim().equalsIgnoreCase(decodedStrings[294])) {
                                        w = Double.parseDouble(splits[1].trim());
                                    }
                                }
                            }
                        }

                        if (t != Double.POSITIVE_INFINITY && (w != Double.POSITIVE_INFINITY || !mode)) {
                            // keep the lists sorted by ascending threshold
                            int insertIndex = -1;
                            for (int k = 0; k < weightThresholds.size(); k++) {
                                if (t < weightThresholds.get(k)) {
                                    insertIndex = k;
                                    if (mode)
                                        break;
                                }
                            }
                            if (insertIndex != -1) {
                                weightThresholds.add(insertIndex, t);
                                weightValues.add(insertIndex, w);
                            }
                            if (insertIndex == -1 || !mode) {
                                weightThresholds.add(t);
                                weightValues.add(w);
                            }
                        }
                    }
                }
            }
        }

        // weight per name
        if (currentConfig.containsKey(decodedStrings[266])) {
            weightByName.clear();

            String[] entries = ((String) currentConfig.get(decodedStrings[191])).split("");
            if (entries != null) {
                for (String entry : entries) {
                    if (PathChecks.isBlank(entry) && mode)
                        continue;
                    String[] pair = entry.split("");
                    if (pair != null && (pair.length == 2 || !mode)) {
                        String name = null;
                        double w = Double.POSITIVE_INFINITY;
                        for (int j = 0; j < 2; j++) {
                            String part = pair[j].trim();
                            if (part.contains("") || !mode) {
                                String lower = part.toLowerCase();
                                if (lower.startsWith(decodedStrings[303])) {
                                    String[] splits = part.split("");
                                    if (splits.length != 2 || !splits[0].trim().equalsIgnoreCase(decodedStrings[259]))
                                        continue;
                                    name = splits[1].trim();
                                    if (mode)
                                        continue;
                                }

                                String lower2 = part.toLowerCase();
                                if (lower2.startsWith(decodedStrings[294])) {
                                    String[] splits = part.split("");
                                    if (splits.length == 2 && splits[0].trim().equalsIgnoreCase(decodedStrings[294])) {
                                        w = Double.parseDouble(splits[1].trim());
                                    }
                                }
                            }
                        }

                        if (!PathChecks.isBlank(name) && (w != Double.POSITIVE_INFINITY || !mode)) {
                            weightByName.put(name.toLowerCase(), w);
                        }
                    }
                }
            }
        }

        // range per name
        if (currentConfig.containsKey(decodedStrings[315])) {
            rangeByName.clear();

            String[] entries = ((String) currentConfig.get(decodedStrings[326])).split("");
            if (entries != null) {
                for (String entry : entries) {
                    if (PathChecks.isBlank(entry) && mode)
                        continue;
                    String[] pair = entry.split("");
                    if (pair != null && (pair.length == 2 || !mode)) {
                        String name = null;
                        Vector2 range = null;
                        for (int j = 0; j < 2; j++) {
                            String part = pair[j].trim();
                            if (part.contains("") || !mode) {
                                String lower = part.toLowerCase();
                                if (lower.startsWith(decodedStrings[259])) {
                                    String[] splits = part.split("");
                                    if (splits.length != 2 || !splits[0].trim().equalsIgnoreCase(decodedStrings[259]))
                                        continue;
                                    name = splits[1].trim();
                                    if (mode)
                                        continue;
                                }

                                String lower2 = part.toLowerCase();
                                if (lower2.startsWith(decodedStrings[294])) {
                                    String[] splits = part.split("");
                                    if (splits.length == 2 && splits[0].trim().equalsIgnoreCase(decodedStrings[294])) {
                                        String[] numbers = splits[1].trim().split(" ");
                                        range = new Vector2(
                                                Double.parseDouble(numbers[0].trim()),
                                                Double.parseDouble(numbers[1].trim())
                                        );
                                    }
                                }
                            }
                        }

                        if (!PathChecks.isBlank(name) && (range != null || !mode)) {
                            // this name overrides the default range
                            if (decodedStrings[304].equalsIgnoreCase(name)) {
                                defaultRange = range;
                                if (!mode)
                                    rangeByName.put(name.toLowerCase(), range);
                            } else {
                                rangeByName.put(name.toLowerCase(), range);
                            }
                        }
                    }
                }
            }
        }
    }

    // get the weight for a given name
    public static double weightOf(String fusionPluginValue) {
        if (fusionPluginValue == null) return defaultWeight;

        String key = fusionPluginValue.toLowerCase();
        return weightByName.containsKey(key) ? weightByName.get(key) : defaultWeight;
    }

    // get the symmetric range for the given name
    public static Vector2 symmetricRangeOf(String fusionPluginValue) {
        double weight = weightOf(fusionPluginValue);
        return new Vector2(-weight, weight);
    }

    // get the range defined for the given name
    public static Vector2 rangeOf(String fusionPluginValue) {
        if (fusionPluginValue == null) return defaultRange;

        String key = fusionPluginValue.toLowerCase();
        return !rangeByName.containsKey(key) ? defaultRange : rangeByName.get(key);
    }

    public static String[] getPrimaryNames() {
        if (primaryConfig == null) return null;
        return (String[]) primaryConfig.get(decodedStrings[4]);
    }

    public static int getPrimaryFontSize() {
        if (primaryConfig == null) {
            return defaultFontSize;
        }
        if (primaryConfig.containsKey(decodedStrings[123])) {
            return Integer.parseInt((String) primaryConfig.get(decodedStrings[123]));
        }
        return defaultFontSize;
    }

    public static boolean isPrimaryVisible() {
        if (primaryConfig == null) return true;
        if (primaryConfig.containsKey(decodedStrings[22]) &&
                ((String) primaryConfig.get(decodedStrings[307])).
                        equalsIgnoreCase(decodedStrings[89])) {
            return false;
        }
        return true;
    }

    public static String getPrimaryTitle() {
        if (primaryConfig == null) return null;
        return (String) primaryConfig.get(decodedStrings[23]);
    }

    public static ArrayList<PropertyMap> getPrimaryItems() {
        if (primaryConfig == null) return null;
        return (ArrayList<PropertyMap>) primaryConfig.get(decodedStrings[42]);
    }

    public static PropertyMap getPrimaryConfig() {
        if (primaryConfig == null) return null;
        return (PropertyMap) primaryConfig.get(decodedStrings[0]);
    }

    public static String[] getSecondaryNames() {
        if (secondaryConfig == null) return null;
        return (String[]) secondaryConfig.get(decodedStrings[24]);
    }

    public static int getSecondaryFontSize() {
        if (secondaryConfig == null) {
            return defaultFontSize;
        }
        if (secondaryConfig.containsKey(decodedStrings[123])) {
            return Integer.parseInt((String) secondaryConfig.get(decodedStrings[123]));
        }
        return defaultFontSize;
    }

    public static boolean isSecondaryVisible() {
        if (secondaryConfig == null) return true;
        if (secondaryConfig.containsKey(decodedStrings[307]) &&
                ((String) secondaryConfig.get(decodedStrings[307])).
                        equalsIgnoreCase(decodedStrings[66])) {
            return false;
        }
        return true;
    }

    public static String getSecondaryTitle() {
        if (secondaryConfig == null) return null;
        return (String) secondaryConfig.get(decodedStrings[343]);
    }

    public static ArrayList<PropertyMap> getSecondaryItems() {
        if (secondaryConfig == null) return null;
        return (ArrayList<PropertyMap>) secondaryConfig.get(decodedStrings[42]);
    }

    public static PropertyMap getSecondaryConfig() {
        if (secondaryConfig == null) return null;
        return (PropertyMap) secondaryConfig.get(decodedStrings[0]);
    }

    public static String[] getTertiaryNames() {
        if (WindowFactory == null) return null;
        return (String[]) WindowFactory.get(decodedStrings[4]);
    }

    public static int getTertiaryFontSize() {
        if (WindowFactory == null) {
            return defaultFontSize;
        }
        if (WindowFactory.containsKey(decodedStrings[241])) {
            return Integer.parseInt((String) WindowFactory.get(decodedStrings[123]));
        }
        return defaultFontSize;
    }

    public static boolean isTertiaryVisible() {
        if (WindowFactory == null) return true;
        if (WindowFactory.containsKey(decodedStrings[307]) &&
                ((String) WindowFactory.get(decodedStrings[307])).
                        equalsIgnoreCase(decodedStrings[66])) {
            return false;
        }
        return true;
    }

    public static String getTertiaryTitle() {
        if (WindowFactory == null) return null;
        return (String) WindowFactory.get(decodedStrings[23]);
    }

    public static ArrayList<PropertyMap> getTertiaryItems() {
        if (WindowFactory == null) return null;
        return (ArrayList<PropertyMap>) WindowFactory.get(decodedStrings[300]);
    }

    public static PropertyMap getTertiaryConfig() {
        if (WindowFactory == null) return null;
        return (PropertyMap) WindowFactory.get(decodedStrings[251]);
    }

    public static String formatBendAngleE() {
        double valueDeg = 1000L * Math.round((angleRadE * 180 / Math.PI) * 1000) / 1000d / 1000d;
        return valueDeg + "";
    }

    public static String formatBendAngleF() {
        double valueDeg = 1000L * Math.round((angleRadF * 180 / Math.PI) * 1000) / 1000d / 1000d;
        return valueDeg + "";
    }

    public static String formatSymmetricRangeOf(String fusionPluginValue) {
        return formatRange(symmetricRangeOf(fusionPluginValue));
    }

    public static String formatRangeOf(String fusionPluginValue) {
        return formatRange(rangeOf(fusionPluginValue));
    }

    public static String formatRange(Vector2 range) {
        boolean flag = FormatUtil.modeCode() != 0;
        String str = "";
        if (range == null) {
            return str;
        }
        if (range.x == -range.y) {
            str = decodedStrings[204] + (int) (1000L * Math.round(Math.abs(range.x) * 1000) / 1000f) + decodedStrings[170];
            if (!flag)
                return str;
        }
        return (int) (1000L * Math.round(range.y * 1000) / 1000f) + decodedStrings[220] + (int) (1000L * Math.round(range.x * 1000) / 1000f) + decodedStrings[33];
    }

    public static String formatDefaultOffset() {
        return formatDouble(defaultOffset);
    }

    public static String formatZoomInStep() {
        return formatDouble(ZoomInListener);
    }

    public static String formatZoomOutStep() {
        return formatDouble(ZoomOutListener);
    }

    public static String formatSymmetricValue(double value) {
        return formatRange(symmetricRange(value));
    }

    public static String formatFitStep() {
        return formatDouble(FitListener);
    }

    public static String formatBoardDistance(Board node) {
        return formatDouble(node.getDistance());
    }

    public static String formatMinTurn() {
        return formatDouble(minTurn);
    }

    public static String formatDistance() {
        return formatDouble(distanceK);
    }

    public static String formatDouble(double d) {
        if (d == Double.POSITIVE_INFINITY || d == Double.NEGATIVE_INFINITY) {
            return "";
        }
        return (int) (1000L * Math.round(d * 1000) / 1000.0) + decodedStrings[33];
    }

    public static String formatResetAngle() {
        double valueDeg = 1000L * Math.round((ResetListener * 180 / Math.PI) * 1000) / 1000d / 1000d;
        return valueDeg + "";
    }

    public static String[] getNamesByKind(String kind) {
        if (kind.equals(decodedStrings[336]))
            return getSecondaryNames();
        if (kind.equals(decodedStrings[239]))
            return getTertiaryNames();
        return getPrimaryNames();
    }

    public static boolean isVisibleByKind(String kind) {
        if (kind.equals(decodedStrings[287]))
            return isSecondaryVisible();
        if (kind.equals(decodedStrings[239]))
            return isTertiaryVisible();
        return isPrimaryVisible();
    }

    public static int getFontSizeByKind(String kind) {
        if (kind.equals(decodedStrings[318]))
            return getSecondaryFontSize();
        if (kind.equals(decodedStrings[102]))
            return getTertiaryFontSize();
        return getPrimaryFontSize();
    }

    public static String getTitleByKind(String kind) {
        if (kind.equals(decodedStrings[336]))
            return getSecondaryTitle();
        if (kind.equals(decodedStrings[239]))
            return getTertiaryTitle();
        return getPrimaryTitle();
    }

    public static ArrayList<PropertyMap> getItemsByKind(String kind) {
        if (kind.equals(decodedStrings[336]))
            return getSecondaryItems();
        if (kind.equals(decodedStrings[239]))
            return getTertiaryItems();
        return getPrimaryItems();
    }

    public static PropertyMap getConfigByKind(String kind) {
        if (kind.equals(decodedStrings[336]))
            return getSecondaryConfig();
        if (kind.equals(decodedStrings[239]))
            return getTertiaryConfig();
        return getPrimaryConfig();
    }

    // get the raw configured string of the section for the given kind
    public static String getRawByKind(String kind) {
        if (kind.equals(decodedStrings[336]))
            return (String) currentConfig.get(decodedStrings[247]);
        if (kind.equals(decodedStrings[239]))
            return (String) currentConfig.get(decodedStrings[121]);
        return (String) currentConfig.get(decodedStrings[105]);
    }


    public static String codeText, nameText, labelText, unitText, suffix, sign, altSign;

    public static String getCodeText() {
        return codeText;
    }

    public static String getNameText() {
        return nameText;
    }

    public static String getLabelText() {
        return labelText;
    }

    public static String getUnitText() {
        return unitText;
    }

    public static String getSuffix() {
        return suffix;
    }

    public static String getSign() {
        return sign;
    }

    public static String getAltSign() {
        return altSign;
    }

    public static String getSizeText(String sizeLabel) {
        return sizeLabel == null ? "" : sizeLabel;
    }

    public static String getCountText(int count) {
        return String.valueOf(count);
    }

    public static String getCategoryText(String category) {
        return category == null ? "" : category;
    }

    public static String getModeText(Board board) {
        return String.valueOf(board.getEdgeMode());
    }
}
