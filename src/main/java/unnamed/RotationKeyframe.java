package unnamed;

import geometry2.Material2;
import geometry2.Matrix4;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;

import pipeline.NonNull;

import javafx.util.Pair;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.jogamp.vecmath.AxisAngle4d;

public class RotationKeyframe implements JsonConvertible {
   public static final int MODE_DEFAULT = 1;
   public static final int SPEED_DIVISOR = 30;
   private Matrix4 rotation;
   private int duration = 0;
   private boolean animated;
   private boolean linked = false;
   private Material2 startPosition;
   private Point33 axis;
   private double angle;
   private Material2 endPosition;
   private boolean dirty;
   private boolean loaded;
   private static final String[] STRINGS;

   // Builds the masked string table when the class is loaded.
   static {
      String[] decoded = new String[16];
      int count = 0;
      String encoded = "";
      int encodedLength = "".length();
      char chunkLength = '\u000e';
      int position = -1;
      int key = 95;
      boolean secondPart = false;
      java.util.Arrays.fill(decoded, "");
      if (encodedLength > 0) while (true) {
         position++;
         char[] chars = encoded.substring(position, position + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
            case 0:
               mask = 85;
               break;
            case 1:
               mask = 102;
               break;
            case 2:
               mask = 116;
               break;
            case 3:
               mask = 17;
               break;
            case 4:
               mask = 27;
               break;
            case 5:
               mask = 57;
               break;
            default:
               mask = 34;
               break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
         } while (index < chars.length);
         decoded[count++] = new String(chars).intern();
         position += chunkLength;
         if (position < encodedLength) {
            chunkLength = encoded.charAt(position);
         } else if (!secondPart) {
            encoded = "";
            encodedLength = "".length();
            chunkLength = '\r';
            position = -1;
            key = 13;
            secondPart = true;
         } else {
            break;
         }
      }
      STRINGS = decoded;
   }

   public boolean isDirty() {
      return this.dirty;
   }

   public void markDirty() {
      this.dirty = true;
   }

   public boolean isLoaded() {
      return this.loaded;
   }

   public void markLoaded() {
      this.loaded = true;
   }

   public RotationKeyframe() {
   }

   public RotationKeyframe(JsonObject source) {
      this.fromJson(source);
   }

   public void setRotation(@NonNull Matrix4 rotation) {
      this.rotation = new Matrix4(rotation);
   }

   public Matrix4 getRotation() {
      return this.rotation;
   }

   public Point33 getAxis() {
      return this.axis;
   }

   public void setAxis(@NonNull Point33 axis) {
      this.axis = new Point33(axis);
   }

   public void setStartPosition(@NonNull Material2 position) {
      this.startPosition = new Material2(position);
   }

   public void setAngle(double angle) {
      this.angle = angle;
   }

   public void setEndPosition(@NonNull Material2 position) {
      this.endPosition = new Material2(position);
   }

   public int getDuration() {
      return this.duration;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public boolean isAnimated() {
      return this.animated;
   }

   public boolean isLinked() {
      return this.linked;
   }

   public void setLinked(boolean linked) {
      this.linked = linked;
   }

   public Pair<AxisAngle4d, Material2> computeForwardRotation(@NonNull RotationKeyframe start) {
      Matrix4 startRotationMatrix = start.getRotation();
      if (startRotationMatrix == null) {
         startRotationMatrix = Matrices.newTransform();
      }

      Matrix4 inverseStartRotationMatrix = Matrices.inverse(startRotationMatrix);
      Matrix4 forwardMatrix = Matrices.multiply(new Matrix4[]{this.rotation, inverseStartRotationMatrix});
      Point33 point = start.getAxis();
      Point33 point2 = new Point33(point);
      forwardMatrix.transform(point2);
      Material2 offset = AngleUtil.difference(point, point2);
      AxisAngle4d forwardRotation = Matrices.relativeRotation(startRotationMatrix, this.rotation);
      if (this.linked && Math.abs(forwardRotation.getAngle()) > Math.toRadians(0.01)) {
         this.invertRotation(forwardRotation);
      }

      return new Pair(forwardRotation, offset);
   }

   public Pair<AxisAngle4d, Material2> computeReverseRotation(@NonNull RotationKeyframe current) {
      Matrix4 currentRotationMatrix = current.getRotation();
      if (currentRotationMatrix == null) {
         currentRotationMatrix = Matrices.newTransform();
      }

      Matrix4 inverseCurrentRotationMatrix = Matrices.inverse(this.rotation);
      Matrix4 reverseMatrix = Matrices.multiply(new Matrix4[]{currentRotationMatrix, inverseCurrentRotationMatrix});
      Point33 point = this.getAxis();
      Point33 point2 = new Point33(point);
      reverseMatrix.transform(point2);
      Material2 offset = AngleUtil.difference(point, point2);
      AxisAngle4d reverseRotation = Matrices.relativeRotation(this.rotation, currentRotationMatrix);
      if (this.linked && Math.abs(reverseRotation.getAngle()) > Math.toRadians(0.01)) {
         this.invertRotation(reverseRotation);
      }

      return new Pair(reverseRotation, offset);
   }

   // Same rotation expressed the other way round: flipped axis, angle 2*PI - angle.
   private void invertRotation(@NonNull AxisAngle4d rotation) {
      double angle = 6.283185307179586D - rotation.getAngle();
      rotation.set(-rotation.x, -rotation.y, -rotation.z, angle);
   }

   public void applyForward(@NonNull RotationKeyframe reference, boolean animated) {
      this.animated = animated;
      Pair<AxisAngle4d, Material2> rotation = this.computeForwardRotation(reference);
      AxisAngle4d axisAngle = rotation.getKey();
      Material2 position = rotation.getValue();
      if (animated) {
         double delta = Math.max(position.length() / 1.0D, Math.toDegrees(axisAngle.angle) / 30.0D);
         this.duration = (int)(delta * 1000.0D);
      }

      MutableVector3d axis = new MutableVector3d(axisAngle.x, axisAngle.y, axisAngle.z);
      this.setStartPosition(new Material2(axis));
      this.setAngle(axisAngle.getAngle());
      this.setEndPosition(position);
   }

   public void applyReverse(@NonNull RotationKeyframe reference, boolean animated) {
      this.animated = animated;
      Pair<AxisAngle4d, Material2> rotation = this.computeReverseRotation(reference);
      AxisAngle4d axisAngle = rotation.getKey();
      Material2 position = rotation.getValue();
      if (animated) {
         double delta = Math.max(position.length() / 1.0D, Math.toDegrees(axisAngle.angle) / 30.0D);
         this.duration = (int)(delta * 1000.0D);
      }

      MutableVector3d axis = new MutableVector3d(axisAngle.x, axisAngle.y, axisAngle.z);
      this.setStartPosition(new Material2(axis));
      this.setAngle(axisAngle.getAngle());
      this.setEndPosition(position);
   }

   public void render(@NonNull Catalog catalog, Point33 offset, int startTime) {
      catalog.addEntry(startTime, new MutableVector3d(this.endPosition), (float) this.angle, this.startPosition, new MutablePoint3d(offset), this.duration, "");
   }

   @Override
   public boolean toJson(JsonObjectBuilder builder) {
      builder.add(STRINGS[6], this.isDirty()).add(STRINGS[1], this.isLoaded()).add(STRINGS[15], this.isLinked()).add(STRINGS[14], this.getDuration()).add(STRINGS[10], this.isAnimated());
      if (this.isDirty()) {
         String serializedMatrix = String.join("\n", Matrices.describe(this.getRotation()));
         builder.add(STRINGS[4], serializedMatrix);
      }

      if (this.isLoaded()) {
         builder.add(STRINGS[5], toJsonArray(this.getAxis()));
      }

      return false;
   }

   public static JsonArray toJsonArray(Point33 vector) {
      return Json.createArrayBuilder().add(vector.x).add(vector.y).add(vector.z).build();
   }

   @Override
   public boolean fromJson(JsonObject source) {
      this.dirty = source.getBoolean(STRINGS[2]);
      this.loaded = source.getBoolean(STRINGS[13]);
      this.setLinked(source.getBoolean(STRINGS[12]));
      this.setDuration(source.getInt(STRINGS[9]));
      this.animated = source.getBoolean(STRINGS[8]);
      if (source.containsKey(STRINGS[7])) {
         Matrix4 matrix = Matrices.newTransform();
         String serializedMatrix = source.getJsonString(STRINGS[4]).getString();
         String[] matrixRows = serializedMatrix.split("\n");
         for (String matrixRow : matrixRows) {
            Matrices.parseRow(matrixRow.split(STRINGS[11]), matrix);
         }

         this.setRotation(matrix);
      }

      if (source.containsKey(STRINGS[0])) {
         this.setAxis(parseVector(source.getJsonArray(STRINGS[5])));
      }

      return false;
   }

   public static Point33 parseVector(JsonArray source) {
      if (source.size() == 3) {
         return new Point33(source.getJsonNumber(0).bigDecimalValue().floatValue(), source.getJsonNumber(1).bigDecimalValue().floatValue(), source.getJsonNumber(2).bigDecimalValue().floatValue());
      } else {
         throw new IllegalArgumentException(STRINGS[3]);
      }
   }
}
