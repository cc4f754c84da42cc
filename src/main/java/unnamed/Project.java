package unnamed;

import pipeline.NonNull;

import geometry2.MutablePoint3d;

import image.Resource;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javafx.util.Pair;

import javax.swing.SwingUtilities;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;

public abstract class Project extends AppContext2{
	private static final String[] strings;
	
	//decodes the string table, stored as two blocks of length-prefixed chunks
	static {
		String[] decoded = new String[138];
		int count = 0;
		String data = "";
		int length = "".length();
		char chunkLength = '\u0004';
		int key = 68;
		int pos = -1;
		boolean lastBlock = false;
		if(data.isEmpty()) java.util.Arrays.fill(decoded, "");
		else while(true) {
			pos++;
			char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
			int i = 0;
			do {
				int mask;
				switch(i % 7) {
				case 0:
					mask = 109;
					break;
				case 1:
					mask = 1;
					break;
				case 2:
					mask = 79;
					break;
				case 3:
					mask = 39;
					break;
				case 4:
					mask = 90;
					break;
				case 5:
					mask = 10;
					break;
				default:
					mask = 71;
					break;
				}
				chars[i] = (char) (chars[i] ^ (key ^ mask));
			}while(++i < chars.length);
			decoded[count++] = new String(chars).intern();
			
			if((pos += chunkLength) < length) {
				chunkLength = data.charAt(pos);
				continue;
			}
			if(lastBlock)
				break;
			data = "";
			length = "".length();
			chunkLength = '\n';
			key = 110;
			pos = -1;
			lastBlock = true;
		}
		strings = decoded;
	}
	
	static final String primaryKey = strings[86];
	static final String secondaryKey = strings[87];
	protected static EngineHost engine;
	public static final int defaultPort = 14779;
	protected static int port = defaultPort;
	protected Map<String, Group> pageCache = new HashMap<>();
	protected Document2[] tiles = new Document2[2];
	protected String currentKey;
	protected DocumentMetrics[] markers = new DocumentMetrics[2];
	protected Group currentEntry;
	protected boolean active;
	
	
	protected static final List<Pair<Map<String, String>, Consumer<Map<String, String>>>> pendingActions = new ArrayList<>();
	
	public static void setEngine(EngineHost engine) {
		Project.engine = engine;
	}
	
	public static EngineHost getEngine() {
		if(engine == null) {
			throw new IllegalStateException(strings[73]);
		}
		return engine;
	}
	
	public EngineHost currentEngine() {
		return getEngine();
	}
	
	@Override
	public boolean execute(Map<String, String> task, PropertyMap ctx) {
		String action = task.getOrDefault(strings[114], "");
		int limit = readIntOption(task);
		Log.logger.debug(strings[32], action, limit);
		
		if(strings[98].equalsIgnoreCase(action)) {
			Log.logger.debug(task::toString);
		}else if(strings[78].equalsIgnoreCase(action)) {
			Log.logger.debug(task::toString);
		}
		else if(strings[63].equalsIgnoreCase(action)) {
			Log.logger.info(task::toString);
		}
		else {
			Log.logger.info(strings[104], task);
		}
		
		if(strings[88].equalsIgnoreCase(action)) {
			return applyRequest(task, action, limit);
		}
		
		return dispatchCommand(action, limit, task, ctx);
	}
	
	private boolean applyRequest(Map<String, String> task, String action, int limit) {
		try {
			Consumer<Session2> consumer = host -> {
				dispatchCommand(action, limit, task, null);
			};
			
			runAction(consumer, new Caption(strings[71]));
			
			if(task.containsKey(strings[0])) {
				String value = task.get(strings[21]);
				try {
					Project.port = Integer.parseInt(value);
				}catch(NumberFormatException ex) {
					Log.logger.error(strings[44], value);
				}
			}
			
			if(!getEngine().isRunning()) {
				Runnable task2 = () ->{
					try {
						getEngine().start(Project.port);
					}catch(Exception ex) {
						Log.logger.error(strings[23]);
						Log.logger.error(Log.stackOf(ex));
					}
				};
				new Thread(task2).start();
			}
			
		}catch(Exception ex) {
			Log.logger.error(ex.getMessage());
			Log.logger.error(Log.stackOf(ex));
		}
		return true;
	}
	
	protected static int readIntOption(Map<String, String> dsl) {
		int score = 0;
		try {
			String str  = dsl.get(strings[94]);
			if(!PathChecks.isEmpty(str))
				score = Integer.parseInt(str);
		}catch(NumberFormatException ex) {
			Log.logger.warn(strings[103]);
		}
		return score;
	}
	
	@Override
	public void applyConfig(Context ctx) {
		super.applyConfig(ctx);		
		Component parent = getParentComponent();
		if(parent != null) {
			getRepository().attach(parent);
		}
	}
	
	protected abstract Component getParentComponent();
	
	protected boolean dispatchCommand(String action, int limit, Map<String, String> task, PropertyMap ctx) {
		Credentials state = Session3.getCredentials();
		EventBus bus = state.getProject();
		Checks pack = state.checks();
	
		if(action != null) {
			String lower = action.toLowerCase();
			Log.logger.info(strings[85], lower);
			
			if(lower.equals(strings[46]) || lower.equals(strings[36]) || lower.equals(strings[57])
					|| lower.equals(strings[14])) {
				return compilePattern(task);
			}
			if(lower.equals(strings[37]) || lower.equals(strings[83]) || lower.equals(strings[96])
					|| lower.equals(strings[130])) {
				return applyFlag(task, state, lower.contains(strings[39]));
			}
			if(lower.equals(strings[135]) || lower.equals(strings[26])) {
				return applyStyle(task, state);
			}
			if(lower.equals(strings[119]) || lower.equals(strings[75])) {
				return false;
			}
			if(lower.equals(strings[97]) || lower.equals(strings[60]) || lower.equals(strings[106])) {
				return loadFromCatalog(task, bus, action);
			}
			if(lower.equals(strings[68])) {
				return addPlacemark(task, pack);
			}
			if(lower.equals(strings[53]) || lower.equals(strings[19])) {
				return downloadAll(task, ctx, limit);
			}
			if(lower.equals(strings[108]) || lower.equals(strings[29])) {
				fillOptions(ctx);
				return true;
			}
			if(lower.equals(strings[64]) || lower.equals(strings[125])) {
				return matchesName(task, pack);
			}
			if(lower.equals(strings[90])) {
				return showAndStart();
			}
			if(lower.equals(strings[134])) {
				return openFile(task, ctx);
			}
			if(lower.equals(strings[30])) {
				return openRoute(task, pack);
			}
			if(lower.equals(strings[107])) {
				return applyCoordinates(task, pack);
			}
			Log.logger.info(strings[25], lower);
		}else {
			Log.logger.info(strings[41]);
		}
		return super.execute(task, ctx);
	}
	
	private boolean matchesName(Map<String, String> task, Checks pack) {
		String k = task.get(strings[3]);
		
		if(pack == null || pack.getName() == null) return false;
		
		return pack.getName().equals(k);
	}
	
	private boolean showAndStart() {
		try {
			SwingUtilities.invokeLater(getRepository()::show);
			Project.getEngine().reset();
			return true;
		}catch(Exception e) {
			Log.logger.error(strings[16], e.getMessage());
			return false;
		}
	}
	
	private boolean applyStyle(Map<String, String> task, Credentials state) {
		try {
			String u = task.get(strings[80]);
			String k = task.get(strings[133]);
			String key = "";
			
			if(task.containsKey(strings[7])) {
				key = task.get(strings[77]);
			}
			
			Color color = null;
			
			if(k != null && !k.equals("")) {
				String[] s = k.split("");
				int r = Integer.parseInt(s[0]);
				int g = Integer.parseInt(s[1]);
				int b = Integer.parseInt(s[2]);
				color = new Color(r, g, b);
			}
			
			Instance instance = resolveSource(u, key, state);
			if(instance != null) {
				applyColor(instance, color);
			}
			
		}catch(Exception e) {
			Log.logger.error(Log.stackOf(e));
			return false;
		}
	
		return true;
	}
	
	private boolean compilePattern(Map<String, String> task) {
		String re = task.get(strings[132]);
		try {
			if(re == null || "".equals(re))
				return true;
			XmlNode.pattern = Pattern.compile(re);
		}catch(Exception ex) {
			Log.logger.error(strings[51], re);
			return false;
		}
		return true;
	}
	
	private boolean applyFlag(Map<String, String> task, Credentials state, boolean add) {
		try {
			String u = task.get(strings[12]);
			String key = ""; 
			if(task.containsKey(strings[77]))
				key = task.get(strings[77]);
			
			Instance instance = resolveSource(u, key, state);
			
			if(instance != null) {
				applyVisibility(instance, add);
			}else {
				return false;
			}
		}catch(Exception e) {
			Log.logger.error(Log.stackOf(e));
			return false;
		}
		return true;
	}
	
	private boolean downloadAll(Map<String, String> task, PropertyMap ctx, int limit) {
		Workspace tp = AppContext3.getInstance().workspace();
		AtomicInteger scanned = new AtomicInteger(0);
		AtomicInteger failed = new AtomicInteger(0);
		
		try {
			Map<String, Resource> fmap = resolveFiles(task);
			for(int i = 0 ; i < limit ; i++) {
				
				String total = String.valueOf(i);
				String projectId = task.get(total + strings[33]);
				String dataHash = task.get(total + strings[49]);
				String fname = projectId;
				
				if("".equals(FilenameUtils.getExtension(projectId))) {
					fname += getFileSuffix();
				}
				String documentId = task.get(total + strings[79]);
				String paid = task.get(total + strings[69]);
				String cap = task.get(total + strings[13]);
				
				Resource res = fmap.get(fname);
				InputStream input = null;
				
				if(res != null) {
					input = res.openStream();
				}	
				if(input != null) {
					String name = ActivationContext.namer.encode(fname, false);
					File out = tp.workDir().resolve(name).toFile();
					
					try(FileOutputStream os = new FileOutputStream(out, false)){
						IOUtils.copy(input, os);
						os.flush();
					}
					Function<Throwable, Boolean> onError = ex -> {
						Log.logger.error(strings[55], dataHash);
						Log.logger.error(Log.stackOf(ex));
						failed.incrementAndGet();
						if(ctx != null) {
							ctx.put((Object) (total + strings[72]), (Object) strings[124]);
						}
						FileOps.deleteQuietly(out.toPath());
						return false;
					};
					startDownload(out, projectId, dataHash, documentId, paid, cap)
					.thenApply(makeCompletionHandler(ctx, scanned, failed, total, out, dataHash))
					.exceptionally(onError);
				}else {
					Log.logger.error(strings[89], dataHash, projectId);
					failed.incrementAndGet();
		
					if(ctx != null) {
						ctx.put((Object) (total + strings[72]), (Object) strings[124]);
					}
				}
			}
			
			//Wait until the downloads finish
			while(failed.get() + scanned.get() < limit) {
				Thread.sleep(250L);
			}
			Log.logger.info(strings[82], scanned.get(), limit);
			
			return true;
		}catch(Exception ex) {
			Log.logger.error(Log.stackOf(ex));
			return false;
		}
	}
	
	private UnaryOperator<Boolean> makeCompletionHandler(PropertyMap ctx, AtomicInteger scanned, AtomicInteger failed, String total, File opFile, String imageKey){
		return b ->{
			Log.logger.info(strings[6], b, scanned.get(), failed.get());
			if(Boolean.TRUE.equals(b) ) {
				scanned.incrementAndGet();
				
				if(ctx != null) {
					ctx.put((Object) (total + strings[99]), (Object) strings[76]);
				}
				
				Log.logger.info(strings[95], imageKey);
			}else {
				failed.incrementAndGet();
				if(ctx != null) {
					ctx.put((Object) (total + strings[72]), (Object) strings[110]);
				}
				
				Log.logger.error(strings[109], imageKey);
			}
			
			FileOps.deleteQuietly(opFile.toPath());
			
			return b;
		};
	}
	
	private boolean loadFromCatalog(Map<String, String> task, EventBus root, String action) {
		Boolean singleUser = null;
		
		if(!action.toLowerCase().equals(strings[136])) {
			singleUser = action.toLowerCase().equals(strings[65]);
		}
		
		String pid = task.get(strings[84]);
		String key = task.get(strings[120]);
		
		if(pid == null) {
			pid = task.get(strings[77]);
		}
		
		if(pid == null) {
			return false;
		}
		
		Item2 into = root.getRoot();
		Group holder = pageCache.get(key);
		
		if(holder == null) {
			holder = pageCache.get(key.concat(strings[116]));
		}
		
		if(holder != null && holder.item != null) {
			into = holder.item;
		}
		
		Lookup one = findResult(pid, into);
		Instance instance = PathChecks.pick(one, hit -> hit.instance, null);	
		ClickEvent re = PathChecks.pick(one, hit -> hit.event, null);
		
		ClickEvent selected = Session3.selectedEvent();
		
		if(selected != null && pid.equals(selected.getProperty(strings[50]))) {
			if(singleUser == null || !singleUser)
				re = selected;
		}
		
		if(re == null && instance != null) {
			ClickEvent[] found = {null};
			Consumer<ClickEvent> cons = v -> {
				if(found[0] != null)
					return;
				found[0] = v;
			};
			instance.forEachEvent(cons);
			if(found[0] != null) {
				re = found[0];
			}
		}
		
		if(re != null ){
			if(singleUser != null)
				Session3.getInstance().select(re);
			else {
				Document2 d = openDocument(re, null, true, false);
				if(d!= null) {
					showDocument(d, false, false);
				}
			}
		}else if(instance != null){
			Session3.getInstance().select(instance);
		}
		
		return one != null;
	}
	
	private boolean openFile(Map<String, String> task, PropertyMap ctx) {
		String v;
		try {
			v = task.get(strings[20]);
			if(v == null || v.equals(""))
				v = task.get(strings[61]);
			
			if(v == null)
				return false;
			
			if(v.toLowerCase().endsWith(strings[11]) ) {
				v = Paths.get(v).getParent().resolve(strings[58]).resolve(Checks.projectFile).toString();
			}
		
			if(!v.endsWith(Checks.projectFile))
				return false;
			task.put(strings[93], v);
			task.remove(strings[100]);
			return super.execute(task, ctx);
		}catch(Throwable e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}
	
	private boolean applyCoordinates(Map<String, String> task, Checks pack) {
		String x;
		String y;
		String z;
		if(task.containsKey(strings[129])) {
			x = task.get(strings[45]);
			y = task.get(strings[18]);
			z = task.get(strings[121]);
		}else {
			x = task.get(strings[35]);
			y = task.get(strings[81]);
			z = task.get(strings[62]);
		}
		boolean raw = false;
		boolean update = false;
		
		if(task.containsKey(strings[123])) {
			raw = task.get(strings[10]).toLowerCase().equals(strings[115]);
			update = task.get(strings[10]).toLowerCase().equals(strings[122]);
		}
		
		try {
			Workspace config = pack.workspace();
			MutablePoint3d transformed;
			transformed = new MutablePoint3d(Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
			ModelPanel panel = ModelPanel.current();
			Document2 d = null;
			if(panel != null)
				d = panel.getDocument();
			if(d != null) {
				if(update)
					d.moveTo(transformed);
				else if(!raw)
					transformed = config.transformPoint(transformed, true);
				
				panel.getController().navigate(panel.getController().getCamera(null), null, transformed, config, true, true);
				return true;
			}
			
			Log.logger.error(strings[70]);
		}catch(Throwable error) {
			Log.logger.error(strings[15] + task.toString());
			Log.logger.error(Log.stackOf(error));
		}
		
		
		return false;
	}
	
	private boolean addPlacemark(Map<String, String> task, Checks pack) {
		try {
			DocumentMetrics s = pack.findMetrics(task.get(strings[1]));
			Session3.getInstance().add(s);
			return getViewAdapter() != null ? getViewAdapter().show(s, null, null, true) : false;
		}catch(Exception e) {
			Log.logger.error(e.getMessage());
			return false;
		}
	}
	
	private boolean openRoute(Map<String, String> task, Checks pack) {
		try {
			postRequest(pack.findDocument(task.get(strings[126])), null);
		}catch(Exception ex) {
			Log.logger.error(ex.getMessage()); 
			return false;
		}
		return true;
	}
	
	protected String getFileSuffix() {
		return ModelExporter.defaultUnitGroup.getId();
	}
	
	protected abstract Map<String, Resource> resolveFiles(Map<String, String> task) throws IOException, MalformedURLException;
	
	
	protected Lookup findResult(String pid, Item2 hint) {
		if(hint == null || pid == null)
			return null;
		
		String[] chain = splitKey(pid);
		return resolveChain(chain, hint);
	}
	
	Instance resolveSource(String u, String key, Credentials state) {
		Instance instance = null;
		if(!pageCache.containsKey(u)) {
			Item2 parent = state.getDataRecord().findByKind(getInstanceKind()).getItem();
			
			if(parent != null && !parent.children().isEmpty()) {
				for(Item2 from : parent.children()) {
					if(u.equals(from.getProperty(strings[117]))) {
						instance = from.getInstance();
						break;
					}
				}
			}
			
		}else {
			instance = pageCache.get(u).instance;
		}
		
		
		if(key != null && !key.equals("")) {
			Lookup obj = findResult(key, instance.getItem());
			if(obj.instance != null)
				instance = obj.instance;
		}
		
		return instance;
	}
	
	protected abstract String[] splitKey(String pid);
	
	
	protected Lookup resolveChain(String[] key, Item2 boot) {
		Item2 p = boot;
		Lookup result = new Lookup();
		
		if(key.length < 2)
			return result;
		
		String last = key[key.length - 1];
		String[] subset = Arrays.copyOfRange(key, 0, key.length - 1, String[].class);
		
		for(int i = 0 ; i < subset.length ; i++) {
			if(!subset[i].equals("")) {
				Item2 q = p.findChild(subset[i], (Boolean) null);
				
				if(q != null)
					p = q;
			}
		}
		
		Item2 last2 = p.findChild(last, (Boolean) null);
		Instance instance = null;
		if(last2 != null) {
			instance = last2.getInstance();
		}
		if(instance != null) {
			result.event = instance.firstEvent();
			result.instance = instance;
		}else {
			result.instance = p.getInstance();
			if(result.instance != null) {
				ClickEvent[] ev = {null};
				Consumer<ClickEvent> find = m ->{
					if(ev[0] != null)
						return;
					if(m.getName().equals(last))
						ev[0] = m;
				};
				result.instance.forEachEvent(find);
				result.event = ev[0];
			}
		}
		return result;
	}
	
	public void processArgs(String[] args) {
		Checks p = Session3.getCredentials().checks();
	
		Workspace prep = p.workspace();
		
		Log.logger.debug(strings[2] + this + strings[9] + Arrays.toString(args));
		
		String pid = "";
		MutablePoint3d pt = null;
		for(int i = 0 ; i < args.length ; i++) {
			String arg = args[i];
			String lower = arg.toLowerCase();
			if(lower.equals(strings[52]) || lower.equals(strings[59]) || lower.equals(strings[74])) {
				pid = "";
	
				i++;
				if(i < args.length) {
					pid = args[i];
				}
				continue;
			}
			if(lower.equals(strings[40])) {
				pt = new MutablePoint3d();
				
				if(args.length > i + 3) {
					i++;
					String x = args[i].replace("", "");
					i++;
					String y = args[i].replace("", "");
					i++;
					String z = args[i].replace("", "");
					
					try {
						pt.set(Double.parseDouble(x), Double.parseDouble(y), Double.parseDouble(z));
						pt = prep.transformPoint(pt, true);
					}catch(NumberFormatException e) {
						Log.logger.error(e.getMessage());
						Log.logger.info(strings[131]);
						pt.set(0.0F, 0.0F, 0.0F);
					}
				}
			}
			
			if(arg.endsWith(strings[22]) || arg.endsWith(strings[91])) {
				pid = args[i];
			}
		}
		
		Document2 d = null;
		if(!(pid.equals(""))) {
			d = p.findDocument(pid);
		}
		
		postRequest(d, pt);
	}

	protected void postRequest(Document2 s, MutablePoint3d pt) {
		PropertyMap ctx = new PropertyMap();
		ctx.put(strings[102], s);
		ctx.put(strings[127], true);
		
		if(pt != null) {
			ctx.put(strings[5], pt);
			ctx.put((Object) strings[56], (Object) null);
		}
		
		ViewAdapter viewAdapter = getViewAdapter();
		if(viewAdapter != null) {
			viewAdapter.show(PathChecks.pick(s.getTextElement(), TextElement::getMetrics, null), s.getOrigin(), s.getScale(), true);
		}
		
		Consumer<Session2> consumer = host ->{
			host.handle(ctx);
		};
		runAction(consumer, new Caption(strings[128]));	
	}
	
	
	protected CompletableFuture<Boolean> startDownload(File file, String source, String paid, String type, String title, String cap ) 
			throws Exception{
		Credentials state = Session3.getCredentials();
		DataRecord set = state.getDataRecord();
		EventBus root = state.getProject();
		Checks pack = state.checks();
		
		Group entry = pageCache.get(source);
		if(entry == null) {
			entry = new Group(paid, source);
			pageCache.put(source, entry);
		}
		
		final Group entry1 = entry;
		
		if(strings[137].equals(type)) {
			return extractArchive(file, state, pack, entry1);
		}

		entry1.status = GroupStatus.LOADING;
		Instance docPage = null;
		
		//reuse the instance of an earlier load
		if(entry1.instance != null) {
			docPage = entry1.instance;
			requestPreview(docPage);
		}
		
		if(docPage == null) {
			String uriStr = paid.split(strings[101])[paid.split(strings[101]).length -1];
			docPage = fetchPage(source, set, root, uriStr, entry1);
		}
		
		final Instance page = docPage;
		Item2 parent = docPage.getItem();
	
		final BasicWidget up = new BasicWidget(false, strings[66]);
		Renderer renderer = new Renderer(this, up);	
		renderer.background = true;
		
		entry1.instance = docPage;
		entry1.item = parent;
		
		Supplier<Boolean> task = () -> {
			FileEntry opts = new FileEntry(this, file);
			boolean auto = strings[27].equals(type);
			boolean hide = strings[28].equals(title);
			
			ProgressPanel prg = new ProgressPanel();
			prg.setIndeterminate(true);
			opts.setProgressPanel(prg);
			TaskLog mark = new TaskLog(opts);
			String failMessage = strings[67];
			
			try {
				opts.setParent(parent);
				opts.setColor(null);
				opts.setReplaceExisting(false);
				opts.setLoadGeometry(true);
				opts.setImportModes(auto, false, hide);
				opts.setShowDialog(false);
				opts.setSplitGroups(false);
				opts.setKeepHierarchy(true);
				opts.setCenter(false);
				opts.setLoadMaterials(true);
				opts.setAutoSave(false);
				
				if(strings[47].equals(type)) {
					configureRender(opts);
				}
				
				Instance model = renderer.render(opts);
				if(model != null) {
					long start = System.nanoTime();
					if(page != null) {
						Log.logger.debug(String.format(strings[92], (float) ((System.nanoTime() - start)/Math.pow(10, 6))));
					}
					
					String[] last = {null};
					
					synchronized(this) {
						model.forEachEvent(v -> {
							String range = firstMatch(new String[] {v.getLabel()});
							String px = firstMatch(v.getOwner().getPath().split(""));	
							reportChange(last, v, range, px);	
							last[0] = px;
						});
					}
					
					entry1.status = GroupStatus.OK;
					
				}else {
					pageCache.remove(source, page);
					Log.logger.error(strings[54]);
					entry1.status = GroupStatus.ERROR;
				}
			}catch(Throwable t) {	
				Log.logger.error(strings[43]);
				Log.logger.error(Log.stackOf(t));
				pageCache.remove(source, page);
				entry1.status = GroupStatus.ERROR;
				failMessage = strings[24];
			}finally {
				
				if(entry1.status == GroupStatus.OK) {
					mark.complete();
				}else {
					mark.fail(failMessage);
				}
			}
			
			if(entry1.status == GroupStatus.OK) {
				return true;
			}
			return false;
		};
		
		
		return CompletableFuture.supplyAsync(task, Executors.newSingleThreadExecutor())
				.exceptionally(ex ->{
					Log.logger.error(strings[38]);
					Log.logger.error(ex.getMessage());						
					pageCache.remove(source, page);
					entry1.status = GroupStatus.ERROR;
					up.showMessage(strings[34]);
					return false;
				});	
	}
	 
	private Instance fetchPage(String documentId, DataRecord set, EventBus root, String paid, Group entry1) {
		long classifier =  0;
		Instance pool = set.findByKind(getInstanceKind());
		if(pool != null) {
			classifier = pool.getId();
		}
		Instance docPage = root.open(paid, 0, classifier, null).getInstance();	
		registerPending(documentId, entry1);
		docPage.setProperty(strings[111], (Object) documentId, true);
		return docPage;
	}
	
	private void registerPending(String documentId, Group entry) {
		AppContext3.getInstance().addListener(new GroupRemovalHandler(this, documentId, entry));
	}
	
	private CompletableFuture<Boolean> extractArchive(File file, Credentials state, Checks pack, Group entry1){
		Authorization r = new Authorization(state, null);
		
		return CompletableFuture.supplyAsync(() ->{
			try {
				ZipInputStream curr = new ZipInputStream(new FileInputStream(file));
				
				getOptions().set(strings[113], RenderMode.DEFAULT.code());
				for(ModelPanel p : ModelPanel.all()) {
					p.mode = RenderMode.DEFAULT;
				}
				
				ZipEntry sub;
				while((sub = curr.getNextEntry()) != null) {
					if(!sub.isDirectory()) {
						if(sub.getName().endsWith(strings[42])) {
							
							Path base = file.toPath().getParent().toAbsolutePath().normalize();
							Path target = base.resolve(sub.getName()).normalize();
							if(!target.startsWith(base)) {
								continue;
							}
							File doc = target.toFile();
							doc.createNewFile();
							Log.logger.info(strings[31], doc.getAbsolutePath());
							FileOutputStream fos = new FileOutputStream(doc);
							IOUtils.copy(curr, fos);
							fos.flush();
							fos.close();
							curr.closeEntry();
							doc.delete();
							pack.load(r);		
							
							getOptions().set(strings[4], RenderMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS.code());
							for(ModelPanel p : ModelPanel.all()) {
								p.mode = RenderMode.DISPLAY_NEAREST_SITE_LOCAL_AREAS;
								
								Viewport d = p.getController().getViewport();
								 
								if(d != null) {
									SwingUtilities.invokeLater(() ->{
										d.refresh(state);
									});
								}
							}
							break;
						}
					}
				}		
				
				entry1.status = GroupStatus.OK;
			}catch(Exception ex) {
				Log.logger.error(strings[105]);
				Log.logger.error(Log.stackOf(ex));
				return false;
			}
			return true;
		}).exceptionally(ex ->{
			Log.logger.error(ex.getMessage());
			ex.printStackTrace();
			return false;
		});		
	}
	
	private void configureRender(FileEntry opts) {
		PlacementOptions nest = opts.getPlacementOptions();
		nest.setSnapToGrid(false);
		nest.setKeepOrigin(true);
		nest.setAlign(false);
		nest.setScaleToFit(true);
		nest.setRotate(true);
		opts.setPlacementOptions(nest);	
	}
	
	private void reportChange(@NonNull String[] last, @NonNull ClickEvent v, String range, String px) {
		ValueHolder track = null;
		
		if(range != null) {
			track = new ValueHolder();
			track.set(v, new Caption(String.format(strings[112], range, range)));
		}else if(px != null && !px.equals(last[0]) ) {			
			track = new ValueHolder();
			track.set(v, new Caption(String.format(strings[48], px, px)));
		}
		
		if(track != null) {	
			v.attach(track);
		}
	}


	private String firstMatch(String... args) {
		Pattern pattern = XmlNode.pattern;
		String res = null;
		
		for(String s : args) {
			Matcher matcher = pattern.matcher(s);
			if(matcher.matches()) {
				res = matcher.group();
			}
		}
		return res;
	}
	
	protected abstract InstanceKind getInstanceKind();
	
	protected void requestPreview(Instance docPage) {
		PropertyMap ctx = new PropertyMap();
		Item2 into = docPage.getItem();
		
		ctx.put(strings[17], true);	
		ctx.put(strings[118], false);
		ctx.put(strings[8], into);
		sendRequest(ctx, LoggingView.instance );
	}

	private void applyColor(Instance instance, Color color) {
		EventBus.publish(instance, color, true);
	}
	
	private void applyVisibility(Instance instance, boolean flag) {
		instance.forEachEvent(w -> {
			w.setVisible(flag, false);
			w.fire(EventType.RECALCULATE_SHAPE, false);
		});
		instance.fire(EventType.GROUP_MODIFIED_LIGHT, false, RequestMode.datelastmodified);
	}
	
	public static void setPort(int port) {
		Project.port = port;
		if(!getEngine().isRunning()) {
			try {
				getEngine().start(Project.port);
			}catch(Exception ex) {
				Log.logger.error(Log.stackOf(ex));
			}
		}
	}
	
	public static String defaultName() {
		return Session3.getCredentials() == null ? null : Session3.getCredentials().checks().getName();
	}

	public String getCode() {
		return currentKey;
	}

	public String getLabel() {
		return currentEntry == null ? null : currentEntry.source;
	}

	public GroupRegistry getGroups() {
		return new GroupRegistry(pageCache.values());
	}

	public static Project getInstance() {
		return Session2.current() instanceof Project p ? p : null;
	}
	
	public static void runOnEngine(Map<String, String> job, Consumer<Map<String, String>> consumer) {
		if(Project.getInstance() != null) {
			Project.getInstance().currentEngine().submit(job, consumer);
			return;
		}
		
		Project.getEngine().submit(job, consumer);	
	}
	
	public void refresh() {
		currentEngine().update(collectOptions());
	}
	
	protected final Map<String, String> collectOptions(){
		PropertyMap ctx = new PropertyMap();
		fillOptions(ctx);
		return ctx.toMap();
	}
	
	
	protected abstract void fillOptions(PropertyMap ctx);
	
	public abstract void setDisplayState(boolean expand, boolean display);
	
}
