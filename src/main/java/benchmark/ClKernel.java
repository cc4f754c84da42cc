package benchmark;

import com.jogamp.opencl.CLKernel;

/**
 * An OpenCL kernel of the program that ClUtil built. Arguments are set in order (putBuffer, putInt, ...)
 * after resetArgs, or by index; enqueue runs it on ClUtil's command queue.
 */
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

    /** Starts setting the arguments again from the first one. */
    public ClKernel resetArgs() {
        kernel.rewind();
        return this;
    }

    /** As resetArgs, under ClKernelBenchmark's name. */
    public ClKernel reset() {
        return resetArgs();
    }

    /** Sets the next argument to the buffer. */
    public ClKernel putBuffer(DeviceBuffer<?> buffer) {
        kernel.putArg(buffer.getCLBuffer());
        return this;
    }

    /** Sets the next argument to the value. */
    public ClKernel putInt(int value) {
        kernel.putArg(value);
        return this;
    }

    /** Sets the next argument to the value. */
    public ClKernel putFloat(float value) {
        kernel.putArg(value);
        return this;
    }

    /** As putInt, under ClKernelBenchmark's name. */
    public ClKernel setArg(int value) {
        return putInt(value);
    }

    /** As putBuffer, under ClKernelBenchmark's name. */
    public ClKernel setArg(DeviceBuffer<?> buffer) {
        return putBuffer(buffer);
    }

    /** Sets the argument at the index to the value. */
    public ClKernel setArg(int index, int value) {
        kernel.setArg(index, value);
        return this;
    }

    /** Sets the argument at the index to the buffer. */
    public ClKernel setArg(int index, DeviceBuffer<?> buffer) {
        kernel.setArg(index, buffer.getCLBuffer());
        return this;
    }

    /** Sets the next argument to local memory for the given number of ints (one per work item). */
    public ClKernel setLocalSize(int size) {
        kernel.putNullArg(size * ClDataType.CL_INT.getSize());
        return this;
    }

    /**
     * Queues the kernel over {@code globalSize} work items from {@code offset}, in work groups of
     * {@code localSize} (0: the device chooses); returns without waiting.
     */
    public void enqueue(int offset, int globalSize, int localSize) {
        enqueue(offset, globalSize, localSize, false);
    }

    /** As enqueue, and waits until the kernel has run when {@code wait} is set. */
    public void enqueue(int offset, int globalSize, int localSize, boolean wait) {
        util.getQueue().put1DRangeKernel(kernel, offset, globalSize, localSize);
        if (wait) {
            util.finish();
        }
    }

    /** Waits until the kernel's earlier runs have finished. */
    public void finish() {
        util.finish();
    }
}
