package benchmark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.IntBuffer;

import com.jogamp.opencl.CLMemory;

import org.junit.jupiter.api.Test;

/** An integer add kernel built and run through ClUtil on the machine's (CPU) OpenCL platform, as ClKernelBenchmark runs its kernels. */
class ClUtilTest {

    @Test
    void integerAddKernelRunsOnTheDevice() {
        ClUtil util = ClUtil.open();
        assertTrue(util.isReady());
        try {
            util.loadSource("add.cl");
            util.addOption("-DSTEP", "2");
            assertNotNull(util.buildProgram("add"));
            ClKernel kernel = util.getKernel("add");
            int count = 1000;
            int workSize = util.workSize(kernel, count);
            int[] values = new int[workSize];
            for (int i = 0; i < count; i++) {
                values[i] = i * 3 - 500;
            }
            DeviceBuffer<IntBuffer> in = util.createBuffer(workSize, ClDataType.CL_INT, 1, CLMemory.Mem.READ_ONLY);
            DeviceBuffer<IntBuffer> out = util.createBuffer(workSize, ClDataType.CL_INT, 1, CLMemory.Mem.WRITE_ONLY);
            in.write(values);
            assertTrue(util.write(in, true));
            kernel.reset();
            kernel.setArg(count).setArg(in).setArg(out);
            kernel.enqueue(0, workSize, 0);
            util.finish();
            assertTrue(util.read(out, true));
            IntBuffer result = out.map();
            for (int i = 0; i < count; i++) {
                assertEquals(i * 3 - 498, result.get(i));
            }
        } finally {
            util.release();
        }
    }
}
