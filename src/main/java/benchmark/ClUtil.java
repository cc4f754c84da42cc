package benchmark;

import com.jogamp.opencl.CLBuffer;
import com.jogamp.opencl.CLCommandQueue;
import com.jogamp.opencl.CLContext;
import com.jogamp.opencl.CLDevice;
import com.jogamp.opencl.CLException;
import com.jogamp.opencl.CLKernel;
import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLPlatform;
import com.jogamp.opencl.CLProgram;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import geometry2.Matrix4;
import unnamed.Log;

public class ClUtil {

    private static ClUtil instance;
    private static volatile boolean resetRequested;

    private final List<CLDevice> devices = new ArrayList<>();
    private CLDevice device;
    private CLContext context;
    private CLCommandQueue queue;
    private CLProgram program;
    private String programName;
    private final Map<String, ClKernel> kernels = new HashMap<>();
    private final List<DeviceBuffer<?>> buffers = new ArrayList<>();
    private final StringBuilder headers = new StringBuilder();
    private final StringBuilder sources = new StringBuilder();
    private final List<String> options = new ArrayList<>();
    private boolean sourcesAutoLoaded;

    private ClUtil() {
        try {
            for (CLPlatform platform : CLPlatform.listCLPlatforms()) {
                devices.addAll(Arrays.asList(platform.listCLDevices()));
            }
        } catch (RuntimeException e) {
            Log.logger.error("No OpenCL platform: " + e.getMessage());
        }
        if (!devices.isEmpty()) {
            device = devices.get(0);
        }
    }

    public static synchronized ClUtil getInstance() {
        if (instance == null) {
            instance = new ClUtil();
        }
        return instance;
    }

    public static ClUtil open() {
        ClUtil util = getInstance();
        util.isReady();
        return util;
    }

    public static boolean isResetRequested() {
        return resetRequested;
    }

    public void requestReset() {
        resetRequested = true;
    }

    public boolean isAvailable() {
        return !devices.isEmpty();
    }

    public List<CLDevice> getDevices() {
        return devices;
    }

    public CLDevice getDevice() {
        return device;
    }

    public CLDevice getSelectedDevice() {
        return getDevice();
    }

    public synchronized boolean selectDevice(CLDevice selected) {
        release();
        device = selected;
        return isReady();
    }

    public synchronized boolean isReady() {
        if (context == null && device != null) {
            try {
                context = CLContext.create(device);
                queue = device.createCommandQueue();
            } catch (RuntimeException e) {
                Log.logger.error("Cannot open an OpenCL context on " + device + ": " + e.getMessage());
                release();
            }
        }
        return context != null;
    }

    public synchronized void reset() {
        release();
        resetRequested = false;
        isReady();
    }

    public synchronized void release() {
        releaseAll();
        releaseProgram();
        clearSources();
        options.clear();
        if (queue != null && !queue.isReleased()) {
            queue.release();
        }
        if (context != null && !context.isReleased()) {
            context.release();
        }
        queue = null;
        context = null;
    }

    private void releaseProgram() {
        for (ClKernel kernel : kernels.values()) {
            if (!kernel.getCLKernel().isReleased()) {
                kernel.getCLKernel().release();
            }
        }
        kernels.clear();
        if (program != null && !program.isReleased()) {
            program.release();
        }
        program = null;
        programName = null;
    }

    public CLCommandQueue getQueue() {
        isReady();
        return queue;
    }

    public void finish() {
        getQueue().finish();
    }

    public CLProgram getProgram() {
        return program;
    }

    public synchronized void addHeader(String text) {
        headers.append(text).append('\n');
    }

    public synchronized boolean loadSource(String name) {
        URL url = name.isBlank() ? null : ClUtil.class.getResource(name);
        if (url == null) {
            Log.logger.error("Kernel source not found: " + name);
            return false;
        }
        try (InputStream in = url.openStream()) {
            sources.append(new String(in.readAllBytes(), StandardCharsets.UTF_8)).append('\n');
            return true;
        } catch (IOException e) {
            Log.logger.error("Cannot read kernel source " + name + ": " + e.getMessage());
            return false;
        }
    }

    public synchronized void clearSources() {
        headers.setLength(0);
        sources.setLength(0);
        sourcesAutoLoaded = false;
    }

    public synchronized void addOption(String name, String value) {
        options.add(value.isEmpty() ? name : name + "=" + value);
    }

    public synchronized CLProgram buildProgram(String name) {
        if (program != null && name.equals(programName)) {
            return program;
        }
        releaseProgram();
        if (sourcesAutoLoaded) {
            sources.setLength(0);
            sourcesAutoLoaded = false;
        }
        if (sources.length() == 0) {
            if (!loadSource(name)) {
                return null;
            }
            sourcesAutoLoaded = true;
        }
        if (!isReady()) {
            return null;
        }
        CLProgram built = context.createProgram(headers + sources.toString());
        try {
            built.build(String.join(" ", options));
        } catch (CLException e) {
            Log.logger.error("Cannot build OpenCL program " + name + ": " + e.getMessage() + "\n" + built.getBuildLog());
            built.release();
            return null;
        }
        program = built;
        programName = name;
        return program;
    }

    public synchronized ClKernel getKernel(String name) {
        if (program == null) {
            return null;
        }
        ClKernel kernel = kernels.get(name);
        if (kernel == null) {
            try {
                kernel = new ClKernel(this, program.createCLKernel(name));
            } catch (CLException e) {
                Log.logger.error("No OpenCL kernel " + name + ": " + e.getMessage());
                return null;
            }
            kernels.put(name, kernel);
        }
        return kernel;
    }

    public int roundUp(int groupSize, int count) {
        return (count + groupSize - 1) / groupSize * groupSize;
    }

    public int alignWorkSize(ClKernel kernel, int count) {
        CLKernel clKernel = kernel.getCLKernel();
        return roundUp((int) clKernel.getWorkGroupSize(device), count);
    }

    public int workSize(ClKernel kernel, int count) {
        return alignWorkSize(kernel, count);
    }

    public int maxWorkGroupSize() {
        return device.getMaxWorkGroupSize();
    }

    public synchronized long getMemoryUsage() {
        long total = 0;
        for (DeviceBuffer<?> buffer : buffers) {
            total += buffer.getSize();
        }
        return total;
    }

    public synchronized DeviceBuffer<ByteBuffer> createBuffer(int count, int elementSize, CLMemory.Mem... flags) {
        try {
            isReady();
            return register(context.createByteBuffer(count * elementSize, flags));
        } catch (CLException e) {
            throw new ClException("Cannot create a buffer of " + count + " x " + elementSize + " bytes", e);
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized <T extends Buffer> DeviceBuffer<T> createBuffer(int count, ClDataType type, int channels,
            CLMemory.Mem... flags) {
        int values = count * channels;
        try {
            isReady();
            CLBuffer<?> buffer = switch (type) {
                case CL_INT -> context.createIntBuffer(values, flags);
                case CL_FLOAT -> context.createFloatBuffer(values, flags);
                case CL_CHAR, CL_UCHAR -> context.createByteBuffer(values, flags);
            };
            return (DeviceBuffer<T>) register(buffer);
        } catch (CLException e) {
            throw new ClException("Cannot create a buffer of " + count + " x " + channels + " " + type, e);
        }
    }

    public <T extends Buffer> DeviceBuffer<T> createTypedBuffer(int count, ClDataType type, int channels,
            CLMemory.Mem... flags) {
        return createBuffer(count, type, channels, flags);
    }

    public <T extends Buffer> DeviceBuffer<T> createBufferWithFlag(int count, ClDataType type, int channels,
            CLMemory.Mem... flags) {
        return createBuffer(count, type, channels, flags);
    }

    public <T extends Buffer> DeviceBuffer<T> createParamBuffer(int count, ClDataType type, int channels,
            CLMemory.Mem... flags) {
        return createBuffer(count, type, channels, flags);
    }

    public DeviceBuffer<FloatBuffer> createMatrixBuffer(Matrix4 matrix) {
        DeviceBuffer<FloatBuffer> buffer = createBuffer(16, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);
        if (matrix != null)
            writeMatrix(buffer, matrix);
        return buffer;
    }

    public void writeMatrix(DeviceBuffer<FloatBuffer> buffer, Matrix4 matrix) {
        float[] values = new float[16];
        for (int row = 0; row < 4; row++)
            for (int column = 0; column < 4; column++)
                values[row * 4 + column] = matrix.getElement(row, column);
        buffer.write(values);
    }

    public DeviceBuffer<IntBuffer> createImageBuffer(BufferedImage image, CLMemory.Mem... flags) {
        int width = image.getWidth();
        int height = image.getHeight();
        DeviceBuffer<IntBuffer> buffer = createBuffer(width * height, ClDataType.CL_INT, 1, flags);
        buffer.write(image.getRGB(0, 0, width, height, null, 0, width));
        write(buffer, true);
        return buffer;
    }

    public void readImage(BufferedImage image, DeviceBuffer<?> buffer) {
        read(buffer, true);
        int width = image.getWidth();
        int count = width * image.getHeight();
        Buffer host = buffer.map();
        for (int i = 0; i < count; i++) {
            int argb;
            if (host instanceof IntBuffer ints) {
                argb = ints.get(i);
            } else {
                ByteBuffer bytes = (ByteBuffer) host;
                argb = (bytes.get(4 * i + 3) & 0xFF) << 24 | (bytes.get(4 * i) & 0xFF) << 16
                        | (bytes.get(4 * i + 1) & 0xFF) << 8 | bytes.get(4 * i + 2) & 0xFF;
            }
            image.setRGB(i % width, i / width, argb);
        }
    }

    private synchronized <T extends Buffer> DeviceBuffer<T> register(CLBuffer<T> buffer) {
        DeviceBuffer<T> result = new DeviceBuffer<>(buffer);
        buffers.add(result);
        return result;
    }

    public boolean write(DeviceBuffer<?> buffer, boolean blocking) {
        try {
            getQueue().putWriteBuffer(buffer.getCLBuffer(), blocking);
            return true;
        } catch (CLException e) {
            Log.logger.error("Cannot write " + buffer + ": " + e.getMessage());
            return false;
        }
    }

    public boolean write(DeviceBuffer<?> buffer) {
        return write(buffer, true);
    }

    public boolean read(DeviceBuffer<?> buffer, boolean blocking) {
        try {
            getQueue().putReadBuffer(buffer.getCLBuffer(), blocking);
            return true;
        } catch (CLException e) {
            Log.logger.error("Cannot read " + buffer + ": " + e.getMessage());
            return false;
        }
    }

    public synchronized <T extends Buffer> DeviceBuffer<T> release(DeviceBuffer<T> buffer) {
        if (buffer != null) {
            if (!buffer.isReleased()) {
                buffer.getCLBuffer().release();
            }
            buffers.remove(buffer);
        }
        return null;
    }

    public synchronized void releaseAll() {
        for (DeviceBuffer<?> buffer : new ArrayList<>(buffers)) {
            release(buffer);
        }
    }
}
