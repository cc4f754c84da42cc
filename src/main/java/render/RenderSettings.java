package render;

import java.awt.Component;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.io.FileUtils;

import com.jogamp.opencl.CLMemory;

import benchmark.ClDataType;
import benchmark.ClUtil;
import benchmark.DeviceBuffer;
import geometry2.Matrix;

import unnamed.ClassLookup;
import unnamed.Control;
import unnamed.GraphNode;
import unnamed.Logger2;
import unnamed.ResolutionLevel;
import unnamed.Report;
import unnamed.ResultCode;
import unnamed.Translator;
import unnamed.ViewFactory;

public class RenderSettings {
	private static final RenderSettings INSTANCE = new RenderSettings();
	public static boolean rangeLocked;

	private final Map<RenderTarget, PatchSettings> applied = new EnumMap<>(RenderTarget.class);
	private final Map<RenderTarget, PatchSettings> defaults = new EnumMap<>(RenderTarget.class);
	private final List<Project> projects = new ArrayList<>();
	private final Set<Project> pending = new LinkedHashSet<>();
	private Project currentProject;
	private ResolutionLevel resolutionLevel = ResolutionLevel.ORIG;
	private volatile CompletableFuture<ResultCode> run;
	private volatile boolean cancelPending;
	private boolean optionEnabled;
	private Path outputDirectory;
	private Path publishPath;

	private static boolean tweaksEnabled;

	public static void setTweaksEnabled(boolean enabled) {
		tweaksEnabled = enabled;
	}

	public static RenderSettings getInstance() {
		return INSTANCE;
	}

	public Logger2 openLog(String title) {
		return ViewFactory.createView(title);
	}

	public static String describe(ResolutionLevel level) {
		return level == null ? null : Translator.translate(level.name());
	}

	public ResolutionLevel getResolutionLevel() {
		return resolutionLevel;
	}

	public synchronized PatchSettings getSettings(RenderTarget target) {
		PatchSettings s = applied.getOrDefault(target, defaults.get(target));
		return s == null ? null : new PatchSettings(s);
	}

	public synchronized boolean usesDefaults() {
		return applied.isEmpty();
	}

	public synchronized void apply(PatchSettings settings, boolean useAsDefaults) {
		applied.put(settings.getTarget(), new PatchSettings(settings));
		if (useAsDefaults)
			defaults.put(settings.getTarget(), new PatchSettings(settings));
	}

	public synchronized List<PatchSettings> findPatches(Object area, float strength) {
		List<PatchSettings> found = new ArrayList<>();
		for (PatchSettings s : applied.values())
			if (s.getMode() != 0 && s.getStrength() >= strength)
				found.add(s);
		return found;
	}

	public synchronized void beginUpdate() {
		if (currentProject != null)
			pending.add(currentProject);
	}

	public void onPatchModeChanged() {
		beginUpdate();
	}

	public synchronized void reloadProjects(List<Project> list, boolean keepCurrent) {
		for (Project p : list) {
			if (!projects.contains(p))
				projects.add(p);
			if (!keepCurrent)
				currentProject = p;
		}
	}

	public synchronized Project getCurrentProject() {
		return currentProject;
	}

	public synchronized Set<Project> getPendingItems() {
		return new LinkedHashSet<>(pending);
	}

	public boolean isRunActive() {
		CompletableFuture<ResultCode> r = run;
		return r != null && !r.isDone();
	}

	public boolean isCancelPending() {
		return cancelPending && isRunActive();
	}

	public void cancelRun() {
		if (isRunActive())
			cancelPending = true;
	}

	public void stopRun(boolean wait, boolean quiet, Component parent) {
		cancelRun();
		CompletableFuture<ResultCode> r = run;
		if (wait && r != null)
			r.exceptionally(t -> ResultCode.EXCEPTION).join();
	}

	public void clearRunState() {
		run = null;
		cancelPending = false;
	}

	public void onSessionEnded() {
		clearRunState();
	}

	public boolean isOptionEnabled() {
		return optionEnabled;
	}

	public void setOptionEnabled(boolean optionEnabled) {
		this.optionEnabled = optionEnabled;
	}

	public synchronized Path getOutputDirectory() {
		if (outputDirectory == null) {
			try {
				outputDirectory = Files.createTempDirectory("render");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return outputDirectory;
	}

	public Path getPublishPath() {
		return publishPath;
	}

	public void setPublishPath(Path publishPath) {
		this.publishPath = publishPath;
	}

	public synchronized CompletableFuture<ResultCode> compile(Control control) {
		final Project project = currentProject;
		final Path out = getOutputDirectory();
		cancelPending = false;
		run = CompletableFuture.supplyAsync(() -> {
			if (project == null)
				return ResultCode.UNPREPARED;
			try {
				FileUtils.cleanDirectory(out.toFile());
				for (Path root : project.getRoots()) {
					if (cancelPending)
						return ResultCode.ABORT;
					if (Files.isDirectory(root))
						FileUtils.copyDirectory(root.toFile(), out.resolve(root.getFileName()).toFile());
					else
						FileUtils.copyFileToDirectory(root.toFile(), out.toFile());
				}
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			synchronized (this) {
				pending.remove(project);
			}
			return ResultCode.SUCCESS;
		});
		return run;
	}

	private static final int MODE_VALUES = 8;
	private static final int HIT_BYTES = 33;
	private RenderTarget scene = RenderTarget.VIRTUAL;
	private final List<GraphNode> graph = new ArrayList<>();
	private volatile boolean aborted;
	private int reportSize;
	private DeviceBuffer<FloatBuffer> modeBuffer;
	private DeviceBuffer<FloatBuffer> colorBuffer;
	private DeviceBuffer<FloatBuffer> secondColorBuffer;
	private DeviceBuffer<FloatBuffer> viewBuffer;
	private DeviceBuffer<ByteBuffer> hitTable;

	public RenderTarget getScene() {
		return scene;
	}

	public List<RenderTarget> getTargets() {
		return List.of(RenderTarget.values());
	}

	public List<GraphNode> getGraph() {
		return graph;
	}

	public synchronized boolean createBuffers() {
		ClUtil cl = ClUtil.getInstance();
		aborted = false;
		int targets = getTargets().size();
		try {
			modeBuffer = cl.createBuffer(targets * MODE_VALUES, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);
			colorBuffer = cl.createBuffer(targets, ClDataType.CL_FLOAT, 4, CLMemory.Mem.READ_ONLY);
			secondColorBuffer = cl.createBuffer(targets, ClDataType.CL_FLOAT, 4, CLMemory.Mem.READ_ONLY);
			viewBuffer = cl.createBuffer(4, ClDataType.CL_FLOAT, 1, CLMemory.Mem.READ_ONLY);
			int boards = ClassLookup.getInstance().getBoards().size();
			hitTable = cl.createBuffer(Math.max(1, boards * targets), HIT_BYTES, CLMemory.Mem.READ_ONLY);
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public synchronized boolean uploadScene(RenderTarget target) {
		PatchSettings view = target == null ? null : getSettings(target);
		if (view == null || modeBuffer == null)
			return false;
		List<RenderTarget> targets = getTargets();
		float[] modes = new float[targets.size() * MODE_VALUES];
		float[] colors = new float[targets.size() * 4];
		float[] secondColors = new float[targets.size() * 4];
		for (int i = 0; i < targets.size(); i++) {
			PatchSettings s = getSettings(targets.get(i));
			if (s == null)
				continue;
			float[] m = { s.getMode(), s.getStrength(), s.getAlpha(), s.getScale(), s.getRange(), s.getZoom(),
					s.getMaxZoom(), s.getLevel() };
			System.arraycopy(m, 0, modes, i * MODE_VALUES, MODE_VALUES);
			System.arraycopy(s.getColor().getRGBComponents(null), 0, colors, i * 4, 4);
			System.arraycopy(s.getSecondColor().getRGBComponents(null), 0, secondColors, i * 4, 4);
		}
		modeBuffer.write(modes);
		colorBuffer.write(colors);
		secondColorBuffer.write(secondColors);
		viewBuffer.write(new float[] { view.getScale(), view.getZoom(), view.getMaxZoom(), view.getRange() });
		ClUtil cl = ClUtil.getInstance();
		return cl.write(modeBuffer) && cl.write(colorBuffer) && cl.write(secondColorBuffer) && cl.write(viewBuffer);
	}

	public DeviceBuffer<FloatBuffer> getModeBuffer() {
		return modeBuffer;
	}

	public DeviceBuffer<FloatBuffer> getColorBuffer() {
		return colorBuffer;
	}

	public DeviceBuffer<FloatBuffer> getSecondColorBuffer() {
		return secondColorBuffer;
	}

	public DeviceBuffer<FloatBuffer> getViewBuffer() {
		return viewBuffer;
	}

	public DeviceBuffer<ByteBuffer> getHitTable() {
		return hitTable;
	}

	public synchronized boolean prepareReport(Report report, Matrix transform, int level) {
		if (report == null || modeBuffer == null)
			return false;
		reportSize = (int) Math.min(Integer.MAX_VALUE, report.getNodeCount());
		return true;
	}

	public int getReportSize() {
		return reportSize;
	}

	public void abort() {
		aborted = true;
	}

	public boolean isAborted() {
		return aborted;
	}
}
