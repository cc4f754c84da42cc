package benchmark;

import com.jogamp.opencl.CLBuffer;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class DeviceBuffer<T extends Buffer> {

    private final CLBuffer<T> buffer;

    DeviceBuffer(CLBuffer<T> buffer) {
        this.buffer = buffer;
    }

    CLBuffer<T> getCLBuffer() {
        return buffer;
    }

    public T map() {
        return buffer.getBuffer();
    }

    public void write(int[] values) {
        IntBuffer host = (IntBuffer) buffer.getBuffer();
        host.rewind();
        host.put(values);
        host.rewind();
    }

    public void write(float[] values) {
        FloatBuffer host = (FloatBuffer) buffer.getBuffer();
        host.rewind();
        host.put(values);
        host.rewind();
    }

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
