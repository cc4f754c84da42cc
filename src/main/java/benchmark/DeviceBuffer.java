package benchmark;

import com.jogamp.opencl.CLBuffer;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * An OpenCL buffer on the device together with its host copy (a direct NIO buffer).
 * ClUtil creates, writes, reads and releases it.
 *
 * @param <T> the type of the host buffer
 */
public class DeviceBuffer<T extends Buffer> {

    private final CLBuffer<T> buffer;

    DeviceBuffer(CLBuffer<T> buffer) {
        this.buffer = buffer;
    }

    CLBuffer<T> getCLBuffer() {
        return buffer;
    }

    /** The host copy of the buffer: filled before ClUtil.write, holding the data after ClUtil.read. */
    public T map() {
        return buffer.getBuffer();
    }

    /** Copies the values into the host copy, from its start. */
    public void write(int[] values) {
        IntBuffer host = (IntBuffer) buffer.getBuffer();
        host.rewind();
        host.put(values);
        host.rewind();
    }

    /** Copies the values into the host copy, from its start. */
    public void write(float[] values) {
        FloatBuffer host = (FloatBuffer) buffer.getBuffer();
        host.rewind();
        host.put(values);
        host.rewind();
    }

    /** The size of the buffer in bytes. */
    public long getSize() {
        return buffer.getCLSize();
    }

    public boolean isReleased() {
        return buffer.isReleased();
    }

    @Override
    public String toString() {
        return "DeviceBuffer[" + getSize() + " bytes" + (isReleased() ? ", released]" : "]");
    }
}
