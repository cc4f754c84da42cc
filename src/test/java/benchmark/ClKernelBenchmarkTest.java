package benchmark;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** ClKernelBenchmark: the atomic and sum runs build their program before they look up their kernels; the hidden source stops the build (-1, -2). */
class ClKernelBenchmarkTest {

	@Test
	void runsBuildBeforeLookingUpKernels() {
		ClKernelBenchmark.main(new String[0]);
		assertEquals(-1, ClKernelBenchmark.runAtomicKernel(""));
		assertEquals(-2, ClKernelBenchmark.runSumKernel(""));
	}
}
