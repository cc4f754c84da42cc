/*
 * Holds the rendering settings for one Java 3D appearance and converts them in three ways: from
 * delimited spec text, to text lines, and to a live Appearance. The constructor splits the spec
 * into entries and each entry into a name and a value. A single value is stored as raw text;
 * otherwise the value is split into sub-pairs that set colours, polygon settings, sizes, lighting
 * and texture paths. The has* flags record which optional sections exist and gate both toLines and
 * toAppearance. Static helpers build an Appearance from lines that name entries in caller-supplied
 * attribute maps, compose such lines for a handle state, and copy texture files. All key and label
 * text comes from a table that the static initializer fills once.
 */
package unnamed;

import pipeline.Nullable2;

import java.awt.Color;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.jogamp.java3d.Appearance;
import org.jogamp.java3d.LineAttributes;
import org.jogamp.java3d.Material;
import org.jogamp.java3d.PointAttributes;
import org.jogamp.java3d.PolygonAttributes;
import org.jogamp.java3d.RenderingAttributes;
import org.jogamp.java3d.TexCoordGeneration;
import org.jogamp.java3d.Texture;
import org.jogamp.java3d.TransparencyAttributes;
import org.jogamp.vecmath.Color3f;

public class AppearanceSpec {
	/**
	 * Token that parseEntries uses as a regular expression to split each entry into exactly one
	 * name and one value.
	 */
	private static final String sectionHeader;
	public static final String fileName;
	public static final String textureMapKey;
	public static final String directoryKey;
	public static final String pointKey;
	public static final String fileKey;
	public static final String lineKey;
	public static final String polygonKey;
	private static final Map<String, String> knownKeys;
	private String name;
	private boolean hasLine;
	/**
	 * Raw text for the line section; when it is not blank, toLines writes it in place of the
	 * numeric lineWidth, while toAppearance reads only the numeric field.
	 */
	private String lineWidthText;
	private float lineWidth;
	private boolean hasPoint;
	private String pointSizeText;
	private float pointSize;
	private boolean hasPolygon;
	/**
	 * Raw polygon text; when it is not blank, toLines writes it instead of the flip, cull and mode
	 * numbers that toAppearance applies.
	 */
	private String polygonModeText;
	private boolean backFaceNormalFlip;
	private int cullFace = PolygonAttributes.CULL_NONE;
	private int polygonMode = PolygonAttributes.POLYGON_FILL;
	private boolean hasTransparency;
	private String transparencyText;
	private float transparency;
	/**
	 * When set, toLines writes this line and drops the whole material line, so the colours,
	 * shininess and lighting level below are not written.
	 */
	private String extraLine;
	/**
	 * Default material colours that hold unless a spec or setter replaces them; 0x33 gives an
	 * ambient grey of 51 51 51.
	 */
	private Color ambientColor = new Color(0x33, 0x33, 0x33);
	private Color emissiveColor = new Color(0, 0, 0);
	private Color diffuseColor = new Color(0xFF, 0xFF, 0xFF);
	private Color specularColor = new Color(0xFF, 0xFF, 0xFF);
	private float shininess = 64.0F;
	private boolean hasTexture;
	private String textureFile;
	private String textureName;
	/**
	 * Base directory for texture loading when toAppearance gets no cache directory; parseEntries
	 * overwrites it on every parse.
	 */
	private Path directory;
	private Path imagePath;
	private boolean texCoordGeneration;
	/**
	 * Boxed so that null can mean "not set"; toAppearance zeroes specular for values up to 1 and
	 * disables lighting below 1.
	 */
	private Integer lightingLevel;
	private static final String[] strings;

	static {
		// Fills the 61-slot label table. The second unpack call starts at the slot count the first
		// call returns, so every strings[n] index used below must stay under 61.
		String[] decoded = new String[61];
		int count = unpack("", 19, 97, decoded, 0);
		unpack("", 17, 79, decoded, count);
		strings = decoded;
		textureMapKey = strings[34];
		fileKey = strings[47];
		lineKey = strings[11];
		sectionHeader = strings[51];
		fileName = strings[55];
		pointKey = strings[44];
		directoryKey = strings[59];
		polygonKey = strings[26];
		knownKeys = new HashMap<>();
		knownKeys.put(strings[52], "");
		knownKeys.put(strings[14], "");
		knownKeys.put(strings[7], "");
		knownKeys.put(strings[53], "");
		knownKeys.put(strings[30], "");
		knownKeys.put(strings[40], "");
		knownKeys.put(strings[38], "");
	}

	// Decodes length-prefixed, XOR-masked entries of the string table.
	private static int unpack(String packed, int length, int key, String[] out, int index) {
		// The first entry uses the length given as an argument. Each later entry is preceded by
		// one char holding its length, and the position++ at the top of the loop steps past that
		// prefix. Empty input fills every remaining slot and returns the index unchanged.
		int position = -1;
		if (packed.isEmpty()) {
			Arrays.fill(out, index, out.length, "");
			return index;
		}
		while (true) {
			position++;
			char[] chars = packed.substring(position, position + length).toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 7) {
					case 0:
						mask = 116;
						break;
					case 1:
						mask = 5;
						break;
					case 2:
						mask = 1;
						break;
					case 3:
						mask = 108;
						break;
					case 4:
						mask = 108;
						break;
					case 5:
						mask = 3;
						break;
					default:
						mask = 106;
						break;
				}
				// Each char is XORed with the key combined with a mask that repeats every seven
				// positions within the entry. Interning makes equal texts share one instance.
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}
			out[index++] = new String(chars).intern();
			if ((position += length) >= packed.length())
				return index;
			length = packed.charAt(position);
		}
	}
	
	public String getName() {
		return this.name;
	}
	
	public boolean isTextured() {
		return this.hasTexture;
	}
	
	public void setTexCoordGeneration(boolean enabled) {
		this.texCoordGeneration = enabled;
	}
	
	public boolean isTexCoordGeneration() {
		return this.texCoordGeneration;
	}
	
	public void setLightingLevel(int level) {
		this.lightingLevel = level;
	}
	
	public boolean hasLightingLevel() {
		return (this.lightingLevel != null) ? true : false;
	}
	
	/**
	 * Call hasLightingLevel first; unboxing a null level throws NullPointerException.
	 */
	public int getLightingLevel() {
		return this.lightingLevel;
	}
	
	/**
	 * Marks the line section present so that toLines writes the text. The numeric width that
	 * toAppearance uses is not changed.
	 */
	public void setLineWidthText(String lineWidth) {
		this.hasLine = true;
		this.lineWidthText = lineWidth;
	}
	
	public void setPointSizeText(String pointSize) {
		this.hasPoint = true;
		this.pointSizeText = pointSize;
	}
	
	public void setPolygonModeText(String polygonMode) {
		this.hasPolygon = true;
		this.polygonModeText = polygonMode;
	}
	
	public void setTransparencyText(String transparencyText) {
		this.hasTransparency = true;
		this.transparencyText = transparencyText;
	}
	
	public void setExtraLine(String extraLineText) {
		this.extraLine = extraLineText;
	}
	
	public void setTextureFile(String textureFile) {
		this.hasTexture = true;
		this.textureFile = textureFile;
	}
	
	public AppearanceSpec() {
	}
	
	/**
	 * A null spec or regex leaves every default in place. The regex goes to String.split, so its
	 * metacharacters count. The boolean decides whether texture-related keys are read at all.
	 */
	public AppearanceSpec(String appearanceSpec, boolean texturePatternStringParams, @Nullable2 Path directory, String regex) {
		if (appearanceSpec == null || regex == null)
			return;
		parseEntryArray(appearanceSpec.split(regex), texturePatternStringParams, directory);
	}
	
	/**
	 * Entries without the header token, or that do not split into exactly two parts, are skipped.
	 * The first switch records section presence and the name for each entry. A single value is
	 * then stored as raw text; otherwise each part is read as a name/value sub-pair. Malformed
	 * numbers throw NumberFormatException out of the constructor.
	 */
	private void parseEntries(List<String> entries, boolean texturePatternStringParams, @Nullable2 Path directory) {
		if (PathChecks.isEmptyList(entries))
			return;
		// Set before the loop; a directory sub-pair can replace it only when the caller passed no
		// directory.
		this.directory = directory;
		for (String entry : entries) {
			entry = entry.trim();
			if (!entry.contains(sectionHeader))
				continue;
			String[] nameAndValue = entry.split(sectionHeader);
			// A value that contains the token again splits into three or more parts, so the entry
			// is dropped. String.split also drops trailing empty parts, so an entry with nothing
			// after the token gives one part and is dropped too.
			if (nameAndValue.length != 2)
				continue;
			String name = nameAndValue[0].trim();
			String value = nameAndValue[1].trim();
			String[] valArray = value.split("");
			if (valArray == null || valArray.length == 0)
				continue;
			// keys are matched by hash code first, then by their text
			switch (name.hashCode()) {
				case 73:
					if (name.equals("") && texturePatternStringParams)
						hasTexture = true;
					break;
				case 76:
					if (name.equals(""))
						hasLine = true;
					break;
				case 80:
					if (name.equals(""))
						hasPoint = true;
					break;
				case 83:
					if (name.equals(""))
						hasPolygon = true;
					break;
				case 84:
					if (name.equals(""))
						hasTransparency = true;
					break;
				case 3373707:
					if (name.equals(strings[25]))
						this.name = value;
					break;
			}
			// Single-value path: stores the value as section text and moves to the next entry, so
			// no sub-pairs are read.
			if (valArray.length == 1 && !valArray[0].contains("")) {
				String value2 = valArray[0];
				switch (name.hashCode()) {
					case 73:
						if (name.equals("") && texturePatternStringParams)
							textureFile = value2;
						break;
					case 76:
						if (name.equals(""))
							lineWidthText = value2;
						break;
					case 77:
						if (name.equals(""))
							extraLine = value2;
						break;
					case 80:
						if (name.equals(""))
							pointSizeText = value2;
						break;
					case 83:
						if (name.equals(""))
							polygonModeText = value2;
						break;
					case 84:
						if (name.equals(""))
							transparencyText = value2;
						break;
				}
				continue;
			}
			// Sub-pair path: each part must split into exactly a name and a value; any other part
			// is ignored without an error.
			for (int setIndex = 0; setIndex < valArray.length; setIndex++) {
				String[] dotArray = valArray[setIndex].trim().split("");
				if (dotArray == null || dotArray.length != 2)
					continue;
				name = dotArray[0].trim();
				value = dotArray[1].trim();
				switch (name.hashCode()) {
					case 97:
						if (name.equals("")) {
							// A colour needs exactly three space-separated integers; for example
							// "10 20 30" gives Color(10,20,30). A different count keeps the old
							// colour, and a component outside 0..255 makes Color throw
							// IllegalArgumentException.
							String[] colorParts = value.split(" ");
							if (colorParts != null && colorParts.length == 3) {
								ambientColor = new Color(
										Integer.parseInt(colorParts[0].trim()),
										Integer.parseInt(colorParts[1].trim()),
										Integer.parseInt(colorParts[2].trim())
								);
							}
						}
						break;
					case 99:
						if (name.equals(""))
							this.cullFace = Integer.parseInt(value);
						break;
					case 100:
						if (name.equals("")) {
							String[] colorParts2 = value.split(" ");
							if (colorParts2 != null && colorParts2.length == 3) {
								diffuseColor = new Color(
										Integer.parseInt(colorParts2[0].trim()),
										Integer.parseInt(colorParts2[1].trim()),
										Integer.parseInt(colorParts2[2].trim())
								);
							}
						}
						break;
					case 101:
						if (name.equals("")) {
							String[] colorParts3 = value.split(" ");
							if (colorParts3 != null && colorParts3.length == 3) {
								emissiveColor = new Color(
										Integer.parseInt(colorParts3[0].trim()),
										Integer.parseInt(colorParts3[1].trim()),
										Integer.parseInt(colorParts3[2].trim())
								);
							}
						}
						break;
					case 102:
						if (name.equals("") && texturePatternStringParams)
							this.directory = (directory != null) ? directory : Paths.get(value);
						break;
					case 109:
						if (name.equals(""))
							this.polygonMode = Integer.parseInt(value);
						break;
					case 110:
						if (name.equals("") && texturePatternStringParams)
							this.textureName = value;
						break;
					case 115:
						if (name.equals(""))
							this.pointSize = Float.parseFloat(value);
						break;
					case 116:
						if (name.equals(""))
							this.transparency = Float.parseFloat(value);
						break;
					case 119:
						if (name.equals(""))
							this.lineWidth = Float.parseFloat(value);
						break;
					case 3284:
						if (name.equals(strings[19]) && texturePatternStringParams)
							imagePath = Paths.get(value);
						break;
					case 3363:
						if (name.equals(strings[17]))
							this.lightingLevel = Integer.parseInt(value);
						break;
					case 3512:
						if (name.equals(strings[21]))
							this.backFaceNormalFlip = Integer.parseInt(value) == 1;
						break;
					case 3669:
						if (name.equals(strings[31]))
							this.shininess = Float.parseFloat(value);
						break;
					case 3677:
						if (name.equals(strings[16])) {
							String[] colorParts4 = value.split(" ");
							if (colorParts4 != null && colorParts4.length == 3) {
								specularColor = new Color(
										Integer.parseInt(colorParts4[0].trim()),
										Integer.parseInt(colorParts4[1].trim()),
										Integer.parseInt(colorParts4[2].trim())
								);
							}
						}
						break;
				}
			}
		}
	}
	
	/**
	 * Guards against a blank split result before wrapping the array as a list for parseEntries.
	 */
	private void parseEntryArray(String[] entries, boolean parseFileReferences, @Nullable2 Path directory) {
		if (PathChecks.isBlank(entries))
			return;
		parseEntries(Arrays.asList(entries), parseFileReferences, directory);
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Clears the polygon text so that toLines writes these three numbers instead.
	 */
	public void setPolygonSettings(boolean backFaceNormalFlip, int cullFace, int polygonMode) {
		this.hasPolygon = true;
		this.polygonModeText = null;
		this.backFaceNormalFlip = backFaceNormalFlip;
		this.cullFace = cullFace;
		this.polygonMode = polygonMode;
	}
	
	/**
	 * Clears the transparency text so that toLines writes the float through formatFloat.
	 */
	public void setTransparencyValue(float transparencyValue) {
		this.hasTransparency = true;
		this.transparencyText = null;
		this.transparency = transparencyValue;
	}
	
	/**
	 * The float components range over 0..1, and Color rounds each one; for example 0.5 gives
	 * 255*0.5+0.5 = 128.
	 */
	public void setAmbientColor(float r, float g, float b) {
		ambientColor = new Color(r, g, b);
	}
	
	public void setDiffuseColor(float r, float g, float b) {
		diffuseColor = new Color(r, g, b);
	}
	
	public void setSpecularColor(float r, float g, float b) {
		specularColor = new Color(r, g, b);
	}
	
	public void setShininess(float shininess) {
		this.shininess = shininess;
	}
	
	/**
	 * Sets hasTexture and replaces all three texture fields, including any null values passed in.
	 */
	public void setTexture(String name, Path directory, Path imagePath) {
		this.hasTexture = true;
		this.textureName = name;
		this.directory = directory;
		this.imagePath = imagePath;
	}
	
	/**
	 * Always starts with a name line, blank if the name is null. Then come the line, point,
	 * polygon, transparency and texture sections in that fixed order, each only when its flag is
	 * set. Each section uses its text when that text is not blank and its numeric form otherwise.
	 * The list ends with either the extra line or one material line.
	 */
	public List<String> toLines() {
		List<String> list = new ArrayList<>();
		list.add(strings[49] + ((name != null) ? name : ""));
		if (hasLine) {
			if (!PathChecks.isBlank(lineWidthText))
				list.add(strings[60] + lineWidthText);
			else
				list.add(strings[35] + PathChecks.formatFloat(this.lineWidth));
		}
		if (hasPoint) {
			if (!PathChecks.isBlank(this.pointSizeText))
				list.add(strings[4] + this.pointSizeText);
			else
				list.add(strings[2] + PathChecks.formatFloat(this.pointSize));
		}
		if (hasPolygon) {
			if (!PathChecks.isBlank(polygonModeText))
				list.add(strings[43] + polygonModeText);
			else
				list.add(strings[18] + (this.backFaceNormalFlip ? 1 : 0) + strings[27] + this.cullFace + strings[48] + this.polygonMode);
		}
		if (hasTransparency) {
			if (!PathChecks.isBlank(transparencyText))
				list.add(strings[50] + transparencyText);
			else
				list.add(strings[45] + PathChecks.formatFloat(this.transparency));
		}
		if (hasTexture) {
			if (!PathChecks.isBlank(this.textureFile)) {
				list.add(strings[6] + this.textureFile);
			} else {
				// With no texture file, the line is built from whichever of name, directory and
				// image path are set, in that order.
				String textuser = strings[36];
				boolean concat = false;
				if (textureName != null) {
					textuser += (concat ? "" : "") + strings[12] + textureName;
					concat = true;
				}
				if (this.directory != null) {
					textuser += (concat ? "" : "") + strings[15] + this.directory.toString();
					concat = true;
				}
				if (this.imagePath != null) {
					textuser += (concat ? "" : "") + strings[10] + this.imagePath.toString();
				}
				list.add(textuser);
			}
		}
		if (this.extraLine != null) {
			list.add(strings[58] + extraLine);
			return list;
		}
		// Material line built from the defaults reads ambient 51 51 51, diffuse 255 255 255,
		// emissive 0 0 0, specular 255 255 255, and shininess 64 as PathChecks formats it.
		String memory = strings[54];
		memory += strings[28] + this.ambientColor.getRed() + " " + this.ambientColor.getGreen() + " " + this.ambientColor.getBlue();
		memory += strings[46] + this.diffuseColor.getRed() + " " + this.diffuseColor.getGreen() + " " + this.diffuseColor.getBlue();
		memory += strings[32] + this.emissiveColor.getRed() + " " + this.emissiveColor.getGreen() + " " + this.emissiveColor.getBlue();
		memory += strings[23] + this.specularColor.getRed() + " " + this.specularColor.getGreen() + " " + this.specularColor.getBlue();
		memory += strings[42] + PathChecks.formatFloat(this.shininess);
		if (this.lightingLevel != null)
			memory += strings[5] + this.lightingLevel;
		list.add(memory);
		return list;
	}
	
	/**
	 * Joins the lines with the given separator, for example "\n". toLines always adds the name
	 * line, so the null branch is reached only if the list comes back empty.
	 */
	public String toText(String separator) {
		List<String> lines = toLines();
		if (PathChecks.isEmptyList(lines))
			return null;
		return String.join(separator, lines);
	}
	
	/**
	 * Every read/write capability is set before any attribute is attached so that the attributes
	 * can still be read or replaced after the appearance goes live. Only the numeric fields are
	 * applied; the text fields are ignored.
	 */
	public Appearance toAppearance(ScreenComponent comp, Path texCacheDir) {
		final Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_READ);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		// A cache directory, when given, takes precedence over the stored directory for texture
		// loading.
		Path appearanceDirectory = (texCacheDir != null) ? texCacheDir : directory;
		if (name != null)
			appearance.setName(name);
		if (hasLine) {
			LineAttributes line = new LineAttributes();
			line.setLineWidth(lineWidth);
			appearance.setLineAttributes(line);
		}
		if (hasPoint) {
			PointAttributes point = new PointAttributes();
			point.setPointSize(pointSize);
			appearance.setPointAttributes(point);
		}
		if (hasPolygon) {
			PolygonAttributes polygon = new PolygonAttributes();
			polygon.setBackFaceNormalFlip(backFaceNormalFlip);
			polygon.setCullFace(cullFace);
			polygon.setPolygonMode(polygonMode);
			appearance.setPolygonAttributes(polygon);
		}
		if (hasTransparency) {
			final TransparencyAttributes transparency = new TransparencyAttributes();
			transparency.setTransparencyMode(TransparencyAttributes.FASTEST);
			transparency.setTransparency(this.transparency);
			appearance.setTransparencyAttributes(transparency);
		}
		// With no directory the texture is skipped. A loader that fails or loads nothing also
		// leaves the appearance untextured without an error.
		if (hasTexture && appearanceDirectory != null) {
			image.TextureLoader loader = image.TextureLoader.load(appearanceDirectory, this.imagePath);
			Texture texture = (loader != null && loader.isLoaded()) ? loader.getTexture() : null;
			if (texture != null) {
				if (texCoordGeneration)
					appearance.setTexCoordGeneration(new TexCoordGeneration());
				if (textureName != null)
					texture.setName(textureName);
				appearance.setTexture(texture);
			}
		}
		// These calls change this object's own fields, so a later toLines writes black specular
		// and shininess 1.
		if (lightingLevel != null && lightingLevel <= 1) {
			setSpecularColor(0, 0, 0);
			setShininess(1);
		}
		Material mat = new Material();
		mat.setAmbientColor(AppearanceStyles.colorToVector(ambientColor));
		mat.setEmissiveColor(AppearanceStyles.colorToVector(emissiveColor));
		mat.setDiffuseColor(AppearanceStyles.colorToVector(diffuseColor));
		mat.setSpecularColor(AppearanceStyles.colorToVector(specularColor));
		mat.setShininess(shininess);
		// A null level or level 1 keeps lighting on, so level 1 gives lit but non-shiny surfaces,
		// while 0 or a negative level turns lighting off.
		mat.setLightingEnable(lightingLevel == null || lightingLevel >= 1);
		appearance.setMaterial(mat);
		return appearance;
	}

	/**
	 * Changes only the paths; hasTexture is not set, so this alone does not add a texture section.
	 */
	public void setTexturePaths(Path directory, Path imageName) {
		this.directory = directory;
		this.imagePath = imageName;
	}

	/**
	 * Copies the file into targetDir under its own file name, creating the directory first.
	 * Returns null for a blank source, a null target, a missing source file, or a failed copy,
	 * which is logged with both paths.
	 */
	public static Path copyTextureFile(String originalFileTextureFile, Path targetDir) {
		if (PathChecks.isBlank(originalFileTextureFile) || targetDir == null)
			return null;
		File textureFile = new File(originalFileTextureFile);
		if (!textureFile.exists())
			return null;
		Path copy = targetDir.resolve(textureFile.getName());
		try {
			FileOps.ensureDirectory(targetDir);
			FileUtils.copyFile(new File(originalFileTextureFile), copy.toFile());
			return copy;
		} catch (Exception exc) {
			Log.logger.error(strings[29] + originalFileTextureFile + strings[37] + copy);
			return null;
		}
	}
	
	private static Object lookupValue(String key, Map<String, ?> map) {
		return map.get(key);
	}
	
	/**
	 * Returns the value of the first key, in array order, that the map contains, even when that
	 * value is null.
	 */
	private static Object findFirstValue(String[] parents, Map<String, ?> map) {
		for (int setIndex = 0; setIndex < parents.length; setIndex++) {
			if (map.containsKey(parents[setIndex]))
				return map.get(parents[setIndex]);
		}
		return null;
	}
	
	/**
	 * Like findFirstValue, but returns the matching key itself so that it can be written as
	 * section text.
	 */
	private static String findFirstKey(String[] keys, Map<String, ?> map) {
		for (int setIndex = 0; setIndex < keys.length; setIndex++) {
			if (map.containsKey(keys[setIndex]))
				return keys[setIndex];
		}
		return null;
	}
	
	/**
	 * Each line splits at a table token into a category and a choice, and the choice selects a
	 * shared object from the matching map. Lines with fewer than two parts and unknown categories
	 * are ignored. A missing name makes lookupValue return null, and that null is passed to the
	 * setter. A continue inside the inner switches skips the rest of the current line, not just
	 * the switch.
	 */
	public static Appearance parseAppearance(String text, Map<String, TransparencyAttributes> transparencyAttributes, Map<String, PolygonAttributes> polygonAttributes, Map<String, LineAttributes> lineAttributes, Map<String, PointAttributes> pointAttributes, Map<String, Material> materials, LineAttributes disabledLineAttributes, RenderingAttributes renderingAttributes, float voxelLineWidth, float singleLineWidth, float multiLineWidth, float materialShininess) {
		Appearance appearance = new Appearance();
		appearance.setCapability(Appearance.ALLOW_MATERIAL_READ);
		appearance.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_LINE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_POINT_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_RENDERING_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_READ);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_WRITE);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_READ);
		appearance.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
		for (String line : text.split("\n")) {
			String[] split = line.trim().split(strings[8]);
			if (split == null || split.length < 2)
				continue;
			String category = split[0].trim();
			String which = split[1].trim();
			// keys are matched by hash code first, then by their text
			switch (category.hashCode()) {
				case 76: {
					if (!category.equals(""))
						break;
					// Preset widths do not take their attributes from the map. They clone the
					// disabled template deeply so that the shared template keeps its own width.
					boolean widthPreset;
					switch (which.hashCode()) {
						case 100:
							widthPreset = which.equals("");
							break;
						case 110:
							if (which.equals(""))
								continue;
							widthPreset = false;
							break;
						case 3172:
							widthPreset = which.equals(strings[57]);
							break;
						case 3183:
							widthPreset = which.equals(strings[56]);
							break;
						default:
							widthPreset = false;
							break;
					}
					if (widthPreset) {
						LineAttributes lineCopy = (LineAttributes) disabledLineAttributes.cloneNodeComponent(true);
						// The single- and multi-line texts pick their own widths; any other preset
						// falls back to the voxel width.
						if (which.hashCode() == 3172 && which.equals(strings[24]))
							lineCopy.setLineWidth(singleLineWidth);
						else if (which.hashCode() == 3183 && which.equals(strings[1]))
							lineCopy.setLineWidth(multiLineWidth);
						else
							lineCopy.setLineWidth(voxelLineWidth);
						appearance.setLineAttributes(lineCopy);
					} else {
						LineAttributes named = (LineAttributes) lookupValue(which, lineAttributes);
						if (named != null)
							appearance.setLineAttributes(named);
					}
					break;
				}
				case 77:
					if (!category.equals(""))
						break;
					// A choice starting with the table prefix carries a colour whose first three
					// parts are parsed as integers into a material with the given shininess. Any
					// other choice is looked up by name in materials.
					if (which.startsWith(strings[9])) {
						String whichColor = which.substring(strings[13].length()).trim();
						String[] values = whichColor.split("");
						appearance.setMaterial(AppearanceStyles.createMaterial(
								Integer.parseInt(values[0].trim()),
								Integer.parseInt(values[1].trim()),
								Integer.parseInt(values[2].trim()),
								materialShininess
						));
					} else {
						appearance.setMaterial((Material) lookupValue(which, materials));
					}
					break;
				case 80:
					if (!category.equals(""))
						break;
					// Listed choices skip the line, leaving any point attributes set by earlier
					// lines in place.
					switch (which.hashCode()) {
						case 100:
							if (which.equals(""))
								continue;
							break;
						case 110:
							if (which.equals(""))
								continue;
							break;
						case 3172:
							if (which.equals(strings[24]))
								continue;
							break;
						case 3183:
							if (which.equals(strings[1]))
								continue;
							break;
						case 98759:
							if (which.equals(strings[33]))
								continue;
							break;
					}
					appearance.setPointAttributes((PointAttributes) lookupValue(which, pointAttributes));
					break;
				case 82:
					if (!category.equals(""))
						break;
					if (which.hashCode() == 110 && which.equals(""))
						continue;
					// The same RenderingAttributes object is shared by every appearance this
					// builds.
					appearance.setRenderingAttributes(renderingAttributes);
					break;
				case 83:
					if (!category.equals(""))
						break;
					if (which.hashCode() == 110 && which.equals(""))
						continue;
					appearance.setPolygonAttributes((PolygonAttributes) lookupValue(which, polygonAttributes));
					break;
				case 84: {
					if (!category.equals(""))
						break;
					TransparencyAttributes ta = (TransparencyAttributes) lookupValue(which, transparencyAttributes);
					// For the special choice, the looked-up attributes are applied only when their
					// transparency is exactly 0 or 1. Every other choice applies the lookup result
					// as it is, including null.
					if (which.hashCode() == 110 && which.equals("")) {
						if (ta != null && (ta.getTransparency() == 0.0F || ta.getTransparency() == 1.0F))
							appearance.setTransparencyAttributes(ta);
					} else {
						appearance.setTransparencyAttributes(ta);
					}
					break;
				}
			}
		}
		return appearance;
	}
	
	public static String formatStateSpec(HandleKind type, String baseName, String className, String styleEntities, Color handleColorOverride, ScreenComponent comp, boolean transparentLabel, Map<String, TransparencyAttributes> transparencyAttributes, Map<String, PolygonAttributes> polygonAttributes, Map<String, LineAttributes> lineAttributes, Map<String, PointAttributes> pointAttributes, Map<String, Material> materials) {
		// Candidate keys run from most specific (base, handle kind and class) down to the base
		// name alone, so the first hit in each map wins.
		String[] prefix = new String[] {
				baseName + "" + HandleKindNames.nameOf(type) + "" + className,
				baseName + "" + HandleKindNames.nameOf(type),
				baseName + "" + className,
				baseName
		};
		AppearanceSpec instance = new AppearanceSpec();
		String resultsLineMap = findFirstKey(prefix, lineAttributes);
		// With no line key, selected states fall back to one table label and hovered to another.
		if (resultsLineMap == null) {
			switch (type) {
				case SELECTED:
				case SELECTED_VERTEX:
					resultsLineMap = strings[1];
					break;
				case HOVERED:
					resultsLineMap = strings[24];
					break;
				default:
					resultsLineMap = "";
			}
		}
		instance.setLineWidthText(resultsLineMap);
		String resultsPointMap = findFirstKey(prefix, pointAttributes);
		if (resultsPointMap == null) {
			switch (type) {
				case SELECTED:
					resultsPointMap = strings[1];
					break;
				case SELECTED_VERTEX:
					resultsPointMap = strings[39];
					break;
				case HOVERED:
					resultsPointMap = strings[24];
					break;
				default:
					resultsPointMap = "";
			}
		}
		instance.setPointSizeText(resultsPointMap);
		String resultsPolygonMap = findFirstKey(prefix, polygonAttributes);
		if (resultsPolygonMap == null)
			resultsPolygonMap = "";
		instance.setPolygonModeText(resultsPolygonMap);
		String resultsTransparencyMap = null;
		// One class name bypasses the map: unselected handles get one transparency label and every
		// other kind gets a second.
		if (strings[3].equals(className)) {
			if (type == HandleKind.UNSELECTED)
				resultsTransparencyMap = strings[0];
			else
				resultsTransparencyMap = strings[22];
		} else {
			resultsTransparencyMap = findFirstKey(prefix, transparencyAttributes);
		}
		// When the component lacks the capability named by the table label and the label is not
		// transparent, a found transparency other than exactly 1 is replaced.
		if (comp != null && !comp.supports(strings[20]) && !transparentLabel) {
			TransparencyAttributes ta = (TransparencyAttributes) findFirstValue(prefix, transparencyAttributes);
			if (ta != null && ta.getTransparency() != 1)
				resultsTransparencyMap = "";
		}
		if (resultsTransparencyMap == null)
			resultsTransparencyMap = "";
		instance.setTransparencyText(resultsTransparencyMap);
		String resultsMaterialsMap = findFirstKey(prefix, materials);
		// Selected vertices always get a computed colour. Components are scaled to 0..255 and
		// truncated, so 0.5 gives 127, not 128 as the float Color constructor would give. The
		// result goes in as the extra line, replacing the material line.
		if (resultsMaterialsMap == null || type == HandleKind.SELECTED_VERTEX) {
			Color3f color = AppearanceStyles.resolveVectorForState(type, baseName, handleColorOverride);
			int r = (int) (255 * color.x);
			int g = (int) (255 * color.y);
			int b = (int) (255 * color.z);
			String key = strings[41];
			String setset = key + r + "" + g + "" + b;
			resultsMaterialsMap = setset;
		}
		instance.setExtraLine(resultsMaterialsMap);
		// Marks the texture section present so that toText includes a texture line.
		instance.setTextureFile("");
		return instance.toText("\n");
	}
	
	public Path getDirectory() {
		return this.directory;
	}
	
	/**
	 * Opaque mode sets transparency to the value 1. The directory string serves as both texture
	 * name and directory, and Paths.get throws on a string that is not a valid path.
	 */
	public static AppearanceSpec create(String name, boolean opaqueTransparencyMode, String directory) {
		AppearanceSpec instance = new AppearanceSpec();
		if (opaqueTransparencyMode)
			instance.setTransparencyValue(1);
		instance.setPolygonSettings(true, 0, 2);
		instance.setName(name);
		Path target = Paths.get(directory);
		instance.setTexture(target.toString(), target, null);
		return instance;
	}

}
