/*
 * Builds and caches Java 3D appearances and converts colors for handles drawn in unselected,
 * selected, hovered and selected-vertex states. applyConfig copies session properties into static
 * line widths, color scales, alpha-test settings, shininess and axis colors, and the constructor
 * reads those statics, so it must run after applyConfig for them to take effect. The constructor
 * fills per-key caches with cloned line, point, polygon and transparency attributes, adds entries
 * to static color-vector maps, and builds a default appearance. getAppearance turns a state and
 * style into a key string through AppearanceSpec, builds that appearance once from the caches and
 * reuses it afterwards, while the static resolve methods pick a color from a material, a keyed map
 * or a plain AWT Color.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import geometry2.ColorValue;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.ColoringAttributes;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TextureAttributes;
import org.jogamp.java3d.TransparencyAttributes;

public class AppearanceStyles {
   /**
    * Each Color and ColorValue pair below is copied in the static block from one ColorPreset, so
    * vectorToColor maps each of these vectors back to its preset Color.
    */
   public static final Color whiteColor;
   public static final ColorValue whiteVector;
   public static final Color redColor;
   public static final ColorValue redVector;
   public static final Color greenColor;
   public static final ColorValue greenVector;
   public static final Color blueColor;
   public static final ColorValue blueVector;
   public static final Color yellowColor;
   public static final ColorValue yellowVector;
   public static final Color lightGrayColor;
   public static final ColorValue lightGrayVector;
   public static final Color darkGrayColor;
   public static final ColorValue darkGrayVector;
   public static final Color blackColor;
   public static final ColorValue blackVector;
   /**
    * Built at the end of the constructor, only after every attribute cache has been filled,
    * because building it reads those caches.
    */
   public Appearance defaultAppearance;
   /**
    * Filled in the static block with the font family taken from the decoded key table, a white
    * foreground and a size of 15.
    */
   public static final Hashtable<TextAttribute, Object> fontAttributes;
   public static final int textureModeDefault = 5;
   public static final int zeroValue = 0;
   /**
    * The three composites below all use SRC_OVER, at alpha 0.5 for selected, 0.2 for hovered and
    * 0.1 for unselected, so selection paints most strongly.
    */
   public static final Composite selectedComposite;
   public static final Composite hoveredComposite;
   public static final Composite unselectedComposite;
   /**
    * Src replaces the destination pixels, alpha included, instead of blending with them.
    */
   public static final Composite COPY_COMPOSITE = AlphaComposite.Src;
   // Graphics2D's own default: the marker is painted over what is there
   public static final Composite MARKER_STROKE = AlphaComposite.SrcOver;
   public static final int lineStyleCount = 12;
   public static final int pointStyleCount = 6;
   public static final int polygonStyleCount = 4;
   public static final int fontSize = 12;
   private static final boolean debug = false;
   /**
    * Starts as white in the static block; applyConfig can replace both selectedColor and
    * selectedVector, keeping them paired through vectorToColor.
    */
   public static Color selectedColor;
   public static ColorValue selectedVector;
   /**
    * Returned by resolveVectorForState when no color is given; it is blue unless other code
    * reassigns it.
    */
   public static ColorValue defaultVector;
   /**
    * The four scale factors start at 1.0 and are set by applyConfig in a cascade, where a red
    * value also sets green, blue and alpha.
    */
   private static float colorScaleRed;
   private static float colorScaleGreen;
   private static float colorScaleBlue;
   private static float colorScaleAlpha;
   /**
    * These widths are handed to AppearanceSpec.parseAppearance; applyConfig always leaves
    * thickLineWidth at twice mediumLineWidth.
    */
   private static float thinLineWidth;
   private static float mediumLineWidth;
   private static float thickLineWidth;
   /**
    * Alpha test function and reference value copied into renderingAttributes when an instance is
    * constructed, so later applyConfig calls do not change existing instances.
    */
   private static int alphaTestFunction;
   private static float alphaTestValue;
   private static float shininess;
   public static float pointSizeScale;
   public static float lineWidthScale;
   public static float sizeFactor;
   /**
    * Keyed color maps shared by every instance: selectedVectors feeds the selected-state
    * resolvers, overrideVectors feeds resolveVector, and cachedVectors feeds
    * resolveVectorForState.
    */
   public static Map<String, ColorValue> selectedVectors;
   public static Map<String, ColorValue> overrideVectors;
   public static Map<String, ColorValue> cachedVectors;
   private LineAttributes lineAttributes;
   private Material material;
   private ColoringAttributes coloringAttributes;
   private RenderingAttributes renderingAttributes;
   private TextureAttributes textureAttributes;
   /**
    * Set only in applyConfig, falling back to pure red, green and blue; until applyConfig runs
    * they are null, and the constructor stores them in cachedVectors as they are at that moment.
    */
   private static ColorValue redAxisVector;
   private static ColorValue greenAxisVector;
   private static ColorValue blueAxisVector;
   private PropertyMap properties;
   /**
    * Per-instance caches keyed by entries of the strings table; each value is a clone, so a
    * template reused for several keys yields independent objects per key.
    */
   private Map<String, TransparencyAttributes> transparencyCache;
   private Map<String, PolygonAttributes> polygonCache;
   private Map<String, LineAttributes> lineCache;
   private Map<String, PointAttributes> pointCache;
   private Map<String, Material> materialCache;
   /**
    * Memoizes built appearances by their AppearanceSpec key string; nothing in this class removes
    * entries, so it grows with each distinct key.
    */
   private Map<String, Appearance> appearanceCache;
   /**
    * Lazily built by switchTable; volatile so a table published by one thread is seen fully by
    * others.
    */
   private static volatile int[] stateOrdinals;
   /**
    * Lookup keys produced by the static block; the numeric indexes used across this class select
    * configuration names and cache keys from it.
    */
   private static final String[] strings;

   public static Appearance createAppearance() {
      return new Appearance();
   }

   /**
    * Scans every ColorPreset and returns the preset Color whose vector equals the argument; with
    * no match each component is scaled by 255 and truncated, so (0.5, 0.5, 0.5) becomes (127, 127,
    * 127) because 127.5 is cut to 127.
    */
   public static Color vectorToColor(ColorValue vector) {
      String[] flags = Painter.flags();
      ColorPreset[] presets = ColorPreset.values();
      int count = presets.length;
      int index = 0;
      boolean checkBounds = flags == null;

      // The flag alternates between the bounds check and the preset comparison, so each index is
      // checked before presets[index] is read.
      while(true) {
         if (checkBounds) {
            if (index >= count) {
               int red = (int)(255.0F * vector.x);
               int green = (int)(255.0F * vector.y);
               int blue = (int)(255.0F * vector.z);
               return new Color(red, green, blue);
            }

            checkBounds = false;
            continue;
         }

         ColorPreset preset = presets[index];
         if (preset.getVector().equals(vector)) {
            return preset.getColor();
         }

         ++index;
         checkBounds = true;
      }
   }

   /**
    * Each cache helper stores a deep clone made with cloneNodeComponent(true), so changing the
    * source object later does not change what was cached.
    */
   private void cacheMaterial(Material source, String key) {
      this.materialCache.put(key, (Material)source.cloneNodeComponent(true));
   }

   private void cachePointAttributes(PointAttributes source, String key) {
      this.pointCache.put(key, (PointAttributes)source.cloneNodeComponent(true));
   }

   private void cacheLineAttributes(LineAttributes source, String key) {
      this.lineCache.put(key, (LineAttributes)source.cloneNodeComponent(true));
   }

   private void cacheTransparency(TransparencyAttributes source, String key) {
      this.transparencyCache.put(key, (TransparencyAttributes)source.cloneNodeComponent(true));
   }

   private void cachePolygonAttributes(PolygonAttributes source, String key) {
      this.polygonCache.put(key, (PolygonAttributes)source.cloneNodeComponent(true));
   }

   /**
    * Sets one transparency value on every cached TransparencyAttributes, skipping null entries;
    * this alters the shared cached objects, not copies.
    */
   private void applyTransparency(float transparency) {
      String[] flags = Painter.flags();
      Iterator iterator = this.transparencyCache.entrySet().iterator();
      boolean checkNext = flags == null;

      // Alternates between fetching the next entry and testing hasNext, so the loop returns as
      // soon as the iterator is exhausted.
      while(true) {
         if (checkNext) {
            if (!iterator.hasNext()) {
               return;
            }

            checkNext = false;
            continue;
         }

         TransparencyAttributes attributes = (TransparencyAttributes)((Map.Entry)iterator.next()).getValue();
         if (attributes != null) {
            attributes.setTransparency(transparency);
         }

         checkNext = true;
      }
   }

   /**
    * Seeds the map read by resolveSelectedVector and resolveSelectedColor; a later put with the
    * same key replaces the earlier vector.
    */
   private static void cacheSelectedVector(ColorValue vector, String key) {
      selectedVectors.put(key, vector);
   }

   public static void putOverrideVector(ColorValue vector, String key) {
      overrideVectors.put(key, vector);
   }

   /**
    * Takes the first available source: the appearance material's diffuse color, then a non-null
    * override stored under key, then the AWT color scaled into 0 to 1; kind is not consulted.
    */
   public static ColorValue resolveVector(HandleKind kind, String key, Color color, Appearance appearance) {
      if (appearance != null) {
         Material appearanceMaterial = appearance.getMaterial();
         if (appearanceMaterial != null) {
            // A fresh ColorValue is filled by getDiffuseColor, so the caller gets a copy rather
            // than the material's internal state.
            ColorValue diffuse = new ColorValue();
            appearanceMaterial.getDiffuseColor(diffuse);
            return diffuse;
         }
      }

      ColorValue vector = null;
      if (overrideVectors.containsKey(key)) {
         vector = overrideVectors.get(key);
      }

      if (vector != null) {
         return vector;
      }

      // Each channel is divided by 255, so Color(255, 128, 0) gives roughly (1.0, 0.502, 0.0).
      return new ColorValue((float)color.getRed() / 255.0F, (float)color.getGreen() / 255.0F, (float)color.getBlue() / 255.0F);
   }

   /**
    * Same order as resolveVector, except that a selected vertex always gets selectedVector first
    * and the keyed lookup uses selectedVectors instead of overrideVectors.
    */
   public static ColorValue resolveSelectedVector(HandleKind kind, String key, Color color, Appearance appearance) {
      if (kind == HandleKind.SELECTED_VERTEX) {
         return selectedVector;
      }

      if (appearance != null) {
         Material appearanceMaterial = appearance.getMaterial();
         if (appearanceMaterial != null) {
            ColorValue diffuse = new ColorValue();
            appearanceMaterial.getDiffuseColor(diffuse);
            return diffuse;
         }
      }

      ColorValue vector = null;
      if (selectedVectors.containsKey(key)) {
         vector = selectedVectors.get(key);
      }

      if (vector != null) {
         return vector;
      }

      return new ColorValue((float)color.getRed() / 255.0F, (float)color.getGreen() / 255.0F, (float)color.getBlue() / 255.0F);
   }

   /**
    * Color counterpart of resolveSelectedVector; vectors are mapped back through vectorToColor,
    * and the final fallback returns the passed color unchanged instead of converting it both ways.
    */
   public static Color resolveSelectedColor(HandleKind kind, String key, Color color, Appearance appearance) {
      if (kind == HandleKind.SELECTED_VERTEX) {
         return selectedColor;
      }

      if (appearance != null) {
         Material appearanceMaterial = appearance.getMaterial();
         if (appearanceMaterial != null) {
            ColorValue diffuse = new ColorValue();
            appearanceMaterial.getDiffuseColor(diffuse);
            return vectorToColor(diffuse);
         }
      }

      ColorValue vector = null;
      if (selectedVectors.containsKey(key)) {
         vector = selectedVectors.get(key);
      }

      if (vector != null) {
         return vectorToColor(vector);
      }

      return color;
   }

   private static void cacheVector(ColorValue vector, String key) {
      cachedVectors.put(key, vector);
   }

   /**
    * The casts truncate rather than round, so a component of 0.999 gives 254, because 254.745 is
    * cut down.
    */
   public static Color vectorToColorRounded(ColorValue vector) {
      return new Color((int)(255.0F * vector.x), (int)(255.0F * vector.y), (int)(255.0F * vector.z));
   }

   public static ColorValue colorToVector(Color color) {
      return new ColorValue((float)color.getRed() / 255.0F, (float)color.getGreen() / 255.0F, (float)color.getBlue() / 255.0F);
   }

   /**
    * Copies session properties into the static style settings; with a null session a fresh
    * PropertyMap is used, and instances constructed afterwards pick up the new values.
    */
   public static void applyConfig(Session2 session) {
      PropertyMap config = session == null ? new PropertyMap() : session.getProperties();
      if (config.has(strings[40])) {
         shininess = (float)((Double)config.get(strings[0])).doubleValue();
      }

      if (config.has(strings[75])) {
         selectedVector = (ColorValue)config.get(strings[93]);
         selectedColor = vectorToColor(selectedVector);
      }

      // Widths cascade: a thin value sets all three, a thick value then overrides thick and
      // medium, and a medium value overrides medium alone.
      if (config.has(strings[54])) {
         thinLineWidth = (float)((Double)config.get(strings[83])).doubleValue();
         thickLineWidth = thinLineWidth;
         mediumLineWidth = thinLineWidth;
      }

      if (config.has(strings[69])) {
         thickLineWidth = (float)((Double)config.get(strings[71])).doubleValue();
         mediumLineWidth = thickLineWidth;
      }

      if (config.has(strings[9])) {
         mediumLineWidth = (float)((Double)config.get(strings[87])).doubleValue();
      }

      // Always recomputed, so any configured thick width is replaced; for example, with only thin
      // set to 1.5, medium becomes 1.5 and thick becomes 3.0.
      thickLineWidth = 2.0F * mediumLineWidth;
      // Color scales cascade the same way: red sets all four, blue then sets blue, green and
      // alpha, and green and alpha can each be set alone.
      if (config.has(strings[3])) {
         colorScaleRed = (float)((Double)config.get(strings[36])).doubleValue();
         colorScaleBlue = colorScaleRed;
         colorScaleGreen = colorScaleRed;
         colorScaleAlpha = colorScaleRed;
      }

      if (config.has(strings[50])) {
         colorScaleBlue = (float)((Double)config.get(strings[63])).doubleValue();
         colorScaleGreen = colorScaleBlue;
         colorScaleAlpha = colorScaleBlue;
      }

      if (config.has(strings[81])) {
         colorScaleGreen = (float)((Double)config.get(strings[14])).doubleValue();
      }

      if (config.has(strings[104])) {
         colorScaleAlpha = (float)((Double)config.get(strings[49])).doubleValue();
      }

      if (config.has(strings[30])) {
         alphaTestFunction = (Integer)config.get(strings[21]);
      }

      if (config.has(strings[94])) {
         alphaTestValue = (float)((Double)config.get(strings[57])).doubleValue();
      }

      // Read without a has check; any axis vector still null afterwards defaults to the matching
      // pure AWT color.
      redAxisVector = (ColorValue)config.get(strings[68]);
      greenAxisVector = (ColorValue)config.get(strings[96]);
      blueAxisVector = (ColorValue)config.get(strings[88]);
      if (redAxisVector == null) {
         redAxisVector = new ColorValue(Color.red);
      }

      if (greenAxisVector == null) {
         greenAxisVector = new ColorValue(Color.green);
      }

      if (blueAxisVector == null) {
         blueAxisVector = new ColorValue(Color.blue);
      }

   }

   /**
    * Starts from the current static settings (shininess, alpha test), builds the shared attribute
    * objects, then fills the keyed caches before building defaultAppearance, which depends on
    * them.
    */
   public AppearanceStyles() {
      this.lineAttributes = null;
      this.material = null;
      this.coloringAttributes = null;
      this.renderingAttributes = null;
      this.textureAttributes = null;
      this.properties = new PropertyMap();
      this.transparencyCache = new HashMap();
      this.polygonCache = new HashMap();
      this.lineCache = new HashMap();
      this.pointCache = new HashMap();
      this.materialCache = new HashMap();
      this.appearanceCache = new HashMap();
      // A solid, antialiased line of width 1 whose width can still be written after the appearance
      // is live.
      this.lineAttributes = new LineAttributes(1.0F, LineAttributes.PATTERN_SOLID, true);
      this.lineAttributes.setLineAntialiasingEnable(true);
      this.lineAttributes.setCapability(LineAttributes.ALLOW_WIDTH_WRITE);
      this.material = new Material();
      this.material.setCapability(Material.ALLOW_COMPONENT_READ);
      this.material.setCapability(Material.ALLOW_COMPONENT_WRITE);
      this.material.setLightingEnable(true);
      // Uses the static shininess, which is 64 unless applyConfig changed it before this instance
      // was built.
      this.material.setShininess(shininess);
      this.coloringAttributes = new ColoringAttributes();
      this.coloringAttributes.setShadeModel(ColoringAttributes.NICEST);
      this.renderingAttributes = new RenderingAttributes();
      // Enables writes to the alpha test, depth and ignore-vertex-colors settings so they can
      // still be changed after the appearance is live.
      this.renderingAttributes.setCapability(RenderingAttributes.ALLOW_ALPHA_TEST_FUNCTION_WRITE);
      this.renderingAttributes.setCapability(RenderingAttributes.ALLOW_DEPTH_ENABLE_WRITE);
      this.renderingAttributes.setCapability(RenderingAttributes.ALLOW_ALPHA_TEST_VALUE_WRITE);
      this.renderingAttributes.setCapability(RenderingAttributes.ALLOW_DEPTH_TEST_FUNCTION_WRITE);
      this.renderingAttributes.setCapability(RenderingAttributes.ALLOW_IGNORE_VERTEX_COLORS_WRITE);
      this.renderingAttributes.setAlphaTestFunction(alphaTestFunction);
      this.renderingAttributes.setAlphaTestValue(alphaTestValue);
      String[] flags = Painter.flags();
      this.textureAttributes = new TextureAttributes();
      this.textureAttributes.setTextureMode(TextureAttributes.REPLACE);
      PointAttributes pointAttributes = new PointAttributes();
      pointAttributes.setPointSize(20.0F);
      pointAttributes.setPointAntialiasingEnable(false);
      String[] keys = strings;
      // Some keys appear in several caches, for example keys[25] gets filled polygons, full
      // transparency and a yellow vector, so one key can describe several aspects of a style.
      this.cachePointAttributes(pointAttributes, keys[22]);
      cacheSelectedVector(redVector, keys[55]);
      LineAttributes dashedWide = new LineAttributes();
      dashedWide.setLineAntialiasingEnable(true);
      dashedWide.setLineWidth(2.0F);
      dashedWide.setLinePattern(LineAttributes.PATTERN_DOT);
      this.cacheLineAttributes(dashedWide, keys[2]);
      LineAttributes medium = new LineAttributes();
      medium.setLineAntialiasingEnable(true);
      medium.setLineWidth(1.5F);
      this.cacheLineAttributes(medium, keys[72]);
      this.cacheLineAttributes(medium, keys[7]);
      this.cacheLineAttributes(medium, keys[76]);
      LineAttributes solidThin = new LineAttributes();
      solidThin.setLineAntialiasingEnable(true);
      solidThin.setLineWidth(1.0F);
      solidThin.setLinePattern(LineAttributes.PATTERN_SOLID);
      this.cacheLineAttributes(solidThin, keys[85]);
      this.cacheLineAttributes(solidThin, keys[31]);
      this.cacheLineAttributes(solidThin, keys[97]);
      this.cacheLineAttributes(solidThin, keys[19]);
      LineAttributes solidWide = new LineAttributes();
      solidWide.setLineAntialiasingEnable(true);
      solidWide.setLineWidth(2.0F);
      solidWide.setLinePattern(LineAttributes.PATTERN_SOLID);
      this.cacheLineAttributes(solidWide, keys[8]);
      LineAttributes dashedWide2 = new LineAttributes();
      dashedWide2.setLineAntialiasingEnable(true);
      dashedWide2.setLineWidth(2.0F);
      dashedWide2.setLinePattern(LineAttributes.PATTERN_DOT);
      this.cacheLineAttributes(dashedWide2, keys[23]);
      this.cacheLineAttributes(dashedWide2, keys[26]);
      LineAttributes dashedThin = new LineAttributes();
      dashedThin.setLineAntialiasingEnable(true);
      dashedThin.setLineWidth(1.0F);
      dashedThin.setLinePattern(LineAttributes.PATTERN_DOT);
      this.cacheLineAttributes(dashedThin, keys[77]);
      this.cacheLineAttributes(dashedThin, keys[15]);
      LineAttributes thin = new LineAttributes();
      thin.setLineAntialiasingEnable(true);
      thin.setLineWidth(1.0F);
      this.cacheLineAttributes(thin, keys[70]);
      this.cacheLineAttributes(thin, keys[5]);
      this.cacheLineAttributes(thin, keys[18]);
      this.cacheLineAttributes(thin, keys[95]);
      LineAttributes thick = new LineAttributes();
      thick.setLineAntialiasingEnable(true);
      thick.setLineWidth(3.0F);
      this.cacheLineAttributes(thick, keys[24]);
      this.cacheLineAttributes(thick, keys[86]);
      this.cacheLineAttributes(thick, keys[53]);
      this.cacheLineAttributes(thick, keys[47]);
      LineAttributes wide = new LineAttributes();
      wide.setLineAntialiasingEnable(true);
      wide.setLineWidth(2.0F);
      this.cacheLineAttributes(wide, keys[45]);
      LineAttributes heavy = new LineAttributes();
      heavy.setLineAntialiasingEnable(true);
      heavy.setLineWidth(6.0F);
      this.cacheLineAttributes(heavy, keys[58]);
      LineAttributes wide2 = new LineAttributes();
      wide2.setLineAntialiasingEnable(true);
      wide2.setLineWidth(2.0F);
      this.cacheLineAttributes(wide2, keys[10]);
      this.cacheLineAttributes(wide2, keys[64]);
      // Filled polygons with no culling and flipped back-face normals, so both sides of a face are
      // lit.
      PolygonAttributes filledNoCull = new PolygonAttributes();
      filledNoCull.setPolygonMode(PolygonAttributes.POLYGON_FILL);
      filledNoCull.setCullFace(PolygonAttributes.CULL_NONE);
      String[] savedFlags = flags;
      filledNoCull.setBackFaceNormalFlip(true);
      this.cachePolygonAttributes(filledNoCull, keys[17]);
      this.cachePolygonAttributes(filledNoCull, keys[25]);
      this.cachePolygonAttributes(filledNoCull, keys[100]);
      this.cachePolygonAttributes(filledNoCull, keys[59]);
      this.cachePolygonAttributes(filledNoCull, keys[65]);
      this.cachePolygonAttributes(filledNoCull, keys[28]);
      this.cachePolygonAttributes(filledNoCull, keys[29]);
      this.cachePolygonAttributes(filledNoCull, keys[35]);
      // Filled polygons with back-face culling, so faces turned away from the viewer are not
      // drawn.
      PolygonAttributes filledCulled = new PolygonAttributes();
      filledCulled.setPolygonMode(PolygonAttributes.POLYGON_FILL);
      filledCulled.setCullFace(PolygonAttributes.CULL_BACK);
      this.cachePolygonAttributes(filledCulled, keys[42]);
      this.cachePolygonAttributes(filledCulled, keys[43]);
      this.cachePolygonAttributes(filledCulled, keys[13]);
      PolygonAttributes outline = new PolygonAttributes();
      outline.setPolygonMode(PolygonAttributes.POLYGON_LINE);
      outline.setCullFace(PolygonAttributes.CULL_NONE);
      this.cachePolygonAttributes(outline, keys[67]);
      // Transparency 0.1 is nearly opaque; 0.3 below is light, 0.7 strong, and 1.0 makes a shape
      // fully invisible.
      TransparencyAttributes faint = new TransparencyAttributes();
      faint.setTransparencyMode(TransparencyAttributes.FASTEST);
      faint.setTransparency(0.1F);
      this.cacheTransparency(faint, keys[34]);
      TransparencyAttributes light = new TransparencyAttributes();
      light.setTransparencyMode(TransparencyAttributes.FASTEST);
      light.setTransparency(0.3F);
      this.cacheTransparency(light, keys[46]);
      this.cacheTransparency(light, keys[48]);
      this.cacheTransparency(light, keys[60]);
      this.cacheTransparency(light, keys[62]);
      this.cacheTransparency(light, keys[79]);
      this.cacheTransparency(light, keys[98]);
      this.cacheTransparency(light, keys[16]);
      this.cacheTransparency(light, keys[66]);
      this.cacheTransparency(light, keys[59]);
      this.cacheTransparency(light, keys[65]);
      this.cacheTransparency(light, keys[28]);
      this.cacheTransparency(light, keys[6]);
      this.cacheTransparency(light, keys[44]);
      this.cacheTransparency(light, keys[80]);
      this.cacheTransparency(light, keys[51]);
      this.cacheTransparency(light, keys[27]);
      this.cacheTransparency(light, keys[91]);
      this.cacheTransparency(light, keys[92]);
      this.cacheTransparency(light, keys[39]);
      this.cacheTransparency(light, keys[101]);
      this.cacheTransparency(light, keys[52]);
      this.cacheTransparency(light, keys[11]);
      TransparencyAttributes strong = new TransparencyAttributes();
      strong.setTransparencyMode(TransparencyAttributes.FASTEST);
      strong.setTransparency(0.7F);
      this.cacheTransparency(strong, keys[99]);
      TransparencyAttributes invisible = new TransparencyAttributes();
      invisible.setTransparencyMode(TransparencyAttributes.FASTEST);
      invisible.setTransparency(1.0F);
      this.cacheTransparency(invisible, keys[12]);
      this.cacheTransparency(invisible, keys[25]);
      this.cacheTransparency(invisible, keys[37]);
      this.cacheTransparency(invisible, keys[1]);
      // These entries are read by resolveVectorForState, where a non-null cached vector wins over
      // the state and the passed color; axis entries stored while the axis vectors are still null
      // count as absent there.
      cacheVector(whiteVector, keys[34]);
      cacheVector(whiteVector, keys[32]);
      cacheVector(whiteVector, keys[4]);
      cacheVector(redAxisVector, keys[90]);
      cacheVector(greenAxisVector, keys[82]);
      cacheVector(blueAxisVector, keys[56]);
      cacheVector(redVector, keys[38]);
      cacheVector(blueVector, keys[89]);
      cacheVector(greenVector, keys[73]);
      cacheVector(redVector, keys[103]);
      cacheVector(yellowVector, keys[20]);
      cacheVector(yellowVector, keys[84]);
      cacheVector(yellowVector, keys[25]);
      cacheVector(greenVector, keys[59]);
      cacheVector(greenVector, keys[65]);
      cacheVector(redVector, keys[28]);
      cacheVector(whiteVector, keys[78]);
      cacheVector(redVector, keys[33]);
      // Built last because buildAppearance reads the caches filled above; it describes an
      // unselected yellow style with empty style strings and no screen component.
      this.defaultAppearance = this.buildAppearance(this.buildAppearanceKey(HandleKind.UNSELECTED, keys[102], "", "", yellowColor, null, false));
      if (savedFlags != null) {
         Registry2.record("");
      }

   }

   /**
    * A non-null vector in cachedVectors wins; otherwise a selected vertex gets selectedVector, a
    * null color gets defaultVector, and any other color is scaled into 0 to 1.
    */
   public static ColorValue resolveVectorForState(HandleKind kind, String key, Color color) {
      String[] flags = Painter.flags();
      ColorValue cached = null;
      if (cachedVectors.containsKey(key)) {
         cached = cachedVectors.get(key);
      }

      if (cached != null) {
         return cached;
      }

      ColorValue result;
      // switchTable maps UNSELECTED to 1, SELECTED to 2, SELECTED_VERTEX to 3 and HOVERED to 4, so
      // only case 3 differs from the default here.
      switch (switchTable()[kind.ordinal()]) {
         case 3:
            result = selectedVector;
            if (flags == null) {
               return result;
            }
            break;
         default:
            break;
      }

      if (color == null) {
         result = defaultVector;
         if (flags == null) {
            return result;
         }
      }

      result = new ColorValue((float)color.getRed() / 255.0F, (float)color.getGreen() / 255.0F, (float)color.getBlue() / 255.0F);
      return result;
   }

   /**
    * The key covers state, name, style, sub-style, color, component and flag, so two requests
    * share an appearance only when all of these give the same string.
    */
   private String buildAppearanceKey(HandleKind kind, String name, String style, String subStyle, Color color, ScreenComponent component, boolean flag) {
      return AppearanceSpec.formatStateSpec(kind, name, style, subStyle, color, component, flag, this.transparencyCache, this.polygonCache, this.lineCache, this.pointCache, this.materialCache);
   }

   private Appearance buildAppearance(String key) {
      return AppearanceSpec.parseAppearance(key, this.transparencyCache, this.polygonCache, this.lineCache, this.pointCache, this.materialCache, this.lineAttributes, this.renderingAttributes, thinLineWidth, mediumLineWidth, thickLineWidth, shininess);
   }

   /**
    * Components are divided by 255, so (255, 0, 0) gives a diffuse color of (1, 0, 0), with a
    * black ambient color and a mid-gray specular color of 0.5.
    */
   public static Material createMaterial(int red, int green, int blue, float materialShininess) {
      ColorValue diffuse = new ColorValue((float)red / 255.0F, (float)green / 255.0F, (float)blue / 255.0F);
      Material result = new Material();
      result.setCapability(Material.ALLOW_COMPONENT_READ);
      result.setCapability(Material.ALLOW_COMPONENT_WRITE);
      result.setLightingEnable(true);
      result.setShininess(materialShininess);
      result.setDiffuseColor(diffuse);
      result.setAmbientColor(new ColorValue(0.0F, 0.0F, 0.0F));
      result.setSpecularColor(new ColorValue(0.5F, 0.5F, 0.5F));
      return result;
   }

   /**
    * Builds the key first, then returns the memoized appearance or builds and stores a new one; a
    * debug message is logged each time the cache size reaches a multiple of 10.
    */
   public Appearance getAppearance(HandleKind kind, String name, String style, String subStyle, Color color, ScreenComponent component, boolean flag) {
      String key = this.buildAppearanceKey(kind, name, style, subStyle, color, component, flag);
      Appearance appearance = this.appearanceCache.get(key);
      if (appearance == null) {
         appearance = this.buildAppearance(key);
         this.appearanceCache.put(key, appearance);
         if (this.appearanceCache.size() % 10 == 0) {
            Log.logger.debug(new StringBuilder(strings[74]).append(this.appearanceCache.size()).toString());
         }
      }

      return appearance;
   }

   /**
    * Selection takes precedence over hovering when choosing the kind; the sub-style argument is
    * not used, because null is passed on instead.
    */
   public Appearance getAppearanceForState(String name, boolean selected, boolean hovered, float transparency, String style, String subStyle, Color color, ScreenComponent component, boolean flag) {
      String[] flags = Painter.flags();
      HandleKind kind = HandleKind.UNSELECTED;
      chooseKind: {
         if (selected) {
            kind = HandleKind.SELECTED;
            if (flags == null) {
               break chooseKind;
            }
         }

         if (hovered) {
            kind = HandleKind.HOVERED;
         }
      }

      Appearance appearance = this.getAppearance(kind, name, style, null, color, component, flag);
      // A transparency of -1 means no override; the override applies only to unselected, unhovered
      // shapes whose style is not strings[61], and works on a deep clone so the cached appearance
      // stays unchanged.
      if (!strings[61].equals(style) && !selected && !hovered && transparency != -1.0F) {
         Appearance copy = (Appearance)appearance.cloneNodeComponent(true);
         TransparencyAttributes attributes = new TransparencyAttributes();
         attributes.setTransparencyMode(TransparencyAttributes.FASTEST);
         attributes.setTransparency(transparency);
         copy.setTransparencyAttributes(attributes);
         appearance = copy;
      }

      // Wireframe mode clones again and swaps in line-mode polygon attributes, so the cached
      // appearance keeps its own polygon mode.
      if (Session2.getCurrent() != null && Session2.getCurrent().isWireframeMode()) {
         Appearance copy = (Appearance)appearance.cloneNodeComponent(true);
         PolygonAttributes attributes = new PolygonAttributes();
         attributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
         copy.setPolygonAttributes(attributes);
         appearance = copy;
      }

      return appearance;
   }

   // Lazily built map from HandleKind ordinals to the case numbers used in resolveVectorForState.
   static int[] switchTable() {
      try {
         int[] table = stateOrdinals;
         if (table != null) {
            return table;
         }
      } catch (NoSuchFieldError error) {
         // A missing enum constant met while reading the cached table is rethrown as is; while
         // building, each assignment catches it on its own so that the other entries are still
         // set.
         throw wrapFieldError(error);
      }

      int[] table = new int[HandleKind.values().length];

      try {
         table[HandleKind.HOVERED.ordinal()] = 4;
      } catch (NoSuchFieldError error) {
      }

      try {
         table[HandleKind.SELECTED.ordinal()] = 2;
      } catch (NoSuchFieldError error) {
      }

      try {
         table[HandleKind.SELECTED_VERTEX.ordinal()] = 3;
      } catch (NoSuchFieldError error) {
      }

      try {
         table[HandleKind.UNSELECTED.ordinal()] = 1;
      } catch (NoSuchFieldError error) {
      }

      stateOrdinals = table;
      return table;
   }

   private static NoSuchFieldError wrapFieldError(NoSuchFieldError error) {
      return error;
   }

   static {
      // Decodes the table of lookup keys from two length-prefixed, XOR-masked blocks.
      String[] decoded = new String[105];
      // count is the next free slot in the table; each segment's length comes first from
      // segmentLength, then from the character that follows the previous segment.
      int count = 0;
      String data = "";
      int length = "".length();
      char segmentLength = '\u001f';
      // Starts at -1 because each pass increments position before reading, stepping past the
      // length character that precedes each segment.
      int position = -1;
      int key = 30;
      boolean lastPass = false;

      // Fills every slot first, so any slot the decoder does not reach holds a non-null string.
      java.util.Arrays.fill(decoded, "");
      if (length > 0) while(true) {
         ++position;
         char[] chars = data.substring(position, position + segmentLength).toCharArray();
         int index = 0;

         do {
            int mask;
            // The mask cycles through seven values by character index and is XORed with the block
            // key, so equal characters at different positions decode differently.
            switch (index % 7) {
               case 0:
                  mask = 88;
                  break;
               case 1:
                  mask = 79;
                  break;
               case 2:
                  mask = 52;
                  break;
               case 3:
                  mask = 101;
                  break;
               case 4:
                  mask = 104;
                  break;
               case 5:
                  mask = 52;
                  break;
               default:
                  mask = 20;
                  break;
            }

            chars[index] = (char)(chars[index] ^ (key ^ mask));
            ++index;
         } while (index < chars.length);

         decoded[count++] = new String(chars).intern();
         // When the current block is used up, the second pass restarts with its own data, first
         // segment length and key, and the loop ends only after that second block.
         if ((position += segmentLength) < length) {
            segmentLength = data.charAt(position);
            continue;
         }

         if (lastPass) {
            break;
         }

         data = "";
         length = "".length();
         segmentLength = '\r';
         position = -1;
         key = 68;
         lastPass = true;
      }

      // The key table is assigned before the font attributes below read an entry from it.
      strings = decoded;
      whiteColor = ColorPreset.COLOR_WHITE.getColor();
      whiteVector = ColorPreset.COLOR_WHITE.getVector();
      redColor = ColorPreset.COLOR_RED.getColor();
      redVector = ColorPreset.COLOR_RED.getVector();
      greenColor = ColorPreset.COLOR_GREEN.getColor();
      greenVector = ColorPreset.COLOR_GREEN.getVector();
      blueColor = ColorPreset.COLOR_BLUE.getColor();
      blueVector = ColorPreset.COLOR_BLUE.getVector();
      yellowColor = ColorPreset.COLOR_YELLOW.getColor();
      yellowVector = ColorPreset.COLOR_YELLOW.getVector();
      lightGrayColor = ColorPreset.COLOR_LIGHT_GRAY.getColor();
      lightGrayVector = ColorPreset.COLOR_LIGHT_GRAY.getVector();
      darkGrayColor = ColorPreset.COLOR_DARK_GRAY.getColor();
      darkGrayVector = ColorPreset.COLOR_DARK_GRAY.getVector();
      blackColor = ColorPreset.COLOR_BLACK.getColor();
      blackVector = ColorPreset.COLOR_BLACK.getVector();
      fontAttributes = new Hashtable();
      fontAttributes.put(TextAttribute.FAMILY, decoded[41]);
      fontAttributes.put(TextAttribute.FOREGROUND, Color.WHITE);
      fontAttributes.put(TextAttribute.SIZE, new Float(15.0F));
      selectedComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5F);
      hoveredComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.2F);
      unselectedComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.1F);
      // Default style values used until applyConfig replaces them; constructor-time settings such
      // as shininess 64 and an EQUAL alpha test against 1.0 come from here.
      selectedColor = whiteColor;
      selectedVector = whiteVector;
      defaultVector = blueVector;
      colorScaleRed = 1.0F;
      colorScaleGreen = 1.0F;
      colorScaleBlue = 1.0F;
      colorScaleAlpha = 1.0F;
      thinLineWidth = 1.0F;
      mediumLineWidth = 1.0F;
      thickLineWidth = 1.0F;
      alphaTestFunction = RenderingAttributes.EQUAL;
      alphaTestValue = 1.0F;
      shininess = 64.0F;
      pointSizeScale = 1.0F;
      lineWidthScale = 2.0F;
      sizeFactor = 5.0F;
      // The shared color maps are created last, after every static they may later hold, and before
      // any instance or resolve method can use them.
      selectedVectors = new HashMap();
      overrideVectors = new HashMap();
      cachedVectors = new HashMap();
   }
}
