/*
 * Keeps a named, typed registry of Workspace entries keyed by upper-cased display name. Entries
 * come from parsing workspace files in a directory or are created on demand from an AppModel, and
 * the registry can be written back out as an XML profile file. Loading runs loadFromModel, then
 * loadDirectory, then loadFile, then addEntry; lookups go through lookupEntry, which tries a
 * name-plus-label key before the plain name. writeProfile builds a DOM document, adds one element
 * per chosen entry through appendEntry, and writes it to a file named by fileNameFor. All literal
 * text, such as element names, attribute names, file suffixes and log messages, comes from the
 * string table built in the static initialiser.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

import geometry2.Matrix;

public final class ConfigRegistry implements Registry
{
   /**
    * Only setDirty changes this flag; loading, adding and writing entries leave it as it is.
    */
   private boolean                   dirty              = false;
   /**
    * A fresh random id is given to each instance by the full constructor; setUuid can replace it.
    */
   private UUID                      uuid               = null;
   private String                    name               = "";
   private String                    displayName        = "";
   private String                    description        = "";
   private String                    category           = "";
   private String                    author             = "";
   private String                    version            = "";
   private boolean                   locked             = false;
   private EdfType                   type;
   private boolean                   enabled;
   private boolean                   hidden;
   /**
    * Maps the upper-cased display name of each Workspace to the entry; a later entry with the same
    * key replaces the earlier one.
    */
   private Map<String, Workspace>    entries;

   /**
    * File filter used by loadDirectory to pick which files in a directory are parsed as workspace
    * files.
    */
   public static final FileFilter2   context;
   /**
    * Orders workspaces by date, newest first, for sortedEntries and therefore for the order of
    * entries in a written profile.
    */
   private static final Comparator<Workspace> sorter;
   /**
    * Filled once by the static initialiser; every s call and the context filter depend on it being
    * set first.
    */
   private static final String[]     STRINGS;

   private static String s(final int index)
   {
      return STRINGS[index];
   }

   /**
    * Each default goes through the seven-argument constructor, so its display name equals its
    * name, with empty author and version.
    */
   private static ConfigRegistry[] createDefaults()
   {
      final ConfigRegistry[] cjs = new ConfigRegistry[15];
      cjs[0] = new ConfigRegistry(s(21), s(17), s(51), "", "", false, EdfType.EDFSTANDARD);
      cjs[1] = new ConfigRegistry(s(40), s(42), s(52), "", "", false, EdfType.EDFSTANDARD);
      cjs[2] = new ConfigRegistry(s(14), s(18), s(33), "", "", true, EdfType.EDFAVANCEE);
      cjs[3] = new ConfigRegistry(s(2), s(29), s(22), "", "", false, EdfType.EDFAVANCEE);
      cjs[4] = new ConfigRegistry(s(41), s(32), s(13), "", "", false, EdfType.EDFSTANDARD);
      cjs[5] = new ConfigRegistry(s(38), s(23), s(4), "", "", false, EdfType.EDFSTANDARD);
      cjs[6] = new ConfigRegistry(s(12), s(16), s(3), "", "", false, EdfType.EDFSTANDARD);
      cjs[7] = new ConfigRegistry(s(43), s(26), s(11), "", "", true, EdfType.EDFAVANCEE);
      cjs[8] = new ConfigRegistry(s(44), s(48), s(0), "", "", false, EdfType.EDFAVANCEE);
      cjs[9] = new ConfigRegistry(s(47), s(6), s(46), "", "", false, EdfType.EDFSTANDARD);
      cjs[10] = new ConfigRegistry(s(38), s(23), s(4), "", "", false, EdfType.EDFSTANDARD);
      cjs[11] = new ConfigRegistry(s(12), s(16), s(3), "", "", false, EdfType.EDFSTANDARD);
      cjs[12] = new ConfigRegistry(s(43), s(26), s(11), "", "", true, EdfType.EDFAVANCEE);
      cjs[13] = new ConfigRegistry(s(44), s(48), s(0), "", "", false, EdfType.EDFAVANCEE);
      cjs[14] = new ConfigRegistry(s(47), s(6), s(46), "", "", false, EdfType.EDFSTANDARD);
      return cjs;
   }
   
   /**
    * The display name doubles as the description; category, author and version are empty, the
    * registry is unlocked and its type is UNDEFINED.
    */
   public ConfigRegistry(final String name, final String displayName) {
      this(name, displayName, displayName, "", "", "", false, EdfType.UNDEFINED);
   }
   
   private ConfigRegistry(final String name, final String description, final String category, final String author, final String version, final boolean locked, final EdfType type) {
      this(name, name, description, category, author, version, locked, type);
   }
   
   /**
    * Every value goes through its setter, so the display name is normalised the same way here as
    * in later calls to setDisplayName.
    */
   private ConfigRegistry(final String name, final String displayName, final String description, final String category, final String author, final String version, final boolean locked, final EdfType type) {
      this.setDisplayName(displayName);
      this.setName(name);
      this.setDescription(description);
      this.setCategory(category);
      this.setAuthor(author);
      this.setVersion(version);
      this.setLocked(locked);
      this.setType(type);
      this.uuid = UUID.randomUUID();
      this.entries = new HashMap<>();
   }
   
   public void setEnabled(final boolean visible) {
      this.enabled = visible;
   }
   
   public boolean isEnabled() {
      return this.enabled;
   }
   
   public void setHidden(final boolean hidden) {
      this.hidden = hidden;
   }
   
   public boolean isHidden() {
      return this.hidden;
   }
   
   @Override
   public String getName() {
      return this.name;
   }
   
   @Override
   public void setName(final String name) {
      this.name = name;
   }
   
   @Override
   public String getDisplayName() {
      return this.displayName;
   }
   
   @Override
   public void setDisplayName(final String displayName) {
      // Stored already normalised, so getDisplayName returns the normalised form rather than the
      // value passed in.
      this.displayName = AppModel.normalizeName(displayName);
   }
   
   public String getDescription() {
      return this.description;
   }
   
   public void setDescription(final String description) {
      this.description = description;
   }
   
   public String getCategory() {
      return this.category;
   }
   
   public void setCategory(final String category) {
      this.category = category;
   }
   
   public String getAuthor() {
      return this.author;
   }
   
   public void setAuthor(final String author) {
      this.author = author;
   }
   
   public String getVersion() {
      return this.version;
   }
   
   public void setVersion(final String version) {
      this.version = version;
   }
   
   public boolean isLocked() {
      return this.locked;
   }
   
   public void setLocked(final boolean locked) {
      this.locked = locked;
   }
   
   public EdfType getType() {
      return this.type;
   }
   
   public void setType(final EdfType type) {
      this.type = type;
   }
   
   public boolean isDirty() {
      return this.dirty;
   }
   
   public void setDirty(final boolean isDirty) {
      this.dirty = isDirty;
   }
   
   public UUID getUuid() {
      return this.uuid;
   }
   
   public void setUuid(final UUID uuid) {
      this.uuid = uuid;
   }
   
   @Override
   public String fileNameFor(final Config config) {
      return fileNameFor(this.name, config);
   }
   
   /**
    * With a key the name is the normalised tag, the key's label and one suffix; without a key it
    * is the tag and a different suffix.
    */
   public static String fileNameFor(final String name, final Config key) {
      final String tag = AppModel.normalizeName(name);
      if (key != null) {
         return String.valueOf(tag) + "" + key.getLabel(true) + s(19);
      }
      return String.valueOf(tag) + s(28);
   }
   
   public static boolean fileExists(final Path root, final String name, final Config key) {
      // The path is resolved under root with the same naming rule writeProfile uses, so this
      // checks for the file a write would produce.
      final File file = root.resolve(fileNameFor(name, key)).toFile();
      return file.exists();
   }
   
   public Workspace lookupEntry(final String name, final AppInfo context) {
      if (context != null) {
         return this.lookupEntry(name, context.getLabel(true));
      }
      return this.lookupEntry(name, "");
   }
   
   // Falls back to the entry stored under the plain name when the composed key is absent.
   public Workspace lookupEntry(final String name, final String label) {
      // For name "Editor" and label "Pro" the composed key is "EDITORPRO" and the fallback is
      // "EDITOR"; with a blank label both keys are "EDITOR".
      final String tag = name.toUpperCase();
      String text;
      if (!PathChecks.isBlank(label)) {
         text = (String.valueOf(name) + "" + label).toUpperCase();
      }
      else {
         text = tag;
      }
      Workspace entry = this.entries.get(tag);
      // getOrDefault returns the composed-key entry when present, otherwise the plain-name entry
      // found above, or null if neither exists.
      entry = this.entries.getOrDefault(text, entry);
      return entry;
   }
   
   /**
    * Returns an existing entry, or builds one from the model's path, state and source for this
    * context, registers it and returns it, so a second call finds the same object.
    */
   public Workspace findWorkspace(final AppModel appModel, final AppInfo context) {
      Workspace entry = this.lookupEntry(appModel.getApplicationName(), context);
      if (entry == null) {
         final String title = appModel.getApplicationName();
         entry = new Workspace(title, context);
         entry.setLocation(appModel.getPath(context, true));
         entry.setState(appModel.getState(context));
         entry.setTitle(title);
         entry.setSource(appModel.getSource(context));
         this.addEntry(entry);
      }
      return entry;
   }
   
   public Workspace addEntry(final Workspace entry) {
      // The key is upper-cased so that lookupEntry, which also upper-cases, matches regardless of
      // letter case.
      final String key = entry.getDisplayName().toUpperCase();
      this.entries.put(key, entry);
      return entry;
   }
   
   public List<Workspace> sortedEntries() {
      // Sorting a copy leaves the map untouched, so callers may change the returned list freely.
      final List<Workspace> result = new ArrayList<>(this.entries.values());
      result.sort(ConfigRegistry.sorter);
      return result;
   }
   
   public void loadFromModel(final AppModel appModel) {
      this.loadDirectory(appModel.getInstallDirectory(), false);
   }
   
   public void loadDirectory(final Path directory, final boolean includeHidden) {
      // A missing directory is not an error; the registry just stays as it is.
      if (PathChecks.isMissing(directory)) {
         return;
      }
      // includeHidden is passed on to the file listing and decides whether hidden files are also
      // parsed.
      final List<File> files = FileOps.listFiles(directory.toFile(), ConfigRegistry.context, includeHidden);
      if (PathChecks.isEmpty(files)) {
         Log.logger.info(s(31), ConfigRegistry.context, directory);
         return;
      }
      for (final File f : files) {
         this.loadFile(f);
      }
   }
   
   public void loadFile(final File file) {
      this.loadFile(file, null);
   }
   
   public void loadFile(final File file, final AppInfo context) {
      List<Workspace> results = null;
      try {
         // A parse or read failure is logged at debug level only and leaves results null, so that
         // file adds nothing.
         results = Workspace.loadAll(file, null);
      }
      catch (SAXException | IOException | ParserConfigurationException ex) {
         Log.logger.debug(Log.stackTrace(ex));
      }
      // The registry's display name comes from the first workspace's folder suffix; when several
      // files are loaded, the last non-empty one wins.
      if (!PathChecks.isEmpty(results)) {
         final Workspace defaultEntry = results.get(0);
         this.setDisplayName(defaultEntry.getFolderSuffix());
      }
      if (results == null) {
         return;
      }
      for (final Workspace entry : results) {
         // The context given here is set on every loaded entry; Workspace.loadAll itself is always
         // called with null.
         entry.setProfile(context);
         this.addEntry(entry);
      }
   }
   
   /**
    * context picks both the entry written when saveAll is false and the output file name; config
    * is the name used for that lookup.
    */
   public void writeProfile(final AppInfo context, final boolean saveAll, final String config, final Path directoryPath) {
      try {
         final DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
         final DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
         final Document document = documentBuilder.newDocument();
         final Element rootElement = document.createElement(s(34));
         document.appendChild(rootElement);
         // The root element records the build version and build date of the program that wrote the
         // file.
         rootElement.setAttribute(s(25), BuildInfo.getVersionString());
         rootElement.setAttribute(s(35), BuildInfo.getBuildDate());
         if (saveAll) {
            for (final Workspace entry : this.sortedEntries()) {
               this.appendEntry(document, rootElement, entry, "");
            }
         }
         else {
            // When no entry matches, the error is logged, or printed to standard error if no
            // logger exists, and a profile with an empty root element is still written.
            final Workspace defaultEntry = this.lookupEntry(config, context);
            if (defaultEntry != null) {
               this.appendEntry(document, rootElement, defaultEntry, "");
            }
            else if (Log.logger != null) {
               Log.logger.error(String.valueOf(s(8)) + (context != null ? context.getLabel(true) : config) + s(50));
            }
            else {
               System.err.println(String.valueOf(s(30)) + (context != null ? context.getLabel(true) : config) + s(7));
            }
         }
         final TransformerFactory transformerFactory = TransformerFactory.newInstance();
         final Transformer transformer = transformerFactory.newTransformer();
         // Two output properties are set on the transformer before serialising; the document
         // itself is not changed.
         transformer.setOutputProperty(s(9), s(1));
         transformer.setOutputProperty(s(5), "");
         final DOMSource domSource = new DOMSource(document);
         // The file name follows fileNameFor with this registry's name, so fileExists with the
         // same name and context finds it.
         final File destPath = Files2.resolve(directoryPath, this.fileNameFor(context));
         transformer.transform(domSource, new StreamResult(destPath));
      }
      catch (ParserConfigurationException | TransformerException ex) {
         Log.logger.debug(Log.stackTrace(ex));
      }
   }
   
   private void appendTextElement(final Document document, final Element parent, final String name, final String value) {
      final Element child = document.createElement(name);
      final Text node = document.createTextNode(value);
      child.appendChild(node);
      parent.appendChild(child);
   }
   
   /**
    * Writes one element per workspace, with two attributes and seven child text elements, one of
    * which holds this registry's display name.
    */
   protected void appendEntry(final Document document, final Element root, final Workspace e, final String label) {
      final boolean c = Matrix.isFlagCleared();
      final Element top = document.createElement(s(20));
      root.appendChild(top);
      top.setAttribute(s(15), e.getTitle());
      top.setAttribute(s(49), e.getResolvedLabel());
      this.appendTextElement(document, top, s(10), this.getDisplayName());
      this.appendTextElement(document, top, s(27), e.getNote());
      this.appendTextElement(document, top, s(36), e.getDirectory().toString());
      this.appendTextElement(document, top, s(37), String.valueOf(e.isEnabled()));
      this.appendTextElement(document, top, s(39), e.getRoot2().toString());
      this.appendTextElement(document, top, s(53), e.getFormattedDate());
      String lbl;
      // writeProfile always passes an empty label, so in those calls the edition code of the
      // AppModel singleton is written.
      if (label == null || label.equals("")) {
         lbl = AppModel.getInstance().getEditionCode();
      }
      else {
         lbl = label;
      }
      this.appendTextElement(document, top, s(24), lbl);
      if (null == Registry2.current()) {
         Matrix.setFlag(!c);
      }
   }
   
   // Decodes the packed string table, then sets up the static members that depend on it.
   static {
      // Every slot is pre-filled below, so any slot the decoder does not reach holds a non-null
      // value.
      final String[] decoded = new String[54];
      int count = 0;
      String packed = "";
      int packedLength = packed.length();
      // The first chunk has a fixed length; each later chunk length is read from the character
      // that follows the previous chunk.
      int chunkLength = 7;
      int offset = -1;
      // The per-character key is seed XOR a mask that cycles through seven values by position; for
      // position 0 in the first pass it is 60 ^ 102 = 90.
      int seed = 60;
      boolean lastPart = false;
      java.util.Arrays.fill(decoded, "");
      // With an empty packed string the loop is skipped and every slot keeps its pre-filled value.
      if (packedLength > 0) while (true) {
         offset++;
         // offset starts at -1 and is increased first, so the first chunk begins at index 0 and
         // later increments step past the length character.
         final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
         int index = 0;
         do {
            int mask;
            switch (index % 7) {
               case 0:
                  mask = 102;
                  break;
               case 1:
                  mask = 108;
                  break;
               case 2:
                  mask = 110;
                  break;
               case 3:
                  mask = 53;
                  break;
               case 4:
                  mask = 25;
                  break;
               case 5:
                  mask = 33;
                  break;
               default:
                  mask = 13;
                  break;
            }
            chars[index] = (char) (chars[index] ^ (seed ^ mask));
            index++;
         } while (index < chars.length);
         // Decoded strings are interned and stored in order, so each s index refers to the chunk
         // at that position.
         decoded[count++] = new String(chars).intern();
         offset += chunkLength;
         if (offset < packedLength) {
            // The character value itself is the length of the next chunk.
            chunkLength = packed.charAt(offset);
            continue;
         }
         if (lastPart) {
            break;
         }
         // After the first packed string runs out, a second pass starts with its own seed and
         // initial chunk length, and the loop stops after that pass.
         packed = "";
         packedLength = packed.length();
         chunkLength = 12;
         offset = -1;
         seed = 126;
         lastPart = true;
      }
      // STRINGS must be set before sorter and context, because the filter is built from a decoded
      // entry through s.
      STRINGS = decoded;
      sorter = Comparator.comparing(Workspace::getDate).reversed();
      context = new DefaultFileFilter(s(45));
   }
   
}
