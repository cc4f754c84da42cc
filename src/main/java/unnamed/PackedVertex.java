package unnamed;

import geometry2.GridPoint;
import geometry2.MutablePoint4f;
import geometry2.Point33;
import image.Mode;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Vertex with position, color and index that can be packed into several byte formats.
 */
@Deprecated
public class PackedVertex implements MutableVertex {

    private static final long[] emptyLongs;
    private static final String[] formatNames;

    private Point33 position = new Point33();
    private int color = 0;
    private int index = 0;

    static {
        // decode the format name table
        String[] names = new String[16];
        int count = 0;
        String data = "";
        int dataLength = data.length();
        char partLength = '\u0004';
        int pos = -1;
        int key = 26;
        boolean secondPart = false;
        java.util.Arrays.fill(names, "");
        if (dataLength > 0) while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + partLength).toCharArray();
            int i = 0;
            do {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 75;
                        break;
                    case 1:
                        mask = 90;
                        break;
                    case 2:
                        mask = 42;
                        break;
                    case 3:
                        mask = 96;
                        break;
                    case 4:
                        mask = 120;
                        break;
                    case 5:
                        mask = 91;
                        break;
                    default:
                        mask = 31;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (key ^ mask));
                i++;
            } while (i < chars.length);
            names[count++] = new String(chars).intern();
            pos += partLength;
            if (pos < dataLength) {
                partLength = data.charAt(pos);
                continue;
            }
            if (secondPart) {
                break;
            }
            secondPart = true;
            data = "";
            dataLength = data.length();
            partLength = '%';
            pos = -1;
            key = 112;
        }
        formatNames = names;
        emptyLongs = new long[0];
    }

    public void assign(PackedVertex h) {
        position.set(h.position);
        color = h.color;
        index = h.index;
    }

    @Override
    public void copyFrom(Candidate hm) {
        if (hm instanceof PackedVertex) {
            assign((PackedVertex) hm);
        } else MutableVertex.super.copyFrom(hm);
    }

    public PackedVertex(
            float x,
            float y,
            float z,
            int color,
            int index) {
        setAll(x, y, z, color, index);
    }

    public PackedVertex() {
    }

    public PackedVertex(Candidate hm) {
        copyFrom(hm);
    }

    public static int sizeOf(String format) {
        if (format.equals(formatNames[7])) {
            return 11;
        } else if (format.equals(formatNames[0])) {
            return 20;
        } else if (format.equals(formatNames[8])) {
            return 20;
        } else if (format.equals(formatNames[2])) {
            return 9;
        } else if (format.equals(formatNames[5])) {
            return 16;
        } else if (format.equals(formatNames[10])) {
            return 7;
        } else if (format.equals(formatNames[3])) {
            return 13;
        } else {
            return 0;
        }
    }

    public static byte[] toBytes(Candidate point2) {
        byte[] result = new byte[0];

        // 4 * 5 = 20 bytes: -x, z, y (in thousandths), color, index
        result = new byte[4 * 5];

        int index = 0;
        byte[] bytes = PathChecks.intToBytes(-(int) (point2.getFloatX() * 1000f));
        for (int i = 0; i < 4; i++) {
            result[index + i] = bytes[i];
        }
        index += 4;

        bytes = PathChecks.intToBytes((int) (point2.getFloatZ() * 1000f));
        for (int i = 0; i < 4; i++) {
            result[index + i] = bytes[i];
        }
        index += 4;

        bytes = PathChecks.intToBytes((int) (point2.getFloatY() * 1000f));
        for (int i = 0; i < 4; i++) {
            result[index + i] = bytes[i];
        }
        index += 4;

        bytes = PathChecks.intToBytes(point2.getColor());
        for (int i = 0; i < 4; i++) {
            result[index + i] = bytes[i];
        }
        index += 4;

        bytes = PathChecks.intToBytes(point2.getIndex());
        for (int i = 0; i < 4; i++) {
            result[index + i] = bytes[i];
        }
        index += 4;

        return result;
    }

    public static MutableVertex fromBytes(
            byte[] data,
            int start) {
        return readInto(data, start, new PackedVertex());
    }

    public static MutableVertex readInto(
            byte[] data,
            int start,
            MutableVertex t) {
        float x = 0;
        float y = 0;
        float z = 0;
        int color = 0;
        int index = 0;

        byte[] bytes = new byte[4];

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        x = -(float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        z = (float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        y = (float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        color = PathChecks.bytesToInt(bytes);
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        index = PathChecks.bytesToInt(bytes);

        // skip vertices with 0 value
        if (x == 0 && z == 0 && y == 0) {
            return null;
        }

        t.setPosition(x, y, z);
        t.setColor(color);
        t.setIndex(index);
        return t;
    }

    public static void readIntoSink(
            byte[] data,
            int start,
            Sink sink) {
        float x = 0;
        float y = 0;
        float z = 0;
        int color = 0;
        int index = 0;

        byte[] bytes = new byte[4];

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        x = -(float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        z = (float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        y = (float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        color = PathChecks.bytesToInt(bytes);
        start += 4;

        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        index = PathChecks.bytesToInt(bytes);

        // skip vertices with 0 value
        if (x == 0 && z == 0 && y == 0) {
            return;
        }

        sink.accept(x, y, z, color, index);
    }
    
    public static MutablePoint4f fromBytesColored(
            byte[] data,
            int start) {
        float x = 0;
        float y = 0;
        float z = 0;
        int color = 0;
        
        byte[] bytes = new byte[4];
        
        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        x = -(float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;
        
        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        z = (float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;
        
        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        y = (float) PathChecks.bytesToInt(bytes) / 1000f;
        start += 4;
        
        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        color = PathChecks.bytesToInt(bytes);
        start += 4;
        
        for (int i = 0; i < 4; i++) {
            bytes[i] = data[start + i];
        }
        PathChecks.bytesToInt(bytes);
        
        // skip vertices with 0 value
        if (x == 0 && z == 0 && y == 0) {
            return null;
        }
        
        return new MutablePoint4f(x, y, z, color);
    }

    public static byte[] encodeAll(
            ArrayList<PackedVertex> source,
            String format,
            GridPoint target,
            int precision) {
        if (source == null || source.size() == 0) {
            return null;
        }

        int size = sizeOf(format);
        byte[] out = new byte[size * source.size()];

        int index = 0;
        for (PackedVertex hm : source) {
            index = hm.encodeInto(
                    out,
                    format,
                    target,
                    precision,
                    index);
        }

        return out;
    }

    public static boolean writeTo(
            OutputStream out,
            Candidate hm) throws IOException {
        Point33 f = hm.getPosition();
        if (f.x != 0
                || f.y != 0
                || f.z != 0) {
        } else {
            return false;
        }

        // five 4-byte ints: -x, z, y (in thousandths), color, index
        out.write(PathChecks.intToBytes(-(int) (f.x * 1000f)));

        out.write(PathChecks.intToBytes((int) (f.z * 1000f)));

        out.write(PathChecks.intToBytes((int) (f.y * 1000f)));

        out.write(PathChecks.intToBytes(hm.getColor()));

        out.write(PathChecks.intToBytes(hm.getIndex()));

        return true;
    }

    public static boolean putInto(
            ByteBuffer buffer,
            Candidate hm) {
        byte[] bytes;

        Point33 f = hm.getPosition();
        if (f.x != 0
                || f.y != 0
                || f.z != 0) {
        } else {
            return false;
        }

        if (buffer == null || buffer.remaining() < 20) {
            return false;
        }

        // five 4-byte ints: -x, z, y (in thousandths), color, index
        bytes = PathChecks.intToBytes(-(int) (f.x * 1000f));
        buffer.put(bytes);

        bytes = PathChecks.intToBytes((int) (f.z * 1000f));
        buffer.put(bytes);

        bytes = PathChecks.intToBytes((int) (f.y * 1000f));
        buffer.put(bytes);

        bytes = PathChecks.intToBytes(hm.getColor());
        buffer.put(bytes);

        bytes = PathChecks.intToBytes(hm.getIndex());
        buffer.put(bytes);

        return true;
    }

    public boolean putTo(ByteBuffer buffer) {
        return putInto(buffer, this);
    }

    /**
     * May not write anything if vertex is 0!
     *
     * @return the offset after the written bytes
     */
    public int encodeInto(
            byte[] target,
            String format,
            GridPoint gridMid,
            int radius,
            int index) {
        // skip vertices with 0 value
        if (position.x == 0 && position.y == 0 && position.z == 0) {
            return index;
        }

        if (format.equals(formatNames[12])) {
            try {
                float gxl = -gridMid.x;
                float gyl = gridMid.z;
                float gzl = gridMid.y;

                float xl = -(position.x - gxl);
                float yl = position.y - gyl;
                float zl = position.z - gzl;

                float maxNum = 256 * 256;

                // scale -> limit
                float xlimited = (xl * maxNum) / radius;
                float ylimited = (yl * maxNum) / radius;
                float zlimited = (zl * maxNum) / radius;

                int xwas = (int) xlimited;
                int ywas = (int) ylimited;
                int zwas = (int) zlimited;

                // split into high and low byte
                int halfLarge = 256;
                int ihial = 256;
                int xhigh = xwas / halfLarge;
                xhigh = xhigh == halfLarge ? halfLarge - 1 : xhigh;
                int xlow = xwas - (halfLarge * xhigh);
                int yhigh = ywas / halfLarge;
                yhigh = yhigh == halfLarge ? halfLarge - 1 : yhigh;
                int ylow = ywas - (halfLarge * yhigh);
                int zhigh = zwas / halfLarge;
                zhigh = zhigh == halfLarge ? halfLarge - 1 : zhigh;
                int zlow = zwas - (halfLarge * zhigh);

                // shift by 128 into the signed byte range
                byte xhighb = (byte) (xhigh - ihial / 2);
                byte xlowb = (byte) (xlow - ihial / 2);
                byte yhighb = (byte) (yhigh - ihial / 2);
                byte ylowb = (byte) (ylow - ihial / 2);
                byte zhighb = (byte) (zhigh - ihial / 2);
                byte zlowb = (byte) (zlow - ihial / 2);

                target[index] = xhighb;
                index++;
                target[index] = xlowb;
                index++;

                target[index] = zhighb;
                index++;
                target[index] = zlowb;
                index++;

                target[index] = yhighb;
                index++;
                target[index] = ylowb;
                index++;

                int red = (color >> 16) & 0xFF;
                int green = (color >> 8) & 0xFF;
                int blue = (color) & 0xFF;

                byte redb = (byte) (red - 128);
                byte greenb = (byte) (green - 128);
                byte blueb = (byte) (blue - 128);

                target[index] = redb;
                index++;
                target[index] = greenb;
                index++;
                target[index] = blueb;
                index++;

                // also add index
                int ii = this.index / 256;
                int il = this.index - (ii * 256);

                byte iib = (byte) (ii - 128);
                byte ilb = (byte) (il - 128);
                target[index] = iib;
                index++;
                target[index] = ilb;
                index++;
            } catch (ArrayIndexOutOfBoundsException ex) {
                Log.main.error(Log.describe(ex));
            } catch (Exception ex) {
                Log.main.debug(Log.describe(ex));
            }
        } else if (format.equals(formatNames[4])) {
            byte[] bytes = PathChecks.intToBytes(-(int) (position.x * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.z * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.y * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes(getColor());
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes(this.index);
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;
        } else if (format.equals(formatNames[8])) {
            byte[] bytes = PathChecks.intToBytes(-(int) (position.x * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.z * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.y * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes(getColor());
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes(this.index);
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;
        } else if (format.equals(formatNames[13])) {
            byte[] bytes = PathChecks.intToBytes(-(int) (position.x * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.z * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.y * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes(getColor());
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;
        } else if (format.equals(formatNames[15])) {
            float gxl = -gridMid.x;
            float gyl = gridMid.z;
            float gzl = gridMid.y;

            float xl = -(position.x - gxl);
            float yl = position.y - gyl;
            float zl = position.z - gzl;

            float maxNum = 256 * 256;

            // scale -> limit
            float xlimited = (xl * maxNum) / radius;
            float ylimited = (yl * maxNum) / radius;
            float zlimited = (zl * maxNum) / radius;

            int xwas = (int) xlimited;
            int ywas = (int) ylimited;
            int zwas = (int) zlimited;

            // split into high and low byte
            int halfLarge = 256;
            int ihial = 256;
            int xhigh = xwas / halfLarge;
            xhigh = xhigh == halfLarge ? halfLarge - 1 : xhigh;
            int xlow = xwas - (halfLarge * xhigh);
            int yhigh = ywas / halfLarge;
            yhigh = yhigh == halfLarge ? halfLarge - 1 : yhigh;
            int ylow = ywas - (halfLarge * yhigh);
            int zhigh = zwas / halfLarge;
            zhigh = zhigh == halfLarge ? halfLarge - 1 : zhigh;
            int zlow = zwas - (halfLarge * zhigh);

            // shift by 128 into the signed byte range
            byte xhighb = (byte) (xhigh - ihial / 2);
            byte xlowb = (byte) (xlow - ihial / 2);
            byte yhighb = (byte) (yhigh - ihial / 2);
            byte ylowb = (byte) (ylow - ihial / 2);
            byte zhighb = (byte) (zhigh - ihial / 2);
            byte zlowb = (byte) (zlow - ihial / 2);

            target[index] = xhighb;
            index++;
            target[index] = xlowb;
            index++;

            target[index] = zhighb;
            index++;
            target[index] = zlowb;
            index++;

            target[index] = yhighb;
            index++;
            target[index] = ylowb;
            index++;

            int red = (color >> 16) & 0xFF;
            int green = (color >> 8) & 0xFF;
            int blue = (color) & 0xFF;

            byte redb = (byte) (red - 128);
            byte greenb = (byte) (green - 128);
            byte blueb = (byte) (blue - 128);
            target[index] = redb;
            index++;
            target[index] = greenb;
            index++;
            target[index] = blueb;
            index++;
        } else if (format.equals(formatNames[6])) {
            byte[] bytes = PathChecks.intToBytes(-(int) (position.x * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.z * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            bytes = PathChecks.intToBytes((int) (position.y * 1000f));
            for (int i = 0; i < 4; i++) {
                target[index + i] = bytes[i];
            }
            index += 4;

            int rgb = getColor();
            int w = ImageIo.gray((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
            byte wb = (byte) (w - 128);
            target[index] = wb;
            index += 1;
        } else if (format.equals(formatNames[11])) {
            float gxl = -gridMid.x;
            float gyl = gridMid.z;
            float gzl = gridMid.y;

            float xl = -(position.x - gxl);
            float yl = position.y - gyl;
            float zl = position.z - gzl;

            float maxNum = 256 * 256;

            // scale -> limit
            float xlimited = (xl * maxNum) / radius;
            float ylimited = (yl * maxNum) / radius;
            float zlimited = (zl * maxNum) / radius;

            int xwas = (int) xlimited;
            int ywas = (int) ylimited;
            int zwas = (int) zlimited;

            // split into high and low byte
            int halfLarge = 256;
            int ihial = 256;
            int xhigh = xwas / halfLarge;
            xhigh = xhigh == halfLarge ? halfLarge - 1 : xhigh;
            int xlow = xwas - (halfLarge * xhigh);
            int yhigh = ywas / halfLarge;
            yhigh = yhigh == halfLarge ? halfLarge - 1 : yhigh;
            int ylow = ywas - (halfLarge * yhigh);
            int zhigh = zwas / halfLarge;
            zhigh = zhigh == halfLarge ? halfLarge - 1 : zhigh;
            int zlow = zwas - (halfLarge * zhigh);

            // shift by 128 into the signed byte range
            byte xhighb = (byte) (xhigh - ihial / 2);
            byte xlowb = (byte) (xlow - ihial / 2);
            byte yhighb = (byte) (yhigh - ihial / 2);
            byte ylowb = (byte) (ylow - ihial / 2);
            byte zhighb = (byte) (zhigh - ihial / 2);
            byte zlowb = (byte) (zlow - ihial / 2);

            target[index] = xhighb;
            index++;
            target[index] = xlowb;
            index++;

            target[index] = zhighb;
            index++;
            target[index] = zlowb;
            index++;

            target[index] = yhighb;
            index++;
            target[index] = ylowb;
            index++;

            int rgb = getColor();
            int w = ImageIo.gray((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
            byte wb = (byte) (w - 128);
            target[index] = wb;
            index += 1;
        }

        return index;
    }

    /**
     * Iterates over num vertices stored in source. Only one format is supported.
     *
     * @throws IllegalArgumentException if num is 0
     * @throws UnsupportedOperationException if the format is not supported
     */
    public static Iterator<Candidate> iterate(
            final int num,
            final ByteBuffer source,
            String format) {
        if (num == 0) {
            throw new IllegalArgumentException(formatNames[9]);
        }
        if (!formatNames[1].equals(format)) {
            throw new UnsupportedOperationException(formatNames[14]);
        }

        final PackedVertex buffer = new PackedVertex();
        final int size = sizeOf(format);
        final int whole = num * size;
        byte[] data = new byte[size];
        final ByteBuffer start = source.duplicate();

        return new VertexIterator(start, data, size, buffer, num, whole);
    }

    public static PackedVertex decode(
            byte[] data,
            String format,
            GridPoint gridMid,
            int radius,
            int width,
            int[] indexReturn) {
        PackedVertex g = new PackedVertex();
        if (decodeInto(data, format, gridMid, radius, width, indexReturn, g)) {
            return g;
        } else {
            return null;
        }
    }

    /**
     * Reads the next chunk at indexReturn[0] into result and advances indexReturn[0].
     *
     * @return whether a chunk was read
     */
    public static boolean decodeInto(
            byte[] data,
            String format,
            GridPoint gridMid,
            int radius,
            int width,
            int[] indexReturn,
            MutableVertex result) {
        // skip points in images for subsampling
        float x = 0, y = 0, z = 0;
        float color = 0;
        int index = 0;

        byte[] bytes = new byte[4];

        int add = sizeOf(format);

        if (indexReturn[0] + add > data.length) {
            return false;
        }

        int i = indexReturn[0];

        if (format.equals(formatNames[12])) {
            float gxl = -gridMid.x;
            float gyl = gridMid.z;
            float gzl = gridMid.y;

            working:
            while (i < data.length) {
                if (((i / add) % width) != 0) {
                    indexReturn[0] += add;
                    i += add;
                    continue;
                }

                byte bxh = data[i + 0];
                byte bxl = data[i + 1];

                byte bzh = data[i + 2];
                byte bzl = data[i + 3];

                byte byh = data[i + 4];
                byte byl = data[i + 5];

                byte bred = data[i + 6];
                byte bgreen = data[i + 7];
                byte bblue = data[i + 8];

                byte bindh = data[i + 9];
                byte bindl = data[i + 10];

                bxh += 128;
                bxl += 128;

                byte shift = 8;
                int xh = bxh;
                xh = xh & 0xFF;
                xh = xh << shift;
                int xl = bxl;
                xl = xl & 0xFF;
                int x4 = xh | xl;

                byte2:
                {
                    bzh += 128;
                    bzl += 128;

                    int zh = bzh;
                    zh = zh & 0xFF;
                    zh = zh << shift;
                    int zl = bzl;
                    zl = zl & 0xFF;
                    int z4 = zh | zl;

                    byt3:
                    {
                        byh += 128;
                        byl += 128;

                        int yh = byh;
                        yh = yh & 0xFF;
                        yh = yh << shift;
                        int yl = byl;
                        yl = yl & 0xFF;
                        int y4 = yh | yl;

                        rgb:
                        {
                            bred += 128;
                            bgreen += 128;
                            bblue += 128;

                            int red = bred;
                            red = red & 0xFF;
                            red = red << (shift * 2);
                            int green = bgreen;
                            green = green & 0xFF;
                            green = green << shift;
                            int blue = bblue;
                            blue = blue & 0xFF;

                            int color4 = red | green | blue;

                            bindh += 128;
                            bindl += 128;

                            int indh = bindh;
                            indh = indh & 0xFF;
                            indh = indh << shift;
                            int indl = bindl;
                            indl = indl & 0xFF;
                            int index4 = indh | indl;

                            if (x4 == 0 && y4 == 0 && z4 == 0) {
                                // skip vertices with 0 value
                            } else {
                                result.setPosition(
                                        gxl - ((float) x4 * radius) / (256 * 256),
                                        gyl + ((float) y4 * radius) / (256 * 256),
                                        gzl + ((float) z4 * radius) / (256 * 256));

                                result.setColor(color4);
                                result.setIndex(index4);
                            }
                        }
                    }
                }

                indexReturn[0] += add;
                return true;
            }
        } else if (format.equals(formatNames[15])) {
            float gxl = -gridMid.x;
            float gyl = gridMid.z;
            float gzl = gridMid.y;

            working:
            while (i < data.length) {
                if (((i / add) % width) != 0) {
                    indexReturn[0] += add;
                    i += add;
                    continue;
                }
                byte bxh = data[i + 0];
                byte bxl = data[i + 1];

                byte bzh = data[i + 2];
                byte bzl = data[i + 3];

                byte byh = data[i + 4];
                byte byl = data[i + 5];

                byte bred = data[i + 6];
                byte bgreen = data[i + 7];
                byte bblue = data[i + 8];

                bxh += 128;
                bxl += 128;

                byte shift = 8;
                int xh = bxh;
                xh = xh & 0xFF;
                xh = xh << shift;
                int xl = bxl;
                xl = xl & 0xFF;
                int x4 = xh | xl;

                byte2:
                {
                    bzh += 128;
                    bzl += 128;

                    int zh = bzh;
                    zh = zh & 0xFF;
                    zh = zh << shift;
                    int zl = bzl;
                    zl = zl & 0xFF;
                    int z4 = zh | zl;

                    byt3:
                    {
                        byh += 128;
                        byl += 128;

                        int yh = byh;
                        yh = yh & 0xFF;
                        yh = yh << shift;
                        int yl = byl;
                        yl = yl & 0xFF;
                        int y4 = yh | yl;

                        rgb:
                        {
                            bred += 128;
                            bgreen += 128;
                            bblue += 128;

                            int red = bred;
                            red = red & 0xFF;
                            red = red << (shift * 2);
                            int green = bgreen;
                            green = green & 0xFF;
                            green = green << shift;
                            int blue = bblue;
                            blue = blue & 0xFF;

                            int color4 = red | green | blue;

                            if (x4 == 0 && y4 == 0 && z4 == 0) {
                                // skip vertices with 0 value
                            } else {
                                result.setPosition(
                                        gxl - ((float) x4 * radius) / (256 * 256),
                                        gyl + ((float) y4 * radius) / (256 * 256),
                                        gzl + ((float) z4 * radius) / (256 * 256));

                                result.setColor(color4);
                                result.setIndex(index);
                            }
                        }
                    }
                }

                indexReturn[0] += add;
                return true;
            }
        } else if (format.equals(formatNames[13])) {
            working:
            while (i < data.length) {
                if (((i / add) % width) != 0) {
                    indexReturn[0] += add;
                    i += add;
                    continue;
                }
                // offset of 0 bytes
                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + p];
                }
                x = -(float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 4 + p];
                }
                z = (float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 8 + p];
                }
                y = (float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 12 + p];
                }
                color = PathChecks.bytesToInt(bytes);

                indexReturn[0] += add;

                // skip vertices with 0 value
                if (x == 0 && z == 0 && y == 0) {
                } else {
                    result.setPosition(x, y, z);
                    result.setColor((int) color);
                    result.setIndex(index);
                }

                return true;
            }
        } else if (format.equals(formatNames[11])) {
            float gxl = -gridMid.x;
            float gyl = gridMid.z;
            float gzl = gridMid.y;

            working:
            while (i < data.length) {
                if (((i / add) % width) != 0) {
                    indexReturn[0] += add;
                    i += add;
                    continue;
                }

                byte bxh = data[i + 0];
                byte bxl = data[i + 1];

                byte bzh = data[i + 2];
                byte bzl = data[i + 3];

                byte byh = data[i + 4];
                byte byl = data[i + 5];

                byte bwhite = data[i + 6];

                bxh += 128;
                bxl += 128;

                byte shift = 8;
                int xh = bxh;
                xh = xh & 0xFF;
                xh = xh << shift;
                int xl = bxl;
                xl = xl & 0xFF;
                int x4 = xh | xl;

                byte2:
                {
                    bzh += 128;
                    bzl += 128;

                    int zh = bzh;
                    zh = zh & 0xFF;
                    zh = zh << shift;
                    int zl = bzl;
                    zl = zl & 0xFF;
                    int z4 = zh | zl;

                    byt3:
                    {
                        byh += 128;
                        byl += 128;

                        int yh = byh;
                        yh = yh & 0xFF;
                        yh = yh << shift;
                        int yl = byl;
                        yl = yl & 0xFF;
                        int y4 = yh | yl;

                        rgb:
                        {
                            bwhite += 128;

                            int white = bwhite;
                            white = white & 0xFF;
                            white = white << 16 | white << 8 | white;

                            if (x4 == 0 && y4 == 0 && z4 == 0) {
                                // skip vertices with 0 value
                            } else {
                                result.setPosition(
                                        gxl - ((float) x4 * radius) / (256 * 256),
                                        gyl + ((float) y4 * radius) / (256 * 256),
                                        gzl + ((float) z4 * radius) / (256 * 256));

                                result.setColor(white);
                                result.setIndex(index);
                            }
                        }
                    }
                }

                indexReturn[0] += add;
                return true;
            }
        } else if (format.equals(formatNames[6])) {
            working:
            while (i < data.length) {
                if (((i / add) % width) != 0) {
                    indexReturn[0] += add;
                    i += add;
                    continue;
                }
                // offset of 0 bytes
                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + p];
                }
                x = -(float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 4 + p];
                }
                z = (float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 8 + p];
                }
                y = (float) PathChecks.bytesToInt(bytes) / 1000f;

                byte wbyte = data[i + 12];
                wbyte += 128;
                int white = wbyte & 0xFF;
                white = white << 16;
                int r = wbyte & 0xFF;
                r = r << 8;
                int b = wbyte & 0xFF;
                color = white | r | b;;

                indexReturn[0] += add;

                // skip vertices with 0 value
                if (x == 0 && z == 0 && y == 0) {
                } else {
                    result.setPosition(x, y, z);
                    result.setColor((int) color);
                    result.setIndex(index);
                }

                return true;
            }
        } else {
            working:
            while (i < data.length) {
                if (((i / add) % width) != 0) {
                    indexReturn[0] += add;
                    i += add;
                    continue;
                }

                // offset of 0 bytes
                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + p];
                }
                x = -(float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 4 + p];
                }
                z = (float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 8 + p];
                }
                y = (float) PathChecks.bytesToInt(bytes) / 1000f;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 12 + p];
                }
                color = PathChecks.bytesToInt(bytes) & 0x00FFFFFF;

                for (int p = 0; p < 4; p++) {
                    bytes[p] = data[i + 16 + p];
                }
                index = PathChecks.bytesToInt(bytes);

                // skip vertices with 0 value
                if ((x == 0 && z == 0 && y == 0)) {
                } else {
                    result.setPosition(x, y, z);
                    result.setColor((int) color);
                    result.setIndex(index);
                }

                indexReturn[0] += add;

                return true;
            }
        }
        return false;
    }

    /**
     * Copies the next chunk of add bytes from bytes into data and returns true. If there is no more room in bytes,
     * nothing is copied and it returns false.
     */
    public static boolean copyChunk(
            byte[] bytes,
            int add,
            int width,
            byte[] data,
            int[] indexReturn) {

        if (indexReturn[0] + add > bytes.length) {
            return false;
        }

        int i = indexReturn[0];
        working:
        while (i < bytes.length) {
            if (((i / add) % width) != 0) {
                indexReturn[0] += add;
                i += add;
                continue;
            }
            // offset of 0 bytes
            for (int p = 0; p < add; p++) {
                data[p] = bytes[i + p];
            }

            indexReturn[0] += add;
            return true;
        }
        return false;
    }

    @Override
    public void setWeight(float weight) {
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public void setFlags(int flags) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLongs(long[] longs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setLong(long value, int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long getLong(int component) {
        throw new UnsupportedOperationException();
    }

    @Override
    public long[] getLongs() {
        return emptyLongs;
    }

    @Override
    public void setAlphaByte(int alpha) {
        color = ImageIo.setChannel(color, Channel.ALPHA, alpha);
    }

    @Override
    public void setAlpha(float alpha) {
        setAlphaByte((int) (alpha * 255));
    }

    @Override
    public void setPosition(
            float x,
            float y,
            float z) {
        this.position.x = x;
        this.position.y = y;
        this.position.z = z;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void setColorArgb(
            int r,
            int g,
            int b,
            int a) {
        this.color = ImageIo.colorOf(r, g, b, a);
    }

    @Override
    public void setColorBytes(
            byte a,
            byte r,
            byte g,
            byte b) {
        this.color = ImageIo.colorOfBytes(a, r, g, b);
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public double getX() {
        return position.x;
    }

    @Override
    public double getY() {
        return position.y;
    }

    @Override
    public double getZ() {
        return position.z;
    }

    /**
     * Note: ARGB!!!
     */
    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int getAlpha() {
        // alpha is the high byte
        return (color >> 24) & 0xFF;
    }

    @Override
    public float getAlphaFraction() {
        return getAlpha() / 255f;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setAll(float x, float y, float z, int color, int index) {
        setPosition(x, y, z);
        setColor(color);
        this.index = index;
    }

    @Override
    public Mode getMode() {
        return Mode.STANDARD;
    }

    @Override
    public void setMode(Mode mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Candidate copyWorld() {
        PackedVertex c = new PackedVertex();
        c.setAll(getFloatX(), getFloatY(), getFloatZ(), getColor(), getIndex());
        Geometry2.toWorld(c.position);
        return c;
    }

    @Override
    public Candidate copyLocal() {
        PackedVertex c = new PackedVertex();
        c.setAll(getFloatX(), getFloatY(), getFloatZ(), getColor(), getIndex());
        Geometry2.toLocal(c.position);
        return c;
    }

}
