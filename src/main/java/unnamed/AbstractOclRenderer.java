package unnamed;

import benchmark.ClDataType;
import benchmark.ClException;
import benchmark.ClKernel;
import benchmark.ClUtil;
import benchmark.DeviceBuffer;
import render.RenderSettings;
import render.RenderTarget;
import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;
import geometry2.Vector2;
import image.Bitmap;
import pipeline.NonNull;
import pipeline.Nullable;

import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.function.Supplier;

public abstract class AbstractOclRenderer {
    private static final int CHANNEL_COUNT = 3;
    private static final float HALF_THRESHOLD = 0.5F;
    private static final float CUTOFF = 0.9F;
    @Nullable
    private Matrix transform;
    private double scale;
    private int level = -10;
    
    public ClUtil getContext() {
        return this.context;
    }

    public RenderSettings getConfig() {
        return this.config;
    }

    public double getScale() {
        return this.scale;
    }

    @Nullable
    public Matrix getTransform() {
        return this.transform;
    }

    public void setTransform(@Nullable Matrix transform) {
        this.transform = transform;
    }

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<KernelTask> getPasses() {
        return this.passes;
    }

    protected DeviceBuffer<FloatBuffer> resultBuffer;
    protected DeviceBuffer<ByteBuffer> hitBuffer;
    protected DeviceBuffer<ByteBuffer> inputBuffer;
    protected DeviceBuffer<FloatBuffer> weightBuffer;
    protected DeviceBuffer<FloatBuffer> countBuffer;
    protected int workGroupSize = 16;
    private int lastResult = 0;
    @NonNull
    private final ClUtil context;
    protected ClKernel kernel;
    @NonNull
    private final RenderSettings config;
    private static final int SAMPLE_LIMIT = 50;
    protected List<KernelTask> passes = new ArrayList<>();
    private static final String[] STRINGS;

    // Decodes the packed string table.
    static {
        String[] decoded = new String[145];
        int count = 0;
        String packed = "";
        int chunkLength = '\u0011';
        int seed = 67;
        boolean secondBlock = false;
        int position = -1;
        java.util.Arrays.fill(decoded, "");
        if (!packed.isEmpty()) while (true) {
            position++;
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int mask;
                switch (i % 7) {
                    case 0:
                        mask = 47;
                        break;
                    case 1:
                        mask = 119;
                        break;
                    case 2:
                        mask = 127;
                        break;
                    case 3:
                        mask = 48;
                        break;
                    case 4:
                        mask = 127;
                        break;
                    case 5:
                        mask = 117;
                        break;
                    default:
                        mask = 49;
                        break;
                }
                chars[i] = (char) (chars[i] ^ (seed ^ mask));
            }
            decoded[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < packed.length()) {
                chunkLength = packed.charAt(position);
            } else if (!secondBlock) {
                packed = "";
                chunkLength = '\u000e';
                seed = 2;
                secondBlock = true;
                position = -1;
            } else {
                break;
            }
        }
        STRINGS = decoded;
    }

    protected AbstractOclRenderer() {
        this.context = Objects.requireNonNull(ClUtil.getInstance());
        this.config = Objects.requireNonNull(RenderSettings.getInstance());
    }

    protected void destroy() {
        this.releaseBuffers();
    }

    protected void releaseBuffers() {
        this.weightBuffer = this.getContext().release(this.weightBuffer);
        this.countBuffer = this.getContext().release(this.countBuffer);
        this.releaseInputBuffer();
        this.hitBuffer = this.getContext().release(this.hitBuffer);
        this.resultBuffer = this.getContext().release(this.resultBuffer);
    }

    protected void releaseInputBuffer() {
        this.inputBuffer = this.getContext().release(this.inputBuffer);
    }

    @NonNull
    protected abstract Credentials createProgram();

    @NonNull
    protected ImageResult prepareResources(@Nullable Matrix transform, @NonNull ImageResult result) {
        this.setTransform(transform);
        if (ClUtil.isResetRequested()) {
            this.getContext().reset();
        }

        Log.u.error(STRINGS[89] + PathChecks.formatSize(this.getContext().getMemoryUsage()));
        CLProgram program = this.getContext().buildProgram(STRINGS[51]);
        if (program == null) {
            Log.u.error(STRINGS[14]);
            return ImageResult.of(ResultCode.COMPILE_FAILED);
        } else {
            this.kernel = this.getContext().getKernel(STRINGS[96]);
            if (this.kernel == null) {
                Log.u.error(STRINGS[46]);
                return ImageResult.of(ResultCode.COMPILE_FAILED);
            } else if (!this.getConfig().createBuffers()) {
                return ImageResult.of(ResultCode.CREATE_BUFFERS);
            } else if (!this.getConfig().uploadScene(this.getConfig().getScene())) {
                return ImageResult.of(ResultCode.CREATE_BUFFERS);
            } else {
                BufferedImage image = result.getImage();
                if (image == null) {
                    Log.u.error(STRINGS[121]);
                    return ImageResult.of(ResultCode.UNPREPARED);
                } else {
                    this.updateScale(image.getWidth());
                    int pixelCount = image.getWidth() * image.getHeight();
                    if (pixelCount <= 0) {
                        Log.u.error(STRINGS[1]);
                        return ImageResult.of(ResultCode.UNPREPARED);
                    } else {
                        int maxAllocSize = (int)Math.min((float)this.getContext().getDevice().getMaxMemAllocSize() / 4.0F, 2.6786182E8F);
                        int maxElements = maxAllocSize / 20;
                        int groupCount = this.getContext().alignWorkSize(this.kernel, maxElements / this.workGroupSize);
                        int inputElements = this.workGroupSize * groupCount;

                        try {
                            this.inputBuffer = this.getContext().createBuffer(inputElements, 20, CLMemory.Mem.READ_ONLY);
                            this.hitBuffer = this.getContext().createBuffer(pixelCount, 28, CLMemory.Mem.READ_WRITE);
                            Log.u.debug(STRINGS[134] + PathChecks.formatSize(this.getContext().getMemoryUsage()));
                        } catch (Exception e) {
                            Log.u.error(STRINGS[56] + e.getMessage() + STRINGS[131] + pixelCount + STRINGS[22] + maxAllocSize + STRINGS[20] + inputElements + STRINGS[26] + groupCount);
                            Log.u.error(Log.stackTrace(e));
                            return ImageResult.of(ResultCode.CREATE_BUFFERS);
                        }

                        try {
                            this.weightBuffer = this.getContext().createMatrixBuffer((Matrix4)null);
                            this.countBuffer = this.getContext().createMatrixBuffer((Matrix4)null);
                        } catch (ClException e) {
                            Log.u.error(STRINGS[124] + e.getMessage() + STRINGS[66]);
                            Log.u.error(Log.stackTrace(e));
                            return ImageResult.of(ResultCode.CREATE_BUFFERS);
                        }

                        return this.getConfig().isAborted() ? ImageResult.of(ResultCode.ABORT) : result.withCode(ResultCode.SUCCESS);
                    }
                }
            }
        }
    }

    private ResultCode runPass(Pass pass) {
        return this.runPassWithTransform(pass.getConfig(), pass.getTransform());
    }

    private ResultCode runPassWithTransform(Config passConfig, Matrix passTransform) {
        Matrix4 combined = new Matrix4(Matrices.multiply(new Matrix[]{passTransform, new Matrix(Config.getBaseMatrix(passConfig, false)), this.getTransform()}));
        return this.uploadAndCheck(combined);
    }

    private ResultCode uploadAndCheck(Matrix4 forward) {
        Matrix4 inverse = null;

        try {
            inverse = Matrices.inverse(forward);
            this.getContext().writeMatrix(this.weightBuffer, forward);
            this.getContext().writeMatrix(this.countBuffer, inverse);
            if (!this.getContext().write(this.weightBuffer, false)) {
                throw new RenderException(STRINGS[113], ResultCode.EXCEPTION);
            } else if (!this.getContext().write(this.countBuffer, false)) {
                throw new RenderException(STRINGS[92], ResultCode.EXCEPTION);
            } else {
                return ResultCode.SUCCESS;
            }
        } catch (Exception e) {
            Log.u.error(STRINGS[130] + e.getMessage() + STRINGS[140] + this.getTransform() + STRINGS[119] + inverse + STRINGS[9] + this.weightBuffer + STRINGS[55] + this.countBuffer);
            Log.u.error(Log.stackTrace(e));
            return ResultCode.CREATE_BUFFERS;
        }
    }

    public static float tanHalfFov(int divisions) {
        return (float)(2.0D * Math.tan(6.283185307179586D / (double)divisions / 2.0D));
    }

    public double updateScale(int divisions) {
        this.scale = (double)tanHalfFov(divisions);
        RenderTarget target = this.getConfig().getScene();
        if (target != null) {
            this.scale = this.getScale() / (double)this.getConfig().getSettings(target).getScale();
        }

        return this.getScale();
    }

    protected static ProjectionResult createProjection(Projector genericProjector, final MutablePoint3d eye, double invAlpha) {
        String bp = NameBuilder.x();
        if (genericProjector instanceof ClickEvent) {
            final ClickEvent clickEvent = (ClickEvent) genericProjector;
            Bounds bounds = clickEvent.getBounds();
            if(!Bounds.isUsable(bounds)) return null;
            MutablePoint3d bounds_W = bounds.getCenter();
            Matrix undoTransform = new Matrix(Config.getBaseMatrix(clickEvent.getConfig(), false));
            MutablePoint3d point = new MutablePoint3d(bounds_W);
            if (undoTransform != null) undoTransform.transform(point);

            // projection context
            final MutableVector3d direcDelta = AngleUtil.difference(eye, point);  // Vector from eye to camera point
            final Matrix Rmat = AngleUtil.lookAt(eye, AngleUtil.defaultV(), direcDelta);
            // Rotate the bounds into camera-space and calculate the subset of rays intersected
            Vector2 half = new Vector2();
            for (final Point33 corner : bounds.getCorners(false)) {
                // Transform the point to world-space
                if (undoTransform != null) undoTransform.transform(corner);
                // Rotate into camera space
                Rmat.transform(corner);
                // Calculate theta,phi
                MutableVector3d point_S = new MutableVector3d(corner);
                point_S.normalize();
                if (corner.z >= 0) {
                    Log.u.error(STRINGS[120]);
                    return new FallbackProjection(eye, null, invAlpha);
                }
                Vector2 thetasign = new Vector2(Math.atan2(point_S.x, -point_S.z), Math.atan2(point_S.y, -point_S.z));
                // Add to angle ranges
                half.x = Math.max(half.x, 2 * Math.abs(thetasign.x));
                half.y = Math.max(half.y, 2 * Math.abs(thetasign.y));
                half.y = Math.min(Math.PI, half.y);
            }

            final double cutoff = 0.9;
            if (half.x > Math.PI * cutoff || half.y > Math.PI * cutoff) {
                return new FallbackProjection(eye, null, invAlpha);
            }

            Log.u.debug(String.format(STRINGS[141],
                    180 * half.x / Math.PI, 180 * half.y / Math.PI));

            // angular projection
            AngularGrid grid = new AngularGrid(eye, direcDelta, AngleUtil.defaultV(),
                    half.x / 2., half.y / 2.,
                    0.1, 600.0);   // Near/Far clipping plane

            return new AngularProjection(grid, null, invAlpha, 0, hit -> false, CurveMode.PROJECT_BB_BERNARD);
        } else if (genericProjector instanceof Projector) {
            return new FallbackProjection(eye, null, invAlpha);
        } else {
            return null;
        }
    }

    private synchronized ResultCode runKernel(int elementCount, Dimension size, Control control) {
        String bp = NameBuilder.x();
        if (elementCount <= 0) {
            return ResultCode.SUCCESS;
        } else {
            ResultCode code = ResultCode.UNPREPARED;
            String message = "";
            if (this.getConfig() == null) {
                message = STRINGS[60];
            } else if (this.getConfig().isAborted()) {
                message = STRINGS[70];
                code = ResultCode.ABORT;
            } else if (size == null) {
                message = STRINGS[86];
            } else if (this.lastResult < 0) {
                message = STRINGS[95];
            } else if (this.kernel == null) {
                message = STRINGS[87];
            } else if (this.inputBuffer == null) {
                message = STRINGS[10];
            } else if (this.resultBuffer == null) {
                message = STRINGS[83];
            } else if (this.countBuffer == null) {
                message = STRINGS[68];
            } else if (this.hitBuffer == null) {
                message = STRINGS[123];
            } else if (this.getConfig().getModeBuffer() == null) {
                message = STRINGS[74];
            } else if (this.getConfig().getHitTable() == null) {
                message = STRINGS[107];
            } else if (this.getConfig().getColorBuffer() == null) {
                message = STRINGS[91];
            } else if (this.getConfig().getSecondColorBuffer() == null) {
                message = STRINGS[116];
            } else if (this.getConfig().getViewBuffer() == null) {
                message = STRINGS[16];
            } else {
                code = ResultCode.SUCCESS;
            }

            if (code != ResultCode.SUCCESS) {
                control.addError(message);
                return code;
            } else {
                DeviceBuffer<?> modeData = this.getConfig().getModeBuffer();
                RenderException error = null;

                try {
                    this.kernel.finish();
                } catch (Exception e) {
                    error = new RenderException(STRINGS[101], ResultCode.OCL_KERNEL_ERROR, e);
                }

                if (error == null) {
                    try {
                        this.kernel.resetArgs();
                        int width = (int)size.getWidth();
                        int height = (int)size.getHeight();
                        this.kernel.putBuffer(this.inputBuffer).putInt(elementCount).putInt(this.workGroupSize).putInt(width).putInt(height).putBuffer(this.resultBuffer).putBuffer(modeData).putInt(this.lastResult).putInt(this.getLevel()).putBuffer(this.countBuffer).putBuffer(this.getConfig().getHitTable()).putBuffer(this.hitBuffer).putBuffer(this.getConfig().getColorBuffer()).putBuffer(this.getConfig().getSecondColorBuffer()).putBuffer(this.getConfig().getViewBuffer());
                    } catch (Exception e) {
                        error = new RenderException(STRINGS[11], ResultCode.OCL_KERNEL_ERROR, e);
                    }
                }

                int globalSize = this.getContext().alignWorkSize(this.kernel, elementCount);
                if (error == null) {
                    try {
                        if (this.getConfig().isAborted()) {
                            return ResultCode.SKIPPED;
                        }

                        if (!this.getContext().write(this.inputBuffer)) {
                            throw new Exception(STRINGS[24]);
                        }

                        this.kernel.enqueue(0, globalSize, 0, false);
                    } catch (Exception e) {
                        error = new RenderException(STRINGS[139], ResultCode.OCL_KERNEL_ERROR, e);
                    }
                }

                if (error != null) {
                    control.addError(String.valueOf(error.getMessage()) + STRINGS[118] + this.inputBuffer.getSize() + STRINGS[35] + elementCount + STRINGS[27] + this.workGroupSize + STRINGS[18] + size.getWidth() + STRINGS[64] + size.getHeight() + STRINGS[80] + this.resultBuffer.getSize() + STRINGS[143] + this.getConfig().getModeBuffer().getSize() + STRINGS[42] + this.lastResult + STRINGS[32] + this.getLevel() + STRINGS[142] + this.countBuffer.getSize() + STRINGS[84] + this.getConfig().getHitTable().getSize() + STRINGS[19] + this.hitBuffer.getSize() + STRINGS[69] + this.getConfig().getColorBuffer().getSize() + STRINGS[65] + this.getConfig().getSecondColorBuffer().getSize() + STRINGS[108] + this.getConfig().getViewBuffer().getSize(), error);
                    return error.getCode();
                } else {
                    return ResultCode.SUCCESS;
                }
            }
        }
    }

    protected synchronized ResultCode renderMask(Bitmap image, @NonNull Control control) {
        ClUtil cl = this.getContext();
        ClKernel kernel = cl.getKernel(STRINGS[50]);
        ClKernel cntKernel = this.getContext().getKernel(STRINGS[109]);

        ResultCode res = ResultCode.MASK;
        String bp = NameBuilder.x();
        String loc = "";

        if (this.getConfig() == null) {
            loc = STRINGS[0];
        } else if (this.getConfig().isAborted()) {
            res = ResultCode.ABORT;
            loc = STRINGS[76];
        } else if (kernel == null) {
            loc = STRINGS[115];
        } else if (cntKernel == null) {
            loc = STRINGS[79];
        } else if (this.weightBuffer == null) {
            loc = STRINGS[112];
        } else if (this.getConfig().getViewBuffer() == null) {
            loc = STRINGS[59];
        } else {
            res = ResultCode.SUCCESS;
        }

        if (res != ResultCode.SUCCESS) {
            Log.u.error(STRINGS[75] + loc);
            return res;
        } else if (image == null) {
            control.addError(STRINGS[144]);
            return ResultCode.UNPREPARED;
        } else if (!image.hasValues()) {
            control.addError(STRINGS[110]);
            return ResultCode.UNPREPARED;
        } else {
            int width = image.getWidth();
            int height = image.getHeight();
            int pixelCount = width * height;
            if (pixelCount <= 0) {
                control.addError(STRINGS[129]);
                return ResultCode.UNPREPARED;
            } else {
                int num_tws_transform = cl.alignWorkSize(kernel, pixelCount / 2);
                int num_tws_count = cl.alignWorkSize(cntKernel, pixelCount);
                RenderException ex = null;
                this.resultBuffer = cl.release(this.resultBuffer);
                int num_hit = ClassLookup.getInstance().getBoards().size();
                if (num_hit == 0) {
                    Log.u.error(STRINGS[3]);
                }
                if (this.getConfig().getHitTable().map().capacity() != num_hit
                        * this.getConfig().getTargets().size() * 33) {
                    control.addError(STRINGS[44]);
                    return ResultCode.MASK;
                }

                this.runPassWithTransform(this.createProgram(), null);

                BufferedImage buffi = null;
                DeviceBuffer<?> buffimg = null;

                try {
                    buffi = image.toImage();
                    buffimg = this.getContext().createImageBuffer(buffi, CLMemory.Mem.READ_ONLY);
                    this.resultBuffer = this.getContext().createTypedBuffer(
                            pixelCount, ClDataType.CL_FLOAT, 1,
                            CLMemory.Mem.READ_WRITE);
                } catch (Exception e) {
                    ex = new RenderException(STRINGS[53],
                            ResultCode.CREATE_BUFFERS, e);
                }

                if (ex == null) {
                    if (buffimg == null) {
                        ex = new RenderException(STRINGS[7], ResultCode.MASK);
                    } else if (this.resultBuffer == null) {
                        ex = new RenderException(STRINGS[67],
                                ResultCode.MASK);
                    }
                }

                if (ex == null) {
                    try {
                        kernel.resetArgs();
                        kernel.putBuffer(this.resultBuffer)
                                .putBuffer(this.hitBuffer).putBuffer(buffimg)
                                .putBuffer(this.getConfig().getViewBuffer())
                                .putBuffer(this.weightBuffer)
                                .putBuffer(this.getConfig().getHitTable())
                                .putInt(width).putInt(height);

                        cntKernel.resetArgs();
                        cntKernel.putBuffer(this.resultBuffer)
                                .putInt(width).putInt(height);

                    } catch (Exception e) {
                        ex = new RenderException(STRINGS[72],
                                ResultCode.MASK, e);
                    }
                }

                if (ex == null) {
                    try {
                        // PASS 1: From input image to result buffer
                        kernel.finish();
                        if (!cl.write(this.getConfig().getViewBuffer())) {
                            ex = new RenderException(STRINGS[57],
                                    ResultCode.OCL_KERNEL_ERROR);
                        } else {
                            kernel.enqueue(0, num_tws_transform, 0);
                        }
                    } catch (Exception e) {
                        ex = new RenderException(STRINGS[63],
                                ResultCode.OCL_KERNEL_ERROR, e);
                    }
                }

                if (ex == null) {
                    try {
                        // Pass 2: Count the hit pixels
                        cntKernel.finish();
                        cntKernel.enqueue(0, num_tws_count, 0);
                    } catch (Exception e) {
                        ex = new RenderException(STRINGS[39],
                                ResultCode.OCL_KERNEL_ERROR, e);
                    }
                }

                if (ex != null) {
                    res = ex.getCode();
                    control.addError(STRINGS[52] + ex.getMessage() + STRINGS[137] + num_tws_count + STRINGS[37] + num_tws_transform + STRINGS[8] + (this.resultBuffer != null ? this.resultBuffer.getSize() : STRINGS[41]) + STRINGS[104] + (this.hitBuffer != null ? this.hitBuffer.getSize() : STRINGS[4]) + STRINGS[21] + (this.weightBuffer != null ? this.weightBuffer.getSize() : STRINGS[4]) + STRINGS[133] + (this.getConfig().getViewBuffer() != null ? this.getConfig().getViewBuffer().getSize() : STRINGS[4]) + STRINGS[17] + (buffimg != null ? buffimg.getSize() : STRINGS[4]) + STRINGS[40] + this.getConfig().getHitTable().getSize() + STRINGS[71] + width + STRINGS[28] + height + STRINGS[45] + Log.stackTrace(ex.getCause()));
                    this.resultBuffer = this.getContext().release(this.resultBuffer);
                }

                Log.u.debug(STRINGS[31]);
                this.getContext().release(buffimg);
                return res;
            }
        }
    }

    public void saveDebugImage(DeviceBuffer<FloatBuffer> framebuffer, Bitmap img) {
        String bp = NameBuilder.x();
        Bitmap orig = img;
        ImageIo.save(orig.toImage(), STRINGS[125], ImageFormat.PNG);

        Bitmap msk = img;

        if (!this.getContext().read(framebuffer, true)) {
            return;
        }

        int width = msk.getWidth();
        int height = msk.getHeight();
        BufferedImage img2 = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

        float value;
        int x;
        int y;
        for(FloatBuffer buffer = framebuffer.map(); bp != null; ) {
            for(int i = 0; (bp == null || i < width * height); ++i) {
                value = buffer.get(i);
                y = i / width;
                x = i % width;
                if (value == 0.0F) {
                    img2.setRGB(x, y, Color.BLACK.getRGB());
                } else if (value == Float.POSITIVE_INFINITY) {
                    img2.setRGB(x, y, Color.CYAN.getRGB());
                } else if (value == Float.NEGATIVE_INFINITY) {
                    img2.setRGB(x, y, Color.RED.getRGB());
                } else if (value > 0.0F) {
                    img2.setRGB(x, y, Color.GREEN.getRGB());
                } else if (value < 0.0F) {
                    img2.setRGB(x, y, Color.YELLOW.getRGB());
                } else if (Float.isNaN(value)) {
                    img2.setRGB(x, y, Color.GRAY.getRGB());
                } else {
                    img2.setRGB(x, y, Color.PINK.getRGB());
                }
            }

            ImageIo.save(img2, STRINGS[6], ImageFormat.PNG);
            return;
        }
    }

    protected final synchronized ImageResult renderPass(KernelTask task, @NonNull Control control, long sampleCount, ImageResult result) {
        if (!result.isSuccess()) {
            return ImageResult.of(ResultCode.UNPREPARED);
        } else if (this.kernel == null) {
            this.getContext().requestReset();
            control.addError(STRINGS[15]);
            return ImageResult.of(ResultCode.COMPILE_FAILED);
        } else {
            Statistics stats = createStatistics(task, sampleCount);
            if (stats.getEstimate() == 0L) {
                control.accept(-1.0F, Translator.translate(STRINGS[58], new Object[0]));
            }

            ByteBuffer buffer = this.inputBuffer.map();
            buffer.rewind();
            AtomicLong scheduled = new AtomicLong(0L);
            ResultCode code = this.runPassBatch(task, this.createProgressTask(result.getImage(), control, stats, buffer, scheduled));
            if (code != ResultCode.SUCCESS) {
                return ImageResult.of(code);
            } else {
                if (scheduled.get() > stats.getEstimate()) {
                    control.addWarning(STRINGS[78] + scheduled.get() + "" + stats.getEstimate());
                }

                ResultCode finalCode = this.getConfig().isAborted() ? ResultCode.ABORT : ResultCode.SUCCESS;
                return result.withCode(finalCode);
            }
        }
    }

    private final Supplier<ResultCode> createProgressTask(@NonNull BufferedImage image, @NonNull Control control, Statistics stats, ByteBuffer buffer, AtomicLong scheduled) {
        return () -> {
            if (this.getConfig().isAborted()) {
                return ResultCode.ABORT;
            } else {
                int count = buffer.position();
                if (count == 0) {
                    return ResultCode.SUCCESS;
                } else {
                    count /= 20;
                    buffer.rewind();
                    long scheduledCount = scheduled.addAndGet((long)count);
                    Log.u.debug(STRINGS[106] + count);
                    control.accept(PathChecks.clamp(100.0F * (float)scheduledCount / (float)stats.getEstimate(), 0.0F, 100.0F), "" + scheduledCount + Translator.translate(STRINGS[102], new Object[0]));
                    return this.runKernel(count, new Dimension(image.getWidth(), image.getHeight()), control);
                }
            }
        };
    }

    private final Predicate<Hit> createFilter(ByteBuffer buffer, Supplier<ResultCode> flush, Predicate<Candidate> candidateFilter) {
        return (hit) -> {
            String bp = NameBuilder.x();
            HitList hits = (HitList)hit;
            if (candidateFilter == null) {
                Iterator it = hits.iterator();

                while(bp == null || it.hasNext()) {
                    Candidate candidate = (Candidate)it.next();
                    this.writeHit(buffer, flush, candidate);
                }
            } else {
                Iterator it = hits.iterator();

                while(bp == null || it.hasNext()) {
                    Candidate candidate = (Candidate)it.next();
                    if (candidateFilter.test(candidate)) {
                        this.writeHit(buffer, flush, candidate);
                    }
                }
            }

            hits.clear();
            return !this.getConfig().isAborted();
        };
    }

    private final void writeHit(ByteBuffer buffer, Supplier<ResultCode> flush, Candidate candidate) {
        int position = buffer.position();
        // Execute tasks, if there is not enough space (block will be rendered)
        if (buffer.capacity() - position < 20) {
            ResultCode code = flush.get();
            if (code != ResultCode.SUCCESS) {
                this.getConfig().abort();
                String message = code == ResultCode.ABORT ? STRINGS[117] : STRINGS[12] + code;
                throw new RenderException(message, code);
            }
        }

        try {
            buffer.putFloat(candidate.getFloatX()).putFloat(candidate.getFloatY()).putFloat(candidate.getFloatZ()).putInt(candidate.getColor()).putInt(candidate.getLevel());
        } catch (Exception e) {
            throw new RenderException(STRINGS[122], ResultCode.CREATE_BUFFERS, e);
        }
    }

    private final Predicate<Hit> combineFilter(CurveSettings settings, Predicate<Hit> filter) {
        return (hit) -> {
            return !settings.test(hit) ? false : filter.test(hit);
        };
    }

    private final ResultCode runPassBatch(KernelTask task, Supplier<ResultCode> flush) {
        String bp = NameBuilder.x();
        Iterator it = task.getPasses().iterator();

        while (bp == null || it.hasNext()) {
            Pass pass = (Pass) it.next();
            CurveSettings settings = pass.getSettings(task.getSettings());
            ResultCode code = this.runPass(pass);
            if (code != ResultCode.SUCCESS) {
                return code;
            }

            code = this.setupKernel(pass.getReport(), task.getLevel());
            if (code != ResultCode.SUCCESS) {
                return code;
            }

            Predicate<Hit> filter = this.createFilter(this.inputBuffer.map(), flush, pass.getCandidateFilter((Hit) null));
            Predicate<Hit> combined = null;
            if (filter != null) {
                combined = this.combineFilter(settings, filter);
            }

            code = filter != null && combined != null ? pass.project(combined) : ResultCode.PROJECTION;
            if (code == ResultCode.SUCCESS && this.getConfig().isAborted()) {
                code = ResultCode.ABORT;
            }

            if (code != ResultCode.SUCCESS) {
                Log.u.error(STRINGS[85]);
                this.releaseBuffers();
                return code;
            }

            code = flush.get();
            if (code != ResultCode.SUCCESS) {
                Log.u.error(STRINGS[93]);
                return code;
            }
        }

        return ResultCode.SUCCESS;
    }

    protected final List<Pass> collectPasses(boolean fromGraph) {
        String bp = NameBuilder.x();
        if (!fromGraph) {
            return ClassLookup.getInstance().getPasses();
        } else {
            ArrayList result = new ArrayList();
            Iterator it = this.getConfig().getGraph().iterator();

            while (bp == null || it.hasNext()) {
                GraphNode node = (GraphNode) it.next();
                if (node.getValue() instanceof PassNode) {
                    result.add(((PassNode) node.getValue()).getPass());
                }
            }
            return result;
        }
    }

    private final ResultCode setupKernel(Report report, int requestedLevel) {
        Credentials current = report.getCredentials();
        String bp = NameBuilder.x();
        Credentials program = this.createProgram();

        // A negative level is passed on unchanged and leaves the current level as it is.
        if (requestedLevel >= 0) {
            if (program == current) {
                requestedLevel = this.getTileSize();
            } else {
                requestedLevel = 0;
            }
            this.setLevel(requestedLevel);
        }

        if (!this.getConfig().prepareReport(report, null, requestedLevel)) {
            this.lastResult = 0;
            this.releaseBuffers();
            return ResultCode.CREATE_BUFFERS;
        } else {
            this.lastResult = this.getConfig().getReportSize();
            if (this.lastResult < 0) {
                Log.u.error(STRINGS[90] + this.lastResult);
                return ResultCode.CREATE_BUFFERS;
            } else {
                return ResultCode.SUCCESS;
            }
        }
    }

    protected abstract int getTileSize();

    private static Statistics createStatistics(KernelTask task, long sampleCount) {
        long startTime = System.currentTimeMillis();
        String bp = NameBuilder.x();

        CurveSettings settings = task.getSettings();
        int factor;
        if (settings.getMode() == CurveMode.EYE_BASED) {
            factor = 4;
        } else {
            factor = 50;
        }

        List taskPasses = task.getPasses();
        Statistics stats = new Statistics(SAMPLE_LIMIT, taskPasses);
        stats.sample(settings);
        double total = 1.0D;
        long estimateTime = System.currentTimeMillis();

        if (stats.getVisible() == 0L) {
            Log.u.error(STRINGS[29]);
            return stats;
        } else {
            stats.limit(sampleCount * (long)factor);

            Pass pass;
            for(Iterator it = taskPasses.iterator(); bp == null || it.hasNext(); total += (double)((HitList)pass.getHits()).size()) {
                pass = (Pass)it.next();
            }

            double percentage = 100.0F * stats.getEstimate() / total;
            Log.u.info(String.format(STRINGS[47], settings.getMode(), (double)stats.getEstimate() / 1000000.0D, total / 1000000.0D, percentage, stats.getSampled(), (double)stats.getVisible() / 1000000.0D, estimateTime - startTime));
            return stats;
        }
    }

    @Deprecated
    public abstract boolean isInverted();

    protected final synchronized ResultCode runImagePipeline(BufferedImage image, BufferedImage mask, @NonNull Control control) {
        String bp = NameBuilder.x();
        ResultCode code = ResultCode.UNPREPARED;
        String message = "";
        if (this.getConfig() == null) {
            message = STRINGS[94];
        } else if (this.getConfig().isAborted()) {
            message = STRINGS[88];
            code = ResultCode.ABORT;
        } else if (image == null) {
            message = STRINGS[132];
        } else if (mask == null) {
            message = STRINGS[98];
        } else if (this.hitBuffer == null) {
            message = STRINGS[111];
        } else if (this.resultBuffer == null) {
            message = STRINGS[99];
        } else if (this.weightBuffer == null) {
            message = STRINGS[34];
        } else if (this.getConfig().getColorBuffer() == null) {
            message = STRINGS[30];
        } else if (this.getConfig().getSecondColorBuffer() == null) {
            message = STRINGS[97];
        } else {
            boolean inverted = this.isInverted();
            boolean noLevel = this.getLevel() == -1;
            if (inverted != noLevel) {
                message = STRINGS[36] + this.getLevel();
            } else {
                code = ResultCode.SUCCESS;
            }
        }

        if(code!=ResultCode.SUCCESS) {
            control.addError(STRINGS[81] + message);
            return code;
        }

        DeviceBuffer<ByteBuffer> buffimg = null;
        DeviceBuffer<ByteBuffer> bbuffnw = null;
        int width = image.getWidth();
        int height = image.getHeight();

        // Construct the two masks from the intersection maps
        ClUtil ctx = this.getContext();
        ClKernel ocl = ctx.getKernel(STRINGS[54]);

        if(ocl == null) {
            control.addError(STRINGS[127]);
            return ResultCode.COMPILE_FAILED;
        }

        int numwi = ctx.alignWorkSize(ocl, width * height);

        try {
            buffimg = ctx.createBuffer(width * height, ClDataType.CL_UCHAR, 4, CLMemory.Mem.WRITE_ONLY);
            bbuffnw = ctx.createBuffer(width * height, ClDataType.CL_UCHAR, 4, CLMemory.Mem.WRITE_ONLY);
        } catch (Exception ex) {
            control.addError(STRINGS[100] + ex.getMessage() + "\n" + Log.stackTrace(ex));
            code = ResultCode.CREATE_BUFFERS;
        }

        if(code == ResultCode.SUCCESS) {
            try {
                control.setStatus(STRINGS[5]);
                ocl.resetArgs();

                ocl.putBuffer(buffimg).putBuffer(bbuffnw)
                        .putBuffer(this.hitBuffer)
                        .putBuffer(this.resultBuffer)
                        .putBuffer(this.weightBuffer)
                        .putInt(width).putInt(height)
                        .putBuffer(this.getConfig().getColorBuffer())
                        .putBuffer(this.getConfig().getSecondColorBuffer())
                        .putInt(this.getLevel());

                // Launch kernel
                ocl.enqueue(0, numwi, 0);
            } catch(Exception ex) {
                String errMsg = STRINGS[82] + ex.getMessage() + "\n" + Log.stackTrace(ex) + "\n"
                        + STRINGS[25] + numwi
                        + STRINGS[135] + buffimg.getSize()
                        + STRINGS[62] + bbuffnw.getSize()
                        + STRINGS[73] + this.hitBuffer.getSize()
                        + STRINGS[43] + this.resultBuffer.getSize()
                        + STRINGS[114] + this.weightBuffer.getSize()
                        + STRINGS[138] + width
                        + STRINGS[2] + height
                        + STRINGS[136] + this.getConfig().getColorBuffer().getSize()
                        + STRINGS[23] + this.getConfig().getSecondColorBuffer().getSize()
                        + STRINGS[49] + this.getLevel();
                control.addError(errMsg + STRINGS[61]);
                control.error(ex);
                code = ResultCode.OCL_KERNEL_ERROR;
            }
        }

        // Retrieve the mask data and write it to the output structures
        if(code == ResultCode.SUCCESS) {
            Log.u.debug(STRINGS[13]);

            try {
                if (image == null) {
                    Log.u.error(STRINGS[103]);
                }

                control.setStatus(STRINGS[105]);
                ctx.readImage(image, buffimg);
                ctx.readImage(mask, bbuffnw);
            } catch (Exception ex) {
                control.addError(STRINGS[128] + ex.getMessage() + "\n" + Log.stackTrace(ex));
                code = ResultCode.DL_BUFFERS;
            }
        }

        ctx.release(buffimg);
        ctx.release(bbuffnw);
        return code;
    }

    private final void copyImageMask(BufferedImage image, BufferedImage target, int channels) {
        ClUtil cl = ClUtil.getInstance();
        int width = target.getWidth();
        int height = target.getHeight();
        String bp = NameBuilder.x();
        ClKernel kernel = cl.getKernel(STRINGS[33]);
        int tws = cl.alignWorkSize(kernel, width * height);
        DeviceBuffer<?> img = null;
        DeviceBuffer<?> mask = null;
        try {
            img = getContext().createImageBuffer(target, CLMemory.Mem.READ_WRITE);
            mask = cl.createBuffer(tws, ClDataType.CL_CHAR, 1, CLMemory.Mem.READ_ONLY);
        } catch (Exception e) {
            Log.u.error(STRINGS[126] + e.getMessage() + "\n" + Log.stackTrace(e));
            getContext().release(img);
            getContext().release(mask);
            return;
        }

        IntBuffer data = (IntBuffer)img.map();
        ByteBuffer maskBuffer = (ByteBuffer)mask.map();

        try {
            int i = 0;

            while (bp == null || i < data.capacity()) {
                boolean cond = data.get() != 0;
                maskBuffer.put((byte) (cond ? 1 : 0));
                ++i;
            }

            if (!cl.write(mask, false)) {
                throw new Exception(STRINGS[38]);
            }
        } catch (Exception e) {
            Log.u.error(STRINGS[77] + e.getMessage() + "\n" + Log.stackTrace(e));
            return;
        }

        try {
            kernel.resetArgs();
            kernel.putBuffer(img).putBuffer(mask)
                    .putInt(width)
                    .putInt(height)
                    .putInt(CHANNEL_COUNT)
                    .putFloat(HALF_THRESHOLD)
                    .putFloat(CUTOFF);
            kernel.enqueue(0, tws, 0);
            getContext().readImage(target, img);
        } catch (Exception e) {
            Log.u.error(STRINGS[48] + e.getMessage() + "\n" + Log.stackTrace(e));
            return;
        }

        getContext().release(mask);
        getContext().release(img);
    }
}
