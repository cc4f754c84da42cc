package benchmark;

import com.jogamp.opencl.CLKernel;

public class ClKernel {

    private final ClUtil util;
    private final CLKernel kernel;

    ClKernel(ClUtil util, CLKernel kernel) {
        this.util = util;
        this.kernel = kernel;
    }

    CLKernel getCLKernel() {
        return kernel;
    }

    public ClKernel resetArgs() {
        kernel.rewind();
        return this;
    }

    public ClKernel reset() {
        return resetArgs();
    }

    public ClKernel putBuffer(DeviceBuffer<?> buffer) {
        kernel.putArg(buffer.getCLBuffer());
        return this;
    }

    public ClKernel putInt(int value) {
        kernel.putArg(value);
        return this;
    }

    public ClKernel putFloat(float value) {
        kernel.putArg(value);
        return this;
    }

    public ClKernel setArg(int value) {
        return putInt(value);
    }

    public ClKernel setArg(DeviceBuffer<?> buffer) {
        return putBuffer(buffer);
    }

    public ClKernel setArg(int index, int value) {
        kernel.setArg(index, value);
        return this;
    }

    public ClKernel setArg(int index, DeviceBuffer<?> buffer) {
        kernel.setArg(index, buffer.getCLBuffer());
        return this;
    }

    public ClKernel setLocalSize(int size) {
        kernel.putNullArg(size * ClDataType.CL_INT.getSize());
        return this;
    }

    public void enqueue(int offset, int globalSize, int localSize) {
        enqueue(offset, globalSize, localSize, false);
    }

    public void enqueue(int offset, int globalSize, int localSize, boolean wait) {
        util.getQueue().put1DRangeKernel(kernel, offset, globalSize, localSize);
        if (wait) {
            util.finish();
        }
    }

    public void finish() {
        util.finish();
    }
}
