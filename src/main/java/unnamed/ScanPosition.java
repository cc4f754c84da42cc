package unnamed;

import java.io.IOException;
import java.util.function.Consumer;

import geometry2.AffineMatrix;
import geometry2.MutableVector3d;
import org.apache.commons.io.FilenameUtils;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ScanPosition extends ScanBase {

    public final int scaleXa;
    public final int scaleYa;
    public final int scaleZa;

    public final int scaleXb;
    public final int scaleYb;
    public final int scaleZb;

    public final int posO, posP, posQ;
    public final boolean hasRange, hasS, hasT, hasU, hasV;
    public final int posW, posX, posY, posZ, posA, posB;

    public float rangeMax;
    public float rangeMin;

    private final String name;
    private final String title;

    private float factor;

    private int maxRow;
    private int maxCol;

    private static final String[] STRINGS;

    // decodes the packed constant strings
    static {
        String[] decoded = new String[37];
        int count = 0;
        String packed = "";
        int packedLength = "".length();
        char partLength = '\t';
        int position = -1;
        int key = 49;
        boolean lastPart = false;
        java.util.Arrays.fill(decoded, "");
        if (packedLength > 0) while (true) {
            position++;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int idx = 0;
            do {
                int mask;
                switch (idx % 7) {
                    case 0:
                        mask = 1;
                        break;
                    case 1:
                        mask = 111;
                        break;
                    case 2:
                        mask = 123;
                        break;
                    case 3:
                        mask = 68;
                        break;
                    case 4:
                        mask = 88;
                        break;
                    case 5:
                        mask = 81;
                        break;
                    default:
                        mask = 126;
                        break;
                }
                chars[idx] = (char) (chars[idx] ^ (key ^ mask));
                idx++;
            } while (idx < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            packed = "";
            packedLength = "".length();
            partLength = '\u0002';
            position = -1;
            key = 42;
            lastPart = true;
        }
        STRINGS = decoded;
    }

    AffineMatrix transform;

    MutableVector3d offset;

    private Node node;

    private ScanTransform transformInfo;

    final PointCloudLoader loader;

    public ScanPosition(PointCloudLoader loader, Element projectNode, Element rxpNode,
                        String projectFolderString, String nrStr) throws IOException {
        super(loader, projectNode);

        this.loader = loader;
        int top = PointCloudLoader.controlFlag();

        name = projectFolderString;
        title = nrStr;

        // column indices, defaulting to the standard column order
        int scaleXa = 0;
        int scaleYa = 1;
        int scaleZa = 2;
        int posW = 3;
        int posX = 4;
        int posY = 5;
        int posZ = 6;
        int posA = 7;
        int posB = 8;
        int scaleXb = 9;
        int scaleYb = 10;
        int scaleZb = 11;
        int posO = 12;
        int posP = 13;
        int posQ = 14;
        boolean hasRange = false;
        boolean hasS = false;
        boolean hasT = false;
        boolean hasU = false;
        boolean hasV = false;
        boolean checkBound;
        if (top != 0) {
            checkBound = true;
        } else {
            Messages.report("");
            checkBound = false;
        }
        for (int p = 0; !checkBound || p < names.size(); p++, checkBound = true) {
            String column = names.get(p);
            int match = -1;
            if (column.equals(STRINGS[32])) {
                match = 0;
            } else if (column.equals(STRINGS[4])) {
                match = 1;
            } else if (column.equals(STRINGS[26])) {
                match = 2;
            } else if (column.equals(STRINGS[22])) {
                match = 3;
            } else if (column.equals(STRINGS[24])) {
                match = 4;
            } else if (column.equals(STRINGS[3])) {
                match = 5;
            } else if (column.equals(STRINGS[0])) {
                match = 6;
            } else if (column.equals(STRINGS[6])) {
                match = 7;
            } else if (column.equals(STRINGS[17])) {
                match = 8;
            } else if (column.equals(STRINGS[33])) {
                match = 9;
            } else if (column.equals(STRINGS[31])) {
                match = 10;
            } else if (column.equals(STRINGS[8])) {
                match = 11;
            } else if (column.equals(STRINGS[9])) {
                match = 12;
            } else if (column.equals(STRINGS[23])) {
                match = 13;
            } else if (column.equals(STRINGS[29])) {
                match = 14;
            }
            switch (match) {
                case 0:
                    hasRange = true;
                    scaleXa = p;
                    if (top != 0)
                        break;
                case 1:
                    scaleYa = p;
                    if (top != 0)
                        break;
                case 2:
                    scaleZa = p;
                    if (top != 0)
                        break;
                case 3:
                    posW = p;
                    hasV = true;
                    if (top != 0)
                        break;
                case 4:
                    hasU = true;
                    posX = p;
                    if (top != 0)
                        break;
                case 5:
                    posY = p;
                    if (top != 0)
                        break;
                case 6:
                    posZ = p;
                    if (top != 0)
                        break;
                case 7:
                    posA = p;
                    if (top != 0)
                        break;
                case 8:
                    posB = p;
                    if (top != 0)
                        break;
                case 9:
                    hasS = true;
                    scaleXb = p;
                    if (top != 0)
                        break;
                case 10:
                    scaleYb = p;
                    if (top != 0)
                        break;
                case 11:
                    scaleZb = p;
                    if (top != 0)
                        break;
                case 12:
                    hasT = true;
                    posO = p;
                    if (top != 0)
                        break;
                case 13:
                    posP = p;
                    if (top != 0)
                        break;
                case 14:
                    posQ = p;
                    break;
                default:
                    break;
            }
        }
        this.scaleXa = scaleXa;
        this.scaleYa = scaleYa;
        this.scaleZa = scaleZa;
        this.scaleYb = scaleYb;
        this.scaleZb = scaleZb;
        this.scaleXb = scaleXb;
        this.posW = posW;
        this.posX = posX;
        this.posY = posY;
        this.posZ = posZ;
        this.posA = posA;
        this.posB = posB;
        this.posO = posO;
        this.posP = posP;
        this.posQ = posQ;
        this.hasRange = hasRange;
        this.hasS = hasS;
        this.hasT = hasT;
        this.hasU = hasU;
        this.hasV = hasV;

        Element rangeElement = (Element) rxpNode.getElementsByTagName(STRINGS[10]).item(0);
        if (rangeElement != null) {
            transformInfo = new ScanTransform((Element) rangeElement.getElementsByTagName(STRINGS[16]).item(0));
            rangeMax = transformInfo.maxValue;
            rangeMin = transformInfo.minValue;
            factor = (float) transformInfo.scale;
            rangeMin *= factor;
            rangeMax *= factor;
            if (rangeMax == 0.0F) {
                // fall back to the values given as text
                rangeMax = PointCloudLoader.parseFloat(rangeElement.getElementsByTagName(STRINGS[13]).item(0).getTextContent(), name + "" + STRINGS[7] + "" + STRINGS[13], false);
                rangeMin = PointCloudLoader.parseFloat(rangeElement.getElementsByTagName(STRINGS[18]).item(0).getTextContent(), name + "" + STRINGS[7] + "" + STRINGS[12], false);
                if (top == 0) {
                    rangeMax = 255;
                    rangeMin = 0;
                }
            }
        } else {
            rangeMax = 255;
            rangeMin = 0;
        }

        Element sizeElement = (Element) rxpNode.getElementsByTagName(STRINGS[1]).item(0);
        if (sizeElement != null) {
            maxRow = Integer.parseInt(sizeElement.getElementsByTagName(STRINGS[20]).item(0).getTextContent());
            maxCol = Integer.parseInt(sizeElement.getElementsByTagName(STRINGS[30]).item(0).getTextContent());
        }
        if (sizeElement == null || top == 0) {
            maxRow = maxCol = -1;
        }
        Element matrixElement = null;
        Element offsetElement = null;

        Element poseElement = (Element) rxpNode.getElementsByTagName(STRINGS[15]).item(0);
        if (poseElement != null) {
            matrixElement = (Element) poseElement.getElementsByTagName(STRINGS[14]).item(0);
            if (matrixElement != null) {
                transform = PointCloudLoader.buildMatrix(PointCloudLoader.parseFloat(
                        matrixElement.getElementsByTagName("").item(0).getTextContent(), name + "" + STRINGS[34] + "" + STRINGS[2] + STRINGS[25], false),
                        PointCloudLoader.parseFloat(matrixElement.getElementsByTagName("").item(0).getTextContent(), name + "" + STRINGS[34] + "" + STRINGS[2] + STRINGS[35], false),
                        PointCloudLoader.parseFloat(matrixElement.getElementsByTagName("").item(0).getTextContent(), name + "" + STRINGS[34] + "" + STRINGS[2] + STRINGS[27], false),

                        PointCloudLoader.parseFloat(matrixElement.getElementsByTagName("").item(0).getTextContent(), name + "" + STRINGS[34] + "" + STRINGS[2] + STRINGS[28], false));
            }
            offsetElement = (Element) poseElement.getElementsByTagName(STRINGS[21]).item(0);
            if (offsetElement != null) {
                double d1 = PointCloudLoader.parseDouble(offsetElement.getElementsByTagName("").item(0).getTextContent(), name + "" + STRINGS[34] + "" + STRINGS[19] + STRINGS[5], false);
                double d2 = PointCloudLoader.parseDouble(offsetElement.getElementsByTagName("").item(0).getTextContent(), name + "" + STRINGS[34] + "" + STRINGS[19] + STRINGS[11], false);
                double d3 = PointCloudLoader.parseDouble(offsetElement.getElementsByTagName("").item(0).getTextContent(), name + "" + STRINGS[34] + "" + STRINGS[19] + STRINGS[36], false);
                offset = new MutableVector3d(d1, d2, d3);
            }
        }
        // without these elements use the identity transform and a zero offset
        if (matrixElement == null) {
            this.transform = new AffineMatrix();
            this.transform.setIdentity();
        }
        if (offsetElement == null) {
            this.offset = new MutableVector3d(0.0D, 0.0D, 0.0D);
        }
    }

    public boolean fillScales(int[] scales) {
        int top = PointCloudLoader.secondaryControlFlag();

        final boolean isDoublePrecision = hasRange;
        if (isDoublePrecision) {
            scales[0] = scaleXa;
            scales[1] = scaleYa;
            scales[2] = scaleZa;
            if (top == 0)
                return isDoublePrecision;
        }
        scales[0] = scaleXb;
        scales[1] = scaleYb;
        scales[2] = scaleZb;
        return isDoublePrecision;
    }


    public boolean isValid() {
        return maxRow >=  0
                && maxCol >=  0;
    }

    public int getRowCount() {
        return maxRow + 1;
    }

    public int getColCount() {
        return maxCol + 1;
    }

    public AffineMatrix getTransform() {
        return transform;
    }

    public MutableVector3d getOffset() {
        return offset;
    }

    public ScanRenderer createRenderer(Consumer<Double> onProgress) {
        return createRenderer(onProgress, PointCloudLoader.defaultSceneIndex);
    }
    public ScanRenderer createRenderer(Consumer<Double> onProgress, int sceneIndex) {
        if (onProgress == null)
            return createRenderer(dummy -> {}, sceneIndex);
        int scaleX = hasRange ? scaleXa : scaleXb;
        int scaleY = hasRange ? scaleYa : scaleYb;
        int scaleZ = hasRange ? scaleZa : scaleZb;
        int posX = this.posX;
        int posY = this.posY;
        int posZ = this.posZ;
        int posW = this.posW;
        return new ScanRenderer(this, scaleX, scaleY, scaleZ, posX, posY, posZ, posW, posA, posB, onProgress, sceneIndex, hasRange, hasU, hasV);
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getBaseName() {
        return FilenameUtils.getBaseName(loader.sourceFile.getName());
    }

    private static IOException unwrap(IOException innocentException) {
        return innocentException;
    }

}
