package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The controller of an open project: its catalogs, divisions and contestants, within the
 * application's context.
 */
public class Project2 {

	private final AppContext2 context;
	private final List<Catalog> catalogs = new ArrayList<>();
	private final List<Division> divisions = new ArrayList<>();
	private final List<Contestant> contestants = new ArrayList<>();

	public Project2(AppContext2 context) {
		this.context = context;
	}

	/** @return the session the project belongs to */
	public Session2 getSession() {
		return context;
	}

	/** @return the catalogs; the list is the project's own */
	public List<Catalog> getCatalogs() {
		return catalogs;
	}

	/** @return a new catalog, not yet added to the project */
	public Catalog newCatalog() {
		return new Catalog();
	}

	public Catalog createCatalog() {
		return newCatalog();
	}

	public void addCatalog(Catalog catalog) {
		if (!catalogs.contains(catalog)) {
			catalogs.add(catalog);
		}
	}

	/** Tells the session's listeners that {@code catalog} changed. */
	public void updateCatalog(Catalog catalog) {
		if (context != null && catalogs.contains(catalog)) {
			context.update();
		}
	}

	/** @return the catalog named {@code name}, or null */
	public Catalog findCatalog(String name) {
		for (Catalog catalog : catalogs) {
			if (name != null && name.equals(catalog.getName())) {
				return catalog;
			}
		}
		return null;
	}

	/** @return the divisions; the list is the project's own */
	public List<Division> getDivisions() {
		return divisions;
	}

	public List<Division> getProjects() {
		return divisions;
	}

	/** @return the contestants; the list is the project's own */
	public List<Contestant> getContestants() {
		return contestants;
	}

	public void registerContestant(Contestant contestant) {
		if (!contestants.contains(contestant)) {
			contestants.add(contestant);
		}
	}
}
