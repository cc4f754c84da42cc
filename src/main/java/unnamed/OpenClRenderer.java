/*
 * Renders an image on an OpenCL device through two phases. prepareResources builds the program,
 * finds the main kernel, creates and fills the scene buffers through the config, and allocates the
 * input, hit, weight and count buffers. render then runs the kernel named by messages[13] over the
 * hit buffer, renders one tile pass from the camera position, and runs the image pipeline. render
 * reports progress to the observer at 0, 10, a scaled 10–80 band, 80 and 100. The buffers are
 * fields from the parent class, and render is synchronized so that two renders never share them at
 * once.
 */
package unnamed;

import benchmark.ClDataType;
import benchmark.ClException;
import benchmark.ClKernel;
import benchmark.ClUtil;

import com.jogamp.opencl.CLMemory;
import com.jogamp.opencl.CLProgram;

import geometry2.Matrix;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.Vector2;

import image.ImageSize;

import pipeline.NonNull;
import pipeline.Nullable;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Objects;

public class OpenClRenderer extends AbstractOclRenderer {

   public static final String label;
   public static final ImageFormat imageFormat;
   /**
    * Indices into this table are used as log text, translation keys, and program and kernel names.
    */
   private static final String[] messages;
   /**
    * Set once in the constructor and handed back by createProgram.
    */
   @NonNull
   private Credentials context2;

   static
   {
      // Decodes the packed message table: length-prefixed chunks, each XORed with a key and a 7-step mask.
      String[] decoded = new String[25];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      int chunkLength = 37;
      int position = -1;
      int key = 42;
      boolean lastPart = false;
      java.util.Arrays.fill(decoded, "");

      // The isEmpty guard skips decoding entirely, and any slot not decoded keeps the value from
      // Arrays.fill.
      if (!packed.isEmpty()) while(true)
      {
         // position starts at -1, so the first chunk begins at 0; later increments step past the
         // length character that precedes each chunk.
         ++position;
         char[] chars = packed.substring(position, position + chunkLength).toCharArray();
         int index = 0;

         do
         {
            int mask;
            switch(index % 7)
            {
            case 0:
               mask = 59;
               break;
            case 1:
               mask = 89;
               break;
            case 2:
               mask = 69;
               break;
            case 3:
               mask = 107;
               break;
            case 4:
               mask = 47;
               break;
            case 5:
               mask = 48;
               break;
            default:
               mask = 5;
            }

            // Each character is XORed with key ^ mask. For example, index 8 gives mask 89 (8 % 7
            // == 1), and with key 42 the XOR value is 42 ^ 89 = 115.
            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while(index < chars.length);

         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < packedLength)
         {
            // The character right after a chunk holds the length of the next chunk.
            chunkLength = packed.charAt(position);
         }
         else if (lastPart)
         {
            break;
         }
         else
         {
            // The first segment is used up, so decoding switches to the second segment with key
            // 43; lastPart makes the end of that segment stop the loop.
            packed = "";
            packedLength = "".length();
            chunkLength = 27;
            position = -1;
            key = 43;
            lastPart = true;
         }
      }

      messages = decoded;
      label = messages[4];
      imageFormat = ImageFormat.PNG;
   }

   public OpenClRenderer(@Nullable Matrix transform, @NonNull Credentials context)
   {
      // A null context throws NullPointerException at construction, using a message from the
      // table.
      this.context2 = Objects.requireNonNull(context, messages[7]);
      setTransform(transform);
   }

   @Override
   public boolean isInverted()
   {
      return true;
   }

   @NonNull
   public ImageResult createEmptyImage(ImageSize size)
   {
      // A null size falls back to ImageSize.defaultDim.
      if (size == null) {
         size = ImageSize.defaultDim;
      }

      BufferedImage temp = new BufferedImage(size.getWidth(), size.getHeight(), BufferedImage.TYPE_INT_ARGB);
      // The returned result holds both the ARGB working image and the copy made by
      // ImageIo.convert.
      BufferedImage final0 = ImageIo.convert(temp, true, temp.getType());
      return new ImageResult(temp, final0, null, ResultCode.SUCCESS);
   }

   @NonNull
   public synchronized ImageResult render(Matrix transform, ImageSize size, @NonNull Logger2 observer)
   {
      long time0 = System.currentTimeMillis();
      // A null transform becomes the identity, so the camera position read below is the origin.
      if (transform == null) {
         transform = new Matrix();
         transform.setIdentity();
      }

      ImageResult result = createEmptyImage(size);
      observer.accept(Float.valueOf(0.0F), Translator.translate(messages[2], new Object[0]));
      result = this.prepareResources(transform, result);
      Dimension dim = result.getSize();
      int pixels = dim.width * dim.height;
      // A failed preparation returns only the code, with no images, and releases nothing here.
      if (!result.isSuccess()) {
         return ImageResult.of(result.getCode());
      } else {
         // The pixel count is adjusted by alignWorkSize for this.kernel and used as the work size
         // of the enqueue below.
         int origin = this.getContext().alignWorkSize(this.kernel, pixels);
         try {
            this.resultBuffer = this.getContext().createTypedBuffer(1, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_WRITE);
            ClKernel thekernel2 = this.getContext().getKernel(messages[13]);
            // resetArgs drops arguments from any earlier run before the hit buffer and the pixel
            // count are set.
            thekernel2.resetArgs();
            int num = 0;
            thekernel2.putBuffer(this.hitBuffer).putInt(pixels);
            thekernel2.enqueue(num, origin, 0);
            if (this.resultBuffer == null) {
               this.releaseBuffers();
               return ImageResult.of(ResultCode.ABORT);
            }

            // The camera position is the translation column of the transform.
            MutablePoint3d cameraPosition = new MutablePoint3d(transform.m03, transform.m13, transform.m23);
            TileTask r = new TileTask(cameraPosition, null, this.getScale());
            observer.accept(Float.valueOf(10.0F), Translator.translate(messages[20], new Object[0]));
            Vector2 extent = r.getExtent();
            double angle = Math.atan(this.getScale());
            // This evaluates ((x / angle) * y) / angle. For example, scale 1 gives angle ≈ 0.785,
            // and an extent of (2, 2) gives ≈ 6.48, which truncates to 6.
            long workCount = (long)(extent.x / angle * extent.y / angle);
            KernelTask pass = new KernelTask(r, this.collectPasses(false), -1);
            // Maps the pass progress onto the 10..80 range of the overall progress.
            Logger2 logger2 = observer.wrap((p, q) -> {
               // For example, pass progress 50 becomes 45, and 100 becomes 80. A null progress
               // passes through as null with its text.
               Float f = p == null ? null : Float.valueOf(p * 0.7F + 10.0F);
               observer.accept(f, q);
            });
            result = this.renderPass(pass, logger2, workCount, result);
         } catch (Exception e) {
            Log.logger.error(messages[3] + e.getMessage() + "\n" + Log.stackTrace(e));
            result = ImageResult.of(ResultCode.OCL_KERNEL_ERROR);
         }

         // 80 is reported even after a failure.
         observer.accept(Float.valueOf(80.0F), Translator.translate(messages[17], new Object[0]));
         if (result.isSuccess()) {
            // The pipeline runs only on success, and its code replaces the result's code.
            result = result.withCode(this.runImagePipeline(result.getImage(), result.getFinalImage(), observer));
         }

         // Buffers are released on both success and failure once preparation has succeeded.
         this.releaseBuffers();
         if (result.isSuccess()) {
            long time1 = System.currentTimeMillis();
            // Elapsed time is shown in seconds; for example, 2500 ms is logged as 2.5.
            Log.logger.debug(String.format(messages[22], new Object[]{Float.valueOf((float)(time1 - time0) / 1000.0F)}));
            observer.accept(Float.valueOf(100.0F), Translator.translate(messages[14], new Object[0]));
         } else {
            observer.fail(messages[24]);
         }

         return result;
      }
   }

   @Override
   @NonNull
   protected ImageResult prepareResources(@Nullable Matrix transform, @NonNull ImageResult result)
   {
      // Preparation steps run in order: program, kernel, config buffers, scene upload, image
      // checks, device buffers, then the abort check. The first failure returns early with its
      // code.
      this.setTransform(transform);
      if (ClUtil.isResetRequested()) {
         this.getContext().reset();
      }

      Log.logger.error(messages[11] + PathChecks.formatSize(this.getContext().getMemoryUsage()));
      CLProgram program = this.getContext().buildProgram(messages[16]);
      if (program == null) {
         Log.logger.error(messages[6]);
         result = result.withCode(ResultCode.COMPILE_FAILED);
         return result;
      } else {
         this.kernel = this.getContext().getKernel(messages[12]);
         if (this.kernel == null) {
            Log.logger.error(messages[15]);
            result = result.withCode(ResultCode.COMPILE_FAILED);
            return result;
         } else if (!this.getConfig().createBuffers()) {
            result = result.withCode(ResultCode.CREATE_BUFFERS);
            return result;
         } else if (!this.getConfig().uploadScene(this.getConfig().getScene())) {
            result = result.withCode(ResultCode.CREATE_BUFFERS);
            return result;
         } else {
            BufferedImage image = result.getImage();
            if (image == null) {
               Log.logger.error(messages[21]);
               result = result.withCode(ResultCode.UNPREPARED);
               return result;
            } else {
               // The scale is updated from the image width before the pixel count is checked.
               this.updateScale(image.getWidth());
               int pixels = image.getWidth() * image.getHeight();
               if (pixels <= 0) {
                  Log.logger.error(messages[0]);
                  result = result.withCode(ResultCode.UNPREPARED);
                  return result;
               } else {
                  // A quarter of the device's max allocation is capped at 2.6786182E8. For
                  // example, 512 MiB gives 134217728, which is below the cap.
                  float num = Float.min((float)this.getContext().getDevice().getMaxMemAllocSize() / 4.0F, 2.6786182E8F);
                  int numberlimit = (int)num;
                  // The limit is divided by 20, the same element size passed to createBuffer for
                  // inputBuffer. For example, 134217728 / 20 = 6710886.
                  int numwork = numberlimit / 20;
                  int upperbound = this.getContext().alignWorkSize(this.kernel, numwork / workGroupSize);
                  // The group count from alignWorkSize is multiplied back, so numwork is always a
                  // multiple of workGroupSize.
                  numwork = upperbound * workGroupSize;

                  try {
                     this.inputBuffer = this.getContext().createBuffer(numwork, 20, new CLMemory.Mem[]{CLMemory.Mem.READ_ONLY});
                     // The hit buffer has one entry of size 28 for each pixel.
                     this.hitBuffer = this.getContext().createBuffer(pixels, 28, new CLMemory.Mem[]{CLMemory.Mem.READ_WRITE});
                     Log.logger.debug(new StringBuilder(messages[18]).append(PathChecks.formatSize(this.getContext().getMemoryUsage())).toString());
                  } catch (Exception e) {
                     // The failure log records the pixel count, limit, work count and group count
                     // so that the sizes can be checked.
                     Log.logger.error(new StringBuilder(messages[1])
                        .append(e.getMessage()).append(messages[9]).append(pixels).append(messages[5])
                             .append(numberlimit).append(messages[8]).append(numwork).append(messages[19])
                             .append(upperbound).toString());
                     Log.logger.error(Log.stackTrace(e));
                     result = result.withCode(ResultCode.CREATE_BUFFERS);
                     return result;
                  }

                  try {
                     // The weight and count buffers are built from a null Matrix4; a ClException
                     // here ends preparation with CREATE_BUFFERS.
                     this.weightBuffer = this.getContext().createMatrixBuffer((Matrix4) null);
                     this.countBuffer = this.getContext().createMatrixBuffer((Matrix4) null);
                  } catch (ClException e) {
                     Log.logger.error(new StringBuilder(messages[23]).append(e.getMessage()).append(messages[10]).toString());
                     Log.logger.error(Log.stackTrace(e));
                     result = result.withCode(ResultCode.CREATE_BUFFERS);
                     return result;
                  }

                  // The abort flag is checked only after all allocation, so an abort during
                  // preparation still returns ABORT.
                  if (!this.getConfig().isAborted()) {
                     result = result.withCode(ResultCode.SUCCESS);
                     return result;
                  } else {
                     result = result.withCode(ResultCode.ABORT);
                     return result;
                  }
               }
            }
         }
      }
   }

   @Override
   protected int getTileSize()
   {
      // A tile size of 0 is returned.
      return 0;
   }

   @Override
   @NonNull
   public Credentials createProgram()
   {
      // This returns the context given to the constructor, never a new one.
      return this.context2;
   }
}
