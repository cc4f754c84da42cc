// Adds STEP to every element of in, into out (the first count elements).
__kernel void add(const int count, __global const int *in, __global int *out)
{
    int i = get_global_id(0);
    if (i < count) {
        out[i] = in[i] + STEP;
    }
}
