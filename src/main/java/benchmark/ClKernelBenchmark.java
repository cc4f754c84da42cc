/*
 * Times OpenCL kernels through a shared ClUtil helper and prints a table of per-sample times,
 * their averages and each average as a percentage of the first test's. main opens the helper,
 * picks a test set and one of four run methods by comparing a mode string, then calls that method
 * once per test and sample. Each run method builds the program when the helper holds none, fetches
 * kernels, allocates device buffers, sets arguments, enqueues and reads back. It returns elapsed
 * milliseconds, or a negative code on failure. The helper lives in a static field, so the run
 * methods depend on main having set it first.
 */
package benchmark;

import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.function.Function;

import unnamed.FileOps;
import unnamed.ImageFormat;
import unnamed.ImageIo;
import unnamed.Log;

/**
 * Runs kernel micro-benchmarks
 */
public class ClKernelBenchmark {

    /**
     * Assigned once in main and read by every run method; it stays null until main runs, so a run
     * method called before main fails on its first use.
     */
    private static ClUtil util;
    /**
     * Looked up by fixed index everywhere in the class; slots the decoding loops do not reach keep
     * the value given by Arrays.fill.
     */
    private static final String[] STRINGS;

    // Texts are kept encoded in two packed blocks and decoded once when the class loads.
    static {
        // count is shared by both decoding loops, so entries from the second block land right
        // after those of the first.
        String[] strings = new String[79];
        int count = 0;

        String packed = "";
        int pos = -1;
        int segmentLength = 10;
        // Pre-filling keeps every slot non-null even when a block yields fewer than 79 entries.
        java.util.Arrays.fill(strings, "");
        // Layout of a block: the first segment has the fixed length set above, and each later
        // segment is preceded by one char whose code is that segment's length. For example, after
        // a 10-char segment at 0..9, char 10 gives the length and the next segment starts at 11,
        // because pos++ skips the length char.
        if (!packed.isEmpty()) while (true) {
            pos++;
            strings[count++] = decode(packed.substring(pos, pos + segmentLength), 20);
            pos += segmentLength;
            if (pos >= packed.length()) {
                break;
            }
            segmentLength = packed.charAt(pos);
        }

        packed = "";
        pos = -1;
        segmentLength = 12;
        // The second block uses the same layout, but its first length is 12 and its key is 109.
        if (!packed.isEmpty()) while (true) {
            pos++;
            strings[count++] = decode(packed.substring(pos, pos + segmentLength), 109);
            pos += segmentLength;
            if (pos >= packed.length()) {
                break;
            }
            segmentLength = packed.charAt(pos);
        }

        STRINGS = strings;
    }

    /**
     * XORs each char with key ^ mask, where the mask is chosen by index % 7, so the pattern
     * repeats every seven chars. With key 20 and index 8, 8 % 7 = 1 gives mask 75, and the char is
     * XORed with 20 ^ 75 = 95. Interning makes equal results share one String instance.
     */
    private static String decode(String segment, int key) {
        char[] chars = segment.toCharArray();
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 75;
                    break;
                case 2:
                    mask = 25;
                    break;
                case 3:
                    mask = 33;
                    break;
                case 4:
                    mask = 10;
                    break;
                case 5:
                    mask = 6;
                    break;
                default:
                    mask = 110;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    public static void main(String[] args) {
        Log.info(STRINGS[65]);

        // When the helper is not ready the method logs and returns before any test runs or any
        // table is printed.
        util = ClUtil.open();
        if (!util.isReady()) {
            Log.logger.error(STRINGS[34]);
            return;
        }

        // If no mode branch matches, tests stays empty, so count is 0, nothing runs and only blank
        // lines are printed before release.
        int samples = 1;

        String mode = STRINGS[8];

        String[] labels = new String[0];
        String[] tests = new String[0];
        // The default method logs and returns 0, which ends sampling immediately.
        Function<String,Long> cmd = ClKernelBenchmark::unsupported;
        // Each branch sets the sample count, parallel label and test-name arrays of equal length,
        // and the run method applied to each test name.
        if (mode.equals(STRINGS[32])) {
            samples = 10;
            labels = new String[]{STRINGS[0], STRINGS[53], STRINGS[47]};
            tests = new String[]{STRINGS[52], STRINGS[11], STRINGS[49]};
            cmd = ClKernelBenchmark::runIntKernel;
        } else if (mode.equals(STRINGS[76])) {
            samples = 1;
            labels = new String[]{STRINGS[74], STRINGS[3]};
            tests = new String[]{STRINGS[35], STRINGS[69]};
            cmd = ClKernelBenchmark::runImageKernel;
        } else if (mode.equals(STRINGS[27])) {
            samples = 5;
            labels = new String[]{STRINGS[38]};
            tests = new String[]{STRINGS[33]};
            cmd = ClKernelBenchmark::runAtomicKernel;
        } else if (mode.equals(STRINGS[37])) {
            samples = 1;
            labels = new String[]{STRINGS[19], STRINGS[10]};
            tests = new String[]{STRINGS[72], STRINGS[50]};
            cmd = ClKernelBenchmark::runSumKernel;
        }
        int count = tests.length;

        // Rows are tests and columns are samples; samples skipped after a failure stay 0.
        long[][] times = new long[count][samples];
        float[] avgs = new float[count];

        // Tests run from the last one to the first, so the last test is the first to reach a run
        // method while the helper may still lack a built program.
        for (int i = count-1; i >= 0; i--) {
            for (int j = 0; j < samples; j++) {
                times[i][j] = cmd.apply(tests[i]);
                // a failed run skips the remaining samples of this test
                if (times[i][j] <= 0) {
                    break;
                }
            }
        }

        // Prints a header of labels, then one row per sample with one column per test, then a
        // separator row.
        System.out.println("");
        for (int i = 0; i < count; i++) {
            System.out.print(labels[i]);
        }
        System.out.println("");
        for (int i = 0; i < samples; i++) {
            for (int j = 0; j < count; j++) {
                System.out.printf(STRINGS[4], times[j][i]);
            }
            System.out.println("");
        }
        for (int i = 0; i < count; i++) {
            System.out.print(STRINGS[20]);
        }
        System.out.println("");

        // Averages cover every sample slot, including zeros and negative codes. With 10 samples
        // where sample 3 returned -1, the row {t0,t1,t2,-1,0,…} is divided by 10.
        for (int i = 0; i < count; i++) {
            avgs[i] = average(times[i]);
            System.out.printf(STRINGS[61], avgs[i]);
        }
        System.out.println("");

        for (int i = 0; i < count; i++) {
            // Each test is shown relative to test 0: averages 200 and 150 print 100.0 and 75.0. If
            // avgs[0] is 0, float division yields NaN or infinity instead of throwing.
            System.out.printf(STRINGS[18], 100.f*avgs[i]/avgs[0]);
        }
        System.out.println("");
        util.release();
        System.out.println(STRINGS[48]);
    }

    /**
     * Sums as float, so very large totals lose precision. An empty array gives 0/0, which is NaN.
     */
    public static float average(long[] arr) {
        float sum = 0;
        for (int i = 0; i < arr.length; i++) {
            sum += (float) arr[i];
        }
        return sum / (float) arr.length;
    }

    public static long unsupported(String test) {
        Log.logger.error(STRINGS[51]);
        return 0L;
    }

    /**
     * Fills a 7000×2000 grid of ints with ones, enqueues the kernel 20 times, waits for completion
     * and reads the output. Failure codes are -2 for the build, -3 for a missing kernel, -1 for an
     * exception and -4 for the work-size check.
     */
    public static long runIntKernel(String test) {

        final int xFactor = 7000;
        final int yFactor = 2000;
        final int elements = xFactor*yFactor;

        int workSize;

        CLProgram program = util.getProgram();
        workSize = util.roundUp(32,elements);

        if (program == null) {
            util.loadSource(STRINGS[31]);
            util.addOption(STRINGS[41], "");
            program = util.buildProgram(STRINGS[30]);
            if (program == null) {
                util.release();
                return -2;
            }
        }
        ClKernel kernel = util.getKernel(test);
        if (kernel == null) {
            util.release();
            return -3;
        }

        // The fill loop writes indices up to 13,999,999, so workSize must be at least 14,000,000;
        // any padding beyond that stays 0.
        int[] xy = new int[workSize];
        for (int y = 0; y < yFactor; y++) {
            for (int x = 0; x < xFactor; x++) {
                // Row-major index: x = 5, y = 1 gives 5 + 1*7000 = 7005.
                xy[x+(y*xFactor)] = 1;
            }
        }

        DeviceBuffer inBuf = null;
        DeviceBuffer outBuf = null;

        try {
            inBuf = util.createBuffer(workSize,ClDataType.CL_INT,1,CLMemory.Mem.READ_WRITE);
            outBuf = util.createBuffer(workSize,ClDataType.CL_INT,1,CLMemory.Mem.WRITE_ONLY);
            inBuf.write(xy);

            kernel.reset();
            // Arguments bind in call order, so the order must match the kernel's parameters:
            // width, height, input, output.
            kernel.setArg(xFactor).setArg(yFactor).setArg(inBuf).setArg(outBuf);

        } catch (Exception err) {
            Log.logger.error(STRINGS[44] + err.getMessage() + "\n" + Log.trace(err));
            util.release(inBuf);
            util.release(outBuf);
            return -1;
        }

        util.write(inBuf, true);

        // The global size must be a multiple of the device's maximum group size. A workSize of
        // 14,000,000 with a maximum of 256 gives 54687.5 and returns -4.
        if (workSize % util.maxWorkGroupSize() != 0) {
            Log.logger.error(STRINGS[21]);
            util.release();
            return -4;
        }

        // Wall-clock timing spans all 20 enqueues plus finish; without the finish, stop would
        // measure only queuing time.
        long start = System.currentTimeMillis();
        long stop;

        try {
            for (int i = 0; i < 20; i++) {
                kernel.enqueue(0,workSize,0);
            }
        } catch (Exception err) {
            Log.logger.error(STRINGS[14] + err.getMessage() + "\n" + Log.trace(err));
            return -1;
        }
        util.finish();
        stop = System.currentTimeMillis();
        util.read(outBuf, true);

        System.out.println(STRINGS[54] + (stop - start) + STRINGS[43]);
        xy = new int[yFactor*xFactor];
        util.releaseAll();
        return stop - start;
    }

    /**
     * Uploads an image's pixels, a parameter block and a 4×4 matrix, runs the kernel once, and
     * then colours each pixel by the sign or class of its float result. The colour image is
     * written as a PNG.
     */
    public static long runImageKernel(String test) {

        CLProgram program = util.getProgram();
        if (program == null) {
            util.addOption(STRINGS[40],"");
            util.loadSource(STRINGS[13]);
            util.loadSource(STRINGS[22]);
            util.loadSource(STRINGS[42]);
            util.loadSource(STRINGS[5]);
            util.loadSource(STRINGS[67]);
            program = util.buildProgram(STRINGS[76]);
            if (program == null) {
                util.release();
                return -2;
            }
        }
        ClKernel kernel = util.getKernel(test);
        if (kernel == null) {
            util.release();
            return -3;
        }

        BufferedImage image = ImageIo.read(ImageIo.toPath(STRINGS[1]));
        int width = image.getWidth();
        int height = image.getHeight();
        // xy is the kernel work size derived from the pixel count and sizes the per-item buffers.
        // The readback loop uses width*height instead, so any extra items are ignored.
        int xy = util.workSize(kernel,width*height);

        // The parameter block holds one count int plus proSize four-byte values per entry: 1 + 2*6
        // = 13 values, matching the writes below.
        int proCount = 2;
        int proSize = 6;
        int paramSize = 1+(proCount*proSize);

        // Ones at 0, 5, 10 and 15 lie on the diagonal of a 4×4 array, forming the identity matrix.
        float[] mat = new float[4*4];
        mat[0] = 1f;
        mat[5] = 1f;
        mat[10] = 1f;
        mat[15] = 1f;

        int statSize = 28;

        DeviceBuffer primary;
        DeviceBuffer alpha;
        DeviceBuffer stats;
        DeviceBuffer matrix;
        DeviceBuffer params;

        try {
            primary = util.createBufferWithFlag(xy,ClDataType.CL_FLOAT,1,CLMemory.Mem.WRITE_ONLY);
            alpha = util.createBuffer(xy,ClDataType.CL_UCHAR,4,CLMemory.Mem.READ_ONLY);
            params = util.createParamBuffer(paramSize,ClDataType.CL_UCHAR,4,CLMemory.Mem.READ_ONLY);
            matrix = util.createBufferWithFlag(mat.length,ClDataType.CL_FLOAT,1,CLMemory.Mem.READ_ONLY);
            stats = util.createBuffer(xy,statSize,CLMemory.Mem.READ_WRITE);
            // The cast works only when the image raster is int-backed; any other raster throws
            // ClassCastException, which is caught and returns -4.
            alpha.write(((DataBufferInt)image.getRaster().getDataBuffer()).getData());

        } catch (Exception err) {
            Log.logger.error(STRINGS[29] + err.getMessage() + "\n" + Log.trace(err));

            util.releaseAll();
            return -4;
        }
        try {
            // Rewinding before the puts writes the block from offset 0. Each entry is two ints
            // followed by four floats, and the final rewind leaves position 0 for later readers.
            ByteBuffer buffer = (ByteBuffer) params.map();
            buffer.rewind();

            buffer.putInt(proCount);
            buffer.putInt(3408);
            buffer.putInt(4);

            buffer.putFloat(2f);
            buffer.putFloat(0f);
            buffer.putFloat(0f);
            buffer.putFloat(1.5f);
            buffer.putInt(3408);
            buffer.putInt(4);
            buffer.putFloat(0f);
            buffer.putFloat(0f);
            buffer.putFloat(0.5f);
            buffer.putFloat(0.4999f);
            buffer.rewind();

        } catch (Exception err) {
            Log.logger.error(STRINGS[63] + err.getMessage() + "\n" + Log.trace(err));
            return -1;
        }
        try {
            matrix.write(mat);

            kernel.reset();
            kernel.setArg(primary).setArg(alpha).setArg(params).setArg(stats).setArg(matrix).setArg(width).setArg(height);

        } catch (Exception err) {
            Log.logger.error(STRINGS[46] + err.getMessage() + "\n" + Log.trace(err));
            return -1;
        }
        util.write(alpha, false);
        util.write(matrix, false);
        util.write(params, false);

        // The index only selects the output file name, so the two tests write separate files.
        int index = test.equals(STRINGS[25]) ? 2 : 1;

        // stop is taken right after the enqueue call, with no finish in between; the blocking read
        // comes after the timing.
        long start = System.currentTimeMillis();
        long stop;

        try {
            kernel.enqueue(0,xy,0);
        } catch (Exception err) {
            Log.logger.error(STRINGS[73] + err.getMessage() + "\n" + Log.trace(err));
            return -1;
        }
        stop = System.currentTimeMillis();
        System.out.println(STRINGS[70] + (stop - start) + STRINGS[17]);
        util.read(primary, true);

        image = new BufferedImage(width,height,BufferedImage.TYPE_INT_ARGB);
        int count = width*height;
        FloatBuffer results = (FloatBuffer) primary.map();
        // Linear index to pixel: with width 640, i = 1300 gives y = 2 and x = 20.
        for (int i = 0; i < count; i++) {
            float val = results.get(i);
            int y = i/width;
            int x = i%width;
            // Check order matters: infinities are tested before the sign checks, since +infinity >
            // 0 would otherwise map to green. NaN fails every comparison and so reaches the gray
            // branch.
            if (val == 0f) {
                image.setRGB(x, y, Color.BLACK.getRGB());
                continue;
            }
            if (val == Float.POSITIVE_INFINITY) {
                image.setRGB(x, y, Color.CYAN.getRGB());
                continue;
            }
            if (val == Float.NEGATIVE_INFINITY) {
                image.setRGB(x, y, Color.RED.getRGB());
                continue;
            }
            if (val > 0f) {
                image.setRGB(x, y, Color.GREEN.getRGB());
                continue;
            }
            if (val < 0f) {
                image.setRGB(x, y, Color.YELLOW.getRGB());
                continue;
            }
            if (Float.isNaN(val)) {
                image.setRGB(x, y, Color.GRAY.getRGB());
                continue;
            }
            image.setRGB(x, y, Color.WHITE.getRGB());
        }

        util.release(primary);
        util.release(alpha);
        util.release(params);
        util.release(matrix);
        util.release(stats);

        ImageIo.write(image, FileOps.path(STRINGS[58]).resolve(STRINGS[62] + index + ImageFormat.PNG.extension()), ImageFormat.PNG);

        return stop - start;
    }

    /**
     * Runs a copy kernel and an atomic kernel over 1 << 24 = 16,777,216 ints for four rounds.
     * Unlike the other methods, the timing spans buffer allocation, all rounds and the release of
     * resources.
     */
    public static long runAtomicKernel(String test) {
        int size = 1 << 24;

        if (util.getProgram() == null) {
            util.clearSources();
            util.addHeader(STRINGS[71]);
            util.loadSource(STRINGS[26]);
            util.addOption(STRINGS[59],"");
            CLProgram program = util.buildProgram(STRINGS[77]);
            if (program == null) {
                Log.logger.error(STRINGS[23]);
                return -1;
            }
        }

        ClKernel copy = util.getKernel(STRINGS[60]);
        ClKernel atomicA = util.getKernel(STRINGS[55]);
        util.getKernel(STRINGS[9]);

        int work = util.workSize(copy,size);

        long start = System.currentTimeMillis();
        DeviceBuffer int1;
        DeviceBuffer int2;
        try {
            int1 = util.createBuffer(work,ClDataType.CL_INT,1,CLMemory.Mem.READ_WRITE);
            int2 = util.createBuffer(work,ClDataType.CL_INT,1,CLMemory.Mem.READ_WRITE);

        } catch (Exception err) {
            Log.logger.error(STRINGS[7] + err.getMessage() + "\n" + Log.trace(err));
            util.releaseAll();
            return -4;
        }
        for (int tries = 0; tries < 4; tries++) {
            System.out.printf(STRINGS[56], tries);

            // Each round zeroes int1 through its mapped host view and re-uploads it, so every
            // round starts from the same data.
            IntBuffer intBuf1 = (IntBuffer) int1.map();
            intBuf1.rewind();
            for (int i = 0; i < work; i++) {
                intBuf1.put(i, 0);
            }
            try {
                copy.reset();
                // Explicit indices: slot 0 takes a constant and slot 1 takes the buffer.
                copy.setArg(0,1);
                copy.setArg(1,int1);

                atomicA.reset();
                atomicA.setArg(0,2);
                atomicA.setArg(1,int1);

            } catch (Exception err) {
                Log.logger.error(STRINGS[75] + err.getMessage() + "\n" + Log.trace(err));
                return -3;
            }
            util.write(int1, false);

            if (work % util.maxWorkGroupSize() != 0) {
                Log.logger.error(STRINGS[28]);
                util.release();
                return -4;
            }
            try {
                copy.enqueue(0,work,0);
                atomicA.enqueue(0,work,0);

                // copy is rebound to int2 after being enqueued on int1, which is why its arguments
                // are set again at the start of each round.
                copy.reset();
                copy.setArg(0,1);
                copy.setArg(1,int2);
                copy.enqueue(0,work,0);

                util.read(int1, true);
            } catch (Exception err) {
                Log.logger.error(STRINGS[36] + err.getMessage() + "\n" + Log.trace(err));
                return -3;
            }
        }
        util.release(int2);
        util.release(int1);
        util.releaseAll();

        long stop = System.currentTimeMillis();
        return stop - start;
    }

    /**
     * Fills 2048 ints with one kernel and reduces them per work group with a second, then sums the
     * partial results on the host. With a maximum group size of 256, localSize is 64 and numGroups
     * is 2048/64 = 32.
     */
    public static long runSumKernel(String test) {
        final int count = 2048;

        if (util.getProgram() == null) {
            util.clearSources();
            util.addHeader(STRINGS[68]);
            util.loadSource(STRINGS[6]);
            util.addOption(STRINGS[16],"");
            CLProgram program = util.buildProgram(STRINGS[2]);
            if (program == null) {
                Log.logger.error(STRINGS[12]);
                return -2;
            }
        }

        ClKernel copy = util.getKernel(STRINGS[78]);
        ClKernel reduce = util.getKernel(STRINGS[64]);

        int workSize = util.workSize(copy, count);
        int localSize = util.maxWorkGroupSize()/4;
        int numGroups = workSize/localSize;
        CLCommandQueue queue = util.getQueue();

        int total = 0;

        DeviceBuffer buffer1;
        DeviceBuffer buffer2;

        try {
            buffer1 = util.createBuffer(workSize, ClDataType.CL_INT,1,CLMemory.Mem.READ_WRITE);
            // One output slot per work group holds that group's partial result.
            buffer2 = util.createBuffer(numGroups,ClDataType.CL_INT,1,CLMemory.Mem.WRITE_ONLY);
        } catch (Exception err) {
            Log.logger.error(STRINGS[45] + err.getMessage() + "\n" + Log.trace(err));
            util.releaseAll();
            return -4;
        }
        try {
            copy.reset();
            copy.setArg(1).setArg(buffer1);

            reduce.reset();
            reduce.setArg(buffer1).setArg(buffer2).setLocalSize(localSize);

        } catch (Exception err) {
            Log.logger.error(STRINGS[24] + err.getMessage() + "\n" + Log.trace(err));
            return -3;
        }
        // Timing covers the upload, both enqueues and queue.finish; without the finish it would
        // stop before the kernels completed.
        long start = System.currentTimeMillis();
        try {
            util.write(buffer1, true);

            copy.enqueue(0, workSize, localSize);
            reduce.enqueue(0,workSize,localSize);
        } catch (Exception err) {
            Log.logger.error(STRINGS[39] + err.getMessage() + "\n" + Log.trace(err));
            return -4;
        }
        queue.finish();
        long stop = System.currentTimeMillis();

        // Reads the partial sums back and adds them; total is the sum over all numGroups entries.
        util.read(buffer2, true);
        IntBuffer outputData = (IntBuffer) buffer2.map();
        outputData.rewind();
        for (int i = 0; i < numGroups; i++) {
            int val = outputData.get(i);
            System.out.printf(STRINGS[15], val);
            total += val;
        }
        System.out.printf(STRINGS[66], total);
        util.releaseAll();
        System.out.println(STRINGS[57] + (stop - start) + STRINGS[43]);

        return stop - start;
    }

    /**
     * Returns the IEEE-754 bits of x in big-endian order; each byte cast keeps the low 8 bits of
     * its shift. For example, 1.0f has bits 0x3F800000 and gives {0x3F, 0x80, 0x00, 0x00}.
     */
    public static byte[] toBytes(float x) {
        byte[] result = new byte[4];

        int i = Float.floatToIntBits(x);
        result[0] = (byte) (i >> 24);
        result[1] = (byte) (i >> 16);
        result[2] = (byte) (i >> 8);
        result[3] = (byte) i;

        return result;
    }
}
