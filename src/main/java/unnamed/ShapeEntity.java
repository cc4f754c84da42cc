package unnamed;

import geometry2.Material2;
import geometry2.MutablePoint3d;
import geometry2.MutableVector3d;
import geometry2.Point33;
import geometry2.Point3Source;
import geometry2.Matrix;
import geometry2.Vector2;

import pipeline.Localized;

import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javafx.util.Pair;

import org.apache.logging.log4j.Logger;
import org.jogamp.java3d.BranchGroup;
import org.jogamp.vecmath.Tuple3d;
import org.jogamp.vecmath.Tuple3f;

public class ShapeEntity extends Board {
   public static final int TYPE_ID = 3504;
   private static final float HANDLE_SCALE = 0.15F;
   public static final int CIRCLE_SEGMENTS = 32;
   private static final String defaultLabel;
   private static final Map<String, String> passThroughKeys;
   private static final Map<String, String> renameMap;
   public static final String kindShort;
   public static final String kindLong;
   private List<Point33> vertices = new ArrayList<>();
   private List<Point33> outlinePoints = new ArrayList<>();
   private Surface surface;
   private double edgeLengthA;
   private double edgeLengthB;
   private ClickEvent shape = null;
   private String cachedLabel = null;
   private static final String[] strings;

   @Override
   public List<Point33> getVertices() {
      return this.vertices;
   }

   @Override
   public List<Point33> getLineVertices() {
      return this.outlinePoints;
   }

   public ShapeEntity() {
   }

   public ShapeEntity(Session2 session2, Credentials credentials) {
      super(session2, credentials);
   }

   @Override
   public void setup(Session2 session2, Credentials credentials) {
      super.setup(session2, credentials);
   }

   @Override
   public void applyProperties(LogOutput logOutput) {
      String[] guard = Guards.get();
      super.applyProperties(logOutput);
      if(this.pixelSize == null) {
         return;
      }

      this.shape = null;
      MutablePoint3d mutablePoint3d = this.placement.toGlobal(0.0D, 0.0D, -this.depth);
      MutablePoint3d mutablePoint3d2 = this.placement.toGlobal(0.0D, 0.0D, 0.0D);
      String kind = this.getDetail(strings[9]);
      boolean cylinder = true;
      if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
         this.shape = new BoxShape(null, this.getCredentials());
         ((BoxShape)this.shape).setBounds(this.placement, -this.width / 2.0D, -this.height / 2.0D, -this.depth, this.width / 2.0D, this.height / 2.0D, 0.0D);
         boolean[] faceFlags = new boolean[6];
         faceFlags[2] = true;
         faceFlags[3] = true;
         faceFlags[4] = true;
         faceFlags[5] = true;
         ((BoxShape)this.shape).setFaceMask(faceFlags);
         this.shape.setVisible(true, false);
         this.vertices = this.placement.cornerPoints(0.0D, 0.0D, 0.0D, this.width, this.height);
         this.surface = new PlaneSurface(this.vertices.get(0), this.vertices.get(1), this.vertices.get(2));
         cylinder = guard != null;
      }

      if(cylinder) {
         this.shape = new Task(null, this.getCredentials());
         ((Task)this.shape).setAxis(mutablePoint3d, mutablePoint3d2, 0.5D * this.width);
         boolean[] faceFlags = new boolean[2];
         ((Task)this.shape).setFaceFlags(faceFlags);
         this.shape.updateGeometry();
         this.shape.setVisible(true, false);
         this.vertices = Arrays.asList(FrameOutline.create(this.placement, 0.5D * this.width, CIRCLE_SEGMENTS));
         this.surface = new PolylineSurface(this.vertices, false);
      }

      if(this.shape != null) {
         this.shape.setStyleName(strings[75], false);
         this.shape.setColor(Color.YELLOW);
         this.shape.setName(strings[63], false);
      }

      String label = (String)this.pixelSize.get(strings[13]);
      if(this.getLabel() == null || this.getLabel().isEmpty()) {
         this.setLabel(label, false);
      }

      this.cachedLabel = label;
   }

   @Override
   public PropertyMap collectProperties() {
      PropertyMap properties = new PropertyMap();
      addFrameProperties(properties, -1, this.getShapeType(), this.placement, this.width, this.height, this.shapeFrame, this.getConfig());
      Board partner = ParameterStore.findPairedBoard(this);
      Frame2 partnerFrame = partner != null?partner.getFrame(1):null;
      if(partnerFrame != null && this.shapeFrame != null) {
         MutablePoint3d from = this.isReversed()?this.shapeFrame.getCenter():partnerFrame.getCenter();
         MutablePoint3d to = this.isReversed()?partnerFrame.getCenter():this.shapeFrame.getCenter();
         Frame2 reference = this.isReversed()?this.placement:partner.placement;
         MutableVector3d offset = AngleUtil.difference(from, to);
         MutableVector3d localOffset = reference.toLocalVector(offset.x, offset.y, offset.z);
         double offsetX = Math.abs(localOffset.x);
         double offsetY = Math.abs(localOffset.y);
         properties.put(FormatUtil.buildKey(strings[100], -1, -1, false, false, false, false, false), Double.valueOf(offsetX));
         properties.put(FormatUtil.buildKey(strings[81], -1, -1, false, false, false, false, false), Double.valueOf(offsetY));
      }

      return properties;
   }

   @Override
   public double getClampedDepth() {
      if(this.shapeFrame != null && this.placement != null) {
         Board partner = ParameterStore.findPairedBoard(this);
         if(partner == null) {
            return 0.0D;
         } else {
            Frame2 partnerFrame = partner != null?partner.getFrame(1):null;
            if(partnerFrame == null) {
               return 0.0D;
            } else {
               MutablePoint3d from = this.isReversed()?this.shapeFrame.getCenter():partnerFrame.getCenter();
               MutablePoint3d to = this.isReversed()?partnerFrame.getCenter():this.shapeFrame.getCenter();
               Frame2 reference = this.isReversed()?this.placement:partner.placement;
               MutableVector3d offset = AngleUtil.difference(from, to);
               double depthOffset = Math.abs(reference.toLocalVector(offset.x, offset.y, offset.z).z);
               return Math.min(ParameterStore.depthFactor * depthOffset, ParameterStore.maxDepth);
            }
         }
      } else {
         return 0.0D;
      }
   }

   @Override
   public boolean isSelectable(AppState appState, ScreenComponent screenComponent) {
      return this.isLocked()?false:true;
   }

   @Override
   public boolean handleDrag(AppState appState, ScreenComponent screen, MouseInfo mouse, int x, int y, MutablePoint3d point, boolean snap, Document2 document) {
      String[] guard = Guards.get();
      boolean changed = false;
      ViewInfo view = new ViewInfo(screen);
      int mode = view.mode;
      Frame2 frame = view.isActive()?view.getFrame(this):this.shapeFrame;
      DragSegment segment = new DragSegment(screen, new Vector2(x, y), new Vector2(mouse.x, mouse.y), this.getCredentials());
      MutablePoint3d current = segment.getEnd();
      MutablePoint3d previous = segment.getStart();
      boolean done = false;
      if(mode == 2) {
         String kind = this.getDetail(strings[9]);
         if(kind.hashCode() == 2223296) {
            if(kind.equals(strings[115])) {
               changed = this.applyDrag(appState, frame, previous, current, false);
               done = guard == null;
            } else {
               done = true;
            }
         } else {
            done = guard == null;
         }
      }

      if(!done) {
         String kind = this.getDetail(strings[9]);
         if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
            changed = this.applyDrag(appState, frame, previous, current, appState.mouse != null && appState.mouse.modifierDown);
            if(guard != null) {
               changed = this.applyDrag(appState, frame, previous, current, false);
            }
         } else {
            changed = this.applyDrag(appState, frame, previous, current, false);
         }
      }

      if(changed) {
         this.fireChanged();
         this.invalidate();
         this.rebuildGeometry();
      }

      return changed;
   }

   @Override
   public TransformMode[] getTransformModes(ScreenComponent screen) {
      String kind = this.getDetail(strings[9]);
      if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
         return super.getTransformModes(screen);
      }

      return TransformModes.NONE;
   }

   @Override
   public void rebuildGeometry() {
      String[] guard = Guards.get();
      super.rebuildGeometry();
      this.shapeFrame = null;
      this.outlinePoints = null;
      if(this.nodeCache != null && this.placed) {
         MutableVector3d normal = NormalEstimator.estimate(this.nodeCache);
         Point33 center;
         MutableVector3d xAxis;
         MutableVector3d yAxis;
         String kind = this.getDetail(strings[9]);
         if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
            if(this.nodeCache.size() != 4) {
               return;
            }

            this.edgeLengthA = AngleUtil.distance(this.nodeCache.get(0), this.nodeCache.get(1));
            this.edgeLengthB = AngleUtil.distance(this.nodeCache.get(1), this.nodeCache.get(2));
            center = AngleUtil.midpoint(this.nodeCache.get(0), this.nodeCache.get(2));
            Material2 edgeA = AngleUtil.direction(this.nodeCache.get(0), this.nodeCache.get(1));
            Material2 edgeB = AngleUtil.direction(this.nodeCache.get(1), this.nodeCache.get(2));
            xAxis = AngleUtil.projectOntoPlane(edgeA, normal, false);
            xAxis.normalize();
            yAxis = AngleUtil.projectOntoPlane(edgeB, normal, false);
            yAxis.normalize();
         } else {
            if(this.nodeCache.size() <= 2) {
               return;
            }

            center = new Point33(CircleMath.centerThrough(this.nodeCache.get(0), this.nodeCache.get(1), this.nodeCache.get(2)));
            this.edgeLengthA = 2.0D * AngleUtil.distance(center, this.nodeCache.get(0));
            this.edgeLengthB = this.edgeLengthA;
            xAxis = AngleUtil.projectOntoPlane(this.placement.getXAxis(), normal, false);
            xAxis.normalize();
            yAxis = AngleUtil.projectOntoPlane(this.placement.getYAxis(), normal, false);
            yAxis.normalize();
         }

         this.shapeFrame = new Frame2();
         this.shapeFrame.setOrigin((Tuple3f)center);
         this.shapeFrame.setAxes(xAxis, yAxis, false, false);
         kind = this.getDetail(strings[9]);
         if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
            this.outlinePoints = this.nodeCache;
            if(guard != null) {
               this.outlinePoints = Arrays.asList(FrameOutline.create(this.shapeFrame, this.getEffectiveWidth() / 2.0D, CIRCLE_SEGMENTS));
            }
         } else {
            this.outlinePoints = Arrays.asList(FrameOutline.create(this.shapeFrame, this.getEffectiveWidth() / 2.0D, CIRCLE_SEGMENTS));
         }

         this.boundsSize = 0.15F * (float)Math.max(this.edgeLengthA, this.edgeLengthB);
         this.refreshBounds();
      }
   }

   @Override
   public ClickEvent getShape() {
      return this.shape;
   }

   @Override
   public void addGeometry(BranchGroup group, ScreenComponent screen, RenderContext context) {
      String[] guard = Guards.get();
      int displayState = this.getSelectionState(true);
      String layerKey = this.labelFor(screen.getViewName());
      if(new ViewInfo(screen).isActive()) {
         addLines(group, this.getLineVertices(), this.getVertices(), this.placement, screen, ParameterStore.showShapes, false, false, true, this.isScreenSpace(), "", true, this.getDisplayState(), this.getLayer(), displayState, this.getColor(), -1);
         if(guard == null) {
            this.addLabels(group, screen);
            return;
         }
      }

      String styleKey = displayState == 1?strings[127]:(displayState == 0?strings[16]:strings[106]);
      Color color = AppearanceStyles.vectorToColor(ScreenComponent.lookupColor(HandleKind.UNSELECTED, styleKey, null, screen));
      if(ParameterStore.showShapes && this.shape != null) {
         SceneNode node = this.shape.createNode(screen, this).node;
         if(node != null) {
            group.addChild(node);
         }

         List points = this.getVertices();
         ShapePainter.addOutline(group, points, color, strings[94], true, false, 0.0F, false, screen, this.isSelected(), this.isHighlighted(), layerKey);
         double axisLength = 0.3D * Math.min(this.getNominalWidth(), this.getNominalHeight());
         addDirectionArrow(group, screen, this.placement, axisLength, 1, strings[86], this.getColor(), this.isSelected(), this.isHighlighted(), layerKey);
      }

      if(this.placed && this.getLineVertices() != null && this.getLineVertices().size() >= 3) {
         ShapePainter.addOutline(group, this.getLineVertices(), color, styleKey, true, false, 0.0F, false, screen, this.isSelected(), this.isHighlighted(), layerKey);
      }

      this.addLabels(group, screen);
   }

   @Override
   public void paintHandles(ScreenComponent screen, Graphics2D graphics) {
      Color color = ScreenComponent.resolveColor(HandleKind.SELECTED_VERTEX, "", this.getColor(), null, screen);
      String[] guard = Guards.get();
      List points = this.toPoints3d(this.nodeCache);
      if(!PathChecks.isEmpty((Collection)points) && this.placement != null && this.getDetailLevel() > 1) {
         if(new ViewInfo(screen).isActive() || this.isHighlighted()) {
            for(int index = 0; guard != null && index == 0 || index < points.size(); ++index) {
               int size = index != this.getSelectedVertex()?6:12;
               Composite composite = index != this.getSelectedVertex()?AppearanceStyles.unselectedComposite:AppearanceStyles.selectedComposite;
               Painter.drawFaceHandle((MutablePoint3d)points.get(index), size, screen, graphics, this.getColor(), color, true, true, composite, false);
            }
         }

         this.paintLabels(screen, graphics);
         return;
      }

      this.paintLabels(screen, graphics);
   }

   @Override
   public List<String> getInfoLines() {
      return super.getInfoLines();
   }

   @Override
   public void parseProperties(List<String> lines, Checks checks) {
      super.parseProperties(lines, checks);
      this.applyProperties((LogOutput)null);
      this.rebuildGeometry();
      this.refreshBounds();
   }

   @Override
   public int getTypeId() {
      return TYPE_ID;
   }

   @Override
   public double distanceTo(double x, double y, double z) {
      String[] guard = Guards.get();
      Frame2 frame = this.placed?this.shapeFrame:this.placement;
      double distance = Double.POSITIVE_INFINITY;
      String kind = this.getDetail(strings[9]);
      if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
         Surface target = this.placed && this.nodeSurface != null?this.nodeSurface:this.surface;
         if(target != null && target.isValid()) {
            distance = target.distanceTo(x, y, z);
            if(guard != null) {
               distance = Math.abs(CircleMath.distanceToCircle(frame.localX(x, y, z), frame.localY(x, y, z), 0.0D, 0.0D, this.getEffectiveWidth() / 2.0D));
            }
         }
      } else {
         distance = Math.abs(CircleMath.distanceToCircle(frame.localX(x, y, z), frame.localY(x, y, z), 0.0D, 0.0D, this.getEffectiveWidth() / 2.0D));
      }

      if(this.shape != null) {
         double shapeDistance = this.shape.distanceTo(x, y, z);
         if(Math.abs(shapeDistance) < Math.abs(distance)) {
            distance = shapeDistance;
         }
      }

      return distance;
   }

   @Override
   public Bounds getBounds() {
      Bounds bounds = new Bounds();
      if(this.shape != null) {
         bounds.include(this.shape.getBounds());
      }

      List outline = this.getLineVertices();
      if(!PathChecks.isEmpty((Collection)outline)) {
         bounds.include(Bounds.of(outline));
      }

      return bounds;
   }

   @Override
   public List<MutablePoint3d> getAnchorPoints(MutablePoint3d point) {
      return null;
   }

   @Override
   public String getLabel() {
      return PathChecks.isEmpty((Collection)this.names)?(this.cachedLabel != null?this.cachedLabel:""):this.names.get(0);
   }

   @Override
   public int getPriority() {
      int level1 = this.getState(FormatUtil.buildBaseKey(strings[88]));
      if(level1 != 1) {
         return level1;
      } else {
         int level2 = this.getState(FormatUtil.buildBaseKey(strings[36]));
         if(level2 != 1) {
            return level2;
         } else {
            int level3 = this.getState(FormatUtil.buildBaseKey(strings[33]));
            if(level3 != 1) {
               return level3;
            } else {
               int level4 = this.getState(FormatUtil.buildBaseKey(strings[104]));
               if(level4 != 1) {
                  return level4;
               } else {
                  int level5 = this.getState(FormatUtil.buildBaseKey(strings[25]));
                  if(level5 != 1) {
                     return level5;
                  } else {
                     int level6 = this.getState(FormatUtil.buildBaseKey(strings[117]));
                     if(level6 != 1) {
                        return level6;
                     } else {
                        int level7 = this.getState(FormatUtil.buildBaseKey(strings[83]));
                        return level7 != 1?level7:1;
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public String getSummary() {
      return super.getSummary();
   }

   @Override
   @Deprecated
   public String getKind() {
      String variant = this.getDetail(strings[28]);
      if(variant != null && strings[14].equalsIgnoreCase(variant)) {
         return strings[23];
      } else {
         String kind = this.getDetail(strings[9]);
         if(strings[141].equalsIgnoreCase(kind)) {
            return strings[0];
         } else {
            String boxKind = strings[115];
            return boxKind.equalsIgnoreCase(kind)?boxKind:this.getShapeType();
         }
      }
   }

   @Override
   public Date getStartDate() {
      return this.isPlaced() && this.isReversed()?new Date():null;
   }

   @Override
   public Date getEndDate() {
      return this.isPlaced() && !this.isReversed()?new Date():null;
   }

   public boolean isReversed() {
      return this.getName().endsWith(strings[69]);
   }

   @Override
   protected FormatUtil mapParameter(FormatUtil parameter) {
      if(parameter == null) {
         return null;
      } else {
         boolean reversed = this.isReversed();
         FormatUtil mapped = null;
         String replacement;
         if((replacement = renameMap.get(parameter.baseName)) != null) {
            mapped = reversed?null:new FormatUtil(parameter.rawValue.replace(parameter.baseName, replacement));
         } else if(passThroughKeys.containsKey(parameter.baseName)) {
            mapped = reversed?parameter:null;
         } else {
            mapped = parameter;
         }

         return mapped == null?null:mapped;
      }
   }

   @Override
   public String getCombinedTitle() {
      Board partner = ParameterStore.findPairedBoard(this);
      return joinWithSeparator(this.getTitle(), partner != null?partner.getTitle():null, this.isReversed(), strings[49]);
   }

   @Override
   public String getCombinedComment() {
      boolean reversed = this.isReversed();
      Board partner = ParameterStore.findPairedBoard(this);
      String[] guard = Guards.get();
      String first;
      String second;
      if(reversed) {
         first = this.getComment();
         second = partner != null?partner.getComment():null;
      } else {
         first = partner != null?partner.getComment():null;
         second = this.getComment();
      }

      if(first == null && second == null) {
         return null;
      } else if("".equals(first) && "".equals(second)) {
         return "";
      } else {
         String combined = !PathChecks.isBlank(first)?first:"";
         if(!PathChecks.isBlank(second)) {
            if(!PathChecks.isBlank(combined)) {
               combined = (new StringBuilder(String.valueOf(combined))).append("\n").append(second).toString();
               if(guard == null) {
                  return combined;
               }
            }

            combined = second;
         }

         return combined;
      }
   }

   @Override
   public String getCombinedReference() {
      Board partner = ParameterStore.findPairedBoard(this);
      return joinWithSeparator(this.getReference(), partner != null?partner.getReference():null, this.isReversed(), "");
   }

   private static String joinWithSeparator(String own, String other, boolean ownFirst, String separator) {
      String first = null;
      String second = null;
      if(ownFirst) {
         first = own;
         second = other;
      } else {
         first = other;
         second = own;
      }

      if(first == null && second == null) {
         return null;
      } else if("".equals(first) && "".equals(second)) {
         return "";
      } else {
         if(PathChecks.isBlank(first)) {
            first = "";
         }

         if(PathChecks.isBlank(second)) {
            second = "";
         }

         return (new StringBuilder(String.valueOf(first))).append(separator).append(second).toString();
      }
   }

   @Override
   @Localized
   public String getTypeName() {
      return strings[118];
   }

   @Override
   @Localized
   public String getDisplayKind() {
      String kind;
      switch((kind = this.getKind()).hashCode()) {
      case -966519004:
         if(!kind.equals(strings[3])) {
            break;
         }

         return Translator.translate(strings[85], new Object[0]);
      case 2196294:
         if(!kind.equals(strings[0])) {
            break;
         }

         return Translator.translate(strings[39], new Object[0]);
      case 2223296:
         if(!kind.equals(strings[115])) {
            break;
         }

         return Translator.translate(strings[79], new Object[0]);
      }

      return Translator.translate(strings[52], new Object[0]);
   }

   @Override
   public PropertyMap addStyleProperties(String format, PropertyMap defaults) {
      if(this.placement == null) {
         return null;
      } else {
         PropertyMap properties = super.addStyleProperties(format, defaults);
         ShapeStyle style = (ShapeStyle)properties.get(strings[64]);
         style.standalone = true;
         Path path = Paths.get(AppModel.getInstance().getCacheDirectory().toString(), Long.toString(this.getId()));
         style.outputPath = path;
         style.outputSuffix = strings[135];
         style.workingPath = path;
         Frame2 frame = new Frame2(this.placement);
         frame.moveOrigin((Tuple3d)this.placement.toGlobal(0.0D, 0.0D, -0.5D * this.depth));
         style.setPlacement(frame);
         style.setDisplayPlacement(frame, this.getConfig());
         style.setUnit(ParameterStore.exportUnit);
         style.setScale(ParameterStore.exportScale);
         style.setTolerance(ParameterStore.exportTolerance);
         style.setAxisOrder(ParameterStore.exportAxisOrder);
         style.centerModel = true;
         style.includeTextures = this.isAutoScaled()?ParameterStore.includeTextures:false;
         style.includeNormals = ParameterStore.includeNormals;
         style.includeColors = ParameterStore.includeColors;
         style.includeMaterials = ParameterStore.includeMaterials;
         style.formatVersion = 2;
         return properties;
      }
   }

   @Override
   public boolean initDefaultShape() {
      String[] guard = Guards.get();
      if(this.placement == null) {
         return false;
      } else {
         Frame2 frame = this.getImageFrame();
         if(frame == null) {
            return false;
         } else {
            String kind = this.getDetail(strings[9]);
            boolean triangle = true;
            if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
               this.nodeCache = frame.cornerPoints(0.0D, 0.0D, 0.0D, this.width, this.height);
               triangle = guard != null;
            }

            if(triangle) {
               // three points on the default circle, 120 degrees apart
               double radius = 0.5D * this.width;
               this.nodeCache = new ArrayList<>();
               this.nodeCache.add(new Point33(frame.toGlobal(radius * Math.cos(0.0D), radius * Math.sin(0.0D), 0.0D)));
               this.nodeCache.add(new Point33(frame.toGlobal(radius * Math.cos(2.0943951023931953D), radius * Math.sin(2.0943951023931953D), 0.0D)));
               this.nodeCache.add(new Point33(frame.toGlobal(radius * Math.cos(4.1887902047863905D), radius * Math.sin(4.1887902047863905D), 0.0D)));
            }

            this.placed = true;
            this.rebuildGeometry();
            this.rebuildFromImage();
            this.rebuildGeometry();
            this.savedReader = this.Reader;
            this.placed = true;
            this.setModified(true);
            return true;
         }
      }
   }

   @Override
   public boolean rebuildFromImage() {
      String[] guard = Guards.get();
      if(!this.isPlaced()) {
         return false;
      } else if(this.shapeFrame == null) {
         return false;
      } else {
         ImageInfo info = this.getImageInfo();
         if(info == null) {
            return false;
         } else {
            Frame2 frame = this.getImageFrame();
            BufferedImage image = this.getImageLayer(0).getSource();
            if(image == null) {
               return false;
            } else {
               int imageWidth = image.getWidth();
               double scale = info.physicalWidth / imageWidth;
               List traced;
               String kind = this.getDetail(strings[9]);
               if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
                  Vector2 size = new Vector2(this.width + 2.0D * ParameterStore.traceMargin, this.height + 2.0D * ParameterStore.traceMargin);
                  traced = ImageTracer.traceRectangle(image, scale, frame, ParameterStore.traceThreshold, null, size, null);
               } else {
                  double radius = 0.5D * this.width + ParameterStore.traceMargin;
                  traced = ImageTracer.traceCircle(image, scale, frame, ParameterStore.traceThreshold, null, radius, 0.0D);
               }

               if(PathChecks.isEmpty((Collection)traced)) {
                  return false;
               } else {
                  FitResult fit = FitResult.fit(traced, FitSettings.defaultMode, true);
                  if(!(fit.error > 1.0E-5D) && fit.target != null) {
                     List<Point33> moved = new ArrayList<>();
                     Iterator<Point33> iterator = this.nodeCache.iterator();
                     boolean checkNext = guard == null;
                     while(!checkNext || iterator.hasNext()) {
                        Point33 vertex = iterator.next();
                        MutablePoint3d mapped = AngleUtil.mapPoint(fit.source, fit.target, vertex, fit.target);
                        if(mapped == null) {
                           return false;
                        }

                        moved.add(new Point33(mapped));
                        checkNext = true;
                     }

                     this.nodeCache = moved;
                     this.rebuildGeometry();
                     this.savedReader = this.Reader;
                     this.placed = true;
                     this.setModified(true);
                     this.invalidate();
                     return true;
                  } else {
                     return false;
                  }
               }
            }
         }
      }
   }

   @Override
   public int pickVertex(int x, int y, ScreenComponent screen, MutablePoint3d point, double tolerance) {
      return PathChecks.isEmpty((Collection)this.nodeCache)?-1:Picker.pickPoint(x, y, this.toPoints3d(this.nodeCache), null, screen, tolerance);
   }

   @Override
   public PropertyMap saveState() {
      String[] guard = Guards.get();
      PropertyMap properties = super.saveState();
      List<Point33> copies = new ArrayList<>(this.nodeCache.size());
      Iterator<Point33> iterator = this.nodeCache.iterator();
      boolean checkNext = guard == null;
      while(!checkNext || iterator.hasNext()) {
         Point33 vertex = iterator.next();
         copies.add(new Point33(vertex));
         checkNext = true;
      }

      properties.put(strings[134], copies);
      Range range = this.getRange();
      if(range != null) {
         properties.put(strings[90], Integer.valueOf(this.toLocalIndex(range.getStart())));
      }

      return properties;
   }

   @Override
   public void applyTransform(ChangeListener2 arguments, Matrix matrix) {
      if(matrix != null && arguments != null) {
         ArrayList points = (ArrayList)arguments.get(strings[138]);
         if(points == null) {
            return;
         }

         int index = arguments.getInt(strings[139], -1);
         MouseInfo mouse = arguments.getMouse();
         boolean all = mouse == null?true:!mouse.modifierDown;
         if(arguments.getTarget() == null) {
            return;
         }

         if(transformVertices(points, matrix, index, -1, all, null, this.nodeCache)) {
            this.invalidate();
            this.rebuildGeometry();
            this.fireChanged();
         }
      }
   }

   private static boolean transformVertices(List<Point33> points, Matrix matrix, int index, int edgeIndex, boolean all, VertexListener listener, List<Point33> target) {
      String[] guard = Guards.get();
      if(listener == null && target == null) {
         return false;
      } else {
         boolean partial = index != -1 || edgeIndex != -1;
         List<Integer> indices = new ArrayList<>();
         boolean addSelection = true;
         if(all || !partial) {
            for(int i = 0; guard != null && i == 0 || i < points.size(); ++i) {
               indices.add(Integer.valueOf(i));
            }

            addSelection = guard != null;
         }

         if(addSelection) {
            boolean addEdge = true;
            if(index != -1) {
               indices.add(Integer.valueOf(index));
               addEdge = guard != null;
            }

            if(addEdge && edgeIndex != -1) {
               indices.add(Integer.valueOf(edgeIndex));
               indices.add(Integer.valueOf((edgeIndex + 1) % points.size()));
            }
         }

         if(PathChecks.isEmpty((Collection)indices)) {
            return false;
         } else {
            Iterator<Integer> iterator = indices.iterator();
            boolean checkNext = guard == null;
            while(!checkNext || iterator.hasNext()) {
               int vertexIndex = iterator.next();
               MutablePoint3d moved = Geometry2.transform(points.get(vertexIndex), matrix);
               if(listener != null) {
                  listener.vertexMoved(vertexIndex, moved);
               }

               if(target != null) {
                  target.set(vertexIndex, new Point33(moved));
               }

               checkNext = true;
            }

            return true;
         }
      }
   }

   @Override
   public boolean readState(DataInputStream dataInputStream, String version, String format) {
      try {
         try {
            super.readState(dataInputStream, version, format);
            String normalized = version != null?version:strings[55];
            normalized.trim().toLowerCase();
         } catch (Exception exception) {
            throw passThrough(exception);
         }

         try {
            this.applyProperties((LogOutput)null);
            this.rebuildGeometry();
            this.refreshBounds();
            return true;
         } catch (Exception exception) {
            Log.logger.debug(Log.describe(exception));
            return false;
         }
      } catch (Throwable throwable) {
         throw sneakyThrow(throwable);
      }
   }

   @Override
   public Map<Attribute, String> getPropertyLabels() {
      Map formats = super.getPropertyLabels();
      formats.put(PropertyKindEnum.CENTER_X, strings[54]);
      formats.put(PropertyKindEnum.CENTER_Y, strings[129]);
      formats.put(PropertyKindEnum.CENTER_Z, strings[89]);
      formats.put(PropertyKindEnum.LENGTH_U, strings[47]);
      formats.put(PropertyKindEnum.LENGTH_V, strings[92]);
      formats.put(PropertyKindEnum.DIR_X_X, strings[128]);
      formats.put(PropertyKindEnum.DIR_X_Y, strings[143]);
      formats.put(PropertyKindEnum.DIR_X_Z, strings[130]);
      formats.put(PropertyKindEnum.DIR_Y_X, strings[26]);
      formats.put(PropertyKindEnum.DIR_Y_Y, strings[140]);
      formats.put(PropertyKindEnum.DIR_Y_Z, strings[103]);
      formats.put(PropertyKindEnum.DIR_Z_X, strings[8]);
      formats.put(PropertyKindEnum.DIR_Z_Y, strings[84]);
      formats.put(PropertyKindEnum.DIR_Z_Z, strings[31]);
      return formats;
   }

   @Override
   public Map<Attribute, String> getPropertyValues() {
      Map values = super.getPropertyValues();
      Config config = this.getConfig();
      Frame2 frame = this.getFrame(1);
      if(frame != null) {
         MutablePoint3d origin = config.toDisplayPoint(frame.getOrigin(), true);
         Material2 xAxis = frame.getXAxis();
         Material2 yAxis = frame.getYAxis();
         Material2 zAxis = frame.getZAxis();
         MutableVector3d xDirection = config.toDisplayVector(xAxis, true);
         MutableVector3d yDirection = config.toDisplayVector(yAxis, true);
         MutableVector3d zDirection = config.toDisplayVector(zAxis, true);
         ModelExporter.putFormatted(PropertyKindEnum.CENTER_X, Double.valueOf(origin.x), values);
         ModelExporter.putFormatted(PropertyKindEnum.CENTER_Y, Double.valueOf(origin.y), values);
         ModelExporter.putFormatted(PropertyKindEnum.CENTER_Z, Double.valueOf(origin.z), values);
         ModelExporter.putFormatted(PropertyKindEnum.LENGTH_U, Double.valueOf(this.edgeLengthA), values);
         ModelExporter.putFormatted(PropertyKindEnum.LENGTH_V, Double.valueOf(this.edgeLengthB), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_X_X, Double.valueOf(xDirection.x), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_X_Y, Double.valueOf(xDirection.y), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_X_Z, Double.valueOf(xDirection.z), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_Y_X, Double.valueOf(yDirection.x), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_Y_Y, Double.valueOf(yDirection.y), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_Y_Z, Double.valueOf(yDirection.z), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_Z_X, Double.valueOf(zDirection.x), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_Z_Y, Double.valueOf(zDirection.y), values);
         ModelExporter.putFormatted(PropertyKindEnum.DIR_Z_Z, Double.valueOf(zDirection.z), values);
      }

      return values;
   }

   @Override
   public String getOrientationLabel() {
      MutableVector3d normal = this.getOrientation();
      if(normal == null) {
         return "";
      } else {
         String label;
         if(normal.y > 0.9999D) {
            label = strings[113];
         } else if(normal.y < -0.9999D) {
            label = strings[50];
         } else {
            label = strings[6];
         }

         return label;
      }
   }

   @Override
   public Stream<Attribute> getPropertyKeys() {
      return Stream.concat(super.getPropertyKeys(), Stream.of(PropertyKindEnum.values()));
   }

   @Override
   public Object getPropertyValue(Attribute attribute) {
      PropertyKindEnum kind = attribute.asType(PropertyKindEnum.class);
      if(kind == null) {
         return super.getPropertyValue(attribute);
      } else {
         Logger logger = Log.logger;
         logger.error(strings[131] + this.getClass().getSimpleName() + strings[99] + attribute + "");
         return null;
      }
   }

   @Override
   public boolean setPropertyValue(Attribute attribute, Object value, boolean notify) {
      PropertyKindEnum kind = attribute.asType(PropertyKindEnum.class);
      if(kind == null) {
         return super.setPropertyValue(attribute, value, notify);
      } else {
         Logger logger = Log.logger;
         logger.error(strings[17] + this.getClass().getSimpleName() + strings[27] + attribute + "");
         return false;
      }
   }

   @Override
   public ShapeMesh buildOutlineMesh(boolean closed, boolean smooth, double tolerance, int segments, double offset, boolean inner, boolean outer) {
      return MeshBuilder.extrude(this.getLineVertices() != null?this.getLineVertices():this.getVertices(), null);
   }

   public ShapeMesh buildMesh() {
      Frame2 frame = this.isPlaced()?this.getFrame(0):this.getBaseFrame();
      String kind = this.getDetail(strings[9]);
      if(kind.hashCode() == 2223296 && kind.equals(strings[115])) {
         return MeshBuilder.box(frame, this.getEffectiveWidth(), this.getEffectiveHeight());
      }

      return MeshBuilder.cylinder(frame, this.getEffectiveWidth() / 2.0D);
   }

   public ShapeMesh buildLoftMesh() {
      Board candidate = ParameterStore.findPairedBoard(this);
      if(!(candidate instanceof ShapeEntity)) {
         return null;
      } else {
         ShapeEntity partner = (ShapeEntity)candidate;
         Frame2 frame = new Frame2(this.shapeFrame != null?this.shapeFrame:this.placement);
         Frame2 partnerFrame = new Frame2(partner.shapeFrame != null?partner.shapeFrame:partner.placement);
         partnerFrame.flip();
         String kind = this.getDetail(strings[42]);
         if(kind.hashCode() == 2223296 && kind.equals(strings[32])) {
            return MeshBuilder.loftBox(frame, this.getEffectiveWidth(), this.getEffectiveHeight(), partnerFrame, partner.getEffectiveWidth(), partner.getEffectiveHeight(), false);
         }

         return MeshBuilder.loftCylinder(frame, this.getEffectiveWidth() / 2.0D, partnerFrame, partner.getEffectiveWidth() / 2.0D, false);
      }
   }

   public double getEffectiveWidth() {
      return this.placed?this.edgeLengthA:this.width;
   }

   public double getEffectiveHeight() {
      return this.placed?this.edgeLengthB:this.height;
   }

   @Override
   public List<Pair<String, String>> getDisplayPairs(String section) {
      Board partner = ParameterStore.findPairedBoard(this);
      this.getKind();
      List rows = new ArrayList<>();
      String[] guard = Guards.get();
      rows.add(new Pair(strings[59], this.getDisplayName()));
      String key = strings[9];
      rows.add(new Pair(key, this.getDetail(key)));
      key = strings[67];
      rows.add(new Pair(key, this.getDetail(key)));
      rows.add(new Pair(strings[11], this.getCombinedComment()));
      int depthMm = (int)(1000.0D * this.depth);
      int widthMm = (int)(1000.0D * this.width);
      String size = (new StringBuilder(String.valueOf(depthMm))).append("").append(widthMm).toString();
      rows.add(new Pair(strings[24], size));
      String value = this.getFormattedValue(strings[109]);
      if(!this.placed && section.equals("") || partner != null && !partner.isPlaced() && section.equals(strings[107])) {
         value = "";
      }

      rows.add(new Pair(strings[91], value));
      boolean partnerRows;
      switch(section.hashCode()) {
      case 80:
         if(!section.equals("")) {
            return rows;
         }

         rows.add(new Pair(strings[19], this.getTitle()));
         rows.add(new Pair(strings[20], this.getFormattedValue(strings[96])));
         rows.add(new Pair(strings[7], this.getFormattedValue(strings[80])));
         rows.add(new Pair(strings[76], this.getFormattedValue(strings[125])));
         rows.add(new Pair(strings[41], this.getFormattedValue(strings[40])));
         rows.add(new Pair(strings[110], this.getFormattedValue(strings[114])));
         rows.add(new Pair(strings[48], this.getFormattedValue(strings[78])));
         if(guard == null) {
            return rows;
         }

         partnerRows = true;
         break;
      case 2622:
         if(!section.equals(strings[60])) {
            return rows;
         }

         partnerRows = true;
         break;
      case 2044322:
         if(!section.equals(strings[15])) {
            return rows;
         }

         partnerRows = false;
         break;
      default:
         return rows;
      }

      if(partnerRows) {
         rows.add(new Pair(strings[18], partner != null?partner.getTitle():""));
         rows.add(new Pair(strings[105], partner != null?partner.getFormattedValue(strings[97]):""));
         rows.add(new Pair(strings[98], partner != null?partner.getFormattedValue(strings[10]):""));
         rows.add(new Pair(strings[73], partner != null?partner.getFormattedValue(strings[77]):""));
         rows.add(new Pair(strings[133], partner != null?partner.getFormattedValue(strings[29]):""));
         rows.add(new Pair(strings[21], partner != null?partner.getFormattedValue(strings[57]):""));
         rows.add(new Pair(strings[4], partner != null?partner.getFormattedValue(strings[53]):""));
         if(guard == null) {
            return rows;
         }
      }

      if(ParameterStore.isAllowed(strings[116], this) || ParameterStore.isAllowed(strings[34], this)) {
         rows.add(new Pair(strings[18], this.getCombinedTitle()));
         if(ParameterStore.isAllowed(strings[100], this)) {
            rows.add(new Pair(strings[58], this.getFormattedValue(strings[43])));
         }

         if(ParameterStore.isAllowed(strings[81], this)) {
            rows.add(new Pair(strings[38], this.getFormattedValue(strings[101])));
         }
      }

      return rows;
   }

   @Override
   public MutableVertex intersect(MutablePoint3d origin, MutableVector3d direction) {
      if(!this.isPickable()) {
         return null;
      } else {
         MutableVertex hit = null;
         if(this.shape != null) {
            hit = this.shape.intersect(origin, direction);
         }

         return hit;
      }
   }

   private static Throwable passThrough(Throwable throwable) {
      return throwable;
   }

   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      // Decodes the string table from the packed data.
      String[] decoded = new String[144];
      int count = 0;
      String packed = "";
      int packedLength = "".length();
      char partLength = '\u0004';
      int position = -1;
      int seed = 53;
      boolean lastBlock = false;
      Arrays.fill(decoded, "");
      if(packedLength > 0) while(true) {
         ++position;
         char[] chars = packed.substring(position, position + partLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch(index % 7) {
            case 0:
               mask = 92;
               break;
            case 1:
               mask = 25;
               break;
            case 2:
               mask = 24;
               break;
            case 3:
               mask = 70;
               break;
            case 4:
               mask = 118;
               break;
            case 5:
               mask = 61;
               break;
            default:
               mask = 52;
            }

            chars[index] = (char)(chars[index] ^ (seed ^ mask));
            ++index;
         } while(index < chars.length);

         decoded[count++] = new String(chars).intern();
         if((position += partLength) < packedLength) {
            partLength = packed.charAt(position);
            continue;
         }

         if(lastBlock) {
            break;
         }

         packed = "";
         packedLength = "".length();
         partLength = '\u0003';
         position = -1;
         seed = 24;
         lastBlock = true;
      }

      strings = decoded;
      kindShort = strings[0];
      kindLong = strings[115];
      defaultLabel = strings[119];
      passThroughKeys = new HashMap<>();
      passThroughKeys.put(strings[5], strings[111]);
      passThroughKeys.put(strings[102], strings[44]);
      passThroughKeys.put(strings[122], strings[132]);
      passThroughKeys.put(strings[142], strings[22]);
      passThroughKeys.put(strings[74], strings[93]);
      passThroughKeys.put(strings[124], strings[30]);
      passThroughKeys.put(strings[37], strings[121]);
      passThroughKeys.put(strings[61], strings[126]);
      passThroughKeys.put(strings[35], strings[108]);
      passThroughKeys.put(strings[56], strings[51]);
      renameMap = new HashMap<>();
      renameMap.put(strings[120], strings[46]);
      renameMap.put(strings[45], strings[62]);
      renameMap.put(strings[82], strings[2]);
      renameMap.put(strings[123], strings[71]);
      renameMap.put(strings[68], strings[1]);
      renameMap.put(strings[70], strings[112]);
      renameMap.put(strings[87], strings[95]);
      renameMap.put(strings[12], strings[66]);
      renameMap.put(strings[65], strings[137]);
      renameMap.put(strings[136], strings[72]);
   }
}
