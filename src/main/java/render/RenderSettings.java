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

/**
 * The renderer's settings and run state, one per application: the {@link PatchSettings} applied to
 * each {@link RenderTarget}, the render projects and the current one, the projects waiting for a
 * compile, and the compile run (which copies the current project's roots into the output folder).
 * For the OpenCL renderer it holds the scene on the device: the patch settings of each target
 * (mode buffer), their colours, the view of the scene's target and the hit table of the boards.
 */
public class RenderSettings {
	private static final RenderSettings INSTANCE = new RenderSettings();
	/** While set, the range of patch settings can't be changed. */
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

	/** Whether the renderer's tweaks are on (a project's licence settings turn them on). */
	public static boolean isTweaksEnabled() {
		return tweaksEnabled;
	}

	public static void setTweaksEnabled(boolean enabled) {
		tweaksEnabled = enabled;
	}

	public static RenderSettings getInstance() {
		return INSTANCE;
	}

	/** A new log view under the title. */
	public Logger2 openLog(String title) {
		return ViewFactory.createView(title);
	}

	/** Text that describes renders at the level. */
	public static String describe(ResolutionLevel level) {
		return level == null ? null : Translator.translate(level.name());
	}

	public ResolutionLevel getResolutionLevel() {
		return resolutionLevel;
	}

	/** The settings applied to the target, or null when none were. */
	public synchronized PatchSettings getSettings(RenderTarget target) {
		PatchSettings s = applied.getOrDefault(target, defaults.get(target));
		return s == null ? null : new PatchSettings(s);
	}

	/** True while no settings have been applied, so that the defaults are in use. */
	public synchronized boolean usesDefaults() {
		return applied.isEmpty();
	}

	/** Applies the settings to their target, and keeps them as its defaults when asked. */
	public synchronized void apply(PatchSettings settings, boolean useAsDefaults) {
		applied.put(settings.getTarget(), new PatchSettings(settings));
		if (useAsDefaults)
			defaults.put(settings.getTarget(), new PatchSettings(settings));
	}

	/** The applied settings that draw patches (mode not 0) at the strength or more. */
	public synchronized List<PatchSettings> findPatches(Object area, float strength) {
		List<PatchSettings> found = new ArrayList<>();
		for (PatchSettings s : applied.values())
			if (s.getMode() != 0 && s.getStrength() >= strength)
				found.add(s);
		return found;
	}

	/** Settings change: the current project's output is out of date. */
	public synchronized void beginUpdate() {
		if (currentProject != null)
			pending.add(currentProject);
	}

	/** The patch mode changed: the current project's output is out of date. */
	public void onPatchModeChanged() {
		beginUpdate();
	}

	/** Takes the projects in (replacing those saved to the same object); the last becomes current unless kept. */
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

	/** Asks the running compile to stop. */
	public void cancelRun() {
		if (isRunActive())
			cancelPending = true;
	}

	/** Stops the running compile; waits for it to end when asked. */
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

	/** The folder that a compile writes the current project's output to. */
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

	/**
	 * Compiles the current project off the caller's thread: its roots are copied into the emptied
	 * output folder. SUCCESS, ABORT when cancelled, UNPREPARED without a current project.
	 */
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

	/** Floats per target in the mode buffer: mode, strength, alpha, scale, range, zoom, maximum zoom, level. */
	private static final int MODE_VALUES = 8;
	/** Bytes per board and target in the hit table. */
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

	/** The target that the scene is rendered for. */
	public RenderTarget getScene() {
		return scene;
	}

	/** The targets that the scene buffers hold settings of, in order. */
	public List<RenderTarget> getTargets() {
		return List.of(RenderTarget.values());
	}

	/** The nodes of the scene graph. */
	public List<GraphNode> getGraph() {
		return graph;
	}

	/** Starts a render: (re)creates the scene buffers on the device. False when they can't be made. */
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

	/**
	 * Puts the settings of every target into the mode and colour buffers, and the view (scale, zoom,
	 * maximum zoom, range) of the given target into the view buffer, and sends them to the device.
	 * False without buffers or without settings for the target.
	 */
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

	/** The hit table: {@value #HIT_BYTES} bytes for each board and target. */
	public DeviceBuffer<ByteBuffer> getHitTable() {
		return hitTable;
	}

	/** Takes the report of a pass at the level: its node count is the size the kernel is given. */
	public synchronized boolean prepareReport(Report report, Matrix transform, int level) {
		if (report == null || modeBuffer == null)
			return false;
		reportSize = (int) Math.min(Integer.MAX_VALUE, report.getNodeCount());
		return true;
	}

	/** The size of the report last prepared. */
	public int getReportSize() {
		return reportSize;
	}

	/** Stops the running render. */
	public void abort() {
		aborted = true;
	}

	public boolean isAborted() {
		return aborted;
	}
}
