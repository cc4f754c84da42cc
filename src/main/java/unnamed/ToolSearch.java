/*
 * Runs a search stage that turns the placed points, or the candidates gathered while the stage
 * runs, into a fitted center and scale, builds a Solver from that fit and attaches it to the
 * selected instance. compute hands the candidates to computeRoute, which runs Optimizer, rejects
 * fits larger than BuildFlags.maxScale and solves once. When bothSides is set, it also plans
 * candidates in a band between 0.9 and 1.1 of the fitted scale and refines the fit, then keeps
 * whichever solver has the lower cost. Any failure calls DetectResult.submitFailure, closes the
 * progress panel and returns null. The collected list lives only between start and finish.
 */
package unnamed;

import static unnamed.Log.logger;

import geometry2.MutablePoint3d;
import region.Mode;
import region.Wrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.swing.JToolBar;

public class ToolSearch extends ToolStage {
	
	/**
	 * Selects the second, shell-based refinement pass in computeRoute; only the three-argument
	 * constructor changes it from true.
	 */
	private boolean bothSides = true;
	/**
	 * Shared by every instance; it picks between collected candidates and item points in compute,
	 * collectItem and createDescriptors.
	 */
	static boolean reuseResults;
	/**
	 * Created in start and set to null in finish, so collectItem may add to it only while a run is
	 * active.
	 */
	List<Candidate> collected;
	private ProgressTracker progress;
	/**
	 * Label and log-message table read by fixed index; the static block fills it before any
	 * constructor runs.
	 */
	private static final String[] strings;
	
	/**
	 * Delegates with bothSides set to true.
	 */
	public ToolSearch(List<Entry> nodes, int id) {
		this(nodes, id, true);
	}

	public ToolSearch(List<Entry> nodes, int id, boolean bothSides) {
		super(nodes, id);
		progress = new ProgressTracker(this, strings[4]);
		this.bothSides = bothSides;
		this.setEnabled(false);
	}
	
	/**
	 * Leaves bothSides at its default of true; every constructor starts the tool disabled.
	 */
	public ToolSearch(JToolBar toolbar, int id) {
		super(toolbar, id);
		progress = new ProgressTracker(this, strings[4]);
		this.setEnabled(false);
	}
	
	/**
	 * Uses a different progress label index than the other constructors.
	 */
	public ToolSearch(int id, List<ButtonFactory> factories) {
		super(id, factories);
		progress = new ProgressTracker(this, strings[15]);
		this.setEnabled(false);
	}
	
	public ToolSearch() {
		progress = new ProgressTracker(this, strings[4]);
		this.setEnabled(false);
	}

	@Override
	protected boolean supportsMultiple() { return true; }

	@Override
	protected boolean acceptItem(Component2 item) {
		if(!super.acceptItem(item)) return false;
		return true;
	}
	
	/**
	 * Any exception from insert is logged and swallowed, and the method still returns true.
	 */
	@Override
	protected boolean addItem(Placement item) {
		try {
			this.insert((Component2)item);
		} catch(Exception e) {
			logger.error(Log.formatException(e));
		}
		return true;
	}
	
	/**
	 * Returns false when not reusing results; otherwise adds the candidate only if the stage
	 * already holds items, then refreshes its frame.
	 */
	@Override
	protected boolean collectItem(Placement item) {
		if(!reuseResults) return false;
		if(this.size() > 0) {
			collected.add(item.getCandidate());
			if(item.frame != null) item.frame.refresh();
		}
		return true;
	}
	
	@Override
	public List<Descriptor> createDescriptors() {
		
		List<Descriptor> desc = null;
		if(!reuseResults) {
			desc = CollectionUtil.toList(new Descriptor[] {
				new Descriptor(Placement.class, new Translator(strings[25]), null),
				new Descriptor(Placement.class, new Translator(strings[2]), null),
				new Descriptor(Placement.class, new Translator(strings[3]), null),
				new Descriptor(Placement.class, new Translator(strings[13]), null)
			});
		} else {
			desc = CollectionUtil.toList(new Descriptor[] {
				new Descriptor(Placement.class, new Translator(strings[23]), null),
				new Descriptor(Placement.class, new Translator(strings[3]), null),
			});
		}
		
		return desc;
	}
	
	/**
	 * collected is recreated after super.start, so every run begins with an empty list.
	 */
	@Override
	public void start(Object item, Function<Object, Step> callback) {
		super.start(item, callback);
		progress.start();
		collected = new ArrayList<Candidate>();
	}
	
	@Override
	protected void finish() {
		super.finish();
		progress.end();
		collected = null;
	}

	@Override
	public Translator getFieldName() {
		return new Translator(strings[7]);
	}

	@Override
	public String getTitle() {
		return strings[17];
	}
	
	/**
	 * In reuse mode the collected list itself is passed on rather than a copy.
	 */
	@Override
	public Object compute() {
		
		List<Candidate> candidates = new ArrayList<Candidate>();
		
		if(!reuseResults) {
			logger.debug(strings[10]);
			for(int i = 0; i < size(); ++i) {
				Placement node = this.getItem(i);
				MutablePoint3d contact = node.getPoint();
				candidates.add(new ResultItem(contact));
			}
		} else {
			candidates = collected;
		}
		
		return computeRoute(candidates);
	}
	
	private Solver computeRoute(List<Candidate> candidates) {
		
		ProgressPanel pp = null;
		// pp may stay null and is still passed to the static ProgressPanel helpers, while setBusy
		// is called only on a non-null panel.
		if(Session2.getCurrent() != null) pp = Session2.getCurrent().getProgressPanel();
		
		ProgressPanel.begin(pp, Translator.translate(strings[5], new Object[0]), 0.0);
		if(pp != null) pp.setBusy(true);
		
		logger.debug(strings[19]);
		boolean optimized = false;
		Optimizer optimizer = new Optimizer();
		optimized = optimizer.optimize(candidates);
			
		logger.debug(strings[18]);
		if(!optimized) {
			logger.debug(strings[22]);
			DetectResult.submitFailure((Callback)null);
			ProgressPanel.end(pp);
			return null;
		}
		if(ProgressPanel.isCancelled(pp)) {
			DetectResult.submitFailure((Callback)null);
			ProgressPanel.end(pp);
			return null;
		}
		
		// Indexes 0 to 2 hold the fitted center and index 3 holds the scale.
		double[] resArray = optimizer.getResult();
		final MutablePoint3d newCenter = new MutablePoint3d(	resArray[0], resArray[1], resArray[2]);
		final double delta = resArray[3];
		
		// A fit wider than BuildFlags.maxScale is reported as a failure before any solver is
		// built.
		if(delta > BuildFlags.maxScale) {
			logger.debug(strings[1]);
			DetectResult.submitFailure((Callback)null);
			ProgressPanel.end(pp);
			return null;
		}
			
		Instance inst = Session3.selectedInstance();
		if(inst == null) {
			DetectResult.submitFailure((Callback)null);
			ProgressPanel.end(pp);
			return null;
		}
		
		Credentials credentials = inst.getCredentials();
		// Only the solvers use the adjusted center; Optimizer.refine later starts from the
		// unadjusted newCenter.
		MutablePoint3d updateCenter = Config.adjust(newCenter, credentials);
			
		logger.debug(strings[14]);
		// The same entity list feeds both solve calls and the planner.
		List foreign = AppContext3.getEntities();
		Solver innerRouter = new Solver(null, credentials);
		innerRouter.configure(updateCenter, credentials, false);
		innerRouter.setScale(delta, false);
		innerRouter.setName(strings[20], false);
		innerRouter.setFlag(true, false);
		innerRouter.prepare();
			
		// solve may return null, and in that case no metadata parameter is stored.
		Environment innerMetadata = innerRouter.solve(foreign, null, false, 0);
		if(innerMetadata != null) innerRouter.setParam(strings[21], innerMetadata.toString(), false);
			
		
		// Stays the inner solver when bothSides is false or refinement returns null.
		Solver outerRouter = innerRouter;
		logger.debug(strings[16]);
		if(bothSides) {
			logger.debug(strings[11]);
			
			// Builds a shell: delta 10 gives an included solver of scale 11 and an excluded one of
			// scale 9, so planning targets the band between them.
			final Solver external = new Solver(null, credentials);
			external.configure(updateCenter, credentials, false);
			external.setScale(delta * 1.1, false);
			external.prepare();
			
			Solver internal = new Solver(null, credentials);
			internal.configure(updateCenter, credentials, false);
			internal.setScale(delta * 0.9, false);
			internal.prepare();
			
			List<Wrapper> includes = new ArrayList<Wrapper>();
			includes.add(new Wrapper(external));
			List<Wrapper> excludes = new ArrayList<Wrapper>();
			excludes.add(new Wrapper(internal, Mode.EXCLUDE));
			
			List planned = Planner.plan(includes, foreign, excludes, credentials, 2, false, 0, null, 0, Factory::new, null);
			List<Candidate> nearby = new ArrayList<Candidate>();
			
			// keep only the candidates lying outside the inner shell
			for(Object found : planned) {
				Candidate candidate = (Candidate)found;
				// A second filter drops any planned candidate that still lies inside the scale-0.9
				// solver.
				if(internal.contains(candidate.getPosition()) == false) nearby.add(candidate);
			}
			
			if(ProgressPanel.isCancelled(pp)) {
				DetectResult.submitFailure((Callback)null);
				ProgressPanel.end(pp);
				return null;
			}
			
			logger.debug(strings[0]);
			Solution optimalSolution = Optimizer.refine(newCenter, delta, nearby, null);
			
			if(optimalSolution != null) {
				logger.debug(strings[6]);
				double[] gotResults = optimalSolution.getValues();
				MutablePoint3d outerCenter = new MutablePoint3d(gotResults[0], gotResults[1], gotResults[2]);
				double outerScale = gotResults[3];
				
				outerRouter = new Solver(null, credentials);
				outerRouter.configure(outerCenter, credentials, false);
				outerRouter.setScale(outerScale, false);
				// The outer solver reuses the inner solver's result key as its name.
				outerRouter.setName(innerRouter.getResultKey(), false);
				outerRouter.setFlag(true, false);
				outerRouter.prepare();
				
				
				logger.debug(strings[12]);
				Environment bestMetadata = outerRouter.solve(foreign, null, false, 0);
				if(bestMetadata != null) outerRouter.setParam(strings[8], bestMetadata.toString(), false);
				
				
				// The outer solver wins if the inner solve had no metadata or if its cost is
				// strictly lower, for example 4 against 5; equal costs keep the inner solver.
				boolean changed = false;
				if(innerMetadata == null) changed = true;
				else if(bestMetadata != null && bestMetadata.getCost() < innerMetadata.getCost()) changed = true;
				
				if(changed) logger.debug(strings[26]);
				else {
					outerRouter = innerRouter;
					logger.debug(strings[9]);
				}
			}
				
		}
		
		logger.debug(strings[27]);
		
		// The reported value is twice the chosen solver's score, so a score of 0.3 is submitted as
		// 0.6.
		outerRouter.attach(inst, (String)null);
		DetectResult.submitSuccess(null, 2.0F * outerRouter.getScore(false));
		ProgressPanel.end(pp);
		
		return outerRouter;
	
	}

	@Override
	public boolean validate(Object item) {
		if(!super.validate(item)) return false;
		MutablePoint3d point = ((Placement)item).getPoint();
		for(int i = 0; i < currentIndex; ++i) {
			if(this.getItem(i).getPoint().equals(point)) {
				logger.error(strings[24]);
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns null for non-Placement items, yet compute and validate call getPoint on the result
	 * directly.
	 */
	public Placement getItem(int i) {
		Component2 item = items.get(i);
		return item instanceof Placement ? (Placement)item : null;
	}
	
	public int size() {
		return items.size();
	}

	// decodes the string table
	static {
		// Arrays.fill gives every slot a non-null value before the decoding loop runs.
		String[] decoded = new String[28];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '\u001f';
		int pos = -1;
		int key = 118;
		boolean lastBlock = false;
		java.util.Arrays.fill(decoded, "");
		if(packedLength > 0) while(true) {
			pos++;
			char[] chars = packed.substring(pos, pos + chunkLength).toCharArray();
			int j = 0;
			do {
				int mask;
				switch(j % 7) {
					case 0: mask = 90; break;
					case 1: mask = 7; break;
					case 2: mask = 38; break;
					case 3: mask = 82; break;
					case 4: mask = 88; break;
					case 5: mask = 104; break;
					default: mask = 69; break;
				}
				chars[j] = (char)(chars[j] ^ (key ^ mask));
				j++;
			} while(j < chars.length);
			decoded[count++] = new String(chars).intern();
			if((pos += chunkLength) < packedLength) {
				chunkLength = packed.charAt(pos);
				continue;
			}
			if(lastBlock) break;
			lastBlock = true;
			packed = "";
			packedLength = "".length();
			chunkLength = '&';
			pos = -1;
			key = 89;
		}
		strings = decoded;
		// reuseResults starts false, so the point-based path is the initial mode.
		reuseResults = false;
	}
}
