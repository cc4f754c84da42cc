package benchmark;

public enum ClDataType {
    CL_CHAR(1),
    CL_UCHAR(1),
    CL_INT(4),
    CL_FLOAT(4);

    private final int size;

    ClDataType(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
