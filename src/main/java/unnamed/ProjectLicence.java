package unnamed;

import pipeline.Nullable2;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class ProjectLicence {

	private static final String
	    startupOptionKey  ,
	    rangeReusingKey  ,
	    debugKey  ,
	    visibleKey  ,
	    autoUpdateKey  ;

	private static final String tweaksKey;
	private static final String processByDefaultKey;

	private static final String pathListKey   ;

	@Deprecated
	private static final String legacySettingKey   ;

	private static final String fallbackPathKey   ;

	private static final String presetKey  ;

	private static final String labelKey   ;


	private static final String locationKey ;

	private static final List<String> booleanKeys       ;

	public static final String
	    defaultKey        ;

	private PropertyMap settings = new PropertyMap();

	private List<String> includeList     = new ArrayList<>(50);
	private List<String> excludeList     = new ArrayList<>(50);

	private PropertyMap
	    mappings               = new PropertyMap()    ;

	public static final String
	    rootKey ,
	    pathKey         ;

	private String	lastValue = strings[13];


	private Config context  ;
	private boolean	resolved   ;
	private Boolean cachedResult;

	private static String separator;

	static final Pattern
	    splitPattern    ,

	    sanitizePattern     ,

	    escapePattern   ,
	    trimPattern        ;

	static final String wildcardKey;

	private static final String[] strings;

	// Decodes the string table: two blocks of length-prefixed chunks, each chunk XOR-masked with its own salt.
	static
	{
		String[] table = new String[98];
		int count = 0;
		String data = "";
		int dataLength = data.length();
		char chunkLength = '\u0018';
		int position = -1;
		int salt = 2;
		Arrays.fill(table, "");
		if (dataLength > 0) while (true)
		{
			position++;
			char[] chars = data.substring(position, position + chunkLength).toCharArray();
			int index = 0;
			do
			{
				int key;
				switch (index % 7)
				{
				case 0: key = 51; break;
				case 1: key = 38; break;
				case 2: key = 71; break;
				case 3: key = 47; break;
				case 4: key = 21; break;
				case 5: key = 77; break;
				default: key = 95; break;
				}
				chars[index] = (char) (chars[index] ^ (salt ^ key));
				index++;
			}
			while (index < chars.length);
			table[count++] = new String(chars).intern();
			if ((position += chunkLength) < dataLength)
			{
				chunkLength = data.charAt(position);
				continue;
			}
			if (salt == 101)
				break;
			data = "";
			dataLength = data.length();
			chunkLength = '\u000f';
			position = -1;
			salt = 101;
		}
		strings = table;
		locationKey = strings[42];
		pathListKey = strings[29];
		visibleKey = strings[35];
		defaultKey = strings[91];
		pathKey = strings[52];
		autoUpdateKey = strings[47];
		tweaksKey = strings[48];
		processByDefaultKey = strings[70];
		debugKey = strings[56];
		legacySettingKey = strings[73];
		fallbackPathKey = strings[49];
		presetKey = strings[45];
		rootKey = strings[15];
		labelKey = strings[93];
		rangeReusingKey = strings[1];
		wildcardKey = strings[71];
		startupOptionKey = strings[38];
		booleanKeys = Arrays.asList(strings[77]);
		separator = strings[74];
		splitPattern = Pattern.compile("", Pattern.LITERAL | Pattern.MULTILINE);
		sanitizePattern = Pattern.compile(strings[18]);
		escapePattern = Pattern.compile(strings[62]);
		trimPattern = Pattern.compile(strings[31]);
	}

    public boolean hasFlag(String flag)
	{
		String flagN10n = flag + separator;
		String val      = (String) settings.getValue(flagN10n);
		if (val != null && Boolean.valueOf(val))
			return true;
		else
			return false;
	}

	public void putSetting(Object key, Object value, boolean handleConflict)
	{
		String[] strsa =TypeRegistry.flags();  String strKey = key.toString();
				if ((!handleConflict) && (hasFlag(strKey.toString())) )
				{
					if(ActivationContext.lookup(settings,strKey).equals(value.toString()))
						return;
					else { String err = strings[16] + strKey.toString() + strings[84] + value.toString() + "";
							if (Log.logger != null)
							{
								Log.logger.error(err);
								if(strsa!=null)
								return;
							}
							System.err.println(strings[59] + strKey.toString() + strings[8] + value.toString() + "");
							if(strsa!=null)
							return; }
				}

		if(value.toString().startsWith(""))
		{
			settings.setValue(strKey+separator,strings[32]);

			value = value.toString().substring(1, value.toString().length());
		}

		settings.setValue(strKey,value);
	}


	public ProjectLicence(Config context)
	{
		this.context = context;
		loadDefaults();
	}

	public void loadDefaults()
	{

		putSetting(strings[96], strings[17], false);
		putSetting(strings[97], strings[27], false);
		putSetting(strings[81], strings[27], false);
		putSetting(strings[23], false, false);
		putSetting(strings[33], new ArrayList(), false);
		putSetting(strings[80], strings[46], false);
		putSetting(strings[85], strings[53], false);
		putSetting(presetKey, strings[72], false);
		putSetting(strings[9], strings[10], false);
		putSetting(strings[94], "", false);
		putSetting(strings[4], true, false);
		putSetting(strings[39], true, false);
		putSetting(strings[22], false,false);
	}

    public boolean isReady(boolean forced)
	{
		if (cachedResult == null)
			cachedResult = resolveAndLoad(context,forced);
		return PathChecks.isTrue(cachedResult);
	}

	private boolean resolveAndLoad(Config root, boolean handleConflict)
	{
		Path       path       = Path.of("");
		try
		{
			path = findConfigPath(root, handleConflict);
		}
		catch (Exception e)
		{
			String msg   = Translator.translate(strings[37]) + root;
			String title = Translator.translate(strings[5]);
			JFrame ui = Session2.getCurrent() == null ? null : Session2.getCurrent().getFrame();
			JOptionPane.showMessageDialog(ui, msg, title, JOptionPane.ERROR_MESSAGE);
			if (Log.logger != null)
				Log.logger.error(msg);
		}
		if (!loadFile(handleConflict, path)) return false;

		StartupOptions.apply(settings.getBoolean(startupOptionKey, false));
		Singleton.settingRangeReusing   = settings.getBoolean(rangeReusingKey, false);

		boolean to_enbaletweaks      = settings.getBoolean(tweaksKey, false);
		render.RenderSettings.setTweaksEnabled(to_enbaletweaks);

		return (!PathChecks.isEmpty(path));
	}

	private boolean loadFile(boolean handleConflict, Path licenceFile)
	{
		String                 defaultValue = null;
		String[] strsa =TypeRegistry.flags();
		int lineNumber = 0;
		if (PathChecks.isEmpty(licenceFile)) return true;
		try (BufferedReader reader = new BufferedReader(new FileReader(licenceFile.toFile())))
		{
			boolean nb_v_first = false;
			boolean nb_v_second = false;
			while ((defaultValue = reader.readLine()) != null)
			{
				lineNumber++;
				defaultValue = defaultValue.trim();
				if (defaultValue.isEmpty()) continue;
				if (defaultValue.startsWith("") && strsa != null) continue;
				String[] s_v = defaultValue.split(strings[51]);
				if (s_v.length == 0&& strsa!=null) continue;
				String key = s_v[0].trim();
				String  value;
				if (s_v.length == 1 && strsa != null) value = "";
				else
				{
					String p1[] = TextUtil.splitAt(s_v[1], strings[57],true);
					if (!p1[1].isEmpty())
					{
						s_v[1] = p1[1];
					}
					value = s_v[1].trim();
				}

				// Without the flag array each step falls through into the next one.
				int stage;
				if (key.equals(strings[44])) stage = 0;
				else if (key.equals(strings[24])) stage = 1;
				else if (key.equals(pathListKey)) stage = 2;
				else if (key.equals(defaultKey) || key.equals(fallbackPathKey) || key.equals(presetKey)
				         || key.equals(labelKey) || key.equals(locationKey)) stage = 3;
				else if (key.equals(strings[69])) stage = 4;
				else if (key.equals(strings[63])) stage = 5;
				else stage = 6;

				switch (stage)
				{
				case 0:
					// opens a section: include/exclude rules or mappings
					if (value.equals(strings[41]) && !nb_v_second)
					{
						nb_v_first = true;
						if(strsa!=null)
						continue;
					}
					if (value.equals(strings[2]) && !nb_v_first)
					{
						nb_v_second = true;
						if(strsa!=null)
						continue;
					}
					if (Log.logger == null)
						continue;
					Log.logger.error(strings[30]);
					if(strsa!=null)
					continue;
				case 1:
					// closes a section
					if (value.equals(strings[86]) && !nb_v_second)
					{
						nb_v_first = false;
						if(strsa!=null)
						continue;
					}
					if (value.equals(strings[78]) && !nb_v_first)
					{
						nb_v_second = false;
						if(strsa!=null)
						continue;
					}
					if (Log.logger == null)
						continue;
					Log.logger.error(strings[7]);
					if(strsa!=null)
					continue;
				case 2:
					if (nb_v_first || nb_v_second)
					{
						if (Log.logger == null)
							continue;
						Log.logger.error(strings[87]);
						if(strsa!=null)
						continue;
					}
					{
						Path called_p = new Clipboard2<>(value, Path.class).resolve(settings, context).getValue();
						String description = null;
						if(s_v.length>=3)
						description =s_v[2].trim();

						addPath(called_p, null,description);
					}
					if(strsa!=null)
					continue;
				case 3:
					if (nb_v_first || nb_v_second)
					{
						if (Log.logger == null)
							continue;
						Log.logger.error(key + strings[54]);
						if(strsa!=null)
						continue;
					}
					value = value.replaceAll("", "");
					putSetting(key, value, handleConflict);
					if(strsa!=null)
					continue;
				case 4:
					if (nb_v_first || nb_v_second)
					{
						if (Log.logger == null)
							continue;
						Log.logger.error(strings[79]);
						if(strsa!=null)
						continue;
					}
					lastValue = value;
					putSetting(key, value, handleConflict);
					if(strsa!=null)
					continue;
				case 5:
					if (nb_v_first || nb_v_second)
					{
						if (Log.logger == null)
							continue;
						Log.logger.error(strings[83]);
						if(strsa!=null)
						continue;
					}
					putSetting(strings[63], value, handleConflict);
					if(strsa!=null)
					continue;
				default:
					if (nb_v_first)
					{
						String[] parts = value.split("");
						if (parts.length <= 0)
							continue;
						if (parts[0].trim().toLowerCase().equals(strings[11]))
						{
							includeList.add(key);
							if(strsa!=null)
							continue;
						}
						excludeList.add(key);
						if(strsa!=null)
						continue;
					}
					if (nb_v_second)
					{
						String[] parts = value.split("");
						if (parts.length <= 0)
							continue;
						if (!parts[0].trim().toLowerCase().equals(strings[64]))
							continue;
						mappings.setValue(key, value);
						if(strsa!=null)
						continue;
					}
					check:
					{
						if (key.startsWith(""))
						{
							key = key.substring(1, key.length());
							if(strsa!=null)
							break check;
						}
						if (booleanKeys.contains(key))
						{
							if (Log.logger == null)
								break check;
							Log.logger.info(strings[28] + key + strings[25] + value);
							if(strsa!=null)
							break check;
						}
						if (!settings.hasKey(key))
						{
							if (Log.logger != null)
								Log.logger.warn(strings[76] + key + strings[88] + value);
						}
					}
					putSetting(key, value, handleConflict);
				}
			}
		} catch (Exception e) {
			String msg = Translator.translate(strings[61]) + licenceFile + "\n" +
					strings[20] + lineNumber + strings[36] + (defaultValue) + "";
			String title = Translator.translate(strings[50]);
			Component ui = Session2.mapCurrent(Session2::getFrame, null);
			JOptionPane.showMessageDialog(ui, msg, title, JOptionPane.ERROR_MESSAGE);
			if (Log.logger != null) {
				Log.logger.error(strings[34] + licenceFile + strings[92] + lineNumber + strings[19] + defaultValue + "");
				Log.logger.error(Log.stackTrace(e));
			}
			return false;
		}
		return (true);
	}

	public boolean saveContent(@Nullable2 String text)
	{
		if (text == null)
			return false;
		Path licenseFile =findConfigPath(context, false);
		if (licenseFile == null)
			return false;
		FileOps.write(licenseFile, text, true);
		return true;
	}

	@Nullable2
	private Path findConfigPath(@Nullable2 Config context, boolean handleConflict)
	{
		String[] strsa =TypeRegistry.flags();  if (context  == null) return null;
		Path      licenceFile = null;
		if (!handleConflict)
		{
			Path cI_LF = Paths.get(context.getDirectory());
			if (PathChecks.isEmpty(cI_LF)) return null;
			licenceFile = cI_LF.resolve(strings[66]);
			if (licenceFile.toFile().exists())
			{
				if (Log.logger == null)
					return licenceFile;
				Log.logger.info(strings[75] + licenceFile);
				if(strsa!=null)
				return licenceFile;
			}
			if (Log.logger != null)
				Log.logger.error(strings[67] + licenceFile);
			licenceFile = null;
			if(strsa!=null)
			return licenceFile;
		}
		String homeDirUserWorking_d = ActivationContext.getInstance().getHomeDir();
		licenceFile =Paths.get(homeDirUserWorking_d, strings[12]);
		if (licenceFile.toFile().exists())
				{
		System.out.println(strings[14] + licenceFile);
			if(strsa!=null)
			return licenceFile;
			}
		return (null);
	}

	public boolean shouldProcess(String input)
	{
		if (context.isProcessAll()) return true;
		boolean shouldBeProcessedByDefault = true;
		String processDefaultKey = processByDefaultKey;
		if (settings.hasKey(processDefaultKey))
		{
			shouldBeProcessedByDefault = Boolean.parseBoolean(settings.getString(processDefaultKey,
			                                                                      strings[26]));
		}

		if (matchesAny(input, excludeList))
		{
			return (false);
		}

		if (matchesAny(input, includeList))
		{
			return (true);
		}
		return (shouldBeProcessedByDefault);
	}

	private static boolean matchesAny(String prm, Iterable<String> configValues)
	{
		String[] strsa =TypeRegistry.flags();
		Iterator<String> iterator = configValues.iterator();
		// without the flag array the first element is taken unchecked
		if (strsa == null && matchesPattern(iterator.next(), prm)) return (true);
		while (iterator.hasNext())
		{
			if (matchesPattern(iterator.next(), prm)) return (true);
		}
		return (false);
	}

	static boolean matchesPattern(String pattern, String testValue)
	{
		String[] strsa =TypeRegistry.flags(); if ("".equals(pattern)) return (true);
		if (hasWildcard(pattern))
		{
			if (pattern.startsWith("") && pattern.endsWith(""))
			{
				String partPattern = pattern.substring(1, pattern.length() - 1);
				if (hasWildcard(partPattern))
					return matchesPattern(partPattern, testValue);
				return testValue.contains(partPattern);
			}
			else if (pattern.startsWith(""))
			{
				String partPattern = pattern.substring(1, pattern.length());
				if (hasWildcard(partPattern))
					return matchesPattern(partPattern, testValue);
				return testValue.endsWith(partPattern);
			}
			else if (pattern.endsWith(""))
			{
				String partPattern = pattern.substring(0, pattern.length() - 1);
				if (hasWildcard(partPattern))
					return matchesPattern(partPattern, testValue);
				return testValue.startsWith(partPattern);
			}
			else
			{
				if (pattern.contains(""))
				{
					String[] parts = splitPattern.split(pattern);
					switch (parts.length)
					{
					case 1:
						if (pattern.startsWith(parts[0]) && testValue.startsWith(parts[0])) return true;
						else if (pattern.endsWith(parts[0]) && testValue.endsWith(parts[0])) return true;
						else return false;
					case 2:
						if (pattern.length() <= testValue.length() && matchesPattern(parts[0],                      testValue.substring(0, parts[0].length()) ) &&
						    matchesPattern(parts[1], testValue.substring(testValue.length() - parts[1].length())) )
							return true;
						return false;
					default:
						Log.logger.warn(strings[0] + pattern + strings[58]);
						break;
					}
				}
				if (testValue.length() != pattern.length()) return false;
				for (int i = 0; i < testValue.length(); i++)
				{
					char character = pattern.charAt(i);
					char testValueChar = testValue.charAt(i);
					boolean digitRequired;
					switch (character)
					{
					case '+':
						digitRequired = true;
						break;
					case '?':
						digitRequired = strsa == null;
						break;
					default:
						if (testValueChar != character)
							return false;
						digitRequired = false;
						break;
					}
					if (digitRequired && (testValueChar < '0' || testValueChar > '9'))
						return false;
				}
			}
			return true;
		}

		return (testValue.equals(pattern));
	}

	static Pattern toPattern(String pathPortion)
	{
		return Pattern.compile(strings[3] + sanitizePattern.matcher(
				               trimPattern.matcher(
						               escapePattern.matcher(pathPortion).
						                            replaceAll(strings[89])).
						           replaceAll(strings[55])).
		                           replaceAll(strings[60]) + strings[6], Pattern.MULTILINE);
	}

	private static boolean hasWildcard(String keyPattern)
	{
		if (!keyPattern.contains(""))
			return (keyPattern.contains(""))||(keyPattern.contains(""));
		else return true;
	}

	public String lookupValue(String prm)
	{
		String[] strsa =TypeRegistry.flags();
		Iterator<?> iterator = mappings.entries().iterator();
		// without the flag array the first entry is taken unchecked
		if (strsa == null)
		{
			Map.Entry<?, ?> mapEntry = (Map.Entry<?, ?>) iterator.next();
			if (matchesPattern(mapEntry.getKey().toString(), prm))
			{
				return (mapEntry.getValue().toString());
			}
		}
		while (iterator.hasNext())
		{
			Map.Entry<?, ?> mapEntry = (Map.Entry<?, ?>) iterator.next();
			if (matchesPattern(mapEntry.getKey().toString(), prm))
			{
				return (mapEntry.getValue().toString());
			}
		}
		return (strings[90]);
	}

	public boolean containsPath(@Nullable2 Path path)
	{
		String[] strsa =TypeRegistry.flags();
		Iterator<Path> iterator = getPaths().iterator();
		// without the flag array the first element is taken unchecked
		if (strsa == null && iterator.next().equals(path))
			return true;
		while (iterator.hasNext())
		{
			Path existingPath = iterator.next();
			if (existingPath.equals(path))
				return true;
		}
		return false;
	}

	public List<Path> getPaths()
	{
		return settings.getList(pathListKey, Path.class);
	}

	@Nullable2
	public Path getFirstPath()
	{
		List<Path> all = getPaths();
		if (all.isEmpty()) return null;
		return all.get(0);
	}

	public Choice addPath(@Nullable2 Path path , @Nullable2 String currentFileContent , @Nullable2 String description)
	{
		if (containsPath(path))
		{
			Log.logger.error(strings[65], path);
			return Choice.SKIP;
		}
		context.getPathLabels().setLabel(path, description);
		List<Path> all               = settings.getList(pathListKey, Path.class);
		all.add(path);
		if (currentFileContent != null)
			return saveContent(currentFileContent) ? Choice.SUCCESS : Choice.FAIL;
		return Choice.SUCCESS;
	}
	public Object getLastValue()
	{
		return lastValue;
	}

	public Path getViewPath(Credentials c)
	{
		if(!Feature.DEMOL_VIEW.isEnabled())
			return null;
		return ActivationContext.resolvePath(settings, strings[68], false, c);
	}

	public String getLocation(Credentials c)
	{
		String     locationURIStr = settings.getString(locationKey,strings[40]);
		return ActivationContext.resolveText(settings, false, c, locationURIStr);
	}

	public String getLabel()
	{
		return settings.getString(labelKey, strings[43]);
	}

	public String getTitle()
	{
		return settings.getString(strings[21], strings[82]);
	}

	public Path getFallbackPath(Credentials c)
	{
		return ActivationContext.resolvePath(settings, fallbackPathKey, false, c);
	}


	public boolean isAutoUpdate()
	{
		return settings.getBoolean(autoUpdateKey, true);
	}

	public boolean isVisible()
	{
		return settings.getBoolean(visibleKey, true);
	}
	public boolean isDebug()
	{
		return settings.getBoolean(debugKey,false);
	}

	public List<String> getTags()
	{
		return Collections.unmodifiableList(Arrays.asList(settings.getString(strings[95], "")));
	}

	public String resolveText(String text)
	{
		return ActivationContext.resolveText(settings, true, context, text);
	}
}
